package app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import lib.ui.widget.ViewUtils;

/**
 * The typed width goes to priorSize[0]; with keep-ratio (priorSize[2] == 1) the height follows at
 * the original ratio. The error text tells when the size is over the limits.
 */
public class ResizeWidthTextWatcher implements TextWatcher {
	private final ResizePanel panel;
	private final EditText widthEdit, heightEdit;
	private final int[] priorSize;
	private final TextView error;

	public ResizeWidthTextWatcher(ResizePanel panel, EditText widthEdit, int[] priorSize, EditText heightEdit, TextView error) {
		this.panel = panel;
		this.widthEdit = widthEdit;
		this.priorSize = priorSize;
		this.heightEdit = heightEdit;
		this.error = error;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int v = ViewUtils.getInt(widthEdit, 0);
		if (v == priorSize[0]) return;
		priorSize[0] = v;
		if (priorSize[2] == 1 && panel.originalWidth != 0) {
			priorSize[1] = Math.round((float) panel.originalHeight * v / panel.originalWidth);
			heightEdit.setText("" + priorSize[1]);
		}
		panel.showEstimatedSize(error, priorSize[0], priorSize[1]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
