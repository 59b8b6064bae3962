/*
 * Runs the resize tool panel: it builds a toolbar with a scale slider, up to seven quick-size
 * buttons, a more button and edit and option buttons, then reacts to events from the image view.
 * Event 1 and event 4 record the image size, choose the slider range and refill the quick sizes.
 * Event 20 copies a new size into currentSize and enables apply from the event's extra value. The
 * preset popup, the manual size or ratio dialog and the interpolation dialog hand their clicks to
 * listener classes built with this panel. The fields without private are package-visible, so those
 * listener classes can read and write them.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.activity.widget.ToolGrid;
import common.prefs.PresetStore;
import core.event.ImageEvent;
import lib.image.bitmap.ImageBitmap;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.LPageLayout;
import lib.ui.widget.LPopup;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import lib.ui.widget.ViewUtils;
import app.pattern.ResourceUtil;
import core.util.DisplayUtil;
import util.image.ImageSizeFormat;

/**
 * A ToolPanel whose layout is built once in the constructor and then refreshed from image events
 * and orientation changes.
 */
public class ResizePanel extends ToolPanel {
    /**
     * Candidate quick sizes for layoutMode 0, where at most five buttons are shown.
     */
    private final static int[] compactSizes = {32, 64, 120, 240, 320, 480, 640, 800, 1024, 2048, 4096};
    /**
     * Candidate quick sizes for layoutMode 1 and 2, where at most seven buttons are shown.
     */
    private final static int[] wideSizes = {32, 64, 120, 160, 240, 320, 480, 640, 800, 1024, 1280, 2048, 4096};

    /**
     * Created once in buildToolbar; updateQuickSizes only changes their text, visibility and
     * membership in the grid.
     */
    private final Button[] sizeButtons = new Button[7];
    ImageButton moreButton;

    private Space spacer;
    private ToolGrid quickSizeBar;

    private LinearLayout toolbarRow;
    private LinearLayout bottomRow;
    private LinearLayout.LayoutParams bottomRowParams;
    private ImageButton editButton;
    private ImageButton optionButton;
    private LSlider scaleSlider;

    /**
     * Value shown on each size button, index-aligned with sizeButtons; only the visible slots are
     * rewritten on each refresh.
     */
    final int[] sizeButtonValues = new int[7];
    /**
     * Width and height of the size currently chosen, set by setImageSize and by event 20.
     */
    int[] currentSize = new int[2];
    /**
     * Output buffer that computeScaledSize fills in the manual dialog for the percent label.
     */
    int[] ratioSize = new int[2];
    int originalWidth;
    int originalHeight;
    private int targetWidth;
    private int targetHeight;
    /**
     * Pixel-count ceiling taken from the image view in setImageSize; it drives both the 2x enlarge
     * option and showEstimatedSize.
     */
    private long maxResizePixels;

    /**
     * Stays -1 until the first onLayoutChanged, so the first call always rebuilds the quick sizes;
     * 0 is narrow landscape, 1 is wide landscape, 2 is portrait.
     */
    private int layoutMode = -1;

    public ResizePanel(ToolPanelHost context) {
        super(context);
        buildToolbar(getContext());
    }

    /**
     * Fills the quick-size grid with the largest candidate sizes not above targetWidth, followed
     * by the more button.
     */
    private void updateQuickSizes() {
        ArrayList<View> views = new ArrayList<>();
        int[] resizeSizes;
        int buttonCount;
        if (layoutMode >= 1) {
            resizeSizes = wideSizes;
            buttonCount = 7;
        } else {
            resizeSizes = compactSizes;
            buttonCount = 5;
        }
        // show the largest sizes that do not exceed the target width
        int last = resizeSizes.length - 1;
        // Finds the index of the largest size not above targetWidth; it ends at -1 when
        // targetWidth is below 32, which leaves no visible buttons.
        while (last >= 0 && resizeSizes[last] > targetWidth)
            last--;
        // Worked case: mode 2 with targetWidth 1000 gives last = 8 (800), so end = 7 and start =
        // 2, and the buttons read 120 through 800. Slots are only read while i < end, so start
        // never passes last.
        int end = Math.min(last + 1, buttonCount);
        int start = Math.max(last + 1 - buttonCount, 0);
        for (int i = 0; i < 7; i++, start++) {
            if (i < end) {
                sizeButtonValues[i] = resizeSizes[start];
                sizeButtons[i].setText("" + sizeButtonValues[i]);
                sizeButtons[i].setVisibility(View.VISIBLE);
                views.add(sizeButtons[i]);
            } else if (layoutMode <= 1 && i < buttonCount) {
                sizeButtons[i].setVisibility(View.INVISIBLE);
                views.add(sizeButtons[i]);
            }
        }
        // In portrait, an even button count gets the spacer, so the total stays even once
        // moreButton is appended.
        if (layoutMode == 2 && views.size() % 2 == 0)
            views.add(spacer);
        views.add(moreButton);
        quickSizeBar.setItems(views);
    }

