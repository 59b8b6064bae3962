/*
 * Robolectric tests, with native graphics, of TextStyleModel drawn through TextBoxPreview: text
 * size 0 must fill the box, and wrapping changes only the drawn text.
 */
package core.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.activity.TextBoxPreview;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStyleModelTest {

	/**
	 * Counts the non-transparent pixels after drawing one W with no outline into a 200 by 100 box.
	 */
	private static int inkedPixels(float textSize) {
		TextStyleModel m = new TextStyleModel();
		m.setText("W", null, -1, false);
		m.setOutlineSize(0);
		m.setTextSize(textSize);
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		TextBoxPreview.draw(new Canvas(b), m, new RectF(0, 0, 200, 100));
		int n = 0;
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 200; x++)
				if (b.getPixel(x, y) != 0)
					n++;
		return n;
	}

	@Test
	public void sizeZeroFitsTheBoxAndAFixedSizeDoesNot() {
		int fitted = inkedPixels(0), fixed = inkedPixels(10);
		assertTrue(fixed > 0);
		// The fitted W must have over 20 times the ink of the size 10 one.
		assertTrue(fitted + " vs " + fixed, fitted > 20 * fixed);
	}

	@Test
	public void wrapKeepsRawTextAndBreaksLongWordsOnlyWhenAsked() {
		TextStyleModel m = new TextStyleModel();
		// With 5 as the third argument, "ab cd" fits one line and abcdefg moves down whole; with
		// the last argument true, abcdefg is also cut after 5 characters.
		m.setText("ab cd abcdefg", null, 5, false);
		assertEquals("ab cd abcdefg", m.getText());
		assertEquals("ab cd\nabcdefg", m.getDrawText());
		m.setText("ab cd abcdefg", null, 5, true);
		assertEquals("ab cd\nabcde\nfg", m.getDrawText());
	}
}
