package core.event;

/**
 * An event of the image view: type 1 image ready, 2 for the panel base, 4 image size set (width,
 * height), 20 preview size changed (data int[]{w, h}, extra != 0 when it differs from the image).
 */
public class ImageEvent {
	public final int type;
	public final int width;
	public final int height;
	public final Object data;
	public final int extra;

	public ImageEvent(int type, int width, int height, Object data, int extra) {
		this.type = type;
		this.width = width;
		this.height = height;
		this.data = data;
		this.extra = extra;
	}
}
