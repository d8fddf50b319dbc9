/*
 * Sends the d() value of each event to a remote callback; a RemoteException is logged through
 * f35.e with an empty message instead of being thrown.
 */
package unnamed;

import android.os.RemoteException;

public final class CallbackForwarder implements z51 {
    public final dr4 remoteCallback;
    public final sp4 sessionHolder;

    public CallbackForwarder(zr4 session, dr4 remoteCallback, sp4 sessionHolder) {
        this.remoteCallback = remoteCallback;
        this.sessionHolder = sessionHolder;
    }

    @Override
    public final void a(r2 event) {
        try {
            this.remoteCallback.x(event.d());
        } catch (RemoteException e) {
            f35.e("", e);
        }
    }
}
