package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.tree.TreePath;

import app.library.LibraryModel;
import app.core.client.ops.FileOps;
import app.core.client.tree.nodes.TreeFileNode;

/**
 * The Class FileToolBar.
 */

public class FileToolBar extends JToolBar implements Callback {
    
    /** The back button. */
    JButton backButton = new JButton("后退", new ImageIcon(FileToolBar.class
            .getResource("/images/m_back.png")));
    
    /** The download button. */
    JButton downloadButton = new JButton("下载", new ImageIcon(FileToolBar.class
            .getResource("/images/m_down.png")));
    
    /** The new folder button. */
    JButton newFolderButton = new JButton("新建",
            new ImageIcon(FileToolBar.class
                    .getResource("/images/m_newfolder.png")));
    
    /** The rename button. */
    JButton renameButton = new JButton("更名", new ImageIcon(FileToolBar.class
            .getResource("/images/m_newfolder.png")));
    
    /** The delete button. */
    JButton deleteButton = new JButton("删除",
            new ImageIcon(FileToolBar.class
                    .getResource("/images/m_delfolder.png")));
    
    /** The refresh button. */
    JButton refreshButton = new JButton("刷新", new ImageIcon(FileToolBar.class
            .getResource("/images/m_refresh.png")));

    /** The owner. */
    FolderPanel owner;

    /** The rename enabled. */
    boolean renameEnabled = true;

    /**
     * Instantiates a new file tool bar.
     * 
     * @param owner
     *            the owner
     */
    public FileToolBar(FolderPanel owner) {
        // The owner is kept so that refresh() can later read the selected entry, the frame's login
        // state and the account selection.
        this.owner = owner;
        setFloatable(false);
        add(backButton);
        add(downloadButton);
        add(newFolderButton);
        add(renameButton);
        add(deleteButton);
        add(refreshButton);

        bindListeners(owner);
    }

    /**
     * Bind listeners.
     * 
     * @param panel
     *            the panel
     */
    public void bindListeners(final FolderPanel panel) {

        // Back uses only the last component of the path chosen in the combo. If that component is
        // a TreeFileNode, its parent's name is selected in the account panel; anything else does
        // nothing.
        backButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                TreePath path = (TreePath)panel.pathCombo.getSelectedItem();

                if (path.getLastPathComponent() instanceof TreeFileNode) {

                    TreeFileNode node = (TreeFileNode)path
                            .getLastPathComponent();

                    try {

                        // Any failure while selecting the parent is printed and swallowed, so the
                        // button keeps working.
                        panel.accountPanel.selectByName(node.getParentNode().getName());

                    } catch (Exception ex) {

                        ex.printStackTrace();

                    }

                }

            }

        });

        downloadButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                FileOps.download(panel.frame);

            }

        });

        newFolderButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                new NewFolderDialog(panel.frame).setVisible(true);

            }

        });

        renameButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // A row index of -1 means nothing is selected, so there is nothing to rename.
                if (panel.fileTable.getSelectedRow() == -1) {

                    return;

                }

                LibraryModel entry = panel.fileTable.getSelectedEntry();

                // Only loaded entries can be renamed. This matches refresh(), which enables rename
                // only for loaded entries.
                if (!entry.isLoaded()) {
                    
                    return;
                    
                }

                new RenameFolderDialog(panel.frame, entry.getPath())
                        .setVisible(true);

            }

        });

        deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                FileOps.delete(panel.frame, deleteButton);

            }

        });

        refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                FileOps.refresh(panel.frame, refreshButton);
            }

        });

    }

    /**
     * Refreshes the button states for the selected entry.
     */
    public void refresh() {

        // The selected entry may be null. In that case download, delete, rename and back are all
        // switched off, and new folder keeps its previous state.
        LibraryModel entry = owner.fileTable.getSelectedEntry();

        if (entry == null) {

            downloadButton.setEnabled(false);
            deleteButton.setEnabled(false);
            renameButton.setEnabled(false);
            backButton.setEnabled(false);

        } else {

            backButton.setEnabled(true);

            // The entry whose path is "......" can be neither downloaded nor deleted. Rename is
            // changed here only while renameEnabled is true, so setRenameEnabled(false) keeps it
            // off.
            if (entry.getPath().equals("......")) {
                downloadButton.setEnabled(false);
                deleteButton.setEnabled(false);
                if (renameEnabled)
                    renameButton.setEnabled(false);
            } else {
                // An entry that is not loaded can be downloaded but not renamed, and a loaded
                // entry the other way round. Delete is on in both cases.
                if (entry != null && !entry.isLoaded()) {
                    downloadButton.setEnabled(true);
                    if (renameEnabled) {
                        renameButton.setEnabled(false);
                    }
                } else {
                    downloadButton.setEnabled(false);
                    if (renameEnabled) {
                        renameButton.setEnabled(true);
                    }

                }
                deleteButton.setEnabled(true);

            }

        }

        // When logged in, this block overrides the rename state set above, whatever renameEnabled
        // is. Rename is on only when the selected account name equals the current volume's name
        // and the entry is loaded. New folder follows the same name match. When logged out, new
        // folder keeps its previous state.
        if (owner.frame.isLoggedIn()) {

            if (owner.frame.getModel().currentVolume() != null
                    && owner.accountPanel.getSelectedName().equals(
                            owner.frame.getModel().currentVolume().getName())) {

                if (entry != null && entry.isLoaded()) {

                    renameButton.setEnabled(true);

                } else {

                    renameButton.setEnabled(false);

                }

                newFolderButton.setEnabled(true);

            } else {

                renameButton.setEnabled(false);
                newFolderButton.setEnabled(false);

            }

        }

        // The nav bar's right button also downloads, so it mirrors the download button. This must
        // run after every download change above.
        owner.frame.navBar.rightButton.setEnabled(downloadButton.isEnabled());

    }

    /**
     * @return Returns the renameEnabled.
     */
    public boolean isRenameEnabled() {

        return renameEnabled;

    }

    /**
     * @param renameEnabled
     *            The renameEnabled to set.
     */
    public void setRenameEnabled(boolean renameEnabled) {

        // The button changes at once. A later refresh() honours the flag only when the frame is
        // not logged in.
        this.renameEnabled = renameEnabled;
        renameButton.setEnabled(renameEnabled);

    }

}
