/*
 * Mirrors the edit field into the live preview. After each change, the whole text is passed to the
 * preview with the panel's font names. The two earlier callbacks do nothing.
 */
package app.activity;

import android.text.Editable;
import android.text.TextWatcher;

public class TextEditorTextWatcher implements TextWatcher {
	private final TextEditorPanel panel;

	public TextEditorTextWatcher(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		panel.textBoxPreview.setText(s.toString(), panel.fontNames);
	}
}
