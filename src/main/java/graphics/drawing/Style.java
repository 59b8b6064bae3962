/*
 * Holds every visual setting of a shape object as mutable fields with plain getters and setters,
 * plus a free-form property map. Fill, stroke and blend mode are private instances that their
 * setters copy into, while getFill, getStroke and getFillType hand out the live objects.
 * getPatternEffect turns a line pattern number into a dash effect scaled to the stroke width.
 */
package graphics.drawing;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

import java.util.HashMap;

/**
 * The look of a shape object: shape, fill, stroke, opacity, blend mode and shadow. Stroke
 * thickness, shadow distance and blur (0-100) count in 1/200 of the shape's smaller side.
 */
public class Style {
	/** Line patterns: 0 solid, 1 dashes, 2 dots, 3 dash-dot. */
	public static final int PATTERN_COUNT = 4;

	/**
	 * Starts as the fallback shape, the first in ShapeLibrary.
	 */
	private String shapeId = ShapeLibrary.getShape(null).getId();
	private Fill fill = new Fill(), stroke = new Fill();
	private boolean fillEnabled = true;
	private int fillPattern, strokePattern, opacity = 255, thickness = 10;
	/**
	 * The shadow colour defaults to black at alpha 0x80, about half opaque.
	 */
	private int shadowDistance, shadowAngle = 45, shadowBlur, shadowColor = 0x80000000;
	private BlendMode fillType = new BlendMode();
	private final HashMap<String, Object> properties = new HashMap<>();

	public Style() {
		fill.setColors(0xFF2196F3, 0xFF2196F3);
		stroke.setColors(0xFF000000, 0xFF000000);
	}

	/**
	 * Fill and stroke get new Fill instances so the two styles do not share them; the property map
	 * is copied entry by entry, so its values themselves are shared.
	 */
	public Style(Style s) {
		shapeId = s.shapeId;
		fill = new Fill(s.fill);
		stroke = new Fill(s.stroke);
		fillEnabled = s.fillEnabled;
		fillPattern = s.fillPattern;
		strokePattern = s.strokePattern;
		opacity = s.opacity;
		thickness = s.thickness;
		shadowDistance = s.shadowDistance;
		shadowAngle = s.shadowAngle;
		shadowBlur = s.shadowBlur;
		shadowColor = s.shadowColor;
		fillType.setValue(s.fillType.getValue());
		properties.putAll(s.properties);
	}

	public static PathEffect getPatternEffect(int pattern, float width) {
		// Width is raised to at least 1 so a hairline stroke still gets visible dashes. With width
		// 4, pattern 1 is 12 on and 8 off, and pattern 3 is 12 on, 4 off, 4 on, 4 off; 0 or any
		// unknown number returns null, a solid line.
		float w = Math.max(width, 1);
		switch (pattern) {
		case 1: return new DashPathEffect(new float[] { 3 * w, 2 * w }, 0);
		case 2: return new DashPathEffect(new float[] { w, w }, 0);
		case 3: return new DashPathEffect(new float[] { 3 * w, w, w, w }, 0);
		default: return null;
		}
	}

	public String getShapeId() { return shapeId; }
	/**
	 * An unknown id is stored as the first shape's id.
	 */
	public void setShapeId(String shapeId) { this.shapeId = ShapeLibrary.getShape(shapeId).getId(); }
	public Fill getFill() { return fill; }
	public void setFill(Fill fill) { this.fill = new Fill(fill); }
	public Fill getStroke() { return stroke; }
	public void setStroke(Fill stroke) { this.stroke = new Fill(stroke); }
	public boolean isFillEnabled() { return fillEnabled; }
	public void setFillEnabled(boolean fillEnabled) { this.fillEnabled = fillEnabled; }
	public int getFillPattern() { return fillPattern; }
	public void setFillPattern(int fillPattern) { this.fillPattern = fillPattern; }
	public int getStrokePattern() { return strokePattern; }
	public void setStrokePattern(int strokePattern) { this.strokePattern = strokePattern; }
	public int getOpacity() { return opacity; }
	public void setOpacity(int opacity) { this.opacity = opacity; }
	public BlendMode getFillType() { return fillType; }
	public void setFillType(BlendMode fillType) { this.fillType.setValue(fillType.getValue()); }
	public int getThickness() { return thickness; }
	public void setThickness(int thickness) { this.thickness = thickness; }
	public int getShadowDistance() { return shadowDistance; }
	public void setShadowDistance(int v) { shadowDistance = v; }
	public int getShadowAngle() { return shadowAngle; }
	public void setShadowAngle(int v) { shadowAngle = v; }
	public int getShadowBlur() { return shadowBlur; }
	public void setShadowBlur(int v) { shadowBlur = v; }
	public int getShadowColor() { return shadowColor; }
	public void setShadowColor(int v) { shadowColor = v; }
	public Object getProperty(String key) { return properties.get(key); }
	public void setProperty(String key, Object value) { properties.put(key, value); }
}
