/*
 * Clicking delegates to TextEditorPanel.clearShadow, which holds all the logic for resetting the
 * shadow.
 */
package app.activity;

import android.view.View;

public class TextEditorShadowClearListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorShadowClearListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.clearShadow();
	}
}
