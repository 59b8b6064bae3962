/*
 * Keeps a fixed list of five shape kinds, each known by a string id, and turns an id into a Path
 * fitted to a given rectangle or into a 24dp icon drawn from that same path. Lookups by id fall
 * back to the rectangle, so getShape returns a usable shape for any input.
 */
package graphics.drawing;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.pattern.ResourceUtil;

/**
 * The shapes a shape object can take.
 */
public class ShapeLibrary {
	/**
	 * Order matters: index 0 is the fallback for null or unknown ids.
	 */
	private static final List<ShapeItem> SHAPES = Arrays.asList(new ShapeItem("rect"), new ShapeItem("oval"),
		new ShapeItem("triangle"), new ShapeItem("star"), new ShapeItem("line"));
	private static ShapeLibrary instance;

	public static class ShapeItem {
		private final String id;

		ShapeItem(String id) {
			this.id = id;
		}

		public String getId() { return id; }

		// a line has no inside: its fill colour and pattern draw the line itself
		public boolean isLine() { return id.equals("line"); }

		/**
		 * The shape's icon, 24dp, to be tinted by the caller.
		 */
		public Drawable getName(Context context) {
			// The path is built in a 24-unit box with a 2-unit margin, and PathShape scales that
			// box to the drawable's bounds.
			ShapeDrawable d = new ShapeDrawable(new PathShape(createPath(new RectF(2, 2, 22, 22)), 24, 24));
			int size = ResourceUtil.dpToPx(context, 24);
			d.setIntrinsicWidth(size);
			d.setIntrinsicHeight(size);
			// A single open segment encloses no area, so the line icon is stroked instead of
			// filled.
			if (isLine()) {
				d.getPaint().setStyle(Paint.Style.STROKE);
				d.getPaint().setStrokeWidth(2);
			}
			return d;
		}

		public Path createPath(RectF r) {
			Path p = new Path();
			switch (id) {
			case "oval":
				p.addOval(r, Path.Direction.CW);
				break;
			case "triangle":
				p.moveTo(r.centerX(), r.top);
				p.lineTo(r.right, r.bottom);
				p.lineTo(r.left, r.bottom);
				p.close();
				break;
			case "star":
				for (int i = 0; i < 10; i++) {
					// Ten points 36 degrees apart, starting straight up at -90 degrees; even
					// points sit at half the box size from the centre, odd ones at 0.2 of it. For
					// i = 0 this gives (centerX, top).
					double a = Math.PI * i / 5 - Math.PI / 2;
					float k = i % 2 == 0 ? 0.5f : 0.2f;
					float x = r.centerX() + (float) Math.cos(a) * r.width() * k, y = r.centerY() + (float) Math.sin(a) * r.height() * k;
					if (i == 0)
						p.moveTo(x, y);
					else
						p.lineTo(x, y);
				}
				p.close();
				break;
			case "line":
				p.moveTo(r.left, r.bottom);
				p.lineTo(r.right, r.top);
				break;
			default:
				p.addRect(r, Path.Direction.CW);
			}
			return p;
		}
	}

	public static ShapeLibrary getInstance(Context context) {
		if (instance == null)
			instance = new ShapeLibrary();
		return instance;
	}

	public ArrayList<ShapeItem> getShapes(Context context) {
		// A copy, since SHAPES is a fixed-size list shared by every caller.
		return new ArrayList<>(SHAPES);
	}

	/**
	 * The shape with this id; the first (rectangle) for null or an unknown id.
	 */
	public static ShapeItem getShape(String id) {
		for (ShapeItem s : SHAPES)
			if (s.id.equals(id))
				return s;
		return SHAPES.get(0);
	}
}
