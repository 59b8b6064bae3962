/*
 * Renders a TextStyleModel inside the view, and exposes the same drawing as a static method that
 * takes any canvas, model and box. Each setter writes into the view's own model and calls
 * invalidate. onDraw shrinks the padded area by 4dp and passes it to draw. draw sizes the block
 * with measure and places each line, or in vertical writing each character. It then paints the
 * background, shadow, outline, text and inner shadow, in that order, inside the rotation and the
 * blend-mode layer.
 */
package app.activity;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import java.util.Map;

import core.text.ColorStyle;
import core.text.FontItem;
import core.text.TextCompat;
import core.text.TextStyleModel;

/**
 * Draws styled text fitted into the view. Every setter copies its value and redraws.
 */
public class TextBoxPreview extends View {
	/**
	 * Owned by this view and never replaced; the setters mutate it, and the next onDraw reads it.
	 */
	private final TextStyleModel model = new TextStyleModel();
	private final RectF box = new RectF();

	public TextBoxPreview(Context context) {
		super(context);
		// blur mask filters need a software layer before API 28
		if (Build.VERSION.SDK_INT < 28)
			setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setText(String text, Map<String, String> fontNames) { model.setText(text, fontNames, -1, false); invalidate(); }
	public void setFont(FontItem font) { model.setFont(font); invalidate(); }
	public void setTextStyle(ColorStyle style) { model.getTextColor().set(style); invalidate(); }
	public void setOutlineStyle(ColorStyle style) { model.getOutlineColor().set(style); invalidate(); }
	public void setBackgroundStyle(ColorStyle style) { model.getBackgroundColor().set(style); invalidate(); }
	public void setOutlineSize(int v) { model.setOutlineSize(v); invalidate(); }
	public void setAlign(int v) { model.setAlign(v); invalidate(); }
	public void setVerticalAlign(int v) { model.setVerticalAlign(v); invalidate(); }
	public void setOrientation(int v) { model.setOrientation(v); invalidate(); }
	public void setLineHeight(int v) { model.setLineHeight(v); invalidate(); }
	public void setLetterSpacing(int v) { model.setLetterSpacing(v); invalidate(); }
	public void setTextAlpha(int v) { model.setAlpha(v); invalidate(); }
	public void setTextBlur(int v) { model.setTextBlur(v); invalidate(); }
	public void setOutlineBlur(int v) { model.setOutlineBlur(v); invalidate(); }
	public void setBackgroundBlur(int v) { model.setBackgroundBlur(v); invalidate(); }
	public void setShadowDistance(int v) { model.setShadowDistance(v); invalidate(); }
	public void setShadowAngle(int v) { model.setShadowAngle(v); invalidate(); }
	public void setShadowBlur(int v) { model.setShadowBlur(v); invalidate(); }
	public void setShadowColor(int v) { model.setShadowColor(v); invalidate(); }
	public void setInnerShadowDistance(int v) { model.setInnerShadowDistance(v); invalidate(); }
	public void setInnerShadowAngle(int v) { model.setInnerShadowAngle(v); invalidate(); }
	public void setInnerShadowBlur(int v) { model.setInnerShadowBlur(v); invalidate(); }
	public void setInnerShadowColor(int v) { model.setInnerShadowColor(v); invalidate(); }

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a 300px-wide view at density 2 with no padding gets a box from 8 to 292.
		float inset = 4 * getResources().getDisplayMetrics().density;
		box.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		draw(canvas, model, box);
	}

