/*
 * Item-click handler for the drawer list. It fetches the row's DrawerItem from the adapter, closes
 * the drawer, and then passes the item's id on.
 */
package app.activity;

import android.view.View;
import android.widget.AdapterView;

/** A drawer row: closes the drawer and runs the row's item. */
public class MainDrawerItemListener implements AdapterView.OnItemClickListener {
	private final MainActivity activity;
	private final MainActivity.DrawerAdapter adapter;

	public MainDrawerItemListener(MainActivity activity, MainActivity.DrawerAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires that the adapter holds only DrawerItem objects; any other item throws
		// a ClassCastException.
		DrawerItem item = (DrawerItem) adapter.getItem(position);
		activity.closeDrawer(0);
		activity.onDrawerItemSelected(item.id);
	}
}
