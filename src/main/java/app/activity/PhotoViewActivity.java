package app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import core.log.Logger;

/**
 * The photo editor: opens the photo (ACTION_VIEW with the photo's Uri) or the photos
 * (OPEN_MULTIPLE with EXTRA_STREAM) it is given and shows the first.
 */
public class PhotoViewActivity extends BaseActivity {
	public static final String ACTION_OPEN_MULTIPLE = "PhotoViewActivity.OPEN_MULTIPLE";

	final ArrayList<Uri> uris = new ArrayList<>();
	ImageView imageView;
	Bitmap bitmap;

	@Override
	protected boolean isMainActivity() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
			uris.add(intent.getData());
		} else if (ACTION_OPEN_MULTIPLE.equals(intent.getAction())) {
			ArrayList<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (list != null) uris.addAll(list);
		}

		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		getContentLayout().addView(imageView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

		if (!uris.isEmpty()) {
			bitmap = decode(uris.get(0));
			imageView.setImageBitmap(bitmap);
		}
	}

	/** The photo, or null when it can't be read. */
	Bitmap decode(Uri uri) {
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException | SecurityException e) {
			Logger.warn(PhotoViewActivity.class, "cannot read " + uri + ": " + e);
			return null;
		}
	}
}