	/**
	 * Draws the model's text in the box, rotated by its angle: at its text size, or fitted to the
	 * box when the size is 0. Padding, outline and blur count in percents of the text size; align
	 * 0/1/2 is left/centre/right, vertical align 0/1/2 top/middle/bottom and 3 spreads the lines
	 * over the box. In vertical writing (orientation 1) the characters of each line stand one under
	 * another, aligned along it, and the lines are columns from left to right. Warp and perspective
	 * are not drawn.
	 */
	public static void draw(Canvas canvas, TextStyleModel m, RectF box) {
		// For empty text nothing at all is drawn, not even the background.
		if (m.getDrawText().isEmpty())
			return;
		// The -1 limit keeps trailing empty strings, so text ending in a newline is measured and
		// spaced as one more line.
		String[] lines = m.getDrawText().split("\n", -1);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(m.getFont().getTypeface());
		// Paint letter spacing is in ems, so a model value of 10 becomes 0.1em. Where this is
		// unsupported, the text is laid out without spacing.
		if (TextCompat.isLetterSpacingSupported())
			p.setLetterSpacing(m.getLetterSpacing() / 100f);
		float size = m.getTextSize();
		// A size of 0 or less means fit. The block is measured at 100px and scaled by the tighter
		// box ratio; for example, 500×120 in a 250×200 box gives 100 × min(0.5, 1.67) = 50px.
		if (size <= 0) {
			p.setTextSize(100);
			float[] c = measure(p, m, lines, 100);
			size = 100 * Math.min(box.width() / c[0], box.height() / c[1]);
		}
		// A box of zero or negative width or height makes the fitted size 0 or less here, so the
		// method stops before drawing.
		if (size <= 0)
			return;
		p.setTextSize(size);
		// Re-measures at the final size; c holds the block's width and height, including padding
		// and outline.
		float[] c = measure(p, m, lines, size);
		// Padding plus half the outline on each side, in pixels; for example, size 50, padding 10
		// and outline 8 give 50 × 14 / 100 = 7px.
		float edgeX = size * (m.getPaddingX() + m.getOutlineSize() / 2f) / 100, edgeY = size * (m.getPaddingY() + m.getOutlineSize() / 2f) / 100;
		Paint.FontMetrics fm = p.getFontMetrics();
		// lineH runs from ascent to descent. step is the distance from one baseline to the next,
		// scaled by the line height percent, so 150 gives 1.5 lines.
		float lineH = fm.descent - fm.ascent, step = lineH * m.getLineHeight() / 100;
		int va = m.getVerticalAlign();
		boolean vertical = m.getOrientation() == 1;
		// Vertical align 3 spreads only horizontal text with more than one line, and only when the
		// box is taller than the block. The first and last lines touch the inner edges, and step
		// takes the remaining height. For example, height 300, edgeY 10, lineH 40 and 3 lines give
		// (300 - 20 - 40) / 2 = 120px.
		if (va == 3 && !vertical && lines.length > 1 && box.height() > c[1]) {
			step = (box.height() - 2 * edgeY - lineH) / (lines.length - 1);
			c[1] = box.height();
		}
		int align = m.getAlign();
		RectF content = new RectF(0, 0, c[0], c[1]);
		// Any align other than 1 or 2 falls to the left edge. Any vertical align other than 1 or
		// 2, including 3, falls to the top edge.
		content.offset(align == 1 ? box.centerX() - c[0] / 2 : align == 2 ? box.right - c[0] : box.left,
			va == 1 ? box.centerY() - c[1] / 2 : va == 2 ? box.bottom - c[1] : box.top);
		// Width left for text inside the padding and outline; align shifts lines narrower than the
		// widest one within it.
		float textW = c[0] - 2 * edgeX;
		float[] xs = new float[lines.length], ys = new float[lines.length];
		for (int i = 0; i < lines.length; i++) {
			float w = p.measureText(lines[i]);
			xs[i] = content.left + edgeX + (align == 1 ? (textW - w) / 2 : align == 2 ? textW - w : 0);
			// ascent is negative, so subtracting it moves from the inner top edge down to the
			// first baseline; later lines follow step apart.
			ys[i] = content.top + edgeY - fm.ascent + i * step;
		}
		// Replaces the per-line arrays with one entry per code point, so the drawing loops below
		// serve both orientations unchanged.
		if (vertical) {
			int n = 0;
			// Counts code points rather than chars, so a surrogate pair takes a single cell.
			for (String line : lines)
				n += line.codePointCount(0, line.length());
			String[] cs = new String[n];
			float[] cx = new float[n], cy = new float[n];
			n = 0;
			for (int i = 0; i < lines.length; i++) {
				// Unused height of this column, which aligns its characters: align 1 centres them
				// and 2 pushes them to the bottom. The longest column has none.
				float free = c[1] - 2 * edgeY - lineH * lines[i].codePointCount(0, lines[i].length());
				// j advances by code points; k counts cells within the column, and n indexes the
				// shared arrays.
				for (int j = 0, k = 0; j < lines[i].length(); j = lines[i].offsetByCodePoints(j, 1), k++, n++) {
					cs[n] = lines[i].substring(j, lines[i].offsetByCodePoints(j, 1));
					// Column i starts i × step from the left inner edge, and each character is
					// centred in a cell lineH wide.
					cx[n] = content.left + edgeX + i * step + (lineH - p.measureText(cs[n])) / 2;
					cy[n] = content.top + edgeY - fm.ascent + (align == 1 ? free / 2 : align == 2 ? free : 0) + k * lineH;
				}
			}
			lines = cs;
			xs = cx;
			ys = cy;
		}

		// restoreToCount(save) at the end undoes the rotation and anything the blend mode pushes
		// onto the canvas.
		int save = canvas.save();
		canvas.rotate(m.getAngle(), content.centerX(), content.centerY());
		m.getBlendMode().saveLayer(canvas, m.getAlpha());
		Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
		m.getBackgroundColor().applyTo(bg, content);
		// Blur values are percents of the text size halved into a radius; for example, size 50 and
		// blur 20 give 50 × 20 / 200 = 5px.
		blur(bg, size * m.getBackgroundBlur() / 200);
		// The radius is a percent of half the block's shorter side, so 100 makes the short ends
		// fully round.
		float radius = Math.min(c[0], c[1]) / 2 * m.getBackgroundRound() / 100;
		float[] radii = new float[8];
		// Bit i enables corner i in addRoundRect's order: top-left, top-right, bottom-right,
		// bottom-left. Each corner takes an x and a y radius. For example, mask 5 rounds the
		// top-left and bottom-right corners.
		for (int i = 0; i < 4; i++)
			radii[2 * i] = radii[2 * i + 1] = (m.getBackgroundRoundCorners() & (1 << i)) != 0 ? radius : 0;
		Path bgPath = new Path();
		bgPath.addRoundRect(content, radii, Path.Direction.CW);
		canvas.drawPath(bgPath, bg);

		// The stroke is centred on the glyph edge, so half its width lies outside, matching the
		// half outline counted in measure and edgeX.
		float stroke = size * m.getOutlineSize() / 100;
		p.setStrokeJoin(Paint.Join.ROUND);
		// The shadow is the text, widened by the outline when there is one, offset by the distance
		// along the angle. Angle 0 points right and 90 points down, since canvas y grows
		// downwards.
		if (m.getShadowDistance() > 0 || m.getShadowBlur() > 0) {
			double a = Math.toRadians(m.getShadowAngle());
			float d = size * m.getShadowDistance() / 100;
			p.setColor(m.getShadowColor());
			blur(p, size * m.getShadowBlur() / 200);
			drawText(canvas, p, lines, xs, ys, (float) Math.cos(a) * d, (float) Math.sin(a) * d, stroke);
		}
		// The outline is stroked before the fill, so the fill then covers its inner half.
		if (stroke > 0) {
			m.getOutlineColor().applyTo(p, content);
			blur(p, size * m.getOutlineBlur() / 200);
			drawText(canvas, p, lines, xs, ys, 0, 0, -stroke);
		}
		m.getTextColor().applyTo(p, content);
		blur(p, size * m.getTextBlur() / 200);
		drawText(canvas, p, lines, xs, ys, 0, 0, 0);

		// Inner shadow: in its own layer, the text is filled in the shadow colour. An opaque,
		// offset and blurred copy then erases it with DST_OUT, so colour remains only where the
		// copy does not reach; a rightward shift, for example, keeps a band at each glyph's left
		// edge.
		if (m.getInnerShadowDistance() > 0 || m.getInnerShadowBlur() > 0) {
			double a = Math.toRadians(m.getInnerShadowAngle());
			float d = size * m.getInnerShadowDistance() / 100;
			canvas.saveLayer(null, null);
			// Removes any gradient shader left by applyTo, since a shader overrides setColor.
			p.setShader(null);
			p.setColor(m.getInnerShadowColor());
			// Clears the text's blur so the coloured base keeps sharp edges.
			blur(p, 0);
			drawText(canvas, p, lines, xs, ys, 0, 0, 0);
			p.setColor(0xFF000000);
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			blur(p, size * m.getInnerShadowBlur() / 200);
			drawText(canvas, p, lines, xs, ys, (float) Math.cos(a) * d, (float) Math.sin(a) * d, 0);
			// Composites the layer over the text already drawn.
			canvas.restore();
		}
		canvas.restoreToCount(save);
	}

