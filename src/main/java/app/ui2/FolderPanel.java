/*
 * Shows one mail account's folders and files in four stacked rows: the account chooser, a path
 * combo backed by a folder tree, the tool bar and the file table. Choosing an account,
 * double-clicking a folder row, picking a path in the combo and the tool bar's back button all end
 * in AccountPanel.selectByName. That method logs in when needed, lists the folder through the
 * current account's Job and passes the rows to showFolder. showFolder then brings the tree, combo,
 * table and tool bar into line.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.base.mail.tree.FileTable;
import app.base.mail.tree.TreeComboBox;
import app.core.client.tree.nodes.TreeFileNode;
import app.layout.FlexLayout;
import app.library.LibraryModel;
import app.library.MailAccount;

/**
 * The mailbox side: the account, the folder path, the folder's files and the file tool bar.
 */
public class FolderPanel extends JPanel {

    public MainFrame frame;

    public AccountPanel accountPanel = new AccountPanel();

    JTree folderTree = new JTree(new DefaultTreeModel(null));

    public TreeComboBox pathCombo = new TreeComboBox(folderTree);

    public FileTable fileTable = new FileTable();

    public FileToolBar toolBar;

    public FolderPanel(String serverName, final MainFrame frame) {
        this.frame = frame;
        // Built here rather than as a field so that frame is already set; the tool bar keeps this
        // panel to read its table, frame and account panel.
        toolBar = new FileToolBar(this);
        setBorder(BorderFactory.createTitledBorder(serverName));
        FlexLayout fLayout = new FlexLayout(1, 4, 0, 5);
        setLayout(fLayout);
        add(accountPanel);
        add(pathCombo);
        add(toolBar);
        add(new JScrollPane(fileTable));
        fLayout.setRowSize(0, 25.0);
        fLayout.setRowSize(1, 25.0);
        fLayout.setRowSize(2, 30.0);

        fileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                toolBar.refresh();
            }
        });

        // A double click opens a folder row; "......" opens the parent.
        fileTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                LibraryModel entry = fileTable.getSelectedEntry();
                // Single clicks, an empty selection and file rows are ignored; only loaded rows
                // are folders.
                if (e.getClickCount() != 2 || entry == null || !entry.isLoaded())
                    return;
                try {
                    // For the parent row, the parent of the folder now shown is listed; any other
                    // row's path is looked up as a folder name.
                    accountPanel.selectByName(entry.getPath().equals("......")
                            ? accountPanel.selected.getParentNode().getName() : entry.getPath());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Choosing a folder in the path combo selects it in the tree: list it.
        folderTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreeFileNode node = (TreeFileNode) e.getPath().getLastPathComponent();
                // Deselections are skipped. showFolder records the node as selected before it
                // moves the combo, so a selection that this move causes does not list the folder a
                // second time.
                if (e.isAddedPath() && node != accountPanel.selected)
                    try {
                        accountPanel.selectByName(node.getName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            }
        });
    }

    /** Shows a folder's listed rows; its folder rows become its child nodes. */
    public void showFolder(TreeFileNode node, ArrayList<LibraryModel> entries) {
        node.setEntries(entries);
        // Children are rebuilt from scratch on each listing, so folders no longer on the server
        // drop out; the parent row never becomes a node.
        node.getChildren().clear();
        for (LibraryModel entry : entries)
            if (entry.isLoaded() && !entry.getPath().equals("......"))
                node.add(new TreeFileNode(entry.getPath(), entry.getPath(), entry.getName()));
        ((DefaultTreeModel) folderTree.getModel()).nodeStructureChanged(node);
        // This must come before setSelectedItem below, because the tree listener compares against
        // this field.
        accountPanel.selected = node;
        TreePath path = new TreePath(node.getTreePath());
        folderTree.expandPath(path);
        pathCombo.setSelectedItem(path);
        fileTable.setEntries(entries);
        fileTable.refresh();
        toolBar.refresh();
    }

    /**
     * The account chooser; it shows one folder of the current account at a time.
     */
    public class AccountPanel extends JPanel {

        JComboBox accountCombo = new JComboBox();

        TreeFileNode selected;

        AccountPanel() {
            FlexLayout fLayout = new FlexLayout(2, 1, 5, 0);
            setLayout(fLayout);
            add(new JLabel("账户："));
            add(accountCombo);
            fLayout.setColumnSize(0, 40.0);

            accountCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MailAccount account = (MailAccount) accountCombo.getSelectedItem();
                    if (account == null || account.getName().equals(frame.getModel().getCurrentKey()))
                        return;
                    // The key is set before select(), so the combo events that select() itself
                    // fires find this account already current and return at once.
                    frame.getModel().setCurrentKey(account.getName());
                    select(account);
                    frame.taskBar.refreshStatus();
                }
            });
        }

        /** Makes the account's root shown; null clears. */
        public void select(MailAccount account) {
            accountCombo.setModel(new DefaultComboBoxModel(frame.getModel().listEntries().toArray()));
            accountCombo.setSelectedItem(account);
            folderTree.setModel(new DefaultTreeModel(account == null ? null : account.getRoot()));
            // The view is cleared before listing, so if login or listing fails the table stays
            // empty instead of showing the previous account.
            selected = null;
            fileTable.setEntries(new ArrayList());
            fileTable.refresh();
            if (account == null)
                return;
            try {
                selectByName(account.getName());
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(frame, "登录时发生错误！", "提示", JOptionPane.WARNING_MESSAGE);
            }
        }

        /** Lists that folder of the current account (the root for the account's name). */
        public void selectByName(String name) throws Exception {
            TreeFileNode node = frame.getModel().currentVolume().getFolder(name);
            // Reconnects when the store is closed and throws if that fails, so the listing below
            // never runs without a connection.
            frame.getModel().currentJob().checkLogin();
            showFolder(node, frame.getModel().currentJob().list(node.getPath()));
        }

        public String getSelectedName() {
            // Empty when no folder is shown. While logged in, the tool bar enables rename and new
            // folder only when this name equals the current account's name.
            return selected == null ? "" : selected.getName();
        }
    }
}
