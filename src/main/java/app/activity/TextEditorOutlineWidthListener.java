/*
 * Applies each outline-width slider value as the outline size of both the text model and the live
 * preview, ignoring fromUser.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class TextEditorOutlineWidthListener implements LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorOutlineWidthListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.textModel.setOutlineSize(value);
		panel.textBoxPreview.setOutlineSize(value);
	}
}
