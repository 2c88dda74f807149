/*
 * Tests the camera screen under Robolectric with Device's simulated cameras. Each test resets the
 * device, reaches MainActivity through the splash with the tutorial marked as seen, then drives it
 * with clicks, back-key events and synthetic touches. Helpers read back views, the resource ids
 * that drawables were made from, started intents, the preview's private camera and the beep count
 * of a shared sound pool. Time moves only when the test moves it, by idling the main looper or by
 * Device.frames for animations. Each assertion therefore depends on those steps having run before
 * it.
 */
package com.cyvevex.face360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppPrefs;
import unnamed.CountryCache;
import unnamed.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShootingCamera.class)
public class CameraScreenTest {

    @Before
    public void setUp() {
        // This resets the storage state, camera features, camera info and failNextShot, which a
        // test such as the failure test changes.
        Device.setUp();
    }

    private static MainActivity openCamera() throws Exception {
        // With the tutorial marked as seen, the splash is expected to start MainActivity. The 600
        // ms idle and the wait let the splash finish before Device.next reads its intent, and
        // Device.next throws if any other screen was started.
        AppPrefs.setCameraTutorialShown(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Device.start(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Device.waitUntil(splash::isFinishing);
        return Device.next(splash, MainActivity.class);
    }

    /**
     * Clicks, then drains the main looper so posted handlers have run. It does not advance the
     * clock, so animations still need Device.frames.
     */
    private static void press(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity main) {
        // The test fails unless onKeyDown reports the back key as handled by the activity itself.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    private static int icon(MainActivity main, int id) {
        // Icons are compared by the resource id the shadow recorded when the drawable was created,
        // because a drawable carries no id of its own.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent opened(MainActivity main, Class<?> screen) {
        // Each call pops one intent from the activity's started-activity queue, so a second call
        // for the same start gets the next intent or null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Camera camera(MainActivity main) {
        // Reads the preview's private field named camera by reflection, so renaming that field
        // breaks these tests at run time rather than at compile time.
        return ReflectionHelpers.getField(main.cameraPreview, "camera");
    }

    private static int beeps() {
        // The pool is a static field, so its playback count accumulates across presses; callers
        // compare counts taken before and after.
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPlayer.class, "soundPool");
        return shadowOf(pool).getResourcePlaybacks(R.raw.beep_once).size();
    }

    private static void timer(MainActivity main, int presses) {
        for (int i = 0; i < presses; i++) {
            press(main, R.id.img_timer);
        }
    }

    private static void seconds(int n) {
        // Runs 70 idles of 16 ms per second, which is 1120 ms per second asked for, so work
        // scheduled at each whole second has run when it returns. The frame-sized steps let
        // per-frame callbacks run in between.
        for (int i = 0; i < 70 * n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void touch(View view, int action, int fingers, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at 200 - spread on both axes and the others at 200 + spread; with
            // spread 20 the two fingers are at (180,180) and (220,220).
            coords[i].x = coords[i].y = 200 + (i == 0 ? -spread : spread);
        }
        long now = SystemClock.uptimeMillis();
        // Sends one event with all pointers, then idles 20 ms so the next event gets a later
        // clock.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void tap(View view) {
        // A down and an up at (200,200) 20 ms apart, which reads as a quick single-finger tap.
        touch(view, MotionEvent.ACTION_DOWN, 1, 0);
        touch(view, MotionEvent.ACTION_UP, 1, 0);
    }

    private static void pinch(View view, float from, float to) {
        // The second finger's index goes into the action's pointer-index bits, which is how
        // Android encodes POINTER_DOWN and POINTER_UP for a pointer other than the first.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(view, MotionEvent.ACTION_DOWN, 1, from);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 2, from);
        // Ten moves carry the spread linearly; pinch(20, 120) takes the fingers from 40 px apart
        // per axis to 240 px, which the scale detector reads as spreading apart.
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 10);
        }
        touch(view, MotionEvent.ACTION_POINTER_UP | second, 2, to);
        touch(view, MotionEvent.ACTION_UP, 1, to);
    }

