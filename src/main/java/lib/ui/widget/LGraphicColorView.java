/*
 * Draws a ColorStyle over a background pattern inside a 1dp grey frame, with a centred white label
 * and an optional dot, and forwards taps to one OnEventListener. The colour is copied into a
 * private ColorStyle on each setColor, so later changes to the caller's object do not show until
 * it is set again.
 */
package lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.pattern.ResourceUtil;
import core.text.ColorStyle;

/**
 * A labelled swatch of a solid or gradient colour over the striped pattern. A tap reports the view
 * to its listener; a dot in the corner marks that the colour can be picked from the image.
 */
public class LGraphicColorView extends View {

	public interface OnEventListener {
		void onEvent(LGraphicColorView view);
	}

	private final ColorStyle color = new ColorStyle();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final Drawable pattern;
	private String text = "";
	private boolean pickerEnabled;
	private OnEventListener listener;

	public LGraphicColorView(Context context) {
		this(context, null);
	}

	public LGraphicColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pattern = ResourceUtil.getBackground(context, "dialog");
		setMinimumHeight(ResourceUtil.dpToPx(context, 40));
		paint.setTextSize(ResourceUtil.dpToPx(context, 14));
		paint.setTextAlign(Paint.Align.CENTER);
		// The view registers its own click handler here and passes each tap on as an event.
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onEvent(LGraphicColorView.this);
			}
		});
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setPickerEnabled(boolean pickerEnabled) {
		this.pickerEnabled = pickerEnabled;
		invalidate();
	}

	// the values are copied
	public void setColor(ColorStyle color) {
		this.color.set(color);
		invalidate();
	}

	public void setOnEventListener(OnEventListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float dp = getResources().getDisplayMetrics().density;
		// Inset by 1dp on every side so the 1dp frame stroked on rect stays inside the view.
		rect.set(getPaddingLeft() + dp, getPaddingTop() + dp, getWidth() - getPaddingRight() - dp, getHeight() - getPaddingBottom() - dp);
		pattern.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
		pattern.draw(canvas);
		paint.setStyle(Paint.Style.FILL);
		color.applyTo(paint, rect);
		canvas.drawRect(rect, paint);
		// Any shader set by applyTo is cleared so the frame and the dot draw in plain grey.
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp);
		// Half-alpha grey marks a disabled view.
		paint.setColor(isEnabled() ? 0xFF808080 : 0x80808080);
		canvas.drawRect(rect, paint);
		paint.setStyle(Paint.Style.FILL);
		// The dot reuses the frame's grey, now filled, 6dp in from the top-right corner with a 3dp
		// radius.
		if (pickerEnabled)
			canvas.drawCircle(rect.right - 6 * dp, rect.top + 6 * dp, 3 * dp, paint);
		paint.setColor(0xFFFFFFFF);
		paint.setShadowLayer(2 * dp, 0, 0, 0xFF000000);
		canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
		paint.clearShadowLayer();
	}
}
