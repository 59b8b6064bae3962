package app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.pattern.ResourceUtil;
import core.text.FontItem;
import core.text.TextStyleModel;
import lib.image.bitmap.ImageBitmap;
import lib.ui.widget.AlertDialogBuilder;
import graphics.drawing.Style;

/**
 * The photo editor: opens the photo (ACTION_VIEW with the photo's Uri) or the photos
 * (OPEN_MULTIPLE with EXTRA_STREAM) it is given and shows the first; with several, an action
 * shows the next. Its editor actions sit in a row under the photo; an action may show a ToolPanel
 * in their place.
 */
public class PhotoViewActivity extends BaseActivity implements ToolPanelHost, TextEditorPanel.TextEditorHost, StyleEditor.StyleCallback {
	public static final String ACTION_OPEN_MULTIPLE = "PhotoViewActivity.OPEN_MULTIPLE";

	final ArrayList<Uri> uris = new ArrayList<>();
	int shown;
	EditorImageView imageView;
	LinearLayout actionRow;
	FrameLayout panelFrame;
	ToolPanel panel;
	final StyleEditor styleEditor = new StyleEditor();
	Style shapeStyle;
	Bitmap beforeShape;
	TextEditorFontClickListener fontChoice;

	@Override
	protected boolean isMainActivity() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
			uris.add(intent.getData());
		} else if (ACTION_OPEN_MULTIPLE.equals(intent.getAction())) {
			ArrayList<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (list != null) uris.addAll(list);
		}

		imageView = new EditorImageView(this);
		getContentLayout().addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		getContentLayout().addView(panelFrame = new FrameLayout(this), -1, -2);
		getContentLayout().addView(actionRow = new LinearLayout(this), -1, -2);

		if (!uris.isEmpty()) imageView.load(uris.get(0));

		// the editor actions, one line each
		addAction(646, v -> showPanel(new ResizePanel(this)));
		addAction(561, v -> openTextEditor());
		addAction(563, v -> openStyleEditor(null));
		// the next photo, wrapping round; the label counts the shown one
		if (uris.size() > 1) {
			Button next = addAction(0, v -> {
				shown = (shown + 1) % uris.size();
				imageView.load(uris.get(shown));
				((Button) v).setText(shown + 1 + "/" + uris.size());
			});
			next.setText("1/" + uris.size());
		}
		// once the photo is loaded or resized, the last shape is part of it
		imageView.addEventListener("", 0, 4, e -> imageView.setOnClickListener(null));
	}

	/** The font files picked in the text editor's font choice are imported, then offered there. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<Uri> fonts = ActivityResults.getUris(5020, requestCode, resultCode, data, "TextEditor.Font");
		if (fonts == null || fonts.isEmpty() || fontChoice == null) return;
		File dir = FontItem.getFontDir(this);
		dir.mkdirs();
		FontImportTask.start(this, fonts, dir.getPath(), "", () -> fontChoice.onClick((View) null));
	}

	/** Adds an editor action to the row; it is enabled when there is a photo. */
	Button addAction(int stringNum, View.OnClickListener listener) {
		Button b = new Button(this);
		b.setText(ResourceUtil.getString(this, stringNum));
		b.setEnabled(imageView.getBitmap() != null);
		b.setOnClickListener(listener);
		actionRow.addView(b, new LinearLayout.LayoutParams(0, -2, 1.0f));
		return b;
	}

	@Override
	public EditorImageView getImageView() {
		return imageView;
	}

	/** Shows the panel in place of the actions and starts it on the photo. */
	void showPanel(ToolPanel p) {
		panel = p;
		actionRow.setVisibility(View.GONE);
		panelFrame.addView(p.getView());
		p.onLayoutChanged(isLandscape());
		imageView.startPanel();
	}

	void closePanel() {
		imageView.endPanel(panel.getPanelId());
		panelFrame.removeAllViews();
		panel = null;
		actionRow.setVisibility(View.VISIBLE);
	}

	/** Back closes the panel, unless it refuses (while busy). */
	@Override
	public void onBackPressed() {
		if (panel == null) super.onBackPressed();
		else if (panel.allowsBack()) closePanel();
	}

	@Override
	public void onLayoutRefresh() {
		if (panel != null) panel.onLayoutChanged(isLandscape());
	}

	/**
	 * The text editor in a dialog, starting from the last style; OK draws the text onto the photo
	 * and keeps its style as the history.
	 */
	void openTextEditor() {
		TextStyleModel model = new TextStyleModel();
		TextEditorPanel p = new TextEditorPanel(this, model, this);
		p.restoreHistory(null);
		AlertDialogBuilder d = new AlertDialogBuilder(this);
		d.setButton(2, ResourceUtil.getString(this, 50));
		d.setButton(0, ResourceUtil.getString(this, 52));
		d.setContentView(p.getView());
		d.setConfigurationListener(p);
		d.setOnClickListener((dialog, which) -> {
			if (which == 0 && !imageView.isBusy()) {
				p.applyToModel();
				p.saveHistory();
				drawText(model);
			}
			dialog.dismiss();
		});
		d.setOnDismissListener(dialog -> p.dismiss());
		d.show();
	}

	/** Draws the text in a box of half the photo's size, placed at the model's initial position. */
	void drawText(TextStyleModel model) {
		Bitmap b = imageView.getBitmap().getBitmap();
		String pos = model.getInitialPosition().getValue();
		float w = b.getWidth() / 2f, h = b.getHeight() / 2f;
		float x = pos.contains("left") ? 0 : pos.contains("right") ? w : w / 2, y = pos.contains("top") ? 0 : pos.contains("bottom") ? h : h / 2;
		TextBoxPreview.draw(new Canvas(b), model, new RectF(x, y, x + w, y + h));
		// drawn over the last shape, which is now part of the photo
		imageView.setOnClickListener(null);
		imageView.invalidate();
	}

	@Override
	public String getConfigPrefix() {
		return "PhotoView";
	}

	@Override
	public ImageBitmap getBitmap() {
		return imageView.getBitmap();
	}

	@Override
	public Map<String, String> getFontNames() {
		return new HashMap<>();
	}

	@Override
	public boolean hasEtcTab() {
		return true;
	}

	@Override
	public boolean isColorPickerEnabled() {
		return false;
	}

	/** The shape editor on a new shape (null) or on the last drawn shape's style. */
	void openStyleEditor(Style style) {
		styleEditor.openStyleEditor(this, null, getResources().getDisplayMetrics().density, style, 0, null, null, this);
	}

	/**
	 * A new shape: keeps the photo before it, draws it; from now a tap on the photo edits it, until
	 * something else is drawn or the photo is resized or another one loaded.
	 */
	@Override
	public void onStyleChanged(Style newStyle) {
		Bitmap b = imageView.getBitmap().getBitmap();
		beforeShape = b.copy(b.getConfig(), false);
		drawShape(newStyle);
		imageView.setOnClickListener(v -> {
			if (panel == null) openStyleEditor(shapeStyle);
		});
	}

	/** The last shape restyled: the photo before it comes back and the shape is drawn again. */
	@Override
	public void onStyleReplaced(Style oldStyle, Style newStyle) {
		Bitmap b = imageView.getBitmap().getBitmap();
		Paint p = new Paint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		new Canvas(b).drawBitmap(beforeShape, 0, 0, p);
		drawShape(newStyle);
	}

	@Override
	public void onCancel() {
		// the photo stays as it is
	}

	/** Draws the shape in the middle half of the photo. */
	void drawShape(Style style) {
		shapeStyle = style;
		Bitmap b = imageView.getBitmap().getBitmap();
		float w = b.getWidth(), h = b.getHeight();
		StyleView.draw(new Canvas(b), style, new RectF(w / 4, h / 4, w * 3 / 4, h * 3 / 4), getResources().getDisplayMetrics().density);
		imageView.invalidate();
	}
}
