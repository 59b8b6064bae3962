/*
 * Overwrites the tapped preset with the panel's current settings, saves it through PresetStore and
 * closes the dialog.
 */
package app.activity;

import android.view.View;
import android.widget.AdapterView;

import common.prefs.PresetStore;
import lib.ui.widget.AlertDialogBuilder;

public class TextEditorPresetUpdateItemClickListener implements AdapterView.OnItemClickListener {
	private final TextEditorPanel panel;
	private final AlertDialogBuilder dialog;

	public TextEditorPresetUpdateItemClickListener(TextEditorPanel panel, AlertDialogBuilder dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the entry keeps its own choice of text and size
		PresetStore.PresetEntry e = (PresetStore.PresetEntry) parent.getItemAtPosition(position);
		// Size is passed as true only when a stored "Size" above 0 exists. A missing key reads as
		// the default 0, which gives false.
		e.putAll(panel.buildParamMap(e.contains("Text"), e.getFloat("Size", 0) > 0));
		PresetStore.getInstance().updatePreset(e);
		dialog.dismiss();
	}
}
