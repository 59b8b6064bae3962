/*
 * Maps the vertical-writing check box to orientation 1 when checked and 0 otherwise, stores it in
 * the model, then passes the model's value to the preview.
 */
package app.activity;

import android.view.View;

public class TextEditorVerticalWritingClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorVerticalWritingClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.textModel.setOrientation(panel.verticalWritingCheck.isChecked() ? 1 : 0);
		panel.textBoxPreview.setOrientation(panel.textModel.getOrientation());
	}
}
