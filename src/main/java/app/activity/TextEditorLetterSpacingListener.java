/*
 * Applies each letter-spacing slider value to both the text model and the live preview, whether or
 * not the user moved the slider.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class TextEditorLetterSpacingListener implements LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorLetterSpacingListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.textModel.setLetterSpacing(value);
		panel.textBoxPreview.setLetterSpacing(value);
	}
}
