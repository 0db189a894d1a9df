package app.base.ui;

import javax.swing.SwingUtilities;

/**
 * Work off the event thread: runTask() on a thread of its own, then onFinished() on the event
 * thread.
 */
public abstract class BackgroundTask {

    public abstract Object runTask();

    public void onFinished() {
    }

    public void execute() {
        new Thread() {
            public void run() {
                try {
                    runTask();
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            onFinished();
                        }
                    });
                }
            }
        }.start();
    }
}
