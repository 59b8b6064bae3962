/*
 * Forwards font choices from the list, next and previous listeners to the panel's setFont, along
 * with their source.
 */
package app.activity;

import core.text.FontItem;

public class TextEditorFontSelectListener {
	private final TextEditorPanel panel;

	public TextEditorFontSelectListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	void onFontSelected(FontItem font, String source) {
		panel.setFont(font, source);
	}
}
