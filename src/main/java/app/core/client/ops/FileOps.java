package app.core.client.ops;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import app.core.client.tree.nodes.TreeFileNode;
import app.core.common.transfer.ProgressListener;
import app.core.widgets.BackgroundTask;
import app.core.widgets.ProgressDialog;
import app.library.Job;
import app.library.LibraryModel;
import app.library.Volume;
import app.ui2.MainFrame;

/**
 * The file tool bar's work: download, upload, delete and refresh.
 */
public class FileOps {

    /** The folder shown on the mailbox side. */
    static TreeFileNode currentFolder(MainFrame frame) {
        return frame.getModel().currentVolume()
                .getFolder(frame.folderPanel.accountPanel.getSelectedName());
    }

    /** The selected remote file into the directory selected on the local side, as a new task. */
    public static void download(MainFrame frame) {
        LibraryModel entry = frame.folderPanel.fileTable.getSelectedEntry();
        File dir = frame.pathPanel.fileChooser.getSelectedFile();
        if (entry == null || entry.isLoaded() || dir == null)
            return;
        start(frame, new Volume(frame.getModel().getCurrentKey(), false, currentFolder(frame).getPath(),
                entry.getName(), entry.getKind(), new File(dir, entry.getName()), entry.getSize()));
    }

    /** The file selected in the local list into the current remote folder, as a new task. */
    public static void upload(MainFrame frame) {
        LibraryModel entry = frame.pathPanel.fileTable.getSelectedEntry();
        if (entry == null || entry.isLoaded() || frame.getModel().currentVolume() == null)
            return;
        File file = new File(entry.getKind());
        start(frame, new Volume(frame.getModel().getCurrentKey(), true, currentFolder(frame).getPath(),
                file.getName(), "", file, file.length()));
    }

    static void start(MainFrame frame, Volume task) {
        frame.getModel().addTask(task);
        task.setListener(new ProgressListener(task, frame.fileTree, null));
        task.setSyncWorker(frame.createTransfer(task, frame.getModel().currentJob()));
        frame.acquireWorker(task.getHost()).enqueue(task.getSyncWorker());
    }

    /** Deletes the selected remote file or folder. */
    public static void delete(final MainFrame frame, JButton button) {
        final LibraryModel entry = frame.folderPanel.fileTable.getSelectedEntry();
        if (entry == null || entry.getPath().equals("......"))
            return;
        final String path = currentFolder(frame).getPath();
        run(frame, button, "正在删除...", "删除时发生错误！", new Work() {
            public void run(Job job) throws Exception {
                if (entry.isLoaded())
                    job.deleteFolder(entry.getPath());
                else
                    job.deleteFile(path, entry.getKind());
            }
        });
    }

    /** Lists the current folder again. */
    public static void refresh(MainFrame frame, JButton button) {
        run(frame, button, "正在刷新...", "刷新时发生错误！", new Work() {
            public void run(Job job) {
            }
        });
    }

    /** Network work of the tool bar. */
    interface Work {
        void run(Job job) throws Exception;
    }

    /**
     * Runs the work off the event thread, logging in first where needed, then lists the current
     * folder again.
     */
    static void run(final MainFrame frame, JButton button, String message, final String error,
            final Work work) {
        if (frame.getModel().currentJob() == null)
            return;
        final TreeFileNode folder = currentFolder(frame);
        final Job job = frame.getModel().currentJob();
        final ProgressDialog progress = new ProgressDialog(frame, button, message);
        progress.setVisible(true);
        new BackgroundTask() {
            ArrayList<LibraryModel> entries;

            public Object construct() {
                try {
                    job.checkLogin();
                    work.run(job);
                    entries = job.list(folder.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            public void finished() {
                progress.setVisible(false);
                if (entries == null)
                    JOptionPane.showMessageDialog(frame, error, "提示", JOptionPane.WARNING_MESSAGE);
                else
                    frame.folderPanel.showFolder(folder, entries);
            }
        }.start();
    }
}
