package app.activity;

import android.net.Uri;

import java.util.ArrayList;

/** The gallery page: opens the photos it hands on and shows its title in the title bar. */
public class MainGalleryEventListener implements SelectableGridView.OnEventListener {
	private final MainActivity activity;
	private final String[] textHolder;

	public MainGalleryEventListener(MainActivity activity, String[] textHolder) {
		this.activity = activity;
		this.textHolder = textHolder;
	}

	@Override
	public void onOpen(Uri uri) {
		MainActivity.callOpenPhoto(activity, uri, false, false);
	}

	@Override
	public void onOpenMultiple(ArrayList<Uri> uris) {
		MainActivity.callOpenPhotos(activity, uris);
	}

	@Override
	public void onTitleChanged(String title) {
		textHolder[0] = title;
		activity.titleBar.setPageTitle(title);
	}
}
