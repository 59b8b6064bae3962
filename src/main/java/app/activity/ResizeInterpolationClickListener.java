/*
 * Receives the interpolation dialog's clicks; both the list path and the button path end by
 * dismissing the dialog.
 */
package app.activity;

import lib.ui.widget.AlertDialogBuilder;

/** The first item chooses interpolation 0, the second 1; cancel closes the dialog. */
public class ResizeInterpolationClickListener implements AlertDialogBuilder.OnClickListener {
	private final ResizePanel panel;

	public ResizeInterpolationClickListener(ResizePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		// Any position other than 0 maps to 1, so only two interpolation values can come from
		// here.
		panel.getImageView().setResizeInterpolation(position == 0 ? 0 : 1);
		dialog.dismiss();
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		dialog.dismiss();
	}
}
