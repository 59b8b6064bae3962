/*
 * Opens three 0–100 sliders for text, outline and background blur, seeded from the panel's model.
 * Each move writes its own value to the model, copies all three values to the preview and
 * refreshes the blur button.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;
import core.text.TextStyleModel;
import lib.ui.widget.LSlider;

public class TextEditorBlurClickListener implements View.OnClickListener, LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorBlurClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		TextStyleModel m = panel.textModel;
		ColorPopup.showSliders(v, this, new int[] { 0, 100, 0, 100, 0, 100 }, new int[] { m.getTextBlur(), m.getOutlineBlur(), m.getBackgroundBlur() },
			ResourceUtil.getString(panel.context, 561), ResourceUtil.getString(panel.context, 575), ResourceUtil.getString(panel.context, 579));
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		TextStyleModel m = panel.textModel;
		// The tag is read as the slider's index: 0 for text, 1 for outline and 2 for background,
		// in the order the values were passed.
		int i = (Integer) slider.getTag();
		if (i == 0) m.setTextBlur(value);
		if (i == 1) m.setOutlineBlur(value);
		if (i == 2) m.setBackgroundBlur(value);
		panel.textBoxPreview.setTextBlur(m.getTextBlur());
		panel.textBoxPreview.setOutlineBlur(m.getOutlineBlur());
		panel.textBoxPreview.setBackgroundBlur(m.getBackgroundBlur());
		panel.updateBlurButton();
	}
}
