package graphics.drawing;

import core.text.ColorStyle;

/**
 * The fill or stroke colour of a shape: the same solid-or-gradient colour as a text's ColorStyle.
 */
public class Fill extends ColorStyle {

	public Fill() {
	}

	public Fill(ColorStyle src) {
		set(src);
	}
}
