/*
 * Builds a tool's panel view in code: a header row above a content area that the subclass fills.
 * The header holds the titles, an optional size label and action buttons appended in call order.
 * The panel keeps the landscape flag the host passes in and reaches the image view through the
 * host. It enables or disables its whole view on image events of type 2.
 */
package app.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.pattern.ResourceUtil;
import core.event.ImageEvent;
import core.event.ImageEventListener;
import lib.ui.widget.ViewUtils;
import util.image.ImageSizeFormat;

/**
 * A tool shown under the photo: a header (title, size info, action buttons) over the tool's
 * content. The host adds getView(), calls onLayoutChanged on each layout change and asks
 * allowsBack() before closing it.
 */
public abstract class ToolPanel implements ImageEventListener {
	/**
	 * Supplies the image view, and is cast to Context in the constructor, so it must be a Context.
	 */
	private final ToolPanelHost host;
	private final Context context;
	private final LinearLayout view, header, contentLayout;
	private final TextView titleView, subtitleView, sizeInfoView;
	/**
	 * Kept in the order added; setApplyEnabled and setActionState address indexes 0 and 1.
	 */
	private final ArrayList<Button> actionButtons = new ArrayList<>();
	/**
	 * The last value passed to onLayoutChanged; false until the first call.
	 */
	private boolean landscape;

	/**
	 * The order of construction sets the header's left-to-right order: titles, size label, then
	 * any action buttons added later.
	 */
	public ToolPanel(ToolPanelHost host) {
		this.host = host;
		context = (Context) host;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		// 8 dp converted to pixels for the device, used for the horizontal padding of both the
		// header and the size label.
		int pad = ResourceUtil.dpToPx(context, 8);
		header.setPadding(pad, 0, pad, 0);
		view.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout titles = new LinearLayout(context);
		titles.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		subtitleView = new TextView(context);
		titles.addView(titleView);
		titles.addView(subtitleView);
		// A width of 0 with weight 1 gives the titles all header space the size label and buttons
		// leave free.
		header.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		sizeInfoView = new TextView(context);
		sizeInfoView.setPadding(pad, 0, pad, 0);
		// Hidden until setSizeInfo asks for it.
		sizeInfoView.setVisibility(View.GONE);
		header.addView(sizeInfoView);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		view.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public View getView() {
		return view;
	}

	public Context getContext() {
		return context;
	}

	public EditorImageView getImageView() {
		return host.getImageView();
	}

	LinearLayout getContentLayout() {
		return contentLayout;
	}

	/** Adds a labelled action to the header; the first one is the apply action. */
	void addActionButton(int iconRes, String label, View.OnClickListener listener) {
		Button b = new Button(context);
		b.setText(label);
		// The icon goes on the start side, so it is at the left in left-to-right layouts and at
		// the right in right-to-left ones.
		b.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtil.getDrawable(context, iconRes), null, null, null);
		b.setOnClickListener(listener);
		actionButtons.add(b);
		header.addView(b);
	}

	void setApplyEnabled(boolean enabled) {
		setActionEnabled(0, enabled);
	}

	/** Enables the first and the second action button, where there are such. */
	void setActionState(boolean first, boolean second) {
		setActionEnabled(0, first);
		setActionEnabled(1, second);
	}

	private void setActionEnabled(int i, boolean enabled) {
		// Indexes beyond the buttons added are ignored, so a panel with one button can still call
		// setActionState.
		if (i < actionButtons.size()) actionButtons.get(i).setEnabled(enabled);
	}

	void setTitleText(String title, String subtitle) {
		titleView.setText(title);
		subtitleView.setText(subtitle);
	}

	void setSizeInfo(int w, int h, boolean visible) {
		// The text is set even when hidden, so showing it later displays the latest size.
		sizeInfoView.setText(ImageSizeFormat.formatSize(context, 1f, 1f, w, h, 0));
		sizeInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	boolean isLandscape() {
		return landscape;
	}

	/**
	 * Asks the host for its current image view on each call.
	 */
	boolean isBusy() {
		return getImageView().isBusy();
	}

	public void onLayoutChanged(boolean landscape) {
		this.landscape = landscape;
	}

	/**
	 * Returns true unless a subclass overrides it to keep the host from closing the panel.
	 */
	public boolean allowsBack() {
		return true;
	}

	/** Type 2: the panel is disabled while the image view is busy (extra != 0). */
	@Override
	public void onImageEvent(ImageEvent e) {
		// The whole panel view is switched at once; other event types leave it as it is.
		if (e.type == 2) ViewUtils.setViewEnabled(view, e.extra == 0, null);
	}

	public abstract String getPrefix();

	public abstract int getPanelId();
}
