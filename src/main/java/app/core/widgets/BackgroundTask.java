package app.core.widgets;

/**
 * Work off the event thread: construct() on a thread of its own, then finished() on the event
 * thread.
 */
public abstract class BackgroundTask extends app.base.ui.BackgroundTask {

    public abstract Object construct();

    public void finished() {
    }

    public Object runTask() {
        return construct();
    }

    public void onFinished() {
        finished();
    }

    public void start() {
        execute();
    }
}
