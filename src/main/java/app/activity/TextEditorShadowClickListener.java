/*
 * Edits the text shadow in one popup of seven sliders seeded from the model. Each change updates
 * one model field, then copies all four shadow values to the preview and refreshes the shadow
 * button through the panel.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;
import core.text.TextStyleModel;
import lib.ui.widget.LSlider;

public class TextEditorShadowClickListener implements View.OnClickListener, LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorShadowClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	// distance (%), angle (degrees), blur and the ARGB channels of the colour
	@Override
	public void onClick(View v) {
		TextStyleModel m = panel.textModel;
		int c = m.getShadowColor();
		// The first array holds min,max pairs, one per slider. The colour is split with >>> so
		// alpha stays non-negative: for example, 0x80FF0000 gives A 128, R 255, G 0, B 0.
		ColorPopup.showSliders(v, this, new int[] { 0, 100, 0, 360, 0, 100, 0, 255, 0, 255, 0, 255, 0, 255 },
			new int[] { m.getShadowDistance(), m.getShadowAngle(), m.getShadowBlur(), c >>> 24, c >> 16 & 255, c >> 8 & 255, c & 255 },
			ResourceUtil.getString(panel.context, 134), ResourceUtil.getString(panel.context, 131), ResourceUtil.getString(panel.context, 580), "A", "R", "G", "B");
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		TextStyleModel m = panel.textModel;
		TextBoxPreview p = panel.textBoxPreview;
		// The tag is the slider's index in the popup: 0 to 2 are distance, angle and blur. Tags 3
		// to 6 are A, R, G and B, passed to ColorPopup.channel as 0 to 3.
		int i = (Integer) slider.getTag();
		if (i == 0) m.setShadowDistance(value);
		if (i == 1) m.setShadowAngle(value);
		if (i == 2) m.setShadowBlur(value);
		if (i > 2) m.setShadowColor(ColorPopup.channel(m.getShadowColor(), i - 3, value));
		// The preview receives every shadow value on each change, not just the one that moved, so
		// it matches the model.
		p.setShadowDistance(m.getShadowDistance());
		p.setShadowAngle(m.getShadowAngle());
		p.setShadowBlur(m.getShadowBlur());
		p.setShadowColor(m.getShadowColor());
		panel.updateShadowButton();
	}
}
