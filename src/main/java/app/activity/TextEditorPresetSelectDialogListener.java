/*
 * Closes the select-preset dialog for any button index; it applies nothing itself and never uses
 * the panel it keeps.
 */
package app.activity;

import lib.ui.widget.AlertDialogBuilder;

public class TextEditorPresetSelectDialogListener implements AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPresetSelectDialogListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		dialog.dismiss();
	}
}
