package app.activity;

import android.view.View;

import lib.ui.widget.LSlider;

/** Zeroes the shadow's distance and blur through their sliders, whose listeners set the style. */
public class ShadowClearListener implements View.OnClickListener {
	private final LSlider distance, blur;

	public ShadowClearListener(StyleEditor editor, LSlider distance, LSlider blur) {
		this.distance = distance;
		this.blur = blur;
	}

	@Override
	public void onClick(View v) {
		distance.setProgress(0);
		blur.setProgress(0);
	}
}
