package app.library;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.common.model.DataModel;

/**
 * The accounts, one Job each (keyed by the account's name), the current account and the task
 * list.
 */
public class JobRegistry extends DataModel {

    ArrayList<MailAccount> entries = new ArrayList<MailAccount>();

    HashMap<String, Job> jobs = new HashMap<String, Job>();

    String currentKey = "";

    public void addAccount(MailAccount account) {
        entries.add(account);
        jobs.put(account.getName(), new Job(account));
    }

    public ArrayList<MailAccount> getEntries() {
        return entries;
    }

    public ArrayList<MailAccount> listEntries() {
        return entries;
    }

    public HashMap<String, Job> getJobs() {
        return jobs;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    /** The current account, or null when the key names none. */
    public MailAccount currentVolume() {
        for (MailAccount account : entries)
            if (account.getName().equals(currentKey))
                return account;
        return null;
    }

    public Job currentJob() {
        return jobs.get(currentKey);
    }

    public DataModel getTreeModel() {
        return this;
    }
}
