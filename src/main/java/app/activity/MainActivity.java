/*
 * Home screen activity that builds a two-page pager holding a grid of action tiles and a
 * multi-select photo gallery, plus an optional drawer, a title bar and an ad banner, and routes
 * tile, popup and drawer choices to pickers, the camera or other screens. Action ids 1 to 8 are
 * shared by the tiles, the add-button popup and handleMenuAction. Request codes 1000 (gallery
 * pick) and 1010 (camera) tie the started pickers to onActivityResult, which opens one or several
 * photos in PhotoViewActivity. The nested TitleBar takes over the pager and gallery once
 * setupPager runs, swaps its controls per page, remembers the last page under "Home.Tab" and
 * drives the gallery's selection action mode. Back presses go through the drawer, the gallery
 * selection and an exit prompt in that order, with exitPending and pendingTask carrying state from
 * the prompt's answer to the next press.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import app.activity.home.FeatureGate;
import app.activity.widget.ToolGrid;
import app.application.PermissionHelper;
import ad.view.AdBannerView;
import core.ads.ExitHelper;
import app.activity.BaseActivity;
import common.prefs.PresetStore;
import lib.ui.widget.LPageLayout;
import lib.ui.widget.ListAdapterBase;
import lib.ui.widget.ListPopupMenu;
import lib.ui.widget.ViewUtils;
import product.build.config.edition.flags.FeatureFlags;
import app.pattern.ResourceUtil;
import core.util.BuildFlags;
import core.util.DisplayUtil;
import util.text.TemplateText;

import us.pixomatic.pixomatic.tutorials.obsolete.LinenActivity;

/**
 * Registers itself as both the ExitHelper and the PermissionHelper callback: onExitResult receives
 * the exit prompt's answer and onPermissionRequested the permission notice.
 */
public class MainActivity extends BaseActivity implements ExitHelper.Callback, PermissionHelper.Callback {
	private AdBannerView adBanner;

	/**
	 * Created in initLayout, and nearly every lifecycle method below dereferences it, so
	 * initLayout must run in onCreate before any of them.
	 */
	TitleBar titleBar;

	private SelectableGridView selectionView;
	private ToolGrid toolGrid;

	/**
	 * Created with the activity rather than in initLayout, so saveState and restoreState can use
	 * it at any time; it launches the 1010 camera request and later supplies the captured URI.
	 */
	private ImagePicker imagePicker = new ImagePicker();
	private ExitHelper exitHelper;
	private PermissionHelper permissionHelper;

	private boolean exitPending = false; // set once the exit prompt has been shown
	/**
	 * Set by onPermissionRequested; it is run and cleared only by the back press that closes the
	 * activity after the exit prompt was shown.
	 */
	private PendingTask pendingTask = null;

