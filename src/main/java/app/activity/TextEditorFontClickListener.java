/*
 * Lists the fonts from FontItem.getFonts, with the model's font preselected, and passes a pick to
 * the select listener with an empty source. The dialog's extra button (type 1) closes the list and
 * registers this listener as the activity's fontChoice. It then starts a document picker that
 * accepts any file type and allows several files.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.pattern.ResourceUtil;
import core.text.FontItem;
import lib.ui.widget.AlertDialogBuilder;

public class TextEditorFontClickListener implements View.OnClickListener, AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;
	private final TextEditorFontSelectListener select;

	public TextEditorFontClickListener(TextEditorPanel panel, TextEditorFontSelectListener select) {
		this.panel = panel;
		this.select = select;
	}

	/**
	 * Kept from the last onClick so onItemClick can map a position back to the font that was
	 * shown; it is null until the list has first been opened.
	 */
	private ArrayList<FontItem> fonts;

	@Override
	public void onClick(View v) {
		fonts = FontItem.getFonts(panel.context);
		String[] names = new String[fonts.size()];
		for (int i = 0; i < names.length; i++) names[i] = fonts.get(i).getDisplayName();
		TextInsertPicker.showList(panel.context, names, fonts.indexOf(panel.textModel.getFont()), this).setButton(1, ResourceUtil.getString(panel.context, 562));
	}

	/** Import: the host copies the picked files (FontImportTask), then this list offers them. */
	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		dialog.dismiss();
		((PhotoViewActivity) panel.context).fontChoice = this;
		Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		ActivityResults.start((Activity) panel.context, i, 5020, "@FONT_IMPORT", "TextEditor.Font");
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		select.onFontSelected(fonts.get(position), "");
		dialog.dismiss();
	}
}
