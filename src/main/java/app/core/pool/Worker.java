package app.core.pool;

import java.util.concurrent.LinkedBlockingQueue;

import app.core.client.ops.StringUtil;
import app.worker.SyncWorker;

/**
 * The thread of one account: runs its queued transfers one at a time, pausing the given seconds
 * between them when sleep is enabled.
 */
public class Worker extends Thread {

    LinkedBlockingQueue<SyncWorker> queue = new LinkedBlockingQueue<SyncWorker>();

    int pause;

    public Worker(String host, int pause) {
        super("worker " + host);
        this.pause = pause;
        setDaemon(true);
    }

    public void enqueue(SyncWorker worker) {
        queue.add(worker);
    }

    public void run() {
        try {
            while (true) {
                queue.take().run();
                if (StringUtil.enableSleep)
                    Thread.sleep(pause * 1000L);
            }
        } catch (InterruptedException e) {
        }
    }
}
