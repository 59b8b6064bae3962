/*
 * When the update-preset dialog closes, turns the adapter's selection mode off. This way the mode
 * does not carry over to the next time the list is shown.
 */
package app.activity;

import lib.ui.widget.AlertDialogBuilder;

public class TextEditorPresetUpdateDismissListener implements AlertDialogBuilder.OnDismissListener {
	private final TextEditorPanel panel;
	private final TextEditorPanel.PresetListAdapter adapter;

	public TextEditorPresetUpdateDismissListener(TextEditorPanel panel, TextEditorPanel.PresetListAdapter adapter) {
		this.panel = panel;
		this.adapter = adapter;
	}

	@Override
	public void onDismiss(AlertDialogBuilder dialog) {
		adapter.setSelectionMode(false);
	}
}
