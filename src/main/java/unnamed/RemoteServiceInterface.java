/*
 * Binder interface whose calls send a response, report an error code or set a listener; each call
 * may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceInterface extends IInterface {
    void sendResponse(ResponseParcel response) throws RemoteException;

    void onErrorCode(int code) throws RemoteException;

    void setListener(ServiceListener listener) throws RemoteException;
}
