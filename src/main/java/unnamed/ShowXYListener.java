package unnamed;

import android.animation.Animator;

/**
 * Calls onDone from both end and cancel. A null callback is ignored, so callers may pass
 * none.
 */
class ShowXYListener implements Animator.AnimatorListener {

    private final AnimationCallback callback;

    ShowXYListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null)
            callback.onDone();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (callback != null)
            callback.onDone();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
