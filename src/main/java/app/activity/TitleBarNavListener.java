package app.activity;

import android.view.View;

/** Switches between the tools page (0) and the gallery page (1). */
public class TitleBarNavListener implements View.OnClickListener {
	private final MainActivity.TitleBar titleBar;

	public TitleBarNavListener(MainActivity.TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		titleBar.pager.setCurrentItem(titleBar.pager.getCurrentItem() == 1 ? 0 : 1);
	}
}
