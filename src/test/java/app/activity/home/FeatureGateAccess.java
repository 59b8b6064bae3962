package app.activity.home;

public class FeatureGateAccess {
	public static void setRecommendEnabled(boolean enabled) {
		FeatureGate.recommendEnabled = enabled;
	}
}
