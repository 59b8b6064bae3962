package app.activity.home;

/** Features of the home screen that this edition offers. */
public final class FeatureGate {

	public static boolean recommendEnabled = true;

	public static boolean isRecommendEnabled() {
		return recommendEnabled;
	}
}
