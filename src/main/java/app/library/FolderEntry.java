package app.library;

/**
 * An entry of a file list: a folder or a file.
 */
public interface FolderEntry {

    boolean isFolder();

    String getName();
}
