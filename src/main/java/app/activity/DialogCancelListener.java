package app.activity;

import lib.ui.widget.AlertDialogBuilder;

/** However the editor closes, an open colour choice closes with it. */
public class DialogCancelListener implements AlertDialogBuilder.OnDismissListener {
	private final StyleEditor editor;

	public DialogCancelListener(StyleEditor editor, StyleView styleView, String url) {
		this.editor = editor;
	}

	@Override
	public void onDismiss(AlertDialogBuilder dialog) {
		if (editor.pickerListener != null) {
			editor.pickerListener.dismiss();
			editor.pickerListener = null;
		}
	}
}
