/*
 * Lists every blend mode's label through TextInsertPicker, with the model's current mode passed as
 * the preset position. A pick stores that mode in the panel's model, relabels the button and
 * closes the list.
 */
package app.activity;

import android.view.View;

import java.util.Arrays;

import graphics.drawing.BlendMode;
import lib.ui.widget.AlertDialogBuilder;

public class TextEditorBlendModeClickListener implements View.OnClickListener, AlertDialogBuilder.OnClickListener {
	private final TextEditorPanel panel;

	public TextEditorBlendModeClickListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		String[] labels = new String[BlendMode.VALUES.length];
		BlendMode mode = new BlendMode();
		for (int i = 0; i < labels.length; i++) {
			mode.setValue(BlendMode.VALUES[i]);
			labels[i] = mode.getLabel(panel.context);
		}
		// indexOf gives -1 when the model's current value is not one of VALUES.
		TextInsertPicker.showList(panel.context, labels, Arrays.asList(BlendMode.VALUES).indexOf(panel.textModel.getBlendMode().getValue()), this);
	}

	/**
	 * Button presses are ignored; only a list pick changes the mode.
	 */
	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		panel.textModel.getBlendMode().setValue(BlendMode.VALUES[position]);
		panel.blendModeButton.setText(panel.textModel.getBlendMode().getLabel(panel.context));
		dialog.dismiss();
	}
}
