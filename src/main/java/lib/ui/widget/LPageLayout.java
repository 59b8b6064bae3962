/*
 * Stacks every child over the same full area and shows only the one at the current index, keeping
 * the others INVISIBLE. Its size is the largest child's, so switching pages does not change it.
 * Adding a child updates visibility, and removing children pulls an index past the end back to the
 * last page.
 */
package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Pages are the children in add order; only the current one is shown. */
public class LPageLayout extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	private int current;
	private OnPageChangeListener listener;

	public LPageLayout(Context context) {
		super(context);
	}

	public LPageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int position) {
		// Selecting the current page again changes nothing and does not notify.
		if (position == current) return;
		current = position;
		updatePages();
		if (listener != null) listener.onPageSelected(position);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		updatePages();
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// With three pages on index 2, removing one leaves two, so the index moves to 1 and the
		// listener hears of it.
		if (current >= getChildCount() && current > 0) setCurrentItem(Math.max(getChildCount() - 1, 0));
	}

	private void updatePages() {
		for (int i = 0; i < getChildCount(); i++) {
			// INVISIBLE rather than GONE keeps hidden pages measured and laid out.
			getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0, h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			w = Math.max(w, child.getMeasuredWidth());
			h = Math.max(h, child.getMeasuredHeight());
		}
		w = resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec);
		h = resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(w, h);
		// A second pass measures each child at exactly the final size so all pages fill the same
		// area.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}
}
