package app.application;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** The storage permission that the gallery and saving need, for the running Android version. */
public class PermissionHelper {

	public interface Callback {
		void onPermissionRequested();
	}

	private final Activity activity;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	static String getPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return Manifest.permission.READ_MEDIA_IMAGES;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return Manifest.permission.READ_EXTERNAL_STORAGE;
		return Manifest.permission.WRITE_EXTERNAL_STORAGE;
	}

	public boolean hasAccess() {
		return Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(getPermission()) == PackageManager.PERMISSION_GRANTED;
	}

	/** Asks for the permission unless it is granted; the callback hears of a request made. */
	public void request(Activity activity, Callback callback) {
		if (hasAccess()) return;
		activity.requestPermissions(new String[] { getPermission() }, 2000);
		callback.onPermissionRequested();
	}
}