    private static void photo(String name, int width, int height, long modified) throws Exception {
        // Writes a blank JPEG of the given size into face360/final on external storage. It then
        // sets the file's modification time so the test decides which photo is newest.
        File file = new File(Environment.getExternalStorageDirectory(), "face360/final/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
    }

    @Test
    public void choosingCountryAppliesItsSizesAndIsSelectedOnNextStart() throws Exception {
        MainActivity main = openCamera();
        View params = main.findViewById(R.id.layout_params);
        press(main, R.id.btn_setting);
        Device.frames(main, 500);
        assertEquals(View.VISIBLE, params.getVisibility());
        View gallery = main.findViewById(R.id.horizontal_country);
        // The horizontal scroller's single child holds one view per cached country in order. As
        // the asserted texts show, index 2 is Germany and index 8 is Japan.
        ViewGroup flags = (ViewGroup) ((ViewGroup) gallery).getChildAt(0);
        assertEquals(CountryCache.getInstance().getCountries().size(), flags.getChildCount());
        int start = gallery.getScrollX();
        press(main, R.id.btn_next_page);
        Device.frames(main, 500);
        assertEquals(start + gallery.getWidth(), gallery.getScrollX());
        press(main, R.id.btn_prev_page);
        Device.frames(main, 500);
        assertEquals(start, gallery.getScrollX());

        flags.getChildAt(2).performClick();
        Device.frames(main, 100);
        // Only the selected flag gets the brow-coloured background; the others read as colour 0.
        assertEquals(main.getColor(R.color.brow), ((ColorDrawable) flags.getChildAt(2).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) flags.getChildAt(1).getBackground()).getColor());
        assertEquals("Country: Germany", text(params, R.id.tv_country));
        assertEquals("Photo size: 3.5 x 4.5 cm", text(params, R.id.tv_photo_size));
        assertEquals("Face size: 2.6 x 3.4 cm", text(params, R.id.tv_facesize));
        assertEquals("Print resolution: 300 dpi", text(params, R.id.tv_print_resolution));
        assertEquals(Typeface.createFromAsset(main.getAssets(), "fonts/Roboto-Regular.ttf"),
                ((TextView) params.findViewById(R.id.tv_photo_size)).getTypeface());
        Rect face = main.maskFaceView.getRectFace();
        Rect box = main.maskFaceView.getRectPhoto();
        // The face box is sized against the photo box by the country's face and photo heights, 3.4
        // / 4.5 ≈ 0.756, checked within 0.01.
        assertEquals(3.4 / 4.5, face.height() / (double) box.height(), 0.01);
        assertEquals("Germany", AppPrefs.getCountryCode(main));

        // A country this camera cannot serve is refused with a toast, and the stored country is
        // left unchanged.
        flags.getChildAt(8).performClick();
        assertEquals("Your camera cannot take a photo for Japan.", ShadowToast.getTextOfLatestToast());
        assertEquals("Germany", AppPrefs.getCountryCode(main));

        press(main, R.id.btn_back);
        Device.frames(main, 1000);
        assertEquals(View.GONE, params.getVisibility());
        press(main, R.id.img_country);
        Device.frames(main, 500);
        View description = main.findViewById(R.id.layout_description);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("GERMANY", text(description, R.id.tv_country));
        assertTrue(text(description, R.id.tv_description).startsWith("Germany\n\nBiometric photo 35 x 45 mm"));
        assertEquals(R.drawable.germany, shadowOf(description.findViewById(R.id.img_flag).getBackground()).getCreatedFromResId());

        // A new MainActivity shows Germany in the panel and on the country icon, so the choice is
        // read back from AppPrefs rather than kept in the first screen.
        MainActivity again = Device.start(MainActivity.class, new Intent());
        assertEquals("Country: Germany", text(again.findViewById(R.id.layout_params), R.id.tv_country));
        assertEquals(R.drawable.germany, icon(again, R.id.img_country));
    }

