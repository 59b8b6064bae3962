/*
 * Each slider move, from the user or set in code, passes the value straight to the style view as
 * the shadow blur.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class ShadowBlurListener implements LSlider.OnSliderChangeListener {
	private final StyleView styleView;

	public ShadowBlurListener(StyleEditor editor, StyleView styleView) {
		this.styleView = styleView;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		styleView.setShadowBlur(value);
	}
}
