/*
 * Tests reading a ColorStyle from its stored value, with the legacy top and bottom colours and
 * fixed defaults as fallbacks.
 */
package core.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorStyleTest {

	private static ColorStyle read(String value, String top, String bottom) {
		ColorStyle c = new ColorStyle();
		c.set(value, top, bottom, 0xFF111111, 0xFF222222);
		return c;
	}

	@Test
	public void valueRoundTripKeepsColoursAndAngle() {
		ColorStyle c = new ColorStyle();
		c.setColors(0x80FF0000, 0xFF0000FF);
		c.setGradientAngle(90);
		ColorStyle back = read(c.getValue(), "", "");
		assertEquals(0x80FF0000, back.getColor1());
		assertEquals(0xFF0000FF, back.getColor2());
		assertEquals(90, back.getGradientAngle());
	}

	@Test
	public void emptyOrBadValueFallsBackToLegacyThenDefaults() {
		// With an empty value, color1 comes from the legacy top, the empty bottom takes the
		// default, and the angle is 180.
		ColorStyle c = read("", "#FF00FF00", "");
		assertEquals(0xFF00FF00, c.getColor1());
		assertEquals(0xFF222222, c.getColor2());
		assertEquals(180, c.getGradientAngle());

		c = read("junk", "-1", "bad");
		assertEquals(-1, c.getColor1());
		assertEquals(0xFF222222, c.getColor2());

		// A bare number sets both colours; -16777216 is 0xFF000000.
		c = read("-16777216", "", "");
		assertEquals(0xFF000000, c.getColor1());
		assertEquals(0xFF000000, c.getColor2());
	}
}
