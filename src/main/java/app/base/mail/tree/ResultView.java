package app.base.mail.tree;

import java.util.ArrayList;

/**
 * What shows the entries of the directory selected in a FileTree.
 */
public interface ResultView {

    void setEntries(ArrayList entries);

    void refresh();
}
