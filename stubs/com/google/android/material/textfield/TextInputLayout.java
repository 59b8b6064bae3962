// Stand-in for Material's com.google.android.material.textfield.TextInputLayout (not served here):
// a vertical layout that shows its hint as a small label above the field it wraps.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

	private final TextView hintView;

	public TextInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		hintView = new TextView(context);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		hintView.setVisibility(View.GONE);
		addView(hintView);
	}

	public void setHint(CharSequence hint) {
		hintView.setText(hint);
		hintView.setVisibility(hint != null ? View.VISIBLE : View.GONE);
	}
}
