/*
 * Runs a camera screen that takes photos sized to a chosen country's rules: a live preview with a
 * face mask overlay, country, timer and flash controls, then a centered crop saved as JPEG and
 * handed to a preview screen. applyCountry turns the country's physical sizes into print pixels
 * held in shared fields. updatePreviewLayout scales those fields onto the screen, and
 * cropCapturedPhoto uses them to cut the capture. A capture goes from the preview's onCaptureStart
 * and onImageSaved callbacks into a CallbackAsyncTask, whose onTaskWork and onTaskEnd crop, save
 * and hand off. onCreate finds views and seeds preferences, onResume opens the camera, the first
 * window focus picks the country and lays out the overlay, and onStop releases the camera.
 */
package com.cyvevex.face360;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.cyvevex.dialog.utils.DialogUtils;
import com.cyvevex.face360.camera.CameraListener;
import com.cyvevex.face360.camera.DBCameraPreview;
import com.cyvevex.face360.view.DBMaskFaceImageView;
import com.cyvevex.face360.view.ZoomListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.AppPrefs;
import unnamed.CallbackAsyncTask;
import unnamed.CountryCache;
import unnamed.CountryInfo;
import unnamed.FileUtils;
import unnamed.IdName;
import unnamed.ImageSizeUtils;
import unnamed.ScreenUtils;
import unnamed.SoundPlayer;
import unnamed.StorageUtils;
import unnamed.StringUtils;
import unnamed.TaskCallback;
import unnamed.TimerIcons;
import unnamed.UnitUtils;
import unnamed.ViewAnimator;

/**
 * Implements the preview's CameraListener (capture start and image saved), the mask view's
 * ZoomListener, TaskCallback for the background save task, and TimerIcons, whose timerIcons array
 * onClick indexes by timer mode 0 to 2.
 */