	/**
	 * Forwards to the same ToolMenu call as selectDrawerItem but discards its boolean result.
	 */
	public void onDrawerItemSelected(int itemId) {
		ToolMenu.selectDrawerItem(this, itemId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper must exist before initLayout, because its access check decides the mode of
		// the banner and of the exit helper.
		permissionHelper = new PermissionHelper(this);

		boolean hasAccess = permissionHelper.hasAccess();
		// The negated access flag becomes hasNoWriteAccess, which initLayout passes on to
		// AdBannerView and ExitHelper.
		initLayout(!hasAccess);

		LinenActivity.attach(this);
	}

	/**
	 * Starting at -1 makes the first refreshLayout call apply the sizes for any density other than
	 * -1; after that, the resize block runs again only when the density changes.
	 */
	private int lastDensity = -1;

	/**
	 * An instance field that is never saved, so a recreated activity starts at false and asks
	 * again.
	 */
	private boolean permissionRequested = false;

	/**
	 * onResume can run many times, so this flag limits the permission request to the first ready
	 * resume of this instance.
	 */
	private void requestPermissionOnce() {
		if (permissionRequested) return;

		permissionRequested = true;

		permissionHelper.request(this, this);
	}

	private void refreshLayout() {
		final int density = DisplayUtil.getDensity(this);
		if (density != lastDensity) {
			lastDensity = density;

			// resize the item images
			int thumbWidth = ResourceUtil.getDimension(this, com.satisfied.content.pe.R.dimen.tile_image_width);
			int thumbHeight = ResourceUtil.getDimension(this, com.satisfied.content.pe.R.dimen.tile_image_height);

			// Only tiles that have an image view with layout params are touched, and
			// setLayoutParams is called only when a size actually differs, so unchanged tiles are
			// not laid out again.
			View[] views = toolGrid.getViews();
			for (View view : views) {
				View imageView = view.findViewById(com.satisfied.content.pe.R.id.image_view);
				if (imageView != null) {
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					if (params != null) {
						if (params.width != thumbWidth || params.height != thumbHeight) {
							params.width = thumbWidth;
							params.height = thumbHeight;
							imageView.setLayoutParams(params);
						}
					}
				}
			}

			// recalculate drawer menu width
			int menuWidth = ResourceUtil.getDimension(this, com.satisfied.content.pe.R.dimen.widget_drawer_width);
			LinearLayout drawerLayout = (LinearLayout)findViewById(com.satisfied.content.pe.R.id.drawer_layout);
			{
				ViewGroup.LayoutParams params = drawerLayout.getLayoutParams();
				if (params != null) {
					if (params.width != menuWidth) {
						params.width = menuWidth;
						drawerLayout.setLayoutParams(params);
					}
				}
			}
		}

		// These two calls run on every refresh, not only after a density change, so a rotation at
		// the same density still updates the title and the grid orientation.
		titleBar.refreshTitle();
		toolGrid.setLandscape(isLandscape());
	}

	/**
	 * The ids match those given to createActionItem and to the popup in showAddMenu, and any other
	 * id does nothing; id 8 (sort) is offered only by the popup.
	 */
	final void handleMenuAction(int inId) {
		if (inId == 1) {
			//gallery
			if (BuildFlags.restricted) {
				// Both picker variants use request code 1000 and the tag "Main", which are the
				// values onActivityResult passes to getUris.
				ActivityResults.startPicker(this, 1000, true, "@MAIN_GET_PHOTOS", "Main");
			} else {
				ActivityResults.startPickerLegacy(this, 1000, true, "@MAIN_GET_PHOTOS", "Main");
			}
		} else if (inId == 2) {
			//start camera
			imagePicker.launch(this, 1010, true);
		} else if (inId == 3) {
			//start file browser
			startActivity(new Intent(this, FileBrowserActivity.class));
		} else if (inId == 4) {
			//new photo
			NewPhotoDialog.show(this, new MainNewPhotoListener(this));
		} else if (inId == 5) {
			//batch
			startActivity(new Intent(this, BatchActivity.class));
		} else if (inId == 6) {
			//recent files
			startActivity(new Intent(this, RecentPhotosActivity.class));
		} else if (inId == 7) {
			//tools
			startActivity(new Intent(this, ToolActivity.class));
		} else if (inId == 8) {
			//sort
			selectionView.reorder();
		}
	}

	@Override
	public boolean selectDrawerItem(int inId) {
		return ToolMenu.selectDrawerItem(this, inId);
	}

	@Override
	public void onExitResult(int state) {
		// State 1 closes the whole task; finishAndRemoveTask needs API 21, so older releases fall
		// back to finishing every activity in this task affinity.
		if (state == 1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				finishAndRemoveTask();
			} else {
				ActivityCompat.finishAffinity(this);
			}
			return;
		}
		// Staying lets the next back press close the drawer or selection, or ask again.
		exitPending = false;
		// State 2 also hides the banner and calls prepare on the exit helper again before its next
		// use.
		if (state == 2) {
			adBanner.hide();
			exitHelper.prepare(this);
		}

		// Runs for every state except 1; the window state is applied only when the feature flag is
		// on and canApplyWindowState agrees.
		WindowHelper.update(this, FeatureFlags.windowStateEnabled && canApplyWindowState());
	}

	@Override
	public void onPermissionRequested() {
		// Turns off automatic gallery selection on later resumes and queues a task for the back
		// press that closes the activity after the exit prompt.
		titleBar.setAutoSelect(false);
		pendingTask = new PendingTask(this);
	}

