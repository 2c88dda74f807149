/*
 * Three hooks that CallbackAsyncTask calls in order: start and end on the UI thread, work on a
 * background thread.
 */
package unnamed;

public interface TaskCallback {
    void onTaskStart();
    void onTaskWork();
    void onTaskEnd();
}
