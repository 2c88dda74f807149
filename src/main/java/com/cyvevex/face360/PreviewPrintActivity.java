/*
 * Shows an HTML file, whose path arrives in the launching intent, in a WebView and sends it to a
 * Google Cloud Print printer. Tapping the print button checks the network and asks the account
 * helper to pick an account; the result returns through onActivityResult, which requests an OAuth
 * token with a callback built on this activity. searchPrinters, showPrinterDialog and printFile
 * all take that token, and selectedPrinter holds the user's choice between the printer dialog and
 * the upload. Each background task is stored in currentTask, replacing the previous reference.
 */
package com.cyvevex.face360;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.ArrayList;

import unnamed.CallbackAsyncTask;
import unnamed.GoogleAccountHelper;
import unnamed.HtmlFileReader;
import unnamed.Logger;
import unnamed.PrinterInfo;
import unnamed.StorageUtils;
import unnamed.StringUtils;

public class PreviewPrintActivity extends DBFragmentActivity implements View.OnClickListener {
    public static final String TAG = PreviewPrintActivity.class.getSimpleName();
    private WebView webView;
    private String htmlFilePath;
    private String htmlFileName;
    private Uri htmlFileUri;

    GoogleAccountHelper cloudPrintAuth;
    PrinterInfo selectedPrinter;
    private CallbackAsyncTask currentTask;

    /**
     * With no network it shows dialog 1 instead; if the path is not an existing regular file,
     * nothing is uploaded and no message is shown.
     */
    void printFile(String printerId, String token) {
        if (!StorageUtils.isNetworkConnected(this)) {
            showDialogFragment(1);
        } else {
            final File htmlFile = new File(htmlFilePath);
            if (htmlFile.exists() && htmlFile.isFile()) {
                final PrintUploadTask task = new PrintUploadTask(this, printerId, htmlFile, token);
                currentTask = new CallbackAsyncTask(task);
                currentTask.execute();
            }
        }
    }

    /**
     * The printers list must not be empty, since get(0) below throws on an empty list. The names
     * array keeps the list order, so row i of the dialog matches printers.get(i).
     */
    void showPrinterDialog(ArrayList<PrinterInfo> printers, String token) {
        String[] names = new String[printers.size()];
        for (int i = 0; i < printers.size(); i++) {
            names[i] = printers.get(i).getName();
        }
        // Preselecting the first printer matches the checked index 0 below, so confirming without
        // touching the list prints to that printer.
        selectedPrinter = printers.get(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.info_select_printer));
        builder.setSingleChoiceItems(names, 0, new PrinterSelectListener(this,printers));
        builder.setPositiveButton(getString(R.string.title_print), new PrinterConfirmListener(this, token));
        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton(getString(R.string.title_cancel), null);
        builder.show();
    }

    void searchPrinters(String token) {
        final PrinterListTask task = new PrinterListTask(this, token);
        currentTask = new CallbackAsyncTask(task);
        currentTask.execute();
    }

    private void initCloudPrintAuth() {
        // The scope string requests OAuth2 access to the Cloud Print API for the chosen account.
        cloudPrintAuth = new GoogleAccountHelper(this,
                "oauth2:https://www.googleapis.com/auth/cloudprint");
    }

    /**
     * Called from onResume, so the file is read again every time the activity comes back to the
     * front.
     */
    private void loadHtmlPreview() {
        String htmlContent = HtmlFileReader.readFile(this, htmlFilePath);
       
        Logger.logDebug(TAG, "============>data=" + htmlContent);
        if (!StringUtils.isEmpty(htmlContent)) {
        try {
            final File htmlFile = new File(htmlFilePath);
            htmlFileUri = Uri.fromFile(htmlFile);
            // With a null base URL, relative links or images in the HTML do not resolve against
            // the file's folder.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html",
                    "utf-8", null);
            htmlFileName = htmlFile.getName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Empty or unreadable content closes the screen, since there is nothing to preview or
            // print.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 carries the picked account name in the result extras. Code 300 reuses the name
        // the helper already holds and uses the retry callback. Any other code or a non-OK result
        // is ignored.
        if (requestCode == 200
                && resultCode == RESULT_OK) {
            final String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            showLoading();
            cloudPrintAuth.requestToken(accountName, new PreviewTokenCallback(this));
        } else if (requestCode == 300
                && resultCode == RESULT_OK) {
            showLoading();
            final String accountName = cloudPrintAuth.getAccountName();
            cloudPrintAuth.requestToken(accountName, new PreviewTokenRetryCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_print: {
                if (!StorageUtils.isNetworkConnected(this)) {
                    showDialogFragment(1);
                    break;
                }
                cloudPrintAuth.pickAccount();
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_preview_print);
        Intent intent = getIntent();
        if (intent != null) {
            // The path comes from the "namefile" extra; with no intent it stays null.
            htmlFilePath = intent.getStringExtra("namefile");
            Logger.logDebug(TAG, "=============>mPathFileHTML=" + htmlFilePath);
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PreviewWebViewClient(this));
        initCloudPrintAuth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHtmlPreview();
    }
    
    @Override
    protected void onDestroy() {
    	// destroy is guarded so that a failure there cannot stop super.onDestroy from running.
    	try{
    		webView.destroy();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back always finishes this screen and consumes the key, without passing it to the
    	// superclass.
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics start and stop are paired with onStart and onStop, so each visible session is
        // tracked once.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
