package mail.account.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import app.layout.FlexLayout;

/**
 * The tool's settings: the mail server's host and port.
 */
public class SettingsDialog extends JDialog {

    JTextField hostField = new JTextField(System.getProperty("mail.imap.host", "localhost"));

    JTextField portField = new JTextField(System.getProperty("mail.imap.port", "143"));

    JButton saveButton = new JButton("保存");

    public SettingsDialog(final MainFrame frame) {
        super(frame, "软件设置", true);
        FlexLayout flexLayout = new FlexLayout(2, 3, 5, 5);
        getContentPane().setLayout(flexLayout);
        add(new JLabel("服务器："));
        add(hostField);
        add(new JLabel("端口："));
        add(portField);
        add(saveButton);
        flexLayout.setCell(0, 2, 1, 2);
        flexLayout.cellAt(0, 2).setAnchor(2);
        flexLayout.setColumnSize(0, 60.0);
        flexLayout.setDefaultRowSize(25.0);

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    frame.saveSettings(hostField.getText().trim(), portField.getText().trim());
                    dispose();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(frame, "保存设置时发生错误！", "提示",
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        });

        setSize(260, 130);
        setLocationRelativeTo(frame);
    }
}
