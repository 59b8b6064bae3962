/*
 * Adds nothing to FillPatternClickListener: the constructor passes its editor, context, button and
 * StrokePatternListener straight to the superclass.
 */
package app.activity;

import android.content.Context;
import android.widget.ImageButton;

public class StrokePatternClickListener extends FillPatternClickListener {
	public StrokePatternClickListener(StyleEditor editor, Context context, ImageButton button, StrokePatternListener listener) {
		super(editor, context, button, listener);
	}
}
