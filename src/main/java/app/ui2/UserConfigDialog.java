package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import app.core.client.ops.StringUtil;
import app.layout.FlexLayout;
import app.library.JobRegistry;
import app.library.MailAccount;

/**
 * Adds an account, or changes the password of the one of that name; it becomes current and is
 * saved.
 */
public class UserConfigDialog extends JDialog {

    JTextField nameField = new JTextField();

    JPasswordField passwordField = new JPasswordField();

    JButton saveButton = new JButton("保存");

    public UserConfigDialog(final MainFrame owner) {
        super(owner, "设置", true);
        FlexLayout fLayout = new FlexLayout(2, 3, 5, 5);
        getContentPane().setLayout(fLayout);
        add(new JLabel(owner.getUserLabel()));
        add(nameField);
        add(new JLabel("密码："));
        add(passwordField);
        add(saveButton);
        fLayout.setCell(0, 2, 1, 2);
        fLayout.cellAt(0, 2).setAnchor(2);
        fLayout.setColumnSize(0, 70.0);
        fLayout.setDefaultRowSize(25.0);
        setSize(280, 130);
        setLocationRelativeTo(owner);

        MailAccount current = owner.getModel().currentVolume();
        if (current != null)
            nameField.setText(current.getName());

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JobRegistry model = owner.getModel();
                String name = nameField.getText().trim();
                String password = new String(passwordField.getPassword());
                if (name.equals(""))
                    return;
                model.setCurrentKey(name);
                MailAccount account = model.currentVolume();
                if (account == null) {
                    account = new MailAccount(name, password);
                    model.addAccount(account);
                } else {
                    account.setPassword(password);
                    model.currentJob().shutdown();
                }
                StringUtil.saveAccounts(owner.getSavedPath(), model);
                dispose();
                owner.folderPanel.accountPanel.select(account);
                owner.taskBar.refreshStatus();
            }
        });
    }
}
