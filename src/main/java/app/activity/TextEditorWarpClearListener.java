/*
 * Clears the warp by storing the empty string as its value, then sets the warp button label to
 * string resource 85.
 */
package app.activity;

import android.view.View;

import app.pattern.ResourceUtil;

public class TextEditorWarpClearListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorWarpClearListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.textModel.getWarp().setValue("");
		panel.warpButton.setText(ResourceUtil.getString(panel.context, 85));
	}
}