	@Override
	protected void onDestroy() {
		// The gallery view and the banner are released before the base class teardown.
		titleBar.release();

		adBanner.destroy();

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1000 with tag "Main" is tried first; only when it yields no URIs is the
		// camera code 1010 checked, and a successful capture is opened with both flags set, so it
		// carries the SetModified and ApplicationPrivateFile extras.
		ArrayList<Uri> uris = ActivityResults.getUris(1000, requestCode, resultCode, data, "Main");
		if (uris != null && uris.size() > 0) {
			// A single URI goes through the plain VIEW intent with no extras, while two or more go
			// through the OPEN_MULTIPLE action with every URI in EXTRA_STREAM.
			if (uris.size() == 1) {
				// open one photo
				openPhoto(uris.get(0), false, false);
			} else {
				// open multiple photos
				openPhotos(uris);
			}
		} else if (requestCode == 1010 && resultCode == RESULT_OK) {
			// open the image taken by the camera
			openPhoto(imagePicker.getCapturedUri(this), true, true);
		}
	}

	@Override
	public void onBackPressed() {
		// The exit prompt was shown on an earlier back press and not answered with stay, so this
		// press closes the activity without asking again.
		if (exitPending) {
			// the exit prompt was already shown; close now
			super.onBackPressed();

			// The queued task runs after the activity has started finishing, and the field is
			// cleared so the task cannot run twice.
			if (pendingTask != null) {
				pendingTask.execute();
				pendingTask = null;
			}
			return;
		}

		// The order matters: an open drawer, then an active gallery selection, then the exit
		// prompt each consume the press before the activity is allowed to close.
		if (closeDrawer(0)) {
			// drawer was open and is closed now
			return;
		}

		// gallery page is shown and consumed the back press
		if (titleBar.hasGallerySelection()) return;

		// show the exit prompt if there is one
		if (exitHelper.showOnExit(this, this)) {
			// Marks the prompt as showing; onExitResult clears this for any answer except 1, and
			// answer 1 has already finished the task.
			exitPending = true;
			return;
		}

		// exit now
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		// Stops the gallery view before the base class stop.
		titleBar.stop();
		super.onStop();
	}

	@Override
	public void onLayoutRefresh() {
		// Runs the base class refresh first, then this screen's density-dependent sizes and title
		// state.
		super.onLayoutRefresh();

		refreshLayout();
	}

	@Override
	public void onReload() {
		super.onReload();

		adBanner.pause();
		adBanner.resume();
	}

	@Override
	protected void onPause() {
		// Pauses the gallery and the banner before the base class pause, the mirror of onResume,
		// which resumes them after it.
		titleBar.pause();

		adBanner.pause();

		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restores the picker's saved state, so a camera result arriving after recreation can
		// still be resolved through getCapturedUri.
		imagePicker.restoreState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The configured start action runs on the first resume only (see BaseActivity).
		selectStartDrawerItem();

		adBanner.resume();

		// The permission request and gallery resume wait until isReady. The banner resume above
		// runs on every resume.
		if (isReady()) {
			// Both the one-time permission request and the gallery resume wait for isReady.
			requestPermissionOnce();

			// Auto-selects gallery items unless onPermissionRequested turned that off, and
			// refreshes the gallery when it is the page on screen.
			titleBar.resume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		imagePicker.saveState(outState);
	}

	@Override
	public List<DrawerItem> getDrawerItems() {
		if (hasDrawer()) return null;

		return ToolMenu.getDrawerItems(this);
	}

	//////////////////////////////
	// PRIVATE METHODS
	//////////////////////////////

	private void initLayout(final boolean hasNoWriteAccess) {
		// inflate the main layout
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent; setContentView below attaches it, and both the content layout
		// and the drawer layout are looked up inside it.
		final View rootView = inflater.inflate(com.satisfied.content.pe.R.layout.activity_frame, null);
		final LinearLayout contentLayout = (LinearLayout)rootView.findViewById(com.satisfied.content.pe.R.id.content_layout);

		setTitleBarEnabled(false);

		setContentView(rootView);

		// set up the drawer panel if one is used
		setupDrawer((LinearLayout)rootView.findViewById(com.satisfied.content.pe.R.id.drawer_layout));

		// The title bar is built before the pager and gallery exist; its pager and selectionView
		// fields stay null until setupPager runs near the end of this method.
		titleBar = new TitleBar(this);
		titleBar.getAddButton().setOnClickListener(new MainAddButtonListener(this));
		setTitleCenterView(titleBar);

		LPageLayout pager = new LPageLayout(this);
		// A zero height with weight 1 gives the pager all the vertical space the banner, added
		// later with WRAP_CONTENT, leaves free.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
		contentLayout.addView(pager, params);

		// create tools view
		ArrayList<View> items = new ArrayList<View>();

		// The gallery tile (action 1) is always present and always first.
		items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_photos, 205, 1));

