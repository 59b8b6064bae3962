/*
 * Opens the panel's select-preset dialog on click; listing and applying are handled by
 * TextEditorPanel.showSelectPresetDialog.
 */
package app.activity;

import android.view.View;

public class TextEditorPresetSelectClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPresetSelectClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showSelectPresetDialog();
	}
}
