/*
 * Sends each opacity slider value to the model's alpha and the preview's text alpha, so both show
 * the same opacity.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class TextEditorOpacityListener implements LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorOpacityListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.textModel.setAlpha(value);
		panel.textBoxPreview.setTextAlpha(value);
	}
}
