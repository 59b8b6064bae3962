package app.activity.widget;

import android.app.Activity;
import android.app.AlertDialog;

/** Asks whether to leave a screen with an unsaved result: leave (true) or stay (false). */
public class ExitConfirmDialog {

	public interface Callback {
		void onExitConfirmResult(boolean leave);
	}

	/** cancelable: back or a tap outside closes the dialog as "stay". */
	public static void show(Activity activity, String title, boolean cancelable, final Callback callback, String tag) {
		new AlertDialog.Builder(activity)
			.setTitle(title)
			.setCancelable(cancelable)
			.setPositiveButton(android.R.string.ok, (d, which) -> callback.onExitConfirmResult(true))
			.setNegativeButton(android.R.string.cancel, (d, which) -> callback.onExitConfirmResult(false))
			.show();
	}
}
