/*
 * Edits the perspective with two sliders. A click parses the stored value into the tilt array and
 * opens the sliders. Each slider change writes tilt back as the stored string and relabels the
 * button. The tilt array is the state shared by these two callbacks.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;
import lib.ui.widget.LSlider;

/** The perspective is a horizontal and a vertical tilt, -100..100 each, stored as "x,y" ("" when both are 0). */
public class TextEditorPerspectiveClickListener implements View.OnClickListener, LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorPerspectiveClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	/**
	 * Slider state: index 0 is X and index 1 is Y. The popup is given a copy of it.
	 */
	private final int[] tilt = new int[2];

	@Override
	public void onClick(View v) {
		String[] p = panel.textModel.getPerspective().getValue().split(",");
		// Any malformed value resets both tilts to 0. For example, "" and "5" have no second part,
		// and "a,3" does not parse.
		try {
			tilt[0] = Integer.parseInt(p[0]);
			tilt[1] = Integer.parseInt(p[1]);
		} catch (RuntimeException e) {
			tilt[0] = tilt[1] = 0;
		}
		String label = ResourceUtil.getString(panel.context, 135);
		ColorPopup.showSliders(v, this, new int[] { -100, 100, -100, 100 }, tilt.clone(), label + "(X)", label + "(Y)");
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		// The slider's tag picks which tilt changes. For example, X=0, Y=-20 is stored as "0,-20",
		// while both 0 is stored as "".
		tilt[(Integer) slider.getTag()] = value;
		panel.textModel.getPerspective().setValue(tilt[0] == 0 && tilt[1] == 0 ? "" : tilt[0] + "," + tilt[1]);
		panel.perspectiveButton.setText(ResourceUtil.getString(panel.context, panel.textModel.getPerspective().isEnabled() ? 86 : 85));
	}
}
