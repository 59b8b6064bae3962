package app.activity;

import android.view.View;

/** The title bar's add button: shows the add menu at the button. */
public class MainAddButtonListener implements View.OnClickListener {
	private final MainActivity activity;

	public MainAddButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.callShowAddMenu(activity, v.getContext(), v);
	}
}
