/*
 * Builds FillStyleClickListener from the preview and the context, with false as its last argument.
 */
package app.activity;

import android.content.Context;

public class StrokeStyleClickListener extends FillStyleClickListener {
	public StrokeStyleClickListener(StyleEditor editor, StyleView styleView, Context context, float density) {
		super(styleView, context, false);
	}
}
