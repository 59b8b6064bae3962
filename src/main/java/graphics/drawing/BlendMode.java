package graphics.drawing;

import android.content.Context;
import android.graphics.PorterDuff;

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

	public String getLabel(Context context) {
		return getMode().name();
	}
}
