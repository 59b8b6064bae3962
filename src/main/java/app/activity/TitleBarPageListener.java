package app.activity;

import lib.ui.widget.LPageLayout;

/** Updates the title bar for the page shown. */
public class TitleBarPageListener implements LPageLayout.OnPageChangeListener {
	private final MainActivity.TitleBar titleBar;

	public TitleBarPageListener(MainActivity.TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onPageSelected(int position) {
		titleBar.updateTab(false);
	}
}
