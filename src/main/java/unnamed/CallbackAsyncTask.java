/*
 * Runs a TaskCallback's hooks across the AsyncTask lifecycle: onTaskStart on the UI thread before
 * the work, onTaskWork on a background thread, then onTaskEnd on the UI thread afterwards. Each
 * hook is skipped when the callback is null, so a null callback makes the task do nothing.
 */
package unnamed;

import android.os.AsyncTask;

public class CallbackAsyncTask extends AsyncTask<Void, Void, Void> {

    private TaskCallback callback;

    public CallbackAsyncTask(TaskCallback callback) {
        this.callback = callback;
    }

    protected Void runInBackground(Void... params) {
        if (callback != null) {
            callback.onTaskWork();
        }
        return null;
    }

    protected void notifyFinished(Void result) {
        if (callback != null) {
            callback.onTaskEnd();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyFinished(result);
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onTaskStart();
        }
    }
}
