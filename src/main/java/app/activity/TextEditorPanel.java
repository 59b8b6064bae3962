/*
 * Builds and drives the editing panel for a text object's style. The constructor inflates the
 * layout, puts a live preview at the top, loads every control from the shared TextStyleModel and
 * attaches listener objects that write user changes back. Presets and a single "HISTORY" entry are
 * kept in PresetStore. buildParamMap turns the model into string pairs for storage, and
 * applyPreset reads such pairs back into both the model and the controls. applyToModel must be
 * called to copy the text, angle and size fields into the model, because those fields are only
 * read on demand. Color, font and picker changes arrive through the host callbacks and the
 * ColorPopup listener.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import common.prefs.PresetStore;
import core.util.DisplayUtil;
import core.error.FileDeleteException;
import core.message.MessageFormatter;
import core.text.ColorStyle;
import core.text.FontItem;
import core.text.TextCompat;
import core.text.TextStyleModel;
import lib.image.bitmap.ImageBitmap;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.LGraphicColorView;
import lib.ui.widget.LPageLayout;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import lib.ui.widget.ListAdapterBase;
import lib.ui.widget.PickerDialog;
import lib.ui.widget.RowLayout;
import lib.ui.widget.ViewUtils;
import app.pattern.ResourceUtil;

/**
 * Acts as the configuration listener for its dialogs, the receiver of picked text and a
 * PickerDialog that forwards calls to whichever picker dialog is currently open.
 */
public class TextEditorPanel implements AlertDialogBuilder.ConfigurationListener, TextInsertPicker.Listener, PickerDialog {
    /**
     * Supplies the preference-key prefix, the font-name map and the flags for the extra tab and
     * the color picker.
     */
    final TextEditorHost host;
    final Context context;
    final TextStyleModel textModel;
    PickerDialog pickerDialog;
    /**
     * Root view returned by getView. The constructor fills it from the inflated layout and inserts
     * the preview as its first child.
     */
    final LinearLayout rootLayout;
    final TextBoxPreview textBoxPreview;
    /**
     * Kept so onConfigurationChanged can change the preview height in place and reapply it.
     */
    private final LinearLayout.LayoutParams previewLayoutParams;
    private final LTabBar tabBar;
    private final EditText textInput;
    final Button wrapButton;
    private final ImageButton historyButton;
    final LGraphicColorView textColorView;
    final LGraphicColorView outlineColorView;
    final LGraphicColorView backgroundColorView;
    private final LSlider opacitySlider;
    private final LSlider outlineWidthSlider;
    private final LSlider letterSpacingSlider;
    private final LSlider lineHeightSlider;
    private final LSlider paddingXSlider;
    private final LSlider paddingYSlider;
    private final Button fontButton;
    /**
     * Fetched once from the host. It is passed with every text shown in the preview and with every
     * text written to the model.
     */
    final Map<String, String> fontNames;
    /**
     * Model values for the horizontal align buttons. Index i here matches alignButtonIds[i],
     * alignLabelIds[i] and alignButtons[i], so all four arrays must keep the same length and
     * order.
     */
    final int[] alignValues = new int[]{0, 1, 2};
    private final int[] alignButtonIds = new int[]{com.satisfied.content.pe.R.id.align_left, com.satisfied.content.pe.R.id.align_center, com.satisfied.content.pe.R.id.align_right};
    private final int[] alignLabelIds = new int[]{105, 106, 107};
    final Button[] alignButtons = new Button[this.alignValues.length];
    /**
     * Model values for the four vertical align buttons, matched by index to the id, label and
     * button arrays below in the same way as the horizontal set.
     */
    final int[] verticalAlignValues = new int[]{0, 1, 2, 3};
    private final int[] verticalAlignButtonIds = new int[]{com.satisfied.content.pe.R.id.vertical_align_top, com.satisfied.content.pe.R.id.vertical_align_middle, com.satisfied.content.pe.R.id.vertical_align_bottom, com.satisfied.content.pe.R.id.vertical_align_fill};
    private final int[] verticalAlignLabelIds = new int[]{108, 109, 110, 111};
    final Button[] verticalAlignButtons = new Button[this.verticalAlignValues.length];
    final CheckBox verticalWritingCheck;
    final Button gradientAngleButton;
    final Button blurButton;
    final Button shadowButton;
    final Button innerShadowButton;
    final Button blendModeButton;
    final Button warpButton;
    final Button perspectiveButton;
    private final EditText angleInput;
    private final EditText sizeInput;
    final Button positionButton;
    final CheckBox keepAspectCheck;
    /**
     * One listener instance receives the result of every color popup this panel opens. The color
     * index passed to ColorPopup.create tells the popups apart.
     */
    private final ColorPopup.Listener resultListener = new TextEditorColorPopupListener(this);

