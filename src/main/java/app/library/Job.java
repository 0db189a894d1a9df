package app.library;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import jakarta.activation.DataHandler;
import jakarta.activation.FileDataSource;
import jakarta.mail.AuthenticationFailedException;
import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.Quota;
import jakarta.mail.QuotaAwareStore;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * The connection of one account to its mail server over IMAP. The server is Jakarta Mail's own
 * mail.imap.host and mail.imap.port, read from the system properties at each login. A folder is
 * an IMAP folder ("" is the root); a file is a message holding it as its one attachment, with
 * the file's name as subject.
 */
public class Job {

    Account account;

    Session session;

    Store store;

    public Job(Account account) {
        this.account = account;
    }

    /**
     * Logs in: 1 logged in, 0 wrong user name or password, -1 any other failure.
     */
    public synchronized int login() {
        try {
            shutdown();
            session = Session.getInstance(System.getProperties());
            store = session.getStore("imap");
            store.connect(account.getName(), account.getPassword());
        } catch (AuthenticationFailedException e) {
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Quota and used space, where the server reports them.
        try {
            for (Quota quota : ((QuotaAwareStore) store).getQuota("INBOX"))
                for (Quota.Resource resource : quota.resources)
                    if (resource.name.equalsIgnoreCase("STORAGE")
                            && account instanceof MailAccount) {
                        ((MailAccount) account).setQuota(resource.limit * 1024);
                        ((MailAccount) account).setUsedSpace(resource.usage * 1024);
                    }
        } catch (Exception e) {
        }
        return 1;
    }

    public boolean isLoggedIn() {
        return store != null && store.isConnected();
    }

    /** Logs in when not logged in; fails unless that succeeds. */
    public void checkLogin() throws Exception {
        if (!isLoggedIn() && login() != 1)
            throw new Exception("登录失败");
    }

    /** Closes the connection. */
    public synchronized void shutdown() {
        try {
            if (store != null)
                store.close();
        } catch (Exception e) {
        }
        store = null;
    }

    Folder folder(String path) throws Exception {
        return path.equals("") ? store.getDefaultFolder() : store.getFolder(path);
    }

    /** Lists a folder: the parent row "......" (but at the root), its folders, then its files. */
    public ArrayList<LibraryModel> list(String path) throws Exception {
        ArrayList<LibraryModel> entries = new ArrayList<LibraryModel>();
        Folder folder = folder(path);
        if (!path.equals(""))
            entries.add(entry("......", "......", true));
        for (Folder child : folder.list())
            entries.add(entry(child.getName(), child.getFullName(), true));
        if ((folder.getType() & Folder.HOLDS_MESSAGES) == 0)
            return entries;
        folder.open(Folder.READ_ONLY);
        try {
            Message[] messages = folder.getMessages();
            FetchProfile profile = new FetchProfile();
            profile.add(FetchProfile.Item.ENVELOPE);
            profile.add(UIDFolder.FetchProfileItem.UID);
            profile.add("X-File-Size");
            folder.fetch(messages, profile);
            for (Message message : messages) {
                LibraryModel entry = entry(message.getSubject(), message.getSubject(), false);
                entry.setKind(String.valueOf(((UIDFolder) folder).getUID(message)));
                String[] size = message.getHeader("X-File-Size");
                entry.setSize(size == null ? message.getSize() : Long.parseLong(size[0]));
                if (message.getReceivedDate() != null)
                    entry.setModified(message.getReceivedDate().getTime());
                entries.add(entry);
            }
        } finally {
            folder.close(false);
        }
        return entries;
    }

    static LibraryModel entry(String name, String path, boolean folder) {
        LibraryModel entry = new LibraryModel();
        entry.setName(name);
        entry.setPath(path);
        entry.setLoaded(folder);
        return entry;
    }

    /** Creates the folder name in path: 1 when created. */
    public int createFolder(String path, String name) throws Exception {
        return folder(path).getFolder(name).create(Folder.HOLDS_MESSAGES | Folder.HOLDS_FOLDERS) ? 1 : 0;
    }

    public boolean renameFolder(String path, String name) throws Exception {
        Folder folder = folder(path);
        return folder.renameTo(folder.getParent().getFolder(name));
    }

    public boolean deleteFolder(String path) throws Exception {
        return folder(path).delete(true);
    }

    /** Deletes the file with that UID from the folder. */
    public void deleteFile(String path, String uid) throws Exception {
        Folder folder = folder(path);
        folder.open(Folder.READ_WRITE);
        ((UIDFolder) folder).getMessageByUID(Long.parseLong(uid)).setFlag(Flags.Flag.DELETED, true);
        folder.close(true);
    }

    /** Uploads the task's local file into its folder as a new message. */
    public void appendFile(final Volume task) throws Exception {
        MimeBodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(new FileDataSource(task.getFile()) {
            public InputStream getInputStream() throws IOException {
                return new Progress(new FileInputStream(task.getFile()), task);
            }
        }));
        part.setFileName(task.getName());
        MimeMessage message = new MimeMessage(session);
        message.setSubject(task.getName(), "UTF-8");
        message.setHeader("X-File-Size", String.valueOf(task.getFile().length()));
        message.setContent(new MimeMultipart(part));
        folder(task.getFolderPath()).appendMessages(new Message[] { message });
    }

    /** Downloads the attachment of the message with the task's UID into its local file. */
    public void saveFile(Volume task) throws Exception {
        Folder folder = folder(task.getFolderPath());
        folder.open(Folder.READ_ONLY);
        try {
            Message message = ((UIDFolder) folder).getMessageByUID(Long.parseLong(task.getUid()));
            InputStream in = ((Multipart) message.getContent()).getBodyPart(0).getInputStream();
            Files.copy(new Progress(in, task), task.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            folder.close(false);
        }
    }

    /** Counts the bytes read into the task's listener; fails once the task is stopped. */
    static class Progress extends FilterInputStream {

        Volume task;

        long done;

        Progress(InputStream in, Volume task) {
            super(in);
            this.task = task;
        }

        public int read(byte[] b, int off, int len) throws IOException {
            if (task.isStopped())
                throw new IOException("stopped");
            int n = super.read(b, off, len);
            if (n > 0 && task.getListener() != null)
                task.getListener().progress(done += n);
            return n;
        }
    }
}
