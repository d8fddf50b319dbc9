/*
 * Delayed task that, when run, prepares its upload controller, logs a verbose message through the
 * controller's service, and then starts the controller's uploader.
 */
package unnamed;

public final class DelayedUploadRunnable extends DelayedRunnable {

    public final UploadController controller;

    public DelayedUploadRunnable(UploadController controller, ServiceHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public final void onRun() {
        this.controller.prepare();
        this.controller.service.getLog().verbose().log("Starting upload from DelayedRunnable");
        this.controller.uploader.upload();
    }
}
