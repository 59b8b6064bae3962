/*
 * Builds a row of two numeric fields, each starting at 1080, separated by a multiplication sign,
 * and shows it in a platform AlertDialog. OK passes both field values, with 1080 as each one's
 * default, to create, which writes a white PNG under the app's files directory in "new". The
 * listener is called only when create returns a Uri; Cancel does nothing.
 */
package app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.pattern.ResourceUtil;
import core.log.Logger;
import lib.ui.widget.ViewUtils;

/** Asks for a size and makes a blank white photo of it in the app's own files. */
public class NewPhotoDialog {

	public interface Listener {
		void onNewPhoto(Uri uri);
	}

	/**
	 * Upper limit for each side in create. At ARGB_8888 (4 bytes per pixel), 4096 × 4096 takes 64
	 * MiB.
	 */
	static final int MAX_SIZE = 4096;

	public static void show(Activity activity, Listener listener) {
		EditText widthView = createSizeView(activity, 1080);
		EditText heightView = createSizeView(activity, 1080);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.addView(widthView);
		TextView times = new TextView(activity);
		times.setText("\u00d7");
		layout.addView(times);
		layout.addView(heightView);

		new AlertDialog.Builder(activity)
			.setTitle(ResourceUtil.getString(activity, 208))
			.setView(layout)
			.setPositiveButton(android.R.string.ok, (d, which) -> {
				Uri uri = create(activity, ViewUtils.getInt(widthView, 1080), ViewUtils.getInt(heightView, 1080));
				if (uri != null) listener.onNewPhoto(uri);
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

	private static EditText createSizeView(Activity activity, int value) {
		EditText view = ViewUtils.createEditText(activity);
		view.setInputType(InputType.TYPE_CLASS_NUMBER);
		view.setEms(4);
		view.setText("" + value);
		return view;
	}

	/** A PNG of the size, each side kept within 1 and MAX_SIZE; null if it can't be written. */
	static Uri create(Activity activity, int width, int height) {
		// Each side is clamped into 1..MAX_SIZE, so an entry of 0 × 5000 becomes 1 × 4096 and a
		// negative entry becomes 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.min(width, MAX_SIZE)), Math.max(1, Math.min(height, MAX_SIZE)), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		File dir = new File(activity.getFilesDir(), "new");
		// The result of mkdirs is not checked; if the directory is missing, opening the stream
		// throws FileNotFoundException, which is an IOException, and null is returned.
		dir.mkdirs();
		File file = new File(dir, "new_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return Uri.fromFile(file);
		} catch (IOException e) {
			Logger.warn(NewPhotoDialog.class, "cannot write " + file + ": " + e);
			return null;
		} finally {
			// The bitmap is recycled in finally, on success and on failure, because only the
			// written file is kept.
			bitmap.recycle();
		}
	}
}