    @Test
    public void panelsCloseByTheirButtonsCaptureAndBack() throws Exception {
        MainActivity main = openCamera();
        // Each pair opens a panel and then closes it; a 0 closes with the back key instead.
        // Capture with settings open must only close the panel, and the checks after the loop
        // confirm that no dialog appeared and no screen was started.
        int[][] openAndClose = {{R.id.btn_setting, R.id.btn_back}, {R.id.img_country, R.id.btn_close},
                {R.id.btn_setting, R.id.btn_capture}, {R.id.img_country, 0}};
        for (int[] pair : openAndClose) {
            press(main, pair[0]);
            Device.frames(main, 500);
            assertTrue(main.panelOpen);
            if (pair[1] == 0) {
                back(main);
            } else {
                press(main, pair[1]);
            }
            Device.frames(main, 1000);
            assertFalse(main.panelOpen);
            assertEquals(View.GONE, shown(main, R.id.layout_params));
            assertEquals(View.GONE, shown(main, R.id.layout_description));
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Leaving the app with a panel open gives the camera back, and coming back previews again.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        press(left.get(), R.id.btn_setting);
        Camera held = camera(left.get());
        // camera() is read again after resume because the instance held before pausing has been
        // released, and preview must run on a newly opened camera.
        left.pause().stop();
        assertTrue(shadowOf(held).isReleased());
        left.restart().start().resume();
        assertTrue(shadowOf(camera(left.get())).isPreviewing());
    }

    @Test
    public void captureTurnsTheShotUprightCropsTheCountrysPhotoAndOpensPreview() throws Exception {
        // Only camera 0 gets these picture sizes, and saving id 0 makes the screen open it; its
        // 90-degree sensor gives display orientation 90.
        Device.setCameraParameters(0, "picture-size-values=1024x768,800x600");
        AppPrefs.saveCameraId(RuntimeEnvironment.getApplication(), 0);
        MainActivity main = openCamera();
        assertEquals(90, shadowOf(camera(main)).getDisplayOrientation());
        press(main, R.id.btn_setting);
        Device.frames(main, 500);
        ViewGroup flags = (ViewGroup) ((ViewGroup) main.findViewById(R.id.horizontal_country)).getChildAt(0);
        flags.getChildAt(8).performClick();
        assertEquals(String.format(main.getString(R.string.info_camera_country_error), "Japan"),
                ShadowToast.getTextOfLatestToast());
        // The preview intent later reports this flag's country as "canada".
        flags.getChildAt(4).performClick();
        press(main, R.id.btn_back);
        Device.frames(main, 1000);
        press(main, R.id.btn_capture);
        Device.waitUntil(main::isFinishing);
        Intent preview = opened(main, PreviewImageActivity.class);
        File photo = new File(preview.getStringExtra("imagecamera"));
        File temp = new File(Environment.getExternalStorageDirectory(), "face360/temp");
        assertEquals(temp, photo.getParentFile());
        // The saved file has a fixed pixel size for the chosen country, and the face box, top
        // padding and dpi travel as extras to the preview screen.
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(591, saved.getWidth());
        assertEquals(827, saved.getHeight());
        assertEquals(307f, preview.getFloatExtra("facewidth", 0), 0);
        assertEquals(402f, preview.getFloatExtra("faceheight", 0), 0);
        assertEquals(213f, preview.getFloatExtra("paddingtop", 0), 0);
        assertEquals(300, preview.getIntExtra("dpi", 0));
        assertEquals("canada", preview.getStringExtra("country"));
        // Capture files named capture_ must be gone from face360 once the crop has been written.
        assertEquals(0, temp.getParentFile().list((dir, name) -> name.startsWith("capture_")).length);
    }

    @Test
    public void countdownCancelStopsItElseBeepsThenShoots() throws Exception {
        MainActivity main = openCamera();
        ShadowChoreographer.setPaused(true);
        TextView count = main.findViewById(R.id.tv_count_down);
        // From timer off, two presses select the 10 s mode, so the countdown starts at "10".
        timer(main, 2);
        press(main, R.id.btn_capture);
        assertEquals("10", count.getText().toString());
        seconds(1);
        assertEquals("9", count.getText().toString());
        press(main, R.id.btn_cancel);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, shown(main, R.id.layout_capture));
        // Twelve seconds after a ten-second count was cancelled, the screen has still not
        // finished, which shows that no shot was left pending.
        seconds(12);
        assertFalse(main.isFinishing());

        // From the 10 s mode, two more presses wrap through off to 3 s.
        timer(main, 2);
        int before = beeps();
        press(main, R.id.btn_capture);
        assertEquals("3", count.getText().toString());
        seconds(1);
        assertEquals("2", count.getText().toString());
        seconds(1);
        assertEquals("1", count.getText().toString());
        // One beep plays for each number shown (3, 2 and 1), and the shot comes only after the
        // third second.
        assertEquals(3, beeps() - before);
        assertFalse(main.isFinishing());
        seconds(1);
        Device.waitUntil(main::isFinishing);
        opened(main, PreviewImageActivity.class);
    }

