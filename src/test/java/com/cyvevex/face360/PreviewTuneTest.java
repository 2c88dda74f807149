/*
 * Tests the capture flow: the camera screen, then PreviewImageActivity with its face box and help,
 * then TuneImageActivity, where drags on the effect view change brightness, contrast and
 * saturation, then saving and the share screen. Screens are reached either by clicking through
 * from the camera or by starting them directly with the extras that shot() builds. Results are
 * checked by rendering the window with Device.frames and reading pixels. camera() is also used by
 * GalleryTest.
 */
package com.cyvevex.face360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.DataParser;
import unnamed.FaceImage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShootingCamera.class)
public class PreviewTuneTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    static MainActivity camera() throws Exception {
        // The tutorial is marked as shown so the splash goes to MainActivity; 1000 ms of frames
        // lets the splash's timed work complete.
        AppPrefs.setCameraTutorialShown(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Device.start(SplashActivity.class, new Intent());
        Device.frames(splash, 1000);
        Device.waitUntil(splash::isFinishing);
        MainActivity main = Device.next(splash, MainActivity.class);
        Device.frames(main, 1000);
        return main;
    }

    private static PreviewImageActivity shoot() throws Exception {
        MainActivity main = camera();
        // The capture click with the shadow camera finishes MainActivity and starts the preview
        // with the shot's path.
        main.findViewById(R.id.btn_capture).performClick();
        Device.waitUntil(main::isFinishing);
        return Device.next(main, PreviewImageActivity.class);
    }

