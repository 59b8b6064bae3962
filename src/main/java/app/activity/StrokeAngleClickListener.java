/*
 * Reuses the fill angle click handling for the stroke, passing false as the last argument to
 * FillAngleClickListener.
 */
package app.activity;

import android.content.Context;
import android.widget.ImageButton;

import lib.ui.widget.LGraphicColorView;

public class StrokeAngleClickListener extends FillAngleClickListener {
	public StrokeAngleClickListener(StyleEditor editor, Context context, StyleView styleView, LGraphicColorView view, ImageButton button) {
		super(editor, context, styleView, view, button, false);
	}
}
