/*
 * Holds the decoded bitmaps in a list and draws them scaled to fit and centred. The crop rectangle
 * is kept in pixels of the last bitmap. Touch points are mapped back through the scale and offsets
 * that the last onDraw computed. Each load, mode switch and finished drag tells the listener
 * whether getResultBitmap would now return an image.
 */
package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.pattern.ResourceUtil;

/**
 * Crop mode: the last loaded image with a crop rectangle whose corners are dragged. Join mode
 * (puzzle): the loaded images one below the other, each scaled to the width of the first.
 * Each image is decoded within maxPixels.
 */
public class CropImageView extends View {

	public interface CropViewListener {
		void onCropStateChanged(boolean canSerializeBitmap);
	}

	static final int MODE_CROP = 0;
	static final int MODE_JOIN = 1;

	private final CropViewListener listener;
	final ArrayList<Bitmap> images = new ArrayList<>();
	final Rect cropRect = new Rect();
	int mode = MODE_CROP;
	private long maxPixels = Long.MAX_VALUE;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint();
	private float scale = 1;
	private float offsetX, offsetY;
	/**
	 * -1 when no drag is active. Otherwise bit 0 set moves the right edge and bit 1 set moves the
	 * bottom edge, so 0 is top-left and 3 is bottom-right.
	 */
	private int dragCorner = -1;

	public CropImageView(Context context, CropViewListener listener) {
		super(context);
		this.listener = listener;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(ResourceUtil.dpToPx(context, 2));
		framePaint.setColor(Color.WHITE);
	}

	public void setMaxPixels(long maxPixels) {
		this.maxPixels = maxPixels;
	}

	public CharSequence getModeText() {
		return ResourceUtil.getString(getContext(), mode == MODE_CROP ? 270 : 268);
	}

	void toggleMode() {
		mode = mode == MODE_CROP ? MODE_JOIN : MODE_CROP;
		invalidate();
		listener.onCropStateChanged(canSerializeBitmap());
	}

	/** In crop mode the image replaces the one shown; in join mode it is added below. */
	public void loadImage(Uri uri) {
		Bitmap bitmap = ImageUtil.decode(getContext(), uri, maxPixels, 0, false);
		// A failed decode leaves the images, the crop and the listener untouched.
		if (bitmap == null) return;
		// In crop mode the earlier bitmaps are recycled first, so the list holds only the new
		// image.
		if (mode == MODE_CROP) release();
		images.add(bitmap);
		// The crop resets to the whole new image in either mode.
		cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		invalidate();
		listener.onCropStateChanged(canSerializeBitmap());
	}


	/** Crop: an image with a crop of at least one pixel; join: two images or more. */
	boolean canSerializeBitmap() {
		return mode == MODE_CROP ? !images.isEmpty() && !cropRect.isEmpty() : images.size() >= 2;
	}

	/** The cropped or joined image, or null when there is none. */
	Bitmap getResultBitmap() {
		if (!canSerializeBitmap()) return null;
		// cropRect is in pixels of the last image, so the crop is cut straight from it.
		if (mode == MODE_CROP) return Bitmap.createBitmap(last(), cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
		int width = images.get(0).getWidth();
		Bitmap result = Bitmap.createBitmap(width, getJoinedHeight(width), Bitmap.Config.ARGB_8888);
		drawJoined(new Canvas(result), width);
		return result;
	}

	private Bitmap last() {
		return images.get(images.size() - 1);
	}

	private int getJoinedHeight(int width) {
		int height = 0;
		// Each image's height is scaled by width over its own width; for example, a 200x100 image
		// at width 400 takes 200 rows. drawJoined rounds each part the same way, so the parts fill
		// exactly this total.
		for (Bitmap b : images) height += Math.round((float) b.getHeight() * width / b.getWidth());
		return height;
	}

	private void drawJoined(Canvas canvas, int width) {
		int y = 0;
		for (Bitmap b : images) {
			int h = Math.round((float) b.getHeight() * width / b.getWidth());
			canvas.drawBitmap(b, null, new Rect(0, y, width, y + h), paint);
			y += h;
		}
	}

	public void release() {
		// After this the bitmaps can no longer be drawn, including any a caller got from the list.
		for (Bitmap b : images) b.recycle();
		images.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (images.isEmpty()) return;
		boolean crop = mode == MODE_CROP;
		int width = crop ? last().getWidth() : images.get(0).getWidth();
		int height = crop ? last().getHeight() : getJoinedHeight(width);
		// Fits the content into the view. For example, a 1000x500 image in a 500x500 view gets
		// scale 0.5, offsetX 0 and offsetY 125.
		scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
		offsetX = (getWidth() - width * scale) / 2;
		offsetY = (getHeight() - height * scale) / 2;

		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale);
		if (crop) {
			canvas.drawBitmap(last(), 0, 0, paint);
		} else {
			drawJoined(canvas, width);
		}
		canvas.restore();

		if (crop) {
			// Drawn after restore, in view coordinates, so the frame's stroke width is not scaled
			// with the image.
			canvas.drawRect(toView(cropRect), framePaint);
		}
	}

	private RectF toView(Rect r) {
		return new RectF(offsetX + r.left * scale, offsetY + r.top * scale, offsetX + r.right * scale, offsetY + r.bottom * scale);
	}

	/** A drag moves the crop corner nearest to where it started. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode != MODE_CROP || images.isEmpty()) return false;
		// The inverse of toView, using the scale and offsets from the last draw.
		int x = Math.round((event.getX() - offsetX) / scale);
		int y = Math.round((event.getY() - offsetY) / scale);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Picks the nearer of each pair of edges; a tie goes to the right or bottom edge.
			boolean left = Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right);
			boolean top = Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom);
			dragCorner = (left ? 0 : 1) + (top ? 0 : 2);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragCorner < 0) return false;
			// The point is clamped to the image. Each moved edge stays at least one pixel from its
			// opposite edge, so the crop never becomes empty.
			x = Math.max(0, Math.min(x, last().getWidth()));
			y = Math.max(0, Math.min(y, last().getHeight()));
			if ((dragCorner & 1) == 0) cropRect.left = Math.min(x, cropRect.right - 1); else cropRect.right = Math.max(x, cropRect.left + 1);
			if ((dragCorner & 2) == 0) cropRect.top = Math.min(y, cropRect.bottom - 1); else cropRect.bottom = Math.max(y, cropRect.top + 1);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragCorner >= 0) listener.onCropStateChanged(canSerializeBitmap());
			dragCorner = -1;
			return true;
		}
		return false;
	}
}
