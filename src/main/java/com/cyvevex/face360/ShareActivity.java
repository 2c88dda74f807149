/*
 * Shows a finished face image and lets the user share it to Facebook, Google+, Google Drive or
 * Dropbox, or turn it into an HTML print page. onCreate reads the camera image path, dpi and
 * launch origin from the intent, builds the share popup and the bottom bar animations, and the
 * first window focus starts the preview load and slides the bar in. Each share route first runs an
 * auth step: a Facebook session, a PlusClient connection, a Dropbox auth activity or a Google
 * account chooser. Its result comes back through onActivityResult, onConnected or onResume before
 * the upload runs. Fields such as imagePath, bitmap, driveService and printAfterUpload carry state
 * between these steps and the helper callback classes.
 */
package com.cyvevex.face360;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.facebook.Request;
import com.facebook.Session;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.cyvevex.face360.view.DBImageView;
import com.cyvevex.face360.view.LoadingDialog;
import com.cyvevex.face360.view.MenuItem;
import com.cyvevex.face360.view.SharePopupView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AnimationCallback;
import unnamed.CallbackAsyncTask;
import unnamed.Drive;
import unnamed.DriveBuilder;
import unnamed.FacebookPermissions;
import unnamed.FileUtils;
import unnamed.HttpTransports;
import unnamed.AppPrefs;
import unnamed.StorageUtils;
import unnamed.Logger;
import unnamed.TaskCallback;
import unnamed.ScreenUtils;
import unnamed.StringUtils;

