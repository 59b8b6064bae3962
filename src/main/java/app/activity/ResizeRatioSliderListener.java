/*
 * Each slider move, from the user or set in code, recomputes the size for that percent into the
 * panel's shared ratioSize array and shows both in the percent text.
 */
package app.activity;

import android.widget.TextView;

import lib.ui.widget.LSlider;

/** Shows the percent and the size it gives: "p% - w x h". */
public class ResizeRatioSliderListener implements LSlider.OnSliderChangeListener {
	private final ResizePanel panel;
	private final TextView percentText;

	public ResizeRatioSliderListener(ResizePanel panel, TextView percentText) {
		this.panel = panel;
		this.percentText = percentText;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.getImageView().computeScaledSize(value, panel.ratioSize);
		percentText.setText(value + "% - " + panel.ratioSize[0] + " x " + panel.ratioSize[1]);
	}
}
