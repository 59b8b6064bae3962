/*
 * Lays out four 0–255 sliders per colour and keeps them in step with the caller's colour array:
 * slider 4k+j holds byte j of colour k, counted from the top byte. The constructor fills the
 * sliders from the array. Every slider move rebuilds all colours from the sliders, writes them
 * back into that same array and hands the array to the listener. A colour picked from the image
 * overwrites only the first four sliders.
 */
package app.activity;

import android.content.Context;
import android.widget.LinearLayout;

import app.pattern.ResourceUtil;
import lib.ui.widget.LSlider;
import lib.ui.widget.PickerDialog;
import lib.ui.widget.SliderPopup;

/**
 * The style editor's colour choice: alpha, red, green and blue sliders (grey, red, green and blue
 * behind them) for each colour it is given. A colour picked from the image sets the first colour.
 */
public class StyleColorPopup extends SliderPopup implements PickerDialog, LSlider.OnSliderChangeListener {

	public interface Listener {
		void onColorChanged(int[] colors);
	}

	private static final int[] TINTS = { 0x40808080, 0x40ff0000, 0x4000ff00, 0x400000ff };
	private final int[] colors;
	private final LSlider[] sliders;
	private final Listener listener;

	public StyleColorPopup(Context context, int[] colors, Listener listener) {
		super(context);
		this.colors = colors;
		this.listener = listener;
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setMinimumWidth(ResourceUtil.dpToPx(context, 240));
		sliders = new LSlider[colors.length * 4];
		for (int i = 0; i < sliders.length; i++) {
			LSlider s = new LSlider(context);
			s.setRange(0, 255);
			// Example: i = 6 is colour 1's green byte, shifted by (3 - 2) * 8 = 8, so 0xFF336699
			// gives 0x66.
			s.setProgress(colors[i / 4] >>> (3 - i % 4) * 8 & 255);
			s.setBackgroundColor(TINTS[i % 4]);
			s.setOnSliderChangeListener(this);
			ll.addView(s);
			sliders[i] = s;
		}
		setContentView(ll);
	}

	@Override
	public void setPickerColor(int color) {
		for (int i = 0; i < 4; i++)
			sliders[i].setProgress(color >>> (3 - i) * 8 & 255);
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		for (int i = 0; i < sliders.length; i += 4)
			colors[i / 4] = sliders[i].getProgress() << 24 | sliders[i + 1].getProgress() << 16 | sliders[i + 2].getProgress() << 8 | sliders[i + 3].getProgress();
		listener.onColorChanged(colors);
	}
}
