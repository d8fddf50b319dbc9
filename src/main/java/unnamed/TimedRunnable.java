/*
 * Runnable that calls TaskScheduler.runAt with its scheduler and the time fixed at construction.
 */
package unnamed;

public final class TimedRunnable implements Runnable {

    public final TaskScheduler scheduler;

    public final long time;

    public TimedRunnable(TaskScheduler scheduler, long time) {
        this.scheduler = scheduler;
        this.time = time;
    }

    @Override
    public final void run() {
        TaskScheduler.runAt(this.scheduler, this.time);
    }
}