    @Test
    public void touchModeShootsOnTapUntilLeft() throws Exception {
        MainActivity main = openCamera();
        press(main, R.id.layout_more);
        Device.frames(main, 500);
        assertEquals(View.VISIBLE, shown(main, R.id.layout_control));
        // Touch mode shows its own icon and hides right_bg. Pressing that icon leaves the mode, so
        // the tap that follows must not shoot.
        press(main, R.id.btn_touch);
        assertEquals(View.VISIBLE, shown(main, R.id.img_touch_mode));
        assertEquals(View.GONE, shown(main, R.id.right_bg));
        press(main, R.id.img_touch_mode);
        assertEquals(View.GONE, shown(main, R.id.img_touch_mode));
        assertEquals(View.VISIBLE, shown(main, R.id.right_bg));
        tap(main.maskFaceView);
        assertFalse(main.isFinishing());

        press(main, R.id.layout_more);
        Device.frames(main, 500);
        // After touch mode is entered again, a single tap on the mask view takes the picture.
        press(main, R.id.btn_touch);
        tap(main.maskFaceView);
        Device.waitUntil(main::isFinishing);
        opened(main, PreviewImageActivity.class);
    }

    @Test
    public void failedShotToastsAndNextWorksWithoutSdCardOrCameraTheScreenCloses() throws Exception {
        MainActivity main = openCamera();
        // Device hands the next shot an empty byte array, which the screen reports with a toast.
        // The flag clears itself, so the second capture succeeds.
        Device.failNextShot = true;
        press(main, R.id.btn_capture);
        assertEquals(main.getString(R.string.info_taking_picture_error), ShadowToast.getTextOfLatestToast());
        press(main, R.id.btn_capture);
        Device.waitUntil(main::isFinishing);
        opened(main, PreviewImageActivity.class);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Without mounted storage, create() alone finishes the screen and shows the SD card toast.
        ActivityController<MainActivity> noCard = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(noCard.get().isFinishing());
        assertEquals(noCard.get().getString(R.string.info_sdcard_error), ShadowToast.getTextOfLatestToast());
        noCard.destroy();

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both camera features must be off to reach the no-camera path.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
        ActivityController<MainActivity> noCamera = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(noCamera.get().isFinishing());
        assertEquals(noCamera.get().getString(R.string.info_camera_error), ShadowToast.getTextOfLatestToast());
        noCamera.destroy();
    }

