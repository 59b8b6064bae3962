/*
 * Reads width and height from the edits and stores them as a preset size only when both are
 * positive.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import common.prefs.PresetStore;
import lib.ui.widget.ViewUtils;

/** Adds the typed size to the preset sizes ("Resize.Size"), first; the panel's "more" button offers them. */
public class ResizeMoreSizeClickListener implements View.OnClickListener {
	private final ResizePanel panel;
	private final EditText widthEdit, heightEdit;

	public ResizeMoreSizeClickListener(ResizePanel panel, Context context, EditText widthEdit, EditText heightEdit, int[] priorSize, CheckBox check) {
		this.panel = panel;
		this.widthEdit = widthEdit;
		this.heightEdit = heightEdit;
	}

	@Override
	public void onClick(View v) {
		int w = ViewUtils.getInt(widthEdit, 0), h = ViewUtils.getInt(heightEdit, 0);
		// The edits are read with 0 as the fallback, so an empty side stores nothing.
		if (w > 0 && h > 0) {
			// Max 0 means no length limit, and a repeated size moves to the front instead of
			// appearing twice; example: adding 800,600 to [640,480, 800,600] gives [800,600,
			// 640,480].
			ResizeManualDialogClickListener.addFirst("Resize.Size", PresetStore.getInstance().getList("Resize.Size"), w + "," + h, 0);
			// The list now has at least one entry, so the more button can open it.
			panel.moreButton.setEnabled(true);
		}
	}
}
