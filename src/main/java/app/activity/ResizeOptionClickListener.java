/*
 * A click only forwards to the resize panel, which builds and shows the interpolation dialog.
 */
package app.activity;

import android.view.View;

/** Opens the interpolation dialog. */
public class ResizeOptionClickListener implements View.OnClickListener {
	private final ResizePanel panel;

	public ResizeOptionClickListener(ResizePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showInterpolationDialog();
	}
}
