/*
 * Builds a horizontal bar whose first child is a single-line title. The constructor creates the
 * title, then calls initViews and onLayoutChanged, and refreshTitle runs onLayoutChanged again
 * before requesting a layout.
 */
package app.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.ui.widget.ViewUtils;

/**
 * A horizontal bar: a title, then the views the subclass adds in initViews.
 */
public class ToolbarBase extends LinearLayout {
	private final TextView titleView;

	public ToolbarBase(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		titleView = ViewUtils.createTextView(context, Gravity.CENTER_VERTICAL | Gravity.START);
		titleView.setSingleLine(true);
		titleView.setTextColor(0xff212121);
		// Width 0 with weight 1 makes the title take all the width the later children leave.
		addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		// Runs inside super(), so a subclass's own fields are not yet assigned when initViews and
		// onLayoutChanged first run.
		initViews(context);
		onLayoutChanged();
	}

	protected void initViews(Context context) {
	}

	/** Called after the bar is built and on each refreshTitle. */
	protected void onLayoutChanged() {
		// An override replaces this 20sp size and is applied again by refreshTitle.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setTitleTextVisible(boolean visible) {
		titleView.setVisibility(visible ? VISIBLE : GONE);
	}

	public Context getThemedContext() {
		return getContext();
	}

	public int getMinButtonWidth() {
		return ViewUtils.getMinButtonWidth(getContext());
	}

	void refreshTitle() {
		onLayoutChanged();
		requestLayout();
	}
}
