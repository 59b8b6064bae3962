/*
 * Reuses FillColorListener unchanged except that its third constructor argument is passed as
 * false.
 */
package app.activity;

public class StrokeColorListener extends FillColorListener {
	public StrokeColorListener(StyleEditor editor, StyleView styleView) {
		super(editor, styleView, false);
	}
}
