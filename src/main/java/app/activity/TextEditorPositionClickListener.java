/*
 * Lets the user pick the text's initial position from a single-choice list. The labels come from
 * TextStyleModel.POSITIONS and the current value is pre-checked. A tap stores the new position,
 * relabels the button and closes the list.
 */
package app.activity;

import android.view.View;

import java.util.Arrays;

import core.text.TextStyleModel;
import lib.ui.widget.AlertDialogBuilder;

public class TextEditorPositionClickListener implements View.OnClickListener, AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorPositionClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		String[] labels = new String[TextStyleModel.POSITIONS.length];
		// One Option is reused to turn each position value into its display label.
		TextStyleModel.Option option = new TextStyleModel.Option();
		for (int i = 0; i < labels.length; i++) {
			option.setValue(TextStyleModel.POSITIONS[i]);
			labels[i] = option.getLabel(panel.context);
		}
		// indexOf yields -1 when the current value is not among POSITIONS.
		TextInsertPicker.showList(panel.context, labels, Arrays.asList(TextStyleModel.POSITIONS).indexOf(panel.textModel.getInitialPosition().getValue()), this);
	}

	/**
	 * The dialog's buttons do nothing here; only item taps change the position.
	 */
	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		panel.textModel.getInitialPosition().setValue(TextStyleModel.POSITIONS[position]);
		panel.positionButton.setText(panel.textModel.getInitialPosition().getLabel(panel.context));
		dialog.dismiss();
	}
}
