package app.activity;

import graphics.drawing.Fill;
import lib.ui.widget.LGraphicColorView;

/**
 * Opens the colour choice of the fill (or stroke): one colour, or two for a gradient. It takes
 * the editor's picked colours while it is the last one opened.
 */
public class FillColorListener implements LGraphicColorView.OnEventListener, StyleColorPopup.Listener {
	private final StyleEditor editor;
	private final StyleView styleView;
	private final boolean filled;
	private LGraphicColorView view;

	public FillColorListener(StyleEditor editor, StyleView styleView) {
		this(editor, styleView, true);
	}

	FillColorListener(StyleEditor editor, StyleView styleView, boolean filled) {
		this.editor = editor;
		this.styleView = styleView;
		this.filled = filled;
	}

	@Override
	public void onEvent(LGraphicColorView v) {
		view = v;
		Fill f = filled ? styleView.getFill() : styleView.getStroke();
		int[] colors = f.isGradient() ? new int[] { f.getColor1(), f.getColor2() } : new int[] { f.getColor1() };
		StyleColorPopup popup = new StyleColorPopup(v.getContext(), colors, this);
		editor.pickerListener = popup;
		popup.showAt(v);
	}

	@Override
	public void onColorChanged(int[] colors) {
		Fill f = new Fill(filled ? styleView.getFill() : styleView.getStroke());
		f.setColors(colors[0], colors[colors.length - 1]);
		if (filled)
			styleView.setFill(f);
		else
			styleView.setStroke(f);
		view.setColor(f);
	}
}
