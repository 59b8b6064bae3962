/*
 * Ties the gallery selection to an action mode held on the title bar. Starting a selection opens
 * the action mode with the title bar as its callback, and later events retitle or finish it.
 */
package app.activity;

import android.app.Activity;

import androidx.appcompat.view.ActionMode;

/** Runs the action mode of a gallery selection, titled with the number selected. */
public class TitleBarSelectionListener implements SelectableGridView.OnSelectionEventListener {
	private final MainActivity.TitleBar titleBar;

	public TitleBarSelectionListener(MainActivity.TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onSelectionStarted() {
		titleBar.actionMode = ActionMode.start((Activity) titleBar.getContext(), titleBar);
	}

	@Override
	public void onSelectionChanged(int count) {
		// Both later handlers skip their work while actionMode is null.
		if (titleBar.actionMode != null) titleBar.actionMode.setTitle("" + count);
	}

	@Override
	public void onSelectionEnded() {
		if (titleBar.actionMode != null) titleBar.actionMode.finish();
	}
}
