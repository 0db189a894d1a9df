package mail.account.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;

import app.base.mail.settings.AppUtils;
import app.base.ui.ProgressDialog;
import app.layout.FlexLayout;
import app.library.Account;
import app.library.Job;

/**
 * The mail-login tool: logs the checked mail accounts in and keeps each one's login history.
 */
public class MainFrame extends JFrame {

    /** The tool's folder: accounts.txt and settings.properties. */
    File folder;

    /** The accounts, in the order of the accounts file. */
    public ArrayList<Account> accounts = new ArrayList<Account>();

    public AccountPanel accountPanel;

    public StatusPanel bottomBar;

    public MainFrame(File folder) {
        super("邮箱登录工具");
        this.folder = folder;
        loadSettings();
        loadAccounts();

        accountPanel = new AccountPanel(this);
        bottomBar = new StatusPanel(this);

        FlexLayout flexLayout = new FlexLayout(2, 2, 5, 5);
        getContentPane().setLayout(flexLayout);
        add(accountPanel);
        add(new MainPanel(this));
        add(bottomBar);
        flexLayout.setCell(0, 1, 1, 1);
        flexLayout.setColumnSize(1, 110.0);
        flexLayout.setRowSize(1, 25.0);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(640, 400);
        setLocationRelativeTo(null);
    }

    /** Reads the accounts file: a line an account, name, password, check mark and history. */
    void loadAccounts() {
        try {
            for (String line : Files.readAllLines(new File(folder, "accounts.txt").toPath(),
                    StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t", -1);
                if (fields.length < 2)
                    continue;
                Account account = new Account(fields[0], fields[1]);
                account.setChecked(fields.length > 2 && Boolean.parseBoolean(fields[2]));
                account.setHistory(fields.length > 3 ? fields[3] : "");
                accounts.add(account);
            }
        } catch (Exception e) {
        }
    }

    /** Writes the accounts back to the accounts file. */
    public synchronized void saveAccounts() {
        StringBuilder text = new StringBuilder();
        for (Account account : accounts)
            text.append(account.getName() + "\t" + account.getPassword() + "\t"
                    + account.isChecked() + "\t" + account.getHistory() + "\n");
        try {
            folder.mkdirs();
            Files.write(new File(folder, "accounts.txt").toPath(),
                    text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved mail server settings go into the system properties that Job reads. */
    void loadSettings() {
        try (FileInputStream in = new FileInputStream(new File(folder, "settings.properties"))) {
            Properties settings = new Properties();
            settings.load(in);
            System.getProperties().putAll(settings);
        } catch (Exception e) {
        }
    }

    /** Sets the mail server and saves it with the tool's settings. */
    public void saveSettings(String host, String port) throws Exception {
        System.setProperty("mail.imap.host", host);
        System.setProperty("mail.imap.port", port);
        Properties settings = new Properties();
        settings.setProperty("mail.imap.host", host);
        settings.setProperty("mail.imap.port", port);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "settings.properties"))) {
            settings.store(out, null);
        }
    }

    /**
     * Logs the account in, records the time and the result first in its history (the last 8
     * kept), then waits the interval.
     */
    public void importAccounts(Account account, ProgressDialog dialog) {
        dialog.setMessage("正在登录" + account.getName() + "...");
        dialog.setVisible(true);
        bottomBar.statusLabel.setText("正在登录：" + account.getName());
        Job job = new Job(account);
        int result = job.login();
        job.shutdown();

        String history = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                + (result == 1 ? " 登录成功" : result == 0 ? " 用户名或密码错误" : " 登录失败");
        String[] lines = account.getHistory() == null ? new String[0] : account.getHistory().split(",");
        for (int i = 0, kept = 1; i < lines.length && kept < 8; i++) {
            if (!lines[i].equals("")) {
                history += "," + lines[i];
                kept++;
            }
        }
        account.setHistory(history);
        if (account == accountPanel.getAccount())
            accountPanel.loadAccount(account);
        saveAccounts();

        bottomBar.statusLabel.setText("等待" + AppUtils.interval + "秒...");
        try {
            Thread.sleep(Integer.parseInt(AppUtils.interval) * 1000L);
        } catch (InterruptedException e) {
        }
    }

    public String getProductName() {
        return "邮箱登录工具 1.0";
    }

    public String getRegisterUrl() {
        return "http://www.forum.example";
    }

    /** The status strip's title shows the product name. */
    public void refreshLevelIcon(JLabel label) {
        label.setText(getProductName());
    }

    public static void main(String[] args) {
        new MainFrame(new File(System.getProperty("user.home"), ".mailaccount")).setVisible(true);
    }
}
