/*
 * Exercises the shape style editor opened from the photo viewer: creating a shape, fill, stroke
 * and shadow settings, re-editing or dismissing, and the colour picker link. A 40 x 40 blank PNG
 * is opened before each test. Controls are reached by id in the editor dialog or by text through a
 * recursive search, and popup sliders are collected in tree order. After confirming, results are
 * read from the activity's shapeStyle and from the photo's pixels.
 */
package app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.satisfied.content.pe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import graphics.drawing.Style;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleEditorTest {
	PhotoViewActivity a;
	Dialog d;

	@Before
	public void start() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		a = Robolectric.buildActivity(PhotoViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(f))).setup().get();
	}

	/**
	 * Opens a new editor from the action-row text 563; opening it through the image view instead
	 * edits the shape already placed.
	 */
	void open() {
		open(find(a.actionRow, "563", new ArrayList<>()));
	}

	void open(View v) {
		v.performClick();
		// Keeps the editor dialog in d so that id lookups stay on it while a list dialog is open
		// on top.
		d = ShadowDialog.getLatestDialog();
	}

	<T extends View> T v(int id) {
		return d.findViewById(id);
	}

	/**
	 * Depth-first search that returns the first TextView whose text matches exactly, adding every
	 * LSlider it passes to sliders; it stops at the first match, so sliders after that point are
	 * not collected.
	 */
	static View find(View v, String text, ArrayList<View> sliders) {
		if (v instanceof LSlider) sliders.add(v);
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text, sliders);
			if (f != null) return f;
		}
		return null;
	}

	// clicks the text's view (a list item's row) in the open list, else in the editor
	void click(String text) {
		Dialog g = ShadowDialog.getLatestDialog();
		// A showing latest dialog is searched first, otherwise the editor is; text that is not
		// clickable but sits in a ViewGroup passes the click to its parent row.
		View v = find((g.isShowing() ? g : d).getWindow().getDecorView(), text, new ArrayList<>());
		((View) (v.getParent() instanceof ViewGroup && !v.isClickable() ? v.getParent() : v)).performClick();
	}

	// opens a popup and sets its sliders (skipped where null)
	static void popup(View v, Integer... values) {
		v.performClick();
		ArrayList<View> s = new ArrayList<>();
		find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "", s);
		// Values map to the collected sliders in tree order, and a null value leaves its slider
		// unchanged, as in the stroke colour call where only the second slider is set.
		for (int i = 0; i < values.length; i++) if (values[i] != null) ((LSlider) s.get(i)).setProgress(values[i]);
	}

	View shape(int i) {
		// The shape grid holds rows of four inside the first child of layout_shape, so index i is
		// row i/4 and column i%4; shape 4 is therefore the first of the second row.
		return ((ViewGroup) ((ViewGroup) ((ViewGroup) v(R.id.layout_shape)).getChildAt(0)).getChildAt(i / 4)).getChildAt(i % 4);
	}

	int pixel(int x) {
		// Samples the diagonal point (x, x).
		return a.imageView.getBitmap().getBitmap().getPixel(x, x);
	}

	@Test
	public void createDrawsTheChosenShape() {
		open();
		// A new editor opens on tab 0; after shape 1 is chosen, the centre (20,20) takes the fill
		// colour while (11,11) is expected to stay transparent.
		assertEquals(0, ((LTabBar) v(R.id.tabbar)).getSelectedItem());
		shape(1).performClick();
		click("52");
		assertEquals("oval", a.shapeStyle.getShapeId());
		assertEquals(0xFF2196F3, pixel(20));
		assertEquals(0, pixel(11));
	}

	@Test
	public void fillControls() {
		open();
		popup(v(R.id.fill_color), 128);
		v(R.id.fill_style).performClick();
		click("565");
		popup(v(R.id.fill_gradient_angle), 90);
		popup(v(R.id.opacity_button), 128);
		// The opacity label combines the text 99 with the slider value 128.
		assertEquals("99 - 128", ((TextView) v(R.id.opacity_button)).getText().toString());
		v(R.id.blend_mode_button).performClick();
		click("MULTIPLY");
		// The line-pattern button is GONE for the default shape, and it is used after shape 4 has
		// been chosen.
		assertEquals(View.GONE, v(R.id.line_pattern_button).getVisibility());
		shape(4).performClick();
		popup(v(R.id.line_pattern_button), 2);
		v(R.id.fill_button).performClick();
		// Toggling fill changes its label to 86 and disables the fill colour and style controls,
		// yet the fill values set earlier are still saved in the style.
		assertEquals("86", ((TextView) v(R.id.fill_button)).getText().toString());
		assertFalse(v(R.id.fill_color).isEnabled() || v(R.id.fill_style).isEnabled());
		assertTrue(v(R.id.fill_button).isEnabled());
		click("52");
		Style s = a.shapeStyle;
		assertEquals(0x802196F3, s.getFill().getColor1());
		assertEquals(0x80DE690C, s.getFill().getColor2());
		// The angle popup's value is stored offset by 180 degrees: 90 becomes 270 here, and 0
		// becomes 180 for the stroke below.
		assertEquals(270, s.getFill().getGradientAngle());
		assertEquals(128, s.getOpacity());
		assertEquals("MULTIPLY", s.getFillType().getValue());
		assertEquals(2, s.getFillPattern());
		assertFalse(s.isFillEnabled());
	}

	@Test
	public void strokeAndShadowControls() {
		open();
		popup(v(R.id.stroke_color), null, 255);
		v(R.id.stroke_style).performClick();
		click("565");
		popup(v(R.id.stroke_gradient_angle), 0);
		((LSlider) ((ViewGroup) v(R.id.stroke_thickness_layout)).getChildAt(1)).setProgress(40);
		popup(v(R.id.stroke_pattern_button), 3);
		((LSlider) v(R.id.shadow_distance_slider)).setProgress(30);
		((LSlider) v(R.id.shadow_angle_slider)).setProgress(90);
		((LSlider) v(R.id.shadow_blur_slider)).setProgress(20);
		popup(v(R.id.shadow_color), 255);
		click("52");
		Style s = a.shapeStyle;
		assertEquals(0xFFFF0000, s.getStroke().getColor1());
		assertEquals(0xFF00FFFF, s.getStroke().getColor2());
		assertEquals(180, s.getStroke().getGradientAngle());
		assertEquals(40, s.getThickness());
		assertEquals(3, s.getStrokePattern());
		assertEquals(30 + 90 + 20, s.getShadowDistance() + s.getShadowAngle() + s.getShadowBlur());
		assertEquals(0xFF000000, s.getShadowColor());

		// Opening through the image view edits the placed shape; shadow_clear zeroes distance and
		// blur but keeps the angle at 90.
		open(a.imageView);
		v(R.id.shadow_clear).performClick();
		click("52");
		assertEquals(0, a.shapeStyle.getShadowDistance() + a.shapeStyle.getShadowBlur());
		assertEquals(90, a.shapeStyle.getShadowAngle());
	}

	@Test
	public void editReplacesOrCancelLeavesTheShape() {
		open();
		((LTabBar) v(R.id.tabbar)).setSelectedItem(3);
		// The chosen tab 3 is saved as the ShapeTabIndex property and is selected again when the
		// shape is edited.
		click("52");
		Style first = a.shapeStyle;
		assertEquals("3", first.getProperty("ShapeTabIndex"));
		open(a.imageView);
		assertEquals(3, ((LTabBar) v(R.id.tabbar)).getSelectedItem());
		v(R.id.fill_button).performClick();
		// Confirming with 50 instead of 52 keeps the same Style object and leaves the drawn fill
		// in place.
		click("50");
		assertSame(first, a.shapeStyle);
		assertEquals(0xFF2196F3, pixel(20));
		open(a.imageView);
		assertEquals("85", ((TextView) v(R.id.fill_button)).getText().toString());
		v(R.id.fill_button).performClick();
		click("52");
		assertFalse(a.shapeStyle.isFillEnabled());
		// the photo before the shape came back: no fill left inside
		assertEquals(0, pixel(20));
	}

	@Test
	public void fillTypeBlendsOnlyTheShape() {
		a.imageView.getBitmap().getBitmap().eraseColor(0xFFFFFF00);
		open();
		v(R.id.blend_mode_button).performClick();
		click("MULTIPLY");
		click("52");
		// The photo is yellow, and MULTIPLY affects only the shape's area: per channel, 0xFFFF00
		// times 0x2196F3 gives 0x219600 at the centre, while (2,2) outside the shape stays yellow.
		assertEquals(0xFFFFFF00, pixel(2));
		assertEquals(0xFF219600, pixel(20));
	}

	@Test
	public void textDrawnOverTheShapeEndsItsEditing() {
		open();
		click("52");
		// Adds text over the new shape with TextEditorTest's helpers; afterwards a click on the
		// image view is not handled, because the shape is no longer being edited.
		TextEditorTest.click(a.getWindow().getDecorView(), "561");
		Dialog t = ShadowDialog.getLatestDialog();
		((TextView) t.findViewById(R.id.text)).setText("X");
		TextEditorTest.click(t, "52");
		assertFalse(a.imageView.performClick());
	}

	@Test
	public void pickedColourReachesTheOpenColourControl() {
		// With the picker on, a colour picked while the fill-colour popup is open reaches the
		// preview's second fill colour; dismissing the style editor closes both the popup and the
		// dialog.
		a.styleEditor.setPickerEnabled(true);
		open();
		popup(v(R.id.fill_color));
		a.styleEditor.setPickerColor(0xFF00FF00);
		// The preview is the first child of the tab bar's parent.
		StyleView preview = (StyleView) ((ViewGroup) v(R.id.tabbar).getParent()).getChildAt(0);
		assertEquals(0xFF00FF00, preview.getFill().getColor2());
		a.styleEditor.dismiss();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertFalse(d.isShowing());
	}
}
