/*
 * Builds a horizontal row of equal-width text tabs and draws a 3dp line in the accent colour under
 * the selected one. A tab click goes through setSelectedItem, which marks the tabs, redraws and
 * notifies each listener; setItems changes the selection without notifying. setupWithPageLayout
 * couples the bar to an LPageLayout in both directions, and the early return on an unchanged index
 * ends the round trip.
 */
package lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.pattern.ResourceUtil;

/** A row of tabs with a line under the selected one. */
public class LTabBar extends LinearLayout {

	public interface OnTabChangeListener {
		void onTabChanged(int index);
	}

	private final ArrayList<OnTabChangeListener> listeners = new ArrayList<OnTabChangeListener>();
	private final Paint indicator = new Paint();
	private int selected;

	public LTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		indicator.setColor(ResourceUtil.getColor(context, android.R.attr.colorAccent));
	}

	/** One tab a label; selected is shown without telling the listeners. */
	public void setItems(String[] labels, int selected) {
		removeAllViews();
		this.selected = selected;
		int pad = ResourceUtil.dpToPx(getContext(), 8);
		for (int i = 0; i < labels.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(labels[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setMaxLines(2);
			tab.setPadding(pad, pad, pad, pad);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedItem(index);
				}
			});
			// Width 0 with weight 1 gives every tab the same share of the row.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		updateTabs();
	}

	public int getSelectedItem() {
		return selected;
	}

	/** Selects the tab and, on a change, tells the listeners. */
	public void setSelectedItem(int index) {
		if (index == selected) return;
		selected = index;
		updateTabs();
		// Iterates over a copy, so a listener may add listeners during the call without breaking
		// the loop.
		for (OnTabChangeListener listener : new ArrayList<OnTabChangeListener>(listeners)) {
			listener.onTabChanged(index);
		}
	}

	public void addTabChangeListener(OnTabChangeListener listener) {
		listeners.add(listener);
	}

	/** Shows the selected tab's page now; from then on tab and page follow each other. */
	public void setupWithPageLayout(final LPageLayout pageLayout) {
		pageLayout.setCurrentItem(selected);
		addTabChangeListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(int index) {
				// When the page layout then reports this page, setSelectedItem sees the same index
				// and returns, so the two stop calling each other.
				pageLayout.setCurrentItem(index);
			}
		});
		pageLayout.setOnPageChangeListener(new LPageLayout.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setSelectedItem(position);
			}
		});
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == selected);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// getChildAt gives null for an index outside the tabs, as with no items, and then no line
		// is drawn. Drawing after the children puts the line over them.
		View tab = getChildAt(selected);
		if (tab != null) {
			canvas.drawRect(tab.getLeft(), getHeight() - ResourceUtil.dpToPx(getContext(), 3), tab.getRight(), getHeight(), indicator);
		}
	}
}
