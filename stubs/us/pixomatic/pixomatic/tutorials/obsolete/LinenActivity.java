package us.pixomatic.pixomatic.tutorials.obsolete;

import android.app.Activity;

/** Stand-in for outside tutorial code whose work is not known: attaches nothing. */
public class LinenActivity {

	public static void attach(Activity activity) {
	}
}
