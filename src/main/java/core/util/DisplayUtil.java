/*
 * Static helpers that read the current configuration (density, orientation, width in dp), ask the
 * package manager about a camera or an activity for an intent, and pin or free an activity's
 * orientation.
 */
package core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public final class DisplayUtil {

	public static int getDensity(Context context) {
		return context.getResources().getConfiguration().densityDpi;
	}

	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	public static int getScreenWidthDp(Context context) {
		return context.getResources().getConfiguration().screenWidthDp;
	}

	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	public static boolean canHandle(Context context, Intent intent) {
		// resolveActivity returns null when no installed activity matches the intent, which gives
		// false.
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	// locks the activity in its current orientation, or releases the lock
	public static void lockOrientation(Activity activity, boolean lock) {
		if (!lock) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			return;
		}
		// Only a reported landscape orientation maps to a landscape lock; any other value,
		// undefined included, locks to portrait.
		activity.setRequestedOrientation(getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE
			? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
