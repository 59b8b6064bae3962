/*
 * Keeps four 8x8 striped tiles, each wrapped in a repeating BitmapShader, one per background type,
 * and repaints a tile only when its requested colors change. init() must run before
 * getPatternShader; it allocates the tiles and zeroes the cached colors. getTypeIndex maps an
 * action string to a type and getTypeBackground returns that type's ColorStateList.
 * getEnabledColor and getCheckedColor read a ColorStateList for the enabled or enabled+checked
 * state. Shaders are shared static objects, so repainting a tile changes what every user of that
 * type's shader draws.
 */
package app.pattern;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import com.satisfied.content.pe.R;

import core.error.FileDeleteException;
import core.log.Logger;
import lib.image.bitmap.BitmapUtil;

public class PatternBitmap {

	// one pattern per background type: [0] main, [1] dialog, [2] editor, [3] color code view
	private static Bitmap[] bitmaps;
	/**
	 * shaders[i] wraps bitmaps[i], so redrawing the bitmap updates the shader without creating a
	 * new one.
	 */
	private static Shader[] shaders;

	/**
	 * Last colors painted into each tile; since they start at 0, a first request for 0/0 hits the
	 * cache and paints nothing.
	 */
	private static int[] foregroundColors;
	private static int[] backgroundColors;

	/**
	 * getColorForState returns 0 when no entry matches these states.
	 */
	private static final int[] checkedStateSet = {
		android.R.attr.state_enabled,
		android.R.attr.state_checked
	};

	private static final int[] enabledStateSet = {
		android.R.attr.state_enabled
	};

	public static void init() {
		bitmaps = new Bitmap[4];
		shaders = new Shader[4];

		foregroundColors = new int[4];
		backgroundColors = new int[4];

		for (int i = 0; i < 4; i++) {
			// If createBitmap throws, bitmaps[i] and shaders[i] stay null and getPatternShader
			// returns null for that type.
			try {
				// 8x8 tile repeated in both directions
				bitmaps[i] = BitmapUtil.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
				shaders[i] = new BitmapShader(bitmaps[i], Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			} catch (FileDeleteException e) {
				e.printStackTrace();
			}

			foregroundColors[i] = 0;
			backgroundColors[i] = 0;
		}
	}

	public static int getEnabledColor(ColorStateList cs) {
		return cs.getColorForState(enabledStateSet, 0);
	}

	public static int getCheckedColor(ColorStateList cs) {
		return cs.getColorForState(checkedStateSet, 0);
	}

	public static Shader getPatternShader(int type, int fgColor, int bgColor) {
		if (foregroundColors == null) {
			Logger.warn(PatternBitmap.class, "PatternBitmap: init() not called");
			return null;
		}

		// Only types 0 to 3 are valid; anything else returns null.
		if (type < 0 || type >= foregroundColors.length)
			return null;

		// colors unchanged: the tile is already up to date
		if (fgColor == foregroundColors[type] && bgColor == backgroundColors[type])
			return shaders[type];

		// The colors are cached before the bitmap check, so for a missing tile a repeat request
		// returns shaders[type], which is null too.
		foregroundColors[type] = fgColor;
		backgroundColors[type] = bgColor;

		Logger.info(PatternBitmap.class, "update PatternBitmap: index=" + type + ",foregroundColor=" + fgColor + ",backgroundColor=" + bgColor);

		if (bitmaps[type] == null || bitmaps[type].isRecycled())
			return null;

		Canvas canvas = new Canvas(bitmaps[type]);
		// SRC replaces every pixel including alpha, clearing old stripes and allowing a
		// translucent background.
		canvas.drawColor(bgColor, PorterDuff.Mode.SRC);

		Paint paint = new Paint();
		// No anti-aliasing, dithering or filtering, so stripe edges stay on whole pixels.
		paint.setAntiAlias(false);
		paint.setDither(false);
		paint.setFilterBitmap(false);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fgColor);

		// diagonal stripe in the foreground color
		canvas.drawRect(4, 0, 8, 2, paint);
		canvas.drawRect(2, 2, 6, 4, paint);
		canvas.drawRect(0, 4, 4, 6, paint);
		canvas.drawRect(0, 6, 2, 8, paint);
		canvas.drawRect(6, 6, 8, 8, paint);

		paint.setColor(Color.WHITE);

		BitmapUtil.releaseCanvas(canvas);
		return shaders[type];
	}

	/**
	 * A null or unrecognized action gives the main type 0.
	 */
	public static int getTypeIndex(String action) {
		if ("colorcodeview".equals(action))
			return 3;

		if ("editor".equals(action))
			return 2;

		if ("dialog".equals(action))
			return 1;

		return 0;
	}

	public static ColorStateList getTypeBackground(Context context, int type) {
		if (type == 3)
			return ResourceUtil.getColorStateList(context, R.color.pattern_widget_colorcodeview_bg);

		if (type == 2)
			return ResourceUtil.getColorStateList(context, R.attr.myEditorPatternBackground);

		if (type == 1)
			return ResourceUtil.getColorStateList(context, R.attr.myDialogPatternBackground);

		// Type 0 and every value other than 1 to 3 use the main pattern background.
		return ResourceUtil.getColorStateList(context, R.attr.myPatternBackground);
	}

}
