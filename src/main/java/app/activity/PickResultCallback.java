package app.activity;

import app.activity.widget.ExitConfirmDialog;

/** The crop tool's exit confirmation: leaving closes the tool. */
public class PickResultCallback implements ExitConfirmDialog.Callback {
	private final ToolCropPuzzleActivity activity;

	public PickResultCallback(ToolCropPuzzleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExitConfirmResult(boolean leave) {
		if (leave) activity.finish();
	}
}
