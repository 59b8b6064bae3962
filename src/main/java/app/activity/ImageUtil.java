package app.activity;

import android.content.Context;

/** Limits for decoded images. */
public class ImageUtil {

	/** The pixels (4 bytes each) that fit in half of the app's heap. */
	public static long getMaxImagePixels(Context context) {
		return Runtime.getRuntime().maxMemory() / 4 / 2;
	}
}
