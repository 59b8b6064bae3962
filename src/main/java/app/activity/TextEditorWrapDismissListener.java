/*
 * When the wrap-text dialog is dismissed, saves its three settings under keys built from the
 * host's config prefix. It then sets the wrap button's selected state from the wrap check box.
 */
package app.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import common.prefs.PresetStore;
import lib.ui.widget.AlertDialogBuilder;
import lib.ui.widget.ViewUtils;

public class TextEditorWrapDismissListener implements AlertDialogBuilder.OnDismissListener {
	private final TextEditorPanel panel;
	private final CheckBox wrap;
	private final EditText length;
	private final CheckBox breakWord;

	public TextEditorWrapDismissListener(TextEditorPanel panel, CheckBox wrap, EditText length, CheckBox breakWord) {
		this.panel = panel;
		this.wrap = wrap;
		this.length = length;
		this.breakWord = breakWord;
	}

	@Override
	public void onDismiss(AlertDialogBuilder dialog) {
		// The keys are this prefix alone, and the prefix followed by "Length" or "BreakWord".
		String prefix = panel.host.getConfigPrefix() + ".AddText.WrapText";
		PresetStore.getInstance().put(prefix, "" + wrap.isChecked());
		// 24 is the default passed to ViewUtils.getInt. Math.max lifts anything under 1 to 1, so 0
		// or -5 is stored as "1".
		PresetStore.getInstance().put(prefix + "Length", "" + Math.max(1, ViewUtils.getInt(length, 24)));
		PresetStore.getInstance().put(prefix + "BreakWord", "" + breakWord.isChecked());
		panel.wrapButton.setSelected(wrap.isChecked());
	}
}
