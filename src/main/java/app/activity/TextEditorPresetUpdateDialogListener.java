/*
 * Closes the update-preset dialog for any button index; it saves nothing itself and never uses the
 * panel it keeps.
 */
package app.activity;

import lib.ui.widget.AlertDialogBuilder;

public class TextEditorPresetUpdateDialogListener implements AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPresetUpdateDialogListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		dialog.dismiss();
	}
}
