/*
 * Stores each horizontal padding slider value in the text model only; unlike the spacing sliders,
 * it does not update the preview.
 */
package app.activity;

import lib.ui.widget.LSlider;

public class TextEditorPaddingXListener implements LSlider.OnSliderChangeListener {
	private final TextEditorPanel panel;

	public TextEditorPaddingXListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.textModel.setPaddingX(value);
	}
}
