// Stand-in for AndroidX's androidx.appcompat.widget.TooltipCompat (not served here):
// the platform tooltip on API 26+, nothing on older systems.
package androidx.appcompat.widget;

import android.os.Build;
import android.view.View;

public final class TooltipCompat {

	private TooltipCompat() {
	}

	public static void setTooltipText(View view, CharSequence tooltipText) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.setTooltipText(tooltipText);
	}
}
