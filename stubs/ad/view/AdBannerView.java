package ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad banner (an ad service, not rebuilt): an empty grey strip in the banner's
 * place that follows the activity's lifecycle calls and loads nothing.
 */
public class AdBannerView extends FrameLayout {

	public AdBannerView(Context context) {
		super(context);
		setMinimumHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(0xffeeeeee);
	}

	public AdBannerView(Context context, int placement, boolean hasNoWriteAccess) {
		this(context);
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
