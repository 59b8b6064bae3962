/*
 * Stores each vertical padding slider value in the text model only; unlike the spacing sliders, it
 * does not update the preview.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class TextEditorPaddingYListener implements LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorPaddingYListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.textModel.setPaddingY(value);
	}
}
