/*
 * Resets the panel model's blend mode to the empty string value and relabels the blend mode button
 * with that value's label.
 */
package app.activity;

import android.view.View;

public class TextEditorBlendModeClearListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorBlendModeClearListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.textModel.getBlendMode().setValue("");
		panel.blendModeButton.setText(panel.textModel.getBlendMode().getLabel(panel.context));
	}
}
