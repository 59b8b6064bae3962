/*
 * On click, copies the keep-aspect check box's checked state into the panel's text model; the
 * preview is left untouched.
 */
package app.activity;

import android.view.View;

public class TextEditorKeepAspectClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorKeepAspectClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.textModel.setKeepAspectRatio(panel.keepAspectCheck.isChecked());
	}
}
