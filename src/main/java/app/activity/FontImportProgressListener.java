/*
 * Callback of the import task that drives the dialog. Each progress step moves the bar and appends
 * a log line. Completion stores the copied count in the shared one-element array that
 * FontImportDismissListener reads on dismiss.
 */
package app.activity;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.ui.widget.AlertDialogBuilder;

/** Shows the import's progress and log; when done, keeps the count and turns Cancel into Close. */
public class FontImportProgressListener implements FontImportTask.Callback {
	private final TextView log;
	private final ProgressBar pb, pbSmall;
	private final int[] finishedCount;
	private final AlertDialogBuilder dialog;

	public FontImportProgressListener(TextView log, ProgressBar pb, int[] finishedCount, ProgressBar pbSmall, AlertDialogBuilder dialog) {
		this.log = log;
		this.pb = pb;
		this.finishedCount = finishedCount;
		this.pbSmall = pbSmall;
		this.dialog = dialog;
	}

	@Override
	public void onProgress(int percent, String message) {
		pb.setProgress(percent);
		// The message is parsed with Html.fromHtml, so any markup in it is rendered rather than
		// shown as text.
		log.append(Html.fromHtml(message));
	}

	@Override
	public void onDone(int copiedCount) {
		finishedCount[0] = copiedCount;
		// Only the small bar is hidden; the main bar keeps its last percentage.
		pbSmall.setVisibility(View.GONE);
		dialog.showButton(2, false);
		dialog.showButton(0, true);
	}
}
