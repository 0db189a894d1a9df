package app.core.common.transfer;

import javax.swing.SwingUtilities;

import app.library.Volume;
import app.ui2.Callback;
import app.ui2.FileTree;

/**
 * Takes the bytes done into the task and repaints its row; the callback, when given, is
 * refreshed too.
 */
public class ProgressListener {

    Volume entry;

    FileTree fileTree;

    Callback callback;

    public ProgressListener(Volume entry, FileTree fileTree, Callback callback) {
        this.entry = entry;
        this.fileTree = fileTree;
        this.callback = callback;
    }

    public void progress(long done) {
        entry.setProcessed(done);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fileTree.updateRow(entry.getIndex());
                if (callback != null)
                    callback.refresh();
            }
        });
    }
}
