/*
 * Covers a normal launch: the splash is started, 600 ms of main-looper time passes, and the test
 * waits until the splash finishes. Whether the next screen is the tutorial or the camera depends
 * on the camera-tutorial preference.
 */
package com.cyvevex.face360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppPrefs;
import unnamed.CountryCache;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShootingCamera.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    private SplashActivity launch() throws Exception {
        SplashActivity splash = Device.start(SplashActivity.class, new Intent());
        // The 600 ms lets the splash's timed work run; waitUntil then polls until the splash calls
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Device.waitUntil(() -> splash.isFinishing());
        return splash;
    }

    @Test
    public void firstLaunchShowsVersionLoadsCountriesAndOpensTutorial() throws Exception {
        SplashActivity splash = launch();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // The loaded countries end up in the shared CountryCache, and more than one must be
        // present.
        assertTrue(CountryCache.getInstance().getCountries().size() > 1);
        assertNotNull(Device.next(splash, CameraTutorialActivity.class));
    }

    @Test
    public void tutorialDoneOpensCamera() throws Exception {
        // With the tutorial marked as shown, the splash goes straight to MainActivity.
        AppPrefs.setCameraTutorialShown(org.robolectric.RuntimeEnvironment.getApplication(), true);
        assertNotNull(Device.next(launch(), MainActivity.class));
    }
}