    /**
     * Shows a popup of saved "Resize.Size" presets, each stored as "w,h", laid out two per row
     * beside or below the more button.
     */
    final void showSizeMenu() {
        Context context = getContext();
        final LPopup dialog = new LPopup(context);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        int minWidth = ResourceUtil.dpToPx(context, 140);
        View.OnClickListener listener = new ResizePresetMenuClickListener(this, dialog);

        LinearLayout layout = null;
        int n = 0;
        for (PresetStore.Entry entry : PresetStore.getInstance().getList("Resize.Size")) {
            String[] s = entry.value.split(",");
            if (s.length < 2)
                continue;
            int w = 0;
            int h = 0;
            try {
                w = Integer.parseInt(s[0]);
                h = Integer.parseInt(s[1]);
            } catch (Exception ignored) {
            }
            // Entries that fail to parse keep 0 and are skipped here, together with any
            // non-positive size.
            if (w <= 0 || h <= 0)
                continue;

            // A new horizontal row starts before every even-numbered button, giving two presets
            // per row.
            if (layout == null || n % 2 == 0) {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                panel.addView(layout);
            }

            Button b = new Button(context);
            b.setSingleLine(true);
            b.setEllipsize(TextUtils.TruncateAt.END);
            b.setMinimumWidth(minWidth);
            b.setText(w + " x " + h);
            // Packs the width into the upper 32 bits and the height into the lower ones, e.g. 640
            // x 480 becomes (640 << 32) + 480; a positive height keeps the low half from
            // borrowing.
            b.setTag((((long) w) << 32) + h);
            b.setOnClickListener(listener);
            layout.addView(b);
            n++;
        }
        dialog.setContentView(panel);

        if (isLandscape()) {
            dialog.showBeside(moreButton);
        } else {
            dialog.showBelow(moreButton);
        }
    }

