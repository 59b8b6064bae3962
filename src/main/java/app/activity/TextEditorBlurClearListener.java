/*
 * Passes each click straight to the panel's clearBlur; the listener keeps nothing but the panel.
 */
package app.activity;

import android.view.View;

public class TextEditorBlurClearListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorBlurClearListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.clearBlur();
	}
}
