/*
 * Each shape button gets its own listener holding one shape name; a click makes that shape the
 * style view's shape, marks the matching buttons and refreshes the pattern button for it.
 */
package app.activity;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

import graphics.drawing.ShapeLibrary;

public class ShapeClickListener implements View.OnClickListener {
	private final StyleView styleView;
	private final String shapeName;
	private final int shapeCount;
	private final ImageButton[] buttons;
	private final ArrayList<ShapeLibrary.ShapeItem> shapes;
	private final ImageButton patternButton;
	private final ColorStateList tint;

	public ShapeClickListener(StyleEditor editor, StyleView styleView, String shapeName, int shapeCount, ImageButton[] buttons,
			ArrayList<ShapeLibrary.ShapeItem> shapes, ImageButton patternButton, ColorStateList tint) {
		this.styleView = styleView;
		this.shapeName = shapeName;
		this.shapeCount = shapeCount;
		this.buttons = buttons;
		this.shapes = shapes;
		this.patternButton = patternButton;
		this.tint = tint;
	}

	@Override
	public void onClick(View v) {
		styleView.setShapeId(shapeName);
		// Buttons are marked by comparing each shape's id with shapeName rather than by which
		// button was clicked, so buttons and shapes must line up by index for the first shapeCount
		// entries.
		for (int i = 0; i < shapeCount; i++)
			buttons[i].setSelected(shapes.get(i).getId().equals(shapeName));
		// Visibility is read after setShapeId so it reflects the new shape.
		patternButton.setVisibility(styleView.isPatternVisible() ? View.VISIBLE : View.GONE);
		// The pattern button is refreshed with the style view's fill pattern even when it is
		// hidden.
		ButtonUtil.applyPattern(patternButton, styleView.getFillPattern(), tint);
	}
}
