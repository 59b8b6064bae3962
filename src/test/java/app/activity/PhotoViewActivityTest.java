/*
 * Checks that the photo viewer opens the first image of a single-photo or multi-photo intent, and
 * that its next-photo control cycles through the list. Each photo is a blank PNG of a chosen size
 * served through the shadowed content resolver. The width of the loaded bitmap therefore shows
 * which photo is on screen.
 */
package app.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

	static Uri photo(String name, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		Uri uri = Uri.parse("content://photos/" + name);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		shadowOf(resolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(out.toByteArray()));
		return uri;
	}

	@Test
	public void showsTheFirstOfTheGivenPhotos() {
		Intent one = new Intent(Intent.ACTION_VIEW, photo("a.png", 30, 20));
		// A single ACTION_VIEW photo gives an action row of three children; the multi-photo case
		// below expects a fourth child that holds the position counter.
		PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class, one).setup().get();
		assertEquals(30, a.imageView.getBitmap().getWidth());
		assertEquals(3, a.actionRow.getChildCount());

		ArrayList<Uri> list = new ArrayList<>();
		list.add(photo("b.png", 12, 10));
		list.add(photo("c.png", 5, 5));
		// ACTION_OPEN_MULTIPLE carries the photos as a parcelable list under EXTRA_STREAM, and the
		// first one, 12 wide, is shown.
		Intent many = new Intent(PhotoViewActivity.ACTION_OPEN_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
		a = Robolectric.buildActivity(PhotoViewActivity.class, many).setup().get();
		assertEquals(2, a.uris.size());
		assertEquals(12, a.imageView.getBitmap().getWidth());
		// the next photo, wrapping round
		TextView next = (TextView) a.actionRow.getChildAt(3);
		// The first click moves to c.png (width 5); the second wraps back to b.png (width 12), and
		// the counter again reads 1/2.
		assertEquals("1/2", next.getText().toString());
		next.performClick();
		assertEquals(5, a.imageView.getBitmap().getWidth());
		next.performClick();
		assertEquals("1/2", next.getText().toString());
		assertEquals(12, a.imageView.getBitmap().getWidth());
	}
}
