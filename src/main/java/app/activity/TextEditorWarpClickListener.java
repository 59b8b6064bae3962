/*
 * A click parses the stored warp amount and opens one slider from -100 to 100 seeded with it. Each
 * change stores the amount and relabels the warp button by whether the warp is now enabled.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;
import lib.ui.widget.LSlider;

/** The warp is one amount, -100..100 (0 off), stored as its number. */
public class TextEditorWarpClickListener implements View.OnClickListener, LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorWarpClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		int amount;
		// An empty or non-numeric value, such as "" after a clear, starts the slider at 0.
		try {
			amount = Integer.parseInt(panel.textModel.getWarp().getValue());
		} catch (NumberFormatException e) {
			amount = 0;
		}
		ColorPopup.showSliders(v, this, new int[] { -100, 100 }, new int[] { amount }, ResourceUtil.getString(panel.context, 583));
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		// For example, 35 is stored as "35" and 0 as "".
		panel.textModel.getWarp().setValue(value == 0 ? "" : "" + value);
		panel.warpButton.setText(ResourceUtil.getString(panel.context, panel.textModel.getWarp().isEnabled() ? 86 : 85));
	}
}
