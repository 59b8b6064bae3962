package app.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.pattern.ResourceUtil;
import core.text.ColorStyle;
import core.text.TextStyleModel;
import lib.ui.widget.LPopup;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import lib.ui.widget.SliderPopup;

/**
 * Edits colour style index of a model (0 text, 1 outline, 2 background): the ARGB channels of
 * its two colours (a gradient when they differ; a solid colour's second colour follows the
 * first) and the gradient angle, shown shifted by 180.
 */
public class ColorPopup extends LPopup implements LSlider.OnSliderChangeListener {

	public interface Listener {
		void onColorChanged(int index);
	}

	private static final String[] CHANNELS = { "A", "R", "G", "B" };
	private final ColorStyle style;
	private final int index;
	private final Listener listener;
	private final LinearLayout layout;

	private ColorPopup(Context c, int width, ColorStyle style, int index, Listener listener) {
		super(c);
		this.style = style;
		this.index = index;
		this.listener = listener;
		int[] range = new int[18], values = new int[9];
		String[] labels = new String[9];
		for (int i = 0; i < 8; i++) {
			values[i] = (i < 4 ? style.getColor1() : style.getColor2()) >>> (3 - i % 4) * 8 & 255;
			range[2 * i + 1] = 255;
			labels[i] = CHANNELS[i % 4] + (i / 4 + 1);
		}
		values[8] = (style.getGradientAngle() + 180) % 360;
		range[17] = 359;
		labels[8] = ResourceUtil.getString(c, 145);
		layout = sliders(c, this, range, values, labels);
		layout.setMinimumWidth(width);
		setContentView(layout);
	}

	// The flag, the zoom and the eyedropper switch are not used by this popup.
	public static ColorPopup create(Context c, int width, boolean unused, TextStyleModel model, float zoom, int index, Listener listener, boolean pickerEnabled) {
		return new ColorPopup(c, width, style(model, index), index, listener);
	}

	static ColorStyle style(TextStyleModel m, int index) {
		return index == 0 ? m.getTextColor() : index == 1 ? m.getOutlineColor() : m.getBackgroundColor();
	}

	public void show(View anchor) {
		showBelow(anchor);
	}

	@Override
	public void onSliderChanged(LSlider slider, int value, boolean fromUser) {
		int i = (Integer) slider.getTag();
		if (i == 8) {
			style.setGradientAngle((value + 180) % 360);
		} else if (i >= 4) {
			style.setColors(style.getColor1(), channel(style.getColor2(), i - 4, value));
		} else {
			boolean solid = !style.isGradient();
			style.setColors(channel(style.getColor1(), i, value), style.getColor2());
			if (solid) ((LSlider) layout.findViewWithTag(i + 4)).setProgress(value);
		}
		listener.onColorChanged(index);
	}

	/** c with its channel i (0 alpha, 1 red, 2 green, 3 blue) set to v. */
	static int channel(int c, int i, int v) {
		int shift = (3 - i) * 8;
		return c & ~(255 << shift) | v << shift;
	}

	/**
	 * One labelled slider per label, over range[2i]..range[2i+1] from values[i], tagged i; a
	 * change goes to listener.
	 */
	static LinearLayout sliders(Context c, LSlider.OnSliderChangeListener listener, int[] range, int[] values, String... labels) {
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.VERTICAL);
		int pad = ResourceUtil.dpToPx(c, 6);
		ll.setPadding(pad, pad, pad, pad);
		for (int i = 0; i < labels.length; i++) {
			LSlider s = new LSlider(c);
			s.setRange(range[2 * i], range[2 * i + 1]);
			s.setProgress(values[i]);
			s.setTag(i);
			s.setOnSliderChangeListener(listener);
			LinearLayout row = new LinearLayout(c);
			row.setGravity(Gravity.CENTER_VERTICAL);
			LRangeButton b = new LRangeButton(s, c);
			b.setText(labels[i]);
			b.setMaxLines(2);
			row.addView(b, new LinearLayout.LayoutParams(ResourceUtil.dpToPx(c, 96), -2));
			row.addView(s, new LinearLayout.LayoutParams(ResourceUtil.dpToPx(c, 200), -2, 1));
			ll.addView(row);
		}
		return ll;
	}

	static void showSliders(View anchor, LSlider.OnSliderChangeListener listener, int[] range, int[] values, String... labels) {
		SliderPopup popup = new SliderPopup(anchor.getContext());
		popup.setContentView(sliders(anchor.getContext(), listener, range, values, labels));
		popup.showAt(anchor);
	}
}
