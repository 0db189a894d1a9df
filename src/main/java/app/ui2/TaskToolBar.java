package app.ui2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import app.library.MailAccount;
import app.library.Volume;
import app.core.common.model.TaskEntry;
import app.core.common.transfer.ProgressListener;
import app.core.util.Config;
import app.layout.FlexLayout;

/**
 * The Class TaskToolBar.
 */
public class TaskToolBar extends JToolBar {

    /** The start button. */
    JButton startButton = new JButton("开始", new ImageIcon(FileToolBar.class
            .getResource("/images/m_start.png")));

    /** The stop button. */
    JButton stopButton = new JButton("停止", new ImageIcon(FileToolBar.class
            .getResource("/images/m_stop.png")));

    /** The delete button. */
    JButton deleteButton = new JButton("删除",
            new ImageIcon(FileToolBar.class.getResource("/images/m_delfile.png")));

    /** The settings button. */
    JButton settingsButton = new JButton("设置",
            new ImageIcon(FileToolBar.class.getResource("/images/m_setting.png")));

    /** The status label. */
    JLabel statusLabel = new JLabel("");

    /**
     * Refresh status.
     */
    public void refreshStatus() {
        // A non-empty current key requires currentVolume() to be non-null. The text then shows
        // that account's name, quota and used space.
        if (owner.getModel().getCurrentKey() != null
                && !owner.getModel().getCurrentKey().equals("")) {
            MailAccount currentAccount = owner.getModel()
                    .currentVolume();
            statusLabel.setText("当前用户名："
                    + currentAccount.getName()
                    + "，"
                    + owner.getServerName()
                    + "大小：" + Config.formatSize(currentAccount.getQuota())
                    + "，已使用空间：" + Config.formatSize(currentAccount.getUsedSpace()));
        } else {
            statusLabel.setText("欢迎使用" + owner.getAppTitle() + "！");
        }
    }

    /** The owner. */
    MainFrame owner;

    /**
     * Instantiates a new task tool bar.
     *
     * @param owner the owner
     */
    public TaskToolBar(MainFrame owner) {

        FlexLayout fl = new FlexLayout(5, 1, 5, 5);
        setLayout(fl);

        this.owner = owner;
        setFloatable(false);
        add(startButton);
        add(stopButton);
        add(deleteButton);

        add(settingsButton);

        statusLabel.setForeground(Color.red);

        statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        fl.setColumnSize(0, 40.0);
        fl.setColumnSize(1, 40.0);
        fl.setColumnSize(2, 40.0);
        fl.setColumnSize(3, 40.0);

        add(statusLabel);

        // Listeners are bound before the first state update. Both read owner.fileTree, which
        // MainFrame creates before this toolbar.
        bindListeners(owner);
        updateButtonStates();

    }

    /**
     * Enables the buttons that fit the state of the selected entry.
     */
    public void updateButtonStates() {

        // Everything is switched off first, so a null entry or an unlisted state leaves all three
        // disabled.
        startButton.setEnabled(false);
        stopButton.setEnabled(false);
        deleteButton.setEnabled(false);

        TaskEntry entry = owner.fileTree
                .getSelectedEntry();

        if (entry != null) {

            // Start sets state 0. Stop turns 0 into 3, and 2 into 9 while cancelling the worker.
            // States 0 and 2 therefore allow stop, and 3, 5 and 9 allow start and delete.
            if (entry.getState() == 2) {

                stopButton.setEnabled(true);

            } else if (entry.getState() == 0) {

                stopButton.setEnabled(true);

            } else if (entry.getState() == 3
                    || entry.getState() == 5
                    || entry.getState() == 9) {

                startButton.setEnabled(true);
                deleteButton.setEnabled(true);

            }

        }

    }

    /**
     * Bind listeners.
     *
     * @param frame the frame
     */
    public void bindListeners(final MainFrame frame) {

        startButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Selected row numbers are used directly as indices into fileTree.getEntries().
                int[] rows = frame.fileTree.getSelectedRows();

                for (int i : rows) {

                    Volume entry = frame.fileTree
                            .getEntries().get(i);

                    if (entry != null) {

                        // State, stop flag and processed count are reset before a new worker is
                        // attached, so a restart begins with cleared progress.
                        entry.setState(0);
                        entry.setStopped(false);
                        entry.setProcessed(0);

                        entry.setListener(new ProgressListener(entry,
                                frame.fileTree, null));
                                
                        // The job is looked up by the entry's host, and the transfer is queued on
                        // that host's shared worker.
                        entry.setSyncWorker(frame.createTransfer(
                                entry, frame.getModel().getJobs()
                                        .get(entry.getHost())));

                        frame.acquireWorker(entry.getHost())
                                .enqueue(entry.getSyncWorker());

                        frame.fileTree.updateRow(entry.getIndex());

                    }

                }

                updateButtonStates();

            }

        });

        stopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                int[] rows = frame.fileTree.getSelectedRows();

                for (int i : rows) {

                    TaskEntry entry = frame.fileTree
                            .getEntries().get(i);

                    if (entry != null) {

                        if (entry.getState() == 2) {

                            entry.setState(9);
                            entry.setStopped(true);

                            // Only state 2 has its worker cancelled. A state-0 entry is just
                            // marked 3.
                            entry.getSyncWorker().cancel();

                        } else if (entry.getState() == 0) {

                            entry.setState(3);

                        }

                        updateButtonStates();
                        frame.fileTree.updateRow(entry.getIndex());

                    }

                }

            }

        });

        deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                int[] rows = frame.fileTree.getSelectedRows();

                for (int i : rows) {

                    frame.fileTree.removeRow(i);

                }

                // The model entries are synced after the removals, and then the tree and buttons
                // are refreshed.
                frame.getModel().syncEntries();
                frame.fileTree.refresh();
                updateButtonStates();

            }

        });

        settingsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                new UserConfigDialog(frame).setVisible(true);
            }

        });

    }

}
