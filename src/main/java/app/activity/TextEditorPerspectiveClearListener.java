/*
 * Clears the perspective by storing the empty string as its value, then sets the perspective
 * button label to string resource 85.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;

public class TextEditorPerspectiveClearListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPerspectiveClearListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.textModel.getPerspective().setValue("");
		panel.perspectiveButton.setText(ResourceUtil.getString(panel.context, 85));
	}
}
