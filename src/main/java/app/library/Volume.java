package app.library;

import java.io.File;

import app.core.common.model.TaskEntry;
import app.core.common.transfer.ProgressListener;

/**
 * One transfer: a local file uploaded into a remote folder, or a remote file (by its UID)
 * downloaded into a local file.
 */
public class Volume extends TaskEntry {

    String host, folderPath, name, uid;

    boolean upload;

    File file;

    long size, processed;

    ProgressListener listener;

    public Volume(String host, boolean upload, String folderPath, String name, String uid,
            File file, long size) {
        this.host = host;
        this.upload = upload;
        this.folderPath = folderPath;
        this.name = name;
        this.uid = uid;
        this.file = file;
        this.size = size;
    }

    /** The name of the account it belongs to. */
    public String getHost() {
        return host;
    }

    public boolean isUpload() {
        return upload;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public File getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    public long getProcessed() {
        return processed;
    }

    public void setProcessed(long processed) {
        this.processed = processed;
    }

    public ProgressListener getListener() {
        return listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
