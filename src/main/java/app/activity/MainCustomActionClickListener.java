/*
 * Click handler that runs the Runnable supplied at construction, such as MainRecommendAction,
 * instead of dispatching an action id.
 */
package app.activity;

import android.view.View;

/** A home tile with its own action. */
public class MainCustomActionClickListener implements View.OnClickListener {
	private final MainActivity activity;
	private final Runnable action;

	public MainCustomActionClickListener(MainActivity activity, Runnable action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.run();
	}
}
