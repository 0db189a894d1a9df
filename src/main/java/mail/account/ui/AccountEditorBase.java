/*
 * Panel base for editors that load an account's fields and save them back.
 */
package mail.account.ui;

import javax.swing.JPanel;

import app.library.Account;

public abstract class AccountEditorBase extends JPanel {
  public abstract void saveAccount(Account account);

  public abstract void loadAccount(Account account);
}
