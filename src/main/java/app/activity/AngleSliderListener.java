/*
 * Turns a slider value into the gradient angle of either the fill or the stroke, picked by filled.
 * It sets the result back on the style view and shows it in the colour view.
 */
package app.activity;

import graphics.drawing.Fill;
import lib.ui.widget.LGraphicColorView;
import lib.ui.widget.LSlider;

/** The gradient angle slider: it shows the angle shifted by half a turn. */
public class AngleSliderListener implements LSlider.OnSliderChangeListener {
	private final boolean filled;
	private final StyleView styleView;
	private final LGraphicColorView view;

	public AngleSliderListener(StyleEditor editor, boolean filled, StyleView styleView, LGraphicColorView view) {
		this.filled = filled;
		this.styleView = styleView;
		this.view = view;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		Fill f = new Fill(filled ? styleView.getFill() : styleView.getStroke());
		// Undoes the slider's half-turn shift: value 0 gives angle 180 and 200 gives 20.
		f.setGradientAngle((value + 180) % 360);
		if (filled)
			styleView.setFill(f);
		else
			styleView.setStroke(f);
		view.setColor(f);
	}
}
