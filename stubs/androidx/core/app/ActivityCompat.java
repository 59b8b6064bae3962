package androidx.core.app;

import android.app.Activity;

/** Stand-in for AndroidX's ActivityCompat: the member the app calls. */
public class ActivityCompat {

	public static void finishAffinity(Activity activity) {
		activity.finishAffinity();
	}
}