public class MainActivity extends DBFragmentActivity implements View.OnClickListener,
        CameraListener, ZoomListener, TimerIcons, TaskCallback {

    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Face, photo and top-padding sizes are in print pixels, meaning the country's physical size
     * times its dpi. These starting values hold only until applyCountry overwrites them, and they
     * stay in force if no country is ever applied.
     */
    private float faceWidth = 375;
    private float faceHeight = 375;
    private float paddingTop = 38;

    private float photoWidth = 600;
    private float photoHeight = 600;
    DBCameraPreview cameraPreview;
    /**
     * Screen pixels per print pixel, recomputed by updatePreviewLayout; every overlay size is a
     * print size multiplied by it.
     */
    private float previewScale;
    private CheckBox touchCheck;
    private ImageView flashIcon;
    /**
     * Set by onStop and cleared at the end of onResume, so openCamera can tell that the activity
     * is returning from the stopped state and must restart the preview.
     */
    private boolean wasStopped;
    /**
     * One handler, created with the activity, shared by the countdown and the delayed panel-close
     * runnable; removeCallbacksAndMessages(null) in resetCountdown and startCountdown cancels both
     * kinds of pending work.
     */
    android.os.Handler handler = new android.os.Handler();
    private ProgressBar progressBar;
    /**
     * Index into countries and countryViews; set from the stored country code in initCountryViews
     * or by selectDefaultCountry, and read by the description panel and onTaskEnd.
     */
    int selectedCountryIndex = 0;
    /**
     * 0 means no panel, 1 the description panel, 2 the parameters panel; it is only meaningful
     * together with panelOpen.
     */
    int panelMode = 0;
    DBMaskFaceImageView maskFaceView;
    private TextView photoSizeText;
    private TextView faceSizeText;
    private TextView countryText;
    private TextView printResolutionText;
    private ImageView timerIcon;
    private Button cancelButton;
    private TextView countDownText;
    private RelativeLayout captureLayout;
    private CheckBox switchCameraCheck;
    private Camera camera;
    private int cameraId;
    private Button closeButton;
    private TextView descriptionText;
    private TextView countryNameText;
    private ImageView flagImageView;
    private RelativeLayout descriptionLayout;
    /**
     * Path of the raw capture reported by the preview; cropCapturedPhoto deletes that file once it
     * has decoded it.
     */
    private String photoPath;
    private ImageView galleryThumb;
    private Bitmap thumbnailBitmap;
    private RelativeLayout rightBg;
    private RelativeLayout leftBg;
    private ImageButton touchModeButton;
    com.cyvevex.face360.view.DBGalleryView countryGallery;
    /**
     * Guards the one-time setup in onWindowFocusChanged, which would otherwise rerun on every
     * focus gain.
     */
    private boolean initialized;
    /**
     * Vertical margin in screen pixels, set to 15 dp in onCreate and subtracted twice from the
     * frame height when computing previewScale.
     */
    private float topPadding = 0;
    private InterstitialAd interstitialAd;
    private Typeface boldFont;
    LinearLayout moreLayout;
    private RelativeLayout paramsLayout;
    private CallbackAsyncTask saveTask;
    private int orientation;
    private boolean animationsEnabled = true;
    /**
     * While true, further animated show/hide requests are ignored. This class clears it only on
     * the no-animation paths and in the panel-switch branches of onClick; the animated paths leave
     * it set when they start.
     */
    boolean animating;
    /**
     * Outcome of the last crop, written by onTaskWork and read by onTaskEnd.
     */
    private boolean photoSaved;
    private String savedImagePath;
    private ImageView flagImage;
    LinearLayout controlLayout;
    boolean panelOpen;
    boolean countingDown;
    private Typeface regularFont;
    int countDown;
    /**
     * Shared list from CountryCache; countryViews holds one flag ImageView per entry at the same
     * index.
     */
    ArrayList<CountryInfo> countries;
    ArrayList<ImageView> countryViews = new ArrayList<ImageView>();
    boolean countryListReady;

    /**
     * Fits the photo's print height, less top and bottom margins, into the frame height, then
     * scales the mask overlay from print pixels to screen pixels. Example: frame height 720,
     * topPadding 30, photoHeight 600 gives previewScale (720 - 60) / 600 = 1.1, so a 375 px face
     * draws as 413 and paddingTop 38 as 42. It must run after applyCountry and after topPadding is
     * set, or it uses stale sizes.
     */
    final void updatePreviewLayout() {
        int[] values = ScreenUtils.getScreenSize(this);
        int gw = values[0];
        int gh = values[1];
        Camera.Size validSize = cameraPreview.getPreviewSize();
        if (validSize != null) {
            // The camera's preview size replaces the screen size only when it is at least as tall
            // as the screen; a null or shorter preview size keeps the screen dimensions.
            if (validSize.height >= gh) {
                gw = validSize.width;
                gh = validSize.height;
            }
        }

        previewScale = (gh - 2 * topPadding) / photoHeight;
        // The frame handed to the preview is the frame divided by the scale and truncated, e.g.
        // 1280 x 720 at 1.1 becomes 1163 x 654.
        cameraPreview.setPreviewFrameSize((int) (gw / previewScale), (int) (gh / previewScale));
        int finalFaceWidth = Math.round(faceWidth * previewScale);
        int finalFaceHeight = Math.round(faceHeight * previewScale);
        maskFaceView.setRealFaceSize(finalFaceWidth, finalFaceHeight);
        int finalPaddingTop = Math.round(paddingTop * previewScale);
        maskFaceView.setPaddingTop(finalPaddingTop);
        maskFaceView.setFrameSize(gw, gh);
        maskFaceView.setPhotoSize(Math.round(photoWidth * previewScale),
                Math.round(photoHeight * previewScale));
    }

    /**
     * Hides both panels at once with no animation, then posts MainPanelClosedRunnable 500 ms later
     * on the shared handler. A resetCountdown or startCountdown before then removes that pending
     * runnable.
     */
    final void hidePanels() {
        descriptionLayout.setVisibility(View.GONE);
        paramsLayout.setVisibility(View.GONE);
        handler.postDelayed(new MainPanelClosedRunnable(this), 500);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void expandControls() {
        // Opening the controls first closes any visible panel instantly.
        if (descriptionLayout.getVisibility() == View.VISIBLE
                || paramsLayout.getVisibility() == View.VISIBLE) {
            hidePanels();
        }
        // Below Jelly Bean the controls are shown by visibility alone, and animating is cleared so
        // later requests are not blocked.
        if (!animationsEnabled) {
            animating = false;
            controlLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
            return;
        }
        // If an animation is already running, the request is dropped. Otherwise moreLayout is
        // hidden up front and controlLayout scales in, with MainShowPanelAction as the end action.
        if (!animating) {
            animating = true;
            moreLayout.setVisibility(View.GONE);
            ViewAnimator.showScaleY(controlLayout, new MainShowPanelAction(this));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void collapseControls() {
        // Mirrors expandControls: the instant path swaps the two layouts, and the animated path
        // scales controlLayout out and hands completion to MainHidePanelAction.
        if (!animationsEnabled) {
            animating = false;
            moreLayout.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.GONE);
            return;
        }
        if (!animating) {
            animating = true;
            ViewAnimator.hideScaleY(controlLayout, new MainHidePanelAction(this));
        }
    }

    /**
     * Does nothing while any panel is open. Otherwise it records mode 1, turns off face drawing on
     * the mask view, and fills the panel from the selected country.
     */
    private void showDescriptionPanel() {
        if (!panelOpen) {
            panelMode = 1;
            panelOpen = true;
            maskFaceView.setAllowDrawFace(false);
            descriptionLayout.setVisibility(View.VISIBLE);
            CountryInfo info = countries.get(selectedCountryIndex);
            descriptionText.setText(info.getDescription());
            String countryCode = info.getCode();
            // Flag drawables are looked up by a normalized code: each run of hyphens becomes one
            // underscore and the result is lowercased, so "XX--Yy" becomes the resource name
            // "xx_yy". getIdentifier returns 0 when no such drawable exists, and the old flag is
            // then kept.
            countryCode = countryCode.replaceAll("\\-+", "_");
            countryCode = countryCode.toLowerCase(Locale.getDefault());
            final int drawableId = getResources().getIdentifier(countryCode, "drawable",
                    getPackageName());
            if (drawableId > 0) {
                flagImageView.setBackgroundResource(drawableId);
            }
            countryNameText.setText(info.getCode().toUpperCase(Locale.getDefault()));

            // Without animations the panel is simply left visible; the animated path scales it in
            // and hands the end to MainReadyAction.
            if (!animationsEnabled) {
                return;
            }
            ViewAnimator.showScaleXY(descriptionLayout, new MainReadyAction(this));
        }
    }

    /**
     * Same flow as showDescriptionPanel but for mode 2; the gallery selection is synced only once
     * countryListReady is true.
     */
    private void showParamsPanel() {
        if (!panelOpen) {
            panelMode = 2;
            panelOpen = true;
            maskFaceView.setAllowDrawFace(false);
            paramsLayout.setVisibility(View.VISIBLE);
            if (countryListReady) {
                countryGallery.setSelectedViewIndex(selectedCountryIndex);
            }
            if (!animationsEnabled) {
                return;
            }
            ViewAnimator.showScaleXY(paramsLayout, new MainReadyAction(this));
        }
    }

    /**
     * Without animations both panels vanish at once via hidePanels. Otherwise the scale-out runs
     * only if no animation is in progress, so a second request during it is ignored.
     */
    private void hideDescriptionPanel() {
        if (!animationsEnabled) {
            hidePanels();
            return;
        }
        if (!animating) {
            animating = true;
            ViewAnimator.hideScaleXY(descriptionLayout, new MainActivityCallback(this));
        }
    }

    /**
     * Same as hideDescriptionPanel for the parameters panel, with MainRefreshAction as the end
     * action.
     */
    private void hideParamsPanel() {
        if (!animationsEnabled) {
            hidePanels();
            return;
        }
        if (!animating) {
            animating = true;
            ViewAnimator.hideScaleXY(paramsLayout, new MainRefreshAction(this));
        }
    }

    /**
     * Picks one of two info dialogs with equal odds, since nextInt(2) yields 0 or 1. Both can be
     * cancelled by back or by an outside touch and share a MainBackKeyListener; they differ only
     * in their message and button listener.
     */
    private void showInfoDialog() {

        int ran = new Random().nextInt(2);
        if (ran == 1) {
            Dialog dialog = DialogUtils.createTwoButtonDialog(this, -1,
                    R.string.title_info, R.string.title_view_more, R.string.title_quit,
                    R.string.info_more_app, new MoreAppDialogListener(this));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener(new MainBackKeyListener(this));
            dialog.show();
        } else {
            Dialog dialog = DialogUtils.createTwoButtonDialog(this, -1,
                    R.string.title_info, R.string.title_view_more, R.string.title_quit,
                    R.string.info_wheres_my_places, new WheresDialogListener(this));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener(new MainBackKeyListener(this));
            dialog.show();
        }
    }

    /**
     * Shows the interstitial if it has finished loading, otherwise falls back to the AppBrain
     * interstitial. It then finishes the activity at once in either case.
     */
    final void finishWithAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            AppBrain.getAds().showInterstitial(this);
        }
        finish();
    }

    /**
     * The current camera is released before Camera.open because a platform Camera can be held by
     * only one client. The method then toggles cameraId between the back and front facing
     * constants, persists the choice, restarts the preview and re-lays out the mask. A failure in
     * Camera.open is only logged, and the old camera is already released by then.
     */
    private void switchCamera() {
        try {
            cameraPreview.releaseCamera();
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
                    : Camera.CameraInfo.CAMERA_FACING_BACK;
            camera = Camera.open(cameraId);
            AppPrefs.saveCameraId(this, cameraId);
            cameraPreview.startCamera(camera, getScreenWidth(), getScreenHeight());
            updatePreviewLayout();
            // Back camera: autofocus follows the device feature flag, and the flash icon appears
            // only if the preview reports flash support, with the stored flash mode reapplied.
            // Front camera: no autofocus and no flash icon.
            if (cameraId != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraPreview.setSupportAutoFocus(getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_AUTOFOCUS));
                cameraPreview.setFrontCamera(false);
                if (cameraPreview.isFlashOnSupported()) {
                    flashIcon.setVisibility(View.VISIBLE);
                    cameraPreview.setFlashMode(AppPrefs.getFlashMode(this));
                    updateFlashIcon(AppPrefs.getFlashMode(this));
                } else {
                    flashIcon.setVisibility(View.GONE);
                }
            } else {
                cameraPreview.setSupportAutoFocus(false);
                cameraPreview.setFrontCamera(true);
                flashIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a countdown and restores the capture UI; it is called on cancel and from onPause.
     * Clearing the handler also drops every other pending runnable, including one posted by
     * hidePanels.
     */
    final void resetCountdown() {
        countingDown = false;
        countDownText.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        countDown = 0;
        captureLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        moreLayout.setVisibility(View.VISIBLE);
        leftBg.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the current count, then schedules a next step only while countDown is positive and
     * countingDown holds; at 0 or after a reset nothing more is scheduled from here. Without
     * animations, the next step is MainCountdownRunnable after 1000 ms. With animations, a beep
     * plays for counts 1 to 3, so a count of 10 through 4 is silent, and the next step is left to
     * MainCountdownAction at the end of the slow scale animation.
     */
    final void updateCountdown() {
        countDownText.setText(String.valueOf(countDown));
        if (countDown > 0 && countingDown) {
            if (!animationsEnabled) {
                handler.postDelayed(new MainCountdownRunnable(this), 1000);
            } else {
                if (1 <= countDown && countDown <= 3) {
                    SoundPlayer.getInstance().playSound(this, R.raw.beep_once);
                }
                ViewAnimator.showScaleXYSlow(countDownText, new MainCountdownAction(this));
            }
        }
    }

    /**
     * Cuts a photoWidth x photoHeight window from the center of the captured file, rotates it by
     * degrees, mirrors it horizontally for the front camera, and saves it via saveBitmap. Example:
     * a 1920 x 1080 capture with a 600 x 600 photo gives x = (1920 - 600) / 2 = 660 and y = (1080
     * - 600) / 2 = 240. Returns true only when a cropped bitmap was produced.
     */
    private boolean cropCapturedPhoto(float degrees) {
        boolean result = false;
        File file = new File(this.photoPath);
        if (file.exists() && file.isFile()) {
            try {
                final Bitmap source = BitmapFactory.decodeFile(photoPath);
                if (source != null) {
                    int x = (int) ((source.getWidth() - photoWidth) / 2);
                    int y = (int) ((source.getHeight() - photoHeight) / 2);
                    int w = (int) (photoWidth);
                    int h = (int) (photoHeight);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degrees);
                    if (cameraPreview.isFrontCamera()) {
                        matrix.postScale(-1, 1);
                    }
                    // createBitmap applies the matrix to the cut region with filtering. A window
                    // larger than the source gives a negative offset, createBitmap then throws,
                    // and the catch leaves result false.
                    final Bitmap croppedBitmap = Bitmap.createBitmap(source, x, y, w, h, matrix, true);
                    if (croppedBitmap != null) {
                        result = true;
                        savedImagePath = saveBitmap(croppedBitmap);
                        croppedBitmap.recycle();
                        source.recycle();
                        file.delete();
                    } else {
                        source.recycle();
                        file.delete();
                        result = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Returns the absolute path of the most recently modified .jpg or .JPG file directly inside
     * the final photo folder on external storage. It returns null when there is no SD card, when
     * the folder is empty or cannot be listed, or when an exception occurs. Both folders are
     * created on demand, so a first run finds an empty folder and returns null.
     */
    public String findLastSavedPhoto() {
        String path = null;
        if (!StorageUtils.hasSDCard()) {
            return path;
        }
        try {
            final File dbcameraFolder = new File(Environment.getExternalStorageDirectory(),
                    getString(R.string.dbcamera));
            if (!dbcameraFolder.exists()) {
                dbcameraFolder.mkdirs();
            }
            long lastModified = 0;
            File lastFile = null;
            final File folder = new File(dbcameraFolder,
                    getString(R.string.final_dbcamera));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // The strict greater-than against a starting value of 0 means the earlier file
                    // wins ties on equal times, and files reporting a modification time of 0 are
                    // skipped.
                    if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")) && file.lastModified() > lastModified) {
                        lastModified = file.lastModified();
                        lastFile = file;
                    }
                }
                if (lastFile != null) {
                    path = lastFile.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Syncs the icon and the touch checkbox to the stored timer mode: 0 off, 1 three seconds, 2
     * ten seconds, 3 touch to capture. A mode outside 0 to 3 changes neither icon nor checkbox but
     * still takes the non-touch layout branch. Touch mode hides both side bars and the more button
     * and shows touchModeButton, which leads back to mode 0. Every mode hides controlLayout.
     */
    private void updateTimerIcon(final int timerMode) {
        if (timerMode == 0) {
            touchCheck.setChecked(false);
            timerIcon.setImageResource(R.drawable.ic_timer_off_normal);
        } else if (timerMode == 3) {
            // A checked touchCheck is what makes a tap on the mask view take a picture in onClick
            // instead of focusing.
            touchCheck.setChecked(true);
            timerIcon.setImageResource(R.drawable.ic_timer_off_normal);
        } else if (timerMode == 1) {
            touchCheck.setChecked(false);
            timerIcon.setImageResource(R.drawable.ic_timer_3s_normal);
        } else if (timerMode == 2) {
            touchCheck.setChecked(false);
            timerIcon.setImageResource(R.drawable.ic_timer_10s_normal);
        }
        if (timerMode == 3) {
            touchModeButton.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.GONE);
            rightBg.setVisibility(View.GONE);
            leftBg.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        } else {
            touchModeButton.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            rightBg.setVisibility(View.VISIBLE);
            leftBg.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks that the country's photo, converted to pixels at its dpi, fits strictly inside the
     * preview's getResW/getResH values, comparing photo width against getResH and photo height
     * against getResW. Example: 2 x 2 in at 300 dpi is 600 x 600, which fits 1280 x 720 because
     * 600 < 720 and 600 < 1280; a side of exactly 720 would fail. Units other than "cm" are
     * treated as inches.
     */
    boolean isCountryFit(CountryInfo info) {
        boolean result = false;
        float pw = info.getPhotoWidth();
        float ph = info.getPhotoHeight();
        if (info.getUnit().equals("cm")) {
            // centimet to inch
            pw = (float) UnitUtils.cmToInches(pw);
            ph = (float) UnitUtils.cmToInches(ph);
        }
        pw = pw * info.getDpi();
        ph = ph * info.getDpi();
        float dw = cameraPreview.getResW();
        float dh = cameraPreview.getResH();
        if (pw < dh && ph < dw) {
            result = true;
        }
        return result;
    }

    /**
     * Nothing needs preparing before the save task's work.
     */
    @Override
    public void onTaskStart() {

    }

    /**
     * Crops and saves the capture and stores the outcome in photoSaved for onTaskEnd. The angle
     * passed is orientation for the front camera and its negation for the back camera.
     */
    @Override
    public void onTaskWork() {
        photoSaved = cropCapturedPhoto(cameraPreview.isFrontCamera() ? orientation
                : -1 * orientation);
    }

    /**
     * On success, starts PreviewImageActivity with the saved path, the print-pixel face and
     * padding sizes, the selected country's dpi and its normalized code, then finishes this
     * activity. On failure the preview is restarted so the user can shoot again.
     */
    @Override
    public void onTaskEnd() {
        progressBar.setVisibility(View.GONE);
        if (photoSaved) {
            Intent intent = new Intent(MainActivity.this, PreviewImageActivity.class);
            intent.putExtra("imagecamera", savedImagePath);
            intent.putExtra("facewidth", faceWidth);
            intent.putExtra("faceheight", faceHeight);
            intent.putExtra("paddingtop", paddingTop);
            intent.putExtra("dpi", countries.get(selectedCountryIndex).getDpi());
            String countryCode = countries.get(selectedCountryIndex).getCode();
            countryCode = countryCode.replaceAll("\\-+", "_");
            countryCode = countryCode.toLowerCase(Locale.getDefault());
            intent.putExtra("country", countryCode);
            startActivity(intent);
            finish();
            return;
        }
        cameraPreview.startPreview();
        showToast(R.string.info_taking_picture_error);
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, returns no bitmap but fills
     * the options with the image size, which calculateInSampleSize uses with the thumbnail view's
     * current size. The second pass decodes the downsampled bitmap. The bitmap is kept so
     * onDestroy can recycle it; decoding errors are logged and leave the view unchanged.
     */
    private void loadThumbnail(String path) {
        if (!StringUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file.exists() && file.isFile()) {
                try {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    thumbnailBitmap = BitmapFactory.decodeFile(path, options);
                    options.inSampleSize = ImageSizeUtils.calculateInSampleSize(options,
                            galleryThumb.getWidth(), galleryThumb.getHeight());
                    options.inJustDecodeBounds = false;
                    thumbnailBitmap = BitmapFactory.decodeFile(path, options);
                    if (thumbnailBitmap != null) {
                        galleryThumb.setImageBitmap(thumbnailBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Looks up the description panel's children inside descriptionLayout and styles the close
     * button; boldFont must already be loaded, so onCreate calls this after creating the fonts.
     */
    public void initDescriptionViews() {
        descriptionLayout = (RelativeLayout) findViewById(R.id.layout_description);
        closeButton = (Button) descriptionLayout.findViewById(R.id.btn_close);
        descriptionText = (TextView) descriptionLayout.findViewById(R.id.tv_description);
        flagImageView = (ImageView) descriptionLayout.findViewById(R.id.img_flag);
        closeButton.setOnClickListener(this);
        countryNameText = (TextView) descriptionLayout.findViewById(R.id.tv_country);
        closeButton.setTypeface(boldFont);
        closeButton.setText(getString(R.string.title_close).toUpperCase(Locale.getDefault()));
    }

    /**
     * Maps the four flash mode names, ignoring case, to icons and persists the mode. An unknown
     * name keeps the old icon but is still saved, and null changes nothing.
     */
    private void updateFlashIcon(String flashMode) {
        if (flashMode != null) {
            if (flashMode.equalsIgnoreCase("off")) {
                flashIcon.setImageResource(R.drawable.flash_off);
            } else if (flashMode.equalsIgnoreCase("on")) {
                flashIcon.setImageResource(R.drawable.flash_normal);
            } else if (flashMode.equalsIgnoreCase("auto")) {
                flashIcon.setImageResource(R.drawable.flash_auto);
            } else if (flashMode.equalsIgnoreCase("torch")) {
                flashIcon.setImageResource(R.drawable.flash_torch);
            }
            AppPrefs.saveFlashMode(this, flashMode);
        }
    }

    /**
     * Progress is shown as soon as a capture begins; onImageSaved or onTaskEnd hides it again.
     */
    @Override
    public void onCaptureStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Most control buttons act as "close the open panel" while a panel is open and do their
        // own job only when none is.
        switch (v.getId()) {
            case R.id.mask_face: {
                // In touch mode a tap on the mask captures at once; otherwise the tap only
                // requests autofocus.
                if (touchCheck.isChecked()) {
                    progressBar.setVisibility(View.VISIBLE);
                    cameraPreview.takePicture();
                } else {
                    cameraPreview.requestAutoFocus();
                }
                break;
            }
            case R.id.img_gallery: {
                startActivity(new Intent(this, GalleryActivity.class));
                finish();
                break;
            }
            case R.id.btn_capture: {
                if (panelOpen) {
                    if (panelMode == 1) {
                        hideDescriptionPanel();
                    } else if (panelMode == 2) {
                        hideParamsPanel();
                    }
                } else {
                    collapseControls();
                    int timer = AppPrefs.getTimerMode(this);
                    // Timer mode 0 captures at once, and modes 1 and 2 start 3- and 10-second
                    // countdowns. Mode 3 does nothing here because capture then happens by tapping
                    // the mask.
                    if (timer == 0) {
                        cameraPreview.takePicture();
                    } else if (timer == 2) {
                        startCountdown(10);
                    } else if (timer == 1) {
                        startCountdown(3);
                    }
                }
                break;
            }
            case R.id.btn_touch: {
                if (panelOpen) {
                    if (panelMode == 1) {
                        hideDescriptionPanel();
                    } else if (panelMode == 2) {
                        hideParamsPanel();
                    }
                    // A CheckBox toggles itself on click, so forcing it unchecked keeps a click
                    // that only closed a panel from leaving it checked.
                    touchCheck.setChecked(false);
                } else {
                    AppPrefs.saveTimerMode(this, 3);
                    updateTimerIcon(3);
                }
                break;
            }
            case R.id.btn_switch_camera: {
                if (panelOpen) {
                    if (panelMode == 1) {
                        hideDescriptionPanel();
                    } else if (panelMode == 2) {
                        hideParamsPanel();
                    }
                    // Inverts the checkbox back, undoing the toggle the click itself made, so its
                    // state still matches the camera that stays open.
                    switchCameraCheck.setChecked(switchCameraCheck.isChecked() ? false : true);
                } else {
                    switchCamera();
                }
                break;
            }
            case R.id.img_timer: {
                // Cycles the timer 0 → 1 → 2 → 0; touch mode (3) is first reset to 0, so the next
                // mode is 1. Only the icon changes here, so updateTimerIcon's checkbox and layout
                // updates are not reapplied.
                int timer = AppPrefs.getTimerMode(this);
                if (timer == 3) {
                    timer = 0;
                }
                timer++;
                timer = timer > 2 ? 0 : timer;
                AppPrefs.saveTimerMode(this, timer);
                timerIcon.setImageResource(timerIcons[timer]);
                break;
            }
            case R.id.btn_cancel: {
                resetCountdown();
                break;
            }
            case R.id.img_touch_mode: {
                AppPrefs.saveTimerMode(this, 0);
                updateTimerIcon(0);
                break;
            }
            case R.id.btn_close: {
                hideDescriptionPanel();
                break;
            }

            case R.id.btn_help: {
                Intent intent = new Intent(this, CameraTutorialActivity.class);
                intent.putExtra("start_from", 4);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.btn_prev_page: {
                countryGallery.scrollToPrevious();
                break;
            }
            case R.id.btn_next_page: {
                countryGallery.scrollToNext();
                break;
            }
            case R.id.img_country: {
                if (!animating) {
                    // Switching from the parameters panel closes it instantly and resets the panel
                    // state, so the toggle below opens the description panel instead of closing
                    // one.
                    if (panelMode == 2) {
                        panelOpen = false;
                        animating = false;
                        panelMode = 0;
                        paramsLayout.setVisibility(View.GONE);
                    }
                    if (panelOpen) {
                        hideDescriptionPanel();
                    } else {
                        showDescriptionPanel();
                    }
                }
                break;
            }
            case R.id.btn_setting: {
                if (!animating) {
                    // Mirrors the country-flag case: an open description panel is closed instantly
                    // so the parameters panel opens.
                    if (panelMode == 1) {
                        panelOpen = false;
                        animating = false;
                        panelMode = 0;
                        descriptionLayout.setVisibility(View.GONE);
                    }
                    if (panelOpen) {
                        hideParamsPanel();
                    } else {
                        showParamsPanel();
                    }
                }
                break;
            }
            case R.id.img_flash: {
                if (panelOpen) {
                    if (panelMode == 1) {
                        hideDescriptionPanel();
                    } else if (panelMode == 2) {
                        hideParamsPanel();
                    }
                } else {
                    final IdName pair = cameraPreview.switchFlashMode();
                    if (pair != null) {
                        onFlashSelected(pair);
                    }
                }
                break;
            }
            case R.id.btn_back: {
                hideParamsPanel();
                break;
            }
            case R.id.layout_control: {
                collapseControls();
                break;
            }
            case R.id.layout_more: {
                expandControls();
                break;
            }
        }
    }

    private void onFlashSelected(IdName pair) {
        updateFlashIcon(pair.getName());
    }

    /**
     * Builds one flag ImageView per cached country, adds each as a gallery page and wires its
     * click listener; entries after the first get a 5 dp left margin. selectedCountryIndex ends at
     * the position of the stored country code and stays 0 when none matches. indexOf searches from
     * the start of the list, so each lookup is a linear scan.
     */
    private void initCountryViews() {
        paramsLayout = (RelativeLayout) findViewById(R.id.layout_params);
        photoSizeText = (TextView) paramsLayout.findViewById(R.id.tv_photo_size);
        photoSizeText.setTypeface(regularFont);
        faceSizeText = (TextView) paramsLayout.findViewById(R.id.tv_facesize);
        faceSizeText.setTypeface(regularFont);
        countryText = (TextView) paramsLayout.findViewById(R.id.tv_country);
        countryText.setTypeface(regularFont);
        printResolutionText = (TextView) paramsLayout.findViewById(R.id.tv_print_resolution);
        printResolutionText.setTypeface(regularFont);
        countryGallery = (com.cyvevex.face360.view.DBGalleryView) paramsLayout
                .findViewById(R.id.horizontal_country);
        countries = CountryCache.getInstance().getCountries();
        for (CountryInfo info : countries) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (countries.indexOf(info) > 0) {
                imageParams.leftMargin = (int) ScreenUtils.convertDpToPixel(this, 5);
            }
            imageView.setLayoutParams(imageParams);
            countryViews.add(imageView);
            if (info.getCode().equals(AppPrefs.getCountryCode(this))) {
                selectedCountryIndex = countries.indexOf(info);
            }
            String countryCode = info.getCode();
            countryCode = countryCode.replaceAll("\\-+", "_");
            countryCode = countryCode.toLowerCase(Locale.getDefault());
            int drawableId = getResources().getIdentifier(countryCode, "drawable", getPackageName());
            if (drawableId > 0) {
                imageView.setImageResource(drawableId);
            }
            countryGallery.addPage(imageView);
            imageView.setOnClickListener(new CountryItemClickListener(this, imageView));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (!FileUtils.hasCamera(this)) {
            showToast(R.string.info_camera_error);
            finish();
            return;
        }
        if (!StorageUtils.hasSDCard()) {
            showToast(R.string.info_sdcard_error);
            finish();
            return;
        }

        AppBrain.init(this);
        cameraPreview = (DBCameraPreview) findViewById(R.id.cameraPreview1);
        touchCheck = (CheckBox) findViewById(R.id.btn_touch);
        switchCameraCheck = (CheckBox) findViewById(R.id.btn_switch_camera);
        flashIcon = (ImageView) findViewById(R.id.img_flash);
        maskFaceView = (DBMaskFaceImageView) findViewById(R.id.mask_face);
        timerIcon = (ImageView) findViewById(R.id.img_timer);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        captureLayout = (RelativeLayout) findViewById(R.id.layout_capture);
        flagImage = (ImageView) findViewById(R.id.img_country);
        galleryThumb = (ImageView) findViewById(R.id.img_gallery);
        touchModeButton = (ImageButton) findViewById(R.id.img_touch_mode);
        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        rightBg = (RelativeLayout) findViewById(R.id.right_bg);
        leftBg = (RelativeLayout) findViewById(R.id.left_bg);
        controlLayout = (LinearLayout) findViewById(R.id.layout_control);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        initCountryViews();
        initDescriptionViews();
        topPadding = ScreenUtils.convertDpToPixel(this, 15);
        maskFaceView.setOnClickListener(this);
        maskFaceView.setOnZoomListener(this);
        timerIcon.setOnClickListener(this);
        SoundPlayer.getInstance().loadSound(this, R.raw.beep_once);
        initAds();
        checkAnimationSupport();
        initCameraIds();
    }

    /**
     * Animations need Jelly Bean; below it, every panel and control change takes the instant
     * visibility path.
     */
    private void checkAnimationSupport() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            animationsEnabled = false;
        }
    }

    /**
     * The switch button is hidden unless both a back and a front camera exist. When the stored
     * camera id equals -10, it is replaced by the front camera's id if one exists, else by the
     * back camera's id; any other stored value is kept.
     */
    private void initCameraIds() {
        final int cidBack = FileUtils.getBackCameraId();
        final int cidFront = FileUtils.getFrontCameraId();
        if (cidBack < 0 || cidFront < 0) {
            switchCameraCheck.setVisibility(View.GONE);
        }
        if (cidFront >= 0) {
            if (AppPrefs.getCameraId(this) == -10) {
                AppPrefs.saveCameraId(this, cidFront);
            }
        } else if (cidBack >= 0) {
            if (AppPrefs.getCameraId(this) == -10) {
                AppPrefs.saveCameraId(this, cidBack);
            }
        }
    }

    /**
     * Starts loading the interstitial right away, so finishWithAd can show it if loading has
     * finished by then.
     */
    private void initAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // Finished in onCreate without a camera or SD card: no views were looked up.
        if (maskFaceView == null) {
            super.onDestroy();
            return;
        }
        // The thumbnail is detached from its view before its bitmap is recycled, so the view never
        // draws a recycled bitmap. The camera is then released and pending handler work cancelled.
        maskFaceView.stop();
        galleryThumb.setImageBitmap(null);
        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }
        cameraPreview.releaseCamera();
        handler.removeCallbacksAndMessages(null);
        SoundPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!panelOpen) {
                showInfoDialog();
            } else if (panelMode == 1) {
                hideDescriptionPanel();
            } else if (panelMode == 2) {
                hideParamsPanel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Any running countdown is cancelled when the activity leaves the foreground.
        super.onPause();
        resetCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openCamera reads wasStopped before it is cleared, so the preview is restarted only after
        // an onStop; these two lines must stay in this order.
        openCamera();
        wasStopped = false;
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
        // The camera is released on stop so it is not held while the activity is hidden;
        // wasStopped tells the next onResume to restart the preview.
        cameraPreview.releaseCamera();
        wasStopped = true;
    }

    /**
     * Clears pending handler work first, so a restart never leaves two countdown chains running,
     * then swaps the capture controls for the count and the cancel button before showing the first
     * value.
     */
    private void startCountdown(int maxtime) {
        handler.removeCallbacksAndMessages(null);
        countingDown = true;
        countDown = maxtime;
        captureLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        leftBg.setVisibility(View.GONE);
        updateCountdown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!initialized) {
            initialized = true;
            selectDefaultCountry();
            updatePreviewLayout();
            loadLastPhotoThumbnail();

            maskFaceView.setAllowDrawFace(true);
        }
    }

    private void loadLastPhotoThumbnail() {
        try {
            String thumbPath = findLastSavedPhoto();
            if (!StringUtils.isEmpty(thumbPath)) {
                loadThumbnail(thumbPath);
            } else {
                galleryThumb.setImageResource(R.drawable.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a stored code, the country chosen in initCountryViews is applied only if it fits the
     * camera; if it does not fit, nothing is applied and the default print sizes remain. Without a
     * stored code, the first fitting country in list order is chosen and stored through
     * applyCountry; if none fits, the activity reports this and finishes.
     */
    private void selectDefaultCountry() {
        if (!AppPrefs.getCountryCode(this).equals("")) {
            if (isCountryFit(countries.get(selectedCountryIndex))) {
                countryViews.get(selectedCountryIndex).setBackgroundColor(
                        getResources().getColor(R.color.brow));
                applyCountry(countries.get(selectedCountryIndex));
                countryGallery.setSelectedViewIndex(selectedCountryIndex);
            }
        } else {
            CountryInfo info = null;
            for (int i = 0; i < countries.size(); i++) {
                info = countries.get(i);
                if (isCountryFit(info)) {
                    break;
                }
                info = null;
            }
            if (info != null) {
                selectedCountryIndex = countries.indexOf(info);
                countryViews.get(selectedCountryIndex).setBackgroundColor(
                        getResources().getColor(R.color.brow));
                applyCountry(countries.get(selectedCountryIndex));
                countryGallery.setSelectedViewIndex(selectedCountryIndex);
            } else {
                showToast(R.string.info_camera_country_error_all);
                finish();
            }
        }
    }

    /**
     * Opens the camera whose id is stored, registers this activity as the preview's listener, and
     * configures front or back behaviour, flash and timer UI from preferences. A negative stored
     * id opens nothing, and any exception is only logged. Flash controls appear only when the
     * device has a flash and the preview reports support for it.
     */
    private void openCamera() {
        try {
            cameraId = AppPrefs.getCameraId(this);
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                if (camera != null) {
                    cameraPreview.setOnCameraListener(this);
                    cameraPreview.setPathStoreImage(getString(R.string.dbcamera));
                    cameraPreview.setCamera(camera);
                    if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraPreview.setSupportAutoFocus(false);
                        cameraPreview.setFrontCamera(true);
                        switchCameraCheck.setChecked(true);
                    } else {
                        cameraPreview.setFrontCamera(false);
                        cameraPreview
                                .setSupportAutoFocus(getPackageManager().hasSystemFeature(
                                        PackageManager.FEATURE_CAMERA_AUTOFOCUS));
                        switchCameraCheck.setChecked(false);
                    }
                    if (FileUtils.hasFlash(this) && cameraPreview.isFlashOnSupported()) {
                        flashIcon.setVisibility(View.VISIBLE);
                        updateFlashIcon(AppPrefs.getFlashMode(this));
                        cameraPreview.setFlashMode(AppPrefs.getFlashMode(this));
                        cameraPreview.setCurrentFlashMode(AppPrefs.getFlashMode(this));
                    } else {
                        flashIcon.setVisibility(View.GONE);
                    }
                    updateTimerIcon(AppPrefs.getTimerMode(this));
                    if (wasStopped) {
                        cameraPreview.startPreview();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the temp folder under the app folder on
     * external storage, creating both folders as needed. It returns the absolute path, or null on
     * an I/O error. File names are the prefix plus the current milliseconds, so two saves in the
     * same millisecond would share a name.
     */
    public String saveBitmap(Bitmap bitmap) {
        final File sdCard = Environment.getExternalStorageDirectory();
        final File dir = new File(sdCard.getAbsoluteFile(), getString(R.string.dbcamera));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File dbcameraFolder = new File(dir, getString(R.string.temp_dbcamera));
        if (!dbcameraFolder.exists()) {
            dbcameraFolder.mkdirs();
        }
        String imagePath = getString(R.string.prefix_dbcamera) + System.currentTimeMillis() + ".jpg";
        final File file = new File(dbcameraFolder, imagePath);
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onImageSaved() {
        photoPath = cameraPreview.getCurrentPathSaveFile();
        if (!StringUtils.isEmpty(photoPath)) {
            saveTask = new CallbackAsyncTask(this);
            saveTask.execute();
            return;
        }
        progressBar.setVisibility(View.GONE);
        showToast(R.string.info_taking_picture_error);
    }

    /**
     * Stores the code, fills the parameter texts, and converts the country's face, photo and
     * padding sizes to whole print pixels at its dpi. For inches the size is multiplied by dpi, so
     * 2 in at 300 dpi gives 600. For centimetres the size is multiplied by 10, passed through
     * mmToInches, then multiplied by dpi. Any other unit leaves the previous pixel sizes in place.
     * This method does not call updatePreviewLayout itself.
     */
    public void applyCountry(CountryInfo info) {
        AppPrefs.saveCountryCode(this, info.getCode());
        String faceSize = String.format(getString(R.string.info_facesize),
                String.valueOf(info.getFaceWidth()), String.valueOf(info.getFaceHeight()),
                info.getUnit());
        String photoSize = String.format(getString(R.string.info_photosize),
                String.valueOf(info.getPhotoWidth()), String.valueOf(info.getPhotoHeight()),
                info.getUnit());
        String country = String.format(getString(R.string.info_country), info.getCode());
        String dpi = String.format(getString(R.string.info_print), info.getDpi());
        photoSizeText.setText(photoSize);
        faceSizeText.setText(faceSize);
        countryText.setText(country);
        printResolutionText.setText(dpi);
        if (info.getUnit().equals("cm")) {
            faceWidth = Math.round(UnitUtils.mmToInches(info.getFaceWidth() * 10.0) * info.getDpi());
            faceHeight = Math.round(UnitUtils.mmToInches(info.getFaceHeight() * 10.0)
                    * info.getDpi());
            photoWidth = Math
                    .round(UnitUtils.mmToInches(info.getPhotoWidth() * 10.0) * info.getDpi());
            photoHeight = Math.round(UnitUtils.mmToInches(info.getPhotoHeight() * 10.0)
                    * info.getDpi());
            paddingTop = Math.round(UnitUtils.mmToInches(info.getPaddingTop() * 10.0) * info.getDpi());
        } else if (info.getUnit().equals("in")) {
            faceWidth = Math.round(info.getFaceWidth() * info.getDpi());
            faceHeight = Math.round(info.getFaceHeight() * info.getDpi());
            photoWidth = Math.round(info.getPhotoWidth() * info.getDpi());
            photoHeight = Math.round(info.getPhotoHeight() * info.getDpi());
            paddingTop = Math.round(info.getPaddingTop() * info.getDpi());
        }
        String countryCode = info.getCode();
        countryCode = countryCode.replaceAll("\\-+", "_");
        countryCode = countryCode.toLowerCase(Locale.getDefault());
        final int drawableId = getResources().getIdentifier(countryCode, "drawable",
                getPackageName());
        if (drawableId > 0) {
            flagImage.setImageResource(drawableId);
        }
    }

    @Override
    public void onZoomIn() {
        cameraPreview.zoomIn();
    }

    @Override
    public void onZoomOut() {
        cameraPreview.zoomOut();
    }
}
