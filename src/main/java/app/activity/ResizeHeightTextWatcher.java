package app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import lib.ui.widget.ViewUtils;

/**
 * The typed height goes to priorSize[1]; with keep-ratio (priorSize[2] == 1) the width follows at
 * the original ratio. The error text tells when the size is over the limits.
 */
public class ResizeHeightTextWatcher implements TextWatcher {
	private final ResizePanel panel;
	private final EditText heightEdit, widthEdit;
	private final int[] priorSize;
	private final TextView error;

	public ResizeHeightTextWatcher(ResizePanel panel, EditText heightEdit, int[] priorSize, EditText widthEdit, TextView error) {
		this.panel = panel;
		this.heightEdit = heightEdit;
		this.priorSize = priorSize;
		this.widthEdit = widthEdit;
		this.error = error;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int v = ViewUtils.getInt(heightEdit, 0);
		if (v == priorSize[1]) return;
		priorSize[1] = v;
		if (priorSize[2] == 1 && panel.originalHeight != 0) {
			priorSize[0] = Math.round((float) panel.originalWidth * v / panel.originalHeight);
			widthEdit.setText("" + priorSize[0]);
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
