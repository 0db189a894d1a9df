package app.library;

import java.io.File;

/**
 * One row of a file list, local or remote. A loaded row is a directory or folder; the row whose
 * path is "......" stands for the parent.
 */
public class LibraryModel implements FolderEntry {

    String name, path, kind;

    File file;

    long size, modified;

    boolean loaded;

    public boolean isFolder() {
        return isLoaded();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
