package unnamed;

/**
 * One callback for the end of an animation, a dialog answer, a token fetch or a finished
 * progress animation.
 */
public interface AnimationCallback {
    void onDone();
}
