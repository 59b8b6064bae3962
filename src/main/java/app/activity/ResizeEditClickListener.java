/*
 * A click only forwards to the resize panel's showManualDialog, which builds and shows the dialog.
 */
package app.activity;

import android.view.View;

/** Opens the manual size dialog. */
public class ResizeEditClickListener implements View.OnClickListener {
	private final ResizePanel panel;

	public ResizeEditClickListener(ResizePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showManualDialog();
	}
}
