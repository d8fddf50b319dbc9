/*
 * Combined future that runs a single callable task once all of its input futures finish. The
 * constructor builds a CallableFutureTask bound to this future and the given executor, stores it,
 * and only then calls init(). Individual input values are ignored, so only overall completion
 * matters, and that completion executes the task. Interrupting this future interrupts the task.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallableTaskFuture extends CombinedFutureBase {
    public CombinedFutureTask task;

    public CallableTaskFuture(FutureCollection futures, boolean strict, Executor executor, Callable callable) {
        super(futures, strict, false);
        CallableFutureTask callableTask = new CallableFutureTask(this, callable, executor);
        this.task = callableTask;
        init();
    }

    @Override
    public final void collectOneValue(int index, Object value) {
    }

    @Override
    public final void handleAllCompleted() {
        CombinedFutureTask currentTask = this.task;
        if (currentTask != null) {
            currentTask.execute();
        }
    }

    @Override
    public final void releaseResources(int reason) {
        super.releaseResources(reason);
        // Release reason 1 drops the task, so later completion or interruption calls find null and
        // do nothing; other reasons keep the task.
        if (reason == 1) {
            this.task = null;
        }
    }

    @Override
    public final void interruptTask() {
        CancellableTask currentTask = this.task;
        if (currentTask != null) {
            currentTask.interrupt();
        }
    }

    // Drops the task reference of the given future; always returns null.
    public static CombinedFutureTask clearTask(CallableTaskFuture future, CombinedFutureTask task) {
        future.task = null;
        return null;
    }
}