    /**
     * Opens the manual resize dialog, with a size tab and a percent tab, history buttons and
     * listeners that share one state array.
     */
    final void showManualDialog() {
        final Context context = getContext();

        int w = currentSize[0];
        // The height is taken from the original aspect ratio, not from currentSize[1]: with an
        // original of 4000 x 3000 and a width of 800, h = 600 and percent = 20. The guards give 0
        // for an image of zero width.
        int h = originalWidth != 0 ? Math.max(Math.round((float) originalHeight * w / originalWidth), 0) : 0;
        int percent = originalWidth != 0 ? w * 100 / originalWidth : 0;

        View view = LayoutInflater.from(context).inflate(com.satisfied.content.pe.R.layout.dialog_resize_manual, null);
        ResourceUtil.applyStrings(context, view, new int[]{com.satisfied.content.pe.R.id.keep_aspect_ratio}, new int[]{165});

        int initialTab;
        // The tab used last is stored under "Resize.Manual.LastTab"; only the value "ratio" opens
        // the percent tab.
        String lastTab = PresetStore.getInstance().getString(getPrefix() + ".Manual.LastTab", "");
        initialTab = "ratio".equals(lastTab) ? 1 : 0;

        final LTabBar tabBar = (LTabBar) view.findViewById(com.satisfied.content.pe.R.id.tabbar);
        tabBar.setItems(new String[]{
            ResourceUtil.getString(context, 147),
            ResourceUtil.getString(context, 148)
        }, initialTab);
        LPageLayout pageLayout = (LPageLayout) view.findViewById(com.satisfied.content.pe.R.id.pagelayout);
        tabBar.setupWithPageLayout(pageLayout);

        final EditText widthEdit = (EditText) view.findViewById(com.satisfied.content.pe.R.id.width);
        widthEdit.setText("" + w);
        ViewUtils.setupEditText(widthEdit);
        final EditText heightEdit = (EditText) view.findViewById(com.satisfied.content.pe.R.id.height);
        heightEdit.setText("" + h);
        ViewUtils.setupEditText(heightEdit);
        TextInputLayout widthInput= (TextInputLayout) view.findViewById(com.satisfied.content.pe.R.id.width_input);
        widthInput.setHint(ResourceUtil.getString(context, 100));
        TextInputLayout heightInput = (TextInputLayout) view.findViewById(com.satisfied.content.pe.R.id.height_input);
        heightInput.setHint(ResourceUtil.getString(context, 101));
        final CheckBox keepRatioCheck = (CheckBox) view.findViewById(com.satisfied.content.pe.R.id.keep_aspect_ratio);
        keepRatioCheck.setChecked(true);

        TextView error = (TextView) view.findViewById(com.satisfied.content.pe.R.id.error);
        error.setVisibility(View.INVISIBLE);
        ImageButton presetSize = (ImageButton) view.findViewById(com.satisfied.content.pe.R.id.size_preset);
        presetSize.setImageDrawable(ResourceUtil.getDrawable(context, com.satisfied.content.pe.R.drawable.ic_preset));
        ImageButton moreSize = (ImageButton) view.findViewById(com.satisfied.content.pe.R.id.size_more);
        moreSize.setImageDrawable(ResourceUtil.getDrawable(context, com.satisfied.content.pe.R.drawable.ic_plus));

        // Mutable state shared by every listener below: width, height, and 1 for keep-ratio, which
        // is on because the box was just checked.
        final int[] priorSize = { currentSize[0],  currentSize[1], keepRatioCheck.isChecked() ? 1 : 0};

        widthEdit.addTextChangedListener(new ResizeWidthTextWatcher(this, widthEdit, priorSize, heightEdit, error));
        heightEdit.addTextChangedListener(new ResizeHeightTextWatcher(this, heightEdit, priorSize, widthEdit, error));
        keepRatioCheck.setOnClickListener(new ResizeKeepRatioClickListener(this, priorSize, keepRatioCheck, heightEdit));
        presetSize.setOnClickListener(new ResizePresetSizeClickListener(this, widthEdit, heightEdit, context, priorSize, keepRatioCheck));
        moreSize.setOnClickListener(new ResizeMoreSizeClickListener(this, context, widthEdit, heightEdit, priorSize, keepRatioCheck));

        // quick size from history
        LinearLayout.LayoutParams historyButtonParams = new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout layout = view.findViewById(com.satisfied.content.pe.R.id.history_size);
        // History sizes are shown as stored; only entries with fewer than two comma fields are
        // skipped, and the text is not parsed here.
        List<PresetStore.Entry> sizes = PresetStore.getInstance().getList("Resize.ManualSize");
        for (PresetStore.Entry entry : sizes) {
            String[] s = entry.value.split(",");
            if (s.length < 2)
                continue;
            Button b = new Button(context);
            b.setText(s[0] + " x " + s[1]);
            b.setOnClickListener(new ResizeHistorySizeClickListener(this, priorSize, keepRatioCheck, s, widthEdit,
                heightEdit));
            layout.addView(b, historyButtonParams);
        }

        final TextView percentText = (TextView) view.findViewById(com.satisfied.content.pe.R.id.ratio_text);
        final LSlider percentSlider = (LSlider) view.findViewById(com.satisfied.content.pe.R.id.ratio_slider);
        // Mirrors the toolbar slider range, which setImageSize sets to 10..100 or 10..200.
        percentSlider.setRange(scaleSlider.getMin(), scaleSlider.getMax());
        percentSlider.setProgress(percent);
        percentSlider.setOnSliderChangeListener(new ResizeRatioSliderListener(this, percentText));
        // Read back from the slider so that the label and ratioSize use the value the slider
        // holds, not the raw computed percent.
        percent = percentSlider.getProgress();
        getImageView().computeScaledSize(percent, ratioSize);
        percentText.setText(percent + "% - " + ratioSize[0] + " x " + ratioSize[1]);
        final LRangeButton rangeButton = (LRangeButton) view.findViewById(
            com.satisfied.content.pe.R.id.ratio_button);
        rangeButton.setIncDecAlwaysVisible(true);
        rangeButton.setSlider(percentSlider);

        // quick scale from history
        layout = view.findViewById(com.satisfied.content.pe.R.id.history_ratio);
        List<PresetStore.Entry> ratios = PresetStore.getInstance().getList("Resize.ManualRatio");
        for (PresetStore.Entry entry : ratios) {
            int n = 0;
            try {
                n = Integer.parseInt(entry.value);
            } catch (Exception ignored) {
            }
            // Only history ratios from 1 to 200 percent get a button; text that fails to parse
            // stays 0 and is dropped.
            if (n <= 0 || n > 200)
                continue;
            Button b = new Button(context);
            b.setText(n + "%");
            b.setOnClickListener(new ResizeHistoryRatioClickListener(this, percentSlider, n));
            layout.addView(b, historyButtonParams);
        }
        tabBar.addTabChangeListener(new ResizeTabChangeListener(this, view));

        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setButton(2, ResourceUtil.getString(context, 50));
        dialog.setButton(0, ResourceUtil.getString(context, 52));
        // The click handler receives both history lists, so it can work with the size and ratio
        // histories shown in the dialog.
        dialog.setOnClickListener(new ResizeManualDialogClickListener(this, tabBar, percentSlider, ratios, widthEdit, heightEdit, error, sizes));
        dialog.setOnDismissListener(new ResizeManualDialogDismissListener(this, tabBar));
        dialog.setContentView(view);
        dialog.setFocusMode(0);
        dialog.show();
    }

