package app.activity;

import android.view.View;

/** The crop tool's file button: picks one image document for the result the tool reads (5000). */
public class FileBrowserClickListener implements View.OnClickListener {
	private final ToolCropPuzzleActivity activity;

	public FileBrowserClickListener(ToolCropPuzzleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityResults.startDocumentPicker(activity, 5000, "@TOOL_GET_FILE", "Tool.CropPuzzle");
	}
}
