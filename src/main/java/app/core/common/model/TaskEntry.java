package app.core.common.model;

import app.worker.SyncWorker;

/**
 * One task of the task list. States: 0 waiting, 2 transferring, 3 stopped before it began, 5
 * finished, 9 stopped while running or failed.
 */
public class TaskEntry {

    int state, index;

    boolean stopped;

    SyncWorker syncWorker;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public SyncWorker getSyncWorker() {
        return syncWorker;
    }

    public void setSyncWorker(SyncWorker syncWorker) {
        this.syncWorker = syncWorker;
    }

    /** Its row in the task list. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
