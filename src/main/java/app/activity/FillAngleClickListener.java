/*
 * Click handler that opens the style editor's gradient-angle dialog. It passes along the context,
 * style view, colour view and button fixed at construction. It also passes the filled flag, which
 * the public constructor always sets to true and only the package-private constructor can set
 * otherwise.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import lib.ui.widget.LGraphicColorView;

public class FillAngleClickListener implements View.OnClickListener {
	private final StyleEditor editor;
	private final Context context;
	private final StyleView styleView;
	private final LGraphicColorView view;
	private final ImageButton button;
	private final boolean filled;

	public FillAngleClickListener(StyleEditor editor, Context context, StyleView styleView, LGraphicColorView view, ImageButton button) {
		this(editor, context, styleView, view, button, true);
	}

	FillAngleClickListener(StyleEditor editor, Context context, StyleView styleView, LGraphicColorView view, ImageButton button, boolean filled) {
		this.editor = editor;
		this.context = context;
		this.styleView = styleView;
		this.view = view;
		this.button = button;
		this.filled = filled;
	}

	@Override
	public void onClick(View v) {
		editor.showGradientAngleDialog(context, styleView, view, button, filled);
	}
}
