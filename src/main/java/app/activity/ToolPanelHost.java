package app.activity;

/** The activity (a Context) that shows a ToolPanel and the image view it works on. */
public interface ToolPanelHost {
	EditorImageView getImageView();
}
