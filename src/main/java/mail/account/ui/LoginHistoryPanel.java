/*
 * Editor panel showing an account's login history as a list, which is read from and written back
 * to a comma-separated string.
 */
package mail.account.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

import app.layout.FlexLayout;
import app.library.Account;
import app.base.ui.Spacer;

public class LoginHistoryPanel extends AccountEditorBase {
    DefaultListModel historyModel = new DefaultListModel();
    JList historyList = new JList(historyModel);

    public LoginHistoryPanel(MainFrame frame) {
        JPanel leftPanel = new JPanel();
        leftPanel.setBorder(BorderFactory.createTitledBorder("最后8次邮箱登录信息"));
        leftPanel.setLayout(new BorderLayout());        
        leftPanel.add(historyList);
       
        FlexLayout flexLayout = new FlexLayout(1, 2, 5, 5);
        setLayout(flexLayout);
        flexLayout.setRowSize(1, 60.0);
        Spacer spacer = new Spacer(160, 0);
        add(leftPanel);
        add(spacer);
    }

    @Override
    public void loadAccount(Account account) {
        String history = account.getHistory();
        if (history != null) {
            historyModel.clear();
            String[] list = history.split(",");
            for(String s : list) {
                historyModel.addElement(s);
            }
        }
    }

    @Override
    public void saveAccount(Account account) {
        String history = "";
        for(int i = 0; i < historyModel.size(); i++) {
            history += historyModel.get(i) + ",";
        }
        if(history.length() > 0) {
          history = history.substring(0, history.length() -1);
        }
        account.setHistory(history);
    }
}
