/*
 * Each click flips the preset list adapter between selection mode and normal mode, and marks the
 * edit button selected while selection mode is on.
 */
package app.activity;

import android.view.View;
import android.widget.ImageButton;

public class TextEditorPresetEditClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;
	private final ImageButton editButton;
	private final TextEditorPanel.PresetListAdapter adapter;

	public TextEditorPresetEditClickListener(TextEditorPanel panel, ImageButton editButton, TextEditorPanel.PresetListAdapter adapter) {
		this.panel = panel;
		this.editButton = editButton;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectionMode(!adapter.isSelectionMode());
		// The mode is read back after setting, so the button mirrors the adapter's state.
		editButton.setSelected(adapter.isSelectionMode());
	}
}
