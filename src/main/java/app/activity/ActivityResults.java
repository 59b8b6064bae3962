package app.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import common.prefs.PresetStore;
import core.log.Logger;

/**
 * Starts the pickers and reads their results. A result is read only by the tag that started
 * its request code, which is kept across a recreated process.
 */
public class ActivityResults {

	/** The system photo picker where there is one (Android 13), else the content picker. */
	public static void startPicker(Activity activity, int requestCode, boolean multiple, String key, String tag) {
		if (Build.VERSION.SDK_INT < 33) {
			startPickerLegacy(activity, requestCode, multiple, key, tag);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
		if (multiple) intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, MediaStore.getPickImagesMaxLimit());
		start(activity, intent, requestCode, key, tag);
	}

	public static void startPickerLegacy(Activity activity, int requestCode, boolean multiple, String key, String tag) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
		start(activity, intent, requestCode, key, tag);
	}

	public static void startDocumentPicker(Activity activity, int requestCode, String key, String tag) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		start(activity, intent, requestCode, key, tag);
	}

	static void start(Activity activity, Intent intent, int requestCode, String key, String tag) {
		PresetStore.getInstance().put("ActivityResults." + requestCode, tag);
		Logger.info(ActivityResults.class, key + ": request " + requestCode);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The picked Uris, or null unless the result is the tag's request and OK. */
	public static ArrayList<Uri> getUris(int expectedCode, int requestCode, int resultCode, Intent data, String tag) {
		String key = "ActivityResults." + requestCode;
		if (requestCode != expectedCode || !tag.equals(PresetStore.getInstance().getString(key, null))) return null;
		PresetStore.getInstance().put(key, "");
		if (resultCode != Activity.RESULT_OK || data == null) return null;

		ArrayList<Uri> uris = new ArrayList<>();
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		return uris;
	}

	/** The one picked Uri, or null (see getUris). */
	public static Uri getResultUri(int expectedCode, int requestCode, int resultCode, Intent data, String tag) {
		ArrayList<Uri> uris = getUris(expectedCode, requestCode, resultCode, data, tag);
		return uris != null && !uris.isEmpty() ? uris.get(0) : null;
	}
}
