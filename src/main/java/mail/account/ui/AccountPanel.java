package mail.account.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.base.mail.settings.AppUtils;
import app.layout.FlexLayout;
import app.library.Account;

/**
 * The account list with check marks, the selected account's fields, the interval and the login
 * history.
 */
public class AccountPanel extends AccountEditorBase {

    MainFrame frame;

    DefaultListModel<Account> listModel = new DefaultListModel<Account>();

    JList<Account> accountList = new JList<Account>(listModel);

    JTextField nameField = new JTextField();

    JPasswordField passwordField = new JPasswordField();

    public JTextField intervalField = new JTextField(AppUtils.interval);

    LoginHistoryPanel historyPanel;

    public AccountPanel(final MainFrame frame) {
        this.frame = frame;
        historyPanel = new LoginHistoryPanel(frame);
        for (Account account : frame.accounts)
            listModel.addElement(account);

        FlexLayout flexLayout = new FlexLayout(3, 4, 5, 5);
        setLayout(flexLayout);
        add(new JScrollPane(accountList));
        add(new JLabel("邮箱："));
        add(nameField);
        add(new JLabel("密码："));
        add(passwordField);
        add(new JLabel("间隔(秒)："));
        add(intervalField);
        add(historyPanel);
        flexLayout.setCell(0, 0, 0, 3);
        flexLayout.setCell(1, 3, 2, 3);
        flexLayout.setColumnSize(0, 200.0);
        flexLayout.setColumnSize(1, 70.0);
        for (int i = 0; i < 3; i++)
            flexLayout.setRowSize(i, 25.0);

        accountList.setCellRenderer(new ListCellRenderer<Account>() {
            JCheckBox box = new JCheckBox();

            public Component getListCellRendererComponent(JList<? extends Account> list,
                    Account account, int index, boolean isSelected, boolean cellHasFocus) {
                box.setText(account.getName());
                box.setSelected(account.isChecked());
                box.setOpaque(isSelected);
                box.setBackground(list.getSelectionBackground());
                return box;
            }
        });

        // A click on the check box toggles the account's check mark.
        accountList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int index = accountList.locationToIndex(e.getPoint());
                if (index >= 0 && accountList.isEnabled() && e.getX() < 20) {
                    Account account = listModel.get(index);
                    account.setChecked(!account.isChecked());
                    accountList.repaint();
                    frame.saveAccounts();
                }
            }
        });

        accountList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (getAccount() != null)
                    loadAccount(getAccount());
            }
        });

        if (listModel.size() > 0)
            accountList.setSelectedIndex(0);
    }

    /** The selected account, or null. */
    public Account getAccount() {
        return accountList.getSelectedValue();
    }

    public void setInputEnabled(boolean enabled) {
        accountList.setEnabled(enabled);
        nameField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        intervalField.setEnabled(enabled);
    }

    public void loadAccount(Account account) {
        nameField.setText(account.getName());
        passwordField.setText(account.getPassword());
        historyPanel.loadAccount(account);
    }

    /** Writes the fields back into the account and saves the accounts file. */
    public void saveAccount(Account account) {
        account.setName(nameField.getText().trim());
        account.setPassword(new String(passwordField.getPassword()));
        historyPanel.saveAccount(account);
        accountList.repaint();
        frame.saveAccounts();
    }
}
