package app.activity;

import graphics.drawing.Style;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.LTabBar;

/**
 * OK (0) reports the edited style, with the open tab stored as "ShapeTabIndex": as changed for a
 * new shape, as replacing the given style otherwise. Cancel (2) reports a cancel. Both close the
 * editor.
 */
public class DialogOkListener implements AlertDialogBuilder.OnClickListener {
	private final StyleEditor editor;
	private final boolean isCreate;
	private final StyleEditor.StyleCallback callback;
	private final StyleView styleView;
	private final LTabBar tabBar;
	private final Style style;

	public DialogOkListener(StyleEditor editor, boolean isCreate, StyleEditor.StyleCallback callback, StyleView styleView, LTabBar tabBar, Style style) {
		this.editor = editor;
		this.isCreate = isCreate;
		this.callback = callback;
		this.styleView = styleView;
		this.tabBar = tabBar;
		this.style = style;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		editor.dismiss();
		if (which != 0) {
			callback.onCancel();
			return;
		}
		Style s = styleView.getStyle();
		StyleView.apply(s.getShapeId(), s, tabBar.getSelectedItem());
		if (isCreate)
			callback.onStyleChanged(s);
		else
			callback.onStyleReplaced(style, s);
	}
}
