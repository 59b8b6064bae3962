/*
 * Overrides FillPatternListener's getPattern and setPattern so they read and write the StyleView's
 * stroke pattern instead. The constructor passes all of its arguments to the superclass.
 */
package app.activity;

import android.content.res.ColorStateList;
import android.widget.ImageButton;

public class StrokePatternListener extends FillPatternListener {
	public StrokePatternListener(StyleEditor editor, StyleView styleView, ImageButton button, ColorStateList tint) {
		super(editor, styleView, button, tint);
	}

	@Override
	int getPattern() {
		return styleView.getStrokePattern();
	}

	@Override
	void setPattern(int pattern) {
		styleView.setStrokePattern(pattern);
	}
}
