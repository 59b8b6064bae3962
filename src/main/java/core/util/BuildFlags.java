package core.util;

public final class BuildFlags {

	// A restricted build offers no file browser and uses the system photo picker.
	public static boolean restricted = false;
}
