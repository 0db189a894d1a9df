/*
 * Status strip with a title label and a red status label stacked in a two-row FlexLayout; through
 * updateStatus, the title label gets its icon from the owning MainFrame.
 */
package mail.account.ui;

import java.awt.Color;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.layout.FlexLayout;
import app.base.common.config.AppConfig;
import app.base.common.display.status.StatusDisplay;

public class StatusPanel extends JPanel implements StatusDisplay {
   /**
    * htmlPane 信息显示
    */
   public JEditorPane htmlPane = new JEditorPane("text/html", "");
   /**
    * titleLabel 窗口标题信息
    */
   JLabel titleLabel = new JLabel();
   /**
    * messageLabel 窗口消息标题信息
    */
   JLabel messageLabel = new JLabel("");
   /**
    * owner 所在主窗口
    */
   MainFrame owner;
   /**
    * statusLabel 登录提示信息
    */
   public JLabel statusLabel = new JLabel();

   /**
    * StatusPanel 设置状态面板
    *
    * @param owner MainFrame 所在主窗口
    */
   public StatusPanel(MainFrame owner) {
     // The owner must be set first, because the constructor ends by calling updateStatus, which
     // uses it.
     this.owner = owner;
     AppConfig.applyTo(htmlPane);
     FlexLayout flexLayout = new FlexLayout(2, 1, 5, 0);
     setLayout(flexLayout);
     add(titleLabel);
     add(statusLabel);

     statusLabel.setForeground(Color.red);
     flexLayout.cellAt(0, 0).setAnchor(2);
     flexLayout.cellAt(1, 0).setAnchor(2);
     flexLayout.cellAt(1, 0).setWeight(1);
     updateStatus();
   }

   /**
    * updateStatus() 刷新状态
    */
   public void updateStatus() {
    // The owner fills titleLabel with the current level icon; calling this again refreshes it.
    owner.refreshLevelIcon(titleLabel);
  }
}
