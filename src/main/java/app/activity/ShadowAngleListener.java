/*
 * Each slider move, from the user or set in code, passes the value straight to the style view as
 * the shadow angle.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class ShadowAngleListener implements LSlider.OnSliderChangeListener {
	private final StyleView styleView;

	public ShadowAngleListener(StyleEditor editor, StyleView styleView) {
		this.styleView = styleView;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		styleView.setShadowAngle(value);
	}
}
