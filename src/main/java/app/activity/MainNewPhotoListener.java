package app.activity;

import android.net.Uri;

/** Opens the new blank photo in the editor, as a modified photo in the app's own files. */
public class MainNewPhotoListener implements NewPhotoDialog.Listener {
	private final MainActivity activity;

	public MainNewPhotoListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewPhoto(Uri uri) {
		MainActivity.callOpenPhoto(activity, uri, true, true);
	}
}
