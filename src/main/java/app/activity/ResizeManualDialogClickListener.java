package app.activity;

import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import common.prefs.PresetStore;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import lib.ui.widget.ViewUtils;

/**
 * OK sets the resize target from the shown tab (size, or percent) and puts it first in its
 * history; an over-limit size keeps the dialog open. Cancel closes it.
 */
public class ResizeManualDialogClickListener implements AlertDialogBuilder.OnClickListener {
	static final int HISTORY_SIZE = 4;

	private final ResizePanel panel;
	private final LTabBar tabBar;
	private final LSlider percentSlider;
	private final List<PresetStore.Entry> ratios, sizes;
	private final EditText widthEdit, heightEdit;
	private final TextView error;

	public ResizeManualDialogClickListener(ResizePanel panel, LTabBar tabBar, LSlider percentSlider, List<PresetStore.Entry> ratios, EditText widthEdit, EditText heightEdit, TextView error, List<PresetStore.Entry> sizes) {
		this.panel = panel;
		this.tabBar = tabBar;
		this.percentSlider = percentSlider;
		this.ratios = ratios;
		this.widthEdit = widthEdit;
		this.heightEdit = heightEdit;
		this.error = error;
		this.sizes = sizes;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, int which) {
		if (which == 0) {
			int w, h;
			if (tabBar.getSelectedItem() == 1) {
				int p = percentSlider.getProgress();
				panel.getImageView().computeScaledSize(p, panel.ratioSize);
				w = panel.ratioSize[0];
				h = panel.ratioSize[1];
				addFirst("Resize.ManualRatio", ratios, "" + p, HISTORY_SIZE);
			} else {
				w = ViewUtils.getInt(widthEdit, 0);
				h = ViewUtils.getInt(heightEdit, 0);
				if (!panel.showEstimatedSize(error, w, h)) return;
				addFirst("Resize.ManualSize", sizes, w + "," + h, HISTORY_SIZE);
			}
			panel.getImageView().setResizeSize(w, h);
		}
		dialog.dismiss();
	}

	/** Stores list under key with value first (once), at most max entries (0: no limit). */
	static void addFirst(String key, List<PresetStore.Entry> list, String value, int max) {
		for (int i = list.size() - 1; i >= 0; i--)
			if (value.equals(list.get(i).value)) list.remove(i);
		list.add(0, new PresetStore.Entry(value));
		while (max > 0 && list.size() > max) list.remove(list.size() - 1);
		PresetStore.getInstance().setList(key, list);
	}
}
