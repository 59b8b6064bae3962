/*
 * Shows a label with a linked LSlider's value on a second line, and lets taps near its edges step
 * that slider. setSlider links the two both ways, so each slider change calls updateText, which
 * rebuilds the text from the stored label. onTouchEvent keeps the last touch's x position, and
 * performClick uses it to choose a step.
 */
package lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A label button that shows the value of its linked slider on a second line. A click shows
 * "-" and "+" at its edges; clicks there step the slider by one.
 */
public class LRangeButton extends Button {

	private LSlider slider;
	private CharSequence label;
	private boolean incDecAlwaysVisible, incDecShown;
	private float touchX;

	public LRangeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LRangeButton(LSlider slider, Context context) {
		super(context);
		setSlider(slider);
	}

	public void setSlider(LSlider slider) {
		this.slider = slider;
		slider.rangeButton = this;
		updateText();
	}

	public void setIncDecAlwaysVisible(boolean visible) {
		incDecAlwaysVisible = visible;
		incDecShown = visible;
		invalidate();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		label = text;
		if (slider != null) {
			// Until a slider is linked, the text passes through as given. With a slider, label
			// "Size" and value 5 give "Size\n5", and an empty label gives just "5".
			text = TextUtils.isEmpty(label) ? "" + slider.getProgress() : label + "\n" + slider.getProgress();
		}
		super.setText(text, type);
	}

	final void updateText() {
		setText(label);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		if (slider != null) {
			// With a width of 200, a tap at x 40 (below 50) steps down and a tap at x 160 (above
			// 150) steps up. A tap in the middle toggles the marks unless they are always shown.
			if (incDecShown && touchX < getWidth() / 4f) {
				slider.setProgress(slider.getProgress() - 1);
			} else if (incDecShown && touchX > getWidth() * 3 / 4f) {
				slider.setProgress(slider.getProgress() + 1);
			} else if (!incDecAlwaysVisible) {
				incDecShown = !incDecShown;
				invalidate();
			}
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!incDecShown || slider == null) return;
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		float w = paint.measureText("+");
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
		canvas.drawText("-", w, y, paint);
		canvas.drawText("+", getWidth() - 2 * w, y, paint);
	}
}
