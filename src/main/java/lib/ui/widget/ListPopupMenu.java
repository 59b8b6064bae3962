/*
 * Shows an array of Item rows in a modal ListPopupWindow anchored to a view. setItems installs the
 * adapter, the width and the click handler, while show only anchors and opens the popup, so
 * setItems must come first. Each row is a TextView with the title and the item's icon at its
 * start.
 */
package lib.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.pattern.ResourceUtil;

/** A list of items with icons that pops up at an anchor; a click runs the listener and closes it. */
public class ListPopupMenu {

	public static class Item {
		public final int id;
		public final String title;
		public Drawable icon;

		public Item(int id, String title, Drawable icon) {
			this.id = id;
			this.title = title;
			this.icon = icon;
		}
	}

	public interface OnItemClickListener {
		void onItemClick(Item item);
	}

	private final Context context;
	private final ListPopupWindow popup;

	public ListPopupMenu(Context context) {
		this.context = context;
		popup = new ListPopupWindow(context);
		popup.setModal(true);
	}

	/** The icons keep the bounds the caller gave them. */
	public void setItems(final Item[] items, int width, final OnItemClickListener listener) {
		popup.setAdapter(new ListAdapterBase() {
			@Override
			public int getCount() {
				return items.length;
			}

			@Override
			public Object getItem(int position) {
				return items[position];
			}

			@Override
			public long getItemId(int position) {
				// Returns the item's own id, so a list click reports it as the id argument.
				return items[position].id;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as it is, and padding, text and icon are set every
				// time, so nothing from its last item remains.
				TextView view = convertView != null ? (TextView) convertView : ViewUtils.createTextView(context, Gravity.CENTER_VERTICAL | Gravity.START);
				int pad = ResourceUtil.dpToPx(context, 12);
				view.setPadding(pad, pad, pad, pad);
				view.setCompoundDrawablePadding(pad);
				view.setText(items[position].title);
				view.setCompoundDrawablesRelative(items[position].icon, null, null, null);
				return view;
			}
		});
		popup.setWidth(width);
		popup.setOnItemClickListener((parent, view, position, id) -> {
			// The popup is closed before the listener runs, so the listener finds it already
			// dismissed.
			popup.dismiss();
			listener.onItemClick(items[position]);
		});
	}

	public void show(View anchor) {
		popup.setAnchorView(anchor);
		popup.show();
	}
}
