package app.activity;

import android.view.View;

import java.util.ArrayList;

import core.text.FontItem;
import lib.ui.widget.AlertDialogBuilder;

public class TextEditorFontClickListener implements View.OnClickListener, AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;
	private final TextEditorFontSelectListener select;

	public TextEditorFontClickListener(TextEditorPanel panel, TextEditorFontSelectListener select) {
		this.panel = panel;
		this.select = select;
	}

	private ArrayList<FontItem> fonts;

	@Override
	public void onClick(View v) {
		fonts = FontItem.getFonts(panel.context);
		String[] names = new String[fonts.size()];
		for (int i = 0; i < names.length; i++) names[i] = fonts.get(i).getDisplayName();
		// the font import (FontImportTask) is offered here, and the fonts it copies are listed
		TextInsertPicker.showList(panel.context, names, fonts.indexOf(panel.textModel.getFont()), this);
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		select.onFontSelected(fonts.get(position), "");
		dialog.dismiss();
	}
}
