/*
 * A click only asks the resize panel to show its preset size menu; this listener keeps no state.
 */
package app.activity;

import android.view.View;

/** Opens the preset size menu. */
public class ResizeMoreClickListener implements View.OnClickListener {
	private final ResizePanel panel;

	public ResizeMoreClickListener(ResizePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showSizeMenu();
	}
}
