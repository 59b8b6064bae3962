/*
 * Click handler that opens ButtonUtil's pattern popup anchored at the clicked view. The popup is
 * seeded with the pattern listener's current pattern, and that same listener receives the choice.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class FillPatternClickListener implements View.OnClickListener {
	private final Context context;
	private final FillPatternListener listener;

	public FillPatternClickListener(StyleEditor editor, Context context, ImageButton button, FillPatternListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		ButtonUtil.showPatternPopup(context, v, listener.getPattern(), listener);
	}
}
