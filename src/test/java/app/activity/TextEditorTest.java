/*
 * Tests the photo viewer's add-text dialog: typing and inserting characters, wrap settings, style
 * controls and their labels, text presets with backup and delete, the two closing buttons,
 * vertical writing, and the style history. Before each test a 40 x 40 photo in one solid colour is
 * opened, the text-preset and history lists are emptied, and wrapping is turned off. Dialogs are
 * driven by text labels or ids, and the preview's private model is read by reflection to see what
 * it would draw. The static helpers are also used by StyleEditorTest.
 */
package app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.satisfied.content.pe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import common.prefs.PresetStore;
import core.text.TextStyleModel;
import lib.ui.widget.LSlider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {
	/**
	 * Prefix-specific history key; its presets live under "Presets." plus this key, as the setup
	 * shows.
	 */
	static final String HISTORY = "PhotoView.TextBoxHistory";
	PhotoViewActivity activity;
	PresetStore store;

	@Before
	public void openPhoto() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// A single solid colour lets tests detect drawn text as any pixel that differs from
		// 0xFF2040A0.
		b.eraseColor(0xFF2040A0);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		activity = Robolectric.buildActivity(PhotoViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(f))).setup().get();
		store = PresetStore.getInstance();
		// Writes an empty JSON array to the text-preset list and to both history lists, so that
		// every count starts at zero.
		for (String key : new String[] { "Presets.Object.Text", "Presets." + HISTORY, "Presets.Other.TextBoxHistory" }) store.put(key, "[]");
		store.put("PhotoView.AddText.WrapText", "false");
	}

	Dialog openText() {
		// The action-row text 561 opens the text dialog.
		click(activity.getWindow().getDecorView(), "561");
		return ShadowDialog.getLatestDialog();
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	// clicks the view with the text, or the row that holds it
	static void click(View root, String text) {
		// Climbs from the matched text to the nearest ancestor that is clickable or has a
		// listener; a text that is not found makes the walk throw.
		View v = find(root, text);
		while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	static void click(Dialog d, String text) {
		click(d.getWindow().getDecorView(), text);
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	static LSlider popupSlider(int index) {
		// Looks up a slider in the latest popup by an Integer tag equal to index.
		return (LSlider) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(index);
	}

	// what the preview draws
	static TextStyleModel preview(Dialog d) throws Exception {
		// The preview is the first child of the tab bar's grandparent, and its private model field
		// holds the TextStyleModel it draws.
		View preview = ((ViewGroup) d.findViewById(R.id.tabbar).getParent().getParent()).getChildAt(0);
		Field f = TextBoxPreview.class.getDeclaredField("model");
		f.setAccessible(true);
		return (TextStyleModel) f.get(preview);
	}

	static String label(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void typeInsertAndWrap() throws Exception {
		Dialog d = openText();
		EditText text = d.findViewById(R.id.text);
		text.setText("Hi");
		assertEquals("Hi", preview(d).getText());
		text.setSelection(1);
		click(d, R.id.special_char);
		click(latest(), "\u00a9");
		assertEquals("H\u00a9i", preview(d).getText());
		click(d, R.id.text_template);
		// The template list offers today's date in the default long format, and choosing it
		// replaces the whole text.
		String date = DateFormat.getDateInstance(DateFormat.LONG).format(new Date());
		click(latest(), date);
		assertEquals(date, text.getText().toString());

		click(d, R.id.wrap);
		Dialog wrap = latest();
		// In the wrap dialog the row 593 is chosen, the field showing 24 is set to 3, and 51
		// confirms; idling lets the wrap length be stored.
		click(wrap, "593");
		((EditText) find(wrap.getWindow().getDecorView(), "24")).setText("3");
		click(wrap, "51");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.findViewById(R.id.wrap).isSelected());
		assertEquals(3, store.getInt("PhotoView.AddText.WrapTextLength", 0));
	}

	@Test
	public void styleControlsReachModelPreviewAndLabels() throws Exception {
		Dialog d = openText();
		TextStyleModel p = preview(d);
		((LSlider) d.findViewById(R.id.opacity)).setProgress(100);
		// Controls write straight into the preview's model, so opacity 100 reads back as alpha
		// 100.
		assertEquals(100, p.getAlpha());
		click(d, R.id.text_color);
		// Setting the colour popup's slider 1 to 0 makes both gradient colours 0xFF00FFFF.
		popupSlider(1).setProgress(0);
		assertEquals(0xFF00FFFF, p.getTextColor().getColor1());
		assertEquals(0xFF00FFFF, p.getTextColor().getColor2());

		// The gradient label lists three angles; slider 0 at 90 shows as 90° but is stored as 270,
		// and clearing it stores 180.
		assertEquals("0\u00b0 / 0\u00b0 / 0\u00b0", label(d, R.id.gradient_angle_button));
		click(d, R.id.gradient_angle_button);
		popupSlider(0).setProgress(90);
		assertEquals("90\u00b0 / 0\u00b0 / 0\u00b0", label(d, R.id.gradient_angle_button));
		assertEquals(270, p.getTextColor().getGradientAngle());
		click(d, R.id.blur_button);
		popupSlider(1).setProgress(7);
		assertEquals("0 / 7 / 0", label(d, R.id.blur_button));
		assertEquals(7, p.getOutlineBlur());
		click(d, R.id.shadow_button);
		popupSlider(0).setProgress(10);
		// Shadow slider 0 sets the distance to 10, and slider 4 at 255 makes the shadow colour
		// 0xFFFF0000.
		popupSlider(4).setProgress(255);
		assertEquals(10, p.getShadowDistance());
		assertEquals(0xFFFF0000, p.getShadowColor());
		click(d, R.id.blend_mode_button);
		click(latest(), "MULTIPLY");
		assertEquals("MULTIPLY", label(d, R.id.blend_mode_button));
		click(d, R.id.warp_button);
		popupSlider(0).setProgress(30);
		assertEquals("86", label(d, R.id.warp_button));

		// Each clear button resets its control, so the labels return to their defaults: SRC_OVER
		// for the blend mode and 85 for warp.
		for (int id : new int[] { R.id.gradient_angle_clear, R.id.blur_clear, R.id.shadow_clear, R.id.blend_mode_clear, R.id.warp_clear }) click(d, id);
		assertEquals("0\u00b0 / 0\u00b0 / 0\u00b0", label(d, R.id.gradient_angle_button));
		assertEquals(180, p.getTextColor().getGradientAngle());
		assertEquals("0 / 0 / 0", label(d, R.id.blur_button));
		assertEquals(0, p.getShadowDistance());
		assertEquals("SRC_OVER", label(d, R.id.blend_mode_button));
		assertEquals("85", label(d, R.id.warp_button));

		// Right alignment is stored as 2; font_next moves to serif in both the model and the
		// label.
		click(d, R.id.align_right);
		assertEquals(2, p.getAlign());
		assertTrue(d.findViewById(R.id.align_right).isSelected());
		click(d, R.id.font_next);
		assertEquals("serif", p.getFont().getName());
		assertEquals("serif", label(d, R.id.font));
	}

	@Test
	public void presetsAddSelectUpdateBackupDelete() throws Exception {
		Dialog d = openText();
		// With no presets, selecting shows an alert whose message is 635.
		click(d, R.id.preset_select);
		assertEquals("635", message());

		click(d, R.id.preset_add);
		Dialog add = latest();
		((EditText) add.findViewById(R.id.preset_name)).setText("P");
		// Clicking 561 and then 627 in the add dialog saves a preset named P that contains a Text
		// key.
		click(add, "561");
		click(add, "627");
		List<PresetStore.PresetEntry> list = store.getPresets("Object.Text");
		assertEquals("P", list.get(0).name);
		assertTrue(list.get(0).contains("Text"));

		LSlider opacity = d.findViewById(R.id.opacity);
		opacity.setProgress(50);
		click(d, R.id.preset_select);
		((ListView) latest().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// Choosing the first preset restores its opacity of 255 in both the slider and the
		// preview, replacing the 50 set just before.
		assertEquals(255, opacity.getProgress());
		assertEquals(255, preview(d).getAlpha());
		opacity.setProgress(77);
		// Update writes the current opacity, 77, into the chosen preset's Alpha.
		click(d, R.id.preset_update);
		((ListView) latest().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		assertEquals(77, store.getPresets("Object.Text").get(0).getInt("Alpha", 0));

		click(d, R.id.preset_select);
		Dialog select = latest();
		click(select, R.id.button_backup);
		assertTrue(new String(Files.readAllBytes(new File(activity.getFilesDir(), "TextPresets.json").toPath())).contains("\"P\""));
		// Backup writes TextPresets.json to the files directory with the preset name in it; in
		// edit mode, the second child of a row deletes that preset from the store and from the
		// list.
		click(select, R.id.button_edit);
		ListView listView = select.findViewById(R.id.listview);
		((ViewGroup) listView.getAdapter().getView(0, null, listView)).getChildAt(1).performClick();
		assertEquals(0, store.getPresets("Object.Text").size());
		assertEquals(0, listView.getAdapter().getCount());
	}

	@Test
	public void okDrawsTheTextAndKeepsItsStyleCancelLeavesThePhoto() {
		Bitmap photo = activity.imageView.getBitmap().getBitmap();
		int[] before = new int[40 * 40], after = new int[40 * 40];
		photo.getPixels(before, 0, 40, 0, 0, 40, 40);
		Dialog d = openText();
		((EditText) d.findViewById(R.id.text)).setText("X");
		// Closing with 50 leaves every pixel unchanged and saves no history.
		click(d, "50");
		photo.getPixels(after, 0, 40, 0, 0, 40, 40);
		assertArrayEquals(before, after);
		assertEquals(0, store.getPresets(HISTORY).size());

		d = openText();
		((EditText) d.findViewById(R.id.text)).setText("X");
		((LSlider) d.findViewById(R.id.opacity)).setProgress(200);
		// Closing with 52 draws the text, closes the dialog and adds one history entry; the next
		// dialog opens with opacity 200 restored.
		click(d, "52");
		assertFalse(d.isShowing());
		photo.getPixels(after, 0, 40, 0, 0, 40, 40);
		assertFalse(java.util.Arrays.equals(before, after));
		assertEquals(1, store.getPresets(HISTORY).size());
		assertEquals(200, ((LSlider) openText().findViewById(R.id.opacity)).getProgress());
	}

	@Test
	public void verticalWritingStacksTheCharacters() throws Exception {
		Dialog d = openText();
		((EditText) d.findViewById(R.id.text)).setText("ABC");
		click(d, R.id.vertical_writing);
		// Vertical writing sets orientation 1.
		assertEquals(1, preview(d).getOrientation());
		click(d, "52");
		Bitmap photo = activity.imageView.getBitmap().getBitmap();
		int left = 40, right = 0, top = 40, bottom = 0;
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 40; x++)
				if (photo.getPixel(x, y) != 0xFF2040A0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
		// The box around the changed pixels must be more than twice as tall as it is wide, since
		// the characters are stacked.
		assertTrue(bottom - top > 2 * (right - left));
	}

	@Test
	public void presetLimitAndHistoryRules() {
		// Thirty stored presets reach the limit, so adding shows alert 634 instead of the add
		// dialog.
		for (int i = 0; i < 30; i++) store.addPreset("Object.Text", new PresetStore.PresetEntry());
		TextStyleModel model = new TextStyleModel();
		TextEditorPanel panel = new TextEditorPanel(activity, model, activity);
		Dialog before = latest();
		panel.showAddPresetDialog();
		assertEquals("634", message());
		assertTrue(latest() != before && latest() == ShadowAlertDialog.getLatestAlertDialog());

		// updateHistory writes nothing while the history is empty; two saveHistory calls leave one
		// entry and nothing under Other.TextBoxHistory.
		TextEditorPanel.updateHistory("PhotoView", model);
		assertEquals(0, store.getPresets(HISTORY).size());
		panel.saveHistory();
		panel.saveHistory();
		assertEquals(1, store.getPresets(HISTORY).size());
		assertEquals(0, store.getPresets("Other.TextBoxHistory").size());
		// updateHistory now rewrites the existing entry named HISTORY: OutlineSize 40 is kept,
		// while Align is stored as 0 instead of 2.
		model.setOutlineSize(40);
		model.setAlign(2);
		TextEditorPanel.updateHistory("PhotoView", model);
		PresetStore.PresetEntry entry = store.getPresets(HISTORY).get(0);
		assertEquals("HISTORY", entry.name);
		assertEquals(40, entry.getInt("OutlineSize", 0));
		assertEquals(0, entry.getInt("Align", -1));

		// restoreHistory applies the stored entry and then the overrides: OutlineSize comes back
		// as 40, Alpha is 10 from the override, and the text size 32 is left unchanged.
		HashMap<String, String> overrides = new HashMap<>();
		overrides.put("Alpha", "10");
		TextStyleModel restored = new TextStyleModel();
		restored.setTextSize(32);
		new TextEditorPanel(activity, restored, activity).restoreHistory(overrides);
		assertEquals(40, restored.getOutlineSize());
		assertEquals(10, restored.getAlpha());
		assertEquals(32, restored.getTextSize(), 0);
	}
}
