package app.worker;

import javax.swing.SwingUtilities;

import app.core.common.model.DataModel;
import app.core.pool.Worker;
import app.library.Job;
import app.library.Volume;
import app.ui2.FileTree;
import app.ui2.MainFrame;

/**
 * Runs one task's transfer through its account's Job: state 2, then 5 when done, 9 when stopped
 * or failed. A task stopped before it began is passed over.
 */
public class SyncWorker implements Runnable {

    MainFrame frame;

    Volume task;

    Job job;

    FileTree fileTree;

    public SyncWorker(MainFrame frame, Worker worker, Volume task, Job job, DataModel model,
            FileTree fileTree) {
        this.frame = frame;
        this.task = task;
        this.job = job;
        this.fileTree = fileTree;
    }

    public void run() {
        if (task.getState() != 0)
            return;
        task.setState(2);
        update();
        try {
            job.checkLogin();
            if (task.isUpload())
                job.appendFile(task);
            else
                job.saveFile(task);
            task.setState(5);
        } catch (Exception e) {
            e.printStackTrace();
            task.setState(9);
        }
        update();
    }

    /** Shows the task's row and, when it is done, the list it went into. */
    void update() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fileTree.updateRow(task.getIndex());
                frame.taskBar.updateButtonStates();
                if (task.getState() != 5)
                    return;
                if (!task.isUpload())
                    frame.pathPanel.fileChooser.refreshSelected();
                else if (task.getHost().equals(frame.getModel().getCurrentKey()))
                    try {
                        frame.folderPanel.accountPanel.selectByName(frame.folderPanel.accountPanel.getSelectedName());
                    } catch (Exception e) {
                    }
            }
        });
    }

    public void cancel() {
        task.setStopped(true);
    }
}
