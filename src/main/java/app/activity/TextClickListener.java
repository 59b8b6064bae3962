/*
 * Opens a single-choice list of every blend mode, with the StyleView's current mode checked. A
 * pick sets that mode on the StyleView, relabels the button and closes the list; the dialog button
 * (type 2) only closes it.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import app.pattern.ResourceUtil;
import graphics.drawing.BlendMode;
import lib.ui.widget.AlertDialogBuilder;

/** Chooses the fill type (blend mode) from a list and shows it on the button. */
public class TextClickListener implements View.OnClickListener, AlertDialogBuilder.OnClickListener {
	private final StyleView styleView;
	private final Context context;
	private final Button button;

	public TextClickListener(StyleEditor editor, StyleView styleView, Context context, Button button) {
		this.styleView = styleView;
		this.context = context;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		ArrayList<AlertDialogBuilder.ListItem> items = new ArrayList<>();
		// Stays 0, the first entry, when the current value is not among BlendMode.VALUES.
		int checked = 0;
		BlendMode m = new BlendMode();
		for (String value : BlendMode.VALUES) {
			m.setValue(value);
			if (value.equals(styleView.getFillType().getValue()))
				checked = items.size();
			// One scratch BlendMode serves every value; each label is read before the next
			// setValue.
			items.add(new AlertDialogBuilder.ListItem(m.getLabel(context), null));
		}
		AlertDialogBuilder dialog = new AlertDialogBuilder(context);
		dialog.setSingleChoiceItems(items, checked);
		dialog.setButton(2, ResourceUtil.getString(context, 50));
		dialog.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		BlendMode m = new BlendMode();
		// position indexes BlendMode.VALUES directly, because the items were added in that order.
		m.setValue(BlendMode.VALUES[position]);
		styleView.setFillType(m);
		button.setText(m.getLabel(context));
		dialog.dismiss();
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		dialog.dismiss();
	}
}
