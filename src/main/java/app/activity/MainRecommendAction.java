package app.activity;

import android.content.Intent;

import app.pattern.ResourceUtil;

/** Recommends the app: shares its name through the apps that send text. */
public class MainRecommendAction implements Runnable {
	private final MainActivity activity;

	public MainRecommendAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, ResourceUtil.getAppName());
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