    /**
     * Offers two interpolation choices; choice 0 is preselected only when the current
     * interpolation is 0.
     */
    final void showInterpolationDialog() {
        Context context = getContext();
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setTitle(ResourceUtil.getString(context, 647), null);
        dialog.setButton(2, ResourceUtil.getString(context, 50));
        ArrayList<AlertDialogBuilder.ListItem> listItems = new ArrayList<>();
        listItems.add(new AlertDialogBuilder.ListItem(
            ResourceUtil.getString(context, 648), ResourceUtil.getString(context, 649)));
        listItems.add(new AlertDialogBuilder.ListItem(
            ResourceUtil.getString(context, 650), ResourceUtil.getString(context, 651)));
        dialog.setSingleChoiceItems(listItems, getImageView().getResizeInterpolation() == 0 ? 0 : 1);
        dialog.setOnClickListener(new ResizeInterpolationClickListener(this));
        dialog.setOnDismissListener(new ResizeInterpolationDismissListener(this));
        dialog.show();
    }

    /**
     * Picks the layout mode from orientation and screen width, then moves the edit and option
     * buttons between rows.
     */
    @Override
    public void onLayoutChanged(boolean landscape) {
        super.onLayoutChanged(landscape);

        int newMode;
        if (landscape) {
            int w = DisplayUtil.getScreenWidthDp(getContext());
            // For example, a landscape width of 720 dp gives mode 1 with seven quick sizes, while
            // 480 dp gives mode 0 with five.
            if (w < 600) {
                newMode = 0;
            } else {
                newMode = 1;
            }
        } else {
            newMode = 2;
        }
        // The quick sizes are rebuilt only when the mode changes, because their count and
        // placeholders depend on it.
        if (layoutMode != newMode) {
            layoutMode = newMode;
            updateQuickSizes();
        }

        // These views are detached first, because Android refuses to add a view that already has a
        // parent.
        ViewUtils.removeFromParent(bottomRow);
        ViewUtils.removeFromParent(editButton);
        ViewUtils.removeFromParent(optionButton);
        if (landscape) {
            // In landscape, edit and option sit at both ends of the single horizontal row, around
            // the slider.
            toolbarRow.addView(editButton, 0);
            toolbarRow.addView(optionButton, toolbarRow.getChildCount());
            toolbarRow.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            // In portrait, they go into bottomRow around its spacer, and that row is stacked above
            // the slider in a vertical toolbarRow.
            bottomRow.addView(editButton, 0);
            bottomRow.addView(optionButton, bottomRow.getChildCount());
            toolbarRow.addView(bottomRow, 0, bottomRowParams);
            toolbarRow.setOrientation(LinearLayout.VERTICAL);
        }
        int n = ResourceUtil.getDimension(getContext(), com.satisfied.content.pe.R.dimen.tab_bottom_row_spacing_landscape);
        // The vertical padding applies only in portrait, where the slider sits on its own line.
        scaleSlider.setPadding(0, landscape ? 0 : n, 0, landscape ? 0 : n);
        quickSizeBar.setLandscape(landscape);
    }

