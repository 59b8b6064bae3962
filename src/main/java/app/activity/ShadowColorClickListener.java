/*
 * A click opens a colour popup seeded with the style view's shadow colour; this same object gets
 * the chosen colours back and applies them to the style view and its colour code view.
 */
package app.activity;

import android.content.Context;
import android.view.View;

import lib.ui.widget.LColorCodeView;

/** Opens the colour choice of the shadow; it takes the editor's picked colours. */
public class ShadowColorClickListener implements View.OnClickListener, StyleColorPopup.Listener {
	private final StyleEditor editor;
	private final StyleView styleView;
	private final LColorCodeView view;
	private final Context context;

	public ShadowColorClickListener(StyleEditor editor, StyleView styleView, LColorCodeView view, Context context) {
		this.editor = editor;
		this.styleView = styleView;
		this.view = view;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		StyleColorPopup popup = new StyleColorPopup(context, new int[] { styleView.getShadowColor() }, this);
		// Registering the popup as the editor's picker listener lets the editor route its picked
		// colours to it.
		editor.pickerListener = popup;
		popup.showAt(v);
	}

	@Override
	public void onColorChanged(int[] colors) {
		// Only the first entry is used, since the popup was given a single colour.
		styleView.setShadowColor(colors[0]);
		view.setColor(colors[0]);
	}
}
