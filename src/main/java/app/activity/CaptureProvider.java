/*
 * Serves files from the camera folder under the app's files directory by name, opened read or
 * write as the mode asks. getDir and getUri build that folder and a file's content Uri. The other
 * provider calls do nothing.
 */
package app.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the camera app the file that ImagePicker asks it to write, as content://<package>.capture/<name>.
 */
public class CaptureProvider extends ContentProvider {

	static File getDir(Context context) {
		File dir = new File(context.getFilesDir(), "camera");
		// The mkdirs result is not checked; it is also false when the folder already exists.
		dir.mkdirs();
		return dir;
	}

	static Uri getUri(Context context, String name) {
		return Uri.parse("content://" + context.getPackageName() + ".capture/" + name);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only the last path segment of the Uri is used, as a file name inside the camera folder.
		File file = new File(getDir(getContext()), new File(uri.getPath()).getName());
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Every Uri reports JPEG, whatever the file holds.
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
