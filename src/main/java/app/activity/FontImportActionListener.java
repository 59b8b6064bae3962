package app.activity;

import lib.ui.widget.AlertDialogBuilder;

/** Button 2 cancels the running import, button 0 (shown when done) closes the dialog. */
public class FontImportActionListener implements AlertDialogBuilder.OnClickListener {
	private final FontImportTask[] self;

	public FontImportActionListener(FontImportTask[] self) {
		this.self = self;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		if (which == 2) self[0].cancel(false);
		else if (which == 0) dialog.dismiss();
	}
}
