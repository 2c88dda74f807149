/*
 * Lists saved face images from a folder on external storage in a grid, with multi-select, delete
 * and a two-panel help overlay. onResume starts a CallbackAsyncTask that gets this activity as its
 * TaskCallback: onTaskWork fills images, and onTaskEnd builds the adapter over that same list. The
 * list is shared by the adapter and by the select-all, delete and back-key code. bottomBarShown
 * becomes true only when the slide-up animation ends, and until then select-all and delete do
 * nothing. Back works through layers: help overlay first, then select mode, then a return to
 * MainActivity.
 */
package com.cyvevex.face360;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvevex.bitmap.ImageCacheParams;
import com.cyvevex.bitmap.ImageFetcher;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.CallbackAsyncTask;
import unnamed.DataParser;
import unnamed.ImageAdapter;
import unnamed.FaceImage;
import unnamed.StorageUtils;
import unnamed.TaskCallback;
import unnamed.TimerIcons;

/**
 * This activity will show the personal images' folder created by camera
 * 
 * 
 */
public class GalleryActivity extends DBFragmentActivity implements
		TimerIcons,  TaskCallback, View.OnClickListener,
		Animation.AnimationListener
 {
	public static final String TAG = GalleryActivity.class.getSimpleName();
	private GridView imageGrid;
	ImageAdapter imageAdapter;
	/**
	 * Null until onTaskWork runs with external storage present; whenever imageAdapter exists, this
	 * list is non-null and non-empty.
	 */
	ArrayList<FaceImage> images = null;
	CallbackAsyncTask imageLoadTask;
	TextView noResultView;
	private ImageFetcher imageFetcher;
	/**
	 * Set in onTaskEnd even when nothing was found, so later resumes do not reload.
	 */
	private boolean imagesLoaded;
	Animation slideUpAnimation;
	boolean bottomBarShown;
	RelativeLayout layoutBottom;
	private Animation slideDownAnimation;
	private RelativeLayout layoutHelp1;
	private RelativeLayout layoutHelp2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gallery);
		noResultView = (TextView) findViewById(R.id.tv_noresult);
		imageGrid = (GridView) findViewById(R.id.list_image);
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		layoutHelp1 = (RelativeLayout)findViewById(R.id.layout_help1);
		layoutHelp2 = (RelativeLayout)findViewById(R.id.layout_help2);
		findViewById(R.id.img2).setOnTouchListener(new GalleryTouchConsumer(this));
		findViewById(R.id.img1).setOnTouchListener(new GalleryTouchConsumer(this));
		ImageCacheParams cacheParams = new ImageCacheParams(
				GalleryActivity.this, "cacheImg");
		cacheParams.setMemCacheSizePercent(0.25f);
		cacheParams.compressQuality = 80;
		// Thumbnails are fetched at 200 by 200, with the launcher icon shown while they load.
		imageFetcher = new ImageFetcher(GalleryActivity.this, 200, 200);
		imageFetcher.setLoadingImage(R.drawable.ic_launcher);
		imageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		slideUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pt_slide_from_bottom_to_top);
		slideDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pt_slide_from_top_to_bottom);
		slideUpAnimation.setAnimationListener(this);
		slideDownAnimation.setAnimationListener(this);
		// The help overlay appears on each visit until the gallery help flag is saved.
		if (!AppPrefs.isGalleryHelpShown(this)) {
			layoutHelp1.setVisibility(View.VISIBLE);
			layoutHelp2.setVisibility(View.GONE);
		}
	}
	

	@Override
	protected void onDestroy() {
		if (imageFetcher != null) {
			imageFetcher.setExitTasksEarly(true);
			imageFetcher.closeCache();
			imageFetcher = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without external storage a toast appears on every resume, but the empty view is shown
		// only if no adapter was set yet, so images loaded earlier stay visible.
		if (!StorageUtils.hasSDCard()) {
			showToast(R.string.info_sdcard_error);
			if (imageGrid.getAdapter() == null) {
				noResultView.setVisibility(View.VISIBLE);
			}
		} else {
			if (!imagesLoaded) {
				imageLoadTask = new CallbackAsyncTask(this);
				imageLoadTask.execute();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Closing the overlay with Back also counts as having seen the help.
			if (layoutHelp1.getVisibility()==View.VISIBLE
					|| layoutHelp2.getVisibility() == View.VISIBLE) {
				AppPrefs.setGalleryHelpShown(this, true);
				layoutHelp1.setVisibility(View.GONE);
				layoutHelp2.setVisibility(View.GONE);
			}else {
				if (imageAdapter != null && imageAdapter.isSelectMode()) {
					imageAdapter.setSelectMode(false);
					// images cannot be null here, because the adapter is created only from a
					// non-empty list.
					for (FaceImage item : images) {
						
						item.setSelected(false);
					}
					((CheckBox) findViewById(R.id.bt_select_all))
							.setChecked(false);
					// bottomBarShown is cleared before the slide-down starts, so select-all and
					// delete stop reacting at once.
					if (bottomBarShown) {
						bottomBarShown = false;
						layoutBottom.startAnimation(slideDownAnimation);
					}

				} else {
					// Unlike the base class, Back here returns to MainActivity rather than asking
					// to quit.
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
			}
			
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onTaskStart() {
		showLoading();
		noResultView.setVisibility(View.GONE);
	}

	@Override
	public void onTaskWork() {
		if (StorageUtils.hasSDCard()) {
			// The folder is the external storage root followed by the dbcamera and final_dbcamera
			// strings, e.g. "/storage/emulated/0/A/B" for the strings "A" and "B".
			images = DataParser.loadFaceImages(
					this,
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/" + getString(R.string.dbcamera) + "/"
							+ getString(R.string.final_dbcamera));
		}
	}

	@Override
	public void onTaskEnd() {
		hideLoading();
		imagesLoaded = true;
		// With no images no adapter is created, so select mode, select-all and delete stay
		// inactive.
		if (images == null || images.size() == 0) {
			noResultView.setVisibility(View.VISIBLE);
		} else {
			CheckBox cb = (CheckBox) findViewById(R.id.bt_select_all);
			imageAdapter = new ImageAdapter(this, images, imageFetcher, cb);
			imageGrid.setAdapter(imageAdapter);
			imageGrid
					.setOnItemLongClickListener(new GalleryLongClickListener(this));
			imageGrid
					.setOnItemClickListener(new GalleryItemClickListener(this));

		}
	}

	/**
	 * Opens the share screen for the given image.
	 */
	void openShareActivity(FaceImage item) {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("imagecamera", item.getImagePath());
		intent.putExtra("dpi", item.getDpi());
		// start_from 2 tells ShareActivity that it was opened from the gallery.
		intent.putExtra("start_from", 2);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_help_gallery:
			layoutHelp1.setVisibility(View.VISIBLE);
			layoutHelp2.setVisibility(View.GONE);
			break;
		case R.id.bt_select_all:
			// Ignored until the bottom bar has finished sliding up.
			if (bottomBarShown) {
				if (imageAdapter != null) {
					boolean checked = ((CheckBox) v).isChecked();
					if (checked) {
						imageAdapter.selectAll();
					} else {
						imageAdapter.clearSelection();
					}
				}
			}
			break;

		case R.id.bt_delete:
			if (bottomBarShown) {
				// With a null or empty list the selection check is skipped and the confirmation
				// still appears.
				if (images != null && images.size() > 0) {
					boolean isSelected = false;
					for (FaceImage image : images) {
						if (image.isSelected()) {
							isSelected = true;
							break;
						}
					}
					if (!isSelected) {
						showToast(R.string.info_no_image_to_delete);
						return;
					}
				}
				// The actual deletion runs in DeleteSelectedAction, passed as the dialog's
				// callback.
				showConfirmDialog(R.string.title_confirm,
						R.string.info_delete_images, R.string.title_ok,
						R.string.title_cancel, new DeleteSelectedAction(
								GalleryActivity.this));
			}
			break;
		case R.id.btn_next_gallery:
			layoutHelp1.setVisibility(View.GONE);
			layoutHelp2.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_back_gallery:
			layoutHelp1.setVisibility(View.VISIBLE);
			layoutHelp2.setVisibility(View.GONE);
			break;
		case R.id.btn_ready_gallery:
			// Dismissing the help with the ready button saves the flag, the same as closing it
			// with Back.
			AppPrefs.setGalleryHelpShown(this, true);
			layoutHelp1.setVisibility(View.GONE);
			layoutHelp2.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Finishing the slide is what flips bottomBarShown, so actions wait until the bar is in
		// place. After sliding down, the bar is removed from the layout.
		if (animation == slideUpAnimation) {
			bottomBarShown = true;
		} else if (animation == slideDownAnimation) {
			bottomBarShown = false;
			layoutBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
