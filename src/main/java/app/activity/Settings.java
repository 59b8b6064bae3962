package app.activity;

import common.prefs.PresetStore;

/** App settings kept in the PresetStore. */
public class Settings {

	/** The drawer entry that the screens run when they are shown (0: none). */
	public static int getDrawerItemId() {
		return PresetStore.getInstance().getInt("Settings.StartAction", 0);
	}
}
