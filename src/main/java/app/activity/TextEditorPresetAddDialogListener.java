/*
 * Handles the add-preset dialog's buttons. On button 0 with a non-blank name, it saves the panel's
 * current settings as a text preset, either new or overwriting the entry of that name. The dialog
 * is dismissed in every case except a blank name.
 */
package app.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

import common.prefs.PresetStore;
import lib.ui.widget.AlertDialogBuilder;

public class TextEditorPresetAddDialogListener implements AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;
	private final EditText nameInput;
	private final CheckBox textCheck;
	private final CheckBox sizeCheck;
	private final List<PresetStore.PresetEntry> presets;

	public TextEditorPresetAddDialogListener(TextEditorPanel panel, EditText nameInput, CheckBox textCheck, CheckBox sizeCheck, List<PresetStore.PresetEntry> presets) {
		this.panel = panel;
		this.nameInput = nameInput;
		this.textCheck = textCheck;
		this.sizeCheck = sizeCheck;
		this.presets = presets;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		if (which == 0) {
			String name = nameInput.getText().toString().trim();
			// A blank name returns without calling dismiss.
			if (name.isEmpty()) return;
			// a preset of the same name is replaced
			PresetStore.PresetEntry e = new PresetStore.PresetEntry();
			// If several entries share the name, the last one in the list is reused.
			for (PresetStore.PresetEntry old : presets) if (name.equals(old.name)) e = old;
			e.name = name;
			// The two check boxes are passed to buildParamMap as its flags.
			e.putAll(panel.buildParamMap(textCheck.isChecked(), sizeCheck.isChecked()));
			// An entry found by name is in the list, so it is updated; a fresh entry is added
			// under the "Object.Text" group.
			if (presets.contains(e)) PresetStore.getInstance().updatePreset(e);
			else PresetStore.getInstance().addPreset("Object.Text", e);
		}
		dialog.dismiss();
	}
}
