package app.ui2;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.library.FolderEntry;
import app.library.Job;
import app.library.MailAccount;
import app.core.widgets.BackgroundTask;
import app.core.widgets.ProgressDialog;
import app.layout.FlexLayout;

/**
 * The Class NewFolderDialog.
 */
public class NewFolderDialog extends JDialog {

    /** The owner. */
    MainFrame owner;

    /** The create button. */
    JButton createButton = new JButton("创建");

    /** The cancel button. */
    JButton cancelButton = new JButton("取消");

    /** The name field. */
    JTextField nameField = new JTextField(5);

    /**
     * Instantiates a new new folder dialog.
     *
     * @param owner the owner
     */
    public NewFolderDialog(MainFrame owner) {

        // The dialog is modal, so the caller's setVisible(true) returns only after it is disposed.
        super(owner, "新建文件夹", true);
        this.owner = owner;

        FlexLayout fLayout = new FlexLayout(2, 2, 5, 5);

        getContentPane().setLayout(fLayout);

        getContentPane().add(new JLabel("文件夹名称："));
        getContentPane().add(nameField);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

        panel.add(createButton);
        panel.add(cancelButton);

        getContentPane().add(panel);

        fLayout.setCell(0, 1, 1, 1);
        fLayout.setRowSize(0, 45.0);
        fLayout.setDefaultRowSize(25.0);

        setResizable(false);
        setSize(200, 105);
        setLocationRelativeTo(owner);

        bindActions();

    }

    /**
     * Bind actions.
     */
    private void bindActions() {

        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }

        });

        createButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                final Job job = owner.getModel()
                                   .currentJob();
                                   
                final MailAccount account = owner
                        .getModel().currentVolume();

                // The name is trimmed. An empty result is not rejected here and goes on to the
                // duplicate check and creation.
                final String folderName = nameField.getText().trim();

                final String comboName = owner.folderPanel.accountPanel
                        .getSelectedName();

                // Path and entries come from the current volume's folder named in the account
                // panel, so a current volume and that folder must exist.
                final String path = owner.getModel().currentVolume()
                        .getFolder(comboName).getPath();

                ArrayList<FolderEntry> entries = (ArrayList<FolderEntry>) account
                        .getFolder(comboName).getEntries();

                Iterator<FolderEntry> iter = entries.iterator();

                while (iter.hasNext()) {

                    FolderEntry entry = iter.next();

                    // Only folder entries are compared, by exact, case-sensitive name, against the
                    // entries already listed.
                    if (entry.isFolder() && entry.getName().equals(folderName)) {

                        JOptionPane.showMessageDialog(owner, "文件夹名已存在！", "提示",
                                JOptionPane.WARNING_MESSAGE);
                        return;

                    }

                }

                final ProgressDialog progress = new ProgressDialog(owner, createButton, "正在创建文件夹...");

                new BackgroundTask() {

                    boolean success = false;
                    int result = 0;

                    public Object construct() {

                        try {

                            progress.setVisible(true);

                            if (!job.isLoggedIn()) {

                                progress.setMessage("尚未登录，正在登录...");

                                // A result of 0 means wrong credentials and -1 a login error.
                                // Returning here leaves success false, so finished() also shows
                                // the generic error and closes the dialog.
                                int loginResult = job.login();

                                if (loginResult == 0) {

                                    JOptionPane.showMessageDialog(owner,
                                            "用户名或密码错误！", "提示",
                                            JOptionPane.WARNING_MESSAGE);
                                    return null;

                                } else if (loginResult == -1) {

                                    JOptionPane.showMessageDialog(owner,
                                            "登录时发生错误！", "提示",
                                            JOptionPane.WARNING_MESSAGE);
                                    return null;

                                }

                            }

                            if (job.isLoggedIn()) {

                                progress.setMessage("正在创建文件夹...");

                                // Only a result of 1 counts as created in finished().
                                result = job.createFolder(
                                        path, folderName);

                            }

                            // success only means no exception was thrown. finished() also requires
                            // result == 1.
                            success = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                            success = false;
                        }

                        return null;

                    }

                    public void finished() {

                        progress.setVisible(false);

                        if (success && result == 1) {

                            JOptionPane.showMessageDialog(owner, "创建文件夹成功！",
                                    "提示", JOptionPane.INFORMATION_MESSAGE);

                            try {

                                // The account is selected again, then the folder name, which
                                // returns the panel to the folder the new one was created in.
                                owner.folderPanel.accountPanel
                                        .select(account);

                                owner.folderPanel.accountPanel
                                        .selectByName(comboName);

                            } catch (Exception e2) {

                                e2.printStackTrace();

                            }

                            // The dialog closes on success and on failure alike.
                            NewFolderDialog.this.dispose();

                        } else {

                            JOptionPane.showMessageDialog(owner, "创建文件夹时发生错误！",
                                    "提示", JOptionPane.INFORMATION_MESSAGE);
                            NewFolderDialog.this.dispose();

                        }

                    }

                }.start();

            }

        });

    }

}
