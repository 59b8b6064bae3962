/*
 * Removes the preset stored as the clicked view's tag from the PresetStore and from the adapter's
 * own presets list, then redraws the list so the row disappears.
 */
package app.activity;

import android.view.View;

import common.prefs.PresetStore;

public class PresetRemoveClickListener implements View.OnClickListener {
	private final TextEditorPanel.PresetListAdapter adapter;

	public PresetRemoveClickListener(TextEditorPanel.PresetListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PresetStore.PresetEntry e = (PresetStore.PresetEntry) v.getTag();
		PresetStore.getInstance().removePreset(e);
		adapter.presets.remove(e);
		adapter.notifyDataSetChanged();
	}
}
