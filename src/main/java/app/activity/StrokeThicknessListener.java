/*
 * Copies each slider value straight into the StyleView's thickness, which redraws it, whether or
 * not the user made the change.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class StrokeThicknessListener implements LSlider.OnSliderChangeListener {
	private final StyleView styleView;

	public StrokeThicknessListener(StyleEditor editor, StyleView styleView) {
		this.styleView = styleView;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		styleView.setThickness(value);
	}
}