    @Override
    public boolean allowsBack() {
        // Back navigation is blocked while the panel reports busy.
        return !isBusy();
    }

    /**
     * Called once from the constructor; it creates every view and registers for image events.
     */
    private void buildToolbar(Context context) {
        addActionButton(com.satisfied.content.pe.R.drawable.ic_menu_apply, ResourceUtil.getString(context, 52), new ResizeApplyClickListener(this));

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingBottom = ResourceUtil.getDimension(context, com.satisfied.content.pe.R.dimen.tab_bottom_row_padding_bottom);
        ColorStateList tint = ResourceUtil.getTintList(context);

        toolbarRow = new LinearLayout(context);
        toolbarRow.setOrientation(LinearLayout.HORIZONTAL);
        toolbarRow.setGravity(Gravity.CENTER_VERTICAL);
        toolbarRow.setPadding(0, 0, 0, paddingBottom);
        getContentLayout().addView(toolbarRow, rowParams);

        bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        // A local spacer with weight 1 pushes the option button to the far end of bottomRow; it is
        // separate from the spacer field used in the grid.
        Space spacer = new Space(context);
        bottomRow.addView(spacer, new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        bottomRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        editButton = new ImageButton(context);
        editButton.setMinimumWidth(ResourceUtil.dpToPx(context, 48));
        editButton.setImageDrawable(ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.ic_edit, tint));
        editButton.setOnClickListener(new ResizeEditClickListener(this));

        optionButton = new ImageButton(context);
        optionButton.setMinimumWidth(ResourceUtil.dpToPx(context, 48));
        optionButton.setImageDrawable(ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.ic_option, tint));
        optionButton.setOnClickListener(new ResizeOptionClickListener(this));

        scaleSlider = new LSlider(context);
        // The range starts empty and is set once an image size arrives in setImageSize.
        scaleSlider.setRange(0, 0);
        scaleSlider.setProgress(0);
        scaleSlider.setOnSliderChangeListener(new ResizeScaleSliderListener(this));
        toolbarRow.addView(scaleSlider, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        for (int i = 0; i < 7; i++) {
            Button b = new Button(context);
            b.setText("");
            b.setSingleLine(true);
            b.setEllipsize(TextUtils.TruncateAt.END);
            b.setPadding(0, b.getPaddingTop(), 0, b.getPaddingBottom());
            b.setOnClickListener(new ResizeSizeButtonClickListener(this, i));
            sizeButtons[i] = b;
        }

        this.spacer = new Space(context);
        moreButton = new ImageButton(context);
        moreButton.setImageDrawable(ResourceUtil.getTintedDrawable(context, com.satisfied.content.pe.R.drawable.ic_more, tint));
        moreButton.setPadding(0, moreButton.getPaddingTop(), 0, moreButton.getPaddingBottom());
        moreButton.setOnClickListener(new ResizeMoreClickListener(this));

        // Starts with no items; updateQuickSizes fills it.
        quickSizeBar = new ToolGrid(context, new View[]{}, 1, 2);
        getContentLayout().addView(quickSizeBar, rowParams);

        // Registers for event types 1, 2, 4 and 20; onImageEvent here handles 1, 4 and 20, and
        // type 2 reaches only the superclass.
        getImageView().addEventListener(getPrefix(), getPanelId(), 1, this);
        getImageView().addEventListener(getPrefix(), getPanelId(), 2, this);
        getImageView().addEventListener(getPrefix(), getPanelId(), 4, this);
        getImageView().addEventListener(getPrefix(), getPanelId(), 20, this);
    }

