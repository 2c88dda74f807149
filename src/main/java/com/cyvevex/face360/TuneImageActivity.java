/*
 * Shows the image named by the incoming intent and lets the user shift brightness, contrast, hue
 * and saturation through DBControlEffectView, whose changes arrive in onOffsetChanged and rebuild
 * one ColorMatrixColorFilter for the image view. The activity is also the save task's callback:
 * onTaskWork renders the bitmap through that matrix into JPEG files and stores the path in
 * savedPath, and onTaskEnd reads savedPath to go on to ShareActivity or back to MainActivity.
 * Clicks are ignored until the bottom panel has slid in, and leaving by cancel, back or a finished
 * save deletes the input file.
 */
package com.cyvevex.face360;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvevex.face360.view.DBButton;
import com.cyvevex.face360.view.DBControlEffectView;
import com.cyvevex.face360.view.DBImageView;
import com.cyvevex.face360.view.OffsetListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppPrefs;
import unnamed.BrightnessFilter;
import unnamed.ContrastFilter;
import unnamed.FilterChain;
import unnamed.HueFilter;
import unnamed.Logger;
import unnamed.SaturationFilter;
import unnamed.StorageUtils;
import unnamed.StringUtils;
import unnamed.CallbackAsyncTask;
import unnamed.TaskCallback;

/**
 * Screen that tunes brightness, contrast, hue and saturation of the image named by the
 * "imagecamera" extra. It also serves as the TaskCallback for saving the result and then hands
 * the saved file to ShareActivity.
 */
