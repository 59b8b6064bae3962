package graphics.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * How an object is blended onto the image: "" is normal, any other value a PorterDuff.Mode name.
 */
public class BlendMode {
	public static final String[] VALUES = { "", "MULTIPLY", "SCREEN", "OVERLAY", "DARKEN", "LIGHTEN", "ADD" };

	private String value = "";

	public String getValue() { return value; }

	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}

	public boolean isEnabled() { return getMode() != PorterDuff.Mode.SRC_OVER; }

	/**
	 * An unknown value blends as normal.
	 */
	public PorterDuff.Mode getMode() {
		try {
			return value.isEmpty() ? PorterDuff.Mode.SRC_OVER : PorterDuff.Mode.valueOf(value);
		} catch (IllegalArgumentException e) {
			return PorterDuff.Mode.SRC_OVER;
		}
	}

	/**
	 * Starts the layers that blend what is drawn next onto the canvas, at alpha, when restored.
	 * PorterDuff's multiply also multiplies alpha, so its layer starts white: what lies outside
	 * the drawing stays as it was.
	 */
	public void saveLayer(Canvas canvas, int alpha) {
		if (isEnabled()) {
			Paint layer = new Paint();
			layer.setXfermode(new PorterDuffXfermode(getMode()));
			canvas.saveLayer(null, layer);
			if (getMode() == PorterDuff.Mode.MULTIPLY) canvas.drawColor(Color.WHITE);
		}
		if (alpha < 255) canvas.saveLayerAlpha(null, alpha);
	}

	public String getLabel(Context context) {
		return getMode().name();
	}
}
