package app.base.mail.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.library.LibraryModel;

class FileTreeTest {

    @TempDir
    File dir;

    @Test
    void selectingADirectoryListsItAndTheComboFollows() throws Exception {
        new File(dir, "sub").mkdir();
        Files.writeString(new File(dir, "a.txt").toPath(), "abc");
        FileTable table = new FileTable();
        FileTree tree = new FileTree(table);
        TreeComboBox combo = new TreeComboBox(tree);
        tree.setTreeCombo(combo);
        JFrame frame = new JFrame();
        frame.add(combo);
        frame.pack();
        frame.setVisible(true);

        tree.selectFile(dir);
        assertEquals(3, table.getRowCount());
        LibraryModel parent = (LibraryModel) table.getEntries().get(0);
        assertEquals("......", parent.getPath());
        assertTrue(((LibraryModel) table.getEntries().get(1)).isFolder());
        assertEquals("a.txt", table.getValueAt(2, 0));
        assertEquals("3", table.getValueAt(2, 1));
        assertEquals(dir, ((FileTree.FileNode) ((TreePath) combo.getSelectedItem()).getLastPathComponent()).getFile());

        // the popup lists the tree's rows; choosing the sub directory selects and lists it
        combo.showPopup();
        assertEquals(tree.getRowCount(), combo.getItemCount());
        tree.expandPath(tree.getSelectionPath());
        combo.showPopup();
        combo.setSelectedIndex(tree.getRowForPath(tree.getSelectionPath()) + 1);
        assertEquals(new File(dir, "sub"), tree.getSelectedFile());
        assertEquals(1, table.getRowCount());

        // a directory gone from the disk since the tree loaded it lists as empty
        TreePath sub = tree.getSelectionPath();
        tree.selectFile(dir);
        new File(dir, "sub").delete();
        tree.setSelectionPath(sub);
        assertEquals(1, table.getRowCount());
        assertEquals(new File(dir, "sub").getPath(), ((LibraryModel) table.getEntries().get(0)).getKind());
    }
}
