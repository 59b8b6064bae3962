/*
 * Robolectric tests of PatternBitmap's striped tile shaders and of how screen type names map to
 * themed backgrounds, run with native graphics so the shaders really paint pixels.
 */
package app.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.satisfied.content.pe.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternBitmapTest {

	/**
	 * Paints an 8 by 8 bitmap with the shader so that single pixels can be checked.
	 */
	private static Bitmap drawTile(Shader shader) {
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setShader(shader);
		new Canvas(b).drawRect(0, 0, 8, 8, p);
		return b;
	}

	@Test
	public void drawsStripedTileOfEachType() throws Exception {
		// Clearing the private static foregroundColors by reflection puts the class back in its
		// state before init, where no shader is given.
		Field f = PatternBitmap.class.getDeclaredField("foregroundColors");
		f.setAccessible(true);
		f.set(null, null);
		assertNull(PatternBitmap.getPatternShader(0, 0xff000000, 0xffffffff));

		PatternBitmap.init();
		// Valid types are 0 to 3; 4 and -1 give null.
		assertNull(PatternBitmap.getPatternShader(4, 0xff000000, 0xffffffff));
		assertNull(PatternBitmap.getPatternShader(-1, 0xff000000, 0xffffffff));
		for (int type = 0; type < 4; type++) {
			// Each type gets its own colours, so a shader built with the wrong ones fails the
			// pixel checks.
			int fg = 0xff000000 | type, bg = 0xffffff00 | type;
			Bitmap tile = drawTile(PatternBitmap.getPatternShader(type, fg, bg));
			// row 0 has the band at x 4-8, row 2 at 2-6, row 6 at 0-2 and 6-8
			assertEquals(bg, tile.getPixel(0, 0));
			assertEquals(fg, tile.getPixel(5, 1));
			assertEquals(fg, tile.getPixel(2, 2));
			assertEquals(bg, tile.getPixel(6, 3));
			assertEquals(fg, tile.getPixel(7, 7));
			assertEquals(bg, tile.getPixel(3, 7));
		}
	}

	@Test
	public void mapsActionsAndTypesToBackgrounds() {
		assertEquals(3, PatternBitmap.getTypeIndex("colorcodeview"));
		assertEquals(2, PatternBitmap.getTypeIndex("editor"));
		assertEquals(1, PatternBitmap.getTypeIndex("dialog"));
		assertEquals(0, PatternBitmap.getTypeIndex(null));
		// The backgrounds are resolved through a context with the app theme; the test expects
		// fixed colours for types 3, 2 and 1, and only that type 0 has a background.
		Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		assertEquals(0xffcccccc, PatternBitmap.getCheckedColor(PatternBitmap.getTypeBackground(c, 3)));
		assertEquals(0xff606060, PatternBitmap.getCheckedColor(PatternBitmap.getTypeBackground(c, 2)));
		assertEquals(0xffffffff, PatternBitmap.getEnabledColor(PatternBitmap.getTypeBackground(c, 1)));
		assertNotNull(PatternBitmap.getTypeBackground(c, 0));
	}
}
