/*
 * Shows a single-choice dialog of the two styles with the current one preselected. A pick writes a
 * converted Fill back to the style view, through setFill or setStroke as the filled flag chooses,
 * and recolours the matching colour view. The public constructor always chooses fill.
 */
package app.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.pattern.ResourceUtil;
import graphics.drawing.Fill;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.LGraphicColorView;

/**
 * Chooses the fill's (or stroke's) style: solid (564) or gradient (565). A solid colour becomes a
 * gradient to its inverse; a gradient becomes solid in its first colour.
 */
public class FillStyleClickListener implements View.OnClickListener, AlertDialogBuilder.OnClickListener {
	private final StyleView styleView;
	private final Context context;
	private final boolean filled;

	public FillStyleClickListener(StyleEditor editor, StyleView styleView, Context context, float density) {
		this(styleView, context, true);
	}

	FillStyleClickListener(StyleView styleView, Context context, boolean filled) {
		this.styleView = styleView;
		this.context = context;
		this.filled = filled;
	}

	private Fill fill() {
		return filled ? styleView.getFill() : styleView.getStroke();
	}

	@Override
	public void onClick(View v) {
		ArrayList<AlertDialogBuilder.ListItem> items = new ArrayList<>();
		items.add(new AlertDialogBuilder.ListItem(ResourceUtil.getString(context, 564), null));
		items.add(new AlertDialogBuilder.ListItem(ResourceUtil.getString(context, 565), null));
		AlertDialogBuilder dialog = new AlertDialogBuilder(context);
		// Index 1 is preselected for a gradient and 0 for solid, matching the order in which the
		// items were added.
		dialog.setSingleChoiceItems(items, fill().isGradient() ? 1 : 0);
		// Button 2 only closes the dialog, through onClick at the end of this class.
		dialog.setButton(2, ResourceUtil.getString(context, 50));
		dialog.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onItemClick(AlertDialogBuilder dialog, int position) {
		// A new Fill built from the current one is edited and then set, rather than the style
		// view's Fill being changed in place.
		Fill f = new Fill(fill());
		int c = f.getColor1();
		// Solid puts color1 in both slots. Choosing gradient on a solid 0xff112233 gives
		// 0xff112233 and 0xffeeddcc, because the XOR flips only the RGB bits and keeps alpha.
		// Choosing gradient on an existing gradient keeps its colours.
		if (position == 0)
			f.setColors(c, c);
		else if (!f.isGradient())
			f.setColors(c, c ^ 0xffffff);
		if (filled)
			styleView.setFill(f);
		else
			styleView.setStroke(f);
		// The colour view is looked up by id in the style view's parent, so that parent must hold
		// fill_color and stroke_color.
		LGraphicColorView view = ((View) styleView.getParent()).findViewById(filled ? com.satisfied.content.pe.R.id.fill_color : com.satisfied.content.pe.R.id.stroke_color);
		view.setColor(f);
		dialog.dismiss();
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		dialog.dismiss();
	}
}
