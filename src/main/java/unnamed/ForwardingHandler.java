/*
 * A Handler bound to the given Looper that forwards every message to callback.d on that looper's
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ForwardingHandler
        extends Handler {
    public final xr3 callback;

    public ForwardingHandler(xr3 callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.callback.d(msg);
    }
}
