/*
 * Passes each click straight to the panel's resetGradientAngles; the listener keeps nothing but
 * the panel.
 */
package app.activity;

import android.view.View;

public class TextEditorGradientAngleClearListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorGradientAngleClearListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.resetGradientAngles();
	}
}
