package lib.ui.widget;

import android.content.Context;
import android.view.View;

/** A popup for a row of sliders, shown over the row it edits. */
public class SliderPopup extends LPopup {

	public SliderPopup(Context context) {
		super(context);
	}

	public void showAt(View anchor) {
		int[] loc = new int[2];
		anchor.getLocationInWindow(loc);
		showAt(anchor, loc[0], loc[1]);
	}
}
