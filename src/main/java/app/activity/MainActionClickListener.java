/*
 * Click handler that forwards the action id fixed at construction to
 * MainActivity.handleMenuAction, the same entry that the add menu uses.
 */
package app.activity;

import android.view.View;

/** A home tile: runs its action id. */
public class MainActionClickListener implements View.OnClickListener {
	private final MainActivity activity;
	private final int actionId;

	public MainActionClickListener(MainActivity activity, int actionId) {
		this.activity = activity;
		this.actionId = actionId;
	}

	@Override
	public void onClick(View v) {
		activity.handleMenuAction(actionId);
	}
}
