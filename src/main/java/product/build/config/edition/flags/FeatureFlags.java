package product.build.config.edition.flags;

/** Constants of this edition. */
public final class FeatureFlags {

	// the camera tile needs camera hardware alone
	public static boolean requireCamera = false;

	// else the camera tile needs camera hardware and an app that takes pictures
	public static boolean verifyCameraIntent = true;

	// whether the window state (WindowHelper) is applied
	public static boolean windowStateEnabled = false;
}
