/*
 * Renders a StyleView preview of a red rectangle with a 20-pixel outline into a 100 x 100 bitmap.
 * The test checks that the inside is red only when fill is enabled, while the black outline at y
 * 10 is drawn either way.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import graphics.drawing.Fill;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleViewTest {

	/**
	 * Each call builds a fresh view, lays it out at 100 x 100 and draws it with the given fill
	 * flag.
	 */
	private static Bitmap render(boolean fillEnabled) {
		StyleView v = new StyleView(RuntimeEnvironment.getApplication());
		Fill red = new Fill();
		red.setColors(0xFFFF0000, 0xFFFF0000);
		v.setFill(red);
		v.setStyle("rect", null, 1, null);
		v.setFillEnabled(fillEnabled);
		v.setThickness(20);
		v.layout(0, 0, 100, 100);
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void shapeIsFilledOnlyWithFillEnabledAndOutlinedEither() {
		Bitmap filled = render(true), empty = render(false);
		assertEquals(0xFFFF0000, filled.getPixel(50, 50));
		assertNotEquals(0xFFFF0000, empty.getPixel(50, 50));
		// the black outline runs along the edge of the inset square
		assertEquals(0xFF000000, filled.getPixel(50, 10));
		assertEquals(0xFF000000, empty.getPixel(50, 10));
	}
}
