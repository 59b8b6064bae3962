/*
 * Sends each line-height slider value to both the text model and the live preview, so the two stay
 * in step.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class TextEditorLineHeightListener implements LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorLineHeightListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.textModel.setLineHeight(value);
		panel.textBoxPreview.setLineHeight(value);
	}
}
