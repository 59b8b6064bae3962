/*
 * Slider listener that applies each value to the style view's opacity and relabels the button.
 * With the label "Opacity" and a value of 80, the button reads "Opacity - 80".
 */
package app.activity;

import android.widget.Button;

import lib.ui.widget.LSlider;

public class OpacitySliderListener implements LSlider.OnSliderChangeListener {
	private final StyleView styleView;
	private final Button button;
	private final String label;

	public OpacitySliderListener(StyleEditor editor, StyleView styleView, Button button, String label) {
		this.styleView = styleView;
		this.button = button;
		this.label = label;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		styleView.setOpacity(value);
		button.setText(label + " - " + value);
	}
}
