/*
 * Robolectric tests of the lib.ui.widget views: LPageLayout and LTabBar keeping page and tab in
 * step, LSlider clamping, AlertDialogBuilder button and list callbacks, and ViewUtils number
 * parsing. The listeners append to the shared events list, and each test asserts its full
 * contents, so both the order of the calls and the absence of extra calls are checked.
 */
package lib.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	private Activity activity;
	/**
	 * JUnit makes a new instance for each test, so events starts empty in each one.
	 */
	private final ArrayList<Integer> events = new ArrayList<Integer>();

	@Before
	public void setUp() {
		// A set-up activity gives the views and dialogs a window to attach to.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private LPageLayout pages(int n) {
		LPageLayout pages = new LPageLayout(activity);
		for (int i = 0; i < n; i++) pages.addView(new View(activity));
		return pages;
	}

	@Test
	public void pageLayoutNotifiesOnlyOnChange() {
		LPageLayout pages = pages(2);
		pages.setOnPageChangeListener(new LPageLayout.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				events.add(position);
			}
		});
		// Page 0 is already current, and setting 1 twice changes the page once, so only one call
		// is expected.
		pages.setCurrentItem(0);
		pages.setCurrentItem(1);
		pages.setCurrentItem(1);
		assertEquals("[1]", events.toString());
		// Hidden pages are INVISIBLE rather than GONE.
		assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
		assertEquals(View.INVISIBLE, pages.getChildAt(0).getVisibility());
	}

	@Test
	public void tabBarAndPagesFollowEachOther() {
		LTabBar tabs = new LTabBar(activity, null);
		// Tab 1 is selected before linking, and setupWithPageLayout moves the pages to it.
		tabs.setItems(new String[] { "0", "1", "2" }, 1);
		LPageLayout pages = pages(3);
		tabs.setupWithPageLayout(pages);
		assertEquals(1, pages.getCurrentItem());

		tabs.getChildAt(2).performClick();
		assertEquals(2, pages.getCurrentItem());
		pages.setCurrentItem(0);
		assertEquals(0, tabs.getSelectedItem());
		// the shown last page is removed: page and tab fall back to the one before
		tabs.setSelectedItem(2);
		pages.removeViewAt(2);
		assertEquals(1, pages.getCurrentItem());
		assertEquals(1, tabs.getSelectedItem());
	}

	@Test
	public void sliderClampsAndNotifiesChanges() {
		LSlider slider = new LSlider(activity);
		slider.setRange(10, 200);
		slider.setOnSliderChangeListener(new LSlider.OnSliderChangeListener() {
			@Override
			public void onSliderChanged(LSlider s, int value, boolean fromUser) {
				events.add(value);
			}
		});
		// 500 clamps to 200 and is reported; 200 again is no change and reports nothing; -5 clamps
		// to 10.
		slider.setProgress(500);
		slider.setProgress(200);
		slider.setProgress(-5);
		assertEquals(10, slider.getProgress());
		assertEquals("[200, 10]", events.toString());
	}

	@Test
	public void dialogButtonsReportAndKeepTheDialogOpen() {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		// Buttons are added at indices 2 and 0, out of order; a click reports that index as which.
		builder.setButton(2, "2");
		builder.setButton(0, "0");
		builder.setContentView(new View(activity));
		builder.setOnClickListener(new AlertDialogBuilder.OnClickListener() {
			@Override
			public void onClick(AlertDialogBuilder dialog, int which) {
				events.add(which);
			}
		});
		builder.setOnDismissListener(new AlertDialogBuilder.OnDismissListener() {
			@Override
			public void onDismiss(AlertDialogBuilder dialog) {
				events.add(-1);
			}
		});
		builder.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View decor = dialog.getWindow().getDecorView();
		find(decor, "0").performClick();
		find(decor, "2").performClick();
		// Button clicks report without closing the dialog; only dismiss closes it and fires the
		// dismiss listener.
		assertTrue(dialog.isShowing());
		builder.dismiss();
		// The dismiss callback is only expected after the main looper runs its pending messages.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0, 2, -1]", events.toString());
	}

	@Test
	public void dialogListTapReportsPosition() {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		ArrayList<AlertDialogBuilder.ListItem> items = new ArrayList<AlertDialogBuilder.ListItem>();
		items.add(new AlertDialogBuilder.ListItem("a", "b"));
		items.add(new AlertDialogBuilder.ListItem("c", null));
		builder.setSingleChoiceItems(items, 0);
		builder.setOnClickListener(new AlertDialogBuilder.OnClickListener() {
			@Override
			public void onClick(AlertDialogBuilder dialog, int which) {
			}

			@Override
			public void onItemClick(AlertDialogBuilder dialog, int position) {
				events.add(position);
			}
		});
		builder.show();
		((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "c").getParent()).performClick();
		assertEquals("[1]", events.toString());
	}

	@Test
	public void numberFieldsFallBackToDefault() {
		EditText edit = new EditText(activity);
		edit.setText(" 42 ");
		// Surrounding spaces are trimmed; text that is not a whole number, such as 4x, gives the
		// default.
		assertEquals(42, ViewUtils.getInt(edit, 7));
		edit.setText("4x");
		assertEquals(7, ViewUtils.getInt(edit, 7));
		assertEquals(1.5f, ViewUtils.getFloat(edit, 1.5f), 0f);
		edit.setText("-2.5");
		assertEquals(-2.5f, ViewUtils.getFloat(edit, 0f), 0f);
	}

	/**
	 * Depth-first search for the first TextView, Buttons included, whose text equals the given
	 * string; returns null if there is none.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
