/*
 * Ignores which colour changed and refreshes all of the panel's colour views every time.
 */
package app.activity;

public class TextEditorColorPopupListener implements ColorPopup.Listener {
	private final TextEditorPanel panel;

	public TextEditorColorPopupListener(TextEditorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onColorChanged(int index) {
		panel.updateColorViews();
	}
}
