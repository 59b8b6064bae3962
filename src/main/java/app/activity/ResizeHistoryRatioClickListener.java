/*
 * Each history button of the percent tab carries one stored percent, and a click sets the percent
 * slider's progress to that value.
 */
package app.activity;

import android.view.View;

import lib.ui.widget.LSlider;

/** A percent from the history moves the percent slider. */
public class ResizeHistoryRatioClickListener implements View.OnClickListener {
	private final LSlider slider;
	private final int percent;

	public ResizeHistoryRatioClickListener(ResizePanel panel, LSlider slider, int percent) {
		this.slider = slider;
		this.percent = percent;
	}

	@Override
	public void onClick(View v) {
		slider.setProgress(percent);
	}
}
