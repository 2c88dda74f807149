/*
 * Covers the splash screen's failure path and the country parser's rejection of bad input. The
 * test starts SplashActivity and calls its onTaskEnd directly, which here shows the data-error
 * dialog. Dialogs are found by their fragment tags after the main looper is idled, since fragment
 * transactions run only when the looper runs.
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
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DataParser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShootingCamera.class)
public class LaunchErrorTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    private static boolean back(SplashActivity splash) {
        // The result of onKeyDown is returned so tests can check that back was consumed. The
        // looper is then idled so that any dialog fragment is committed before it is looked up.
        boolean handled = splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static DialogFragment dialog(SplashActivity splash, String tag) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void failedLoadShowsDataErrorAndOnlyThenBackAsksToQuit() {
        SplashActivity splash = Device.start(SplashActivity.class, new Intent());
        assertTrue(back(splash));
        assertNull(dialog(splash, "DIALOG_QUIT_APPLICATION"));
        assertFalse(splash.isFinishing());

        splash.onTaskEnd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog(splash, "DIALOG_INIT_DATA_ERROR").getDialog().isShowing());
        assertEquals(splash.getString(R.string.info_init_data_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());

        assertTrue(back(splash));
        AlertDialog quit = (AlertDialog) dialog(splash, "DIALOG_QUIT_APPLICATION").getDialog();
        assertEquals(splash.getString(R.string.info_quit_message), shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void parserRejectsEmptyAndMalformedData() {
        assertNull(DataParser.parseCountries(null));
        assertNull(DataParser.parseCountries(""));
        assertNull(DataParser.parseCountries("{\"id\":\"1\"}"));
        assertNull(DataParser.parseCountries("[{\"id\":\"1\",\"country\":\"USA\"}]"));
        assertTrue(DataParser.parseCountries("[]").isEmpty());
    }
}
