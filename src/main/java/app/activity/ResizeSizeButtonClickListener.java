package app.activity;

import android.view.View;

/** Quick size i: its width, the height at the original ratio, becomes the resize target. */
public class ResizeSizeButtonClickListener implements View.OnClickListener {
	private final ResizePanel panel;
	private final int index;

	public ResizeSizeButtonClickListener(ResizePanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		int w = panel.sizeButtonValues[index];
		if (panel.originalWidth == 0) return;
		panel.getImageView().setResizeSize(w, Math.round((float) panel.originalHeight * w / panel.originalWidth));
	}
}
