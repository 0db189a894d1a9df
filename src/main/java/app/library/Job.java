package app.library;

import jakarta.mail.AuthenticationFailedException;
import jakarta.mail.Session;
import jakarta.mail.Store;

/**
 * The connection of one account to its mail server over IMAP. The server is Jakarta Mail's own
 * mail.imap.host and mail.imap.port, read from the system properties at each login.
 */
public class Job {

    Account account;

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
            store = Session.getInstance(System.getProperties()).getStore("imap");
            store.connect(account.getName(), account.getPassword());
            return 1;
        } catch (AuthenticationFailedException e) {
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean isLoggedIn() {
        return store != null && store.isConnected();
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
}
