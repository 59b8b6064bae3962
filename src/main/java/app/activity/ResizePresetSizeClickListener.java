/*
 * Builds a new popup on each click from the stored preset sizes, one button per entry, and hands a
 * pick to the same setSize that the history buttons use.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import common.prefs.PresetStore;
import lib.ui.widget.LPopup;

/** Lists the preset sizes ("Resize.Size"); a pick fills width and height (keep-ratio off). */
public class ResizePresetSizeClickListener implements View.OnClickListener {
	private final EditText widthEdit, heightEdit;
	private final Context context;
	private final int[] priorSize;
	private final CheckBox check;

	public ResizePresetSizeClickListener(ResizePanel panel, EditText widthEdit, EditText heightEdit, Context context, int[] priorSize, CheckBox check) {
		this.widthEdit = widthEdit;
		this.heightEdit = heightEdit;
		this.context = context;
		this.priorSize = priorSize;
		this.check = check;
	}

	@Override
	public void onClick(View v) {
		final LPopup popup = new LPopup(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (PresetStore.Entry entry : PresetStore.getInstance().getList("Resize.Size")) {
			// Entries are stored as "w,h" text, as addFirst writes them; the final array lets each
			// button's click handler keep its own pair.
			final String[] s = entry.value.split(",");
			// Entries without a comma are skipped rather than shown half-filled.
			if (s.length < 2) continue;
			Button b = new Button(context);
			b.setText(s[0] + " x " + s[1]);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View item) {
					// The popup closes first; setSize then clears keep-ratio so both values
					// survive the width and height watchers.
					popup.dismiss();
					ResizeHistorySizeClickListener.setSize(priorSize, check, widthEdit, heightEdit, s[0], s[1]);
				}
			});
			list.addView(b);
		}
		popup.setContentView(list);
		// An empty preset list still shows the popup, just with no buttons.
		popup.showBelow(v);
	}
}
