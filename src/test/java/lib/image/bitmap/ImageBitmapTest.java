/*
 * Robolectric tests of ImageBitmap's interpolation names and of resizing with interpolation 0.
 */
package lib.image.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBitmapTest {

	@Test
	public void interpolationStringsRoundTripAndDefaultToOne() {
		assertEquals(0, ImageBitmap.interpolationFromString(ImageBitmap.interpolationToString(0)));
		assertEquals(1, ImageBitmap.interpolationFromString(ImageBitmap.interpolationToString(1)));
		// An unknown value such as 7, or an unknown name, ends up as interpolation 1.
		assertEquals(1, ImageBitmap.interpolationFromString(ImageBitmap.interpolationToString(7)));
		assertEquals(1, ImageBitmap.interpolationFromString("unknown"));
	}

	@Test
	public void nearestResizeScalesPixelsUnblended() throws Exception {
		Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		src.setPixel(0, 0, 0xFFFF0000);
		src.setPixel(1, 0, 0xFF0000FF);
		ImageBitmap image = new ImageBitmap(src);
		// Scaling 2 by 1 to 8 by 4 with interpolation 0 gives each source pixel 4 columns, so x 3
		// stays red and x 4 blue, with no blend at the seam.
		image.resize(8, 4, 0);
		assertEquals(8, image.getWidth());
		assertEquals(4, image.getHeight());
		assertEquals(0xFFFF0000, image.getBitmap().getPixel(3, 2));
		assertEquals(0xFF0000FF, image.getBitmap().getPixel(4, 2));
	}
}