public class TuneImageActivity extends DBFragmentActivity implements
		View.OnClickListener, Animation.AnimationListener, OffsetListener, TaskCallback
{
	public static final String TAG = TuneImageActivity.class.getSimpleName();
	private DBControlEffectView effectView;
	private DBImageView imageView;
	private ImageView helpImageView;
	private String imagePath;
	private String country;
	private Button cancelButton;
	private Button applyButton;
	private Button helpButton;
	private TextView paramsBottomText;
	/**
	 * Transient label repeating the latest adjustment; showParamText makes it visible and
	 * onAnimationEnd hides it when fadeOutAnimation ends.
	 */
	TextView paramsTopText;
	private DBButton compareButton;
	private RelativeLayout helpLayout;
	private AdView adView;
	private RelativeLayout bottomLayout;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	AlphaAnimation fadeOutAnimation;
	/**
	 * Carries the delayed StartAnimationRunnable; emptied in showParamText before each post and in
	 * onDestroy.
	 */
	private Handler handler = new Handler();
	/**
	 * Gates onClick: set true when slideInAnimation ends and false when slideOutAnimation starts.
	 */
	private boolean controlsEnabled;
	/**
	 * Lets only the first onWindowFocusChanged load the image and start the panel animation.
	 */
	private boolean initialized;
	/**
	 * Decoded image owned by this activity; saveImage may swap it for a full-size decode and
	 * onDestroy recycles it.
	 */
	private Bitmap bitmap;
	private BrightnessFilter brightnessAdjuster;
	private ContrastFilter contrastAdjuster;
	private SaturationFilter saturationAdjuster;
	private HueFilter hueAdjuster;
	private FilterChain filterManager;
	private CallbackAsyncTask saveTask;
	/**
	 * Written by onTaskWork and read by onTaskEnd, so onTaskWork must run first; null means the
	 * save produced no file.
	 */
	private String savedPath;
	/**
	 * Defaults to 300; values above 300 change decoding and exactly 300 adds the four-up sheet on
	 * save.
	 */
	private int dpi;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tune_image);
		Intent extras = getIntent();
		if (extras != null)
		{
			imagePath = extras.getStringExtra("imagecamera");
			// A missing "dpi" extra gives 300, a missing "country" gives null.
			dpi = extras.getIntExtra("dpi", 300);
			country=extras.getStringExtra("country");
		}
		imageView = (DBImageView) findViewById(R.id.imageView1);
		helpImageView = (ImageView) findViewById(R.id.img_help);
		helpLayout = (RelativeLayout) findViewById(R.id.layout_help);
		effectView = (DBControlEffectView) findViewById(R.id.dBControlEffectView1);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		applyButton = (Button) findViewById(R.id.bt_apply);
		helpButton = (Button) findViewById(R.id.bt_help);
		compareButton = (DBButton) findViewById(R.id.bt_compare);
		compareButton.setLongPress(true);

		paramsBottomText = (TextView) findViewById(R.id.tv_params_bottom);
		paramsTopText = (TextView) findViewById(R.id.tv_params_top);
		paramsTopText.setVisibility(View.INVISIBLE);

		// Set up the effect adjustments
		this.brightnessAdjuster = new BrightnessFilter();
		this.contrastAdjuster = new ContrastFilter();
		this.saturationAdjuster = new SaturationFilter();
		this.hueAdjuster = new HueFilter();

		// Initialize the filter manager
		this.filterManager = new FilterChain();
		// Filters join the chain in this order: brightness, contrast, hue, saturation;
		// updateFilter and saveImage read the chain's color matrix.
		this.filterManager.addFilter(this.brightnessAdjuster);
		this.filterManager.addFilter(this.contrastAdjuster);
		this.filterManager.addFilter(this.hueAdjuster);
		this.filterManager.addFilter(this.saturationAdjuster);

		// Changes come back through onOffsetChanged, which handles tabs 1 to 4 and ignores others.
		effectView.setOnChangeEffectListener(this);

		applyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		helpImageView.setOnClickListener(this);
		String format = String.format("BRIGHTNESS: %1$s", "0");
		paramsBottomText.setText(format);

		// Load animations
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);

		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pt_slide_from_bottom_to_top);
		slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pt_slide_from_top_to_bottom);

		// One listener serves all three animations; onAnimationEnd and onAnimationStart tell them
		// apart by identity.
		slideInAnimation.setAnimationListener(this);
		slideOutAnimation.setAnimationListener(this);

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(300);
		fadeOutAnimation.setAnimationListener(this);
		compareButton.setOnDBButtonListener(new CompareButtonListener(this));
		findViewById(R.id.img_bg).setOnTouchListener(
				new ConsumeTouchListener(this));
		// The help overlay opens by itself until it is dismissed by tapping img_help, which stores
		// the flag.
		if (!AppPrefs.isTuneHelpShown(this))
		{
			helpLayout.setVisibility(View.VISIBLE);
		}
		loadAd();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Deferred to the first focus change, whatever hasFocus is, so imageView has been laid out
		// and getWidth() in loadImage returns its real width rather than 0.
		if (!initialized)
		{
			initialized = true;
			loadImage();
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.startAnimation(slideInAnimation);
		}
	}

	private void loadAd()
	{
		// Create a banner ad
		adView = new AdView(this);
		String adUnitId = "YOUR_AD_UNIT_ID";
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.BANNER);
		RelativeLayout layoutAd = (RelativeLayout) findViewById(R.id.layout_ad);

		layoutAd.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading the banner.
		adView.loadAd(adRequest);
	}

	/**
	 * Returns without a bitmap when the path is empty or not a regular file; the view is then left
	 * empty and bitmap stays null.
	 */
	private void loadImage()
	{
		if (StringUtils.isEmpty(imagePath))
		{
			return;
		}
		File file = new File(imagePath);
		if (!file.exists() || !file.isFile())
		{
			return;
		}
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// Above 300 dpi on screens up to 720 wide, decoding keeps every second pixel per side,
			// e.g. 2400x3000 becomes 1200x1500.
			if (dpi > 300)
			{
				if (getScreenWidth() <= 720)
				{
					options.inSampleSize = 2;
				}
			}
			bitmap = BitmapFactory.decodeFile(imagePath, options);
			if (bitmap != null)
			{
				// Horizontal room left around the image: 100 below a screen width of 720, 200 from
				// 720 up.
				float padding;
				if (getScreenWidth() < 720)
				{
					padding = 100;
				}
				else
				{
					padding = 200;
				}
				// padding is float, so the division is floating point: a 1080-wide view with
				// padding 200 and a 600-wide bitmap gives 880 / 600 = 1.47.
				float scaleSize = (imageView.getWidth() - padding)
						/ bitmap.getWidth();
				// Upscaling is kept only on screens wider than 720; at 720 or less the scale is
				// capped at 1.
				if (scaleSize > 1)
				{
					if (getScreenWidth() <= 720)
					{
						scaleSize = 1;
					}
				}
				imageView.setImageBitmap(bitmap, scaleSize);
			}
		}
		catch (Exception e)
		{
			// Decode failures are only printed, leaving the view empty.
			e.printStackTrace();
		}
	}

	@Override
	public void onAnimationEnd(Animation anim)
	{
		if (anim == slideInAnimation)
		{
			controlsEnabled = true;
		}
		else if (anim == slideOutAnimation)
		{
			controlsEnabled = false;
			bottomLayout.setVisibility(View.GONE);
		}
		else if (anim == this.fadeOutAnimation)
		{
			paramsTopText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation anim)
	{
		if (anim == slideOutAnimation)
		{
			controlsEnabled = false;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Every click, including help, is dropped while controlsEnabled is false.
		if (!controlsEnabled)
		{
			return;
		}
		switch (v.getId())
		{
		case R.id.bt_apply:
			// A fresh CallbackAsyncTask is made per save. This activity's onTaskStart, onTaskWork and
			// onTaskEnd are its callbacks.
			saveTask = new CallbackAsyncTask(this);
			saveTask.execute();
			break;
		case R.id.bt_cancel:
			returnToMain();
			break;
		case R.id.img_help:
			// Persisting the flag stops the help overlay from opening by itself on the next
			// onCreate.
			AppPrefs.setTuneHelpShown(this, true);
			helpLayout.setVisibility(View.GONE);
			break;
		case R.id.bt_help:

			helpLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// destroy the AdView
		if (adView != null)
		{
			adView.destroy();
		}
		if (imageView != null)
		{
			imageView.recycleBitmaps();
		}
		if (bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}
		effectView.release();
		// Dropping pending posts keeps a queued StartAnimationRunnable from running after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always consumed: it first closes a visible help overlay and only otherwise
		// leaves for MainActivity; other keys go to the default handling.
		boolean result = true;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
		{
			if (helpLayout.getVisibility() == View.VISIBLE)
			{
				helpLayout.setVisibility(View.GONE);
			}
			else
			{
				returnToMain();
			}
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	/**
	 * Used by cancel, back and a failed save; each path deletes the input file before finishing.
	 */
	public void returnToMain()
	{
		startActivity(new Intent(this, MainActivity.class));
		deleteImageFile();
		finish();
	}

	/**
	 * Deletes the file at imagePath, the image this screen was started with; also called after a
	 * successful save, once ShareActivity has the new file's path.
	 */
	private void deleteImageFile()
	{
		if (StringUtils.isEmpty(imagePath))
		{
			return;
		}
		else
		{
			File file = new File(imagePath);
			if (file.exists())
			{
				try
				{
					file.delete();
					Logger.logDebug(TAG,
							"-------------->finish delete file path="
									+ imagePath);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Recomputes the chain with apply() before reading getColorMatrix(), so the view reflects the
	 * values just set in onOffsetChanged.
	 */
	public void updateFilter()
	{
		this.filterManager.apply();
		ColorMatrixColorFilter mColorFilter = new ColorMatrixColorFilter(
				this.filterManager.getColorMatrix());
		imageView.setColorMatrixFilter(mColorFilter);
	}

	/**
	 * Sets the view's filter from getResultMatrix() without calling apply() first.
	 */
	public void showOriginalImage()
	{
		ColorMatrixColorFilter mColorFilter = new ColorMatrixColorFilter(
				this.filterManager.getResultMatrix());
		imageView.setColorMatrixFilter(mColorFilter);
	}

	/**
	 * Each tab applies the offset to its filter, shows a signed label in both text views and
	 * refilters the view; e.g. tab 1 with 15 shows "BRIGHTNESS: +15", with -7 "BRIGHTNESS: -7",
	 * with 0 "BRIGHTNESS: 0".
	 */
	@Override
	public void onOffsetChanged(int tab, int offset)
	{
		String format;
		String s;
		switch (tab)
		{
		case 1: // Brightness
			this.brightnessAdjuster.applyAmount(offset);
			s = String.valueOf(offset);
			format = String.format("BRIGHTNESS: %1$s",
					(offset > 0 ? "+" + s : s));
			paramsBottomText.setText(format);
			this.showParamText(format);
			this.updateFilter();
			break;
		case 2: // Contrast
			this.contrastAdjuster.applyAmount(offset);
			s = String.valueOf(offset);
			format = String.format("CONTRAST: %1$s",
					(offset > 0 ? "+" + s : s));
			paramsBottomText.setText(format);
			this.showParamText(format);
			this.updateFilter();
			break;
		case 3: // Hue
			this.hueAdjuster.applyAmount(offset);
			s = String.valueOf(offset);
			format = String.format("HUE: %1$s",
					(offset > 0 ? "+" + s : s));
			paramsBottomText.setText(format);
			this.showParamText(format);
			this.updateFilter();
			break;
		case 4: // Saturation
			this.saturationAdjuster.applyAmount(offset);
			s = String.valueOf(offset);
			format = String.format("SATURATION: %1$s",
					(offset > 0 ? "+" + s : s));
			paramsBottomText.setText(format);
			this.showParamText(format);
			this.updateFilter();
			break;
		default:
			break;
		}
	}

	/**
	 * Renders the tuned image to JPEG and returns its absolute path, or null when there is no SD
	 * card or the write fails; exceptions outside the write block reach onTaskWork, which then
	 * leaves savedPath unassigned.
	 */
	public String saveImage()
	{
		String path = null;
		if (StorageUtils.hasSDCard())
		{
			if (dpi > 300)
			{
				// Above 300 dpi the file is decoded again without inSampleSize, so the saved image
				// has full resolution even if the preview was halved; if that decode returns null
				// the preview bitmap is kept.
				Bitmap bitmapTemp = BitmapFactory.decodeFile(imagePath);
				if (bitmapTemp != null)
				{
					bitmap.recycle();
					bitmap = null;
					bitmap = bitmapTemp;
				}
			}
			// Same size and config as the source, drawn with an identity matrix through the
			// current color matrix, so the saved pixels carry the tuned colors.
			Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());
			Canvas canvas = new Canvas(finalBitmap);
			Paint p = new Paint();
			p.setColorFilter(new ColorMatrixColorFilter(filterManager
					.getColorMatrix()));

			Matrix matrix = new Matrix();

			canvas.drawBitmap(bitmap, matrix, p);

			// Two subfolders of the app folder on external storage hold the single image and the
			// four-up sheet.
			File actualRootPath = new File(Environment
					.getExternalStorageDirectory().getAbsoluteFile(),
					getString(R.string.dbcamera));
			if (!actualRootPath.exists())
			{
				actualRootPath.mkdirs();
			}
			File rootPath = new File(actualRootPath,
					getString(R.string.final_dbcamera));
			if (!rootPath.exists())
			{
				rootPath.mkdirs();
			}
			File rootPath2 = new File(actualRootPath,
					getString(R.string.final_dbcamerax4));
			if (!rootPath2.exists())
			{
				rootPath2.mkdirs();
			}
			// Name is prefix, country, underscore, current millis, underscore, dpi; e.g. country
			// "US" and dpi 300 give names ending in "US_<millis>_300.jpg" and
			// "US_<millis>_300_x4.jpg", and a null country is written as the text null.
			String fileTitle = getString(R.string.prefix_dbcamera) + country
					+ "_" + System.currentTimeMillis() + "_" + dpi;
			String fileName = fileTitle + ".jpg";
			String fileNameExtension = fileTitle + "_x4.jpg";
			Logger.logDebug(fileName, "========>fileName=" + fileName);
			Logger.logDebug(fileName, "========>fileNameX4=" + fileNameExtension);
			File f = new File(rootPath, fileName);
			File f2 = new File(rootPath2, fileNameExtension);
			if (finalBitmap != null)
			{
				try (FileOutputStream out = new FileOutputStream(f))
				{
					finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();

					// The four-up sheet is written only when dpi is exactly 300.
					if (dpi == 300)
					{
						saveWithBorder(finalBitmap, f2);
					}
					finalBitmap.recycle();
					// Set only after the main JPEG is written and the sheet step returns;
					// saveWithBorder catches its own errors, so a failed sheet still yields a
					// path.
					path = f.getAbsolutePath();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	/**
	 * Lays four copies of the image in a 2x2 grid on a blue_light background with 20 px gaps; e.g.
	 * a 600x800 image gives 1260x1740 with tiles at (20,20), (640,20), (20,840), (640,840),
	 * leaving 100 px under the bottom row: the usual 20 plus margin * 4.
	 */
	private void saveWithBorder(Bitmap bitmap, File file)
	{
		try
		{
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.blue_light));
			int margin = 20;
			int width = margin * 3 + bitmap.getWidth() * 2;
			int height = margin * 3 + margin * 4 + bitmap.getHeight() * 2;
			Bitmap bitmapDraw = Bitmap.createBitmap(width, height,
					bitmap.getConfig());
			Canvas canvas = new Canvas(bitmapDraw);
			canvas.drawRect(0, 0, width, height, paint);
			canvas.drawBitmap(bitmap, margin, margin, null);
			canvas.drawBitmap(bitmap, margin * 2 + bitmap.getWidth(), margin,
					null);
			canvas.drawBitmap(bitmap, margin, margin * 2 + bitmap.getHeight(),
					null);
			canvas.drawBitmap(bitmap, margin * 2 + bitmap.getWidth(), margin * 2
					+ bitmap.getHeight(), null);

			// sorry for in this lise of code has nested try-catch :[
			try (FileOutputStream out = new FileOutputStream(file))
			{
				bitmapDraw.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The sheet is recycled whether or not writing succeeded; the caller recycles the
				// source bitmap afterwards.
				bitmapDraw.recycle();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Each call cancels the previous pending post, so the 1000 ms countdown restarts with every
	 * change and only the last one runs StartAnimationRunnable.
	 */
	private void showParamText(String text)
	{
		handler.removeCallbacksAndMessages(null);
		paramsTopText.setVisibility(View.VISIBLE);
		paramsTopText.setText(text);
		handler.postDelayed(new StartAnimationRunnable(this), 1000);
	}

	@Override
	public void onTaskStart()
	{
		this.showLoading();
	}

	@Override
	public void onTaskWork()
	{
		try
		{
			// Exceptions from saveImage are printed and savedPath is not assigned, so onTaskEnd
			// treats the save as failed when savedPath is still null.
			savedPath = saveImage();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskEnd()
	{
		this.hideLoading();
		// On success ShareActivity gets the new path, the dpi and start_from 1, and the input file
		// is deleted before finishing; on failure returnToMain does the same deletion.
		if (savedPath != null)
		{
			this.showToast(R.string.info_save_img_success);
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("imagecamera", savedPath);
			intent.putExtra("dpi", dpi);
			intent.putExtra("start_from", 1);
			this.startActivity(intent);
			deleteImageFile();
			this.finish();
		}
		else
		{
			this.showToast(R.string.info_save_img_fail);
			returnToMain();
		}
	}
}
