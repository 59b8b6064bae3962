/*
 * Shows a grid of tool tiles, and tapping a tile opens the matching tool screen. createToolItem
 * builds each tile and gives ToolClickListener a position; openTool maps that position to an
 * activity, so the positions in createToolGrid and the branches in openTool must agree.
 * refreshLayout resizes tile images when the orientation changes and updates the grid's landscape
 * flag; it runs at creation and on each layout refresh. The ad banner is resumed, paused and
 * destroyed along with the activity lifecycle.
 */
package app.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.satisfied.content.pe.R;

import java.util.ArrayList;
import java.util.List;

import ad.view.AdBannerView;
import app.activity.widget.ToolGrid;
import core.util.DisplayUtil;
import app.pattern.ResourceUtil;

public class ToolActivity extends BaseActivity {
	private AdBannerView adBanner;
	private ToolGrid toolGrid;
	/**
	 * -1 means no orientation has been applied yet; refreshLayout compares against it to decide
	 * whether the tile images need resizing.
	 */
	private int lastOrientation = -1;

	@Override protected boolean isMainActivity(){ return false; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout layout = getContentLayout();
		
		setTitleText(ResourceUtil.getString(this, 211));

		// Zero height with weight 1 lets the grid fill the space left above the banner added next.
		layout.addView(createToolGrid(),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1.0f));

		adBanner = new AdBannerView(this);
		layout.addView(adBanner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// This has to come after createToolGrid, because refreshLayout reads toolGrid.
		refreshLayout();
	}
	private View createToolGrid() {
		ArrayList<View> viewList = new ArrayList<View>();
		// The second argument is a string id passed to ResourceUtil.getString; the third is the
		// position that openTool switches on.
		viewList.add(createToolItem(R.drawable.tool_crop_puzzle, 269, 0));
		viewList.add(createToolItem(R.drawable.tool_zip, 271, 1));
		viewList.add(createToolItem(R.drawable.tool_pdf, 277, 2));
		viewList.add(createToolItem(R.drawable.tool_gif, 290, 3));
		viewList.add(createToolItem(R.drawable.tool_web, 289, 4));
		viewList.add(createToolItem(R.drawable.tool_video, 294, 5));
		// On releases before Lollipop only positions 0 to 5 exist, so openTool's last branch is
		// never reached there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			viewList.add(createToolItem(R.drawable.tool_pdf_capture, 296, 6));
		}
		toolGrid = new ToolGrid(this, viewList, 3, 3);
		return toolGrid;
	}
	/**
	 * Any position outside 0 to 6 does nothing.
	 */
	final void openTool(int pos) {
		if(pos == 0) {
			Intent intent = new Intent(this, ToolCropPuzzleActivity.class);
			this.startActivity(intent);
		} else if(pos == 1) {
			Intent intent = new Intent(this, ToolZipActivity.class);
			this.startActivity(intent);
		} else if(pos == 2) {
			Intent intent = new Intent(this, ToolPdfActivity.class);
			this.startActivity(intent);
		} else if(pos == 3) {
			Intent intent = new Intent(this, ToolGifActivity.class);
			this.startActivity(intent);
		} else if(pos == 4) {
			Intent intent = new Intent(this, ToolWebCaptureActivity.class);
			this.startActivity(intent);
		} else if(pos == 5) {
			Intent intent = new Intent(this, ToolVideoCaptureActivity.class);
			this.startActivity(intent);
		} else if(pos == 6) {
			Intent intent = new Intent(this, ToolPdfCaptureActivity.class);
			this.startActivity(intent);
		}
	}
	private View createToolItem(int drawableId, int titleId, int pos) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		LayoutInflater inflater = LayoutInflater.from(this);
		View tileView = inflater.inflate(R.layout.tile, null);
		// The wrapper layout gets the click listener, so the tile copies its pressed state; this
		// lets the colour state list tint the icon and title on touch.
		tileView.setDuplicateParentStateEnabled(true);
		layout.addView(tileView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ColorStateList colorStateList = ResourceUtil.getColorStateList(this, R.attr.myListActionColor);
		ImageView imageView = (ImageView)tileView.findViewById(R.id.image_view);
		Drawable icon = ResourceUtil.getTintedDrawable(this, drawableId, colorStateList);
		imageView.setImageDrawable(icon);

		TextView textView = (TextView)tileView.findViewById(R.id.text_view);
		textView.setText(ResourceUtil.getString(this, titleId));
		textView.setTextColor(colorStateList);

		layout.setOnClickListener(new ToolClickListener(this, pos));
		return layout;
	}

	@Override
	public void onLayoutRefresh() {
		super.onLayoutRefresh();
		refreshLayout();
	}
	
	private void refreshLayout() {
		int currentOrientation = DisplayUtil.getOrientation(this);
		// Resizing happens only when the orientation changes, and images already at the target
		// size are skipped.
		if(currentOrientation != lastOrientation){
			lastOrientation = currentOrientation;
			int rectWidth = ResourceUtil.getDimension(this, R.dimen.tile_image_width);
			int rectHeight = ResourceUtil.getDimension(this, R.dimen.tile_image_height);
			for (View view : toolGrid.getViews()) {
				View imageView = view.findViewById(R.id.image_view);
				if (imageView == null) {
					continue;
				}

				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				if (params == null) {
					continue;
				}

				if (params.width == rectWidth &&
						params.height == rectHeight) {
					continue;
				}

				params.width = rectWidth;
				params.height = rectHeight;

				imageView.setLayoutParams(params);
			}
		}
		// The landscape flag is set on every refresh, even when the orientation is unchanged.
		toolGrid.setLandscape(this.isLandscape());
	}

	@Override public List<DrawerItem> getDrawerItems() {
		return ToolMenu.getDrawerItems(this);
	}
	@Override public boolean selectDrawerItem(final int itemId){
		return ToolMenu.selectDrawerItem(this, itemId);
	}
	@Override
	protected void onResume() {
		super.onResume();
		selectStartDrawerItem();
		adBanner.resume();
	}
	@Override protected void onPause(){
		// The banner is paused before, and destroyed before, the superclass handling.
		adBanner.pause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		adBanner.destroy();
		super.onDestroy();
	}
}
