/*
 * Handles one of the panel's align buttons: writes alignValues[index] into both the panel's model
 * and its preview, then marks only this button as selected.
 */
package app.activity;

import android.view.View;

public class TextEditorAlignClickListener implements View.OnClickListener {
	private final TextEditorPanel panel;
	private final int index;

	public TextEditorAlignClickListener(TextEditorPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		panel.textModel.setAlign(panel.alignValues[index]);
		panel.textBoxPreview.setAlign(panel.alignValues[index]);
		for (int i = 0; i < panel.alignButtons.length; i++) panel.alignButtons[i].setSelected(i == index);
	}
}
