package lib.ui.widget;

/**
 * An open editor or popup that takes colours picked from the image.
 */
public interface PickerDialog {

	void dismiss();

	void setPickerColor(int color);
}
