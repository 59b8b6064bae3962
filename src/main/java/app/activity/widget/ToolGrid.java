/*
 * Arranges a fixed set of child views in a grid of equal cells. setViews replaces both the
 * children and the array that measuring and layout walk. setLandscape switches which side is fixed
 * and requests a new layout. onMeasure sizes the grid as the largest child times the cell counts,
 * then re-measures each child to fit one cell, and onLayout centres child i in row i / columns,
 * column i % columns.
 */
package app.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Equal cells filled row by row, each item centred in its cell. Portrait uses rowCount rows,
 * landscape uses columnCount columns; the other side follows from the number of items.
 */
public class ToolGrid extends ViewGroup {
	private final int rowCount;
	private final int columnCount;
	private boolean landscape = false;
	private View[] views;

	public ToolGrid(Context context, ArrayList<View> items, int rowCount, int columnCount) {
		this(context, items.toArray(new View[0]), rowCount, columnCount);
	}

	public ToolGrid(Context context, View[] items, int rowCount, int columnCount) {
		super(context);
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		setViews(items);
	}

	public void setItems(ArrayList<View> items) {
		setViews(items.toArray(new View[0]));
	}

	private void setViews(View[] items) {
		removeAllViews();
		views = items;
		for (View view : items) addView(view);
	}

	public View[] getViews() {
		return views;
	}

	public void setLandscape(boolean landscape) {
		if (this.landscape == landscape) return;
		this.landscape = landscape;
		requestLayout();
	}

	private int getColumns() {
		int n = Math.max(views.length, 1);
		// Portrait example: 7 items with rowCount 2 give (7 + 1) / 2 = 4 columns. An empty list
		// counts as one item, so columns and rows stay at least 1 when the counts are at least 1.
		return landscape ? columnCount : (n + rowCount - 1) / rowCount;
	}

	private int getRows() {
		int n = Math.max(views.length, 1);
		// Landscape example: 7 items with columnCount 3 give (7 + 2) / 3 = 3 rows.
		return landscape ? (n + columnCount - 1) / columnCount : rowCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int columns = getColumns(), rows = getRows();
		int maxWidth = 0, maxHeight = 0;
		for (View view : views) {
			// This first pass uses the parent's specs only to find the largest child width and
			// height.
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
			maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
		}
		int width = resolveSize(maxWidth * columns, widthMeasureSpec);
		int height = resolveSize(maxHeight * rows, heightMeasureSpec);
		setMeasuredDimension(width, height);

		// AT_MOST lets a child be smaller than its cell but not larger; onLayout centres it using
		// these second measurements.
		int cellWidth = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.AT_MOST);
		int cellHeight = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.AT_MOST);
		for (View view : views) view.measure(cellWidth, cellHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = getColumns();
		int cellWidth = (r - l) / columns, cellHeight = (b - t) / getRows();
		for (int i = 0; i < views.length; i++) {
			View view = views[i];
			// Cells fill row by row: with 4 columns, item 5 lands in row 1, column 1, shifted
			// right by half the width its cell leaves unused.
			int x = (i % columns) * cellWidth + (cellWidth - view.getMeasuredWidth()) / 2;
			int y = (i / columns) * cellHeight + (cellHeight - view.getMeasuredHeight()) / 2;
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
		}
	}
}
