/*
 * Screen for loading an image into a CropImageView and saving the result. The image comes from the
 * photo picker or, unless BuildFlags.restricted is set, the file browser. A mode button cycles the
 * crop view's mode, and its label comes from getModeText. The save button is enabled through
 * onCropStateChanged, and that same enabled state decides whether pressing back shows an exit
 * confirmation instead of leaving.
 */
package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.satisfied.content.pe.R;

import java.util.List;

import ad.view.AdBannerView;
import app.activity.widget.ExitConfirmDialog;
import core.util.BuildFlags;
import app.pattern.ResourceUtil;

public class ToolCropPuzzleActivity extends BaseActivity implements CropImageView.CropViewListener {
	private AdBannerView adBanner;
	CropImageView cropView;
	private LinearLayout buttonBar;
	private ImageButton saveButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout layout = getContentLayout();
		
		setTitleText(ResourceUtil.getString(this, 269));
		
		
		cropView = new CropImageView(this, this);
		// Caps the crop view at one eighth of ImageUtil's pixel limit; for example, a limit of
		// 16,000,000 becomes 2,000,000.
		cropView.setMaxPixels(ImageUtil.getMaxImagePixels(this)/8L);
		layout.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		buttonBar = new LinearLayout(this);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(buttonBar);

		// One shared weighted LayoutParams gives each of the three or four buttons an equal share
		// of the bar.
		LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

		final ImageButton photoButton = new ImageButton(this);
		photoButton.setImageDrawable(ResourceUtil.getDrawable(this, R.drawable.ic_photos));
		photoButton.setOnClickListener(new PhotoPickClickListener(this));
		buttonBar.addView(photoButton, buttonLp);

		if (!BuildFlags.restricted) {
			final ImageButton fileButton = new ImageButton(this);
			fileButton.setImageDrawable(ResourceUtil.getDrawable(this, R.drawable.ic_file_browser));
			fileButton.setOnClickListener(new FileBrowserClickListener(this));
			buttonBar.addView(fileButton, buttonLp);
		}

		final Button modeButton = new Button(this);
		modeButton.setSingleLine(true);
		modeButton.setOnClickListener(new ModeClickListener(this, modeButton));
		modeButton.setText(cropView.getModeText());
		buttonBar.addView(modeButton, buttonLp);
		
		saveButton = new ImageButton(this);
		saveButton.setImageDrawable(ResourceUtil.getIcon(this, R.drawable.ic_save));
		// Stays disabled until the crop view reports that it can serialize a bitmap.
		saveButton.setEnabled(false);
		saveButton.setOnClickListener(new SaveClickListener(this));
		buttonBar.addView(saveButton, buttonLp);
		adBanner = new AdBannerView(this);
		layout.addView(adBanner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// A null URI leaves the current image unchanged; only a non-null result reloads the crop
		// view.
		final Uri uri = ActivityResults.getResultUri(5000, requestCode, resultCode, resultData, "Tool.CropPuzzle");
		if(null!=uri){
			cropView.loadImage(uri);
		}
	}
	private boolean confirmExit() {
		// An enabled save button means there is a result that could be lost, so a confirmation
		// dialog opens and true stops the default back handling.
		if(saveButton.isEnabled()) {
			ExitConfirmDialog.show(this, ResourceUtil.getString(this, 269), false, new PickResultCallback(this),"Tool.CropPuzzle");
			return true;
		}
		return  false;
	}
	@Override
	public void onBackPressed() {
		if(!confirmExit()) {
			super.onBackPressed();
		}
	}
	@Override public void onCropStateChanged(final boolean canSerializeBitmap) { // CropViewListener
		saveButton.setEnabled(canSerializeBitmap);
	}
	@Override public boolean selectDrawerItem(final int itemId){
		return ToolMenu.selectDrawerItem(this, itemId);
	}
	@Override public List<DrawerItem> getDrawerItems() {
		return ToolMenu.getDrawerItems(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		selectStartDrawerItem();
		adBanner.resume();
	}
	@Override protected void onPause(){
		adBanner.pause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the crop view's resources before the banner and the superclass are torn down.
		cropView.release();
		adBanner.destroy();
		super.onDestroy();
	}
}
