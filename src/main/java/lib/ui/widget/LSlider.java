/*
 * Wraps a SeekBar whose progress is the offset from min, so the bar runs from 0 to max - min while
 * value holds the real number. User drags and setProgress both end in changed. changed ignores a
 * repeat of the current value; otherwise it updates value, refreshes any linked LRangeButton and
 * tells the listener.
 */
package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/** A horizontal slider over min..max. */
public class LSlider extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

	public interface OnSliderChangeListener {
		void onSliderChanged(LSlider slider, int value, boolean fromUser);
	}

	private final SeekBar bar;
	private int min, max, value;
	private OnSliderChangeListener listener;
	/**
	 * Set by LRangeButton.setSlider, and refreshed on every change of value or range.
	 */
	LRangeButton rangeButton;

	public LSlider(Context context) {
		this(context, null);
	}

	public LSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		bar = new SeekBar(context);
		bar.setMax(0);
		bar.setOnSeekBarChangeListener(this);
		addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
	}

	/** Sets the range; the value is kept inside it without telling the listener. */
	public void setRange(int min, int max) {
		this.min = min;
		// A max below min is raised to min, which keeps the bar's max at 0 or more. For min 10,
		// max 20 and value 15, the bar gets max 10 and progress 5.
		this.max = Math.max(min, max);
		value = clamp(value);
		bar.setMax(this.max - min);
		bar.setProgress(value - min);
		if (rangeButton != null) rangeButton.updateText();
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public int getProgress() {
		return value;
	}

	/** Sets the value, clamped to the range; a change is told to the listener. */
	public void setProgress(int progress) {
		progress = clamp(progress);
		bar.setProgress(progress - min);
		changed(progress, false);
	}

	public void setOnSliderChangeListener(OnSliderChangeListener listener) {
		this.listener = listener;
	}

	private int clamp(int v) {
		return Math.max(min, Math.min(max, v));
	}

	private void changed(int progress, boolean fromUser) {
		if (progress == value) return;
		value = progress;
		if (rangeButton != null) rangeButton.updateText();
		if (listener != null) listener.onSliderChanged(this, progress, fromUser);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user moves pass on here. setProgress already calls changed itself, and its own
		// bar.setProgress comes back here with fromUser false.
		if (fromUser) changed(min + progress, true);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
