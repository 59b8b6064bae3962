package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import core.error.FileDeleteException;
import core.event.ImageEvent;
import core.event.ImageEventListener;
import core.log.Logger;
import lib.image.bitmap.ImageBitmap;

/**
 * The editor's view of the photo. It fires ImageEvents to the registered panels: 1 when a panel
 * starts, 2 when the busy state changes (extra 1 = busy), 4 when the image size is set and 20 when
 * the resize target changes. In resize mode it shows the photo at the target size.
 */
public class EditorImageView extends View {

	public static final class ImageInfo {
		private final String name;

		ImageInfo(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private static final class Registration {
		final int panelId, type;
		final ImageEventListener listener;

		Registration(int panelId, int type, ImageEventListener listener) {
			this.panelId = panelId;
			this.type = type;
			this.listener = listener;
		}
	}

	private final ArrayList<Registration> listeners = new ArrayList<>();
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();
	private ImageBitmap image;
	private ImageInfo info = new ImageInfo("");
	private int resizeMode, interpolation = 1, targetWidth, targetHeight;
	private boolean busy;

	public EditorImageView(Context context) {
		super(context);
	}

	/** Loads the photo, sampled down to the pixel budget; false when it can't be read. */
	public boolean load(Uri uri) {
		Bitmap bitmap = ImageUtil.decode(getContext(), uri, getMaxResizePixels(), 0, true);
		if (bitmap == null) return false;
		image = new ImageBitmap(bitmap);
		info = new ImageInfo(uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "");
		sizeSet();
		return true;
	}

	/** The photo (its bitmap is mutable: tools draw onto it, then call invalidate()); null if none. */
	public ImageBitmap getBitmap() {
		return image;
	}

	public ImageInfo getImageInfo() {
		return info;
	}

	public void addEventListener(String prefix, int panelId, int type, ImageEventListener listener) {
		listeners.add(new Registration(panelId, type, listener));
	}

	/** Tells the registered panel that it starts on the image (event 1). */
	public void startPanel() {
		fire(1, null, 0);
	}

	/** Drops the panel's listeners and leaves resize mode. */
	public void endPanel(int panelId) {
		for (int i = listeners.size() - 1; i >= 0; i--)
			if (listeners.get(i).panelId == panelId) listeners.remove(i);
		setResizeMode(0);
	}

	private void fire(int type, Object data, int extra) {
		ImageEvent e = new ImageEvent(type, getImageWidth(), getImageHeight(), data, extra);
		for (Registration r : new ArrayList<>(listeners))
			if (r.type == type) r.listener.onImageEvent(e);
	}

	private int getImageWidth() {
		return image != null ? image.getWidth() : 0;
	}

	private int getImageHeight() {
		return image != null ? image.getHeight() : 0;
	}

	/** out = the image size times percent / 100. */
	public void computeScaledSize(int percent, int[] out) {
		out[0] = Math.round(getImageWidth() * percent / 100f);
		out[1] = Math.round(getImageHeight() * percent / 100f);
	}

	/** The most pixels an image may have, loaded or resized. */
	public long getMaxResizePixels() {
		return ImageUtil.getMaxImagePixels(getContext());
	}

	public int getResizeInterpolation() {
		return interpolation;
	}

	public void setResizeInterpolation(int interpolation) {
		this.interpolation = interpolation;
		invalidate();
	}

	/** 1 shows the photo at the resize target; 0 as it is. */
	public void setResizeMode(int mode) {
		resizeMode = mode;
		invalidate();
	}

	public boolean isBusy() {
		return busy;
	}

	private boolean canResizeTo(int w, int h) {
		return image != null && w > 0 && h > 0 && (long) w * h <= getMaxResizePixels()
			&& (w != image.getWidth() || h != image.getHeight());
	}

	/** Sets the resize target; event 20 tells it, extra 1 when applying it would resize. */
	public void setResizeSize(int w, int h) {
		targetWidth = w;
		targetHeight = h;
		invalidate();
		fire(20, new int[] { w, h }, canResizeTo(w, h) ? 1 : 0);
	}

	/**
	 * Resizes the photo to the target with the chosen interpolation, off the main thread; busy
	 * until done, then event 4 gives the new size. False when there is nothing to do.
	 */
	public boolean applyResize() {
		if (busy || !canResizeTo(targetWidth, targetHeight)) return false;
		final int w = targetWidth, h = targetHeight, ip = interpolation;
		setBusy(true);
		new Thread(() -> {
			try {
				image.resize(w, h, ip);
			} catch (FileDeleteException e) {
				Logger.warn(EditorImageView.class, "resize failed: " + e.getMessage());
			}
			new Handler(Looper.getMainLooper()).post(() -> {
				setBusy(false);
				sizeSet();
			});
		}).start();
		return true;
	}

	private void setBusy(boolean busy) {
		this.busy = busy;
		invalidate();
		fire(2, null, busy ? 1 : 0);
	}

	private void sizeSet() {
		targetWidth = getImageWidth();
		targetHeight = getImageHeight();
		invalidate();
		fire(4, null, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// while busy the bitmap is being replaced
		if (image == null || busy) return;
		int w = image.getWidth(), h = image.getHeight();
		int tw = resizeMode == 1 && targetWidth > 0 ? targetWidth : w;
		int th = resizeMode == 1 && targetHeight > 0 ? targetHeight : h;
		float scale = Math.min(getWidth() / (float) Math.max(w, tw), getHeight() / (float) Math.max(h, th));
		float dw = tw * scale, dh = th * scale;
		rect.set((getWidth() - dw) / 2, (getHeight() - dh) / 2, (getWidth() + dw) / 2, (getHeight() + dh) / 2);
		paint.setFilterBitmap(resizeMode != 1 || interpolation != 0);
		canvas.drawBitmap(image.getBitmap(), null, rect, paint);
	}
}
