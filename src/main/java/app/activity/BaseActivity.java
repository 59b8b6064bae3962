package app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.satisfied.content.pe.R;

import java.util.List;

import app.pattern.PatternBitmap;
import app.pattern.ResourceUtil;
import common.prefs.PresetStore;
import core.error.FileDeleteException;
import core.media.MediaScanner;

/**
 * Base of the app's screens. The window (layout activity_frame) is a title bar, the content layout
 * and a side drawer, which the screens with a drawer (the main ones) open from the title bar.
 */
public class BaseActivity extends Activity {
	private static boolean patternReady = false;

	private boolean titleBarEnabled = true;
	private String titleText = "";
	private boolean startActionRun; // the stored drawer item runs once per start, not on each resume

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActionRun = savedInstanceState != null;
		PresetStore.init(this);
		MediaScanner.init(this);
		if (!patternReady) {
			PatternBitmap.init();
			patternReady = true;
		}
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_frame, null));
	}

	/**
	 * The view holds the ids of layout activity_frame; the title bar and drawer are set up in it.
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);

		ImageButton navButton = findViewById(R.id.title_nav);
		if (hasDrawer()) {
			navButton.setImageDrawable(ResourceUtil.getIcon(this, R.drawable.ic_drawer));
			navButton.setOnClickListener(v -> toggleDrawer());
		} else if (!isMainActivity()) {
			navButton.setImageDrawable(ResourceUtil.getIcon(this, R.drawable.ic_back));
			navButton.setOnClickListener(v -> onBackPressed());
		} else {
			navButton.setVisibility(View.GONE);
		}

		View menuButton = findViewById(R.id.title_menu);
		menuButton.setVisibility(hasDrawer() ? View.GONE : View.VISIBLE);
		menuButton.setOnClickListener(this::showMenu);

		setTitleText(titleText);
		setTitleBarEnabled(titleBarEnabled);

		List<DrawerItem> items = hasDrawer() ? getDrawerItems() : null;
		if (items != null) {
			LinearLayout drawer = findViewById(R.id.drawer_layout);
			for (DrawerItem item : items) {
				TextView row = new TextView(this);
				row.setText(item.title);
				row.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtil.getIcon(this, item.icon), null, null, null);
				row.setCompoundDrawablePadding(ResourceUtil.dpToPx(this, 16));
				int pad = ResourceUtil.dpToPx(this, 16);
				row.setPadding(pad, pad, pad, pad);
				row.setOnClickListener(v -> {
					closeDrawer(0);
					selectDrawerItem(item.id);
				});
				drawer.addView(row);
			}
		}
	}

	private void showMenu(View anchor) {
		List<DrawerItem> items = getDrawerItems();
		if (items == null) return;
		PopupMenu menu = new PopupMenu(this, anchor);
		for (DrawerItem item : items) menu.getMenu().add(0, item.id, 0, item.title);
		menu.setOnMenuItemClickListener(menuItem -> selectDrawerItem(menuItem.getItemId()));
		menu.show();
	}

	private void toggleDrawer() {
		View drawer = findViewById(R.id.drawer_layout);
		if (!closeDrawer(0)) drawer.setVisibility(View.VISIBLE);
	}

	/** Closes the drawer; true if it was open. */
	public boolean closeDrawer(int unused) {
		View drawer = findViewById(R.id.drawer_layout);
		if (drawer == null || drawer.getVisibility() != View.VISIBLE) return false;
		drawer.setVisibility(View.GONE);
		return true;
	}

	public LinearLayout getContentLayout() {
		return findViewById(R.id.content_layout);
	}

	public void setTitleText(String text) {
		titleText = text;
		((TextView) findViewById(R.id.title_text)).setText(text);
	}

	/** False hides the default title text; a view set by setTitleCenterView takes its place. */
	public void setTitleBarEnabled(boolean enabled) {
		titleBarEnabled = enabled;
		View titleView = findViewById(R.id.title_text);
		if (titleView != null) titleView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTitleCenterView(View view) {
		ViewGroup center = findViewById(R.id.title_center);
		center.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	/** Main screens have the drawer; the others get a back button in the title bar. */
	protected boolean isMainActivity() {
		return true;
	}

	public boolean hasDrawer() {
		return isMainActivity();
	}

	/** The entries of the drawer, or of the title bar menu without a drawer; null for none. */
	public List<DrawerItem> getDrawerItems() {
		return null;
	}

	/** Runs the action of a drawer or menu entry; true if the id is known. */
	public boolean selectDrawerItem(int itemId) {
		return false;
	}

	/** Selects the stored drawer item on the first resume only, so returning here stays here. */
	final void selectStartDrawerItem() {
		if (startActionRun) return;
		startActionRun = true;
		selectDrawerItem(Settings.getDrawerItemId());
	}

	public boolean isReady() {
		return !isFinishing();
	}

	public boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	// a window state (full screen) does not suit a split screen
	public boolean canApplyWindowState() {
		return Build.VERSION.SDK_INT < 24 || !isInMultiWindowMode();
	}

	/** Called after a display change (rotation, size, density); the activity is not recreated. */
	public void onLayoutRefresh() {
	}

	/** Called when the screen is shown again after another one. */
	public void onReload() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onLayoutRefresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		onReload();
	}

	public void showMessage(String message, String title, FileDeleteException error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (title != null) builder.setTitle(title);
		builder.setMessage(error != null ? message + "\n" + error.getMessage() : message);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	public void showMessageById(int stringNum, String title, FileDeleteException error) {
		showMessage(ResourceUtil.getString(this, stringNum), title, error);
	}
}
