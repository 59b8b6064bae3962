package app.activity;

import common.prefs.PresetStore;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.LTabBar;

/** Remembers the last tab of the manual dialog ("ratio" for the percent tab). */
public class ResizeManualDialogDismissListener implements AlertDialogBuilder.OnDismissListener {
	private final ResizePanel panel;
	private final LTabBar tabBar;

	public ResizeManualDialogDismissListener(ResizePanel panel, LTabBar tabBar) {
		this.panel = panel;
		this.tabBar = tabBar;
	}

	@Override
	public void onDismiss(AlertDialogBuilder dialog) {
		PresetStore.getInstance().put(panel.getPrefix() + ".Manual.LastTab", tabBar.getSelectedItem() == 1 ? "ratio" : "");
	}
}
