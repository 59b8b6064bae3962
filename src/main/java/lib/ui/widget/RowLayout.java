package lib.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** A list row: a LinearLayout built in code. */
public class RowLayout extends LinearLayout {

	public RowLayout(Context context) {
		super(context);
	}
}
