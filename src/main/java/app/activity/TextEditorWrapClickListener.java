/*
 * Clicking opens the panel's wrap-text dialog; the work happens in
 * TextEditorPanel.showWrapTextDialog.
 */
package app.activity;

import android.view.View;

public class TextEditorWrapClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorWrapClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showWrapTextDialog();
	}
}
