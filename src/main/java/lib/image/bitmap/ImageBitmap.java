package lib.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import core.error.FileDeleteException;

/**
 * The editor's image. Interpolation 0 is nearest neighbour, 1 (the default) bilinear.
 */
public class ImageBitmap {
	private static final String[] INTERPOLATIONS = { "nearest", "bilinear" };

	private Bitmap bitmap;

	public ImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() { return bitmap; }
	public int getWidth() { return bitmap.getWidth(); }
	public int getHeight() { return bitmap.getHeight(); }

	public static String interpolationToString(int interpolation) {
		return INTERPOLATIONS[interpolation == 0 ? 0 : 1];
	}

	// an unknown string gives the default, 1
	public static int interpolationFromString(String s) {
		return INTERPOLATIONS[0].equals(s) ? 0 : 1;
	}

	/**
	 * Replaces the bitmap by a copy scaled to width x height; the old one is recycled.
	 */
	public void resize(int width, int height, int interpolation) throws FileDeleteException {
		Bitmap out = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setFilterBitmap(interpolation != 0);
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
		BitmapUtil.releaseCanvas(canvas);
		bitmap.recycle();
		bitmap = out;
	}
}
