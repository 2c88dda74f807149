/*
 * Walks the app end to end through Device: each screen is built from the intent the previous one
 * started, shown for a simulated second, then advanced by clicking its controls. The splash, the
 * camera after capture and the tuning screen finish after background work. Each of them is awaited
 * with waitUntil before its started intent is read, because Device.next throws if the expected
 * activity has not been started yet.
 */
package com.cyvevex.face360;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (not a test; run with -Dtest=AppStart): launches SplashActivity on the Robolectric
 * device, follows the screens it opens through a shot to the share screen, and prints each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShootingCamera.class)
public class AppStart {

    /**
     * Prints the screen's class name, then advances the clock a second and draws its window so
     * that entry animations finish. Returns the same activity so the call can wrap Device.start or
     * Device.next.
     */
    private static <T extends Activity> T show(T screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        Device.frames(screen, 1000);
        return screen;
    }

    @Test
    public void start() throws Exception {
        // This must run first so that camera info, camera features and mounted storage exist
        // before any screen is created.
        Device.setUp();
        SplashActivity splash = show(Device.start(SplashActivity.class, new Intent()));
        Device.waitUntil(splash::isFinishing);
        CameraTutorialActivity tutorial = show(Device.next(splash, CameraTutorialActivity.class));
        tutorial.findViewById(R.id.btn_ready).performClick();
        MainActivity main = show(Device.next(tutorial, MainActivity.class));
        main.findViewById(R.id.btn_capture).performClick();
        Device.waitUntil(main::isFinishing);
        PreviewImageActivity preview = show(Device.next(main, PreviewImageActivity.class));
        preview.findViewById(R.id.img_help).performClick();
        preview.findViewById(R.id.bt_apply).performClick();
        TuneImageActivity tune = show(Device.next(preview, TuneImageActivity.class));
        tune.findViewById(R.id.img_help).performClick();
        tune.findViewById(R.id.bt_apply).performClick();
        Device.waitUntil(tune::isFinishing);
        ShareActivity share = show(Device.next(tune, ShareActivity.class));
        System.out.println("Saved photo: " + share.cameraImagePath);
    }
}
