/*
 * Holds every setting of one text object as plain fields with getters and setters. It also owns
 * three ColorStyles, a BlendMode, three Options and a map of untyped properties. setText stores
 * the raw text and derives the wrapped copy returned by getDrawText, and wrap breaks only at
 * newlines and spaces. The colour, blend and option objects are final and returned by reference,
 * so callers change them in place.
 */
package core.text;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import graphics.drawing.BlendMode;

/**
 * The text and style of one text object. A text size of 0 means no fixed size: the text is fitted
 * to its box (see TextBoxPreview.draw).
 */
public class TextStyleModel {
	/** Initial position values ("" is the centre) and their labels. */
	public static final String[] POSITIONS = { "", "top-left", "top", "top-right", "left", "right", "bottom-left", "bottom", "bottom-right" };
	/**
	 * These labels are in the same order as POSITIONS; each is a single symbol character.
	 */
	private static final String[] POSITION_LABELS = { "\u2022", "\u2196", "\u2191", "\u2197", "\u2190", "\u2192", "\u2199", "\u2193", "\u2198" };

	/**
	 * A string setting where "" means off (warp, perspective, initial position).
	 */
	public static class Option {
		/**
		 * Never null, because setValue turns null into "" and so isEnabled is false after
		 * setValue(null).
		 */
		private String value = "";

		public String getValue() { return value; }
		public void setValue(String value) { this.value = value == null ? "" : value; }
		public boolean isEnabled() { return !value.isEmpty(); }

		/**
		 * A value found in POSITIONS gives the label at the same index; any other value is
		 * returned unchanged. context is not read.
		 */
		public String getLabel(Context context) {
			for (int i = 0; i < POSITIONS.length; i++)
				if (POSITIONS[i].equals(value))
					return POSITION_LABELS[i];
			return value;
		}
	}

	/**
	 * setText keeps drawText in step with text; fontSource also turns null into "".
	 */
	private String text = "", drawText = "", fontSource = "";
	/**
	 * Starts as the default family, because fromName(null) falls back to it.
	 */
	private FontItem font = FontItem.fromName(null);
	private float textSize, angle;
	private int alpha = 255, outlineSize = 16, letterSpacing, lineHeight = 100, paddingX, paddingY;
	private int align, verticalAlign = 1, orientation, backgroundRound, backgroundRoundCorners = 15;
	private boolean keepAspectRatio = true;
	private int textBlur, outlineBlur, backgroundBlur;
	private int shadowDistance, shadowAngle = 45, shadowBlur, shadowColor = 0xFF000000;
	private int innerShadowDistance, innerShadowAngle = 45, innerShadowBlur, innerShadowColor = 0xFF000000;
	/**
	 * textColor keeps ColorStyle's -1 for both colours, which as an ARGB int is opaque white.
	 */
	private final ColorStyle textColor = new ColorStyle(), outlineColor = new ColorStyle(), backgroundColor = new ColorStyle();
	private final BlendMode blendMode = new BlendMode();
	private final Option warp = new Option(), perspective = new Option(), initialPosition = new Option();
	private final Map<String, Object> properties = new HashMap<>();

	public TextStyleModel() {
		// Equal colours make the outline solid opaque black rather than a gradient.
		outlineColor.setColors(0xFF000000, 0xFF000000);
		// Both colours have alpha 0, so no background shows until a colour is set.
		backgroundColor.setColors(0x00FFFFFF, 0x00FFFFFF);
	}

	public String getText() { return text; }

	/**
	 * The raw text is kept for getText; getDrawText holds it wrapped at wrapLength characters a
	 * line (-1: no wrapping). Lines break between words; breakWord also splits longer words.
	 * fontNames is not read.
	 */
	public void setText(String text, Map<String, String> fontNames, int wrapLength, boolean breakWord) {
		// Null is stored as "", so getText and wrap never see null.
		this.text = text == null ? "" : text;
		// A wrapLength of 0, -1 or any other value below 1 keeps the text unwrapped.
		drawText = wrapLength > 0 ? wrap(this.text, wrapLength, breakWord) : this.text;
	}

	public String getDrawText() { return drawText; }

