package core.event;

/** Receives the ImageEvents of the editor's image view that it registered for. */
public interface ImageEventListener {
	void onImageEvent(ImageEvent e);
}
