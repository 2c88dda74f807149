/*
 * Walks the user through three help panels by showing exactly one of them per button press, and
 * the last button leaves the tutorial. Leaving records the tutorial as shown in AppPrefs, opens
 * MainActivity and closes this screen. The Back key depends on the current panel and on how the
 * screen was started; anything it does not handle falls through to the base activity's quit
 * dialog.
 */
package com.cyvevex.face360;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.AppPrefs;
import unnamed.TimerIcons;

/**
 * This activity shows the camera tutorial screens
 */

public class CameraTutorialActivity extends DBFragmentActivity implements TimerIcons, View.OnClickListener {
	public static final String TAG = CameraTutorialActivity.class.getSimpleName();
	/**
	 * Read from the "start_from" extra with a default of 3, and stays 0 if there is no intent;
	 * only the value 4 changes what Back does.
	 */
	private int startFrom;
	private RelativeLayout layoutHelp1;
	private RelativeLayout layoutHelp2;
	private RelativeLayout layoutHelp3;
	/**
	 * Each case sets all three panels, so the result does not depend on which panel was visible
	 * before.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			layoutHelp1.setVisibility(View.GONE);
			layoutHelp2.setVisibility(View.VISIBLE);
			layoutHelp3.setVisibility(View.GONE);
			break;
			
		case R.id.btn_next1:
			layoutHelp1.setVisibility(View.GONE);
			layoutHelp2.setVisibility(View.GONE);
			layoutHelp3.setVisibility(View.VISIBLE);
			break;
			
		case R.id.btn_back1:
			layoutHelp1.setVisibility(View.VISIBLE);
			layoutHelp2.setVisibility(View.GONE);
			layoutHelp3.setVisibility(View.GONE);
			break;
		
		case R.id.btn_back:
			layoutHelp1.setVisibility(View.GONE);
			layoutHelp2.setVisibility(View.VISIBLE);
			layoutHelp3.setVisibility(View.GONE);
			break;
			
		case R.id.btn_ready:
			finishTutorial();
			break;
		
		default:
			break;
		}
	}

	/**
	 * The flag is saved before MainActivity starts, and finish() removes this screen from the back
	 * stack.
	 */
	private void finishTutorial() {
		AppPrefs.setCameraTutorialShown(this, true);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_tutorial);
		Intent intent = getIntent();
		if (intent != null) {
			startFrom = intent.getIntExtra("start_from", 3);
		}
		layoutHelp1 = (RelativeLayout) findViewById(R.id.layout_help1);
		layoutHelp2 = (RelativeLayout) findViewById(R.id.layout_help2);
		layoutHelp3 = (RelativeLayout) findViewById(R.id.layout_help3);
	}

	/**
	 * Back on panel 2 returns to panel 1. Otherwise, with startFrom 4, it ends the tutorial. In
	 * every other case (panel 1 or 3, startFrom not 4) the base class shows the quit dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layoutHelp2.getVisibility()==View.VISIBLE) {
				layoutHelp2.setVisibility(View.GONE);
				layoutHelp1.setVisibility(View.VISIBLE);
				return handled;
			}
			if (startFrom == 4) {
				finishTutorial();
				return handled;
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	
	
}
