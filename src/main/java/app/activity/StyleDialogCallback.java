/*
 * When the dialog is built, gives the StyleView the full width and a height of 64dp or 56dp.
 * StyleView draws in a square of its smaller side less 16dp, so on a view wider than tall this
 * height sets the shape's size; 56dp, for example, leaves a 40dp square.
 */
package app.activity;

import android.content.Context;
import android.widget.LinearLayout;

import app.pattern.ResourceUtil;
import core.util.DisplayUtil;
import lib.ui.widget.AlertDialogBuilder;

/** Sizes the preview: 64dp high on screens 640dp wide or more, else 56dp. */
public class StyleDialogCallback implements AlertDialogBuilder.Callback {
	private final Context context;
	private final StyleView styleView;

	public StyleDialogCallback(StyleEditor editor, Context context, StyleView styleView) {
		this.context = context;
		this.styleView = styleView;
	}

	@Override
	public void onBuild() {
		int h = ResourceUtil.dpToPx(context, DisplayUtil.getScreenWidthDp(context) >= 640 ? 64 : 56);
		styleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
	}
}
