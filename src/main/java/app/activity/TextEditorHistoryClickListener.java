/*
 * Calls the panel's restoreHistory with a null argument on every click.
 */
package app.activity;

import android.view.View;

public class TextEditorHistoryClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorHistoryClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.restoreHistory(null);
	}
}
