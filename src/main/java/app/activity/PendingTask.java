package app.activity;

import android.os.AsyncTask;

import java.io.File;

/**
 * Queued on the home screen after the storage permission was asked for, run once when it is
 * left: removes the camera photos left in the app's own files.
 */
public class PendingTask extends AsyncTask<Void, Void, Void> {
	private final File dir;

	public PendingTask(MainActivity activity) {
		dir = CaptureProvider.getDir(activity);
	}

	@Override
	protected Void doInBackground(Void... params) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) file.delete();
		}
		return null;
	}
}
