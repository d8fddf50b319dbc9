/*
 * An AsyncTask base that, once background work finishes, notifies an optional listener on the main
 * thread. It passes the task itself to the listener, not the result.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class CallbackTask
        extends AsyncTask {
    public final mr7 payload;
    public xr7 listener;

    public CallbackTask(mr7 payload, byte[] bs) {
        this.payload = payload;
    }

    public void notifyListener(String result) {
        xr7 current = this.listener;
        if (current != null) {
            current.a(this);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is cast to String, so subclasses must return a String or null from their
        // background work.
        this.notifyListener((String) result);
    }

    public final void setListener(xr7 listener) {
        this.listener = listener;
    }
}
