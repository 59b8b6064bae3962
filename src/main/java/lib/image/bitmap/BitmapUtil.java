/*
 * Turns an OutOfMemoryError from bitmap creation into a checked FileDeleteException naming the
 * requested size, and detaches a canvas from its bitmap.
 */
package lib.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import core.error.FileDeleteException;

public final class BitmapUtil {

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) throws FileDeleteException {
		try {
			return Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			throw new FileDeleteException("out of memory: " + width + "x" + height);
		}
	}

	public static void releaseCanvas(Canvas canvas) {
		canvas.setBitmap(null);
	}
}
