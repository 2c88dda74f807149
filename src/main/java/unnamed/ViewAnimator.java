/*
 * Shows and hides a view with its ViewPropertyAnimator, scaling vertically or on both axes while
 * fading alpha along an accelerate-decelerate curve. Each method wraps the caller's callback in a
 * listener that calls onDone when the animation ends; four of the five listeners also call it on
 * cancel, so callers get one completion signal either way, while showScaleXYSlow reports only a
 * finished run.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewAnimator {

    public static final String TAG = ViewAnimator.class.getSimpleName();

    /**
     * Leaves the view visible at scale 0 and alpha 0; visibility is not changed, so it still takes
     * its layout space.
     */
    public static void hideScaleY(View view, AnimationCallback callback) {
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        ViewPropertyAnimator animator = view.animate().scaleY(0f).alpha(0f).setDuration(300).setInterpolator(interpolator);
        animator.setListener(new HideListener(callback));
        animator.start();
    }

    public static void showScaleY(View view, AnimationCallback callback) {
        // Made visible and set to alpha 0 and scale 0 first, so it grows from nothing instead of
        // flashing at full size.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setScaleY(0f);
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        ViewPropertyAnimator animator = view.animate().scaleY(1f).alpha(1f).setDuration(300).setInterpolator(interpolator);
        animator.setListener(new ShowListener(callback));
        animator.start();
    }

    public static void showScaleXY(View view, final AnimationCallback callback) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setScaleY(0f);
        view.setScaleX(0f);
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        ViewPropertyAnimator animator = view.animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(300).setInterpolator(interpolator);
        animator.setListener(new ShowXYListener(callback));
        animator.start();
    }

    /**
     * Sets no visibility, so the caller must make the view visible; the run lasts 1000 ms instead
     * of 300.
     */
    public static void showScaleXYSlow(View view, final AnimationCallback callback) {
        view.setAlpha(0f);
        view.setScaleY(0f);
        view.setScaleX(0f);
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        ViewPropertyAnimator animator = view.animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(1000).setInterpolator(interpolator);
        animator.setListener(new SlowShowListener(callback));
        animator.start();
    }

    public static void hideScaleXY(View view, AnimationCallback callback) {
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        ViewPropertyAnimator animator = view.animate().scaleY(0f).scaleX(0f).alpha(0f).setDuration(300).setInterpolator(interpolator);
        animator.setListener(new HideXYListener(callback));
        animator.start();
    }
}