	/**
	 * Greedy word wrap per paragraph: words join with single spaces until the next would pass len,
	 * then the line is output. Example: "aa bb cc" with len 5 gives "aa bb\ncc", because 2 + 1 + 2
	 * = 5 fits but 5 + 1 + 2 = 8 does not.
	 */
	static String wrap(String text, int len, boolean breakWord) {
		StringBuilder out = new StringBuilder();
		// The limit -1 keeps empty parts, so blank lines, trailing newlines and repeated spaces
		// survive.
		for (String para : text.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : para.split(" ", -1)) {
				// With breakWord, an over-long word first flushes the current line, then outputs
				// len-sized chunks on their own lines. The rest goes on as a normal word: with len
				// 3, "abcdefg" gives "abc", "def" and then "g" starts a line.
				for (; breakWord && word.length() > len; word = word.substring(len)) {
					if (line.length() > 0)
						out.append(line).append('\n');
					line.setLength(0);
					out.append(word, 0, len).append('\n');
				}
				// Without breakWord, a longer word is not split; it starts a fresh line and runs
				// past len.
				if (line.length() > 0 && line.length() + 1 + word.length() > len) {
					out.append(line).append('\n');
					line.setLength(0);
				} else if (line.length() > 0)
					line.append(' ');
				line.append(word);
			}
			// Every paragraph, even an empty one, ends with a newline, which keeps blank lines in
			// the output.
			out.append(line).append('\n');
		}
		// Removes the newline after the last paragraph. split always yields at least one part, so
		// for "" out is "\n" and the result is "".
		return out.substring(0, out.length() - 1);
	}

	public FontItem getFont() { return font; }
	public void setFont(FontItem font) { this.font = font; }
	public String getFontSource() { return fontSource; }
	public void setFontSource(String fontSource) { this.fontSource = fontSource == null ? "" : fontSource; }
	public float getTextSize() { return textSize; }
	public void setTextSize(float textSize) { this.textSize = textSize; }
	public float getAngle() { return angle; }
	public void setAngle(float angle) { this.angle = angle; }
	public int getAlpha() { return alpha; }
	public void setAlpha(int alpha) { this.alpha = alpha; }
	public int getOutlineSize() { return outlineSize; }
	public void setOutlineSize(int outlineSize) { this.outlineSize = outlineSize; }
	public int getLetterSpacing() { return letterSpacing; }
	public void setLetterSpacing(int letterSpacing) { this.letterSpacing = letterSpacing; }
	public int getLineHeight() { return lineHeight; }
	public void setLineHeight(int lineHeight) { this.lineHeight = lineHeight; }
	public int getPaddingX() { return paddingX; }
	public void setPaddingX(int paddingX) { this.paddingX = paddingX; }
	public int getPaddingY() { return paddingY; }
	public void setPaddingY(int paddingY) { this.paddingY = paddingY; }
	public int getAlign() { return align; }
	public void setAlign(int align) { this.align = align; }
	public int getVerticalAlign() { return verticalAlign; }
	public void setVerticalAlign(int verticalAlign) { this.verticalAlign = verticalAlign; }
	public int getOrientation() { return orientation; }
	public void setOrientation(int orientation) { this.orientation = orientation; }
	public int getBackgroundRound() { return backgroundRound; }
	public void setBackgroundRound(int backgroundRound) { this.backgroundRound = backgroundRound; }
	public int getBackgroundRoundCorners() { return backgroundRoundCorners; }
	public void setBackgroundRoundCorners(int corners) { this.backgroundRoundCorners = corners; }
	public boolean isKeepAspectRatio() { return keepAspectRatio; }
	public void setKeepAspectRatio(boolean keepAspectRatio) { this.keepAspectRatio = keepAspectRatio; }
	public int getTextBlur() { return textBlur; }
	public void setTextBlur(int textBlur) { this.textBlur = textBlur; }
	public int getOutlineBlur() { return outlineBlur; }
	public void setOutlineBlur(int outlineBlur) { this.outlineBlur = outlineBlur; }
	public int getBackgroundBlur() { return backgroundBlur; }
	public void setBackgroundBlur(int backgroundBlur) { this.backgroundBlur = backgroundBlur; }
	public int getShadowDistance() { return shadowDistance; }
	public void setShadowDistance(int v) { shadowDistance = v; }
	public int getShadowAngle() { return shadowAngle; }
	public void setShadowAngle(int v) { shadowAngle = v; }
	public int getShadowBlur() { return shadowBlur; }
	public void setShadowBlur(int v) { shadowBlur = v; }
	public int getShadowColor() { return shadowColor; }
	public void setShadowColor(int v) { shadowColor = v; }
	public int getInnerShadowDistance() { return innerShadowDistance; }
	public void setInnerShadowDistance(int v) { innerShadowDistance = v; }
	public int getInnerShadowAngle() { return innerShadowAngle; }
	public void setInnerShadowAngle(int v) { innerShadowAngle = v; }
	public int getInnerShadowBlur() { return innerShadowBlur; }
	public void setInnerShadowBlur(int v) { innerShadowBlur = v; }
	public int getInnerShadowColor() { return innerShadowColor; }
	public void setInnerShadowColor(int v) { innerShadowColor = v; }
	public ColorStyle getTextColor() { return textColor; }
	public ColorStyle getOutlineColor() { return outlineColor; }
	public ColorStyle getBackgroundColor() { return backgroundColor; }
	public BlendMode getBlendMode() { return blendMode; }
	public Option getWarp() { return warp; }
	public Option getPerspective() { return perspective; }
	public Option getInitialPosition() { return initialPosition; }
	public Object getProperty(String key) { return properties.get(key); }
	public void setProperty(String key, Object value) { properties.put(key, value); }
}
