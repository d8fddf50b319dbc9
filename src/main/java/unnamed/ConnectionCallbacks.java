/*
 * Connection listener that submits a pending service request the first time its connector reports
 * a connection. All the work runs under the connector's lock, and the connector's started flag
 * makes any later onConnected return at once. The request task runs on the background executor. A
 * ResultCancellationTask holding the result and the submitted future is then added as a listener
 * on the result, using the callback executor. Suspension is ignored.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionCallbacks implements ServiceClient.ConnectionListener {

    public final ServiceConnector connector;

    public final ServiceRequest request;

    public final SettableResult result;

    public ConnectionCallbacks(ServiceConnector connector, ServiceRequest request, SettableResult result) {
        this.connector = connector;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (ServiceConnector.getLock(this.connector)) {
            ServiceConnector serviceConnector = this.connector;
            if (ServiceConnector.isStarted(serviceConnector)) {
                return;
            }
            // The flag is set before the service is checked, so a null service still leaves the
            // connector marked started, and no later onConnected tries again.
            ServiceConnector.setStarted(serviceConnector, true);
            RemoteService service = ServiceConnector.getService(this.connector);
            if (service == null) {
                return;
            }
            CompletionFuture future = BackgroundExecutors.BACKGROUND.submitRunnable(new ServiceRequestTask(this, service, this.request, this.result));
            this.result.addListener(new ResultCancellationTask(this.result, future), BackgroundExecutors.CALLBACK);
        }
    }
}
