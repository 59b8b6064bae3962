/*
 * There is one listener per vertical-align button, each holding its index into the panel's value
 * array. A click sets that alignment on both model and preview and leaves only that button
 * selected.
 */
package app.activity;

import android.view.View;

public class TextEditorVerticalAlignClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;
	private final int index;

	public TextEditorVerticalAlignClickListener(TextEditorPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		panel.textModel.setVerticalAlign(panel.verticalAlignValues[index]);
		panel.textBoxPreview.setVerticalAlign(panel.verticalAlignValues[index]);
		for (int i = 0; i < panel.verticalAlignButtons.length; i++) panel.verticalAlignButtons[i].setSelected(i == index);
	}
}
