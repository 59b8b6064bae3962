/*
 * Records the selected tab index as the text model's "TextBoxTabIndex" property, stored as a
 * decimal string such as "2".
 */
package app.activity;

import lib.ui.widget.LTabBar;

public class TextEditorTabListener implements LTabBar.OnTabChangeListener {
	private final TextEditorPanel panel;

	public TextEditorTabListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onTabChanged(int index) {
		panel.textModel.setProperty("TextBoxTabIndex", "" + index);
	}
}
