/*
 * On click, writes the stored "Presets.Object.Text" string, with "[]" as the default, to
 * TextPresets.json and reports the file path through the activity's message. A write failure
 * reports the same path, with an error built from the IOException's text. The casts require the
 * panel's context to be a BaseActivity.
 */
package app.activity;

import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import common.prefs.PresetStore;
import core.error.FileDeleteException;

/** Writes the text presets, as the store keeps them, to a file in the app's files folder. */
public class TextEditorPresetBackupClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPresetBackupClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// FileWriter truncates the file, so each backup replaces the last.
		File file = new File(panel.context.getFilesDir(), "TextPresets.json");
		try (FileWriter w = new FileWriter(file)) {
			w.write(PresetStore.getInstance().getString("Presets.Object.Text", "[]"));
			((BaseActivity) panel.context).showMessage(file.getPath(), null, null);
		} catch (IOException e) {
			((BaseActivity) panel.context).showMessage(file.getPath(), null, new FileDeleteException(e.toString()));
		}
	}
}
