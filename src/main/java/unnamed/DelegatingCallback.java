/*
 * Failure listener that forwards each connection failure result, unchanged, to a FailureHandler.
 */
package unnamed;

public final class DelegatingCallback implements ServiceClient.FailureListener {

    public final FailureHandler delegate;

    public DelegatingCallback(FailureHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.delegate.onConnectionFailed(result);
    }
}
