/*
 * Tests the gallery screen under Robolectric by writing JPEG photos and their 2x2 sheets into the
 * face360 final and final_x4 folders on emulated external storage. Each test then reaches the
 * gallery through the camera screen and drives its grid with taps, long presses, the back key and
 * buttons. The grid is filled by the gallery's imageLoadTask, so open() and the delete steps wait
 * for that task to finish before reading rows. Time is moved on with the main looper clock rather
 * than by drawing frames. setUp creates the shared folder fields and marks the help as seen;
 * photo() and the assertions both rely on those fields.
 */
package com.cyvevex.face360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

import unnamed.AppPrefs;
import unnamed.DateHelper;

/**
 * Runs with Device.ShootingCamera installed as a shadow, because open() passes through the camera
 * screen first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShootingCamera.class)
public class GalleryTest {

    /**
     * Holds saved photos named Face360_<country>_<millis>_<dpi>.jpg; sheetDir holds a matching
     * <title>_x4.jpg for each one.
     */
    private File finalDir;
    private File sheetDir;

    @Before
    public void setUp() {
        Device.setUp();
        File root = new File(Environment.getExternalStorageDirectory(), "face360");
        finalDir = new File(root, "final");
        sheetDir = new File(root, "final_x4");
        finalDir.mkdirs();
        sheetDir.mkdirs();
        // Marks the gallery help as seen so the overlay does not cover the grid;
        // galleryHelpPagesShowOnFirstVisitUntilDismissed sets it back to false.
        AppPrefs.setGalleryHelpShown(RuntimeEnvironment.getApplication(), true);
    }

    /** A saved photo and its 2x2 sheet as the tune screen writes them. */
    private File photo(String country, long millis) throws Exception {
        // Both files get the same title, so the dpi shown as "300 dpi" and the extra checked on
        // tap come from the trailing _300 in the name.
        Bitmap bitmap = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        String title = "Face360_" + country + "_" + millis + "_300";
        File file = new File(finalDir, title + ".jpg");
        for (File f : new File[] {file, new File(sheetDir, title + "_x4.jpg")}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            // The date line in the row is formatted from this timestamp: the first test compares
            // it with newer.lastModified().
            f.setLastModified(millis);
        }
        return file;
    }

    /**
     * The path is splash, then camera (PreviewTuneTest.camera), then a click on the gallery icon,
     * then the GalleryActivity that Device.next picks up from the started intent.
     */
    private static GalleryActivity open() throws Exception {
        MainActivity main = PreviewTuneTest.camera();
        main.findViewById(R.id.img_gallery).performClick();
        GalleryActivity gallery = Device.next(main, GalleryActivity.class);
        // Rows exist only after the background load has ended, so reading the grid earlier would
        // see no children.
        Device.waitUntil(() -> gallery.imageLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        idle(100);
        return gallery;
    }

    /** Lets time pass without drawing: a draw before the clock moves stalls a just-started view animation. */
    private static void idle(long millis) {
        // idleFor advances the main looper clock and runs the tasks that fall due, without
        // rendering a frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static GridView grid(GalleryActivity gallery) {
        return (GridView) gallery.findViewById(R.id.list_image);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(GalleryActivity gallery, int position) {
        GridView grid = grid(gallery);
        // The id passed equals the position, and the view is the grid child at that index, so
        // positions are valid only while every row is laid out as a child.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(0);
    }

    private static void longPress(GalleryActivity gallery, int position) {
        GridView grid = grid(gallery);
        // Calls the grid's long-click listener directly, with the position also used as id, then
        // lets 1 s pass so anything the press started can run to its end.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
        idle(1000);
    }

    private static void back(GalleryActivity gallery) {
        // Sends only the ACTION_DOWN event to onKeyDown; there is no matching key-up.
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    private static boolean checked(GalleryActivity gallery, int position) {
        // Reads the row's checkbox; this is the state the select-all and tap steps change.
        return ((CheckBox) grid(gallery).getChildAt(position).findViewById(R.id.cb_selected)).isChecked();
    }

    @Test
    public void galleryListsPhotosNewestFirstAndOpensShare() throws Exception {
        File older = photo("xx", 1500000000000L);
        File newer = photo("usa", 1600000000000L);
        GalleryActivity gallery = open();
        GridView grid = grid(gallery);
        assertEquals(2, grid.getChildCount());
        View first = grid.getChildAt(0);
        ImageView thumb = (ImageView) first.findViewById(R.id.img_view);
        // Thumbnails load asynchronously; the wait ends once row 0 shows a bitmap 200 px wide, a
        // quarter of the 800 px photo.
        Device.waitUntil(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 200);
        assertEquals(gallery.getString(R.string.info_date_created,
                DateHelper.formatDate(new Date(newer.lastModified()))), text(first, R.id.tv_date_created));
        assertEquals("300 dpi", text(first, R.id.tv_resolution));
        assertNotNull(first.findViewById(R.id.img_country).getBackground());
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_noresult).getVisibility());
        // A reused row takes no flag for a country without one.
        View reused = grid.getAdapter().getView(1, first, grid);
        assertNull(reused.findViewById(R.id.img_country).getBackground());

        // Row 1 is the older photo, so its path, dpi 300 and start_from 2 go to ShareActivity.
        tap(gallery, 1);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("imagecamera"));
        assertEquals(300, share.getIntExtra("dpi", 0));
        assertEquals(2, share.getIntExtra("start_from", 0));
    }

    @Test
    public void gallerySelectsAndDeletesPhotosWithTheirSheets() throws Exception {
        File older = photo("uk", 1500000000000L);
        File newer = photo("usa", 1600000000000L);
        GalleryActivity gallery = open();
        // A long press enters select mode and shows the bottom bar, but checks no row, so the
        // first delete only shows the no-image toast.
        longPress(gallery, 0);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.layout_bottom).getVisibility());
        gallery.findViewById(R.id.bt_delete).performClick();
        assertEquals(gallery.getString(R.string.info_no_image_to_delete), ShadowToast.getTextOfLatestToast());

        // In select mode a tap toggles the row's checkbox instead of opening the share screen.
        tap(gallery, 0);
        assertTrue(checked(gallery, 0));
        assertFalse(checked(gallery, 1));
        gallery.findViewById(R.id.bt_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.info_delete_images), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting starts a fresh imageLoadTask, so the wait needs both the file to be gone and
        // that reload to have finished.
        Device.waitUntil(() -> !newer.exists() && gallery.imageLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        idle(100);
        // The sheet in final_x4 is removed together with the photo, while the unselected older
        // photo stays.
        assertFalse(new File(sheetDir, newer.getName().replace(".jpg", "_x4.jpg")).exists());
        assertTrue(older.exists());
        assertEquals(1, grid(gallery).getChildCount());

        CheckBox all = (CheckBox) gallery.findViewById(R.id.bt_select_all);
        all.performClick();
        idle(0);
        assertTrue(checked(gallery, 0));
        gallery.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitUntil(() -> !older.exists() && gallery.imageLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_noresult).getVisibility());
        // An empty final_x4 shows that the older photo's sheet went with it.
        assertEquals(0, sheetDir.list().length);
    }

    @Test
    public void galleryBackLeavesSelectModeThenReturnsToCamera() throws Exception {
        photo("uk", 1500000000000L);
        GalleryActivity gallery = open();
        longPress(gallery, 0);
        tap(gallery, 0);
        back(gallery);
        assertEquals(View.GONE, gallery.findViewById(R.id.layout_bottom).getVisibility());
        assertFalse(gallery.isFinishing());
        tap(gallery, 0);
        assertEquals(ShareActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        gallery = open();
        back(gallery);
        assertEquals(MainActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryWithoutPhotosOrSdCardShowsNoResult() throws Exception {
        // None of these names matches the photo pattern (no prefix, no dpi part, .png extension),
        // so the list stays empty and the no-result text shows.
        for (String name : new String[] {"photo.jpg", "Face360_uk_1.jpg", "Face360_uk_1_300.png"}) {
            new File(finalDir, name).createNewFile();
        }
        GalleryActivity gallery = open();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_noresult).getVisibility());

        photo("uk", 1500000000000L);
        // Even with a valid photo on disk, removed storage gives the sdcard error toast and an
        // empty grid.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        gallery = Device.start(GalleryActivity.class, new Intent());
        assertEquals(gallery.getString(R.string.info_sdcard_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_noresult).getVisibility());
    }

    @Test
    public void galleryHelpPagesShowOnFirstVisitUntilDismissed() throws Exception {
        AppPrefs.setGalleryHelpShown(RuntimeEnvironment.getApplication(), false);
        GalleryActivity gallery = open();
        View page1 = gallery.findViewById(R.id.layout_help1);
        View page2 = gallery.findViewById(R.id.layout_help2);
        assertEquals(View.VISIBLE, page1.getVisibility());
        gallery.findViewById(R.id.btn_next_gallery).performClick();
        assertEquals(View.GONE, page1.getVisibility());
        assertEquals(View.VISIBLE, page2.getVisibility());
        gallery.findViewById(R.id.btn_back_gallery).performClick();
        assertEquals(View.VISIBLE, page1.getVisibility());
        gallery.findViewById(R.id.btn_next_gallery).performClick();
        gallery.findViewById(R.id.btn_ready_gallery).performClick();
        assertEquals(View.GONE, page2.getVisibility());
        assertTrue(AppPrefs.isGalleryHelpShown(gallery));

        // The help button reopens page 1, and a back key press closes it without finishing the
        // gallery.
        gallery.findViewById(R.id.btn_help_gallery).performClick();
        assertEquals(View.VISIBLE, page1.getVisibility());
        back(gallery);
        assertEquals(View.GONE, page1.getVisibility());
        assertFalse(gallery.isFinishing());
        // A fresh gallery does not show help again, because the flag set by ready persists.
        assertEquals(View.GONE, open().findViewById(R.id.layout_help1).getVisibility());
    }
}