public class ShareActivity extends DBFragmentActivity implements View.OnClickListener, Animation.AnimationListener,
        GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
        FacebookPermissions, TaskCallback {
    public static final String logTag = ShareActivity.class.getSimpleName();

    RelativeLayout layoutHelp;

    private Button galleryButton;

    private AdView adView;

    DBImageView imageView;

    private LoadingDialog loadingDialog;

    private PlusClient plusClient;

    /**
     * Screen density from the intent extra "dpi", 300 when absent; above 300 on a screen at most
     * 720 wide, loadImage decodes at half size.
     */
    private int dpi;

    private ImageView helpImage;

    private SharePopupView sharePopup;

    private RelativeLayout bottomLayout;

    private CheckBox previewModeBox;

    private Session facebookSession;

    /**
     * Dropbox sessions are limited to the app folder, so the "/" + name paths used by
     * uploadToDropbox land at that folder's root.
     */
    public static final AccessType accessType = AccessType.APP_FOLDER;

    private DropboxAPI<AndroidAuthSession> dropboxApi;

    /**
     * Becomes true only when the show animation ends and false as soon as the hide animation
     * starts; onClick ignores every click while it is false.
     */
    private boolean bottomBarReady;

    /**
     * Guards onWindowFocusChanged so the first preview load and the bar animation run once per
     * activity instance.
     */
    private boolean introPlayed;

    Drive driveService;

    private GoogleAccountCredential driveCredential;

    /**
     * Path from the intent extra "imagecamera"; hasX4Print derives the x4 file name from it, and
     * shareSelected compares imagePath against it.
     */
    String cameraImagePath;

    /**
     * Set by hasX4Print to the absolute path of the matching _x4.jpg file when one exists.
     */
    String printPath;

    String printLink;

    /**
     * Link used by shareSelected for the camera image; when empty, a Drive upload is started first
     * with printAfterUpload set.
     */
    String cameraLink;

    /**
     * Path of the image currently shown, set by loadImage and read by every share and print route.
     */
    String imagePath;

    /**
     * Decoded image owned by this activity; it is recycled before each new load and in onDestroy.
     */
    Bitmap bitmap;

    CallbackAsyncTask loadTask;

    private TextView tuneText;

    private int startFrom;

    /**
     * Set when a Drive upload is started for printing; openPrintPreview clears it once the link
     * arrives.
     */
    boolean printAfterUpload;

    /**
     * Pending share route; onResume finishes Dropbox auth only when it is 4.
     */
    int shareAction = 0;

    /**
     * Icons and labels are paired by index, and setupSharePopup loops over this array's length
     * while indexing shareLabels, so both arrays must keep the same length and order.
     */
    private int[] iconResIds = new int[] {
            R.drawable.ic_facebook, R.drawable.ic_google_plus, R.drawable.ic_drive, R.drawable.ic_dropbox,
            R.drawable.ic_clound_print
    };

    private int[] shareLabels = new int[] {
            R.string.share_facebook, R.string.share_google, R.string.share_drive, R.string.share_dropbox,
            R.string.share_clound_print
    };

    private Animation showBottomAnimation;

    private Animation hideBottomAnimation;

    /**
     * When the cloud-print preference is on, a tip dialog with a checkbox comes first and its OK
     * and Cancel buttons go to the two listener classes; otherwise the code goes straight to
     * shareSelected.
     */
    final void showPreviewTip() {
        if (AppPrefs.isCloudPrint(this)) {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_tip_entry, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
            final Dialog dialog = new Dialog(this);
            dialog.setTitle(R.string.title_info);
            dialog.setContentView(view);
            Button okButton = (Button) view.findViewById(R.id.btn_ok);
            Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            okButton.setOnClickListener(new SharePromptConfirmListener(this, dialog, checkBox));
            cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.show();
        } else {
            shareSelected();
        }
    }

    /**
     * Picks the link that matches the shown image. For the camera image, a stored link goes to
     * createPrintPreview; an empty one sets printAfterUpload and opens Drive account selection so
     * the upload can supply a link. For the x4 print image, only a coming-soon toast is shown
     * before returning.
     */
    final void shareSelected() {
        String selectedPath = null;
        if (imagePath.equals(cameraImagePath)) {
            selectedPath = cameraLink;
        } else if (imagePath.equals(printPath)) {
            Toast.makeText(this, R.string.info_x4_print_comming_soon, Toast.LENGTH_LONG).show();
            selectedPath = printLink;
            return;
        }

        if (!StringUtils.isEmpty(selectedPath)) {
            createPrintPreview(selectedPath);
        } else {
            printAfterUpload = true;
            authenticateDrive();
        }
    }

    /**
     * Builds the Drive client from a new HTTP transport, a Gson JSON factory and the chosen
     * account credential, labelled with the app name.
     */
    private Drive buildDriveService(GoogleAccountCredential credential) {
        DriveBuilder request = new DriveBuilder(HttpTransports.newTransport(), new com.google.api.client.json.gson.GsonFactory(),
                credential);
        request.setApplicationName(getString(R.string.app_name));
        return request.build();
    }

    /**
     * Replaces the shown bitmap with one decoded from path. An empty path changes nothing, while a
     * missing file still frees the old bitmap and updates imagePath. runOnUiThread keeps the view
     * update on the UI thread, whichever thread calls this.
     */
    void loadImage(String path) {
        if (!StringUtils.isEmpty(path)) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            imagePath = path;
            File imageFile = new File(path);
            if (imageFile.exists() && imageFile.isFile()) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    // Example: dpi 320 on a 720-wide screen gives inSampleSize 2, so a 2000x1500
                    // file decodes to 1000x750; dpi 300 or a 1080-wide screen keeps full size.
                    if (dpi > 300 && getScreenWidth() <= 720) {
                        options.inSampleSize = 2;
                    }
                    bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap != null) {
                        runOnUiThread(new FaceImageFitRunnable(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ==================================== Print Cloud ==============================================================

    private void createPrintPreview(String namePicture) {
        // Fills the HTML template by plain text replace rather than String.format: %1$s becomes
        // today's date as dd/MM/yyyy and %2$s becomes the given link.
        String rawText = FileUtils.readTextFile(this, "templatePrint.html");
        // The millisecond timestamp stays as the date if formatting throws.
        String strDate = String.valueOf(System.currentTimeMillis());
        try {
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            strDate = dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebug(logTag, "===============>strDate=" + strDate);
        String printString = null;
        try {
            printString = rawText.replace("%1$s", strDate);
            printString = printString.replace("%2$s", namePicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebug(logTag, "===============>printString=" + printString);
        // Any exception during the replace leaves printString null, which leads to the error toast
        // instead of a preview.
        if (!StringUtils.isEmpty(printString)) {
            File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.dbcamera));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File printFolder = new File(folder, getString(R.string.print_dbcamera));
            if (!printFolder.exists()) {
                printFolder.mkdirs();
            }
            // Example: imagePath /x/IMG_Face.JPG gives print_img_face.html. The extension is
            // stripped before lowercasing, so a mixed-case name like x.Jpg becomes
            // print_x.jpg.html.
            String nameFile = "print_" + new File(imagePath).getName().replace(".jpg", "").replace(".JPG", "")
                    .toLowerCase(Locale.US)
                    + ".html";
            Logger.logDebug(logTag, "============>nameFile=" + nameFile);
            String path = FileUtils.saveTextFile(printFolder.getAbsolutePath(), nameFile, printString);
            // PreviewPrintActivity receives the path returned by saveTextFile under the extra
            // "namefile".
            Intent intent = new Intent(this, PreviewPrintActivity.class);
            intent.putExtra("namefile", path);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.info_clound_print_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the Drive upload thread with the published link; the print page is made on the
     * UI thread, where the Drive request is then cleared.
     */
    final void openPrintPreview(final String link) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printAfterUpload = false;
                createPrintPreview(link);
            }
        });
    }

    /**
     * Mode 1 runs ShareTaskCallback and mode 2 runs PublishTaskCallback in a fresh
     * CallbackAsyncTask stored in loadTask; any other value does nothing.
     */
    private void loadPreview(int modeType) {
        if (modeType == 1) {
            loadTask = new CallbackAsyncTask(new ShareTaskCallback(this));
            loadTask.execute();
        } else if (modeType == 2) {
            loadTask = new CallbackAsyncTask(new PublishTaskCallback(this));
            loadTask.execute();
        }
    }

    /**
     * Adds a banner view to layout_ad and requests an ad at once; onDestroy destroys the view.
     */
    private void setupAd() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        ((RelativeLayout) findViewById(R.id.layout_ad)).addView(adView);
        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Looks in the x4 folder under the app folder on external storage for the camera file name
     * with .jpg replaced by _x4.jpg, creating both folders as a side effect. Example: face01.jpg
     * maps to face01_x4.jpg; on a match printPath is set and true is returned.
     */
    private boolean hasX4Print() {
        File localFolder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
                getString(R.string.dbcamera));
        if (!localFolder.exists()) {
            localFolder.mkdirs();
        }
        File cameraImageFile = new File(cameraImagePath);
        if (cameraImageFile.exists() && cameraImageFile.isFile()) {
            String name = cameraImageFile.getName().replace(".jpg", "_x4.jpg");
            File folder = new File(localFolder, getString(R.string.final_dbcamerax4));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, name);
            if (file.exists() && file.isFile()) {
                printPath = file.getAbsolutePath();
                return true;
            }
        }

        return false;
    }

    /**
     * The dialog is indeterminate and not cancelable, so back-key handling while it is shown is
     * left to ShareBackKeyListener.
     */
    private void createProgressDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new ShareBackKeyListener(this));
    }

    private void setupSharePopup() {
        // Items are 180x60 dp with 7 dp padding, widened to 16 dp when getScreenWidth is below
        // 480.
        int width = (int) ScreenUtils.convertDpToPixel(this, 180);
        int height = (int) ScreenUtils.convertDpToPixel(this, 60);
        int padding = (int) ScreenUtils.convertDpToPixel(this, 7);
        if (getScreenWidth() < 480) {
            padding = (int) ScreenUtils.convertDpToPixel(this, 16);
        }
        sharePopup = new SharePopupView(this, LinearLayout.VERTICAL);
        int len = iconResIds.length;
        for (int i = 0; i < len; i++) {
            // Item ids start at 1, so the click listener gets 1 for Facebook up to 5 for cloud
            // print, following the array order.
            MenuItem item = new MenuItem(i + 1, getString(shareLabels[i]), getResources().getDrawable(iconResIds[i]));
            // True for every item except the final one.
            boolean last = i != len - 1;
            sharePopup.addItem(item, width, height, padding, last);
        }
        sharePopup.setItemClickListener(new ShareToolbarItemListener(this));
    }

    // ============================= Facebook =================================================================
    final void shareToFacebook() {
        // Offline, dialog 1 is shown. Otherwise a new Session opens for publish with PERMISSIONS
        // under request code 100, which onActivityResult forwards back to this session so
        // ShareSessionCallback can continue.
        if (!StorageUtils.isNetworkConnected(this)) {
            showDialogFragment(1);
        } else {
            try {
                facebookSession = new Session(this);
                Session.OpenRequest request = new Session.OpenRequest(this).setPermissions(Arrays.asList(PERMISSIONS)).setCallback(
                        new ShareSessionCallback(this));
                request.setRequestCode(100);
                facebookSession.openForPublish(request);
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
            }

        }
    }

    // ================================== Google Plus ===============================================================
    final void shareToGooglePlus() {
        if (!StorageUtils.isNetworkConnected(this)) {
            showDialogFragment(1);
        } else {
            // 0 is the success result. A user-fixable error shows the Play services dialog under
            // request 2000; onActivityResult reconnects afterwards only if a plusClient already
            // exists. Other errors show a generic warning.
            int checkPlay = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (checkPlay == 0) {
                // This activity is both the connection and the failure listener, so the spinner
                // shown here is hidden by onConnected or onConnectionFailed.
                plusClient = new PlusClient.Builder(this, this, this).build();
                plusClient.connect();
                showLoading();
            } else if (GooglePlayServicesUtil.isUserRecoverableError(checkPlay)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(checkPlay, this, 2000);
                dialog.show();
            } else {
                showOkDialog(R.string.title_warning, R.string.plus_generic_error, null);
            }
        }
    }

    /**
     * Opens the Google+ share sheet with the current image as a JPEG stream and the common share
     * text; exceptions are only printed.
     */
    private void launchPlusShare() {
        try {
            PlusShare.Builder shareIntent = new PlusShare.Builder(this);
            shareIntent.addStream(Uri.fromFile(new File(imagePath)));
            shareIntent.setType("image/jpeg");
            shareIntent.setText(getString(R.string.info_share_common));
            startActivityForResult(shareIntent.getIntent(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===================================== Dropbox==================================================================
    final void authenticateDropbox() {
        if (!StorageUtils.isNetworkConnected(this)) {
            showDialogFragment(1);
        } else {
            // Dropbox auth runs in its own activity, so finishing it happens when this activity
            // resumes, through finishDropboxAuth.
            AppKeyPair keyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
            AndroidAuthSession session = new AndroidAuthSession(keyPair, accessType);
            dropboxApi = new DropboxAPI<AndroidAuthSession>(session);
            dropboxApi.getSession().startAuthentication(this);
        }
    }

    /**
     * Acts only after authentication succeeded; finishAuthentication completes the session's
     * login, then ShareDropboxTask runs in a new CallbackAsyncTask. An IllegalStateException is
     * only logged.
     */
    private void finishDropboxAuth() {
        if (dropboxApi != null && dropboxApi.getSession().authenticationSuccessful()) {
            try {
                dropboxApi.getSession().finishAuthentication();
                dropboxApi.getSession().getAccessTokenPair();
                loadTask = new CallbackAsyncTask(new ShareDropboxTask(this));
                loadTask.execute();
            } catch (IllegalStateException e) {
                Logger.logDebug(logTag, "Error authenticating " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the whole file to "/" + its name with no parent revision, over the network, which
     * Android does not allow on the main thread. Returns true only when Dropbox returns an entry,
     * and false for a missing file or any Dropbox or file error.
     */
    final boolean uploadToDropbox() {
        File imageFile = new File(imagePath);
        if (imageFile.exists() && imageFile.isFile()) {
            try {
                FileInputStream inputStream = new FileInputStream(imageFile);
                DropboxAPI.Entry response = dropboxApi.putFile("/" + imageFile.getName(), inputStream,
                        imageFile.length(), null, null);
                if (response != null) {
                    Logger.logDebug(logTag, "The uploaded file's rev is: " + response.rev);
                    return true;
                }
            } catch (DropboxException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // ============================================ Google Drive
    final void authenticateDrive() {
        if (!StorageUtils.isNetworkConnected(this)) {
            showDialogFragment(1);
        } else {
            // The credential requests the full Drive scope; the chooser answers under request code
            // 1, where onActivityResult builds driveService and starts the upload.
            driveCredential = GoogleAccountCredential.usingOAuth2(this,
                    "https://www.googleapis.com/auth/drive");
            startActivityForResult(driveCredential.newChooseAccountIntent(), 1);
        }
    }

    /**
     * Does nothing until driveService exists; DriveUploadRunnable does the network work on a plain
     * thread while loading is shown.
     */
    private void uploadToDrive() {
        if (driveService != null) {
            showLoading();
            new Thread(new DriveUploadRunnable(this)).start();
        }
    }

    /**
     * Play services are connected: hide the spinner from shareToGooglePlus and open the share
     * sheet.
     */
    @Override
    public void onConnected(Bundle bundle) {
        hideLoading();
        launchPlusShare();
    }

    /**
     * Logs the granted permissions, then posts the image file asynchronously with
     * ShareUploadCallback handling the reply. A missing file only hides loading, and a file open
     * error reports through ShareFileErrorRunnable on the UI thread.
     */
    public void uploadToFacebook(Session session) {
        List<String> perms = session.getPermissions();
        if (perms != null && perms.size() > 0) {
            for (String per : perms) {
                Logger.logDebug(logTag, "============>permission=" + per);
            }
        }
        File file = new File(imagePath);
        if (file.exists() && file.isFile()) {
            try {
                Request.executeUploadPhotoRequestAsync(session, file, new ShareUploadCallback(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                runOnUiThread(new ShareFileErrorRunnable(this));
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Loading is hidden, then a resolution is tried with request 1000. If it cannot be started,
     * plusClient.connect() is called again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.logDebug(logTag, "onConnectionFailedaaaaaaaaaaaaaaaa");
        hideLoading();
        try {
            result.startResolutionForResult(this, 1000);
        } catch (IntentSender.SendIntentException e) {
            plusClient.connect();
        }
    }

    /**
     * Registers the callback the loading dialog fires when it finishes; with no dialog, the
     * callback is dropped.
     */
    public void updateProgress(AnimationCallback callback) {
        if (loadingDialog != null) {
            loadingDialog.setOnFinishListener(callback);
        }
    }

    /**
     * Reconnects whenever Play services drop the connection.
     */
    @Override
    public void onDisconnected() {
        plusClient.connect();
    }

    @Override
    public void onTaskStart() {
        // Every CallbackAsyncTask this activity starts shows progress from 0.
        showProgress(0);
    }

    @Override
    public void onTaskWork() {

    }

    @Override
    public void onTaskEnd() {
        // Loading is not hidden directly here; EmptyTaskAction is attached to run when the loading
        // dialog finishes.
        updateProgress(new EmptyTaskAction(this));
    }

    /**
     * Launch origin 1, the default, returns to MainActivity and any other value to
     * GalleryActivity; this activity finishes either way.
     */
    public void returnToStart() {
        if (startFrom == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, GalleryActivity.class));
            finish();
        }
    }

    // ========================== Override Methods
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(logTag, "============>requestCode=" + requestCode);
        // Code 100 is the Facebook login result, handed to the session so its callback fires.
        if (requestCode == 100) {
            if (facebookSession != null) {
                facebookSession.onActivityResult(this, requestCode, resultCode, data);
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        driveCredential.setSelectedAccountName(accountName);
                        driveService = buildDriveService(driveCredential);
                        uploadToDrive();
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                uploadToDrive();
            } else {
                startActivityForResult(driveCredential.newChooseAccountIntent(), 1);
            }
        } else if (requestCode == 1000 || requestCode == 2000) {
            Logger.logDebug(logTag, "===============>dhsdhashdahsda1");
            if (resultCode == RESULT_OK && plusClient != null && !plusClient.isConnected() && !plusClient.isConnecting()) {
                Logger.logDebug(logTag, "===============>dhsdhashdahsda");
                plusClient.connect();
            }
        }
    }

    /**
     * The end of the hide animation also sets the bar to GONE so it takes no layout space.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == showBottomAnimation) {
            bottomBarReady = true;
        } else if (animation == hideBottomAnimation) {
            bottomBarReady = false;
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Clicks are blocked from the moment hiding begins, not only when it ends.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == hideBottomAnimation) {
            bottomBarReady = false;
        }
    }

    @Override
    public void onClick(View v) {
        // With the preview box checked, mode 2 loads, and mode 1 otherwise. The gallery button
        // opens the gallery in the camera flow (start_from 1) but asks to delete the image when
        // opened from the gallery.
        if (bottomBarReady) {
            switch (v.getId()) {
                case R.id.cb_preview_mode:
                    if (previewModeBox.isChecked()) {
                        loadPreview(2);
                    } else {
                        loadPreview(1);
                    }
                    break;
                case R.id.btn_help:
                    layoutHelp.setVisibility(View.VISIBLE);
                    break;
                case R.id.bt_share:
                    sharePopup.show(v);
                    break;
                case R.id.bt_gallery:
                    if (startFrom == 1) {
                        startActivity(new Intent(this, GalleryActivity.class));
                        finish();
                    } else {
                        showConfirmDialog(R.string.title_info, R.string.info_delete_image, R.string.title_confirm,
                                R.string.title_cancel, new DeleteConfirmAction(this));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        // When extras are absent, dpi defaults to 300 and start_from to 1; cameraImagePath stays
        // null without its extra.
        Intent intent = getIntent();
        if (intent != null) {
            cameraImagePath = intent.getStringExtra("imagecamera");
            dpi = intent.getIntExtra("dpi", 300);
            startFrom = intent.getIntExtra("start_from", 1);
        }
        imageView = (DBImageView) findViewById(R.id.imageView1);
        helpImage = (ImageView) findViewById(R.id.img_help);
        layoutHelp = (RelativeLayout) findViewById(R.id.layout_help);
        galleryButton = (Button) findViewById(R.id.bt_gallery);
        tuneText = (TextView) findViewById(R.id.tv_tune_image);
        previewModeBox = (CheckBox) findViewById(R.id.cb_preview_mode);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        showBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.pt_slide_from_bottom_to_top);
        hideBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.pt_slide_from_top_to_bottom);
        showBottomAnimation.setAnimationListener(this);
        hideBottomAnimation.setAnimationListener(this);
        createProgressDialog();
        setupSharePopup();
        // Without an x4 file, the preview mode box is hidden but keeps its space, since it is
        // INVISIBLE rather than GONE.
        if (!hasX4Print()) {
            previewModeBox.setVisibility(View.INVISIBLE);
        }
        // When opened from the gallery (2), the gallery button becomes Delete and the help and
        // tune texts switch to the preview versions.
        if (startFrom == 2) {
            galleryButton.setBackgroundResource(R.drawable.bt_delete);
            galleryButton.setText(R.string.word_delete);
            tuneText.setText(R.string.title_preview);
            helpImage.setImageResource(R.drawable.preview_help);
        }
        findViewById(R.id.img_bg).setOnTouchListener(new ShareTouchListener(this));
        helpImage.setOnClickListener(new DismissBannerClickListener(this));
        // The help overlay shows until the back key dismisses it and records it as seen.
        if (!AppPrefs.isFinalResultHelpShown(this)) {
            layoutHelp.setVisibility(View.VISIBLE);
        }
        setupAd();
    }

    @Override
    protected void onDestroy() {
        // Frees the ad view and both bitmaps before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        if (imageView != null) {
            imageView.recycleBitmaps();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the help overlay first and marks it shown; a further back returns to the
        // start screen. Other keys go to the superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutHelp.getVisibility() == View.VISIBLE) {
                AppPrefs.setFinalResultHelpShown(this, true);
                layoutHelp.setVisibility(View.GONE);
            } else {
                returnToStart();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dropbox auth returns here from its own activity, so the pending Dropbox share is
        // completed on resume.
        if (shareAction == 4) {
            finishDropboxAuth();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects the Plus client while the activity is hidden; analytics tracking stops here
        // after starting in onStart.
        if (plusClient != null && plusClient.isConnected()) {
            plusClient.disconnect();
        }
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain triggers the preview load and the bar slide-in once; introPlayed
        // keeps later focus changes from repeating it.
        if (!introPlayed) {
            introPlayed = true;
            loadPreview(1);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(showBottomAnimation);
        }
    }
}
