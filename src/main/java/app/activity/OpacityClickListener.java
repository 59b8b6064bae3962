/*
 * Click handler that hands the context, style view and button fixed at construction to
 * StyleEditor.showOpacityDialog.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class OpacityClickListener implements View.OnClickListener {
	private final StyleEditor editor;
	private final Context context;
	private final StyleView styleView;
	private final Button button;

	public OpacityClickListener(StyleEditor editor, Context context, StyleView styleView, Button button) {
		this.editor = editor;
		this.context = context;
		this.styleView = styleView;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		editor.showOpacityDialog(context, styleView, button);
	}
}
