/*
 * A tap in the preset list, outside selection mode, applies the tapped preset to the panel and
 * closes the dialog. In selection mode, taps are ignored here.
 */
package app.activity;

import android.view.View;
import android.widget.AdapterView;

import lib.ui.widget.AlertDialogBuilder;

public class TextEditorPresetItemClickListener implements AdapterView.OnItemClickListener {
	private final TextEditorPanel panel;
	private final TextEditorPanel.PresetListAdapter adapter;
	private final AlertDialogBuilder dialog;

	public TextEditorPresetItemClickListener(TextEditorPanel panel, TextEditorPanel.PresetListAdapter adapter, AlertDialogBuilder dialog) {
		this.panel = panel;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.isSelectionMode()) return;
		// position indexes adapter.presets directly, so the list view must show that list in the
		// same order.
		panel.applyPreset(adapter.presets.get(position));
		dialog.dismiss();
	}
}
