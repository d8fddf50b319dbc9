/*
 * Adapts result callbacks to two listeners. A success hands its value to the value listener. A
 * failure only signals the error listener, which never receives the throwable.
 */
package unnamed;

public final class ResultCallbackAdapter implements ResultCallback {
    public final ValueListener valueListener;
    public final ErrorListener errorListener;

    public ResultCallbackAdapter(CallbackDispatcher dispatcher, ValueListener valueListener, ErrorListener errorListener) {
        this.valueListener = valueListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.errorListener.onError();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.valueListener.onValue(obj);
    }
}
