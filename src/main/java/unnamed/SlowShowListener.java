package unnamed;

import android.animation.Animator;

/**
 * Calls onDone only from onAnimationEnd, not from cancel. A null callback is ignored.
 */
class SlowShowListener implements Animator.AnimatorListener {

    private final AnimationCallback callback;

    SlowShowListener(AnimationCallback callback) {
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

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
