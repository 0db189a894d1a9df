package app.base.mail.tree;

import java.io.File;

/**
 * A tree of directories whose selection can be read and set as a file.
 */
public interface TreeHost {

    File getSelectedFile();

    void selectFile(File file) throws Exception;
}
