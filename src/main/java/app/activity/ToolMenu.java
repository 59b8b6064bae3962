package app.activity;

import android.app.Activity;
import android.content.Intent;

import com.satisfied.content.pe.R;

import java.util.ArrayList;
import java.util.List;

import app.pattern.ResourceUtil;
import core.util.BuildFlags;

/** The app's screens in the drawer (or title bar menu), by the home screen's action ids. */
public class ToolMenu {

	static Class<?> getScreen(int itemId) {
		switch (itemId) {
		case 3: return BuildFlags.restricted ? null : FileBrowserActivity.class;
		case 5: return BatchActivity.class;
		case 6: return RecentPhotosActivity.class;
		case 7: return ToolActivity.class;
		}
		return null;
	}

	public static List<DrawerItem> getDrawerItems(Activity activity) {
		List<DrawerItem> items = new ArrayList<>();
		if (!BuildFlags.restricted) items.add(new DrawerItem(3, R.drawable.main_file_browser, ResourceUtil.getString(activity, 207)));
		items.add(new DrawerItem(5, R.drawable.main_batch, ResourceUtil.getString(activity, 210)));
		items.add(new DrawerItem(6, R.drawable.main_recent, ResourceUtil.getString(activity, 209)));
		items.add(new DrawerItem(7, R.drawable.main_tool, ResourceUtil.getString(activity, 211)));
		return items;
	}

	/** Opens the entry's screen unless it is the one shown; false for an unknown id. */
	public static boolean selectDrawerItem(Activity activity, int itemId) {
		Class<?> screen = getScreen(itemId);
		if (screen == null) return false;
		if (!screen.isInstance(activity)) activity.startActivity(new Intent(activity, screen));
		return true;
	}
}
