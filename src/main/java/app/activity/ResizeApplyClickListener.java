package app.activity;

import android.view.View;

/** Apply resizes the photo to the target. */
public class ResizeApplyClickListener implements View.OnClickListener {
	private final ResizePanel panel;

	public ResizeApplyClickListener(ResizePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.getImageView().applyResize();
	}
}
