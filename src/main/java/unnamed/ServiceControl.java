/*
 * The contract between a running VPN service and the code driving it: start and stop with a
 * parameter string, socket protection, and a binder that reports running state.
 */
package unnamed;

import android.app.Service;
import android.os.Binder;

/** What the V2Ray core and the manager ask of a running V2Ray service. */
public interface ServiceControl {
    Service getService();

    void startService(String parameters);

    void stopService();

    boolean vpnProtect(int socket);

    /** The binder that MainService hands to bound clients. */
    abstract class Stub extends Binder {
        public abstract boolean isRunning();

        public abstract void stopService();
    }
}
