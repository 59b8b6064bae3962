/*
 * A history button of the size tab holds one stored width and height as strings; a click passes
 * them to setSize, which the preset size popup also uses.
 */
package app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/** A size from the history fills width and height as they are (keep-ratio off). */
public class ResizeHistorySizeClickListener implements View.OnClickListener {
	private final int[] priorSize;
	private final CheckBox check;
	private final String[] size;
	private final EditText widthEdit, heightEdit;

	public ResizeHistorySizeClickListener(ResizePanel panel, int[] priorSize, CheckBox check, String[] size, EditText widthEdit, EditText heightEdit) {
		this.priorSize = priorSize;
		this.check = check;
		this.size = size;
		this.widthEdit = widthEdit;
		this.heightEdit = heightEdit;
	}

	@Override
	public void onClick(View v) {
		setSize(priorSize, check, widthEdit, heightEdit, size[0], size[1]);
	}

	static void setSize(int[] priorSize, CheckBox check, EditText widthEdit, EditText heightEdit, String w, String h) {
		// Keep-ratio goes off before the edits change, so the width and height watchers keep each
		// value as typed instead of recomputing the other side.
		priorSize[2] = 0;
		check.setChecked(false);
		widthEdit.setText(w);
		heightEdit.setText(h);
	}
}
