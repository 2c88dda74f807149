/*
 * Robolectric tests that drive ShareActivity end to end. open writes a red JPEG photo, and
 * optionally a blue sheet, under face360 in external storage, then launches the screen with those
 * paths and waits for its load task. It also sets the photo, sheet and controller fields that
 * later assertions read, so each test calls it first. Static helpers click views, pick share
 * targets from the popup, cut the network and answer for-result requests. Assertions then read
 * toasts, dialogs, started activities and the files that uploads leave in the app's files
 * directory.
 */
package com.cyvevex.face360;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * open derives the sheet name from this as Face360_uk_1700000000000_300_x4.jpg. The print test
     * expects the page print_face360_uk_1700000000000_300.html, which is the same stem
     * lower-cased.
     */
    static final String NAME = "Face360_uk_1700000000000_300.jpg";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each open call and replaced by the next, so after a second open they refer to the
     * newest screen and files; the Dropbox test drives this controller through pause and resume.
     */
    ActivityController<ShareActivity> controller;
    File photo;
    File sheet;

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Fills a 413 by 531 bitmap with one colour and writes it as JPEG at quality 95, creating
     * missing folders first. JPEG is lossy, so pixel checks compare colours with a tolerance
     * rather than exactly.
     */
    static File jpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(413, 531, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * startFrom picks the entry path: 1 gives a Gallery button whose back leads to MainActivity,
     * and 2 gives a Delete button whose back leads to GalleryActivity. The sheet field is set even
     * when withSheet is false, so tests can check that no sheet file exists.
     */
    ShareActivity open(int startFrom, boolean withSheet) throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "face360");
        // The photo is rewritten on every call, so a test that deleted it gets it back by opening
        // again.
        photo = jpeg(new File(root, "final/" + NAME), Color.RED);
        sheet = new File(root, "final_x4/" + NAME.replace(".jpg", "_x4.jpg"));
        if (withSheet) {
            jpeg(sheet, Color.BLUE);
        }
        Intent intent = new Intent(app, ShareActivity.class).putExtra("imagecamera", photo.getPath())
                .putExtra("dpi", 300).putExtra("start_from", startFrom);
        controller = Robolectric.buildActivity(ShareActivity.class, intent).setup().windowFocusChanged(true);
        ShareActivity share = controller.get();
        // Read straight after setup, while the latest dialog is still the loading one; after await
        // that same dialog must be hidden.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        await(share);
        assertFalse(loading.isShowing());
        return share;
    }

    /**
     * Waits for loadTask to finish before rendering frames; tests call this again after each
     * preview-mode toggle before reading pixels.
     */
    static void await(ShareActivity share) throws Exception {
        Device.waitUntil(() -> share.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        Device.frames(share, 1000);
    }

    /**
     * Samples the centre pixel of a rendered frame and passes when its red and blue channels each
     * differ from the expected colour by under 40; green is ignored. For Color.RED, a shown
     * 0xFFF20A05 gives differences of 13 and 5 and passes. The failure message is the shown pixel
     * in hex.
     */
    static void assertCentre(Activity screen, int colour) {
        Bitmap shot = Device.frames(screen, 0);
        int shown = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
        assertTrue(Integer.toHexString(shown), Math.abs(Color.red(colour) - Color.red(shown)) < 40
                && Math.abs(Color.blue(colour) - Color.blue(shown)) < 40);
    }

    /**
     * Sends only the key-down event straight to onKeyDown; no key-up follows.
     */
    static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Consumes the next started activity from the application queue, so consecutive calls check
     * launches in order. If nothing was started, next is null and the check throws
     * NullPointerException instead of failing an assertion.
     */
    static void assertOpened(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Text of the latest toast, or null when none has been shown in this test.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    void awaitToast(int resId) throws Exception {
        String text = app.getString(resId);
        Device.waitUntil(() -> text.equals(toast()));
    }

    /**
     * Clicks the share button and returns the popup's content, whose even-indexed children are the
     * share targets.
     */
    static ViewGroup popupItems(ShareActivity share) {
        share.findViewById(R.id.bt_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ViewGroup) popup.getContentView();
    }

    static void shareTo(ShareActivity share, int target) {
        // Targets are numbered 1 to 5 in popup order (Facebook, Google, Drive, Dropbox, Cloud
        // Print) and sit at even child indexes, so target 3 clicks child 4.
        popupItems(share).getChildAt((target - 1) * 2).performClick();
        Device.frames(share, 0);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity's connectivity checks see the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Checks the request code of the next for-result launch and consumes the same intent from the
     * plain started-activity queue, so later assertOpened calls skip it. It then delivers
     * RESULT_OK with data.
     */
    static ShadowActivity.IntentForResult answer(Activity screen, int requestCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(request.intent, shadowOf(screen).getNextStartedActivity());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        return request;
    }

    /**
     * Mimics an account picker result that carries only the chosen account name.
     */
    static Intent account(String name) {
        return new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
    }

    @Test
    public void photoFromTuneScreenIsShownUnderLoadingWithoutSheetToggle() throws Exception {
        // Marking the help as shown keeps the help overlay, which otherwise appears on open, from
        // covering the screen.
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, false);
        // From the tune screen without a sheet, the preview toggle is hidden but still takes its
        // layout space.
        assertEquals(View.INVISIBLE, share.findViewById(R.id.cb_preview_mode).getVisibility());
        Bitmap shot = Device.frames(share, 0);
        int red = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            red += Color.red(shot.getPixel(x, shot.getHeight() / 2)) > 200 ? 1 : 0;
        }
        // All but about 100 pixels of the middle row must be strongly red: for a frame w pixels
        // wide, the count must lie between w-103 and w-97.
        assertEquals(shot.getWidth() - 100, red, 3);
    }

    @Test
    public void previewModeSwitchesToSheetAndBack() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(2, true);
        View mode = share.findViewById(R.id.cb_preview_mode);
        assertEquals(View.VISIBLE, mode.getVisibility());
        // The first click shows the blue sheet and the second brings back the red photo; each
        // toggle is awaited before sampling.
        mode.performClick();
        await(share);
        assertCentre(share, Color.BLUE);
        mode.performClick();
        await(share);
        assertCentre(share, Color.RED);
    }

    @Test
    public void helpOverlayShowsUntilDismissedAndAgainOnHelp() throws Exception {
        // No help pref is set here, so the overlay shows on open.
        ShareActivity share = open(1, false);
        View help = share.findViewById(R.id.layout_help);
        assertEquals(View.VISIBLE, help.getVisibility());
        share.findViewById(R.id.img_help).performClick();
        assertEquals(View.GONE, help.getVisibility());
        assertTrue(AppPrefs.isFinalResultHelpShown(app));
        share.findViewById(R.id.btn_help).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        // Back closes the overlay instead of leaving the screen.
        back(share);
        assertEquals(View.GONE, help.getVisibility());
        assertFalse(share.isFinishing());
    }

    @Test
    public void fromTuneScreenGalleryOpensGalleryAndBackOpensCamera() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, false);
        assertEquals("Gallery", ((Button) share.findViewById(R.id.bt_gallery)).getText().toString());
        share.findViewById(R.id.bt_gallery).performClick();
        assertOpened(GalleryActivity.class);
        assertTrue(share.isFinishing());
        // The second open starts a fresh screen; back from the tune-screen path leads to
        // MainActivity.
        back(open(1, false));
        assertOpened(MainActivity.class);
    }

    @Test
    public void fromGalleryDeleteAsksThenDeletesPhotoAndSheetAndBackOpensGallery() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        // With startFrom 2 the gallery button reads Delete and asks for confirmation before
        // removing both the photo and its sheet.
        ShareActivity share = open(2, true);
        assertEquals("Delete", ((Button) share.findViewById(R.id.bt_gallery)).getText().toString());
        share.findViewById(R.id.bt_gallery).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.info_delete_image), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitUntil(share::isFinishing);
        // These toast texts are checked as literal English, unlike most others here, which come
        // from string resources.
        assertEquals("Delete image successfully!", toast());
        assertFalse(photo.exists() || sheet.exists());
        assertOpened(GalleryActivity.class);

        // Reopening rewrites the photo, and deleting it after load makes the activity's delete
        // fail; the activity still finishes and opens the gallery.
        share = open(2, false);
        assertTrue(photo.delete());
        share.findViewById(R.id.bt_gallery).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitUntil(share::isFinishing);
        assertEquals("Delete image error!", toast());
        assertOpened(GalleryActivity.class);
        back(open(2, false));
        assertOpened(GalleryActivity.class);
    }

    @Test
    public void sharePopupListsTargetsAndOutsideTouchDismisses() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, false);
        ViewGroup items = popupItems(share);
        int[] labels = {R.string.share_facebook, R.string.share_google, R.string.share_drive,
                R.string.share_dropbox, R.string.share_clound_print};
        String[] shown = new String[labels.length];
        String[] expected = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextView item = (TextView) items.getChildAt(i * 2);
            shown[i] = item.getText().toString();
            expected[i] = app.getString(labels[i]);
            // Index 0 of getCompoundDrawables is the left drawable, so each target needs a left
            // icon.
            assertNotNull(item.getCompoundDrawables()[0]);
        }
        assertArrayEquals(expected, shown);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // An ACTION_OUTSIDE touch at (-5, -5), outside the popup, must dismiss it.
        items.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -5, -5, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void everyTargetWithoutNetworkShowsLostConnection() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        // Turning the cloud-print tip off lets target 5 go straight to the connection check
        // instead of showing the tip dialog.
        AppPrefs.setCloudPrint(app, false);
        ShareActivity share = open(1, false);
        offline();
        for (int target = 1; target <= 5; target++) {
            shareTo(share, target);
            Fragment dialog = share.getSupportFragmentManager().findFragmentByTag("DIALOG_LOSE_CONNECTION");
            assertNotNull("target " + target, dialog);
            ((DialogFragment) dialog).dismiss();
            // Runs the dismissal now, so the next iteration cannot find the previous target's
            // dialog under the same tag.
            share.getSupportFragmentManager().executePendingTransactions();
        }
        // No target may launch anything while offline.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void facebookLogsInAndUploadsPhoto() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, false);
        shareTo(share, 1);
        // The login starts for request code 100 and asks for exactly ShareActivity.PERMISSIONS.
        ShadowActivity.IntentForResult login = answer(share, 100, new Intent().putExtra("name", "Ann"));
        assertEquals(Arrays.asList(ShareActivity.PERMISSIONS), login.intent.getStringArrayListExtra("permissions"));
        awaitToast(R.string.upload_success);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.login_facebook_success)));
        // The upload lands in the app's facebook folder, where exactly one byte-for-byte copy of
        // the photo is expected.
        File[] uploads = new File(app.getFilesDir(), "facebook").listFiles();
        assertEquals(1, uploads.length);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(uploads[0].toPath()));
    }

    @Test
    public void facebookUploadFailureToastsItsMessage() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        // A plain file named facebook takes the folder's place, so the upload cannot write there
        // and must fail.
        assertTrue(new File(app.getFilesDir(), "facebook").createNewFile());
        ShareActivity share = open(1, false);
        shareTo(share, 1);
        answer(share, 100, null);
        // Strips the %1$s placeholder from the failure format. The wait then needs a toast that
        // starts with that prefix and adds a message after it; a format "Upload failed: %1$s"
        // would give the prefix "Upload failed: ".
        String prefix = app.getString(R.string.upload_fail).replace("%1$s", "");
        Device.waitUntil(() -> toast() != null && toast().startsWith(prefix) && toast().length() > prefix.length());
    }

    @Test
    public void googlePlusConnectsThenSharesPhotoWithText() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, false);
        // Target 2 starts a for-result ACTION_SEND that carries the photo's file URI as
        // image/jpeg, with the common share text.
        shareTo(share, 2);
        ShadowActivity.IntentForResult shared = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, shared.intent.getAction());
        assertEquals("image/jpeg", shared.intent.getType());
        assertEquals(Uri.fromFile(photo), shared.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(app.getString(R.string.info_share_common), shared.intent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void driveUploadsOnceIntoSharedFolder() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, false);
        for (int i = 0; i < 2; i++) {
            // Resetting makes the second pass wait for a fresh success toast instead of matching
            // the first one.
            ShadowToast.reset();
            shareTo(share, 3);
            answer(share, 1, account("ann@example.com"));
            awaitToast(R.string.upload_success);
        }
        File drive = new File(app.getFilesDir(), "drive/ann@example.com");
        ArrayList<String> titles = new ArrayList<>();
        // Each uploaded item has a .json metadata file, and its stem is the id shared by the
        // matching .perms and .data files.
        for (File meta : drive.listFiles((d, n) -> n.endsWith(".json"))) {
            String json = new String(Files.readAllBytes(meta.toPath()));
            // The greedy pattern only works on one-line JSON, since . does not match newlines; on
            // other input the whole text would stay as the title.
            titles.add(json.replaceAll(".*\"title\":\"([^\"]*)\".*", "$1"));
            String id = meta.getName().replace(".json", "");
            assertTrue(new String(Files.readAllBytes(new File(drive, id + ".perms").toPath()))
                    .matches(".*\"role\":\"reader\".*\"type\":\"anyone\".*|.*\"type\":\"anyone\".*\"role\":\"reader\".*"));
            if (json.contains("image/jpeg")) {
                assertArrayEquals(Files.readAllBytes(photo.toPath()),
                        Files.readAllBytes(new File(drive, id + ".data").toPath()));
            }
        }
        // In natural order uppercase F sorts before lowercase f, so NAME comes before face360. The
        // list proves that two shares leave exactly one folder and one photo.
        titles.sort(null);
        assertEquals(Arrays.asList(NAME, "face360"), titles);
    }

    @Test
    public void driveIoFailureToastsNetworkError() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        new File(app.getFilesDir(), "drive").mkdirs();
        // A plain file in place of the account folder makes the upload's file I/O fail, which must
        // surface as the network error toast.
        assertTrue(new File(app.getFilesDir(), "drive/ann@example.com").createNewFile());
        ShareActivity share = open(1, false);
        shareTo(share, 3);
        answer(share, 1, account("ann@example.com"));
        awaitToast(R.string.info_file_network_errorr);
    }

    @Test
    public void dropboxPutsPhotoAfterAuthenticationAndReportsFailure() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, false);
        shareTo(share, 4);
        // Target 4 starts Dropbox authentication; pausing and resuming the screen simulates
        // returning from it, after which the photo is uploaded.
        assertEquals("com.dropbox.client2.android.AUTH", shadowOf(share).getNextStartedActivity().getAction());
        controller.pause().resume();
        awaitToast(R.string.upload_success);
        // With app-folder access, files land under Apps/ plus the app key configured by the
        // activity.
        File put = new File(app.getFilesDir(), "dropbox/Apps/YOUR_DROPBOX_APP_KEY/" + NAME);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(put.toPath()));

        shareTo(share, 4);
        // Going offline after the share click but before resume lets the click pass its connection
        // check, so only the upload fails.
        offline();
        controller.pause().resume();
        awaitToast(R.string.upload_dropbox_fail);
    }

    @Test
    public void cloudPrintTipThenDriveLinkMakesPrintPage() throws Exception {
        AppPrefs.setFinalResultHelpShown(app, true);
        ShareActivity share = open(1, true);
        // With the tip enabled, target 5 first shows the cloud-print tip dialog; cancelling it
        // starts nothing and leaves the tip on.
        shareTo(share, 5);
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.btn_cancel).performClick();
        assertFalse(tip.isShowing());
        assertNull(shadowOf(share).getNextStartedActivityForResult());
        assertTrue(AppPrefs.isCloudPrint(app));

        shareTo(share, 5);
        tip = ShadowDialog.getLatestDialog();
        ((CheckBox) tip.findViewById(R.id.checkBox1)).setChecked(true);
        // Pressing OK with checkBox1 ticked turns the tip off before the account picker is
        // answered.
        tip.findViewById(R.id.btn_ok).performClick();
        assertFalse(AppPrefs.isCloudPrint(app));
        answer(share, 1, account("ann@example.com"));
        // Peeking leaves the launch queued, so Device.next can still take it as
        // PreviewPrintActivity.
        Device.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        PreviewPrintActivity preview = Device.next(share, PreviewPrintActivity.class);
        // No toast appeared on the way to the preview, so no error was reported.
        assertNull(toast());
        File page = new File(preview.getIntent().getStringExtra("namefile"));
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                "face360/print/print_face360_uk_1700000000000_300.html"), page);
        String html = new String(Files.readAllBytes(page.toPath()));
        // The page carries today's date as dd/MM/yyyy and a googledrive.com host link built from a
        // hex folder id and the photo name.
        assertTrue(html, html.contains(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        assertTrue(html, html.matches("(?s).*\"https://googledrive.com/host/[0-9a-f]+/" + NAME + "\".*"));

        // With the page deleted, a new share opens the preview without another account request and
        // rewrites an identical page.
        assertTrue(page.delete());
        shareTo(share, 5);
        assertOpened(PreviewPrintActivity.class);
        assertEquals(html, new String(Files.readAllBytes(page.toPath())));

        // Once switched to the sheet, Cloud Print only toasts the coming-soon message and starts
        // nothing.
        share.findViewById(R.id.cb_preview_mode).performClick();
        await(share);
        shareTo(share, 5);
        assertEquals(app.getString(R.string.info_x4_print_comming_soon), toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
