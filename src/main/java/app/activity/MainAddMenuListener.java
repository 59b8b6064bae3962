package app.activity;

import lib.ui.widget.ListPopupMenu;

/** The add menu: runs the chosen item's action id. */
public class MainAddMenuListener implements ListPopupMenu.OnItemClickListener {
	private final MainActivity activity;

	public MainAddMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ListPopupMenu.Item item) {
		activity.handleMenuAction(item.id);
	}
}