		// Camera tile rule: with requireCamera, it depends only on hasCamera; otherwise, with
		// verifyCameraIntent off, it is always shown; otherwise it is shown only when a camera
		// exists and some activity can handle IMAGE_CAPTURE.
		boolean hasCameraAccess;
		if (FeatureFlags.requireCamera) {
			hasCameraAccess = DisplayUtil.hasCamera(this);
		} else if (!FeatureFlags.verifyCameraIntent) {
			hasCameraAccess = true;
		} else if (DisplayUtil.hasCamera(this)) {
			Intent cameraIntent = new Intent();
			cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
			hasCameraAccess = DisplayUtil.canHandle(this, cameraIntent);
		} else {
			hasCameraAccess = false;
		}

		if (hasCameraAccess) {
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_camera, 206, 2));
		}
		// Restricted builds drop the file browser tile and use a different order (new, recent,
		// batch, tool) than the full set (file browser, new, batch, recent, tool).
		if (!BuildFlags.restricted) {
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_file_browser, 207, 3));
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_new, 208, 4));
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_batch, 210, 5));
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_recent, 209, 6));
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_tool, 211, 7));
		} else {
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_new, 208, 4));
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_recent, 209, 6));
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_batch, 210, 5));
			items.add(createActionItem(com.satisfied.content.pe.R.drawable.main_tool, 211, 7));
		}

		// The optional recommend tile fills the "app_name" placeholder of string 322 with string 1
		// and runs MainRecommendAction when tapped.
		if (FeatureGate.isRecommendEnabled()) {
			TemplateText itemTitle = new TemplateText(ResourceUtil.getString(this, 322));
			itemTitle.set("app_name", ResourceUtil.getString(this, 1));

			Runnable callback = new MainRecommendAction(this);
			items.add(createCustomActionItem(com.satisfied.content.pe.R.drawable.main_recommend, itemTitle.build(), callback));
		}

		// rowCount is itemCount divided by the column count, rounded up, and columnCount is
		// itemCount halved, rounded up; for example, 8 tiles give 3 columns, rowCount 2+1=3 and
		// columnCount 4, while 5 tiles give 2 columns, rowCount 3 and columnCount 3.
		int itemCount = items.size();
		int numberOfColumns = (itemCount > 6 ? 3 : 2);
		int rowCount = (itemCount / numberOfColumns) + (itemCount % numberOfColumns == 0 ? 0 : 1);
		int columnCount = (itemCount / 2) + (itemCount % 2 == 0 ? 0 : 1);
		toolGrid = new ToolGrid(this, items, rowCount, columnCount);
		// The tool grid is added first, so it is page 0 of the pager.
		pager.addView(toolGrid);

		{
			// A one-element array, so the listener gets a slot whose element it can replace.
			String[] textHolder = {""};

			selectionView = new SelectableGridView(this);
			selectionView.setMultiSelectionEnabled(true);
			selectionView.setOnEventListener(new MainGalleryEventListener(this, textHolder));

			// Added second, so the gallery is page 1, the page that getCurrentItem() == 1 tests
			// for throughout TitleBar.
			pager.addView(selectionView);
		}

		{
			// Added after the pager, so the banner sits below it in the content layout.
			adBanner = new AdBannerView(this, 1, hasNoWriteAccess);
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(adBanner, params);
		}

		exitHelper = new ExitHelper(this, hasNoWriteAccess);

		// selectionView must be created before this call. refreshLayout comes last because it uses
		// toolGrid and titleBar.
		titleBar.setupPager(pager, selectionView);

		refreshLayout();
	}

	/**
	 * Wraps an inflated tile in a vertical, centered LinearLayout that receives the clicks; label
	 * is a string id read through ResourceUtil.getString.
	 */
	private View createActionItem(int drawable, int label, int actionId) {
		// create top layout (icon + text layout)
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		LayoutInflater inflater = LayoutInflater.from(this);
		View actionView = inflater.inflate(com.satisfied.content.pe.R.layout.tile, null);

		// Lets the tile show the pressed and focused state of the clickable wrapper around it.
		actionView.setDuplicateParentStateEnabled(true);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(actionView, params);

		// create drawable
		ColorStateList color = ResourceUtil.getColorStateList(this, com.satisfied.content.pe.R.attr.myListActionColor);

		ImageView imageView = (ImageView)actionView.findViewById(com.satisfied.content.pe.R.id.image_view);
		// One color state list tints both the icon and the text, so both follow the wrapper's
		// state together.
		Drawable icon = ResourceUtil.getTintedDrawable(this, drawable, color);
		imageView.setImageDrawable(icon);

		TextView textView = (TextView)actionView.findViewById(com.satisfied.content.pe.R.id.text_view);
		textView.setText(ResourceUtil.getString(this, label));
		textView.setTextColor(color);

		// The listener carries the action id, which uses the same numbering as handleMenuAction.
		layout.setOnClickListener(new MainActionClickListener(this, actionId));
		return layout;
	}

	/**
	 * Same tile layout as createActionItem, but it takes a ready-made label string and a Runnable
	 * to call instead of an action id.
	 */
	private View createCustomActionItem(int drawable, final String label, final Runnable listener) {
		// create top layout (icon + text layout)
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		LayoutInflater inflater = LayoutInflater.from(this);
		View actionView = inflater.inflate(com.satisfied.content.pe.R.layout.tile, null);

		actionView.setDuplicateParentStateEnabled(true);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(actionView, params);

		// create drawable
		ColorStateList color = ResourceUtil.getColorStateList(this, com.satisfied.content.pe.R.attr.myListActionColor);

		ImageView imageView = (ImageView)actionView.findViewById(com.satisfied.content.pe.R.id.image_view);
		Drawable icon = ResourceUtil.getTintedDrawable(this, drawable, color);
		imageView.setImageDrawable(icon);

		TextView textView = (TextView)actionView.findViewById(com.satisfied.content.pe.R.id.text_view);
		textView.setText(label);
		textView.setTextColor(color);

		layout.setOnClickListener(new MainCustomActionClickListener(this, listener));
		return layout;
	}

	private void setupDrawer(LinearLayout layout) {
		// Without a drawer the drawer layout is left empty.
		if (!hasDrawer()) return;

		LinearLayout headerView = (LinearLayout)LayoutInflater.from(this).inflate(com.satisfied.content.pe.R.layout.drawer_header, null);

		int startColor = ResourceUtil.getColor(this, com.satisfied.content.pe.R.attr.myDrawerHeaderColor);
		int endColor = ResourceUtil.getColor(this, com.satisfied.content.pe.R.attr.myDrawerBackgroundColor);
		int[] colors = new int[] { startColor, endColor };

		// The gradient's start color is placed at the leading edge, so it runs right to left in
		// RTL layouts.
		GradientDrawable.Orientation gradientOrientation = ResourceUtil.isRtl(this) ? GradientDrawable.Orientation.RIGHT_LEFT : GradientDrawable.Orientation.LEFT_RIGHT;
		final GradientDrawable background = new GradientDrawable(gradientOrientation, colors);
		background.setCornerRadius(0f);

		headerView.setBackground(background);

		MainDrawerHeaderListener headerListener = new MainDrawerHeaderListener(this);
		headerView.findViewById(com.satisfied.content.pe.R.id.icon).setOnClickListener(headerListener);

		{
			TextView titleView = (TextView)headerView.findViewById(com.satisfied.content.pe.R.id.title);
			// Upper-casing with Locale.US keeps the case mapping the same whatever the device
			// locale is.
			titleView.setText(ResourceUtil.getAppName().toUpperCase(Locale.US));
			ViewUtils.setTextSize(titleView, ResourceUtil.dpToPx(this, 18));
			titleView.setOnClickListener(headerListener);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(headerView, params);

		// add main menu
		final List<DrawerItem> items = ToolMenu.getDrawerItems(this);

		// The adapter and the item listener share the same adapter, so a click resolves the row
		// that was drawn.
		final DrawerAdapter adapter = new DrawerAdapter(items);

		ListView listView = ViewUtils.createListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MainDrawerItemListener(this, adapter));
		{
			// Weight 1 with zero height lets the list fill what the header leaves, 8dp below it.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
			params.topMargin = ResourceUtil.dpToPx(this, 8);
			layout.addView(listView, params);
		}
	}

	/**
	 * The gallery is paused before leaving; both extras are the string "true" and are added only
	 * when their flag is set.
	 */
	private void openPhoto(Uri uri, boolean hasSaved, boolean isCameraFile) {
		titleBar.pause();

		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		if (hasSaved) intent.putExtra("SetModified", "true");
		if (isCameraFile) intent.putExtra("ApplicationPrivateFile", "true");
		startActivity(intent);
	}

	private void openPhotos(ArrayList<Uri> uris) {
		titleBar.pause();

		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.setAction("PhotoViewActivity.OPEN_MULTIPLE");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		startActivity(intent);
	}

	//////////////////////////////
	// INNER CLASSES
	//////////////////////////////

	static class DrawerAdapter extends ListAdapterBase {
		/**
		 * Kept as passed in; getCount and getItem read it directly.
		 */
		private List<DrawerItem> items;

		public DrawerAdapter(List<DrawerItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The ids are simply the row positions.
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row stores its holder in the view tag, and a reused
			// convertView gets its holder back from that tag instead of calling findViewById
			// again.
			Context context = parent.getContext();
			DrawerItemHolder holder;
			View rowView;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				rowView = inflater.inflate(com.satisfied.content.pe.R.layout.drawer_row, null);

				holder = new DrawerItemHolder();

				holder.icon = (ImageView)rowView.findViewById(com.satisfied.content.pe.R.id.icon);
				holder.title = (TextView)rowView.findViewById(com.satisfied.content.pe.R.id.title);

				rowView.setTag(holder);
			} else {
				rowView = convertView;
				holder = (DrawerItemHolder)rowView.getTag();
			}

			DrawerItem item = (DrawerItem)getItem(position);
			// A row whose holder or item is null is returned without being filled.
			if (holder != null && item != null) {
				ColorStateList color = ResourceUtil.getColorStateList(context, com.satisfied.content.pe.R.attr.myListActionColor);
				Drawable icon = ResourceUtil.getTintedDrawable(context, item.icon, color);
				holder.icon.setImageDrawable(icon);

				holder.title.setText(item.title);
			}

			return rowView;
		}

		/**
		 * Caches the row's two child views for reuse.
		 */
		private static class DrawerItemHolder {
			public ImageView icon;
			public TextView title;
		}
	}

	/**
	 * Toolbar that holds the title text, a page-specific control row and a nav button, and acts as
	 * the ActionMode callback for gallery selection.
	 */
	static class TitleBar extends ToolbarBase implements ActionMode.Callback {
		/**
		 * Set only by setupPager; release, pause, resume and stop dereference these fields, so
		 * they must not be called before it.
		 */
		LPageLayout pager;
		SelectableGridView selectionView;
		private LinearLayout toolbarLayout;
		private TextView titleView;
		private ImageButton refreshButton, addButton, navButton;
		ActionMode actionMode;
		/**
		 * Cleared by onPermissionRequested through setAutoSelect; resume reads it.
		 */
		private boolean autoSelect = true;

		public TitleBar(Context context) {
			super(context);

			setTitleText(ResourceUtil.getString(context, 1));
		}

		public void release() {
			selectionView.destroy();
		}

		public void pause() {
			selectionView.pause();
		}

		public void resume() {
			// Auto-selection may run on either page, but a refresh happens only while the gallery
			// page is showing.
			if (autoSelect) selectionView.selectAutomatically();
			if (pager.getCurrentItem() == 1) selectionView.refresh();
		}

		public void stop() {
			selectionView.stop();
		}

		@Override
		protected void initViews(Context context) {
			toolbarLayout = new LinearLayout(context);
			toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
			addView(toolbarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

			titleView = ViewUtils.createTextView(context, Gravity.CENTER);
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			// Weight 1 lets the title take all the width the buttons leave.
			toolbarLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

			final LinearLayout.LayoutParams iconButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			{
				refreshButton = new ImageButton(context);
				refreshButton.setImageDrawable(ResourceUtil.getIcon(context, com.satisfied.content.pe.R.drawable.ic_refresh));
				refreshButton.setBackgroundResource(com.satisfied.content.pe.R.drawable.widget_control_bg);
				refreshButton.setOnClickListener(new TitleBarRefreshListener(this));
				toolbarLayout.addView(refreshButton, iconButtonLayoutParams);
			}
			{
				addButton = new ImageButton(context);
				addButton.setImageDrawable(ResourceUtil.getIcon(context, com.satisfied.content.pe.R.drawable.ic_plus));
				addButton.setBackgroundResource(com.satisfied.content.pe.R.drawable.widget_control_bg);
				// No listener here; MainActivity attaches MainAddButtonListener through
				// getAddButton.
				toolbarLayout.addView(addButton, iconButtonLayoutParams);
			}
			{
				navButton = new ImageButton(context);
				navButton.setBackgroundResource(com.satisfied.content.pe.R.drawable.widget_control_bg);
				navButton.setOnClickListener(new TitleBarNavListener(this));
				// Added to the toolbar itself rather than to toolbarLayout, so it stays visible on
				// the tools page while toolbarLayout is GONE.
				addView(navButton, iconButtonLayoutParams);
			}
		}

		/**
		 * The gallery page shows the control row and a home icon, and the tools page shows the
		 * title and a gallery icon; with init set, neither the refresh nor the write of "Home.Tab"
		 * happens.
		 */
		final void updateTab(boolean init) {
			if (pager.getCurrentItem() == 1) {
				setTitleTextVisible(false);

				navButton.setImageDrawable(ResourceUtil.getIcon(getThemedContext(), com.satisfied.content.pe.R.drawable.ic_nav_home));

				toolbarLayout.setVisibility(VISIBLE);

				if (!init) selectionView.refresh();
				// Writes the value that setupPager compares with "Gallery" on the next start.
				if (!init) PresetStore.getInstance().put("Home.Tab", "Gallery");
			} else {
				setTitleTextVisible(true);

				navButton.setImageDrawable(ResourceUtil.getIcon(getThemedContext(), com.satisfied.content.pe.R.drawable.ic_nav_gallery));

				toolbarLayout.setVisibility(GONE);

				if (!init) PresetStore.getInstance().put("Home.Tab", "");
			}
		}

		public void setAutoSelect(boolean autoSelect) {
			this.autoSelect = autoSelect;
		}

		@Override
		protected void onLayoutChanged() {
			super.onLayoutChanged();

			// All three buttons share the base class minimum width, recomputed on every layout
			// change.
			int minWidth = getMinButtonWidth();

			refreshButton.setMinimumWidth(minWidth);
			addButton.setMinimumWidth(minWidth);
			navButton.setMinimumWidth(minWidth);
		}

		public View getAddButton() {
			return addButton;
		}

		public boolean hasGallerySelection() {
			// The gallery is asked to cancel only on page 1, because && skips the call on page 0;
			// the result says whether the back press was consumed.
			return pager.getCurrentItem() == 1 && selectionView.cancelSelection();
		}

		public void setupPager(LPageLayout pager, SelectableGridView selectionView) {
			this.pager = pager;
			this.selectionView = selectionView;
			this.selectionView.setOnSelectionEventListener(new TitleBarSelectionListener(this));

			// Opens the gallery page only when the stored value is exactly "Gallery", and any
			// other value opens the tools page.
			boolean showGallery = "Gallery".equals(PresetStore.getInstance().getString("Home.Tab", ""));
			this.pager.setCurrentItem(showGallery ? 1 : 0);
			updateTab(true);
			// Attached only after the first page is set and updateTab(true) has run.
			this.pager.setOnPageChangeListener(new TitleBarPageListener(this));
		}

		public void setPageTitle(String title) {
			titleView.setText(title);
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// The single apply item uses id 1000, the id onActionItemClicked checks for.
			MenuItem menuItem = menu.add(0, 1000, 0, "");
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menuItem.setIcon(ResourceUtil.getDrawable(getThemedContext(), com.satisfied.content.pe.R.drawable.ic_menu_apply));

			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Ends the gallery's selection and drops the mode reference, both when the mode is
			// finished by apply and when it is dismissed.
			selectionView.endSelection(true);
			actionMode = null;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells ActionMode that the menu needs no update.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch(item.getItemId()) {
			case 1000:
				// Applies the selection first; mode.finish() then leads to onDestroyActionMode,
				// which ends the selection.
				selectionView.applySelection();
				mode.finish();
				return true;
			}

			return false;
		}
	}

	/**
	 * Popup items use the same ids as the tiles and add 8 (sort); the labels are string ids 205 to
	 * 211 and 232.
	 */
	private void showAddMenu(Context context, View view) {
		ListPopupMenu popupMenu = new ListPopupMenu(context);
		ArrayList<ListPopupMenu.Item> items = new ArrayList<>();
		ColorStateList colors = ResourceUtil.getTintList(context);

		items.add(new ListPopupMenu.Item(1, ResourceUtil.getString(context, 205),
				ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.main_photos, colors)));
		boolean hasCamera = DisplayUtil.hasCamera(context);
		// Unlike the tile rule in initLayout, the camera entry is dropped only when requireCamera
		// is set and no camera exists.
		if (!FeatureFlags.requireCamera || hasCamera) {
			items.add(new ListPopupMenu.Item(2, ResourceUtil.getString(context, 206),
					ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.main_camera, colors)));
		}
		if (!BuildFlags.restricted) {
			items.add(new ListPopupMenu.Item(3, ResourceUtil.getString(context, 207),
					ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.main_file_browser, colors)));
		}
		items.add(new ListPopupMenu.Item(4, ResourceUtil.getString(context, 208),
				ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.main_new, colors)));
		items.add(new ListPopupMenu.Item(6, ResourceUtil.getString(context, 209),
				ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.main_recent, colors)));
		items.add(new ListPopupMenu.Item(5, ResourceUtil.getString(context, 210),
				ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.main_batch, colors)));
		items.add(new ListPopupMenu.Item(7, ResourceUtil.getString(context, 211),
				ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.main_tool, colors)));
		items.add(new ListPopupMenu.Item(8, ResourceUtil.getString(context, 232),
				ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.ic_sort, colors)));

		// A fixed 200dp menu width and 24dp icons, converted to pixels for this context.
		int menuWidth = ResourceUtil.dpToPx(context, 200);
		int iconSize = ResourceUtil.dpToPx(context, 24);

		// size the icons and hand the items to the menu
		int itemCount = items.size();
		ListPopupMenu.Item[] menuItems = new ListPopupMenu.Item[itemCount];
		for (int i = 0; i < itemCount; i++) {
			ListPopupMenu.Item item = items.get(i);
			// Every icon gets the same square bounds before the array is handed to the menu.
			item.icon.setBounds(0, 0, iconSize, iconSize);
			menuItems[i] = item;
		}
		popupMenu.setItems(menuItems, menuWidth, new MainAddMenuListener(this));
		popupMenu.show(view);
	}

	/**
	 * Package-level static entry points that forward to the private showAddMenu, openPhoto and
	 * openPhotos, so other code in this package can reach them.
	 */
	static void callShowAddMenu(MainActivity activity, Context context, View view) {
		activity.showAddMenu(context, view);
	}

	static void callOpenPhoto(MainActivity activity, Uri uri, boolean hasSaved, boolean isCameraFile) {
		activity.openPhoto(uri, hasSaved, isCameraFile);
	}

	static void callOpenPhotos(MainActivity activity, ArrayList<Uri> uris) {
		activity.openPhotos(uris);
	}
}