    @Test
    public void timerFlashCameraAndZoomControls() throws Exception {
        // Zoom is enabled only on camera 1, the front camera the screen opens here, as
        // isFrontCamera confirms below. Pinching out raises zoom from 0, and pinching in lowers it
        // below that value.
        Device.setCameraParameters(1, "zoom-supported=true;max-zoom=30;zoom=0");
        MainActivity main = openCamera();
        pinch(main.maskFaceView, 20, 120);
        int zoomed = camera(main).getParameters().getZoom();
        assertTrue(zoomed > 0);
        pinch(main.maskFaceView, 120, 40);
        assertTrue(camera(main).getParameters().getZoom() < zoomed);
        press(main, R.id.layout_more);
        Device.frames(main, 500);
        // From timer off, presses cycle 3 s, 10 s, off, and the stored mode after i + 1 presses is
        // (i + 1) % 3, giving 1, 2, 0.
        int[] timers = {R.drawable.ic_timer_3s_normal, R.drawable.ic_timer_10s_normal, R.drawable.ic_timer_off_normal};
        for (int i = 0; i < timers.length; i++) {
            press(main, R.id.img_timer);
            assertEquals(timers[i], icon(main, R.id.img_timer));
            assertEquals((i + 1) % 3, AppPrefs.getTimerMode(main));
        }

        assertTrue(main.cameraPreview.isFrontCamera());
        press(main, R.id.btn_switch_camera);
        assertFalse(main.cameraPreview.isFrontCamera());
        assertEquals(0, AppPrefs.getCameraId(main));
        // On the back camera the flash starts off, and presses cycle auto, on, off; each press
        // updates the icon, the stored preference and the camera parameter together.
        assertEquals(View.VISIBLE, shown(main, R.id.img_flash));
        assertEquals(R.drawable.flash_off, icon(main, R.id.img_flash));
        String[] modes = {"auto", "on", "off"};
        int[] flashIcons = {R.drawable.flash_auto, R.drawable.flash_normal, R.drawable.flash_off};
        for (int i = 0; i < modes.length; i++) {
            press(main, R.id.img_flash);
            assertEquals(flashIcons[i], icon(main, R.id.img_flash));
            assertEquals(modes[i], AppPrefs.getFlashMode(main));
            assertEquals(modes[i], camera(main).getParameters().getFlashMode());
        }
        // A tap requests autofocus on the back camera. After switching to the front camera, the
        // newly opened camera records no autofocus request for a tap, and the flash button is
        // hidden.
        tap(main.maskFaceView);
        assertTrue(shadowOf(camera(main)).hasRequestedAutoFocus());

        press(main, R.id.btn_switch_camera);
        assertTrue(main.cameraPreview.isFrontCamera());
        assertEquals(1, AppPrefs.getCameraId(main));
        assertEquals(View.GONE, shown(main, R.id.img_flash));
        tap(main.maskFaceView);
        assertFalse(shadowOf(camera(main)).hasRequestedAutoFocus());
    }

    @Test
    public void galleryThumbShowsNewestPhotoAndOpensGalleryAndHelpOpensTutorial() throws Exception {
        long now = System.currentTimeMillis();
        // The two photos have swapped dimensions and different times, so the 30x40 thumbnail shows
        // that the newer file was picked.
        photo("Face360_uk_1_300.jpg", 40, 30, now - 60000);
        photo("Face360_uk_2_300.jpg", 30, 40, now);
        MainActivity main = openCamera();
        Bitmap thumb = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.img_gallery)).getDrawable()).getBitmap();
        assertEquals(30, thumb.getWidth());
        assertEquals(40, thumb.getHeight());
        press(main, R.id.img_gallery);
        assertTrue(main.isFinishing());
        opened(main, GalleryActivity.class);

        // A new screen is started because the first one finished into the gallery. Help then
        // finishes it into the tutorial with start_from 4.
        MainActivity again = Device.start(MainActivity.class, new Intent());
        press(again, R.id.btn_help);
        assertTrue(again.isFinishing());
        assertEquals(4, opened(again, CameraTutorialActivity.class).getIntExtra("start_from", 0));
    }

    @Test
    public void backShowsOneOfTwoInfoDialogsWhoseViewMoreOpensItsUrlAndQuitCloses() throws Exception {
        MainActivity main = openCamera();
        // Back can show either of two messages, so the loop presses back up to 60 times until both
        // have appeared. Each message is mapped to the URL its positive button opened, and the map
        // must equal these pairs.
        Map<String, String> urls = Map.of(main.getString(R.string.info_more_app), main.getString(R.string.info_url_more_app),
                main.getString(R.string.info_wheres_my_places), main.getString(R.string.info_url_wheres));
        Map<String, String> seen = new HashMap<>();
        for (int i = 0; i < 60 && seen.size() < 2; i++) {
            back(main);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String message = shadowOf(dialog).getMessage().toString();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            seen.put(message, view.getDataString());
        }
        assertEquals(urls, seen);
        assertFalse(main.isFinishing());
        back(main);
        // The negative button of a new back dialog quits, so the screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
