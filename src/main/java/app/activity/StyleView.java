package app.activity;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import graphics.drawing.BlendMode;
import graphics.drawing.Fill;
import graphics.drawing.ShapeLibrary;
import graphics.drawing.Style;

/**
 * The style editor's preview: edits a copy of a Style and draws its shape. Every setter redraws.
 */
public class StyleView extends View {
	private Style style = new Style();
	private float density = 1;
	private final RectF box = new RectF();

	public StyleView(Context context) {
		super(context);
		// blur mask filters need a software layer before API 28
		if (Build.VERSION.SDK_INT < 28)
			setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Sets the style's shape and stores the editor tab it was chosen on as "ShapeTabIndex".
	 */
	public static void apply(String shapeName, Style style, int shapeTabIndex) {
		style.setShapeId(shapeName);
		style.setProperty("ShapeTabIndex", "" + shapeTabIndex);
	}

	/**
	 * Edits a copy of style; with no style (a new shape) the current fill is kept and the shape is
	 * url's, else srcUrl's, else the first.
	 */
	public void setStyle(String url, Style style, int shapeTabIndex, String srcUrl) {
		if (style != null) {
			this.style = new Style(style);
		} else {
			String id = url;
			if (!ShapeLibrary.getShape(id).getId().equals(id))
				id = srcUrl;
			this.style.setShapeId(id);
		}
		this.style.setProperty("ShapeTabIndex", "" + shapeTabIndex);
		invalidate();
	}

	// the edited copy
	public Style getStyle() { return new Style(style); }

	public void setDensity(float density) { this.density = density; invalidate(); }
	public boolean isPatternVisible() { return ShapeLibrary.getShape(style.getShapeId()).isLine(); }
	public String getShapeId() { return style.getShapeId(); }
	public void setShapeId(String id) { style.setShapeId(id); invalidate(); }
	public Fill getFill() { return style.getFill(); }

	// null keeps the fill
	public void setFill(Fill fill) {
		if (fill != null)
			style.setFill(fill);
		invalidate();
	}

	public Fill getStroke() { return style.getStroke(); }
	public void setStroke(Fill stroke) { style.setStroke(stroke); invalidate(); }
	public boolean isFillEnabled() { return style.isFillEnabled(); }
	public void setFillEnabled(boolean v) { style.setFillEnabled(v); invalidate(); }
	public int getFillPattern() { return style.getFillPattern(); }
	public void setFillPattern(int v) { style.setFillPattern(v); invalidate(); }
	public int getStrokePattern() { return style.getStrokePattern(); }
	public void setStrokePattern(int v) { style.setStrokePattern(v); invalidate(); }
	public int getOpacity() { return style.getOpacity(); }
	public void setOpacity(int v) { style.setOpacity(v); invalidate(); }
	public BlendMode getFillType() { return style.getFillType(); }
	public void setFillType(BlendMode v) { style.setFillType(v); invalidate(); }
	public int getThickness() { return style.getThickness(); }
	public void setThickness(int v) { style.setThickness(v); invalidate(); }
	public int getShadowDistance() { return style.getShadowDistance(); }
	public void setShadowDistance(int v) { style.setShadowDistance(v); invalidate(); }
	public int getShadowAngle() { return style.getShadowAngle(); }
	public void setShadowAngle(int v) { style.setShadowAngle(v); invalidate(); }
	public int getShadowBlur() { return style.getShadowBlur(); }
	public void setShadowBlur(int v) { style.setShadowBlur(v); invalidate(); }
	public int getShadowColor() { return style.getShadowColor(); }
	public void setShadowColor(int v) { style.setShadowColor(v); invalidate(); }

	@Override
	protected void onDraw(Canvas canvas) {
		// a centred square, so shapes keep their proportions
		float side = Math.min(getWidth(), getHeight()) - 16 * getResources().getDisplayMetrics().density;
		box.set(0, 0, side, side);
		box.offset((getWidth() - side) / 2, (getHeight() - side) / 2);
		draw(canvas, style, box, density);
	}

	/**
	 * Draws the style's shape in the box. A line takes the fill colour and the fill pattern, at
	 * the stroke thickness (at least 1 density unit wide); a closed shape is filled, then
	 * outlined in the stroke colour and pattern.
	 */
	public static void draw(Canvas canvas, Style s, RectF box, float density) {
		ShapeLibrary.ShapeItem shape = ShapeLibrary.getShape(s.getShapeId());
		float unit = Math.min(box.width(), box.height()) / 200;
		float stroke = s.getThickness() * unit;
		boolean line = shape.isLine();
		RectF r = new RectF(box);
		if (!line)
			r.inset(stroke / 2, stroke / 2);
		Path path = shape.createPath(r);

		int save = canvas.save();
		s.getFillType().saveLayer(canvas, s.getOpacity());
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStrokeJoin(Paint.Join.ROUND);
		float lineWidth = Math.max(stroke, density);
		boolean drawn = line ? s.isFillEnabled() : s.isFillEnabled() || stroke > 0;
		if (drawn && (s.getShadowDistance() > 0 || s.getShadowBlur() > 0)) {
			double a = Math.toRadians(s.getShadowAngle());
			float d = s.getShadowDistance() * unit;
			Path shadow = new Path(path);
			shadow.offset((float) Math.cos(a) * d, (float) Math.sin(a) * d);
			p.setColor(s.getShadowColor());
			if (s.getShadowBlur() > 0)
				p.setMaskFilter(new BlurMaskFilter(s.getShadowBlur() * unit, BlurMaskFilter.Blur.NORMAL));
			p.setStyle(line || !s.isFillEnabled() ? Paint.Style.STROKE : stroke > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
			p.setStrokeWidth(line ? lineWidth : stroke);
			canvas.drawPath(shadow, p);
			p.setMaskFilter(null);
		}
		if (s.isFillEnabled()) {
			s.getFill().applyTo(p, r);
			p.setStyle(line ? Paint.Style.STROKE : Paint.Style.FILL);
			p.setStrokeWidth(lineWidth);
			p.setPathEffect(line ? Style.getPatternEffect(s.getFillPattern(), lineWidth) : null);
			canvas.drawPath(path, p);
		}
		if (!line && stroke > 0) {
			s.getStroke().applyTo(p, r);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(stroke);
			p.setPathEffect(Style.getPatternEffect(s.getStrokePattern(), stroke));
			canvas.drawPath(path, p);
		}
		canvas.restoreToCount(save);
	}
}
