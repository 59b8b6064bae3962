/*
 * Reports whether the running Android version offers Paint letter spacing.
 */
package core.text;

import android.os.Build;

public final class TextCompat {

	// Paint.setLetterSpacing exists from API 21
	public static boolean isLetterSpacingSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