    /** A grey cropped shot in the temp folder and the extras the camera screen sends with it. */
    private static Intent shot() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "face360/temp");
        dir.mkdirs();
        // nanoTime gives each call its own file, so a test that calls shot() several times deletes
        // only the file that belongs to each screen.
        File file = new File(dir, "Face360_" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The face box is 200 x 260 with 40 top padding, for a 300 x 400 image.
        return new Intent().putExtra("imagecamera", file.getPath()).putExtra("facewidth", 200f)
                .putExtra("faceheight", 260f).putExtra("paddingtop", 40f).putExtra("dpi", 300)
                .putExtra("country", "uk");
    }

    private static <T extends Activity> T ready(T screen) {
        Device.frames(screen, 1000);
        // Clicking img_help hides the help overlay and stores it as seen, as the first preview
        // test shows.
        screen.findViewById(R.id.img_help).performClick();
        return screen;
    }

    private static void back(Activity screen) {
        // Only a key-down is sent, and the looper is not idled afterwards.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags horizontally on the effect view: one level per move. */
    private static void level(TuneImageActivity tune, int steps) {
        View effect = tune.findViewById(R.id.dBControlEffectView1);
        int dir = steps > 0 ? 1 : -1;
        touch(effect, MotionEvent.ACTION_DOWN, 100, 300);
        // The first 12 px move starts the drag without counting. Each loop move then adds 6 px,
        // and the +20 asserted for steps 20 (moves to 118, 124, ... 232) shows one level per move.
        touch(effect, MotionEvent.ACTION_MOVE, 100 + 12 * dir, 300);
        for (int i = 1; i <= Math.abs(steps); i++) {
            touch(effect, MotionEvent.ACTION_MOVE, 100 + (12 + 6 * i) * dir, 300);
        }
        // Lifting the finger back at x=100 keeps the level already reached.
        touch(effect, MotionEvent.ACTION_UP, 100, 300);
    }

    /** Drags vertically on the effect view by the given number of panel rows (45 px each). */
    private static void pick(TuneImageActivity tune, int rows) {
        View effect = tune.findViewById(R.id.dBControlEffectView1);
        touch(effect, MotionEvent.ACTION_DOWN, 160, 300);
        // A 20 px move down starts the vertical drag, then the finger goes to 320 - 45 * rows (275
        // for 1 row, 230 for 2). A frame is rendered before the same move is sent again.
        touch(effect, MotionEvent.ACTION_MOVE, 160, 320);
        touch(effect, MotionEvent.ACTION_MOVE, 160, 320 - 45 * rows);
        Device.frames(tune, 0);
        touch(effect, MotionEvent.ACTION_MOVE, 160, 320 - 45 * rows);
        touch(effect, MotionEvent.ACTION_UP, 160, 320 - 45 * rows);
    }

    private static int shown(Activity screen) {
        Bitmap window = Device.frames(screen, 0);
        // Samples the pixel 50 px below the window centre; the tests compare this colour before
        // and after tuning.
        return window.getPixel(window.getWidth() / 2, window.getHeight() / 2 + 50);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void previewShowsShotWithFaceBoxAndHelpThenApplyOpensTune() throws Exception {
        PreviewImageActivity preview = shoot();
        String path = preview.getIntent().getStringExtra("imagecamera");
        View help = preview.findViewById(R.id.layout_help);
        assertEquals(View.VISIBLE, help.getVisibility());
        assertTrue(((ViewGroup) preview.findViewById(R.id.layout_ad)).getChildAt(0) instanceof AdView);

        ready(preview);
        assertEquals(View.GONE, help.getVisibility());
        assertTrue(AppPrefs.isPreviewHelpShown(preview));
        Bitmap window = Device.frames(preview, 0);
        int boxLeft = window.getWidth(), boxRight = 0;
        // Scans every pixel for Color.YELLOW and keeps the leftmost and rightmost x, which give
        // the drawn box width.
        for (int x = 0; x < window.getWidth(); x++) {
            for (int y = 0; y < window.getHeight(); y++) {
                if (window.getPixel(x, y) == Color.YELLOW) {
                    boxLeft = Math.min(boxLeft, x);
                    boxRight = Math.max(boxRight, x);
                }
            }
        }
        // The image fills the window width minus 100 px, so a window 1180 px wide and a 300 px
        // shot give a scale of 3.6, and the 200 px face box should draw about 720 px wide.
        float scale = (window.getWidth() - 100f) / BitmapFactory.decodeFile(path).getWidth();
        assertEquals(preview.getIntent().getFloatExtra("facewidth", 0) * scale, boxRight - boxLeft, 4);
        // Color.GRAY has red 0x88, so the centre shows the untouched shot within JPEG error.
        assertEquals(0x88, Color.red(window.getPixel(window.getWidth() / 2, window.getHeight() / 2)), 3);

        preview.findViewById(R.id.btn_help).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        back(preview);
        assertEquals(View.GONE, help.getVisibility());
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.bt_apply).performClick();
        Intent tune = shadowOf(preview).getNextStartedActivity();
        assertEquals(TuneImageActivity.class.getName(), tune.getComponent().getClassName());
        assertEquals(path, tune.getStringExtra("imagecamera"));
        assertEquals(300, tune.getIntExtra("dpi", 0));
        assertEquals("uk", tune.getStringExtra("country"));
        // Apply keeps the temp file, because the tune screen still reads it.
        assertTrue(new File(path).exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewCancelBackAndMissingShotReturnToCamera() throws Exception {
        Intent intent = shot();
        PreviewImageActivity preview = ready(Device.start(PreviewImageActivity.class, intent));
        preview.findViewById(R.id.bt_cancel).performClick();
        assertFalse(new File(intent.getStringExtra("imagecamera")).exists());
        assertEquals(MainActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        intent = shot();
        preview = ready(Device.start(PreviewImageActivity.class, intent));
        back(preview);
        assertFalse(new File(intent.getStringExtra("imagecamera")).exists());
        assertTrue(preview.isFinishing());

        preview = Device.start(PreviewImageActivity.class, intent.putExtra("imagecamera", (String) null));
        assertEquals(preview.getString(R.string.info_taking_picture_error), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tuneChangesColoursComparesAndSavesForTheGallery() throws Exception {
        PreviewImageActivity preview = ready(shoot());
        String temp = preview.getIntent().getStringExtra("imagecamera");
        preview.findViewById(R.id.bt_apply).performClick();
        TuneImageActivity tune = ready(Device.next(preview, TuneImageActivity.class));
        int untouched = shown(tune);

        level(tune, 20);
        assertEquals("BRIGHTNESS: +20", text(tune, R.id.tv_params_bottom));
        assertEquals("BRIGHTNESS: +20", text(tune, R.id.tv_params_top));
        int tuned = shown(tune);
        assertEquals(Color.red(untouched) + 20, Color.red(tuned), 2);
        View compare = tune.findViewById(R.id.bt_compare);
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(untouched, shown(tune));
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(tuned, shown(tune));

        tune.findViewById(R.id.bt_apply).performClick();
        Device.waitUntil(tune::isFinishing);
        assertEquals(tune.getString(R.string.info_save_img_success), ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(tune).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(300, share.getIntExtra("dpi", 0));
        File saved = new File(share.getStringExtra("imagecamera"));
        File root = new File(Environment.getExternalStorageDirectory(), "face360");
        assertEquals(new File(root, "final"), saved.getParentFile());
        // The saved name keeps the country and dpi from the extras, which is what
        // DataParser.loadFaceImages reads back below.
        assertTrue(saved.getName().matches("Face360_uk_\\d+_300\\.jpg"));
        assertTrue(new File(root, "final_x4/" + saved.getName().replace(".jpg", "_x4.jpg")).isFile());
        assertFalse(new File(temp).exists());
        Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG holds the tuned colour, not the original grey.
        assertEquals(Color.red(tuned), Color.red(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)), 3);

        ArrayList<FaceImage> listed = DataParser.loadFaceImages(tune, saved.getParent());
        assertEquals(1, listed.size());
        assertEquals(saved.getPath(), listed.get(0).getImagePath());
        assertEquals(300, listed.get(0).getDpi());
        assertEquals("uk", listed.get(0).getCountry());
    }

    @Test
    public void tuneLevelsStayInBoundsAndZeroShowsTheUntouchedImage() throws Exception {
        TuneImageActivity tune = ready(Device.start(TuneImageActivity.class, shot()));
        int untouched = shown(tune);
        level(tune, 3);
        level(tune, -3);
        assertEquals("BRIGHTNESS: 0", text(tune, R.id.tv_params_bottom));
        assertEquals(untouched, shown(tune));

        // One row picks CONTRAST; from there, two rows pick SATURATION.
        pick(tune, 1);
        assertEquals("CONTRAST: 0", text(tune, R.id.tv_params_bottom));
        level(tune, -60);
        assertEquals("CONTRAST: -50", text(tune, R.id.tv_params_bottom));
        pick(tune, 2);
        level(tune, 200);
        assertEquals("SATURATION: +100", text(tune, R.id.tv_params_bottom));
        assertNotEquals(untouched, shown(tune));
    }

    @Test
    public void tuneCancelBackAndFailedSaveReturnToCamera() throws Exception {
        Intent intent = shot();
        TuneImageActivity tune = ready(Device.start(TuneImageActivity.class, intent));
        tune.findViewById(R.id.bt_cancel).performClick();
        assertFalse(new File(intent.getStringExtra("imagecamera")).exists());
        assertEquals(MainActivity.class.getName(),
                shadowOf(tune).getNextStartedActivity().getComponent().getClassName());

        intent = shot();
        tune = ready(Device.start(TuneImageActivity.class, intent));
        tune.findViewById(R.id.bt_help).performClick();
        back(tune);
        assertFalse(tune.isFinishing());
        back(tune);
        assertTrue(tune.isFinishing());
        assertFalse(new File(intent.getStringExtra("imagecamera")).exists());

        intent = shot();
        tune = ready(Device.start(TuneImageActivity.class, intent));
        // Storage is removed only after the screen has loaded the shot, so the failure happens
        // during saving.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tune.findViewById(R.id.bt_apply).performClick();
        Device.waitUntil(tune::isFinishing);
        assertEquals(tune.getString(R.string.info_save_img_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(tune).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(intent.getStringExtra("imagecamera")).exists());
    }
}
