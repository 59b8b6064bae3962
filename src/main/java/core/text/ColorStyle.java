package core.text;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A solid colour, or a two-colour gradient when the colours differ. The gradient angle 180 runs
 * from the first colour at the top to the second at the bottom.
 */
public class ColorStyle {
	private int color1 = -1, color2 = -1, angle = 180;

	public int getColor1() { return color1; }
	public int getColor2() { return color2; }
	public boolean isGradient() { return color1 != color2; }
	public int getGradientAngle() { return angle; }
	public void setGradientAngle(int angle) { this.angle = angle; }

	public void setColors(int color1, int color2) {
		this.color1 = color1;
		this.color2 = color2;
	}

	public void set(ColorStyle src) {
		setColors(src.color1, src.color2);
		angle = src.angle;
	}

	/**
	 * "color1,color2,angle" with decimal ARGB ints; set reads it back.
	 */
	public String getValue() {
		return color1 + "," + color2 + "," + angle;
	}

	/**
	 * Reads a getValue string ("c", "c1,c2" or "c1,c2,angle"). An empty or unreadable value falls
	 * back to the legacy top and bottom colours, each replaced by its default when empty or
	 * unreadable, at angle 180.
	 */
	public void set(String value, String legacyTop, String legacyBottom, int defTop, int defBottom) {
		if (value != null && !value.isEmpty()) {
			String[] p = value.split(",");
			try {
				int c1 = parseColor(p[0]);
				int c2 = p.length > 1 ? parseColor(p[1]) : c1;
				int a = p.length > 2 ? Integer.parseInt(p[2].trim()) : 180;
				setColors(c1, c2);
				angle = a;
				return;
			} catch (NumberFormatException ignore) {
			}
		}
		setColors(parseColor(legacyTop, defTop), parseColor(legacyBottom, defBottom));
		angle = 180;
	}

	private static int parseColor(String s, int def) {
		try {
			return s == null || s.isEmpty() ? def : parseColor(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	// decimal ARGB int, or "#AARRGGBB" / "#RRGGBB"
	private static int parseColor(String s) {
		s = s.trim();
		if (!s.startsWith("#"))
			return Integer.parseInt(s);
		int c = (int) Long.parseLong(s.substring(1), 16);
		return s.length() == 7 ? c | 0xFF000000 : c;
	}

	/**
	 * Sets the paint's colour, or a gradient shader spanning the rect.
	 */
	public void applyTo(Paint paint, RectF r) {
		if (!isGradient()) {
			paint.setShader(null);
			paint.setColor(color1);
			return;
		}
		double rad = Math.toRadians(angle);
		float dx = (float) -Math.sin(rad), dy = (float) -Math.cos(rad);
		float half = (Math.abs(dx) * r.width() + Math.abs(dy) * r.height()) / 2;
		paint.setColor(0xFF000000);
		paint.setShader(new LinearGradient(r.centerX() - dx * half, r.centerY() - dy * half,
			r.centerX() + dx * half, r.centerY() + dy * half, color1, color2, Shader.TileMode.CLAMP));
	}
}
