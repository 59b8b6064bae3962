/*
 * Selects the font after the model's in the getFonts list, wrapping to the first. A font that is
 * not found counts as index 0, so with 5 fonts and no match the result is index 1.
 */
package app.activity;

import android.view.View;

import java.util.ArrayList;

import core.text.FontItem;

public class TextEditorFontNextClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;
	private final TextEditorFontSelectListener select;

	public TextEditorFontNextClickListener(TextEditorPanel panel, TextEditorFontSelectListener select) {
		this.panel = panel;
		this.select = select;
	}

	@Override
	public void onClick(View v) {
		ArrayList<FontItem> fonts = FontItem.getFonts(panel.context);
		int i = Math.max(fonts.indexOf(panel.textModel.getFont()), 0);
		select.onFontSelected(fonts.get((i + 1) % fonts.size()), "");
	}
}
