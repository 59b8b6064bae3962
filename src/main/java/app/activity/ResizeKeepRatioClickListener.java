/*
 * Toggling keep-ratio writes the flag into slot 2 of the shared priorSize array, which the width
 * and height watchers read.
 */
package app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/** Keep-ratio on sets the height from the width at the original ratio. */
public class ResizeKeepRatioClickListener implements View.OnClickListener {
	private final ResizePanel panel;
	private final int[] priorSize;
	private final CheckBox check;
	private final EditText heightEdit;

	public ResizeKeepRatioClickListener(ResizePanel panel, int[] priorSize, CheckBox check, EditText heightEdit) {
		this.panel = panel;
		this.priorSize = priorSize;
		this.check = check;
		this.heightEdit = heightEdit;
	}

	@Override
	public void onClick(View v) {
		priorSize[2] = check.isChecked() ? 1 : 0;
		// Setting the text fires the height watcher; example: original 4000x3000 with width 800
		// gives height 3000*800/4000 = 600. A zero original width skips this, avoiding a division
		// by zero.
		if (check.isChecked() && panel.originalWidth != 0)
			heightEdit.setText("" + Math.round((float) panel.originalHeight * priorSize[0] / panel.originalWidth));
	}
}
