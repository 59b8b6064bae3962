package lib.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup window that closes on a touch outside it. */
public class LPopup {

	private final PopupWindow window;

	public LPopup(Context context) {
		window = new PopupWindow(context);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
	}

	public void setContentView(View view) {
		window.setContentView(view);
	}

	public void showBelow(View anchor) {
		window.showAsDropDown(anchor);
	}

	/** Shows the popup at the anchor's end side, or its start side when there is no room. */
	public void showBeside(View anchor) {
		int[] loc = new int[2];
		anchor.getLocationInWindow(loc);
		View content = window.getContentView();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int x = loc[0] + anchor.getWidth();
		if (x + content.getMeasuredWidth() > anchor.getRootView().getWidth()) x = loc[0] - content.getMeasuredWidth();
		showAt(anchor, x, loc[1]);
	}

	final void showAt(View anchor, int x, int y) {
		window.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
