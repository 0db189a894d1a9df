package app.ui2;

import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import app.base.mail.tree.FileTable;
import app.base.mail.tree.FileTree;
import app.base.mail.tree.TreeComboBox;
import app.layout.FlexLayout;

/**
 * The local side: the directory tree of this computer, its combo and the list of the selected
 * directory.
 */
public class PathPanel extends JPanel {

    public FileTable fileTable = new FileTable();

    public FileTree fileChooser = new FileTree(fileTable);

    public TreeComboBox treeCombo = new TreeComboBox(fileChooser);

    public PathPanel(MainFrame frame) {
        fileChooser.setTreeCombo(treeCombo);
        FlexLayout fLayout = new FlexLayout(1, 2, 0, 5);
        setLayout(fLayout);
        add(treeCombo);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                new JScrollPane(fileChooser), new JScrollPane(fileTable));
        splitPane.setDividerLocation(200);
        add(splitPane);
        fLayout.setRowSize(0, 25.0);
        try {
            fileChooser.selectFile(new File(System.getProperty("user.home")));
        } catch (Exception e) {
        }
    }
}
