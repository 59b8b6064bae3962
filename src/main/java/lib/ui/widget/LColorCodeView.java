/*
 * Paints a background pattern, then the colour on top so any transparency lets the pattern show,
 * then the colour's hex code centred in white with a dark shadow for legibility.
 */
package lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import app.pattern.ResourceUtil;

/**
 * A colour swatch over the striped pattern, with its "#AARRGGBB" code.
 */
public class LColorCodeView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Drawable pattern;
	private int color;

	public LColorCodeView(Context context) {
		this(context, null);
	}

	public LColorCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pattern = ResourceUtil.getBackground(context, "colorcodeview");
		setMinimumHeight(ResourceUtil.dpToPx(context, 40));
		paint.setTextSize(ResourceUtil.dpToPx(context, 14));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int l = getPaddingLeft(), t = getPaddingTop(), r = getWidth() - getPaddingRight(), b = getHeight() - getPaddingBottom();
		pattern.setBounds(l, t, r, b);
		pattern.draw(canvas);
		paint.setColor(color);
		canvas.drawRect(l, t, r, b, paint);
		paint.setColor(0xFFFFFFFF);
		paint.setShadowLayer(getResources().getDisplayMetrics().density * 2, 0, 0, 0xFF000000);
		// %08X prints the int's bits unsigned, so 0xFF000000 reads FF000000. The baseline moves
		// down by minus half of ascent plus descent: with ascent -13 and descent 3 it sits 5
		// pixels below centre, which centres the glyphs.
		canvas.drawText(String.format(Locale.US, "#%08X", color), (l + r) / 2f, (t + b) / 2f - (paint.ascent() + paint.descent()) / 2, paint);
		// Cleared so the next draw's colour rectangle carries no shadow.
		paint.clearShadowLayer();
	}
}
