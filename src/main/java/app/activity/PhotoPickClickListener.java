package app.activity;

import android.view.View;

import core.util.BuildFlags;

/** The crop tool's photo button: picks one photo for the result the tool reads (5000). */
public class PhotoPickClickListener implements View.OnClickListener {
	private final ToolCropPuzzleActivity activity;

	public PhotoPickClickListener(ToolCropPuzzleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (BuildFlags.restricted) {
			ActivityResults.startPicker(activity, 5000, false, "@TOOL_GET_PHOTO", "Tool.CropPuzzle");
		} else {
			ActivityResults.startPickerLegacy(activity, 5000, false, "@TOOL_GET_PHOTO", "Tool.CropPuzzle");
		}
	}
}
