/*
 * Keeps the style view's fill pattern in step with the slider and repaints the pattern button with
 * the given tint through ButtonUtil. FillPatternClickListener reads getPattern from it to seed its
 * popup.
 */
package app.activity;

import android.content.res.ColorStateList;
import android.widget.ImageButton;

import lib.ui.widget.LSlider;

/** Takes the pattern chosen on the slider and shows it on the button. */
public class FillPatternListener implements LSlider.OnSliderChangeListener {
	final StyleView styleView;
	private final ImageButton button;
	private final ColorStateList tint;

	public FillPatternListener(StyleEditor editor, StyleView styleView, ImageButton button, ColorStateList tint) {
		this.styleView = styleView;
		this.button = button;
		this.tint = tint;
	}

	int getPattern() {
		return styleView.getFillPattern();
	}

	void setPattern(int pattern) {
		styleView.setFillPattern(pattern);
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		// The pattern is stored before the button is repainted, so getPattern already returns the
		// new value by then.
		setPattern(value);
		ButtonUtil.applyPattern(button, value, tint);
	}
}
