package app.activity;

import android.view.View;
import android.widget.Button;

/** Switches the crop tool between crop and join, and shows the mode on the button. */
public class ModeClickListener implements View.OnClickListener {
	private final ToolCropPuzzleActivity activity;
	private final Button modeButton;

	public ModeClickListener(ToolCropPuzzleActivity activity, Button modeButton) {
		this.activity = activity;
		this.modeButton = modeButton;
	}

	@Override
	public void onClick(View v) {
		activity.cropView.toggleMode();
		modeButton.setText(activity.cropView.getModeText());
	}
}
