/*
 * On every tab change, focus is taken off any focused child of the given view and the soft
 * keyboard is closed through that view's window token.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lib.ui.widget.LTabBar;

/** Changing tab hides the soft keyboard, which only the size tab uses. */
public class ResizeTabChangeListener implements LTabBar.OnTabChangeListener {
	private final View view;

	public ResizeTabChangeListener(ResizePanel panel, View view) {
		this.view = view;
	}

	@Override
	public void onTabChanged(int index) {
		// Focus is looked up only under the given view, so an edit outside it keeps its focus.
		View focus = view.findFocus();
		if (focus != null) focus.clearFocus();
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
