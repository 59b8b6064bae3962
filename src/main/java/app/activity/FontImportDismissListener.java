/*
 * Dismiss handler of the import dialog. It shares one-element holders with the other import
 * listeners: self holds the task, and finishedCount holds the copied count set by
 * FontImportProgressListener.onDone. Values stored there after construction are therefore seen
 * here.
 */
package app.activity;

import android.os.AsyncTask;

import core.util.DisplayUtil;
import lib.ui.widget.AlertDialogBuilder;

/** Stops a running import, releases the orientation and, when fonts were copied, runs onFinish. */
public class FontImportDismissListener implements AlertDialogBuilder.OnDismissListener {
	private final FontImportTask[] self;
	private final BaseActivity activity;
	private final Runnable onFinish;
	private final int[] finishedCount;

	public FontImportDismissListener(FontImportTask[] self, BaseActivity activity, Runnable onFinish, int[] finishedCount) {
		this.self = self;
		this.activity = activity;
		this.onFinish = onFinish;
		this.finishedCount = finishedCount;
	}

	@Override
	public void onDismiss(AlertDialogBuilder dialog) {
		// cancel(false) does not interrupt a background step that is already running.
		if (self[0].getStatus() != AsyncTask.Status.FINISHED) self[0].cancel(false);
		DisplayUtil.lockOrientation(activity, false);
		if (finishedCount[0] > 0 && onFinish != null) onFinish.run();
	}
}
