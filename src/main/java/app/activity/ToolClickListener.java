package app.activity;

import android.view.View;

/** A tool tile: opens the tool at its position. */
public class ToolClickListener implements View.OnClickListener {
	private final ToolActivity activity;
	private final int pos;

	public ToolClickListener(ToolActivity activity, int pos) {
		this.activity = activity;
		this.pos = pos;
	}

	@Override
	public void onClick(View v) {
		activity.openTool(pos);
	}
}
