package core.ads;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the exit prompt of the ad service: a plain dialog (exit / stay) that reports
 * state 1 (exit) or 0 (stay) to its callback.
 */
public class ExitHelper {

	public interface Callback {
		void onExitResult(int state);
	}

	public ExitHelper(Activity activity, boolean hasNoWriteAccess) {
	}

	public void prepare(Activity activity) {
	}

	/** Shows the prompt; true when it is shown. */
	public boolean showOnExit(Activity activity, final Callback callback) {
		new AlertDialog.Builder(activity)
			.setPositiveButton(android.R.string.ok, (d, which) -> callback.onExitResult(1))
			.setNegativeButton(android.R.string.cancel, (d, which) -> callback.onExitResult(0))
			.show();
		return true;
	}
}
