/*
 * Robolectric tests of the tools screen and the crop and join tool. The first test follows the
 * intent started by the home tile into ToolActivity. It checks the seven tile labels and that each
 * tile, in order, starts the screen at the same index of screens. It then drives the title bar's
 * menu and back control. The crop tests share three helpers: cropTool builds a fresh tool, buttons
 * returns its button row, and pick clicks a button and feeds the result back through
 * onActivityResult with code 5000.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ToolActivityTest {

	@Test
	public void toolsTileOpensTheToolsScreenAndEachTileItsTool() throws Exception {
		MainActivity home = MainActivityTest.start();
		MainActivityTest.clickTile(home, "211");
		// The intent queued by the home tile click builds ToolActivity, so the tools screen starts
		// with whatever extras the home screen set.
		Intent tools = shadowOf(home).getNextStartedActivity();
		ToolActivity a = Robolectric.buildActivity(ToolActivity.class, tools).setup().get();
		assertEquals("269 271 277 290 289 294 296", MainActivityTest.labels(a));
		Class<?>[] screens = { ToolCropPuzzleActivity.class, ToolZipActivity.class, ToolPdfActivity.class, ToolGifActivity.class,
			ToolWebCaptureActivity.class, ToolVideoCaptureActivity.class, ToolPdfCaptureActivity.class };
		String[] labels = MainActivityTest.labels(a).split(" ");
		for (int i = 0; i < labels.length; i++) {
			MainActivityTest.clickTile(a, labels[i]);
			assertEquals(screens[i], MainActivityTest.nextStarted(a));
		}
		// no drawer: the title bar has a back button and the menu of the app's screens
		a.findViewById(com.satisfied.content.pe.R.id.title_menu).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The click goes straight to the listener the screen set on the popup, and item 1 must
		// start BatchActivity.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
		assertEquals(BatchActivity.class, MainActivityTest.nextStarted(a));
		a.findViewById(com.satisfied.content.pe.R.id.title_nav).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void screensStartedWithNoDataGoBackFromTheTitleBar() {
		for (Class<? extends Activity> c : java.util.List.of(FileBrowserActivity.class, BatchActivity.class, RecentPhotosActivity.class)) {
			Activity s = Robolectric.buildActivity(c).setup().get();
			s.findViewById(com.satisfied.content.pe.R.id.title_nav).performClick();
			assertTrue(s.isFinishing());
		}
	}

	@Test
	public void rotationRelaysOutTheSameScreen() {
		ActivityController<ToolActivity> controller = Robolectric.buildActivity(ToolActivity.class).setup();
		ToolActivity a = controller.get();
		View tile = a.findViewById(com.satisfied.content.pe.R.id.image_view);
		// The tile View is read again after rotation, which is valid only because the activity is
		// kept, as asserted below.
		int portraitSize = tile.getLayoutParams().width;
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(a.getResources().getConfiguration());
		// Robolectric's configurationChange keeps the instance only when the activity handles the
		// change itself; otherwise it recreates the activity and this check fails.
		assertEquals(a, controller.get());
		assertTrue(tile.getLayoutParams().width < portraitSize);


		// the home grid of 7: 3 rows in portrait, 4 columns in landscape
		RuntimeEnvironment.setQualifiers("port");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		View grid = (View) home.get().titleBar.pager.getChildAt(0);
		// With three 100 px columns in the 300 px square, tile index 6 sits at row 2, column 0,
		// centre (50, 250); four 75 px landscape columns give x = 150 + 37 = 187.
		assertEquals(new Point(50, 250), centreOfLast(grid));
		RuntimeEnvironment.setQualifiers("+land");
		home.configurationChange(home.get().getResources().getConfiguration());
		assertEquals(new Point(187, 224), centreOfLast(grid));
	}

	/**
	 * Lays the grid out at a fixed 300 by 300 so the positions don't depend on the screen; child 6
	 * is the seventh tile.
	 */
	static Point centreOfLast(View grid) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 300, 300);
		View last = ((ViewGroup) grid).getChildAt(6);
		return new Point(last.getLeft() + last.getWidth() / 2, last.getTop() + last.getHeight() / 2);
	}

	static ToolCropPuzzleActivity cropTool() {
		return Robolectric.buildActivity(ToolCropPuzzleActivity.class).setup().get();
	}

	static void pick(ToolCropPuzzleActivity a, int button, Uri photo) {
		buttons(a).getChildAt(button).performClick();
		assertEquals(5000, MainActivityTest.requested(a).requestCode);
		// A null photo is delivered as RESULT_CANCELED with no intent, and any other as RESULT_OK
		// with the Uri as data.
		a.onActivityResult(5000, photo != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, photo != null ? new Intent().setData(photo) : null);
	}

	static LinearLayout buttons(ToolCropPuzzleActivity a) {
		// Child 1 of the content layout is the button row: child 0 picks, 1 opens a document, 2
		// switches mode and 3 saves.
		return (LinearLayout) a.getContentLayout().getChildAt(1);
	}

	@Test
	public void cropPuzzleShowsThePickAndSavesTheCropOrJoin() {
		ToolCropPuzzleActivity a = cropTool();
		View save = buttons(a).getChildAt(3);
		Button mode = (Button) buttons(a).getChildAt(2);
		assertFalse(save.isEnabled());

		buttons(a).getChildAt(1).performClick();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, MainActivityTest.requested(a).intent.getAction());
		pick(a, 0, PhotoViewActivityTest.photo("a.png", 40, 20));
		assertEquals(1, a.cropView.images.size());
		assertTrue(save.isEnabled());

		// Cropping the 40 by 20 photo to 10,5 to 30,15 must save a 20 by 10 image, checked from
		// the saved file's decoded bounds.
		a.cropView.cropRect.set(10, 5, 30, 15);
		save.performClick();
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), o);
		assertEquals(20, o.outWidth);
		assertEquals(10, o.outHeight);
		assertFalse(save.isEnabled());

		// join: one image is not yet a join; a second one, scaled to the first's width, is added below
		String cropText = mode.getText().toString();
		mode.performClick();
		assertNotEquals(cropText, mode.getText().toString());
		assertFalse(save.isEnabled());
		pick(a, 0, PhotoViewActivityTest.photo("b.png", 20, 20));
		assertTrue(save.isEnabled());
		// The 20 by 20 photo scaled to the first one's width of 40 becomes 40 by 40, and placed
		// under the 40 by 20 one it gives 40 by 60.
		assertEquals(40, a.cropView.getResultBitmap().getWidth());
		assertEquals(60, a.cropView.getResultBitmap().getHeight());

		// a cancelled pick keeps the images
		pick(a, 0, null);
		assertEquals(2, a.cropView.images.size());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedResult() {
		ToolCropPuzzleActivity a = cropTool();
		a.onBackPressed();
		assertTrue(a.isFinishing());

		a = cropTool();
		pick(a, 0, PhotoViewActivityTest.photo("c.png", 8, 8));
		a.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		MainActivityTest.click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		MainActivityTest.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}
}
