/*
 * Opens a TextInsertPicker of date and time templates with the panel as its listener, so a picked
 * template reaches the panel.
 */
package app.activity;

import android.view.View;

public class TextEditorTemplateClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorTemplateClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		new TextInsertPicker(panel.context, panel).showTemplates();
	}
}
