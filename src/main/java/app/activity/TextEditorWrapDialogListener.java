/*
 * Closes the wrap-text dialog for any button index; saving the settings is left to the dismiss
 * listener.
 */
package app.activity;

import lib.ui.widget.AlertDialogBuilder;

public class TextEditorWrapDialogListener implements AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorWrapDialogListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		dialog.dismiss();
	}
}