    /**
     * Control-by-control setup order matters: fontButton must exist before setFont is called, and
     * the blur, shadow and gradient buttons must exist before the update methods that write their
     * labels.
     */
    public TextEditorPanel(Context context, TextStyleModel textStyleModel, TextEditorHost textEditorHost) {
        this.context = context;
        this.textModel = textStyleModel;
        this.host = textEditorHost;
        this.fontNames = this.host.getFontNames();
        // One tint list colors every icon drawable created below.
        ColorStateList tintList = ResourceUtil.getTintList(context);
        this.rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(com.satisfied.content.pe.R.layout.text_editor, null);
        this.rootLayout.setFocusableInTouchMode(true);
        // The two arrays are paired by position: the first view id receives the first string
        // number, and so on. Both arrays hold twelve entries.
        ResourceUtil.applyStrings(this.context, this.rootLayout, new int[]{com.satisfied.content.pe.R.id.vertical_writing, com.satisfied.content.pe.R.id.gradient_angle_text, com.satisfied.content.pe.R.id.blur_text, com.satisfied.content.pe.R.id.shadow_text, com.satisfied.content.pe.R.id.inner_shadow_text, com.satisfied.content.pe.R.id.blend_mode_text, com.satisfied.content.pe.R.id.warp_text, com.satisfied.content.pe.R.id.perspective_text, com.satisfied.content.pe.R.id.angle_text, com.satisfied.content.pe.R.id.text_size_text, com.satisfied.content.pe.R.id.init_position_text, com.satisfied.content.pe.R.id.keep_aspect_ratio}, new int[]{597, 145, 580, 581, 582, 314, 583, 135, 131, 598, 607, 165});
        this.textBoxPreview = new TextBoxPreview(this.context);
        // The preview lays out left to right whatever the locale.
        this.textBoxPreview.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.textBoxPreview.setBackground(ResourceUtil.getBackground(context, (String) null));
        this.previewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(this.context, 56));
        // Index 0 places the preview above everything the layout file declares.
        this.rootLayout.addView(this.textBoxPreview, 0, this.previewLayoutParams);
        // pages and tabNames grow in step, so tab i always shows page i.
        ArrayList<View> pages = new ArrayList<>();
        ArrayList<String> tabNames = new ArrayList<>();
        ScrollView scrollView = (ScrollView) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.layout_text);
        pages.add(scrollView);
        tabNames.add(ResourceUtil.getString(this.context, 588));
        pages.add(this.rootLayout.findViewById(com.satisfied.content.pe.R.id.layout_property));
        tabNames.add(ResourceUtil.getString(this.context, 589));
        pages.add(this.rootLayout.findViewById(com.satisfied.content.pe.R.id.layout_effect));
        tabNames.add(ResourceUtil.getString(this.context, 590));
        // The fourth page exists only when the host asks for it. If it is left out, the layout is
        // detached further down.
        if (this.host.hasEtcTab()) {
            pages.add(this.rootLayout.findViewById(com.satisfied.content.pe.R.id.layout_etc));
            tabNames.add(ResourceUtil.getString(this.context, 591));
        }
        // The saved tab index comes from a model property. A value that does not parse leaves 0 in
        // place. A parsed value outside the page count also falls back to 0, for example 3 when
        // only three pages exist.
        int tabIndex = 0;
        String str = (String) this.textModel.getProperty("TextBoxTabIndex");
        if (str != null) {
            try {
                tabIndex = Integer.parseInt(str);
            } catch (Exception unused) {
            }
            if (tabIndex < 0 || tabIndex >= pages.size()) {
                tabIndex = 0;
            }
        }
        this.tabBar = (LTabBar) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.tabbar);
        this.tabBar.setItems(tabNames.toArray(new String[tabNames.size()]), tabIndex);
        this.tabBar.addTabChangeListener(new TextEditorTabListener(this));
        // Binds the tab bar to the page container so that selecting a tab switches the page.
        this.tabBar.setupWithPageLayout((LPageLayout) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.pagelayout));
        this.textInput = (EditText) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.text);
        this.textInput.setText(this.textModel.getText());
        ViewUtils.setupEditText(this.textInput);
        // The watcher is added after setText, so filling in the initial text happens before it is
        // attached.
        this.textInput.addTextChangedListener(new TextEditorTextWatcher(this));
        // Connects the multi-line input with its enclosing scroll view.
        ViewUtils.linkScrollView(this.textInput, scrollView);
        // The preview gets the same text so it matches the input before any edit.
        this.textBoxPreview.setText(this.textModel.getText(), this.fontNames);
        this.wrapButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.wrap);
        this.wrapButton.setText(ResourceUtil.getString(this.context, 592));
        this.wrapButton.setOnClickListener(new TextEditorWrapClickListener(this));
        // The wrap toggle's state is stored under the host's prefix, so each host remembers its
        // own setting. The default is off.
        this.wrapButton.setSelected(PresetStore.getInstance().getBoolean(this.host.getConfigPrefix() + ".AddText.WrapText", false));
        ImageButton imageButton = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.special_char);
        imageButton.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_special_char, tintList));
        imageButton.setOnClickListener(new TextEditorSpecialCharClickListener(this));
        ImageButton imageButton2 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.text_template);
        imageButton2.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_text, tintList));
        imageButton2.setOnClickListener(new TextEditorTemplateClickListener(this));
        this.historyButton = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.history);
        this.historyButton.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_plus, tintList));
        this.historyButton.setOnClickListener(new TextEditorHistoryClickListener(this));
        // The same flag controls whether all three color views offer the picker.
        boolean pickerEnabled = this.host.isColorPickerEnabled();
        this.textColorView = (LGraphicColorView) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.text_color);
        this.textColorView.setText(ResourceUtil.getString(context, 561));
        this.textColorView.setPickerEnabled(pickerEnabled);
        this.outlineColorView = (LGraphicColorView) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.text_outline_color);
        this.outlineColorView.setText(ResourceUtil.getString(context, 575));
        this.outlineColorView.setPickerEnabled(pickerEnabled);
        this.backgroundColorView = (LGraphicColorView) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.text_background_color);
        this.backgroundColorView.setText(ResourceUtil.getString(context, 579));
        this.backgroundColorView.setPickerEnabled(pickerEnabled);
        // A single listener serves all three color views, so it must tell them apart by the view
        // it receives.
        TextEditorColorEventListener colorEventListener = new TextEditorColorEventListener(this);
        this.textColorView.setOnEventListener(colorEventListener);
        this.outlineColorView.setOnEventListener(colorEventListener);
        this.backgroundColorView.setOnEventListener(colorEventListener);
        this.opacitySlider = (LSlider) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.opacity);
        // Opacity runs from 0 to 255, and the model's alpha is used as is.
        this.opacitySlider.setRange(0, 255);
        this.opacitySlider.setProgress(this.textModel.getAlpha());
        this.opacitySlider.setOnSliderChangeListener(new TextEditorOpacityListener(this));
        LRangeButton lRangeButton = (LRangeButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.opacity_text);
        lRangeButton.setText(ResourceUtil.getString(context, 99));
        lRangeButton.setMaxLines(2);
        lRangeButton.setSlider(this.opacitySlider);
        this.textBoxPreview.setTextAlpha(this.textModel.getAlpha());
        this.outlineWidthSlider = (LSlider) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.outline_width);
        // Outline width runs from 0 to 100. The preview is given the same value a few lines below.
        this.outlineWidthSlider.setRange(0, 100);
        this.outlineWidthSlider.setProgress(this.textModel.getOutlineSize());
        this.outlineWidthSlider.setOnSliderChangeListener(new TextEditorOutlineWidthListener(this));
        LRangeButton lRangeButton2 = (LRangeButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.outline_width_text);
        lRangeButton2.setText(ResourceUtil.getString(context, 575));
        lRangeButton2.setMaxLines(2);
        lRangeButton2.setSlider(this.outlineWidthSlider);
        this.textBoxPreview.setOutlineSize(this.textModel.getOutlineSize());
        // Letter spacing appears only on platforms that support it. Otherwise the slider field
        // stays null and its row stays hidden, so every later use must check for null, as
        // applyPreset does.
        if (TextCompat.isLetterSpacingSupported()) {
            this.rootLayout.findViewById(com.satisfied.content.pe.R.id.letter_spacing_layout).setVisibility(View.VISIBLE);
            this.letterSpacingSlider = (LSlider) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.letter_spacing);
            // Range is -25 to 25, so negative values tighten the letters.
            this.letterSpacingSlider.setRange(-25, 25);
            this.letterSpacingSlider.setProgress(this.textModel.getLetterSpacing());
            this.letterSpacingSlider.setOnSliderChangeListener(new TextEditorLetterSpacingListener(this));
            LRangeButton lRangeButton3 = (LRangeButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.letter_spacing_text);
            lRangeButton3.setText(ResourceUtil.getString(context, 595));
            lRangeButton3.setMaxLines(2);
            lRangeButton3.setSlider(this.letterSpacingSlider);
            this.textBoxPreview.setLetterSpacing(this.textModel.getLetterSpacing());
        } else {
            this.letterSpacingSlider = null;
        }
        this.lineHeightSlider = (LSlider) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.line_height);
        // Line height runs from 50 to 150. A preset with no value keeps the model's current
        // height.
        this.lineHeightSlider.setRange(50, 150);
        this.lineHeightSlider.setProgress(this.textModel.getLineHeight());
        this.lineHeightSlider.setOnSliderChangeListener(new TextEditorLineHeightListener(this));
        LRangeButton lRangeButton4 = (LRangeButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.line_height_text);
        lRangeButton4.setText(ResourceUtil.getString(context, 596));
        lRangeButton4.setMaxLines(2);
        lRangeButton4.setSlider(this.lineHeightSlider);
        this.textBoxPreview.setLineHeight(this.textModel.getLineHeight());
        this.paddingXSlider = (LSlider) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.padding_x);
        // Horizontal padding runs from 0 to 100. applyPreset clamps stored values to the same
        // bounds.
        this.paddingXSlider.setRange(0, 100);
        this.paddingXSlider.setProgress(this.textModel.getPaddingX());
        this.paddingXSlider.setOnSliderChangeListener(new TextEditorPaddingXListener(this));
        LRangeButton lRangeButton5 = (LRangeButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.padding_x_text);
        // Both padding rows reuse string 115 and tell themselves apart with an "(X)" or "(Y)"
        // suffix.
        lRangeButton5.setText(ResourceUtil.getString(context, 115) + "(X)");
        lRangeButton5.setMaxLines(2);
        lRangeButton5.setSlider(this.paddingXSlider);
        this.paddingYSlider = (LSlider) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.padding_y);
        this.paddingYSlider.setRange(0, 100);
        this.paddingYSlider.setProgress(this.textModel.getPaddingY());
        this.paddingYSlider.setOnSliderChangeListener(new TextEditorPaddingYListener(this));
        LRangeButton lRangeButton6 = (LRangeButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.padding_y_text);
        lRangeButton6.setText(ResourceUtil.getString(context, 115) + "(Y)");
        lRangeButton6.setMaxLines(2);
        lRangeButton6.setSlider(this.paddingYSlider);
        // The font button and the previous and next buttons share one selection listener, so all
        // three paths end in the same handling.
        TextEditorFontSelectListener fontSelectListener = new TextEditorFontSelectListener(this);
        this.fontButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.font);
        this.fontButton.setOnClickListener(new TextEditorFontClickListener(this, fontSelectListener));
        ImageButton imageButton3 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.font_prev);
        imageButton3.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_minus, tintList));
        imageButton3.setOnClickListener(new TextEditorFontPrevClickListener(this, fontSelectListener));
        ImageButton imageButton4 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.font_next);
        imageButton4.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_plus, tintList));
        imageButton4.setOnClickListener(new TextEditorFontNextClickListener(this, fontSelectListener));
        // Pushes the model's font into the model, preview and font button. This must come after
        // fontButton is assigned, because setFont writes to it.
        setFont(this.textModel.getFont(), this.textModel.getFontSource());
        // Finds, labels and wires each horizontal align button. The click listener receives the
        // index, not the model value.
        for (int i = 0; i < this.alignButtonIds.length; i++) {
            this.alignButtons[i] = (Button) this.rootLayout.findViewById(this.alignButtonIds[i]);
            this.alignButtons[i].setText(ResourceUtil.getString(context, this.alignLabelIds[i]));
            this.alignButtons[i].setOnClickListener(new TextEditorAlignClickListener(this, i));
        }
        // Exactly one button is selected, the one whose value equals the model's align. An align
        // outside 0 to 2 leaves every button unselected.
        for (int i = 0; i < this.alignButtons.length; i++) {
            this.alignButtons[i].setSelected(this.textModel.getAlign() == this.alignValues[i]);
        }
        this.textBoxPreview.setAlign(this.textModel.getAlign());
        // The same wiring for the four vertical align buttons, ending with the button matching the
        // model's vertical align selected.
        for (int i = 0; i < this.verticalAlignButtonIds.length; i++) {
            this.verticalAlignButtons[i] = (Button) this.rootLayout.findViewById(this.verticalAlignButtonIds[i]);
            this.verticalAlignButtons[i].setText(ResourceUtil.getString(context, this.verticalAlignLabelIds[i]));
            this.verticalAlignButtons[i].setOnClickListener(new TextEditorVerticalAlignClickListener(this, i));
        }
        for (int i = 0; i < this.verticalAlignButtons.length; i++) {
            this.verticalAlignButtons[i].setSelected(this.textModel.getVerticalAlign() == this.verticalAlignValues[i]);
        }
        this.textBoxPreview.setVerticalAlign(this.textModel.getVerticalAlign());
        this.verticalWritingCheck = (CheckBox) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.vertical_writing);
        this.verticalWritingCheck.setOnClickListener(new TextEditorVerticalWritingClickListener(this));
        // Orientation 1 is shown as checked, and any other value is shown as unchecked.
        this.verticalWritingCheck.setChecked(this.textModel.getOrientation() == 1);
        this.gradientAngleButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.gradient_angle_button);
        this.gradientAngleButton.setGravity(Gravity.CENTER);
        this.gradientAngleButton.setOnClickListener(new TextEditorGradientAngleClickListener(this));
        ImageButton imageButton5 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.gradient_angle_clear);
        imageButton5.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_close, tintList));
        imageButton5.setOnClickListener(new TextEditorGradientAngleClearListener(this));
        this.blurButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.blur_button);
        this.blurButton.setGravity(Gravity.CENTER);
        this.blurButton.setOnClickListener(new TextEditorBlurClickListener(this));
        // The preview receives all three blur values before updateBlurButton writes the summary
        // label.
        this.textBoxPreview.setTextBlur(this.textModel.getTextBlur());
        this.textBoxPreview.setOutlineBlur(this.textModel.getOutlineBlur());
        this.textBoxPreview.setBackgroundBlur(this.textModel.getBackgroundBlur());
        updateBlurButton();
        ImageButton imageButton6 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.blur_clear);
        imageButton6.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_close, tintList));
        imageButton6.setOnClickListener(new TextEditorBlurClearListener(this));
        this.shadowButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.shadow_button);
        this.shadowButton.setGravity(Gravity.CENTER);
        this.shadowButton.setOnClickListener(new TextEditorShadowClickListener(this));
        // The preview gets all four shadow values before the button label is built from the same
        // model fields.
        this.textBoxPreview.setShadowDistance(this.textModel.getShadowDistance());
        this.textBoxPreview.setShadowAngle(this.textModel.getShadowAngle());
        this.textBoxPreview.setShadowBlur(this.textModel.getShadowBlur());
        this.textBoxPreview.setShadowColor(this.textModel.getShadowColor());
        updateShadowButton();
        ImageButton imageButton7 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.shadow_clear);
        imageButton7.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_close, tintList));
        imageButton7.setOnClickListener(new TextEditorShadowClearListener(this));
        this.innerShadowButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.inner_shadow_button);
        this.innerShadowButton.setGravity(Gravity.CENTER);
        this.innerShadowButton.setOnClickListener(new TextEditorInnerShadowClickListener(this));
        this.textBoxPreview.setInnerShadowDistance(this.textModel.getInnerShadowDistance());
        this.textBoxPreview.setInnerShadowAngle(this.textModel.getInnerShadowAngle());
        this.textBoxPreview.setInnerShadowBlur(this.textModel.getInnerShadowBlur());
        this.textBoxPreview.setInnerShadowColor(this.textModel.getInnerShadowColor());
        updateInnerShadowButton();
        ImageButton imageButton8 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.inner_shadow_clear);
        imageButton8.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_close, tintList));
        imageButton8.setOnClickListener(new TextEditorInnerShadowClearListener(this));
        this.blendModeButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.blend_mode_button);
        this.blendModeButton.setOnClickListener(new TextEditorBlendModeClickListener(this));
        // The blend mode button shows the label for the model's current blend mode value.
        this.blendModeButton.setText(this.textModel.getBlendMode().getLabel(this.context));
        ImageButton imageButton9 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.blend_mode_clear);
        imageButton9.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_close, tintList));
        imageButton9.setOnClickListener(new TextEditorBlendModeClearListener(this));
        this.warpButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.warp_button);
        this.warpButton.setOnClickListener(new TextEditorWarpClickListener(this));
        // Warp and perspective buttons show string 86 when the effect is enabled and string 85
        // otherwise. applyPreset uses the same rule.
        this.warpButton.setText(ResourceUtil.getString(this.context, this.textModel.getWarp().isEnabled() ? 86 : 85));
        ImageButton imageButton10 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.warp_clear);
        imageButton10.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_close, tintList));
        imageButton10.setOnClickListener(new TextEditorWarpClearListener(this));
        this.perspectiveButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.perspective_button);
        this.perspectiveButton.setOnClickListener(new TextEditorPerspectiveClickListener(this));
        this.perspectiveButton.setText(ResourceUtil.getString(this.context, this.textModel.getPerspective().isEnabled() ? 86 : 85));
        ImageButton imageButton11 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.perspective_clear);
        imageButton11.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_close, tintList));
        imageButton11.setOnClickListener(new TextEditorPerspectiveClearListener(this));
        this.angleInput = (EditText) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.angle);
        // The angle is shown as a float, for example "15.0". The size is cast to int, so 36.7 is
        // shown as "36".
        this.angleInput.setText("" + this.textModel.getAngle());
        ViewUtils.setupEditText(this.angleInput);
        this.sizeInput = (EditText) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.text_size);
        this.sizeInput.setText("" + ((int) this.textModel.getTextSize()));
        ViewUtils.setupEditText(this.sizeInput);
        this.positionButton = (Button) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.text_position);
        this.positionButton.setOnClickListener(new TextEditorPositionClickListener(this));
        this.positionButton.setText(this.textModel.getInitialPosition().getLabel(this.context));
        this.keepAspectCheck = (CheckBox) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.keep_aspect_ratio);
        this.keepAspectCheck.setOnClickListener(new TextEditorKeepAspectClickListener(this));
        this.keepAspectCheck.setChecked(this.textModel.isKeepAspectRatio());
        ImageButton imageButton12 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.preset_select);
        imageButton12.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_list_view, tintList));
        imageButton12.setOnClickListener(new TextEditorPresetSelectClickListener(this));
        ImageButton imageButton13 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.preset_add);
        imageButton13.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_plus, tintList));
        imageButton13.setOnClickListener(new TextEditorPresetAddClickListener(this));
        ImageButton imageButton14 = (ImageButton) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.preset_update);
        imageButton14.setImageDrawable(ResourceUtil.getTintedDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_update, tintList));
        imageButton14.setOnClickListener(new TextEditorPresetUpdateClickListener(this));
        // Without the extra tab, the extra page was never added to the tab bar, so its layout is
        // also removed from the view tree.
        if (!this.host.hasEtcTab()) {
            ViewUtils.removeFromParent((View) this.rootLayout.findViewById(com.satisfied.content.pe.R.id.layout_etc));
        }
        // Pushes the three color styles to the color views and the preview and fills in the
        // gradient angle label.
        updateColorViews();
        // Sets the preview height for the current screen width right away, rather than waiting for
        // the first configuration change.
        onConfigurationChanged();
    }

    @Override
    public void dismiss() {
        PickerDialog dialog = this.pickerDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.pickerDialog = null;
        }
    }

    // Anchors the color popup to the grandparent row of the clicked view when there is one.
    void showColorPopup(int index, View view) {
        // With a row two levels up, the popup matches that row's width. A detached view falls back
        // to itself.
        View anchor;
        View parent = (View) view.getParent();
        if (parent == null || (anchor = (View) parent.getParent()) == null) {
            anchor = view;
        }
        // index selects which of the three colors the popup edits. Results go to resultListener,
        // not to the caller.
        ColorPopup.create(this.context, anchor.getWidth(), false, this.textModel, 0.0f, index, this.resultListener, this.host.isColorPickerEnabled()).show(anchor);
    }

    /**
     * Sets all three blur amounts to zero in both the model and the preview, then refreshes the
     * label, which reads "0 / 0 / 0".
     */
    final void clearBlur() {
        this.textModel.setTextBlur(0);
        this.textModel.setOutlineBlur(0);
        this.textModel.setBackgroundBlur(0);
        this.textBoxPreview.setTextBlur(0);
        this.textBoxPreview.setOutlineBlur(0);
        this.textBoxPreview.setBackgroundBlur(0);
        updateBlurButton();
    }

    /**
     * Writes 180 to each gradient angle. Because updateGradientAngleButton shows (angle + 180) %
     * 360, the label becomes "0° / 0° / 0°".
     */
    final void resetGradientAngles() {
        this.textModel.getTextColor().setGradientAngle(180);
        this.textModel.getOutlineColor().setGradientAngle(180);
        this.textModel.getBackgroundColor().setGradientAngle(180);
        updateColorViews();
    }

    /**
     * Only distance and blur go to zero. Angle and color stay, so a later distance brings back the
     * earlier direction and color.
     */
    final void clearInnerShadow() {
        this.textModel.setInnerShadowDistance(0);
        this.textModel.setInnerShadowBlur(0);
        this.textBoxPreview.setInnerShadowDistance(0);
        this.textBoxPreview.setInnerShadowBlur(0);
        updateInnerShadowButton();
    }

    /**
     * Works like clearInnerShadow for the outer shadow: distance and blur are reset, while angle
     * and color are kept.
     */
    final void clearShadow() {
        this.textModel.setShadowDistance(0);
        this.textModel.setShadowBlur(0);
        this.textBoxPreview.setShadowDistance(0);
        this.textBoxPreview.setShadowBlur(0);
        updateShadowButton();
    }

    /**
     * Text presets are capped at 30. At the cap a message with the "max" parameter set to 30 is
     * shown instead of the dialog, so a 31st entry cannot be added from here.
     */
    final void showAddPresetDialog() {
        final List<PresetStore.PresetEntry> presets = PresetStore.getInstance().getPresets("Object.Text");
        if (presets.size() >= 30) {
            MessageFormatter formatter = new MessageFormatter(ResourceUtil.getString(this.context, 634));
            formatter.setParam("max", "30");
            ((BaseActivity) this.context).showMessage(formatter.format(), (String) null, (FileDeleteException) null);
            return;
        }
        // The name field and the two check boxes go to the dialog listener, which decides what the
        // new preset contains. The check boxes start unchecked.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
        View inflate = LayoutInflater.from(this.context).inflate(com.satisfied.content.pe.R.layout.preset_add, null);
        ((TextInputLayout) inflate.findViewById(com.satisfied.content.pe.R.id.preset_name_input)).setHint(ResourceUtil.getString(this.context, 629));
        final EditText editText = (EditText) inflate.findViewById(com.satisfied.content.pe.R.id.preset_name);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(com.satisfied.content.pe.R.id.preset_select_layout);
        TextView labelView = ViewUtils.createTextView(this.context, 0);
        labelView.setPadding(0, ResourceUtil.dpToPx(this.context, 16), 0, 0);
        labelView.setText(ResourceUtil.getString(this.context, 631));
        linearLayout.addView(labelView);
        final CheckBox colorCheck = ViewUtils.createCheckBox(this.context);
        colorCheck.setText(ResourceUtil.getString(this.context, 561));
        linearLayout.addView(colorCheck);
        final CheckBox sizeCheck = ViewUtils.createCheckBox(this.context);
        sizeCheck.setText(ResourceUtil.getString(this.context, 598));
        linearLayout.addView(sizeCheck);
        // Two buttons are set, slot 2 and slot 0. Which one was pressed is handled by
        // TextEditorPresetAddDialogListener.
        dialog.setButton(2, ResourceUtil.getString(this.context, 50));
        dialog.setButton(0, ResourceUtil.getString(this.context, 627));
        dialog.setOnClickListener(new TextEditorPresetAddDialogListener(this, editText, colorCheck, sizeCheck, presets));
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Lists saved text presets for picking, or shows message 635 when the list is empty.
     */
    final void showSelectPresetDialog() {
        final List<PresetStore.PresetEntry> presets = PresetStore.getInstance().getPresets("Object.Text");
        if (presets.size() <= 0) {
            ((BaseActivity) this.context).showMessageById(635, (String) null, (FileDeleteException) null);
            return;
        }
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
        dialog.setTitle(ResourceUtil.getString(this.context, 626), (String) null);
        dialog.setButton(2, ResourceUtil.getString(this.context, 50));
        dialog.setOnClickListener(new TextEditorPresetSelectDialogListener(this));
        // The adapter wraps the list PresetStore returned. Item clicks and the edit button both
        // work through this adapter, and the dismiss listener receives it once the dialog closes.
        final PresetListAdapter presetListAdapter = new PresetListAdapter(presets);
        View inflate = LayoutInflater.from(this.context).inflate(com.satisfied.content.pe.R.layout.preset_list, null);
        ListView listView = (ListView) inflate.findViewById(com.satisfied.content.pe.R.id.listview);
        listView.setBackground(ResourceUtil.getBackground(this.context, (String) null));
        listView.setOnItemClickListener(new TextEditorPresetItemClickListener(this, presetListAdapter, dialog));
        listView.setAdapter(presetListAdapter);
        Button button = (Button) inflate.findViewById(com.satisfied.content.pe.R.id.button_backup);
        button.setText(ResourceUtil.getString(this.context, 654));
        TooltipCompat.setTooltipText(button, button.getText());
        ImageButton imageButton = (ImageButton) inflate.findViewById(com.satisfied.content.pe.R.id.button_add);
        imageButton.setImageDrawable(ResourceUtil.getDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_plus));
        TooltipCompat.setTooltipText(imageButton, ResourceUtil.getString(this.context, 627));
        ImageButton imageButton2 = (ImageButton) inflate.findViewById(com.satisfied.content.pe.R.id.button_edit);
        imageButton2.setImageDrawable(ResourceUtil.getDrawable(this.context, com.satisfied.content.pe.R.drawable.ic_delete));
        TooltipCompat.setTooltipText(imageButton2, ResourceUtil.getString(this.context, 69));
        button.setOnClickListener(new TextEditorPresetBackupClickListener(this));
        // The add button is hidden in this dialog, while the backup and edit buttons stay usable.
        imageButton.setVisibility(View.GONE);
        imageButton2.setOnClickListener(new TextEditorPresetEditClickListener(this, imageButton2, presetListAdapter));
        dialog.setOnDismissListener(new TextEditorPresetSelectDismissListener(this, presetListAdapter));
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Shows the same list to choose a preset to overwrite. The control row with backup, add and
     * edit is hidden, so only item clicks act.
     */
    final void showUpdatePresetDialog() {
        final List<PresetStore.PresetEntry> presets = PresetStore.getInstance().getPresets("Object.Text");
        if (presets.size() <= 0) {
            ((BaseActivity) this.context).showMessageById(635, (String) null, (FileDeleteException) null);
            return;
        }
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
        dialog.setTitle(ResourceUtil.getString(this.context, 628), (String) null);
        dialog.setButton(2, ResourceUtil.getString(this.context, 50));
        dialog.setOnClickListener(new TextEditorPresetUpdateDialogListener(this));
        final PresetListAdapter presetListAdapter = new PresetListAdapter(presets);
        View inflate = LayoutInflater.from(this.context).inflate(com.satisfied.content.pe.R.layout.preset_list, null);
        ListView listView = (ListView) inflate.findViewById(com.satisfied.content.pe.R.id.listview);
        listView.setBackground(ResourceUtil.getBackground(this.context, (String) null));
        listView.setOnItemClickListener(new TextEditorPresetUpdateItemClickListener(this, dialog));
        listView.setAdapter(presetListAdapter);
        ((LinearLayout) inflate.findViewById(com.satisfied.content.pe.R.id.control_layout)).setVisibility(View.GONE);
        dialog.setOnDismissListener(new TextEditorPresetUpdateDismissListener(this, presetListAdapter));
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * The wrap settings dialog is built in code. The dismiss listener receives the check boxes and
     * the length field, so the choices are read when the dialog closes, not through a button.
     */
    final void showWrapTextDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
        dialog.setButton(2, ResourceUtil.getString(this.context, 51));
        dialog.setOnClickListener(new TextEditorWrapDialogListener(this));
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setMinimumWidth(ResourceUtil.dpToPx(this.context, 260));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(0, 0, 0, ResourceUtil.dpToPx(this.context, 8));
        linearLayout.addView(linearLayout2);
        final CheckBox wrapCheck = ViewUtils.createCheckBox(this.context);
        wrapCheck.setText(ResourceUtil.getString(this.context, 593));
        // The wrap check starts from the wrap button's selected state, not from the stored
        // preference.
        wrapCheck.setChecked(this.wrapButton.isSelected());
        linearLayout2.addView(wrapCheck, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        final EditText lengthInput = ViewUtils.createEditText(this.context);
        // The stored wrap length defaults to 24 under the host's prefix. applyToModel reads the
        // same key with the same default.
        lengthInput.setText("" + PresetStore.getInstance().getInt(this.host.getConfigPrefix() + ".AddText.WrapTextLength", 24));
        ViewUtils.setupEditText(lengthInput);
        // The keyboard offers digits only.
        lengthInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        lengthInput.setMinimumWidth(ResourceUtil.dpToPx(this.context, 100));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(ResourceUtil.dpToPx(this.context, 8));
        linearLayout2.addView(lengthInput, layoutParams);
        final CheckBox breakWordCheck = ViewUtils.createCheckBox(this.context);
        breakWordCheck.setText(ResourceUtil.getString(this.context, 594));
        breakWordCheck.setChecked(PresetStore.getInstance().getBoolean(this.host.getConfigPrefix() + ".AddText.WrapTextBreakWord", false));
        linearLayout.addView(breakWordCheck);
        dialog.setOnDismissListener(new TextEditorWrapDismissListener(this, wrapCheck, lengthInput, breakWordCheck));
        dialog.setContentView(linearLayout);
        dialog.show();
    }

    /**
     * Label format is text / outline / background blur, for example "3 / 0 / 10".
     */
    final void updateBlurButton() {
        this.blurButton.setText(this.textModel.getTextBlur() + " / " + this.textModel.getOutlineBlur() + " / " + this.textModel.getBackgroundBlur());
    }

    final void updateColorViews() {
        this.textColorView.setColor(this.textModel.getTextColor());
        this.outlineColorView.setColor(this.textModel.getOutlineColor());
        this.backgroundColorView.setColor(this.textModel.getBackgroundColor());
        this.textBoxPreview.setTextStyle(this.textModel.getTextColor());
        this.textBoxPreview.setOutlineStyle(this.textModel.getOutlineColor());
        this.textBoxPreview.setBackgroundStyle(this.textModel.getBackgroundColor());
        updateGradientAngleButton();
    }

    /**
     * Each stored angle is shifted by 180 before display. A stored 180 reads 0°, a stored 270
     * reads 90° and a stored 0 reads 180°.
     */
    final void updateGradientAngleButton() {
        this.gradientAngleButton.setText(((this.textModel.getTextColor().getGradientAngle() + 180) % 360) + "° / " + ((this.textModel.getOutlineColor().getGradientAngle() + 180) % 360) + "° / " + ((this.textModel.getBackgroundColor().getGradientAngle() + 180) % 360) + "°");
    }

    /**
     * Label is "(distance%, angle°) / blur / color". The color is printed as 8-digit hex with
     * alpha first, so distance 10, angle 45, blur 5 and color 0xFF000000 give "(10%, 45°) / 5 /
     * #FF000000".
     */
    final void updateInnerShadowButton() {
        this.innerShadowButton.setText("(" + this.textModel.getInnerShadowDistance() + "%, " + this.textModel.getInnerShadowAngle() + "°) / " + this.textModel.getInnerShadowBlur() + " / " + String.format(Locale.US, "#%08X", Integer.valueOf(this.textModel.getInnerShadowColor())));
    }

    /**
     * Uses the same label format as updateInnerShadowButton, reading the outer shadow fields.
     */
    final void updateShadowButton() {
        this.shadowButton.setText("(" + this.textModel.getShadowDistance() + "%, " + this.textModel.getShadowAngle() + "°) / " + this.textModel.getShadowBlur() + " / " + String.format(Locale.US, "#%08X", Integer.valueOf(this.textModel.getShadowColor())));
    }

    public View getView() {
        return this.rootLayout;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Stores the current style, without text and with size "0", as the first entry under
     * "<prefix>.TextBoxHistory".
     */
    public void saveHistory() {
        String str = this.host.getConfigPrefix() + ".TextBoxHistory";
        List<PresetStore.PresetEntry> history = PresetStore.getInstance().getPresets(str);
        // Reuses the first stored history entry when there is one, so only one history record is
        // kept and overwritten.
        PresetStore.PresetEntry entry = history.size() > 0 ? history.get(0) : new PresetStore.PresetEntry();
        entry.putAll(buildParamMap(false, false));
        // These fields are forced to neutral values, so a later restoreHistory always resets
        // rotation, orientation, rounding, blend mode, warp and perspective, whatever was in use.
        entry.putInt("Angle", 0);
        entry.putInt("Orientation", 0);
        entry.putInt("BackgroundRound", 0);
        entry.putInt("BackgroundRoundCorners", 15);
        entry.putString("BlendMode", "");
        entry.putString("Warp", "");
        entry.putString("Perspective", "");
        // An entry not yet named "HISTORY", whether new or found under another name, is renamed
        // and added. An existing "HISTORY" entry is updated in place.
        if (entry.name == null || !entry.name.equals("HISTORY")) {
            entry.name = "HISTORY";
            PresetStore.getInstance().addPreset(str, entry);
            return;
        }
        PresetStore.getInstance().updatePreset(entry);
    }

    /**
     * Copies the fields read only on demand, which are text, angle and size, into the model. Call
     * it before using the model's text, angle or size.
     */
    public void applyToModel() {
        int wrapLength;
        boolean breakWord;
        // Wrapping is on only while the wrap button is selected. The stored length and break-word
        // flag are read at that moment. With wrapping off, a length of -1 and no word breaking go
        // to setText.
        if (this.wrapButton.isSelected()) {
            wrapLength = PresetStore.getInstance().getInt(this.host.getConfigPrefix() + ".AddText.WrapTextLength", 24);
            breakWord = PresetStore.getInstance().getBoolean(this.host.getConfigPrefix() + ".AddText.WrapTextBreakWord", false);
        } else {
            breakWord = false;
            wrapLength = -1;
        }
        this.textModel.setText(this.textInput.getText().toString(), this.fontNames, wrapLength, breakWord);
        // An angle field that does not parse uses the 0.0 fallback passed here.
        this.textModel.setAngle(ViewUtils.getFloat(this.angleInput, 0.0f));
        int size = ViewUtils.getInt(this.sizeInput, 0);
        // The int field is compared with the truncated model size, so a model size of 36.5 with
        // "36" in the field keeps 36.5. Only a real edit, such as "40", replaces it.
        if (size != ((int) this.textModel.getTextSize())) {
            this.textModel.setTextSize((float) size);
        }
    }

    @Override
    public void setPickerColor(int color) {
        PickerDialog dialog = this.pickerDialog;
        if (dialog != null) {
            dialog.setPickerColor(color);
        }
    }

    /**
     * Adapter for the preset dialogs. Each row shows a styled preview of the preset name plus
     * either a remove button, in selection mode, or a T/S marker.
     */
    static class PresetListAdapter extends ListAdapterBase {
        /**
         * Rows read this list directly, so removing an entry from it and calling
         * notifyDataSetChanged updates the dialog.
         */
        final List<PresetStore.PresetEntry> presets;
        /**
         * One ColorStyle is reused for every color of every row. Each set call overwrites it
         * before the next setXStyle call.
         */
        private final ColorStyle previewStyle;
        private boolean selectionMode;

        public boolean isSelectionMode() {
            return this.selectionMode;
        }

        public PresetListAdapter(List<PresetStore.PresetEntry> list) {
            this.selectionMode = false;
            this.previewStyle = new ColorStyle();
            this.presets = list;
        }

        /**
         * Switching the mode rebinds all visible rows, so remove buttons and markers swap at once.
         */
        public void setSelectionMode(boolean selectionMode) {
            this.selectionMode = selectionMode;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.presets.size();
        }

        @Override
        public Object getItem(int position) {
            return this.presets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            RowLayout rowLayout;
            GlyphIconView glyphView;
            TextBoxPreview textBoxPreview;
            ImageButton imageButton;
            Context context = viewGroup.getContext();
            if (view == null) {
                rowLayout = new RowLayout(context);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                rowLayout.setBackgroundResource(com.satisfied.content.pe.R.drawable.widget_item_bg);
                int padding = ResourceUtil.getDimension(context, com.satisfied.content.pe.R.dimen.preset_row_padding);
                rowLayout.setPadding(padding, 0, padding, 0);
                rowLayout.setMinimumHeight(ResourceUtil.getDimension(context, com.satisfied.content.pe.R.dimen.preset_row_min_height));
                textBoxPreview = new TextBoxPreview(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                layoutParams.topMargin = padding;
                layoutParams.bottomMargin = padding;
                rowLayout.addView(textBoxPreview, layoutParams);
                // The remove button and the marker share one size: the minimum button width by
                // full row height.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewUtils.getMinButtonWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
                imageButton = new ImageButton(context);
                imageButton.setImageDrawable(ResourceUtil.getDrawable(context, com.satisfied.content.pe.R.drawable.ic_remove));
                imageButton.setPadding(0, 0, 0, 0);
                imageButton.setBackgroundColor(Color.TRANSPARENT);
                imageButton.setOnClickListener(new PresetRemoveClickListener(this));
                rowLayout.addView(imageButton, layoutParams2);
                // Registers the remove button with the base adapter as a button view.
                registerButton(imageButton);
                glyphView = new GlyphIconView(context);
                rowLayout.addView(glyphView, layoutParams2);
            } else {
                rowLayout = (RowLayout) view;
                textBoxPreview = (TextBoxPreview) rowLayout.getChildAt(0);
                imageButton = (ImageButton) rowLayout.getChildAt(1);
                glyphView = (GlyphIconView) rowLayout.getChildAt(2);
            }
            PresetStore.PresetEntry entry = (PresetStore.PresetEntry) getItem(position);
            // The remove button carries its entry in the tag, so the shared click listener knows
            // which preset to remove.
            imageButton.setTag(entry);
            if (this.selectionMode) {
                imageButton.setVisibility(View.VISIBLE);
                glyphView.setVisibility(View.GONE);
            } else {
                imageButton.setVisibility(View.GONE);
                // The marker shows T when the entry stores text and S when it stores a size above
                // 0. With neither, it becomes INVISIBLE, not GONE, so rows keep the same layout.
                glyphView.setVisibility(glyphView.setState(entry.contains("Text"), entry.getFloat("Size", 0.0f) > 0.0f) ? View.VISIBLE : View.INVISIBLE);
            }
            bindPreview(textBoxPreview, entry, position);
            return rowLayout;
        }

        /**
         * Draws the preset's name with the preset's own font, colors, outline, align, line height,
         * letter spacing and alpha. No font-name map is passed.
         */
        private void bindPreview(TextBoxPreview textBoxPreview, PresetStore.PresetEntry entry, int position) {
            textBoxPreview.setText(entry.name, (Map<String, String>) null);
            textBoxPreview.setFont(FontItem.fromName(entry.getString("Font", (String) null)));
            // Missing color keys become empty strings, and the last two arguments give the
            // fallbacks for each of the three colors.
            this.previewStyle.set(entry.getString("Color", ""), entry.getString("TopColor", ""), entry.getString("BottomColor", ""), Color.WHITE, Color.WHITE);
            textBoxPreview.setTextStyle(this.previewStyle);
            this.previewStyle.set(entry.getString("OutlineColor", ""), entry.getString("OutlineTopColor", ""), entry.getString("OutlineBottomColor", ""), Color.BLACK, Color.BLACK);
            textBoxPreview.setOutlineStyle(this.previewStyle);
            this.previewStyle.set(entry.getString("BackgroundColor", ""), entry.getString("BackgroundTopColor", ""), entry.getString("BackgroundBottomColor", ""), 16777215, 16777215);
            textBoxPreview.setBackgroundStyle(this.previewStyle);
            textBoxPreview.setOutlineSize(entry.getInt("OutlineSize", 16));
            textBoxPreview.setAlign(entry.getInt("Align", 0));
            textBoxPreview.setLineHeight(entry.getInt("LineHeight", 100));
            textBoxPreview.setLetterSpacing(entry.getInt("LetterSpacing", 0));
            // Alpha below 128 is raised to 128 for the preview, so a stored 40 is shown at 128.
            // The stored value itself is not changed.
            int alpha = entry.getInt("Alpha", 255);
            if (alpha < 128) {
                alpha = 128;
            }
            textBoxPreview.setTextAlpha(alpha);
        }
    }

    // Draws "T", "S" or "TS" to mark whether a preset stores text, size or both.
    private static class GlyphIconView extends View {
        /**
         * The paint color comes from the tint list's enabled state, with the list's default color
         * as fallback.
         */
        private final Paint paint;
        private boolean showUpper;
        private final Rect textBounds = new Rect();
        private boolean showLower;

        public GlyphIconView(Context context) {
            super(context);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setDither(false);
            this.paint.setFilterBitmap(true);
            this.paint.setStyle(Paint.Style.FILL);
            ColorStateList tintList = ResourceUtil.getTintList(context);
            this.paint.setColor(tintList.getColorForState(new int[]{android.R.attr.state_enabled}, tintList.getDefaultColor()));
        }

        /**
         * Returns whether anything will be drawn. It redraws only when a flag actually changes.
         */
        public boolean setState(boolean upper, boolean lower) {
            if (!(upper != this.showUpper || lower != this.showLower)) {
                return this.showUpper || this.showLower;
            }
            this.showUpper = upper;
            this.showLower = lower;
            postInvalidate();
            return this.showUpper || this.showLower;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            // The text size is first set to the full view height and then reduced through the
            // canvas scale.
            this.paint.setTextSize((float) height);
            String str = "TS";
            this.paint.getTextBounds(str, 0, 2, this.textBounds);
            // The scale fits "TS" within 70% of the view on both axes. For a 48 by 48 view where
            // "TS" measures 50 by 35, the factors are 33.6/50 and 33.6/35, so the scale is 0.672.
            float min = Math.min((((float) width) * 0.7f) / ((float) this.textBounds.width()), (((float) height) * 0.7f) / ((float) this.textBounds.height()));
            // The view size in the scaled coordinate space, used to center the glyphs after
            // canvas.scale.
            float scaledWidth = ((float) width) / min;
            float scaledHeight = ((float) height) / min;
            canvas.scale(min, min);
            // A single letter keeps the scale computed for "TS", so "T" or "S" alone is drawn at
            // the same size as in the pair. Only the bounds are measured again, for centering.
            if (!this.showUpper || !this.showLower) {
                if (this.showUpper) {
                    str = "T";
                    this.paint.getTextBounds(str, 0, 1, this.textBounds);
                } else if (this.showLower) {
                    str = "S";
                    this.paint.getTextBounds(str, 0, 1, this.textBounds);
                } else {
                    str = null;
                }
            }
            // Subtracting the bounds' left and top moves the glyph box to the origin. Half the
            // leftover width and height then centers it.
            canvas.drawText(str, ((float) (-this.textBounds.left)) + ((scaledWidth - this.textBounds.width()) / 2.0f), ((float) (-this.textBounds.top)) + ((scaledHeight - this.textBounds.height()) / 2.0f), this.paint);
        }
    }

    /**
     * Changes the selected tab from code.
     */
    public void selectTab(int index) {
        this.tabBar.setSelectedItem(index);
    }

    /**
     * Updates the input field and the preview. The model is not updated until applyToModel runs.
     */
    public void setText(String str) {
        this.textInput.setText(str);
        this.textBoxPreview.setText(str, this.fontNames);
    }

    /**
     * The font and its source go straight into the model. The preview and the font button then
     * show that font's typeface and display name.
     */
    public void setFont(FontItem fontItem, String str) {
        this.textModel.setFont(fontItem);
        this.textModel.setFontSource(str);
        this.textBoxPreview.setFont(fontItem);
        this.fontButton.setTypeface(fontItem.getTypeface());
        this.fontButton.setText(fontItem.getDisplayName());
    }

    /**
     * Serializes the current style into a sorted map for presets and history. Text and size are
     * included only on request, and angle and size are taken from the input fields.
     */
    public TreeMap<String, String> buildParamMap(boolean includeText, boolean includeSize) {
        float angle = ViewUtils.getFloat(this.angleInput, 0.0f);
        // Size follows the same rule as applyToModel: the field replaces the model size only when
        // its int value differs from the truncated model size.
        float size = this.textModel.getTextSize();
        int inputSize = ViewUtils.getInt(this.sizeInput, 0);
        if (inputSize != ((int) size)) {
            size = (float) inputSize;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (includeText) {
            treeMap.put("Text", this.textInput.getText().toString());
        }
        treeMap.put("Font", this.textModel.getFont().getName());
        treeMap.put("FontSource", this.textModel.getFontSource());
        if (includeSize) {
            // The float is written as text, so a size of 40 is stored as "40.0".
            treeMap.put("Size", "" + size);
        } else {
            // "0" marks "no size". applyPreset then keeps the current size.
            treeMap.put("Size", "0");
        }
        treeMap.put("Color", this.textModel.getTextColor().getValue());
        treeMap.put("OutlineColor", this.textModel.getOutlineColor().getValue());
        treeMap.put("BackgroundColor", this.textModel.getBackgroundColor().getValue());
        treeMap.put("OutlineSize", "" + this.textModel.getOutlineSize());
        treeMap.put("Align", "" + this.textModel.getAlign());
        treeMap.put("VerticalAlign", "" + this.textModel.getVerticalAlign());
        treeMap.put("Orientation", "" + this.textModel.getOrientation());
        treeMap.put("LetterSpacing", "" + this.textModel.getLetterSpacing());
        treeMap.put("LineHeight", "" + this.textModel.getLineHeight());
        treeMap.put("PaddingX", "" + this.textModel.getPaddingX());
        treeMap.put("PaddingY", "" + this.textModel.getPaddingY());
        treeMap.put("BackgroundRound", "" + this.textModel.getBackgroundRound());
        treeMap.put("BackgroundRoundCorners", "" + this.textModel.getBackgroundRoundCorners());
        treeMap.put("Alpha", "" + this.textModel.getAlpha());
        // The flag is stored as "1" or "0". applyPreset reads it back through getBoolean.
        treeMap.put("KeepAspectRatio", this.textModel.isKeepAspectRatio() ? "1" : "0");
        treeMap.put("TextBlur", "" + this.textModel.getTextBlur());
        treeMap.put("OutlineBlur", "" + this.textModel.getOutlineBlur());
        treeMap.put("BackgroundBlur", "" + this.textModel.getBackgroundBlur());
        treeMap.put("ShadowDistance", "" + this.textModel.getShadowDistance());
        treeMap.put("ShadowAngle", "" + this.textModel.getShadowAngle());
        treeMap.put("ShadowBlur", "" + this.textModel.getShadowBlur());
        treeMap.put("ShadowColor", "" + this.textModel.getShadowColor());
        treeMap.put("InnerShadowDistance", "" + this.textModel.getInnerShadowDistance());
        treeMap.put("InnerShadowAngle", "" + this.textModel.getInnerShadowAngle());
        treeMap.put("InnerShadowBlur", "" + this.textModel.getInnerShadowBlur());
        treeMap.put("InnerShadowColor", "" + this.textModel.getInnerShadowColor());
        treeMap.put("BlendMode", "" + this.textModel.getBlendMode().getValue());
        treeMap.put("Warp", this.textModel.getWarp().getValue());
        treeMap.put("Perspective", this.textModel.getPerspective().getValue());
        treeMap.put("Angle", "" + angle);
        treeMap.put("InitialPosition", this.textModel.getInitialPosition().getValue());
        return treeMap;
    }

    /**
     * Loads a stored entry into the model, the preview and every control. Most missing keys keep
     * the current value, but vertical align, orientation, background blur, warp and perspective
     * fall back to fixed defaults.
     */
    public void applyPreset(PresetStore.PresetEntry presetEntry) {
        // Text is replaced only when the entry has a "Text" key. Style-only presets and history
        // keep the text being edited.
        if (presetEntry.contains("Text")) {
            setText(presetEntry.getString("Text", ""));
        }
        setFont(FontItem.fromName(presetEntry.getString("Font", this.textModel.getFont().getName())), presetEntry.getString("FontSource", this.textModel.getFontSource()));
        float textSize = presetEntry.getFloat("Size", this.textModel.getTextSize());
        // Size "0" marks a preset or history entry saved without size: the current size stays.
        if (textSize <= 0.0f) textSize = this.textModel.getTextSize();
        this.textModel.setTextSize(textSize);
        this.sizeInput.setText("" + ((int) textSize));
        // Each color is rebuilt from its main, top and bottom keys. A missing key becomes an empty
        // string, which is handled by ColorStyle.set together with the two fallback colors.
        this.textModel.getTextColor().set(presetEntry.getString("Color", ""), presetEntry.getString("TopColor", ""), presetEntry.getString("BottomColor", ""), Color.WHITE, Color.WHITE);
        this.textModel.getOutlineColor().set(presetEntry.getString("OutlineColor", ""), presetEntry.getString("OutlineTopColor", ""), presetEntry.getString("OutlineBottomColor", ""), Color.BLACK, Color.BLACK);
        this.textModel.getBackgroundColor().set(presetEntry.getString("BackgroundColor", ""), presetEntry.getString("BackgroundTopColor", ""), presetEntry.getString("BackgroundBottomColor", ""), 16777215, 16777215);
        int outlineSize = presetEntry.getInt("OutlineSize", this.textModel.getOutlineSize());
        this.textModel.setOutlineSize(outlineSize);
        this.outlineWidthSlider.setProgress(outlineSize);
        int align = presetEntry.getInt("Align", this.textModel.getAlign());
        this.textModel.setAlign(align);
        this.textBoxPreview.setAlign(align);
        for (int i = 0; i < this.alignButtons.length; i++) {
            this.alignButtons[i].setSelected(align == this.alignValues[i]);
        }
        // A missing key gives vertical align 1, not the current value.
        int verticalAlign = presetEntry.getInt("VerticalAlign", 1);
        this.textModel.setVerticalAlign(verticalAlign);
        this.textBoxPreview.setVerticalAlign(verticalAlign);
        for (int i = 0; i < this.verticalAlignButtons.length; i++) {
            this.verticalAlignButtons[i].setSelected(verticalAlign == this.verticalAlignValues[i]);
        }
        // A missing orientation gives 0, and the vertical writing check follows the model
        // afterwards.
        int orientation = presetEntry.getInt("Orientation", 0);
        this.textModel.setOrientation(orientation);
        this.textBoxPreview.setOrientation(orientation);
        this.verticalWritingCheck.setChecked(this.textModel.getOrientation() == 1);
        // Letter spacing is applied only when the platform shows the slider, so a preset's spacing
        // is ignored otherwise.
        if (this.letterSpacingSlider != null) {
            int letterSpacing = presetEntry.getInt("LetterSpacing", this.textModel.getLetterSpacing());
            this.textModel.setLetterSpacing(letterSpacing);
            this.letterSpacingSlider.setProgress(letterSpacing);
        }
        int lineHeight = presetEntry.getInt("LineHeight", this.textModel.getLineHeight());
        this.textModel.setLineHeight(lineHeight);
        this.lineHeightSlider.setProgress(lineHeight);
        // An entry without "PaddingX" reads the single "Padding" key instead, so one stored value
        // fills both axes. The Y axis does the same below.
        int paddingX = presetEntry.contains("PaddingX") ? presetEntry.getInt("PaddingX", this.textModel.getPaddingX()) : presetEntry.getInt("Padding", this.textModel.getPaddingX());
        // Clamped to the slider's 0 to 100 range, so 130 becomes 100 and -5 becomes 0.
        int clampedPaddingX = Math.min(Math.max(0, paddingX), 100);
        this.textModel.setPaddingX(clampedPaddingX);
        this.paddingXSlider.setProgress(clampedPaddingX);
        int paddingY = presetEntry.contains("PaddingY") ? presetEntry.getInt("PaddingY", this.textModel.getPaddingY()) : presetEntry.getInt("Padding", this.textModel.getPaddingY());
        int clampedPaddingY = Math.min(Math.max(0, paddingY), 100);
        this.textModel.setPaddingY(clampedPaddingY);
        this.paddingYSlider.setProgress(clampedPaddingY);
        int backgroundRound = presetEntry.getInt("BackgroundRound", this.textModel.getBackgroundRound());
        this.textModel.setBackgroundRound(backgroundRound);
        int backgroundRoundCorners = presetEntry.getInt("BackgroundRoundCorners", this.textModel.getBackgroundRoundCorners());
        this.textModel.setBackgroundRoundCorners(backgroundRoundCorners);
        int alpha = presetEntry.getInt("Alpha", this.textModel.getAlpha());
        this.textModel.setAlpha(alpha);
        this.opacitySlider.setProgress(alpha);
        boolean keepAspectRatio = presetEntry.getBoolean("KeepAspectRatio", this.textModel.isKeepAspectRatio());
        this.textModel.setKeepAspectRatio(keepAspectRatio);
        this.keepAspectCheck.setChecked(keepAspectRatio);
        // Gradient angles are applied only when the entry has "GradientAngle". Entries written by
        // buildParamMap do not contain that key, so applying them leaves the angles as they are.
        if (presetEntry.contains("GradientAngle")) {
            int gradientAngle = presetEntry.getInt("GradientAngle", this.textModel.getTextColor().getGradientAngle());
            this.textModel.getTextColor().setGradientAngle(gradientAngle);
            int outlineGradientAngle = presetEntry.getInt("OutlineGradientAngle", this.textModel.getTextColor().getGradientAngle());
            this.textModel.getOutlineColor().setGradientAngle(outlineGradientAngle);
            int backgroundGradientAngle = presetEntry.getInt("BackgroundGradientAngle", this.textModel.getBackgroundColor().getGradientAngle());
            this.textModel.getBackgroundColor().setGradientAngle(backgroundGradientAngle);
        }
        int textBlur = presetEntry.getInt("TextBlur", this.textModel.getTextBlur());
        this.textModel.setTextBlur(textBlur);
        this.textBoxPreview.setTextBlur(textBlur);
        int outlineBlur = presetEntry.getInt("OutlineBlur", this.textModel.getOutlineBlur());
        this.textModel.setOutlineBlur(outlineBlur);
        this.textBoxPreview.setOutlineBlur(outlineBlur);
        // Background blur falls back to 0, while text and outline blur keep their current values.
        int backgroundBlur = presetEntry.getInt("BackgroundBlur", 0);
        this.textModel.setBackgroundBlur(backgroundBlur);
        this.textBoxPreview.setBackgroundBlur(backgroundBlur);
        updateBlurButton();
        int shadowDistance = presetEntry.getInt("ShadowDistance", this.textModel.getShadowDistance());
        this.textModel.setShadowDistance(shadowDistance);
        this.textBoxPreview.setShadowDistance(shadowDistance);
        int shadowAngle = presetEntry.getInt("ShadowAngle", this.textModel.getShadowAngle());
        this.textModel.setShadowAngle(shadowAngle);
        this.textBoxPreview.setShadowAngle(shadowAngle);
        int shadowBlur = presetEntry.getInt("ShadowBlur", this.textModel.getShadowBlur());
        this.textModel.setShadowBlur(shadowBlur);
        this.textBoxPreview.setShadowBlur(shadowBlur);
        int shadowColor = presetEntry.getInt("ShadowColor", this.textModel.getShadowColor());
        this.textModel.setShadowColor(shadowColor);
        this.textBoxPreview.setShadowColor(shadowColor);
        updateShadowButton();
        int innerShadowDistance = presetEntry.getInt("InnerShadowDistance", this.textModel.getInnerShadowDistance());
        this.textModel.setInnerShadowDistance(innerShadowDistance);
        this.textBoxPreview.setInnerShadowDistance(innerShadowDistance);
        int innerShadowAngle = presetEntry.getInt("InnerShadowAngle", this.textModel.getInnerShadowAngle());
        this.textModel.setInnerShadowAngle(innerShadowAngle);
        this.textBoxPreview.setInnerShadowAngle(innerShadowAngle);
        int innerShadowBlur = presetEntry.getInt("InnerShadowBlur", this.textModel.getInnerShadowBlur());
        this.textModel.setInnerShadowBlur(innerShadowBlur);
        this.textBoxPreview.setInnerShadowBlur(innerShadowBlur);
        int innerShadowColor = presetEntry.getInt("InnerShadowColor", this.textModel.getInnerShadowColor());
        this.textModel.setInnerShadowColor(innerShadowColor);
        this.textBoxPreview.setInnerShadowColor(innerShadowColor);
        updateInnerShadowButton();
        String blendMode = presetEntry.getString("BlendMode", this.textModel.getBlendMode().getValue());
        this.textModel.getBlendMode().setValue(blendMode);
        this.blendModeButton.setText(this.textModel.getBlendMode().getLabel(this.context));
        // Warp and perspective fall back to an empty value, not the current one. With saveHistory
        // storing "" too, restoring history clears both.
        String warp = presetEntry.getString("Warp", "");
        this.textModel.getWarp().setValue(warp);
        this.warpButton.setText(ResourceUtil.getString(this.context, this.textModel.getWarp().isEnabled() ? 86 : 85));
        String perspective = presetEntry.getString("Perspective", "");
        this.textModel.getPerspective().setValue(perspective);
        this.perspectiveButton.setText(ResourceUtil.getString(this.context, this.textModel.getPerspective().isEnabled() ? 86 : 85));
        // The model receives the angle before the field shows it, so the next applyToModel reads
        // the same value back.
        float angle = presetEntry.getFloat("Angle", this.textModel.getAngle());
        this.textModel.setAngle(angle);
        this.angleInput.setText("" + angle);
        String initialPosition = presetEntry.getString("InitialPosition", this.textModel.getInitialPosition().getValue());
        this.textModel.getInitialPosition().setValue(initialPosition);
        this.positionButton.setText(this.textModel.getInitialPosition().getLabel(this.context));
        // The color setters above changed only the model. This call pushes them to the color views
        // and the preview and refreshes the gradient label.
        updateColorViews();
    }

    /**
     * Applies the stored history entry. Each pair in hashMap is written into that entry first, so
     * the caller's values win over the stored ones. Nothing happens when no history exists.
     */
    public void restoreHistory(HashMap<String, String> hashMap) {
        String str = this.host.getConfigPrefix() + ".TextBoxHistory";
        List<PresetStore.PresetEntry> history = PresetStore.getInstance().getPresets(str);
        if (history.size() > 0) {
            PresetStore.PresetEntry entry = history.get(0);
            if (hashMap != null) {
                for (Map.Entry<String, String> override : hashMap.entrySet()) {
                    entry.putString(override.getKey(), override.getValue());
                }
            }
            applyPreset(entry);
        }
    }

    /**
     * Refreshes the style fields of an existing "HISTORY" entry from a model without needing a
     * panel. Text, size, align, angle and effect settings are not written.
     */
    public static void updateHistory(String configPrefix, TextStyleModel textStyleModel) {
        String historyKey = configPrefix + ".TextBoxHistory";
        List<PresetStore.PresetEntry> history = PresetStore.getInstance().getPresets(historyKey);
        if (history.size() > 0) {
            PresetStore.PresetEntry entry = history.get(0);
            entry.putString("Font", textStyleModel.getFont().getName());
            entry.putString("FontSource", textStyleModel.getFontSource());
            entry.putString("Color", textStyleModel.getTextColor().getValue());
            entry.putString("OutlineColor", textStyleModel.getOutlineColor().getValue());
            entry.putString("BackgroundColor", textStyleModel.getBackgroundColor().getValue());
            entry.putString("OutlineSize", "" + textStyleModel.getOutlineSize());
            entry.putString("LetterSpacing", "" + textStyleModel.getLetterSpacing());
            entry.putString("LineHeight", "" + textStyleModel.getLineHeight());
            entry.putString("PaddingX", "" + textStyleModel.getPaddingX());
            entry.putString("PaddingY", "" + textStyleModel.getPaddingY());
            entry.putString("Alpha", "" + textStyleModel.getAlpha());
            entry.putString("TextBlur", "" + textStyleModel.getTextBlur());
            entry.putString("OutlineBlur", "" + textStyleModel.getOutlineBlur());
            entry.putString("BackgroundBlur", "" + textStyleModel.getBackgroundBlur());
            entry.putString("ShadowDistance", "" + textStyleModel.getShadowDistance());
            entry.putString("ShadowAngle", "" + textStyleModel.getShadowAngle());
            entry.putString("ShadowBlur", "" + textStyleModel.getShadowBlur());
            entry.putString("ShadowColor", "" + textStyleModel.getShadowColor());
            entry.putString("InnerShadowDistance", "" + textStyleModel.getInnerShadowDistance());
            entry.putString("InnerShadowAngle", "" + textStyleModel.getInnerShadowAngle());
            entry.putString("InnerShadowBlur", "" + textStyleModel.getInnerShadowBlur());
            entry.putString("InnerShadowColor", "" + textStyleModel.getInnerShadowColor());
            // The entry is saved only when it is named "HISTORY". Nothing is added when it is
            // missing or named otherwise.
            if (entry.name == null || !entry.name.equals("HISTORY")) {
                return;
            }
            PresetStore.getInstance().updatePreset(entry);
        }
    }

    @Override
    public void onConfigurationChanged() {
        // Screens 640dp wide or more get a 64dp preview, and narrower screens get 56dp, the height
        // the constructor starts with.
        if (DisplayUtil.getScreenWidthDp(this.context) >= 640) {
            this.previewLayoutParams.height = ResourceUtil.dpToPx(this.context, 64);
            this.textBoxPreview.setLayoutParams(this.previewLayoutParams);
            return;
        }
        this.previewLayoutParams.height = ResourceUtil.dpToPx(this.context, 56);
        this.textBoxPreview.setLayoutParams(this.previewLayoutParams);
    }

    @Override
    public void onTextPicked(String str, boolean insert) {
        if (insert) {
            // A negative selection, as with no cursor, is raised to 0. Taking the min and max
            // handles a selection made backwards, so a start of 5 and an end of 2 replace the
            // range from 2 to 5.
            int selectionStart = Math.max(this.textInput.getSelectionStart(), 0);
            int selectionEnd = Math.max(this.textInput.getSelectionEnd(), 0);
            this.textInput.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), str, 0, str.length());
        } else {
            setText(str);
        }
    }

    /**
     * Callbacks the panel needs from its owner. The config prefix is used in every preference and
     * history key this panel reads or writes.
     */
    public interface TextEditorHost {
        String getConfigPrefix();

        ImageBitmap getBitmap();

        Map<String, String> getFontNames();

        boolean hasEtcTab();

        boolean isColorPickerEnabled();
    }
}
