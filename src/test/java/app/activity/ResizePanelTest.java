/*
 * Drives the photo viewer's resize panel through its widgets: the size label, quick-size buttons,
 * scale slider, manual-size dialog with pixel and percent tabs, preset popup, interpolation option
 * and apply button. Each test writes a blank PNG into the app's files directory, opens it and taps
 * the action-row text 646 to show the panel. Views are found by visible text or by the class of
 * their click listener rather than by id. Remembered choices go through PresetStore, whose
 * singleton is cleared before each test so that stored lists and strings do not carry over from
 * one test to the next.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import common.prefs.PresetStore;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResizePanelTest {
	private PhotoViewActivity a;
	private ResizePanel panel;

	/**
	 * Nulls the private static instance field by reflection so each test starts without a
	 * PresetStore; the percent test then initialises one itself before seeding a list.
	 */
	@Before
	public void freshStore() throws Exception {
		Field f = PresetStore.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Builds a new activity on every call, so a second open in the same test gets a fresh activity
	 * and panel that pick up the current qualifiers.
	 */
	private void open(int w, int h) throws IOException {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		a = Robolectric.buildActivity(PhotoViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(f))).setup().get();
		text(a.actionRow, "646").performClick();
		panel = (ResizePanel) a.panel;
	}

	/**
	 * Pre-order depth-first search that returns the first view passing the predicate, the root
	 * included, or null if none does.
	 */
	static View find(View v, Predicate<View> p) {
		if (p.test(v)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null) return f;
			}
		return null;
	}

	static View text(View root, String s) {
		// Only visible TextViews match, so hidden views carrying the same label are skipped.
		return find(root, v -> v instanceof TextView && v.getVisibility() == View.VISIBLE && s.equals(((TextView) v).getText().toString()));
	}

	/**
	 * Clicks the first view whose shadowed click listener is an instance of the given class; if
	 * none exists, the call on null throws.
	 */
	private void click(Class<?> listener) {
		find(panel.getView(), v -> listener.isInstance(shadowOf(v).getOnClickListener())).performClick();
	}

	private LSlider scaleSlider() {
		return (LSlider) find(panel.getView(), v -> v instanceof LSlider);
	}

	/**
	 * The panel's apply control is the one labelled 52; the tests expect it disabled at the
	 * original size, at a zero side and over the pixel budget.
	 */
	private boolean applyEnabled() {
		return text(panel.getView(), "52").isEnabled();
	}

	private static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null once the latest dialog is no longer showing, which lets tests assert that
		// OK closed it.
		return d.isShowing() ? d.getWindow().getDecorView() : null;
	}

	private static void idle() {
		// Runs the tasks queued on the main looper so that work posted by clicks takes effect
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void panelShowsSizeQuickSizesAndScale() throws Exception {
		// For a 1000 x 800 photo in portrait, the quick sizes include 1280 but not 2048, the
		// slider spans 10 to 200 percent, and apply starts disabled because nothing has changed.
		open(1000, 800);
		assertNotNull(text(panel.getView(), "1000 x 800"));
		assertNotNull(text(panel.getView(), "1280"));
		assertNull(text(panel.getView(), "2048"));
		assertEquals(10, scaleSlider().getMin());
		assertEquals(200, scaleSlider().getMax());
		assertFalse(applyEnabled());

		// Landscape qualifiers change the offered quick sizes: 1024 appears and 1280 is gone.
		RuntimeEnvironment.setQualifiers("+land");
		open(1000, 800);
		assertNotNull(text(panel.getView(), "1024"));
		assertNull(text(panel.getView(), "1280"));
	}

	@Test
	public void quickSizeAndSliderSetTheTarget() throws Exception {
		open(1000, 800);
		// 640 keeps the 1000:800 ratio, so the target becomes 640 x 800 * 640 / 1000 = 640 x 512.
		text(panel.getView(), "640").performClick();
		assertNotNull(text(panel.getView(), "640 x 512"));
		assertTrue(applyEnabled());
		// The slider is a percentage of the current size: 50 gives 500 x 400, and 100 returns to
		// the original, which disables apply again.
		scaleSlider().setProgress(50);
		assertNotNull(text(panel.getView(), "500 x 400"));
		scaleSlider().setProgress(100);
		assertFalse(applyEnabled());
	}

	@Test
	public void manualSizeKeepsRatioAndRefusesOverLimit() throws Exception {
		open(1000, 800);
		// With keep-aspect on, typing width 500 fills in height 400 from the 1000:800 ratio.
		click(ResizeEditClickListener.class);
		View d = dialog();
		EditText w = d.findViewById(R.id.width), h = d.findViewById(R.id.height);
		w.setText("500");
		assertEquals("400", h.getText().toString());
		// Keep-aspect is then switched off so the height can be set alone; max/500 + 1 rows make
		// 500 * h exceed the pixel budget, so the error shows and OK leaves the dialog open.
		d.findViewById(R.id.keep_aspect_ratio).performClick();
		long max = a.imageView.getMaxResizePixels();
		h.setText("" + (max / 500 + 1));
		TextView error = d.findViewById(R.id.error);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertTrue(error.getText().toString().startsWith("197: "));
		text(d, "52").performClick();
		assertNotNull(dialog());
		// A valid height makes the error INVISIBLE, which keeps its layout space; OK then closes
		// the dialog, sets the target and stores "500,300" first in the manual-size history.
		h.setText("300");
		assertEquals(View.INVISIBLE, error.getVisibility());
		text(d, "52").performClick();
		assertNull(dialog());
		assertNotNull(text(panel.getView(), "500 x 300"));
		assertEquals("500,300", PresetStore.getInstance().getList("Resize.ManualSize").get(0).value);

		// Reopening the dialog offers that history entry, and choosing it refills the fields.
		click(ResizeEditClickListener.class);
		text(dialog(), "500 x 300").performClick();
		assertEquals("300", ((EditText) dialog().findViewById(R.id.height)).getText().toString());
	}

	@Test
	public void percentTabSetsTargetAndIsRemembered() throws Exception {
		// Seeds the percent history with 25 so that the dialog's second tab offers a 25% choice.
		PresetStore.init(RuntimeEnvironment.getApplication());
		PresetStore.getInstance().setList("Resize.ManualRatio", java.util.Arrays.asList(new PresetStore.Entry("25")));
		open(1000, 800);
		click(ResizeEditClickListener.class);
		((LTabBar) dialog().findViewById(R.id.tabbar)).setSelectedItem(1);
		text(dialog(), "25%").performClick();
		// 25% of 1000 x 800 is 250 x 200.
		assertEquals("25% - 250 x 200", ((TextView) dialog().findViewById(R.id.ratio_text)).getText().toString());
		text(dialog(), "52").performClick();
		// Idling runs the work posted by OK before the panel label and the stored last tab,
		// "ratio", are checked.
		idle();
		assertNotNull(text(panel.getView(), "250 x 200"));
		assertEquals("ratio", PresetStore.getInstance().getString("Resize.Manual.LastTab", ""));

		click(ResizeEditClickListener.class);
		// The dialog reopens on the remembered percent tab, index 1.
		assertEquals(1, ((LTabBar) dialog().findViewById(R.id.tabbar)).getSelectedItem());
	}

	@Test
	public void presetSizesAreAddedAndChosen() throws Exception {
		open(1000, 800);
		// The panel's more button starts disabled because no size preset has been saved yet.
		assertFalse(find(panel.getView(), v -> shadowOf(v).getOnClickListener() instanceof ResizeMoreClickListener).isEnabled());
		click(ResizeEditClickListener.class);
		View d = dialog();
		d.findViewById(R.id.keep_aspect_ratio).performClick();
		((EditText) d.findViewById(R.id.width)).setText("320");
		((EditText) d.findViewById(R.id.height)).setText("200");
		// size_more saves the typed 320 x 200 as a preset, which enables the panel's more button.
		d.findViewById(R.id.size_more).performClick();
		assertTrue(panel.moreButton.isEnabled());
		((EditText) d.findViewById(R.id.width)).setText("1");
		// The width was changed to 1 first, so the check shows that picking the preset from the
		// popup overwrites the field.
		d.findViewById(R.id.size_preset).performClick();
		text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "320 x 200").performClick();
		assertEquals("320", ((EditText) d.findViewById(R.id.width)).getText().toString());

		// Back closes the panel; once the panel is reopened, the more button's popup lists the
		// saved preset, and choosing it sets the target.
		a.onBackPressed();
		text(a.actionRow, "646").performClick();
		panel = (ResizePanel) a.panel;
		click(ResizeMoreClickListener.class);
		text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "320 x 200").performClick();
		assertNotNull(text(panel.getView(), "320 x 200"));
	}

	/**
	 * Paints the view's own bitmap red and turns columns 5 to 9 of the first ten rows blue; on a
	 * 10 x 10 photo this gives a red left half and a blue right half, so the interpolation modes
	 * differ near the border.
	 */
	private static Bitmap halves(PhotoViewActivity a) {
		Bitmap b = a.imageView.getBitmap().getBitmap();
		b.eraseColor(Color.RED);
		for (int y = 0; y < 10; y++)
			for (int x = 5; x < 10; x++) b.setPixel(x, y, Color.BLUE);
		return b;
	}

	/**
	 * Taps apply, then polls while the view reports busy, idling the main looper and sleeping 10
	 * ms each time for at most 500 rounds, which gives the resize about five seconds.
	 */
	private void applyAndWait() {
		text(panel.getView(), "52").performClick();
		for (int i = 0; i < 500 && a.imageView.isBusy(); i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void interpolationIsStoredAndUsed() throws Exception {
		open(10, 10);
		halves(a);
		// The option labels sit inside clickable rows, so the parent of the text 648 is clicked,
		// and the choice is stored as "nearest".
		click(ResizeOptionClickListener.class);
		((View) text(dialog(), "648").getParent()).performClick();
		idle();
		assertEquals("nearest", PresetStore.getInstance().getString("Resize.Interpolation", ""));
		scaleSlider().setProgress(200);
		applyAndWait();
		// The 10 x 10 photo doubles to 20 x 20; with nearest sampling, pixel (9,5) maps to source
		// column 4, which is red, so the result is pure red.
		assertEquals(Color.RED, a.imageView.getBitmap().getBitmap().getPixel(9, 5));

		// In the new activity the view reports interpolation 0 before option 650 is chosen.
		open(10, 10);
		halves(a);
		assertEquals(0, a.imageView.getResizeInterpolation());
		click(ResizeOptionClickListener.class);
		((View) text(dialog(), "650").getParent()).performClick();
		scaleSlider().setProgress(200);
		applyAndWait();
		int c = a.imageView.getBitmap().getBitmap().getPixel(9, 5);
		// With this mode, target column 9 falls between source columns 4 and 5, so the result
		// blends red and blue and is neither pure colour.
		assertTrue(c != Color.RED && c != Color.BLUE);
	}

	@Test
	public void applyResizesAndRefusesBackWhileBusy() throws Exception {
		open(1000, 800);
		scaleSlider().setProgress(50);
		// Apply starts the resize, and while the view is busy the title bar's back neither closes
		// the panel nor finishes the activity.
		text(panel.getView(), "52").performClick();
		assertTrue(a.imageView.isBusy());
		// the title bar's back goes as the system back
		a.findViewById(R.id.title_nav).performClick();
		assertNotNull(a.panel);
		assertFalse(a.isFinishing());
		applyAndWait();
		// After the 50% resize the photo is 500 x 400 and becomes the new 100% reference, so the
		// slider resets to 100 and apply is disabled; back then closes the panel but leaves the
		// activity open.
		assertEquals(500, a.imageView.getBitmap().getWidth());
		assertEquals(400, a.imageView.getBitmap().getHeight());
		assertNotNull(text(panel.getView(), "500 x 400"));
		assertEquals(100, scaleSlider().getProgress());
		assertFalse(applyEnabled());
		a.findViewById(R.id.title_nav).performClick();
		assertNull(a.panel);
		assertFalse(a.isFinishing());
	}

	@Test
	public void scaledSizesBudgetAndOverLimitText() throws Exception {
		open(333, 10);
		EditorImageView view = a.imageView;
		int[] out = new int[2];
		// 50% of 333 x 10 gives 166.5, which rounds to 167, and 5, so the result is 167 x 5.
		view.computeScaledSize(50, out);
		assertEquals(167, out[0]);
		assertEquals(5, out[1]);

		long max = view.getMaxResizePixels();
		// One row over max/1000 exceeds the pixel budget, so apply stays disabled and applyResize
		// returns false; a zero width is refused as well.
		view.setResizeSize(1000, (int) (max / 1000 + 1));
		assertFalse(applyEnabled());
		assertFalse(view.applyResize());
		view.setResizeSize(0, 10);
		assertFalse(applyEnabled());

		TextView t = new TextView(a);
		// For an invalid size, showEstimatedSize returns false and writes the limit text; for 0 x
		// 0 that text shows a square whose side is sqrt(max) capped at 30000.
		assertFalse(panel.showEstimatedSize(t, 0, 0));
		int side = (int) Math.min(Math.sqrt(max), 30000);
		assertEquals("197: " + side + " x " + side, t.getText().toString());
		// A 40000 width is capped at 30000, and the height shown is max/30000, also capped at
		// 30000.
		assertFalse(panel.showEstimatedSize(t, 40000, 10));
		assertEquals("197: 30000 x " + Math.min(max / 30000, 30000), t.getText().toString());
		// A size within the budget returns true and hides the text.
		assertTrue(panel.showEstimatedSize(t, 100, 100));
		assertEquals(View.INVISIBLE, t.getVisibility());
	}

	@Test
	public void historyKeepsNewestFirstOnceAndAtMostFour() throws Exception {
		open(100, 100);
		// addFirst moves a repeated value to the front and trims the list to HISTORY_SIZE: 1,2,3,4
		// leave 4321, then 2 gives 2431, and 5 gives 5243 with 1 dropped, so the size is four.
		for (String s : new String[] { "1", "2", "3", "4", "2", "5" })
			ResizeManualDialogClickListener.addFirst("Resize.ManualRatio", PresetStore.getInstance().getList("Resize.ManualRatio"), s, ResizeManualDialogClickListener.HISTORY_SIZE);
		StringBuilder sb = new StringBuilder();
		for (PresetStore.Entry e : PresetStore.getInstance().getList("Resize.ManualRatio")) sb.append(e.value);
		assertEquals("5243", sb.toString());
	}
}
