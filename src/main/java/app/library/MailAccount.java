package app.library;

import app.core.client.tree.nodes.TreeFileNode;

/**
 * An account of the mail-disk client: its quota and used space, as the server gave them at
 * login, and its folder tree, whose root carries the account's name.
 */
public class MailAccount extends Account {

    long quota, usedSpace;

    TreeFileNode root;

    public MailAccount(String name, String password) {
        super(name, password);
        root = new TreeFileNode(name, "", name);
    }

    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public TreeFileNode getRoot() {
        return root;
    }

    /** The folder node of that name, or null. */
    public TreeFileNode getFolder(String name) {
        return root.find(name);
    }
}
