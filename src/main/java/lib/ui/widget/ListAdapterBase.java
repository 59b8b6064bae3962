package lib.ui.widget;

import android.view.View;
import android.widget.BaseAdapter;

/** Base of the app's list adapters. */
public abstract class ListAdapterBase extends BaseAdapter {

	public ListAdapterBase() {
	}

	/** A button in a row: not focusable, so that taps on the row still reach the list. */
	protected void registerButton(View button) {
		button.setFocusable(false);
	}
}
