/*
 * Builds the main window's row of control buttons and wires their actions. Both start buttons
 * check the interval field, copy it into AppUtils.interval and need a checked account selected in
 * window.accountPanel. They then run a BackgroundTask behind a ProgressDialog: it disables the
 * start buttons and account inputs and calls window.importAccounts, and afterwards it enables
 * everything again, clears the status label and saves the selected account. The remaining buttons
 * open the settings dialog, open a web page or exit.
 */
package mail.account.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.layout.FlexLayout;
import app.library.Account;
import app.base.ui.BackgroundTask;
import app.base.ui.ProgressDialog;
import app.base.mail.settings.AppUtils;

public class MainPanel extends JPanel {
  MainFrame window;  

  JButton singleStartButton = new JButton("单个开始");
  JButton batchStartButton = new JButton("批量开始");
  JButton donateButton = new JButton("捐助");
  JButton settingsButton = new JButton("软件设置"); 
  JButton exitButton = new JButton("退出");
    
  public MainPanel(final MainFrame window) {
    this.window = window;
    FlexLayout flexLayout = new FlexLayout(1, 5,5, 20);
    setLayout(flexLayout);

    add(singleStartButton);
    add(batchStartButton);
    add(settingsButton);
    add(donateButton);
    add(exitButton);
    flexLayout.setDefaultRowSize(28.0);
    
    singleStartButton.addActionListener(new ActionListener() {
    /**
     * actionPerformed() 表示动作事件
     * 
     * @param event ActionEvent 事件
     */
    public void actionPerformed(ActionEvent event) {      
      // Checks run in order: an empty field, then a non-integer, then a value of zero or less each
      // show a warning and return focus to the field. For example " 5 " passes as 5, "0" and "-2"
      // fail the range check, and "2.5", "abc" or a value beyond int range fail parsing and get
      // the integer message.
      if(window.accountPanel.intervalField.getText().trim().equals("")) {
        JOptionPane.showMessageDialog(window, "请输入间隔时间！", "提示", JOptionPane.WARNING_MESSAGE);
        window.accountPanel.intervalField.requestFocus();
        return;
      }
      try {
        if(Integer.parseInt(window.accountPanel.intervalField.getText().trim()) <= 0) {
          JOptionPane.showMessageDialog(window, "间隔时间必须大于0！", "提示", JOptionPane.WARNING_MESSAGE);
          window.accountPanel.intervalField.requestFocus();
          return;
        }
      } catch(Exception e) {
        JOptionPane.showMessageDialog(window, "间隔时间必须为整数！", "提示", JOptionPane.WARNING_MESSAGE);
        window.accountPanel.intervalField.requestFocus();
        return;
      }
      // The trimmed text is stored, not the parsed number.
      AppUtils.interval = window.accountPanel.intervalField.getText().trim();

      final Account account = window.accountPanel.getAccount();      
      // Runs only when an account is selected and checked; otherwise a warning is shown.
      if(account != null && account.isChecked()) {        
        
          final ProgressDialog dialog = new ProgressDialog(window, singleStartButton, "正在进行...", 60 * 60 * 1000);
          dialog.setSize(200, 60);
          
          new BackgroundTask(){
            @Override
            public Object runTask() {
              // The start buttons and inputs stay disabled for the whole run, so no new run can be
              // started from them until onFinished.
              singleStartButton.setEnabled(false);
              batchStartButton.setEnabled(false);          
              window.accountPanel.setInputEnabled(false);             
              
              window.importAccounts(account, dialog);

              // The closing message shows the product name as its text and the register URL as its
              // title.
              JOptionPane.showMessageDialog(window, window.getProductName(), window.getRegisterUrl(), JOptionPane.INFORMATION_MESSAGE);
              
              return null;
            }

            @Override
            public void onFinished() {
              // Runs after runTask: it restores the controls, clears the bottom bar status, writes
              // the account back through accountPanel and hides the progress dialog.
              singleStartButton.setEnabled(true);
              batchStartButton.setEnabled(true);
              window.accountPanel.setInputEnabled(true); 
              window.bottomBar.statusLabel.setText("");
              window.accountPanel.saveAccount(account);
                            
              dialog.setVisible(false);
            }
          }.execute();
      } else {
        JOptionPane.showMessageDialog(window, "请选择要刷分的邮箱！", "提示", JOptionPane.WARNING_MESSAGE);
      }
    }    
  });

    batchStartButton.addActionListener(new ActionListener() {
      /**
       * actionPerformed() 表示动作事件
       * 
       * @param e ActionEvent 事件
       */
      public void actionPerformed(ActionEvent e) {
        if(window.accountPanel.intervalField.getText().trim().equals("")) {
          JOptionPane.showMessageDialog(window, "请输入间隔时间！", "提示", JOptionPane.WARNING_MESSAGE);
          window.accountPanel.intervalField.requestFocus();
          return;
        }
        try {
          if(Integer.parseInt(window.accountPanel.intervalField.getText().trim()) <= 0) {
            JOptionPane.showMessageDialog(window, "间隔时间必须大于0！", "提示", JOptionPane.WARNING_MESSAGE);
            window.accountPanel.intervalField.requestFocus();
            return;
          }
        } catch(Exception exc) {
          JOptionPane.showMessageDialog(window, "间隔时间必须为整数！", "提示", JOptionPane.WARNING_MESSAGE);
          window.accountPanel.intervalField.requestFocus();
          return;
        }
        AppUtils.interval = window.accountPanel.intervalField.getText().trim();

        final Account selected = window.accountPanel.getAccount();          
        // The batch run still needs the selected account to be checked, although it then processes
        // every checked account in window.accounts, in list order.
        if(selected != null && selected.isChecked()) {
          
          final ProgressDialog dialog = new ProgressDialog(window, singleStartButton, "正在进行...", 60 * 60 * 1000);
          dialog.setSize(200, 60);
          
          new BackgroundTask() {
            @Override
            public Object runTask() {
              singleStartButton.setEnabled(false); 
              batchStartButton.setEnabled(false);
              window.accountPanel.setInputEnabled(false);
              
              int index = 0;
              for(Account acc : window.accounts) {
                if(!acc.isChecked()) {
                  continue;
                }                
                index++;
                window.importAccounts(acc, dialog);
              }  

              JOptionPane.showMessageDialog(window, window.getProductName(), window.getRegisterUrl(), JOptionPane.INFORMATION_MESSAGE);
              
              return null;
            }
            
            @Override
            public void onFinished() {
              singleStartButton.setEnabled(true);
              batchStartButton.setEnabled(true);
              window.accountPanel.setInputEnabled(true);
              window.bottomBar.statusLabel.setText("");
              // Only the selected account is written back here, not each account the loop
              // processed.
              window.accountPanel.saveAccount(selected);
             
              dialog.setVisible(false);
            }
          }.execute();
        } else {
          JOptionPane.showMessageDialog(window, "请选择要刷分的邮箱！", "提示", JOptionPane.WARNING_MESSAGE);
        }
      }
    });

    exitButton.addActionListener(new ActionListener() {
      /**
       * actionPerformed() 表示动作事件
       * 
       * @param e ActionEvent 事件
       */
      public void actionPerformed(ActionEvent e) {
        // Disposes of the window before ending the JVM with status 0.
        window.dispose();
        System.exit(0);
      }
    });
    
    /**
     * actionPerformed() 表示动作事件
     * 
     * @param event ActionEvent 事件
     */ 
    settingsButton.addActionListener(new ActionListener() {         
        public void actionPerformed(ActionEvent event) {    
          // A new settings dialog is created on each click.
          new SettingsDialog(window).setVisible(true);
        }
    });

    /******************************************
     * 捐助
     *****************************************/
    donateButton.addActionListener(new ActionListener() {
      /**
       * actionPerformed() 表示动作事件
       * 
       * @param e ActionEvent 事件
       */
      public void actionPerformed(ActionEvent e) {
        try{
          // Asks the Windows URL handler, through rundll32, to open the donation page; a failure
          // to start the process is ignored.
          Runtime.getRuntime().exec("rundll32   url.dll,FileProtocolHandler   http://www.forum.example/read.php?tid=2671");
        } catch(IOException f) { }       
      }
    });
  }
}
