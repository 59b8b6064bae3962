package app.activity;

import android.app.Activity;
import android.view.WindowManager;

/** The window state of the app's screens: the screen is kept on while one is shown. */
public class WindowHelper {

	public static void update(Activity activity, boolean enabled) {
		if (enabled) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
