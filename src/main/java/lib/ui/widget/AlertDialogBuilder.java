/*
 * Builds a plain Dialog whose vertical layout holds a title, a subtitle, a content frame and a
 * button row, all made in the constructor and filled by the setters before show(). Button and list
 * taps go to one OnClickListener with the button id or item position, and each dismissal goes to
 * the OnDismissListener. The Callback runs before each show and again after each configuration
 * change, together with the size reapply and the ConfigurationListener.
 */
package lib.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.pattern.ResourceUtil;

/**
 * A dialog with a title, a content view or a single-choice list, and buttons 0 (positive),
 * 1 (neutral) and 2 (negative). Button clicks do not close it: the click listener calls dismiss().
 */
public class AlertDialogBuilder {

	public interface OnClickListener {
		/** which: the id of the clicked button. */
		void onClick(AlertDialogBuilder dialog, int which);

		/** A tap on item position of the single-choice list. */
		default void onItemClick(AlertDialogBuilder dialog, int position) {
		}
	}

	public interface OnDismissListener {
		void onDismiss(AlertDialogBuilder dialog);
	}

	/** Called when the dialog builds its window: at show and on a configuration change. */
	public interface Callback {
		void onBuild();
	}

	public interface ConfigurationListener {
		void onConfigurationChanged();
	}

	public static class ListItem {
		final String label, description;

		public ListItem(String label, String description) {
			this.label = label;
			this.description = description;
		}
	}

	private final Context context;
	private final Dialog dialog;
	private final TextView titleView, subtitleView;
	private final FrameLayout contentFrame;
	private final LinearLayout buttonRow;
	private final Button[] buttons = new Button[3];
	private OnClickListener clickListener;
	private OnDismissListener dismissListener;
	private Callback callback;
	private ConfigurationListener configurationListener;
	/**
	 * 0 or less means that side wraps its content.
	 */
	private int widthPct, heightPct;

	public AlertDialogBuilder(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		// No platform title bar: titleView draws the title instead.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Fires whenever the underlying dialog is dismissed, through dismiss() or a
				// cancel.
				if (dismissListener != null) dismissListener.onDismiss(AlertDialogBuilder.this);
			}
		});
		// On a configuration change such as rotation, the layout re-applies the percentage size
		// against the new screen, rebuilds through the Callback, then tells the
		// ConfigurationListener, in that order.
		LinearLayout root = new LinearLayout(context) {
			@Override
			protected void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				applySize();
				if (callback != null) callback.onBuild();
				if (configurationListener != null) configurationListener.onConfigurationChanged();
			}
		};
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = ResourceUtil.dpToPx(context, 16);
		root.setPadding(0, pad, 0, 0);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setPadding(pad, 0, pad, 0);
		titleView.setVisibility(View.GONE);
		root.addView(titleView);
		subtitleView = new TextView(context);
		subtitleView.setPadding(pad, 0, pad, 0);
		subtitleView.setVisibility(View.GONE);
		root.addView(subtitleView);
		contentFrame = new FrameLayout(context);
		contentFrame.setPadding(pad, pad / 2, pad, 0);
		// Height 0 with weight 1 lets the content take what the title and button row leave, so a
		// fixed window height squeezes the content, not the buttons.
		root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		buttonRow = new LinearLayout(context);
		buttonRow.setGravity(Gravity.END);
		root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(root);
	}

	public void setTitle(String title, String subtitle) {
		titleView.setText(title);
		titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
		subtitleView.setText(subtitle);
		subtitleView.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
	}

	/** Adds or relabels button id (0 positive, 1 neutral, 2 negative); the row shows 2, 1, 0. */
	public void setButton(final int id, String label) {
		// Buttons are made on first use; later calls only relabel them.
		if (buttons[id] == null) {
			Button b = new Button(context, null, android.R.attr.buttonBarButtonStyle);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// id is the slot index captured when the button was made.
					if (clickListener != null) clickListener.onClick(AlertDialogBuilder.this, id);
				}
			});
			buttons[id] = b;
			// The row is rebuilt in descending id order, so after setButton(0) then setButton(2)
			// it holds 2 then 0, with the positive button at the end.
			buttonRow.removeAllViews();
			for (int i = buttons.length - 1; i >= 0; i--) {
				if (buttons[i] != null) buttonRow.addView(buttons[i]);
			}
		}
		buttons[id].setText(label);
	}

	public void showButton(int id, boolean visible) {
		// setButton for this id must come first, otherwise the slot is null.
		buttons[id].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The default button is shown in bold. */
	public void setDefaultButton(int id) {
		buttons[id].setTypeface(Typeface.DEFAULT_BOLD);
	}

	public void setContentView(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view);
	}

	/** Shows the items as a list of radio rows; a tap checks the row and calls onItemClick. */
	public void setSingleChoiceItems(ArrayList<ListItem> items, int checked) {
		ScrollView scroll = new ScrollView(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(list);
		// One array shared by all row listeners, so a tap can uncheck every other row.
		final RadioButton[] radios = new RadioButton[items.size()];
		for (int i = 0; i < items.size(); i++) {
			ListItem item = items.get(i);
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			RadioButton radio = new RadioButton(context);
			radio.setText(item.label);
			radio.setChecked(i == checked);
			// The radio takes no taps of its own, so the whole row, description included, receives
			// them through its listener.
			radio.setClickable(false);
			radio.setFocusable(false);
			radios[i] = radio;
			row.addView(radio);
			if (item.description != null) {
				TextView desc = new TextView(context);
				desc.setText(item.description);
				desc.setPaddingRelative(ResourceUtil.dpToPx(context, 32), 0, 0, 0);
				row.addView(desc);
			}
			final int position = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int k = 0; k < radios.length; k++) radios[k].setChecked(k == position);
					if (clickListener != null) clickListener.onItemClick(AlertDialogBuilder.this, position);
				}
			});
			list.addView(row);
		}
		// Replaces whatever content was set before.
		setContentView(scroll);
	}

	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setConfigurationListener(ConfigurationListener listener) {
		configurationListener = listener;
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	/** The window's soft-input mode (WindowManager.LayoutParams.SOFT_INPUT_*). */
	public void setFocusMode(int mode) {
		dialog.getWindow().setSoftInputMode(mode);
	}

	/** Window size in percent of the screen; 0 wraps the content. */
	public void setSize(int widthPct, int heightPct) {
		this.widthPct = widthPct;
		this.heightPct = heightPct;
	}

	public void show() {
		// The callback runs before the dialog is shown, so the content it builds is in place on
		// first display; the size is set once the window is up.
		if (callback != null) callback.onBuild();
		dialog.show();
		applySize();
	}

	/** Hides or shows the window again without dismissing it. */
	public void setVisible(boolean visible) {
		// Showing again this way skips the callback and the size step that show() runs.
		if (visible) dialog.show();
		else dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private void applySize() {
		// With neither percentage set, the window keeps its own layout.
		if (widthPct <= 0 && heightPct <= 0) return;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Multiplying before dividing keeps integer precision: 90 percent of a 1080-pixel width is
		// 1080 * 90 / 100 = 972; a side at 0 wraps its content.
		dialog.getWindow().setLayout(widthPct > 0 ? dm.widthPixels * widthPct / 100 : ViewGroup.LayoutParams.WRAP_CONTENT,
				heightPct > 0 ? dm.heightPixels * heightPct / 100 : ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
