package com.cyvevex.face360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device the app runs on in tests and in the start: a back (0) and a front (1) camera with
 * flash and autofocus, their sensors at 90 and 270 degrees as on phones, a mounted SD card, and
 * a camera that hands real JPEG bytes to its shots.
 */
public final class Device {

    /** The next shot hands the picture callback an empty array, as a failed capture does. */
    public static boolean failNextShot;

    public static void setUp() {
        failNextShot = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String feature : new String[] {PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FRONT,
                PackageManager.FEATURE_CAMERA_FLASH, PackageManager.FEATURE_CAMERA_AUTOFOCUS}) {
            shadowOf(pm).setSystemFeature(feature, true);
        }
        for (int facing = 0; facing <= 1; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** Sets a camera's parameters, e.g. "picture-size-values=1600x1200,800x600". */
    public static void setCameraParameters(int cameraId, String flattened) {
        Camera camera = Camera.open(cameraId);
        Camera.Parameters params = camera.getParameters();
        for (String pair : flattened.split(";")) {
            String[] kv = pair.split("=", 2);
            params.set(kv[0], kv[1]);
        }
        camera.setParameters(params);
        camera.release();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** Builds and starts the screen that the given one opened last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + intent);
        }
        return start(expected, intent);
    }

    /**
     * Lets time pass on the screen: advances the clock and draws its window, so view animations
     * run to their end as they do on a display.
     */
    public static Bitmap frames(Activity screen, long millis) {
        View window = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        window.draw(new Canvas(shot));
        shadowOf(Looper.getMainLooper()).idle();
        return shot;
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Camera whose shots are a real JPEG of the picture size: a grey frame. */
    @Implements(Camera.class)
    public static class ShootingCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            byte[] data = new byte[0];
            if (!failNextShot) {
                Camera.Size size = camera.getParameters().getPictureSize();
                Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GRAY);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                data = out.toByteArray();
            }
            failNextShot = false;
            jpeg.onPictureTaken(data, camera);
        }
    }
}
