package app.activity;

import lib.ui.widget.LSlider;

/** The scale slider's percent of the image size becomes the resize target. */
public class ResizeScaleSliderListener implements LSlider.OnSliderChangeListener {
	private final ResizePanel panel;
	private final int[] size = new int[2];

	public ResizeScaleSliderListener(ResizePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		panel.getImageView().computeScaledSize(value, size);
		panel.getImageView().setResizeSize(size[0], size[1]);
	}
}
