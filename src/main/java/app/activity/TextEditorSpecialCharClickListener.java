/*
 * Opens a TextInsertPicker of special characters with the panel as its listener, so a picked
 * character reaches the panel.
 */
package app.activity;

import android.view.View;

public class TextEditorSpecialCharClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorSpecialCharClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		new TextInsertPicker(panel.context, panel).showSpecialChars();
	}
}
