package core.media;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Has the media store re-read the files it holds whose path matches a pattern, '*' standing for
 * any leading folders, so a changed or deleted file shows as it is now.
 */
public class MediaScanner {
	private static final MediaScanner instance = new MediaScanner();
	private Context context;

	public static void init(Context context) {
		instance.context = context.getApplicationContext();
	}

	public static MediaScanner getInstance() {
		return instance;
	}

	public void scan(String pattern) {
		if (context == null) return;
		ArrayList<String> paths = new ArrayList<>();
		String col = MediaStore.MediaColumns.DATA;
		try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[] { col },
				col + " LIKE ?", new String[] { pattern.replace('*', '%') }, null)) {
			while (c != null && c.moveToNext()) paths.add(c.getString(0));
		} catch (RuntimeException e) {
			// no media store to ask
		}
		if (!paths.isEmpty()) MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
	}
}
