/*
 * Robolectric tests of the home screen MainActivity. They check which tiles and page show at
 * start, and what each tile, menu and drawer item starts. They also cover how picker and camera
 * results open the editor, the gallery page's selection, the permission request, back handling and
 * sharing. Helpers find visible TextViews by text and click a tile through its label's
 * grandparent. Started intents are drained from the shadow activity so each assertion sees only
 * new ones. PresetStore values and static flags are reset around each test.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.activity.home.FeatureGate;
import app.pattern.ResourceUtil;
import common.prefs.PresetStore;
import core.util.BuildFlags;
import lib.ui.widget.ListPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Three photos in the media store, ids 1 to 3. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its arguments, returns the same three ids, so the gallery
			// always lists three photos.
			MatrixCursor c = new MatrixCursor(new String[] { "_id" });
			for (int i = 1; i <= 3; i++) c.addRow(new Object[] { i });
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		PresetStore.init(RuntimeEnvironment.getApplication());
		// Each test starts from an empty stored tab and start action 0; later tests overwrite
		// these values.
		PresetStore.getInstance().put("Home.Tab", "");
		PresetStore.getInstance().put("Settings.StartAction", "0");
	}

	@After
	public void tearDown() {
		// The first test changes these static flags; they are put back to false and true so the
		// tests that follow see them unchanged.
		BuildFlags.restricted = false;
		FeatureGate.recommendEnabled = true;
	}

	/** The started home screen, past its permission request. */
	static MainActivity start() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (shadowOf(a).getNextStartedActivity() != null) ;
		// Every intent started during setup has been drained, so later checks see only what the
		// test itself starts.
		return a;
	}

	/** The last request for a result; the list of started intents is emptied. */
	static ShadowActivity.IntentForResult requested(Activity a) {
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		while (shadowOf(a).getNextStartedActivity() != null) ;
		// Returns the next request for a result and drains the plain starts queued alongside it.
		return r;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the work the button posted before the test checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views showing text, in tree order. */
	static List<TextView> texts(View root, List<TextView> out) {
		// Only visible TextViews are collected, each child after its parent, so the order follows
		// the view tree.
		if (root instanceof TextView && root.getVisibility() == View.VISIBLE) out.add((TextView) root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
		return out;
	}

	static String labels(Activity a) {
		StringBuilder s = new StringBuilder();
		// Joins the visible texts under the content layout with single spaces, giving strings like
		// "205 207".
		for (TextView t : texts(a.findViewById(com.satisfied.content.pe.R.id.content_layout), new ArrayList<>())) s.append(t.getText()).append(' ');
		return s.toString().trim();
	}

	/**
	 * The click goes to the label's grandparent, the view that takes the tile's clicks; an unknown
	 * label fails the test.
	 */
	static void clickTile(Activity a, String label) {
		for (TextView t : texts(a.getWindow().getDecorView(), new ArrayList<>()))
			if (label.equals(t.getText().toString())) {
				((View) t.getParent().getParent()).performClick();
				return;
			}
		throw new AssertionError("no tile " + label);
	}

	static Class<?> nextStarted(Activity a) throws ClassNotFoundException {
		return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startShowsTilesInBuildOrderAndTheStoredPage() {
		MainActivity a = start();
		// With the default flags and no camera, seven tiles show in this order, the page is 0 and
		// the title's first child reads "1".
		assertEquals("205 207 208 210 209 211 322", labels(a));
		assertEquals(0, a.titleBar.pager.getCurrentItem());
		assertEquals("1", ((TextView) a.titleBar.getChildAt(0)).getText().toString());

		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		BuildFlags.restricted = true;
		FeatureGate.recommendEnabled = false;
		PresetStore.getInstance().put("Home.Tab", "Gallery");
		a = start();
		// With camera hardware and an app for ACTION_IMAGE_CAPTURE, tile 206 appears, since
		// FeatureFlags asks for both. With the two flags flipped, 207 and 322 are gone and 209
		// moves before 210.
		assertEquals("205 206 208 209 210 211", labels(a));
		// The stored tab "Gallery" opens page 1.
		assertEquals(1, a.titleBar.pager.getCurrentItem());
	}

	@Test
	public void photosTileOpensOneOrSeveralPickedPhotos() throws Exception {
		MainActivity a = start();
		clickTile(a, "205");
		// The photos tile asks for a pick with request code 1000.
		assertEquals(1000, requested(a).requestCode);
		Uri p1 = Uri.parse("content://p/1"), p2 = Uri.parse("content://p/2");

		a.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(p1));
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(p1, open.getData());
		assertEquals(PhotoViewActivity.class.getName(), open.getComponent().getClassName());

		clickTile(a, "205");
		requested(a);
		Intent both = new Intent();
		both.setClipData(new ClipData("", new String[] { "image/*" }, new ClipData.Item(p1)));
		both.getClipData().addItem(new ClipData.Item(p2));
		a.onActivityResult(1000, Activity.RESULT_OK, both);
		open = shadowOf(a).getNextStartedActivity();
		assertEquals("PhotoViewActivity.OPEN_MULTIPLE", open.getAction());
		// Two clip items turn into one OPEN_MULTIPLE intent carrying both URIs in EXTRA_STREAM.
		assertEquals(2, open.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

		// a cancelled pick, or a result the picker did not start, opens nothing
		clickTile(a, "205");
		requested(a);
		a.onActivityResult(1000, Activity.RESULT_CANCELED, null);
		// After the cancel no pick is pending, so this OK result is ignored just like the cancel.
		a.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(p1));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void cameraPhotoOpensAfterRecreation() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Menu action 2 starts the camera with an output URI from the app's capture provider.
		controller.get().handleMenuAction(2);
		Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.satisfied.content.pe.capture", output.getAuthority());

		controller.recreate();
		MainActivity a = controller.get();
		// After recreation the result carries no data, yet the editor opens the output URI chosen
		// before, so that URI survives the recreate.
		a.onActivityResult(1010, Activity.RESULT_OK, null);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(output, open.getData());
		assertEquals("true", open.getStringExtra("SetModified"));
		assertEquals("true", open.getStringExtra("ApplicationPrivateFile"));
		// the camera writes the photo through the app's provider; the editor reads it back
		try (java.io.OutputStream out = a.getContentResolver().openOutputStream(output)) {
			android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// An 8 by 6 PNG written to that URI comes back 8 pixels wide in the editor.
		assertEquals(8, Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get().imageView.getBitmap().getWidth());
	}

	@Test
	public void newPhotoOfTheAskedSizeOpensInTheEditor() {
		MainActivity a = start();
		clickTile(a, "208");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<TextView> fields = new ArrayList<>();
		// In tree order, the dialog's first EditText takes the width and the second takes the
		// height.
		for (TextView t : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) if (t instanceof EditText) fields.add(t);
		fields.get(0).setText("40");
		fields.get(1).setText("30");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("true", open.getStringExtra("SetModified"));
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the bounds are decoded, which is enough to check the 40 by 30 size of the created
		// file.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(open.getData().getPath(), o);
		assertEquals(40, o.outWidth);
		assertEquals(30, o.outHeight);
	}

	@Test
	public void screenTilesAndAddMenuOpenTheirScreens() throws Exception {
		MainActivity a = start();
		String[] labels = { "207", "210", "209", "211" };
		// Tiles and screens pair up by index: 207 opens FileBrowserActivity, and so on down the
		// two arrays.
		Class<?>[] screens = { FileBrowserActivity.class, BatchActivity.class, RecentPhotosActivity.class, ToolActivity.class };
		for (int i = 0; i < labels.length; i++) {
			clickTile(a, labels[i]);
			assertEquals(screens[i], nextStarted(a));
		}

		a.titleBar.getAddButton().performClick();
		ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		ListView list = popup.getListView();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) ids.append(((ListPopupMenu.Item) list.getAdapter().getItem(i)).id);
		// The add menu lists its items with ids 1, 2, 3, 4, 6, 5, 7, 8. Position 5 therefore holds
		// id 5, which opens BatchActivity and closes the popup.
		assertEquals("12346578", ids.toString());
		list.performItemClick(null, 5, 5);
		assertEquals(BatchActivity.class, nextStarted(a));
		assertFalse(popup.isShowing());
	}

	@Test
	public void galleryPageOpensTappedAndSelectedPhotos() {
		Robolectric.setupContentProvider(Media.class, "media");
		MainActivity a = start();
		SelectableGridView gallery = a.titleBar.selectionView;
		a.titleBar.getChildAt(2).performClick(); // nav button
		// The nav button moves to page 1 and stores "Gallery" as the tab; the provider's three
		// rows fill the grid.
		assertEquals(1, a.titleBar.pager.getCurrentItem());
		assertEquals("Gallery", PresetStore.getInstance().getString("Home.Tab", ""));
		assertEquals(3, gallery.uris.size());

		// A plain click opens just the tapped photo.
		gallery.onItemClick(gallery, null, 1, 1);
		assertEquals(gallery.uris.get(1), shadowOf(a).getNextStartedActivity().getData());

		// Reordering keeps all three entries.
		gallery.reorder();
		assertEquals(3, gallery.uris.size());

		// A long click starts selection with an action mode; back then clears the selection and
		// ends the mode.
		gallery.onItemLongClick(gallery, null, 0, 0);
		assertNotNull(a.titleBar.actionMode);
		gallery.onItemClick(gallery, null, 2, 2);
		a.onBackPressed();
		assertTrue(gallery.selected.isEmpty());
		assertNull(a.titleBar.actionMode);

		gallery.onItemLongClick(gallery, null, 0, 0);
		gallery.onItemClick(gallery, null, 2, 2);
		// With positions 0 and 2 selected, action item 1000 opens both in one OPEN_MULTIPLE intent
		// and ends the mode.
		a.titleBar.onActionItemClicked(a.titleBar.actionMode, new org.robolectric.fakes.RoboMenuItem(1000));
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("PhotoViewActivity.OPEN_MULTIPLE", open.getAction());
		assertEquals(2, open.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		assertNull(a.titleBar.actionMode);

		a.titleBar.getChildAt(2).performClick();
		// A second press stores an empty tab rather than dropping the key, as the default "x"
		// shows.
		assertEquals("", PresetStore.getInstance().getString("Home.Tab", "x"));
	}

	@Test
	public void drawerItemsRunAndTheStartActionRunsOnceAtStart() throws Exception {
		MainActivity a = start();
		a.findViewById(com.satisfied.content.pe.R.id.title_nav).performClick();
		ViewGroup drawer = a.findViewById(com.satisfied.content.pe.R.id.drawer_layout);
		assertEquals(View.VISIBLE, drawer.getVisibility());
		ListView list = (ListView) drawer.getChildAt(1);
		// The drawer's list is its second child and holds four items; item 1 opens BatchActivity
		// and hides the drawer.
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals(BatchActivity.class, nextStarted(a));
		assertEquals(View.GONE, drawer.getVisibility());

		PresetStore.getInstance().put("Settings.StartAction", "6");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		List<String> started = new ArrayList<>();
		for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null;) started.add("" + i.getComponent());
		// Start action 6 runs while the activity is set up, so RecentPhotosActivity is among the
		// intents it starts.
		assertTrue(started.toString().contains(RecentPhotosActivity.class.getName()));
		c.pause().resume();
		// Resuming again starts nothing, so the start action runs once per created activity.
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	@Test
	public void storagePermissionIsAskedOncePerInstance() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = controller.get();
		ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
		// The storage permission is asked with request code 2000.
		assertEquals(2000, request.requestCode);
		controller.pause().resume();
		// Pause and resume do not ask again; the request object stays the same.
		assertSame(request, shadowOf(a).getLastRequestedPermission());
		controller.recreate();
		// A recreated activity asks again, so the asked state lives in the instance.
		assertNotSame(request, shadowOf(controller.get()).getLastRequestedPermission());
		assertNotNull(shadowOf(controller.get()).getLastRequestedPermission());
	}

	@Test
	public void backClosesDrawerThenSelectionThenAsksToExit() {
		Robolectric.setupContentProvider(Media.class, "media");
		MainActivity a = start();
		a.findViewById(com.satisfied.content.pe.R.id.title_nav).performClick();
		// With the drawer open, back only closes it.
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(com.satisfied.content.pe.R.id.drawer_layout).getVisibility());
		a.onBackPressed();
		// With no drawer and no selection, back shows an exit prompt, and the activity keeps
		// running until the prompt's positive button is pressed.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertFalse(a.isFinishing());
		click(prompt, AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void recommendTileSharesTheApp() {
		MainActivity a = start();
		clickTile(a, "322");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND intent whose text is the app's name.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(ResourceUtil.getAppName(), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
