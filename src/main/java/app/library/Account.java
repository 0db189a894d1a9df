package app.library;

/**
 * A mail account: the mail address, its password, its check mark and its login history.
 */
public class Account {

    String name;

    String password;

    boolean checked;

    /** The last logins, comma-joined, newest first. */
    String history = "";

    public Account(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String toString() {
        return name;
    }
}
