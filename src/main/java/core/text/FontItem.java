package core.text;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A font: a system family ("sans-serif", "serif", "monospace") or a .ttf/.otf file, named by its
 * absolute path, such as the files the font importer copies into getFontDir.
 */
public class FontItem {
	private static final String[] FAMILIES = { "sans-serif", "serif", "monospace" };
	private static final HashMap<String, Typeface> cache = new HashMap<>();

	private final String name;

	private FontItem(String name) {
		this.name = name;
	}

	/**
	 * Never null: a null, unknown or missing name gives the default family.
	 */
	public static FontItem fromName(String name) {
		if (name != null && (Arrays.asList(FAMILIES).contains(name) || (isFontFile(name) && new File(name).isFile())))
			return new FontItem(name);
		return new FontItem(FAMILIES[0]);
	}

	public static File getFontDir(Context context) {
		return new File(context.getFilesDir(), "fonts");
	}

	/**
	 * The system families, then the font files in getFontDir, sorted by name.
	 */
	public static ArrayList<FontItem> getFonts(Context context) {
		ArrayList<FontItem> fonts = new ArrayList<>();
		for (String f : FAMILIES)
			fonts.add(new FontItem(f));
		File[] files = getFontDir(context).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files)
				if (f.isFile() && isFontFile(f.getName()))
					fonts.add(new FontItem(f.getAbsolutePath()));
		}
		return fonts;
	}

	private static boolean isFontFile(String name) {
		String lc = name.toLowerCase(java.util.Locale.US);
		return lc.endsWith(".ttf") || lc.endsWith(".otf");
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		if (!isFontFile(name))
			return name;
		String n = new File(name).getName();
		return n.substring(0, n.length() - 4);
	}

	/**
	 * Loaded once per name; a file that fails to load gives the default typeface.
	 */
	public Typeface getTypeface() {
		synchronized (cache) {
			Typeface t = cache.get(name);
			if (t == null) {
				try {
					t = isFontFile(name) ? Typeface.createFromFile(name) : Typeface.create(name, Typeface.NORMAL);
				} catch (RuntimeException e) {
					t = Typeface.DEFAULT;
				}
				cache.put(name, t);
			}
			return t;
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FontItem && ((FontItem) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
