/*
 * On click the crop view's result bitmap is written as a JPEG into the public Pictures directory,
 * the media scanner is told, a toast shows the path, and the activity is told last.
 */
package app.activity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.pattern.ResourceUtil;

/**
 * Writes the crop tool's result as a JPEG into the shared Pictures folder and has it scanned;
 * the result then counts as saved.
 */
public class SaveClickListener implements View.OnClickListener {
	private final ToolCropPuzzleActivity activity;

	public SaveClickListener(ToolCropPuzzleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap result = activity.cropView.getResultBitmap();
		// Without a result bitmap there is nothing to save and the crop state stays unchanged.
		if (result == null) return;
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// If the folder still cannot be made, opening the stream fails and the IOException path
		// reports it.
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 95 of 100; try-with-resources closes the stream on both the success and
			// failure paths.
			result.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (IOException e) {
			// The exception message is shown and the method returns before scanning, so a failed
			// write never marks the result saved.
			activity.showMessage(e.getMessage(), ResourceUtil.getString(activity, 269), null);
			return;
		}
		// Scanning adds the file to the media store so gallery apps list it; no completion
		// callback is passed.
		MediaScannerConnection.scanFile(activity, new String[] { file.getPath() }, new String[] { "image/jpeg" }, null);
		Toast.makeText(activity, file.getPath(), Toast.LENGTH_SHORT).show();
		activity.onCropStateChanged(false);
	}
}
