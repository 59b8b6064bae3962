package core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public final class FileUtils {

	/** The Uri's display name, else its last path segment; "" when it has neither. */
	public static String getFileName(Context context, Uri uri) {
		try (Cursor c = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)) {
			if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
		} catch (RuntimeException e) {
			// no provider answers: the path is all there is
		}
		String s = uri.getLastPathSegment();
		return s != null ? s : "";
	}

	/** Replaces the characters file systems refuse in a name with '_'. */
	public static String sanitizeFileName(String name) {
		return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
	}
}
