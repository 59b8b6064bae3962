/*
 * Opens seven sliders for the inner shadow, each seeded from the panel's model. Each move updates
 * one value in the model, copies all four inner-shadow settings to the preview and refreshes the
 * inner shadow button.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;
import core.text.TextStyleModel;
import lib.ui.widget.LSlider;

public class TextEditorInnerShadowClickListener implements View.OnClickListener, LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorInnerShadowClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	// distance (%), angle (degrees), blur and the ARGB channels of the colour
	@Override
	public void onClick(View v) {
		TextStyleModel m = panel.textModel;
		int c = m.getInnerShadowColor();
		ColorPopup.showSliders(v, this, new int[] { 0, 100, 0, 360, 0, 100, 0, 255, 0, 255, 0, 255, 0, 255 },
			new int[] { m.getInnerShadowDistance(), m.getInnerShadowAngle(), m.getInnerShadowBlur(), c >>> 24, c >> 16 & 255, c >> 8 & 255, c & 255 },
			ResourceUtil.getString(panel.context, 134), ResourceUtil.getString(panel.context, 131), ResourceUtil.getString(panel.context, 580), "A", "R", "G", "B");
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		TextStyleModel m = panel.textModel;
		TextBoxPreview p = panel.textBoxPreview;
		int i = (Integer) slider.getTag();
		if (i == 0) m.setInnerShadowDistance(value);
		if (i == 1) m.setInnerShadowAngle(value);
		if (i == 2) m.setInnerShadowBlur(value);
		// Tags 3 to 6 are the colour sliders, so i - 3 passes 0 to 3 to ColorPopup.channel in the
		// order A, R, G, B shown.
		if (i > 2) m.setInnerShadowColor(ColorPopup.channel(m.getInnerShadowColor(), i - 3, value));
		p.setInnerShadowDistance(m.getInnerShadowDistance());
		p.setInnerShadowAngle(m.getInnerShadowAngle());
		p.setInnerShadowBlur(m.getInnerShadowBlur());
		p.setInnerShadowColor(m.getInnerShadowColor());
		panel.updateInnerShadowButton();
	}
}
