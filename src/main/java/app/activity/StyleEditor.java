/*
 * Builds and runs a dialog that edits a shape's style: shape choice, fill, stroke, shadow, opacity
 * and fill type, with a StyleView preview at the top. openStyleEditor inflates the layout and
 * seeds every control from the StyleView. It attaches listener objects that each receive this
 * editor and the StyleView, then stores the built AlertDialogBuilder in the dialog field. show,
 * hide and dismiss all act on that field, so openStyleEditor must have run first. As a
 * PickerDialog it forwards picker colors and dismissal to whatever pickerListener is set, and it
 * opens small slider popups for gradient angle and opacity.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import graphics.drawing.Fill;
import graphics.drawing.ShapeLibrary;
import graphics.drawing.Style;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.LColorCodeView;
import lib.ui.widget.LGraphicColorView;
import lib.ui.widget.LPageLayout;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import lib.ui.widget.PickerDialog;
import lib.ui.widget.SliderPopup;
import lib.ui.widget.ViewUtils;
import app.pattern.ResourceUtil;

public class StyleEditor implements PickerDialog {

    /**
     * Assigned only at the very end of openStyleEditor. Each later call to openStyleEditor
     * replaces it, so show, hide and dismiss always act on the most recently opened dialog.
     */
    private AlertDialogBuilder dialog;

    /**
     * Package-private and never assigned in this class; setPickerColor and dismiss forward to it
     * only while it is non-null.
     */
    PickerDialog pickerListener;

    /**
     * Read only inside openStyleEditor, where it configures the fill and stroke color views, so a
     * change affects only editors opened afterwards.
     */
    boolean pickerEnabled = false;

    /**
     * Makes the stored dialog visible again, pairing with hide, which keeps the dialog instead of
     * dismissing it.
     */
    public void show() {
        dialog.setVisible(true);
    }


    /**
     * Closes the forwarded picker before the dialog and clears the reference, so any
     * setPickerColor call after this is silently dropped.
     */
    @Override
    public void dismiss() {
        if (pickerListener != null) {
            pickerListener.dismiss();
            pickerListener = null;
        }
        dialog.dismiss();
    }

    /**
     * Does nothing when no picker listener is set.
     */
    @Override
    public void setPickerColor(int color) {
        if (pickerListener != null) {
            pickerListener.setPickerColor(color);
        }
    }

    /**
     * Must be called before openStyleEditor to affect the fill and stroke color views.
     */
    public void setPickerEnabled(boolean pickerEnabled) {
        this.pickerEnabled = pickerEnabled;
    }

    /**
     * Shows a popup row with a label button and a 0..359 slider for a gradient angle. filled
     * chooses whether the fill's or the stroke's angle seeds the slider, and the same flag, style
     * view and color view are handed to AngleSliderListener.
     */
    final void showGradientAngleDialog(
            final Context context,
            final StyleView styleView,
            final LGraphicColorView gcv,
            ImageButton btn,
            final boolean filled
    ) {
        // The popup is anchored to the button's parent when it has one, otherwise to the button
        // itself, and the row is at least as wide as that anchor.
        View v = btn.getParent() == null ? btn : (View) btn.getParent();

        SliderPopup popup = new SliderPopup(context);

        final int padding = ResourceUtil.dpToPx(context, 6);
        final int maxWidth = ResourceUtil.dpToPx(context, 120);
        LinearLayout ll = new LinearLayout(context);
        ll.setPadding(padding, padding, padding, padding);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setMinimumWidth(v.getWidth());

        LSlider range = new LSlider(context);
        range.setRange(0, 359);
        // the slider shows the gradient angle shifted by half a turn
        range.setProgress(((filled ? styleView.getFill() : styleView.getStroke()).getGradientAngle() + 180) % 360);
        range.setOnSliderChangeListener(new AngleSliderListener(this, filled, styleView, gcv));

        // LRangeButton is bound to the slider it labels; its width is capped at 120dp so the
        // slider keeps most of the row.
        LRangeButton btnAngle = new LRangeButton(range, context);
        btnAngle.setText(ResourceUtil.getString(context, 145));
        btnAngle.setMaxWidth(maxWidth);
        // Double-brace initialization: an anonymous LayoutParams subclass whose initializer adds
        // an 8dp end margin between the label and the slider.
        ll.addView(btnAngle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) {{
            setMarginEnd(ResourceUtil.dpToPx(context, 8));
        }});
        // Weight 1 with MATCH_PARENT lets the slider take all width left after the label.
        ll.addView(range, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        popup.setContentView(ll);
        popup.showAt(v);
    }


    /**
     * Same popup layout as the gradient angle dialog, but the 0..255 slider is seeded directly
     * from the view's opacity with no shift.
     */
    void showOpacityDialog(final Context context, final StyleView styleView, final Button btn) {
        View v = btn.getParent() == null ? btn : (View) btn.getParent();

        SliderPopup popup = new SliderPopup(context);

        final int padding = ResourceUtil.dpToPx(context, 6);
        final int maxWidth = ResourceUtil.dpToPx(context, 120);
        LinearLayout ll = new LinearLayout(context);
        ll.setPadding(padding, padding, padding, padding);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setMinimumWidth(v.getWidth());

        LSlider range = new LSlider(context);
        range.setRange(0, 255);
        range.setProgress(styleView.getOpacity());
        final String opacityLabel = ResourceUtil.getString(context, 99);
        // The listener gets the button and the label string, the same two parts openStyleEditor
        // uses to build the opacity button's "label - value" text.
        range.setOnSliderChangeListener(new OpacitySliderListener(this, styleView, btn, opacityLabel));

        LRangeButton btnRange = new LRangeButton(range, context);
        btnRange.setText(ResourceUtil.getString(context, 99));
        btnRange.setMaxWidth(maxWidth);
        ll.addView(btnRange, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) {{
            setMarginEnd(ResourceUtil.dpToPx(context, 8));
        }});
        // Weight is set in an initializer block here; the effect matches the three-argument
        // constructor used in the angle popup.
        ll.addView(range, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) {{
            weight = 1;
        }});

        popup.setContentView(ll);
        popup.showAt(v);
    }


    /**
     * Static pass-through to StyleView.apply; it needs neither an editor instance nor an open
     * dialog.
     */
    public static void applyStyle(String shapeName, Style style, int shapeTabIndex) {
        StyleView.apply(shapeName, style, shapeTabIndex);
    }


    /**
     * Builds the whole editor in one pass: preview, tab bar, shape grid, fill, stroke and shadow
     * sections, then the dialog. A null style means a new style is being created. Each control's
     * starting value is read back from the StyleView after setStyle, so setFill, setDensity and
     * setStyle must run before any control is seeded.
     */
    public void openStyleEditor(
            final Context context,
            String url,
            float density,
            final Style style,
            int shapeTabIndex,
            String srcUrl,
            Fill srcFill,
            final StyleCallback layerPanel) {

        // Captured before anything else and handed, together with the original style, to
        // DialogOkListener when the dialog is assembled.
        final boolean isCreate = style == null;

        // Inflated with a null root, so the layout root's own layout params are not applied; the
        // annotation silences the lint warning about that.
        @SuppressLint("InflateParams")
        LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(com.satisfied.content.pe.R.layout.style_editor, null);
        final ColorStateList colorStateList = ResourceUtil.getTintList(context);

        StyleView styleView = new StyleView(context);
        styleView.setBackground(ResourceUtil.getBackground(context, null));
        styleView.setFill(srcFill);
        styleView.setDensity(density);
        styleView.setStyle(url, style, shapeTabIndex, srcUrl);
        // Index 0 places the preview above every inflated child.
        content.addView(styleView, 0);
        AlertDialogBuilder.Callback wrapCallback = new StyleDialogCallback(this, context, styleView);
        // onBuild runs immediately here, and the same callback is registered on the dialog builder
        // near the end of this method.
        wrapCallback.onBuild();

        LTabBar tabBar = content.findViewById(com.satisfied.content.pe.R.id.tabbar);
        final String[] tabs = {
                ResourceUtil.getString(context, 563),
                ResourceUtil.getString(context, 574),
                ResourceUtil.getString(context, 575),
                ResourceUtil.getString(context, 581),
        };
        // The starting tab comes from the style's "ShapeTabIndex" property, not from the
        // shapeTabIndex argument. An unparsable string leaves 0 because the exception is ignored,
        // and an out-of-range value such as "7" is reset to 0. "2" selects the third tab.
        int index = 0;
        if (style != null) {
            String sIndex = (String) style.getProperty("ShapeTabIndex");
            if (sIndex != null) {
                try {
                    index = Integer.parseInt(sIndex);
                } catch (Exception ignore) {
                }

                if (index < 0 || index >= tabs.length) {
                    index = 0;
                }
            }

        }

        tabBar.setItems(tabs, index);
        tabBar.setupWithPageLayout((LPageLayout) content.findViewById(com.satisfied.content.pe.R.id.pagelayout));


        final ImageButton btnPattern = content.findViewById(com.satisfied.content.pe.R.id.line_pattern_button);
        // Pattern button visibility is set once from the preview's current state; the button is
        // also passed to each ShapeClickListener.
        btnPattern.setVisibility(styleView.isPatternVisible() ? View.VISIBLE : View.GONE);


        ArrayList<ShapeLibrary.ShapeItem> shapes = ShapeLibrary.getInstance(context).getShapes(context);
        int shapeCount = shapes.size();

        ScrollView svShapes = content.findViewById(com.satisfied.content.pe.R.id.layout_shape);
        LinearLayout layoutShapes = new LinearLayout(context);
        layoutShapes.setOrientation(LinearLayout.VERTICAL);
        svShapes.addView(layoutShapes);
        // One LayoutParams instance, width 0 with weight 1, is shared by every shape button and
        // filler so each row splits into four equal cells.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;

        // Holds every shape button by list index. The same array is given to each click listener
        // while it is still being filled, so it is complete only after the loop ends.
        final ImageButton[] shapeButtons = new ImageButton[shapeCount];
        LinearLayout lastLineLayout = null;

        // shape buttons are laid out four per row
        int i = 0;
        while (i < shapeCount) {
            String shapeName = shapes.get(i).getId();

            // The null check covers the first pass; after that a new row starts at indices 0, 4, 8
            // and so on. With 10 shapes the rows hold indices 0–3, 4–7 and 8–9.
            if (lastLineLayout == null || i % 4 == 0) {
                lastLineLayout = new LinearLayout(context);
                lastLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutShapes.addView(lastLineLayout);
            }

            ImageButton ib = new ImageButton(context);
            ib.setImageDrawable(ResourceUtil.getTintedDrawable(shapes.get(i).getName(context), colorStateList));
            ib.setOnClickListener(new ShapeClickListener(this, styleView, shapeName, shapeCount, shapeButtons, shapes, btnPattern, colorStateList));
            // Only a button whose id matches the preview's current shape id starts selected.
            ib.setSelected(shapeName.equals(styleView.getShapeId()));

            lastLineLayout.addView(ib, layoutParams);

            shapeButtons[i] = ib;

            ++i;
        }

        // pad the last row so its buttons keep the same width
        int rem = i % 4;
        // With 10 shapes rem is 2, and empty TextViews fill cells 2 and 3. With zero shapes rem is
        // 0, so the still-null row is never touched.
        if (rem != 0) {
            i = rem;
            while (i < 4) {
                TextView t = new TextView(context);
                lastLineLayout.addView(t, layoutParams);
                ++i;
            }
        }


        LGraphicColorView gcvFillColor = content.findViewById(com.satisfied.content.pe.R.id.fill_color);
        gcvFillColor.setPickerEnabled(pickerEnabled);
        // Seeded with the fill object itself rather than a single color.
        gcvFillColor.setColor(styleView.getFill());
        gcvFillColor.setOnEventListener(new FillColorListener(this, styleView));

        ImageButton btnFillAngle = content.findViewById(com.satisfied.content.pe.R.id.fill_gradient_angle);
        btnFillAngle.setImageResource(com.satisfied.content.pe.R.drawable.ic_gradient);
        btnFillAngle.setOnClickListener(new FillAngleClickListener(this, context, styleView, gcvFillColor, btnFillAngle));

        ImageButton btnFillStyle = content.findViewById(com.satisfied.content.pe.R.id.fill_style);
        btnFillStyle.setImageDrawable(ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.ic_style, colorStateList));
        btnFillStyle.setOnClickListener(new FillStyleClickListener(this, styleView, context, density));

        View row1 = content.findViewById(com.satisfied.content.pe.R.id.layout_fill_row0);
        View row2 = content.findViewById(com.satisfied.content.pe.R.id.layout_fill_row1);
        final Button fillButton = content.findViewById(com.satisfied.content.pe.R.id.fill_button);
        // One listener owns both fill rows and the toggle button.
        FillToggleListener fillListener = new FillToggleListener(this, fillButton, row1, row2, context, styleView);
        fillButton.setOnClickListener(fillListener);
        // Initial state mirrors whether fill is enabled: both rows are enabled or disabled
        // together, and the button text switches between string ids 85 and 86.
        fillButton.setSelected(styleView.isFillEnabled());
        if (fillButton.isSelected()) {
            ViewUtils.setViewEnabled(row1, true, fillButton);
            ViewUtils.setViewEnabled(row2, true, fillButton);
            fillButton.setText(ResourceUtil.getString(context, 85));
        } else {
            ViewUtils.setViewEnabled(row1, false, fillButton);
            ViewUtils.setViewEnabled(row2, false, fillButton);
            fillButton.setText(ResourceUtil.getString(context, 86));
        }

        // The pattern listener is built separately and wrapped by the click listener that opens
        // the pattern choice.
        FillPatternListener fillPatternListener = new FillPatternListener(this, styleView, btnPattern, colorStateList);
        btnPattern.setOnClickListener(new FillPatternClickListener(this, context, btnPattern, fillPatternListener));
        // Shows the current fill pattern on the button before any click.
        ButtonUtil.applyPattern(btnPattern, styleView.getFillPattern(), colorStateList);


        Button btnOpacity = content.findViewById(com.satisfied.content.pe.R.id.opacity_button);
        btnOpacity.setOnClickListener(new OpacityClickListener(this, context, styleView, btnOpacity));
        // Text takes the form "label - value", for example the opacity label followed by " - 128".
        btnOpacity.setText(ResourceUtil.getString(context, 99) + " - " + styleView.getOpacity());

        Button btn = content.findViewById(com.satisfied.content.pe.R.id.blend_mode_button);
        btn.setOnClickListener(new TextClickListener(this, styleView, context, btn));
        // The blend mode button's text is the label of the preview's current fill type.
        btn.setText(styleView.getFillType().getLabel(context));



        LGraphicColorView gcvStrokeColor = content.findViewById(com.satisfied.content.pe.R.id.stroke_color);
        gcvStrokeColor.setPickerEnabled(pickerEnabled);
        gcvStrokeColor.setColor(styleView.getStroke());
        gcvStrokeColor.setOnEventListener(new StrokeColorListener(this, styleView));

        ImageButton btnStrokeAngle = content.findViewById(com.satisfied.content.pe.R.id.stroke_gradient_angle);
        btnStrokeAngle.setImageResource(com.satisfied.content.pe.R.drawable.ic_gradient);
        btnStrokeAngle.setOnClickListener(new StrokeAngleClickListener(this, context, styleView, gcvStrokeColor, btnStrokeAngle));

        ImageButton btnStrokeStyle = content.findViewById(com.satisfied.content.pe.R.id.stroke_style);
        btnStrokeStyle.setImageDrawable(ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.ic_style, colorStateList));
        btnStrokeStyle.setOnClickListener(new StrokeStyleClickListener(this, styleView, context, density));

        LinearLayout llStrokeThickness = content.findViewById(com.satisfied.content.pe.R.id.stroke_thickness_layout);
        // Unlike the shadow sliders, the thickness slider and its button are created in code and
        // appended to an existing layout.
        LSlider thicknessSlider = new LSlider(context);
        thicknessSlider.setRange(0, 100);
        thicknessSlider.setProgress(styleView.getThickness());
        thicknessSlider.setOnSliderChangeListener(new StrokeThicknessListener(this, styleView));
        LRangeButton thicknessButton = new LRangeButton(thicknessSlider, context);
        thicknessButton.setText(ResourceUtil.getString(context, 152));
        thicknessButton.setMaxWidth(ResourceUtil.dpToPx(context, 120));
        llStrokeThickness.addView(thicknessButton);
        LinearLayout.LayoutParams thicknessSliderParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        thicknessSliderParams.weight = 1;
        llStrokeThickness.addView(thicknessSlider, thicknessSliderParams);

        ImageButton btnStrokePattern = content.findViewById(com.satisfied.content.pe.R.id.stroke_pattern_button);
        StrokePatternListener strokePatternListener = new StrokePatternListener(this, styleView, btnStrokePattern, colorStateList);
        btnStrokePattern.setOnClickListener(new StrokePatternClickListener(this, context, btnStrokePattern, strokePatternListener));
        ButtonUtil.applyPattern(btnStrokePattern, styleView.getStrokePattern(), colorStateList);


        // The shadow sliders and buttons come from the layout; setSlider binds each button to its
        // slider, and all three share a 120dp width cap.
        final int shadowButtonMaxWidth = ResourceUtil.dpToPx(context, 120);
        LSlider shadowDistance = content.findViewById(com.satisfied.content.pe.R.id.shadow_distance_slider);
        shadowDistance.setRange(0, 100);
        shadowDistance.setProgress(styleView.getShadowDistance());
        shadowDistance.setOnSliderChangeListener(new ShadowDistanceListener(this, styleView));
        LRangeButton shadowDistanceButton = content.findViewById(com.satisfied.content.pe.R.id.shadow_distance_button);
        shadowDistanceButton.setMaxWidth(shadowButtonMaxWidth);
        shadowDistanceButton.setText(ResourceUtil.getString(context, 134));
        shadowDistanceButton.setSlider(shadowDistance);

        LSlider shadowAngle = content.findViewById(com.satisfied.content.pe.R.id.shadow_angle_slider);
        // The shadow angle allows 0..360 inclusive, unlike the 0..359 gradient angle popup.
        shadowAngle.setRange(0, 360);
        shadowAngle.setProgress(styleView.getShadowAngle());
        shadowAngle.setOnSliderChangeListener(new ShadowAngleListener(this, styleView));
        LRangeButton shadowAngleButton = content.findViewById(com.satisfied.content.pe.R.id.shadow_angle_button);
        shadowAngleButton.setMaxWidth(shadowButtonMaxWidth);
        shadowAngleButton.setText(ResourceUtil.getString(context, 131));
        shadowAngleButton.setSlider(shadowAngle);

        LSlider shadowBlur = content.findViewById(com.satisfied.content.pe.R.id.shadow_blur_slider);
        shadowBlur.setRange(0, 100);
        shadowBlur.setProgress(styleView.getShadowBlur());
        shadowBlur.setOnSliderChangeListener(new ShadowBlurListener(this, styleView));
        LRangeButton shadowBlurButton = content.findViewById(com.satisfied.content.pe.R.id.shadow_blur_button);
        shadowBlurButton.setMaxWidth(shadowButtonMaxWidth);
        shadowBlurButton.setText(ResourceUtil.getString(context, 580));
        shadowBlurButton.setSlider(shadowBlur);

        LColorCodeView shadowColor = content.findViewById(com.satisfied.content.pe.R.id.shadow_color);
        shadowColor.setOnClickListener(new ShadowColorClickListener(this, styleView, shadowColor, context));
        shadowColor.setColor(styleView.getShadowColor());

        ImageButton btnShadowClear = content.findViewById(com.satisfied.content.pe.R.id.shadow_clear);
        btnShadowClear.setImageDrawable(ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.ic_close, colorStateList));
        // The clear listener receives only the distance and blur sliders; the angle slider and
        // color view are not passed to it.
        btnShadowClear.setOnClickListener(new ShadowClearListener(this, shadowDistance, shadowBlur));


        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        // Slots 2 and 0 get string ids 50 and 52, and slot 0 is made the default. The single click
        // listener receives isCreate, the caller's callback, the preview, the tab bar and the
        // original style.
        alertDialogBuilder.setButton(2, ResourceUtil.getString(context, 50));
        alertDialogBuilder.setButton(0, ResourceUtil.getString(context, 52));
        alertDialogBuilder.setOnClickListener(new DialogOkListener(this, isCreate, layerPanel, styleView, tabBar, style));
        // Dismissal is handled by a separate listener that receives the preview and the url.
        alertDialogBuilder.setOnDismissListener(new DialogCancelListener(this, styleView, url));
        alertDialogBuilder.setCallback(wrapCallback);
        alertDialogBuilder.setContentView(content);
        alertDialogBuilder.setDefaultButton(0);
        alertDialogBuilder.setSize(100, 0);
        alertDialogBuilder.show();
        // Stored only after show, so show, hide and dismiss reach this dialog only once
        // openStyleEditor has returned.
        this.dialog = alertDialogBuilder;
    }

    /**
     * Hides without dismissing, so show can bring back the same dialog with its current edits.
     */
    public void hide() {
        dialog.setVisible(false);
    }


    /**
     * The callback passed to openStyleEditor as layerPanel. Here it is handed only to
     * DialogOkListener, which is attached as the dialog's click listener.
     */
    public interface StyleCallback {

        void onStyleReplaced(Style oldStyle, Style newStyle);

        void onStyleChanged(Style newStyle);

        void onCancel();
    }
}
