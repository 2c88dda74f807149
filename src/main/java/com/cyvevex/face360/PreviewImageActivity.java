/*
 * Shows a photo that was just taken, with a face overlay, before the user goes on to tune it.
 * Path, face size, top padding, dpi and country come from the intent. The image is decoded once,
 * on the first window focus, when the view has a width, and then the bottom bar slides up. Buttons
 * respond only after that slide finishes. Cancel or Back deletes the file and returns to
 * MainActivity, while apply hands path, dpi and country to TuneImageActivity. A banner ad and
 * analytics tracking follow the activity's lifecycle.
 */
package com.cyvevex.face360;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvevex.face360.view.DBImageView;

import java.io.File;

import unnamed.AppPrefs;
import unnamed.Logger;
import unnamed.AnimationCallback;
import unnamed.StringUtils;
import unnamed.TimerIcons;

public class PreviewImageActivity extends DBFragmentActivity implements
		View.OnClickListener, Animation.AnimationListener, TimerIcons {
	public static final String TAG = PreviewImageActivity.class
			.getSimpleName();
	private Button applyButton;
	private Button cancelButton;
	private DBImageView imageView;
	private ImageView helpImage;
	private Bitmap bitmap;
	private String imagePath;
	private float faceWidth;
	private float faceHeight;
	private int dpi;
	private AdView adView;
	private float paddingTop;
	private boolean layoutShown;
	private RelativeLayout layoutBottom;
	private RelativeLayout layoutHelp;
	private Animation slideUpAnimation;
	/**
	 * False until the slide-up ends and again from the start of a slide-down; it gates every
	 * click, including the tap that closes the help overlay, but not the Back key.
	 */
	private boolean controlsEnabled;
	private Animation slideDownAnimation;
	private AnimationCallback finishListener;
	/**
	 * Not used on this screen; it is passed on to TuneImageActivity.
	 */
	private String country;
	@Override
	public void onClick(View v) {
		if (controlsEnabled) {
			switch (v.getId()) {
			case R.id.btn_help:
				layoutHelp.setVisibility(View.VISIBLE);
				break;

			case R.id.bt_cancel:
				backToMain();
				break;

			case R.id.bt_apply:
				Intent intent = new Intent(PreviewImageActivity.this,
						TuneImageActivity.class);
				intent.putExtra("imagecamera", imagePath);
				intent.putExtra("dpi", dpi);
				intent.putExtra("country", country);
				startActivity(intent);
				finish();
				break;

			case R.id.img_help:
				AppPrefs.setPreviewHelpShown(PreviewImageActivity.this, true);
				layoutHelp.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * The banner is added to layout_ad and loads at once; onDestroy destroys it.
	 */
	private void setupAdView() {
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_ad);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void backToMain() {
		deleteImageFile();
		startActivity(new Intent(PreviewImageActivity.this, MainActivity.class));
		finish();
	}

	/**
	 * Does nothing when the path is empty or the file is absent; the debug log line is written
	 * after delete() whatever it returns.
	 */
	private void deleteImageFile() {
		if (!StringUtils.isEmpty(imagePath)) {
			File file = new File(imagePath);
			if (file.exists()) {
				try {
					file.delete();
					Logger.logDebug(TAG,
							"-------------->finish delete file path="
									+ imagePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_result_photo_camera);
		Intent intent = getIntent();
		// Missing extras leave face size and padding at 0 and dpi at 300.
		if (intent != null) {
			imagePath = intent.getStringExtra("imagecamera");
			paddingTop = intent.getFloatExtra("paddingtop",
					0);
			faceWidth = intent
					.getFloatExtra("facewidth", 0);
			faceHeight = intent.getFloatExtra("faceheight",
					0);
			dpi = intent.getIntExtra("dpi", 300);
			country = intent.getStringExtra("country");
		}
		applyButton = (Button) findViewById(R.id.bt_apply);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		imageView = (DBImageView) findViewById(R.id.img_view);
		helpImage = (ImageView) findViewById(R.id.img_help);
		layoutHelp = (RelativeLayout) findViewById(R.id.layout_help);
		cancelButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		helpImage.setOnClickListener(this);
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		slideUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pt_slide_from_bottom_to_top);
		slideDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pt_slide_from_top_to_bottom);
		slideUpAnimation.setAnimationListener(this);
		slideDownAnimation.setAnimationListener(this);
		findViewById(R.id.img_bg).setOnTouchListener(
				new PreviewTouchListener(
						this));
		if (!AppPrefs.isPreviewHelpShown(this)) {
			layoutHelp.setVisibility(View.VISIBLE);
		}
		setupAdView();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		imageView.recycleBitmaps();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * layoutShown makes this a one-time step. It waits for focus because loadPreviewImage needs
	 * imageView.getWidth(), which is 0 before layout.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!layoutShown) {
			layoutShown = true;
			loadPreviewImage();
			layoutBottom.setVisibility(View.VISIBLE);
			layoutBottom.startAnimation(slideUpAnimation);
		}
	}

	/**
	 * Large images (dpi above 300) on screens up to 720 wide are decoded at half size. Face size
	 * and padding are divided by the same factor, so the overlay matches the smaller bitmap. A
	 * path that is set but does not point to a file, or a null decode, does nothing.
	 */
	private void loadPreviewImage() {
		if (!StringUtils.isEmpty(imagePath)) {
			File file = new File(imagePath);
			if (file.exists() && file.isFile()) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					if (dpi > 300 && getScreenWidth() <= 720) {
						options.inSampleSize = 2;
					}
					bitmap = BitmapFactory.decodeFile(imagePath, options);
					if (bitmap != null) {
						// Worked example: view width 1080 on a 1080 screen with a 2480-wide bitmap
						// gives (1080-200)/2480 ≈ 0.355; view width 720 on a 720 screen with a
						// 400-wide bitmap gives 520/400 = 1.3, which is clamped to 1.
						float size = 200;
						if (getScreenWidth() < 720) {
							size = 100;
						}
						// size is a float, so this division keeps its fraction instead of
						// truncating.
						float dim = (imageView.getWidth() - size)
								/ bitmap.getWidth();
						if (dim > 1 && getScreenWidth() <= 720) {
							dim = 1;
						}
						imageView.setImageWithOverlay(bitmap, faceWidth
								/ options.inSampleSize, faceHeight
								/ options.inSampleSize, paddingTop
								/ options.inSampleSize, dim);

					}
				} catch (Exception e) {
					// A decode failure discards the photo and returns to MainActivity, after a
					// toast.
					e.printStackTrace();
					showToast(R.string.info_taking_picture_error);
					backToMain();
				}
			}
		} else {
			showToast(R.string.info_taking_picture_error);
			backToMain();

		}
	}

	/**
	 * Back closes the help overlay and records it as seen; otherwise it discards the photo and
	 * returns to MainActivity instead of showing the quit dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layoutHelp.getVisibility() == View.VISIBLE) {
				AppPrefs.setPreviewHelpShown(this, true);
				layoutHelp.setVisibility(View.GONE);
			} else {
				backToMain();
			}

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * After the slide-down, the bar is removed from the layout and finishListener, if set, is
	 * called.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == slideUpAnimation) {
			controlsEnabled = true;
		} else if (animation == slideDownAnimation) {
			controlsEnabled = false;
			layoutBottom.setVisibility(View.GONE);
			if (finishListener != null) {
				finishListener.onDone();
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Controls are turned off as soon as the slide-down begins, so taps during the slide are
	 * ignored.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		if (animation == slideDownAnimation) {
			controlsEnabled = false;
		}
	}

	

}
