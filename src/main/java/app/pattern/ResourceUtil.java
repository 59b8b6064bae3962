package app.pattern;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.satisfied.content.pe.R;

import java.util.Locale;

public final class ResourceUtil {

	/**
	 * The table code of the device language: "pt_BR" style where the table lists the country,
	 * the bare language otherwise, and "en" when the table lacks it.
	 */
	static String getLanguageCode() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		if ("iw".equals(language))
			language = "he";
		else if ("in".equals(language))
			language = "id";

		String withCountry = language + "_" + locale.getCountry();
		if (Languages.findLanguage(withCountry) != null)
			return withCountry;
		return Languages.findLanguage(language) != null ? language : "en";
	}

	public static String getString(Context context, int n) {
		String[] table = context.getResources().getStringArray(Languages.findLanguage(getLanguageCode()).nameResId);
		if (n >= 0 && n < table.length && table[n].length() > 0)
			return table[n];

		String[] english = context.getResources().getStringArray(R.array.lang_en);
		return n >= 0 && n < english.length ? english[n] : "";
	}

	public static String getAppName() {
		return Languages.getAppName(getLanguageCode());
	}

	public static boolean isRtl(Context context) {
		return Languages.findLanguage(getLanguageCode()).rtl;
	}

	public static void applyStrings(Context context, View root, int[] viewIds, int[] stringNums) {
		for (int i = 0; i < viewIds.length; i++)
			((TextView) root.findViewById(viewIds[i])).setText(getString(context, stringNums[i]));
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	public static int getDimension(Context context, int dimenId) {
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	/**
	 * A colour state list from a colour resource, or from a theme attribute that points to one.
	 */
	public static ColorStateList getColorStateList(Context context, int id) {
		if (!"attr".equals(context.getResources().getResourceTypeName(id)))
			return context.getColorStateList(id);

		TypedArray a = context.obtainStyledAttributes(new int[] { id });
		try {
			return a.getColorStateList(0);
		} finally {
			a.recycle();
		}
	}

	public static int getColor(Context context, int attrId) {
		TypedArray a = context.obtainStyledAttributes(new int[] { attrId });
		try {
			return a.getColor(0, 0);
		} finally {
			a.recycle();
		}
	}

	// default tint of icons
	public static ColorStateList getTintList(Context context) {
		return getColorStateList(context, R.attr.myListActionColor);
	}

	public static Drawable getDrawable(Context context, int drawableId) {
		return context.getDrawable(drawableId);
	}

	public static Drawable getTintedDrawable(Context context, int drawableId, ColorStateList tint) {
		return getTintedDrawable(context.getDrawable(drawableId), tint);
	}

	public static Drawable getTintedDrawable(Drawable drawable, ColorStateList tint) {
		Drawable d = drawable.mutate();
		d.setTintList(tint);
		return d;
	}

	// toolbar icon, tinted with the icon colours of the given (themed) context
	public static Drawable getIcon(Context context, int drawableId) {
		return getTintedDrawable(context, drawableId, getTintList(context));
	}

	/**
	 * The striped pattern shown behind translucent colours and previews, in the colours of the
	 * action's background type.
	 */
	public static Drawable getBackground(Context context, String action) {
		int type = PatternBitmap.getTypeIndex(action);
		ColorStateList colors = PatternBitmap.getTypeBackground(context, type);
		ShapeDrawable d = new ShapeDrawable(new RectShape());
		d.getPaint().setShader(PatternBitmap.getPatternShader(type, PatternBitmap.getCheckedColor(colors), PatternBitmap.getEnabledColor(colors)));
		return d;
	}
}
