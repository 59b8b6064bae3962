/*
 * Opens the panel's update-preset dialog on click; the listing and saving are handled by
 * TextEditorPanel.showUpdatePresetDialog.
 */
package app.activity;

import android.view.View;

public class TextEditorPresetUpdateClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPresetUpdateClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showUpdatePresetDialog();
	}
}
