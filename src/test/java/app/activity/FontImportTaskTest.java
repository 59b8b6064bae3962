/*
 * Robolectric tests of FontImportTask. Picked files are copied into the app's font directory and
 * logged line by line in a progress dialog. The tests cover error lines for bad names or types, a
 * stop at the file limit and a cancel mid-copy. setUp runs AsyncTask bodies at once on the calling
 * thread, so only work posted to the main looper is left for each test to idle or step through.
 */
package app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.satisfied.content.pe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import core.text.FontItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontImportTaskTest {
	BaseActivity activity;
	File dir;
	int finished;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(PhotoViewActivity.class, new Intent(Intent.ACTION_VIEW, PhotoViewActivityTest.photo("p.png", 4, 4))).setup().get();
		dir = FontItem.getFontDir(activity);
		dir.mkdirs();
	}

	static Uri uri(String path, InputStream in) {
		// The path's last segment serves as the file name: "/a.ttf" gives a.ttf, and "" gives no
		// name, which the task logs as a missing name.
		Uri u = Uri.parse("content://files" + path);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(u, in);
		return u;
	}

	static Uri bytes(String path, int n) {
		return uri(path, new ByteArrayInputStream(new byte[n]));
	}

	void start(Uri... uris) {
		FontImportTask.start(activity, new ArrayList<>(Arrays.asList(uris)), dir.getPath(), "", () -> finished++);
	}

	static Button button(String label) {
		return (Button) TextEditorTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
	}

	static String log() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.log_textview)).getText().toString();
	}

	@Test
	public void importsTwoFontsFromTheTextEditorsFontChoice() throws Exception {
		// a real font: one of those Robolectric's native graphics load
		File real = new File(System.getProperty("robolectric.nativeruntime.fontdir"), "NotoSansLydian-Regular.ttf");
		// The editor is reached from the photo screen. Its font button, then the font list's
		// button labelled 562, start a document pick.
		TextEditorTest.click(activity.getWindow().getDecorView(), "561");
		Dialog editor = ShadowDialog.getLatestDialog();
		editor.findViewById(R.id.font).performClick();
		button("562").performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		// Two files are picked: a real font read from Robolectric's font directory, and a 2-byte
		// file whose upper-case .OTF name is still accepted.
		ClipData clip = new ClipData("f", new String[0], new ClipData.Item(uri("/a.ttf", new FileInputStream(real))));
		clip.addItem(new ClipData.Item(bytes("/b.OTF", 2)));
		Intent result = new Intent();
		result.setClipData(clip);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
		assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		ProgressBar pb = ShadowDialog.getLatestDialog().findViewById(R.id.progressbar);
		while (log().isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask();
		// The looper was stepped one task at a time until the first file's line appeared, so
		// progress is seen halfway: 1 of 2 files gives 50.
		assertEquals(50, pb.getProgress());
		assertEquals("a.ttf\n\n", log());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, pb.getProgress());
		assertEquals("a.ttf\n\nb.OTF\n\n", log());
		// Once all files are done, the button labelled 50 is hidden; the cancel test presses this
		// button. The orientation stays locked until the dialog is closed with 47.
		assertEquals(View.GONE, button("50").getVisibility());
		assertEquals(real.length(), new File(dir, "a.ttf").length());
		assertEquals(2, new File(dir, "b.OTF").length());
		button("47").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		// Picking the new entry in the font list shows its name on the font button and gives a
		// typeface other than the default, so the copied file loads.
		TextEditorTest.click(ShadowDialog.getLatestDialog(), "a");
		Button font = editor.findViewById(R.id.font);
		assertEquals("a", font.getText().toString());
		assertNotSame(Typeface.DEFAULT, font.getTypeface());
	}

	@Test
	public void aNamelessOrNonFontFileGetsAnErrorLineInTheErrorColour() {
		start(bytes("/notes.txt", 1), bytes("", 1));
		shadowOf(Looper.getMainLooper()).idle();
		// Each bad file gets "name : message" and a blank line; the nameless file's line starts
		// with the separator.
		assertEquals("notes.txt : Not TTF/OTF file\n\n: Filename is null\n\n", log());
		Spanned s = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.log_textview)).getText();
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		assertEquals(2, spans.length);
		// Only the message is coloured, not the name before it.
		assertEquals(0xffd32f2f, spans[0].getForegroundColor());
		assertEquals("Not TTF/OTF file", s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
		assertEquals(0, dir.list().length);
	}

	@Test
	public void theFileOverTwoHundredStopsTheImport() throws Exception {
		for (int i = 0; i < 199; i++) new File(dir, "f" + i).createNewFile();
		start(bytes("/a.ttf", 1), bytes("/b.ttf", 1), bytes("/c.ttf", 1));
		shadowOf(Looper.getMainLooper()).idle();
		// The 199 existing files plus a.ttf reach the limit of 200. b.ttf fails with the limit
		// message, and c.ttf is never tried.
		assertEquals("a.ttf\n\nb.ttf : The maximum number of files has been exceeded.(200)\n\n", log());
		assertEquals(200, dir.list().length);
		assertTrue(new File(dir, "a.ttf").exists());
	}

	@Test
	public void cancelDuringTheCopyRemovesThePartialFileAndCountsNoCopy() {
		InputStream big = new ByteArrayInputStream(new byte[5000]) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Presses cancel once some bytes have been read and while fewer than 2048 have, so
				// the cancel lands inside the copy of big.ttf.
				if (pos > 0 && pos < 2048) button("50").performClick();
				return super.read(b, off, len);
			}
		};
		start(uri("/big.ttf", big), bytes("/c.ttf", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", log());
		// The partial big.ttf is removed, c.ttf is never copied and nothing is logged.
		assertEquals(0, dir.list().length);
		assertEquals(View.VISIBLE, button("47").getVisibility());
		button("47").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Closing a cancelled import does not run the completion callback.
		assertEquals(0, finished);
	}
}
