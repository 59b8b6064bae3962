package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import core.log.Logger;

/** Limits for decoded images. */
public class ImageUtil {

	/** The pixels (4 bytes each) that fit in half of the app's heap. */
	public static long getMaxImagePixels(Context context) {
		return Runtime.getRuntime().maxMemory() / 4 / 2;
	}

	/**
	 * The image, sampled down by powers of two while it has more than maxPixels pixels, or while
	 * its shorter side stays at least minSide after halving (0: no such rule); null when it can't
	 * be read.
	 */
	public static Bitmap decode(Context context, Uri uri, long maxPixels, int minSide, boolean mutable) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(context, uri, options);
			options.inJustDecodeBounds = false;
			options.inMutable = mutable;
			options.inSampleSize = 1;
			while ((long) (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) > maxPixels
				|| minSide > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= minSide)
				options.inSampleSize *= 2;
			return decode(context, uri, options);
		} catch (IOException | SecurityException e) {
			Logger.warn(ImageUtil.class, "cannot read " + uri + ": " + e);
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}
}
