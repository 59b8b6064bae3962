/*
 * Clicking opens the panel's add-preset dialog; all the work happens in
 * TextEditorPanel.showAddPresetDialog.
 */
package app.activity;

import android.view.View;

public class TextEditorPresetAddClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPresetAddClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showAddPresetDialog();
	}
}
