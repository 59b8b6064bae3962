/*
 * Click handler on the drawer header that calls closeDrawer with 0, the same argument the drawer
 * row handler passes.
 */
package app.activity;

import android.view.View;

/** The drawer header: closes the drawer. */
public class MainDrawerHeaderListener implements View.OnClickListener {
	private final MainActivity activity;

	public MainDrawerHeaderListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeDrawer(0);
	}
}
