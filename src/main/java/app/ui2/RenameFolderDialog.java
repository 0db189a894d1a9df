package app.ui2;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.core.widgets.BackgroundTask;
import app.core.widgets.ProgressDialog;
import app.layout.FlexLayout;
import app.library.Job;

/**
 * Renames the folder at path on the server, then lists the current folder again.
 */
public class RenameFolderDialog extends JDialog {

    JButton okButton = new JButton("确定");

    JButton cancelButton = new JButton("取消");

    JTextField nameField = new JTextField(5);

    public RenameFolderDialog(final MainFrame owner, final String path) {
        super(owner, "更名", true);
        FlexLayout fLayout = new FlexLayout(2, 2, 5, 5);
        getContentPane().setLayout(fLayout);
        getContentPane().add(new JLabel("新名称："));
        getContentPane().add(nameField);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        panel.add(okButton);
        panel.add(cancelButton);
        getContentPane().add(panel);
        fLayout.setCell(0, 1, 1, 1);
        fLayout.setRowSize(0, 45.0);
        fLayout.setDefaultRowSize(25.0);
        setResizable(false);
        setSize(200, 105);
        setLocationRelativeTo(owner);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final Job job = owner.getModel().currentJob();
                final String name = nameField.getText().trim();
                final ProgressDialog progress = new ProgressDialog(owner, okButton, "正在更名...");
                progress.setVisible(true);
                new BackgroundTask() {
                    boolean success;

                    public Object construct() {
                        try {
                            job.checkLogin();
                            success = job.renameFolder(path, name);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }

                    public void finished() {
                        progress.setVisible(false);
                        dispose();
                        try {
                            owner.folderPanel.accountPanel.selectByName(owner.folderPanel.accountPanel.getSelectedName());
                        } catch (Exception ex) {
                            success = false;
                        }
                        if (!success)
                            JOptionPane.showMessageDialog(owner, "更名时发生错误！", "提示",
                                    JOptionPane.WARNING_MESSAGE);
                    }
                }.start();
            }
        });
    }
}
