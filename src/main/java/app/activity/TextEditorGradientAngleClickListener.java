/*
 * Shows three 0–359 sliders for the text, outline and background gradient angles. Each move writes
 * the new angle back to that colour's style and refreshes the panel's colour views.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;
import core.text.TextStyleModel;
import lib.ui.widget.LSlider;

public class TextEditorGradientAngleClickListener implements View.OnClickListener, LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorGradientAngleClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		TextStyleModel m = panel.textModel;
		int[] values = new int[3];
		// Sliders sit 180 degrees from the stored angle, and onSliderChanged adds 180 again, which
		// cancels modulo 360: stored 30 shows as 210, and slider 210 stores 30.
		for (int i = 0; i < 3; i++) values[i] = (ColorPopup.style(m, i).getGradientAngle() + 180) % 360;
		ColorPopup.showSliders(v, this, new int[] { 0, 359, 0, 359, 0, 359 }, values, ResourceUtil.getString(panel.context, 561), ResourceUtil.getString(panel.context, 575), ResourceUtil.getString(panel.context, 579));
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		ColorPopup.style(panel.textModel, (Integer) slider.getTag()).setGradientAngle((value + 180) % 360);
		panel.updateColorViews();
	}
}
