/*
 * Shows a list dialog of strings and hands the tapped one to a Listener with an insert flag: true
 * for special characters, false for templates. show stores the items and flag in fields that
 * onItemClick reads, so each picker serves one list at a time. The static showList also builds the
 * single-choice dialog for the position picker.
 */
package app.activity;

import android.content.Context;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import lib.ui.widget.AlertDialogBuilder;

/**
 * Lists special characters (a pick is inserted at the cursor) or text templates, the date and
 * time as the platform formats them (a pick replaces the text).
 */
public class TextInsertPicker implements AlertDialogBuilder.OnClickListener {

	/**
	 * Called once per tap, after the dialog has been dismissed.
	 */
	public interface Listener {
		void onTextPicked(String text, boolean insert);
	}

	/**
	 * A fixed set of 22 characters, shown in this order.
	 */
	static final String[] CHARS = { "©", "®", "™", "°", "±", "×", "÷", "•", "…", "€", "£", "¥", "§", "¶", "←", "→", "↑", "↓", "★", "♥", "♪", "✓" };
	private final Context context;
	private final Listener listener;
	private String[] items;
	private boolean insert;

	public TextInsertPicker(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void showSpecialChars() {
		show(CHARS, true);
	}

	public void showTemplates() {
		Date now = new Date();
		// Built at call time in the default locale: a long date, a short time, then a medium date
		// with a short time.
		show(new String[] { DateFormat.getDateInstance(DateFormat.LONG).format(now), DateFormat.getTimeInstance(DateFormat.SHORT).format(now),
			DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(now) }, false);
	}

	private void show(String[] items, boolean insert) {
		this.items = items;
		this.insert = insert;
		// -1 is passed as the checked index, since these lists have no current choice.
		showList(context, items, -1, this);
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		// Dismisses first, so the listener runs with the list already closed.
		dialog.dismiss();
		listener.onTextPicked(items[position], insert);
	}

	/** A single-choice list dialog of labels; taps go to listener.onItemClick. */
	static AlertDialogBuilder showList(Context c, String[] labels, int checked, AlertDialogBuilder.OnClickListener listener) {
		ArrayList<AlertDialogBuilder.ListItem> list = new ArrayList<>();
		// Each label becomes a list item, with null as the second argument.
		for (String s : labels) list.add(new AlertDialogBuilder.ListItem(s, null));
		AlertDialogBuilder d = new AlertDialogBuilder(c);
		d.setSingleChoiceItems(list, checked);
		d.setOnClickListener(listener);
		d.show();
		return d;
	}
}
