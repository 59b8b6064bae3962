/*
 * Draws a TextBoxPreview of "Hello" into a 200 x 60 bitmap and counts exactly green and exactly
 * red pixels. This checks that the text uses the colour given to setTextStyle, not the colour set
 * later on the caller's object.
 */
package app.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import core.text.ColorStyle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBoxPreviewTest {

	@Test
	public void drawsTheTextInItsColour() {
		TextBoxPreview v = new TextBoxPreview(RuntimeEnvironment.getApplication());
		ColorStyle style = new ColorStyle();
		style.setColors(0xFF00FF00, 0xFF00FF00);
		v.setTextStyle(style);
		// setters copy: a later change of the caller's object does not reach the preview
		style.setColors(0xFFFF0000, 0xFFFF0000);
		v.setText("Hello", null);
		v.layout(0, 0, 200, 60);
		Bitmap b = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// Only exact colour matches are counted, and blended edge pixels match neither, so the
		// test asks for more than 100 green pixels and no red ones.
		int green = 0, red = 0;
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 200; x++) {
				int c = b.getPixel(x, y);
				if (c == 0xFF00FF00) green++;
				if (c == 0xFFFF0000) red++;
			}
		assertTrue("green pixels: " + green, green > 100);
		assertTrue(red == 0);
	}
}
