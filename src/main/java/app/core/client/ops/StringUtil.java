package app.core.client.ops;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import app.core.common.model.DataModel;
import app.core.util.Config;
import app.library.JobRegistry;
import app.library.MailAccount;
import app.library.Volume;
import app.ui2.MainFrame;

/**
 * The program's folder and the files in it: accounts.txt (address and password, tab-separated)
 * and tasks.txt (one task a line).
 */
public class StringUtil {

    /** Workers pause between tasks. */
    public static boolean enableSleep;

    static DataModel model;

    /** The account names the program's folder under the user's home. */
    public static void init(String account, boolean enableSleep) {
        Config.folder = new File(System.getProperty("user.home"), "." + account);
        StringUtil.enableSleep = enableSleep;
    }

    static ArrayList<String[]> read(File file) {
        ArrayList<String[]> lines = new ArrayList<String[]>();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
                lines.add(line.split("\t", -1));
        } catch (Exception e) {
        }
        return lines;
    }

    static void write(File file, StringBuilder text) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the accounts, one Job each. */
    public static void loadAccounts(String path, JobRegistry registry, MainFrame frame) {
        for (String[] fields : read(new File(path)))
            if (fields.length > 1)
                registry.addAccount(new MailAccount(fields[0], fields[1]));
    }

    public static void saveAccounts(String path, JobRegistry registry) {
        StringBuilder text = new StringBuilder();
        for (MailAccount account : registry.listEntries())
            text.append(account.getName() + "\t" + account.getPassword() + "\n");
        write(new File(path), text);
    }

    /** Reads the task list. */
    public static void loadWorkData(String dir, JobRegistry registry) {
        model = registry;
        for (String[] f : read(new File(dir, "tasks.txt"))) {
            if (f.length < 9)
                continue;
            Volume task = new Volume(f[0], Boolean.parseBoolean(f[1]), f[2], f[3], f[4],
                    new File(f[5]), Long.parseLong(f[6]));
            task.setProcessed(Long.parseLong(f[7]));
            task.setState(Integer.parseInt(f[8]));
            registry.addTask(task);
        }
    }

    public static void saveWorkData(String dir, DataModel model) {
        StringBuilder text = new StringBuilder();
        for (Volume t : model.getTasks())
            if (t != null)
                text.append(t.getHost() + "\t" + t.isUpload() + "\t" + t.getFolderPath() + "\t"
                        + t.getName() + "\t" + t.getUid() + "\t" + t.getFile().getPath() + "\t"
                        + t.getSize() + "\t" + t.getProcessed() + "\t" + t.getState() + "\n");
        write(new File(dir, "tasks.txt"), text);
    }

    /** Before saving: waiting tasks become 3, running ones are cancelled and become 9. */
    public static void cleanup() {
        for (Volume task : model.getTasks()) {
            if (task == null)
                continue;
            if (task.getState() == 0)
                task.setState(3);
            if (task.getState() == 2) {
                task.getSyncWorker().cancel();
                task.setState(9);
            }
        }
    }
}
