/*
 * Passes each click straight to the panel's clearInnerShadow; the listener keeps nothing but the
 * panel.
 */
package app.activity;

import android.view.View;

public class TextEditorInnerShadowClearListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorInnerShadowClearListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.clearInnerShadow();
	}
}