	// width and height of the text with its padding and outline; vertical lines are columns a line
	// height wide, of characters a line height tall
	private static float[] measure(Paint p, TextStyleModel m, String[] lines, float size) {
		// w is the widest line in pixels, and n is the largest code-point count, which vertical
		// writing uses for the column height.
		float w = 0, n = 0;
		for (String line : lines) {
			w = Math.max(w, p.measureText(line));
			n = Math.max(n, line.codePointCount(0, line.length()));
		}
		Paint.FontMetrics fm = p.getFontMetrics();
		float lineH = fm.descent - fm.ascent;
		// The first line counts a full lineH and each further line one step; for example, 3 lines
		// with lineH 40 and line height 150 give 40 + 2 × 60 = 160.
		float h = lineH + (lines.length - 1) * lineH * m.getLineHeight() / 100;
		if (m.getOrientation() == 1) {
			w = h;
			h = n * lineH;
		}
		// Adds padding twice plus the whole outline on each axis; for example, size 50, padding 10
		// and outline 8 add 50 × 28 / 100 = 14px.
		return new float[] { w + size * (2 * m.getPaddingX() + m.getOutlineSize()) / 100, h + size * (2 * m.getPaddingY() + m.getOutlineSize()) / 100 };
	}

	private static void blur(Paint p, float radius) {
		// A radius of 0 or less clears the mask filter, so a blur from an earlier pass does not
		// carry over.
		p.setMaskFilter(radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) : null);
	}

	// stroke < 0 draws outlines only, stroke > 0 fill and outline, 0 the fill
	private static void drawText(Canvas canvas, Paint p, String[] lines, float[] xs, float[] ys, float dx, float dy, float stroke) {
		// With stroke > 0, pass 0 strokes and pass 1 fills. Otherwise only pass 1 runs, stroking
		// when stroke < 0 and filling when it is 0. The width uses the magnitude, so a negative
		// stroke keeps its full width.
		for (int pass = stroke > 0 ? 0 : 1; pass < 2; pass++) {
			boolean outline = pass == 0 || stroke < 0;
			p.setStyle(outline ? Paint.Style.STROKE : Paint.Style.FILL);
			p.setStrokeWidth(Math.abs(stroke));
			for (int i = 0; i < lines.length; i++)
				canvas.drawText(lines[i], xs[i] + dx, ys[i] + dy, p);
		}
	}
}
