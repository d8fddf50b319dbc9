/*
 * ExecutorService variant whose callable and runnable submissions return CompletionFuture objects.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface ListeningExecutorService extends ExecutorService {
    CompletionFuture submitCallable(Callable callable);

    CompletionFuture submitRunnable(Runnable runnable);
}
