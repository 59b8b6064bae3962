/*
 * Maps the tapped colour view to an index (0 for text, 1 for outline, any other view 2) and opens
 * the panel's colour popup for it.
 */
package app.activity;

import lib.ui.widget.LGraphicColorView;

public class TextEditorColorEventListener implements LGraphicColorView.OnEventListener {
	private final TextEditorPanel panel;

	public TextEditorColorEventListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onEvent(LGraphicColorView view) {
		panel.showColorPopup(view == panel.textColorView ? 0 : view == panel.outlineColorView ? 1 : 2, view);
	}
}
