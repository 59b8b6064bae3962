/*
 * Each click inverts the button's selected state and pushes the result to the style view's fill
 * switch, the two rows and the label. The button's selected state is the only record of the
 * toggle, so it has to start selected exactly when fill is on.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.pattern.ResourceUtil;
import lib.ui.widget.ViewUtils;

/** Turns the fill on (text 85) or off (86); the two fill rows follow, the toggle stays usable. */
public class FillToggleListener implements View.OnClickListener {
	private final Button button;
	private final View row1, row2;
	private final Context context;
	private final StyleView styleView;

	public FillToggleListener(StyleEditor editor, Button button, View row1, View row2, Context context, StyleView styleView) {
		this.button = button;
		this.row1 = row1;
		this.row2 = row2;
		this.context = context;
		this.styleView = styleView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !button.isSelected();
		button.setSelected(on);
		styleView.setFillEnabled(on);
		ViewUtils.setViewEnabled(row1, on, button);
		ViewUtils.setViewEnabled(row2, on, button);
		button.setText(ResourceUtil.getString(context, on ? 85 : 86));
	}
}
