package util.image;

import android.content.Context;

/** Image sizes as text. */
public final class ImageSizeFormat {

	/** "W x H" of w x h scaled by scaleX and scaleY; format 0 (pixels) is the only one. */
	public static String formatSize(Context context, float scaleX, float scaleY, int w, int h, int format) {
		return Math.round(w * scaleX) + " x " + Math.round(h * scaleY);
	}
}