    /**
     * Resets the sizes and slider for a newly reported image size.
     */
    private void setImageSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;
        maxResizePixels = getImageView().getMaxResizePixels();
        currentSize[0] = width;
        currentSize[1] = height;
        // At least 1, so the division below cannot divide by zero for an empty image.
        long pixels = Math.max((long)width * height, 1L);
        int enlarge;
        // Enlarging to 200% is offered only when the ceiling is over five times the current pixel
        // count: 1000 x 1000 with a ceiling of 10,000,000 gives a ratio of 10, so the target is
        // 2000 x 2000 and the slider runs 10..200.
        if (pixels > 0 && (float)maxResizePixels / pixels > 5.0f) {
            targetWidth = width * 2;
            targetHeight = height * 2;
            enlarge = 200;
        } else {
            targetWidth = width;
            targetHeight = height;
            enlarge = 100;
        }
        editButton.setEnabled(width > 0 && height > 0);
        // The more button works only when at least one size preset is saved.
        moreButton.setEnabled(PresetStore.getInstance().getListSize("Resize.Size") > 0);
        scaleSlider.setRange(10, enlarge);
        scaleSlider.setProgress(100);
    }

    /**
     * Returns true and hides the text when w x h fits the limits; otherwise it shows the clamped
     * size that would result and returns false.
     */
    boolean showEstimatedSize(TextView textView, int w, int h) {
        if (w < 1 || h < 1) {
            // A missing or non-positive dimension falls back to the square whose area equals the
            // pixel ceiling.
            w = h = (int) Math.sqrt(maxResizePixels);
        } else if (w > 30000) {
            w = 30000;
            h = (int) (maxResizePixels / w);
        } else if (h > 30000) {
            h = 30000;
            w = (int) (maxResizePixels / h);
        } else if ((long)w * h > maxResizePixels) {
            // Example: 20000 x 20000 with a ceiling of 100,000,000 keeps w and cuts h to 5000.
            h = (int) (maxResizePixels / w);
        } else {
            textView.setVisibility(View.INVISIBLE);
            return true;
        }
        // A second clamp is needed because a dimension derived from the ceiling can still pass
        // 30000, e.g. a ceiling of 1,500,000,000 divided by 30000 gives 50000.
        w = Math.min(w, 30000);
        h = Math.min(h, 30000);
        String text = ResourceUtil.getString(textView.getContext(), 197) + ": " +
            ImageSizeFormat.formatSize(getContext(), 1f, 1f, w, h, 0);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onImageEvent(ImageEvent e) {
        super.onImageEvent(e);

        switch (e.type) {
        // The first event sets the title and resize mode and restores the saved interpolation,
        // then falls through to the same size setup as event 4.
        case 1:
            setActionState(false, false);
            setTitleText(ResourceUtil.getString(getContext(), 646),
                getImageView().getImageInfo().getName());
            getImageView().setResizeMode(1);
            // The saved interpolation is read from "Resize.Interpolation", defaulting to
            // interpolation 1.
            String ip = PresetStore.getInstance().getString(getPrefix() + ".Interpolation",
                ImageBitmap.interpolationToString(1));
            getImageView().setResizeInterpolation(ImageBitmap.interpolationFromString(ip));
            // falls through
        case 4:
            setImageSize(e.width, e.height);
            updateQuickSizes();
            // Apply stays disabled until a size-change event enables it.
            setApplyEnabled(false);
            break;
        case 20: {
            // The event data is read as an int array holding width then height.
            int[] size = (int[]) e.data;
            currentSize[0] = size[0];
            currentSize[1] = size[1];
            setSizeInfo(currentSize[0], currentSize[1], true);
            // Apply is enabled only when the event's extra value is nonzero.
            setApplyEnabled(e.extra != 0);
            break;
        }
        }
    }

    @Override
    public String getPrefix() {
        // Used both as the preference-key prefix and when registering for image events.
        return "Resize";
    }

    @Override
    public int getPanelId() {
        // Passed with the prefix when registering event listeners in buildToolbar.
        return 1024;
    }
}
