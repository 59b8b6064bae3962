/*
 * A click calls refresh on the title bar's selection view; nothing else in the title bar changes
 * here.
 */
package app.activity;

import android.view.View;

/** Reloads the gallery. */
public class TitleBarRefreshListener implements View.OnClickListener {
	private final MainActivity.TitleBar titleBar;

	public TitleBarRefreshListener(MainActivity.TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		titleBar.selectionView.refresh();
	}
}
