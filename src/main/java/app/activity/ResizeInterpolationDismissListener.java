/*
 * When the interpolation dialog closes, the image view's current interpolation is turned into text
 * and saved.
 */
package app.activity;

import common.prefs.PresetStore;
import lib.image.bitmap.ImageBitmap;
import lib.ui.widget.AlertDialogBuilder;

/** Stores the interpolation under the panel's prefix. */
public class ResizeInterpolationDismissListener implements AlertDialogBuilder.OnDismissListener {
	private final ResizePanel panel;

	public ResizeInterpolationDismissListener(ResizePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onDismiss(AlertDialogBuilder dialog) {
		// The key is the panel prefix plus ".Interpolation", so each prefix keeps its own setting.
		PresetStore.getInstance().put(panel.getPrefix() + ".Interpolation",
			ImageBitmap.interpolationToString(panel.getImageView().getResizeInterpolation()));
	}
}
