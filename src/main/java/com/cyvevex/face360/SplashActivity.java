package com.cyvevex.face360;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.CallbackAsyncTask;
import unnamed.CountryCache;
import unnamed.CountryInfo;
import unnamed.DataParser;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.StorageUtils;
import unnamed.TaskCallback;

public class SplashActivity extends DBFragmentActivity implements TaskCallback {
    public static final String logTag = SplashActivity.class.getSimpleName();

    private Handler handler = new Handler();

    private ProgressBar progressBar;

    private TextView versionText;

    private Typeface typeface2;

    private TextView copyrightText;

    private ArrayList<CountryInfo> loadedData;

    CallbackAsyncTask loadTask;

    private boolean errorShown;

    @Override
    public void showDialogFragment(int id) {
        super.showDialogFragment(id);
        // Adds dialog 26, the data-load error, on top of the dialogs the base class handles.
        if (id == 26) {
            createOkDialog(id, R.string.title_warning, R.string.info_init_data_error).show(getSupportFragmentManager(), "DIALOG_INIT_DATA_ERROR");
        }
    }

    @Override
    public void onTaskStart() {

    }

    @Override
    public void onTaskWork() {
        // A parse exception is only printed, and onTaskEnd treats a null or empty loadedData as
        // failure; only a non-empty list reaches CountryCache.
        String rawData = FileUtils.readTextFile(this, "datas.dat");
        try {
            loadedData = DataParser.parseCountries(rawData);
            if (loadedData != null && loadedData.size() > 0) {
                CountryCache.getInstance().setCountries(loadedData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTaskEnd() {
        progressBar.setVisibility(View.INVISIBLE);
        if (loadedData != null && loadedData.size() > 0) {
            if (AppPrefs.isCameraTutorialShown(this)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, CameraTutorialActivity.class));
                finish();
            }
        } else {
            showDialogFragment(26);
            // Lets the back key close the splash once the error is shown.
            errorShown = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        versionText = (TextView) findViewById(R.id.tv_version);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);
        typeface2 = Typeface.createFromAsset(getAssets(), "fonts/champagne.ttf");
        versionText.setText(String.format(getString(R.string.info_version_format),
                StorageUtils.getVersionName(this)));
        versionText.setTypeface(typeface2);
        copyrightText.setTypeface(typeface2);
        Logger.setEnabled(false);
        Logger.logDebug(logTag, "=======================>haskey="+StorageUtils.getHashKey(this));
        progressBar.setVisibility(View.VISIBLE);
        Runnable runnable = new SplashStartRunnable(this);
        // The delay keeps the splash visible briefly; onDestroy removes the pending runnable if
        // the activity ends first.
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while loading is in progress and behaves normally after the error
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (errorShown) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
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
}
