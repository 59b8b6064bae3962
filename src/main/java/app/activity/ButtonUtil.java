/*
 * Draws a Style line pattern as a tinted button image, and opens a slider popup whose value is a
 * pattern index.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.widget.ImageButton;

import app.pattern.ResourceUtil;
import graphics.drawing.Style;
import lib.ui.widget.LSlider;
import lib.ui.widget.SliderPopup;

final class ButtonUtil {

	private ButtonUtil() {
	}

	/** Shows the line pattern (Style's 0..PATTERN_COUNT-1) as the button's image. */
	static void applyPattern(ImageButton button, int pattern, ColorStateList tint) {
		// A 48 by 24 shape with a horizontal line through its middle at y 12; PathShape scales it
		// to the drawable's bounds.
		Path path = new Path();
		path.moveTo(0, 12);
		path.lineTo(48, 12);
		ShapeDrawable d = new ShapeDrawable(new PathShape(path, 48, 24));
		Paint p = d.getPaint();
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3);
		// The pattern effect is built for the same width 3 as the stroke.
		p.setPathEffect(Style.getPatternEffect(pattern, 3));
		// The intrinsic size is 48 by 24 dp, the same 2:1 shape as the path's box, so the line is
		// not stretched unevenly.
		d.setIntrinsicWidth(ResourceUtil.dpToPx(button.getContext(), 48));
		d.setIntrinsicHeight(ResourceUtil.dpToPx(button.getContext(), 24));
		button.setImageDrawable(ResourceUtil.getTintedDrawable(d, tint));
	}

	/** A slider over the patterns, shown over the anchor. */
	static void showPatternPopup(Context context, View anchor, int pattern, LSlider.OnSliderChangeListener listener) {
		LSlider slider = new LSlider(context);
		// Every slider position is a valid pattern index, and the listener gets that index as its
		// value.
		slider.setRange(0, Style.PATTERN_COUNT - 1);
		slider.setProgress(pattern);
		slider.setOnSliderChangeListener(listener);
		slider.setMinimumWidth(ResourceUtil.dpToPx(context, 200));
		SliderPopup popup = new SliderPopup(context);
		popup.setContentView(slider);
		popup.showAt(anchor);
	}
}
