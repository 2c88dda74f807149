/*
 * Base activity for the app's screens. It makes the window fullscreen with no title, loads a
 * shared typeface, caches the screen size and keeps one reusable progress dialog. Alert dialogs
 * are identified by integer tags: showDialogFragment maps a tag to a dialog, and
 * onDialogButtonClicked receives the tag back, where tag 8 is the quit confirmation. Back shows
 * that quit dialog unless a subclass overrides onKeyDown, and subclasses hook into quitting
 * through onQuitConfirmed.
 */
package com.cyvevex.face360;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvevex.dialog.utils.DialogUtils;

import unnamed.AnimationCallback;
import unnamed.ScreenUtils;
import unnamed.TimerIcons;

public class DBFragmentActivity extends FragmentActivity implements
		TimerIcons
	{
	public static final String TAG = DBFragmentActivity.class.getSimpleName();
	/**
	 * Both dimensions stay 0 if ScreenUtils returns null or an array that is not two long.
	 */
	private int screenHeight;
	private int screenWidth;
	public Typeface typeface;
	/**
	 * One instance serves showProgress, showProgressText and showLoading; only its message changes
	 * between calls.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// requestFeature must run before any content view is set, so subclasses call
		// super.onCreate before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initProgressDialog();
		typeface = Typeface.createFromAsset(getAssets(), "fonts/"+"HelveticaNeue"+".ttf");
		int[] screenSize = ScreenUtils.getScreenSize(DBFragmentActivity.this);
		if (screenSize != null && screenSize.length == 2) {
			screenWidth = screenSize[0];
			screenHeight = screenSize[1];
		}
	}
	 /**
	  * Not cancelable, so it stays up until hideLoading dismisses it; key events go to
	  * DialogBackKeyListener.
	  */
	 private void initProgressDialog() {
		 progressDialog = new ProgressDialog(this);
		 progressDialog.setIndeterminate(true);
		 progressDialog.setCancelable(false);
		 progressDialog.setOnKeyListener(new DialogBackKeyListener(this));
	}

	public DialogFragment createOkDialog(int tag, int titleId, int messageId) {
		return DBAlertFragment.newInstance(tag,
				android.R.drawable.ic_dialog_alert, titleId,
				android.R.string.ok, messageId);
	}

	/**
	 * Id 8 is the tag that onDialogButtonClicked treats as a confirmed quit.
	 */
	private DialogFragment createQuitDialog() {
		return DBAlertFragment.newInstanceWithNegative(
				8, R.drawable.ic_launcher,
				R.string.title_confirm, R.string.title_yes, R.string.title_no,
				R.string.info_quit_message);
	}

	/**
	 * Tags other than 19, 1, 2 and 8 show nothing.
	 */
	public void showDialogFragment(int tag) {
		FragmentManager fm = getSupportFragmentManager();
		DialogFragment dialogFragment = null;
		switch (tag) {
		
		case 19:
			dialogFragment = createOkDialog(19, R.string.title_warning, R.string.info_server_error);
			dialogFragment.show(fm, "DIALOG_SEVER_ERROR");
			break;
		
		case 1:
			dialogFragment = createOkDialog(1, R.string.title_warning, R.string.info_lose_internet);
			dialogFragment.show(fm, "DIALOG_LOSE_CONNECTION");
			break;
		case 2:
			dialogFragment = createOkDialog(2, R.string.title_warning, R.string.info_empty);
			dialogFragment.show(fm, "DIALOG_EMPTY");
			break;
			
		case 8:
			dialogFragment = createQuitDialog();
			dialogFragment.show(fm, "DIALOG_QUIT_APPLICATION");
			break;
		default:
			break;
		}
	}

	/**
	 * Shown directly rather than as a fragment, with icon id -1; the listener wraps the caller's
	 * callback.
	 */
	public void showConfirmDialog(int titleId, int messageId,
			int positiveStringId, int negativeStringId,
			AnimationCallback listener) {
		Dialog dialog = DialogUtils.createTwoButtonDialog(DBFragmentActivity.this, -1, titleId,
				positiveStringId, negativeStringId, messageId,
				new OptionalDialogListener(DBFragmentActivity.this, listener));
		dialog.show();
	}

	public void showOkDialog(int titleId, int messageId,
			AnimationCallback listener) {
		Dialog dialog = DialogUtils.createOneButtonDialog(DBFragmentActivity.this, 0, titleId,
				R.string.title_ok, messageId, new ConfirmDialogListener(
						DBFragmentActivity.this, listener));
		dialog.show();
	}

	/**
	 * Setting the message before the isShowing check lets an already visible dialog update its
	 * text without being shown a second time.
	 */
	public void showProgress(int resId) {
		if (progressDialog != null) {
			progressDialog.setMessage(getString(resId));
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	public void showProgressText(String message) {
		if (progressDialog != null) {
			progressDialog.setMessage(message);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	public void showToast(int resId) {
		showToastText(getString(resId));
	}

	public void showToastText(String message) {
		Toast toast = Toast.makeText(DBFragmentActivity.this, message,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * For tag 8 the hook runs while the activity is still alive, then finish() closes it; all
	 * other tags are ignored.
	 */
	public void onDialogButtonClicked(int tag) {
		switch (tag) {
		case 8:
			onQuitConfirmed();
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Empty hook that subclasses override to act before the activity finishes on quit.
	 */
	public void onQuitConfirmed() {
	}

	public void onDialogCancelled(int tag) {

	}

	public void showLoading() {
		if (progressDialog != null) {
			progressDialog.setMessage(getString(R.string.title_loading));
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Back is always consumed here and opens the quit dialog; every other key goes to the
	 * framework.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialogFragment(8);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	
}
