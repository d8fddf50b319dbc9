/*
 * Coroutine base over UnitValue; handleException passes any exception it gets to ExceptionHandlers
 * with its context and returns true.
 */
package unnamed;

public class ErrorAwareDialog extends CoroutineBase<UnitValue> {
    public ErrorAwareDialog(ExecutionContext context, boolean cancelable) {
        super(context, true, cancelable);
    }

    @Override
    public boolean handleException(Throwable exception) {
        ExceptionHandlers.handle(getContext(), exception);
        return true;
    }
}
