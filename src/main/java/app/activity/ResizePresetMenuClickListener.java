package app.activity;

import android.view.View;

import lib.ui.widget.LPopup;

/** A size of the preset menu (tag: width << 32 | height) becomes the resize target. */
public class ResizePresetMenuClickListener implements View.OnClickListener {
	private final ResizePanel panel;
	private final LPopup popup;

	public ResizePresetMenuClickListener(ResizePanel panel, LPopup popup) {
		this.panel = panel;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		long t = (Long) v.getTag();
		popup.dismiss();
		panel.getImageView().setResizeSize((int) (t >>> 32), (int) t);
	}
}
