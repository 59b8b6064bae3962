package app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Takes a photo with the camera app into a new file of the app (CaptureProvider). The pending
 * file is kept in the instance state, as the activity may be recreated meanwhile.
 */
public class ImagePicker {
	private Uri capturedUri;

	/** The photo is written to the app's own files (privateFile); it opens as such in the editor. */
	public void launch(Activity activity, int requestCode, boolean privateFile) {
		capturedUri = CaptureProvider.getUri(activity, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}

	public Uri getCapturedUri(Context context) {
		return capturedUri;
	}

	public void saveState(Bundle outState) {
		outState.putParcelable("ImagePicker.uri", capturedUri);
	}

	public void restoreState(Bundle savedInstanceState) {
		capturedUri = savedInstanceState.getParcelable("ImagePicker.uri");
	}
}
