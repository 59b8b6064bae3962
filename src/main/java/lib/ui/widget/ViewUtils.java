/*
 * Static helpers that build plain views in code and read or adjust them: parsing numbers from edit
 * fields, setting up input and touch, and enabling a whole view tree. No instance can be made.
 */
package lib.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.pattern.ResourceUtil;

public final class ViewUtils {

	private ViewUtils() {
	}

	public static TextView createTextView(Context context, int gravity) {
		TextView view = new TextView(context);
		view.setGravity(gravity);
		return view;
	}

	public static void setTextSize(TextView view, int px) {
		// The size is in raw pixels, not scaled by density or by the user's font setting.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public static ListView createListView(Context context) {
		return new ListView(context);
	}

	public static CheckBox createCheckBox(Context context) {
		return new CheckBox(context);
	}

	public static EditText createEditText(Context context) {
		return new EditText(context);
	}

	/** The trimmed text as a number, or def when it is not one. */
	public static int getInt(EditText view, int def) {
		try {
			// Surrounding spaces are dropped, so " 12 " gives 12, while "1.5", "abc" or an empty
			// field give def.
			return Integer.parseInt(view.getText().toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static float getFloat(EditText view, float def) {
		try {
			// Works like getInt for decimals: " 1.5 " gives 1.5, and a non-number gives def.
			return Float.parseFloat(view.getText().toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static int getMinButtonWidth(Context context) {
		return ResourceUtil.dpToPx(context, 48);
	}

	/** Keeps the field in place: no full-screen input editor in landscape. */
	public static void setupEditText(EditText view) {
		view.setImeOptions(view.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}

	/** Lets a scrollable field scroll inside the page's ScrollView. */
	public static void linkScrollView(EditText view, final ScrollView scrollView) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only at the start of a gesture, and only when the field itself can scroll up or
				// down, is the ScrollView kept from taking the touch.
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN && (v.canScrollVertically(1) || v.canScrollVertically(-1))) {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the touch to the field's own handling.
				return false;
			}
		});
	}

	public static void removeFromParent(View view) {
		// Does nothing when the view has no parent group.
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
	}

	/** Enables or disables root and all below it, except the view except. */
	public static void setViewEnabled(View root, boolean enabled, View except) {
		// Stopping here also leaves every view below except untouched.
		if (root == except) return;
		root.setEnabled(enabled);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) setViewEnabled(group.getChildAt(i), enabled, except);
		}
	}
}
