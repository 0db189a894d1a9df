package app.ui2;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.library.Job;
import app.library.JobRegistry;
import app.library.MailAccount;
import app.library.Volume;
import app.core.client.ops.StringUtil;
import app.worker.SyncWorker;
import app.core.common.config.AppConfig;
import app.core.common.model.DataModel;
import app.core.common.model.Settings;
import app.core.common.res.Resources;
import app.core.pool.Worker;
import app.core.pool.WorkerCache;
import app.core.util.Config;
import app.core.util.WindowUtil;
import app.layout.FlexLayout;
import app.layout.ThreeColumnLayout;

/**
 * The Class MainFrame.
 */

public abstract class MainFrame extends JFrame {

    /** The owner. */
    MainFrame owner;

    /** The tree model. */
    private JobRegistry treeModel = new JobRegistry();

    /** The file tree. */
    public FileTree fileTree;

    /** The cache. */
    public WorkerCache cache = new WorkerCache();

    /** The folder panel. */
    public FolderPanel folderPanel;

    /** The nav bar. */
    PageNavBar navBar;

    /** The layout. */
    ThreeColumnLayout layout = new ThreeColumnLayout(0, 0);

    /** The path panel. */
    public PathPanel pathPanel;

    /** The task bar. */
    public TaskToolBar taskBar;

    /** The tray icon. */
    TrayIcon trayIcon;

    /** The system tray. */
    SystemTray systemTray;

    /**
     * Instantiates a new main frame.
     * 
     * @param title
     *            the title
     * @param banner
     *            the banner
     * @param enableSleep
     *            the enable sleep
     */
    public MainFrame(String title, String banner, boolean enableSleep) {

        // Order matters. Both init calls run before the accounts and work data are loaded into
        // treeModel, and the FileTree is built only after treeModel is filled.
        StringUtil.init(getAccount(), enableSleep);

        AppConfig.init();

        StringUtil
                .loadAccounts(getSavedPath(), treeModel, this);

        StringUtil.loadWorkData(getWorkDir(), treeModel);

        fileTree = new FileTree(this);

        // ------------------------------------------------

        FlexLayout fLayout = new FlexLayout(1, 4, 0, 0);

        getContentPane().setLayout(fLayout);

        // FileToolBar.refresh() reads navBar.rightButton, so navBar is created before the panels
        // that hold that toolbar.
        navBar = new PageNavBar(this);

        JPanel topPanel = new JPanel(layout);

        folderPanel = new FolderPanel(getServerName(), this);
        pathPanel = new PathPanel(this);

        topPanel.add(folderPanel, "LEFT");
        topPanel.add(navBar, "CENTER");
        topPanel.add(pathPanel, "RIGHT");

        JPanel bannerPanel = new BannerPanel(banner);

        // Row indices below follow this add order: 0 banner, 1 top panel, 2 tree scroll pane, 3
        // task bar. The top panel keeps the layout's default size.
        getContentPane().add(bannerPanel);

        getContentPane().add(topPanel);

        JScrollPane scrollPane = new JScrollPane(fileTree);

        fileTree.setTreeModel(treeModel.getTreeModel());

        scrollPane.setPreferredSize(new Dimension(200, 100));

        getContentPane().add(scrollPane);

        taskBar = new TaskToolBar(this);

        getContentPane().add(taskBar);

        fLayout.setRowSize(0, 60.0);
        fLayout.setRowSize(2, 140.0);
        fLayout.setRowSize(3, 25.0);

        // setupTray cuts the tray tooltip at the first double space in this title. If there is
        // none, the substring call throws and no tray icon is added.
        setTitle(title
                + AppConfig
                        .decode("9f9a4362a965aa6d94f90d49f5ba5afc9f9a4362a965aa6d94f90d49f5ba5afcf169c4fa0cc8dbdefd9f048596206ca057daeaa9bfc76233285369acdfbea8ac69f6bc4a1c27e0eb61c2b79d1e731a5b0ffcb966e6cd2d99684a8575e97d37d6"));

        // If the icon cannot be read, the frame keeps its default icon.
        try {

            setIconImage(ImageIO.read(Resources.class
                    .getResourceAsStream("/images/littlep.gif")));

        } catch (IOException e) {

        }

        // Closing the window only hides it. The program goes on running and is shown again or
        // exited from the tray.
        WindowAdapter l = new WindowAdapter() {

            public void windowClosing(WindowEvent e) {

                setVisible(false);

                setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            }

        };

        owner = this;

        addWindowListener(l);

        // This runs on JVM exit. It stores the save path and last account, saves work data,
        // accounts and config, and then shuts down each account's job.
        Runtime.getRuntime().addShutdownHook(new Thread() {

            public void run() {

                Settings settings = DataModel
                        .getSettings();

                settings.setSavePath(pathPanel.fileChooser.getSelectedFile()
                        .getPath());

                // The last account is stored as "key=name", which the constructor splits on '=' to
                // restore. An empty key leaves the previous value unchanged.
                if (treeModel.getCurrentKey() != null
                        && !treeModel.getCurrentKey().equals("")) {

                    settings.setLastAccount(treeModel.getCurrentKey() + "="
                            + folderPanel.accountPanel.getSelectedName());

                }

                StringUtil.cleanup();

                StringUtil
                        .saveWorkData(getWorkDir(),
                                treeModel);
                StringUtil.saveAccounts(getSavedPath(), treeModel);

                File file = new File(Config.getPath());

                try {

                    // A config save failure is ignored so that the jobs are still shut down.
                    Config.save(file);

                } catch (Exception ex) {

                }

                ArrayList<MailAccount> volumes = treeModel.listEntries();

                Iterator<MailAccount> iter = volumes.iterator();

                while (iter.hasNext()) {

                    // The jobs map is looked up here by the account's name.
                    MailAccount volume = iter.next();

                    treeModel.getJobs().get(volume.getName())
                            .shutdown();

                }

            }

        });

        // ------------------------------------------------

        setExtendedState(JFrame.MAXIMIZED_BOTH);
        WindowUtil.adjust(this);

        setupTray(this);

        // The first loaded account becomes current. With no accounts the panel selection is
        // cleared with null.
        if (treeModel.getEntries().size() > 0) {

            treeModel.setCurrentKey(treeModel.listEntries().get(0).getName());

            folderPanel.accountPanel.select(treeModel.currentVolume());

        } else {

            folderPanel.accountPanel.select(null);

        }

        // The status text reads the current key, so this runs after the key is set.
        taskBar.refreshStatus();

        Settings recentSettings = DataModel
                .getSettings();

        try {

            // A missing or unusable saved path is ignored, and the chooser keeps its current file.
            pathPanel.fileChooser.selectFile(new File(recentSettings
                    .getSavePath()));

        } catch (Exception e) {

        }

        if (recentSettings.getLastAccount() != null
                && !recentSettings.getLastAccount().equals("")) {

            // For "key=name", index 0 is the key and index 1 is the name. A value without '=' sets
            // the key, then fails on the name, and that failure is ignored.
            String[] accountInfo = recentSettings.getLastAccount()
                    .split("=");

            try {

                treeModel.setCurrentKey(accountInfo[0]);

                folderPanel.accountPanel.selectByName(accountInfo[1]);

            } catch (Exception e) {

            }

        }

        // This runs last so that the button states reflect the restored account and selection.
        folderPanel.toolBar.refresh();

    }

    /**
     * Setup tray.
     * 
     * @param parent
     *            the parent
     */
    public void setupTray(final JFrame parent) {

        try {

            if (SystemTray.isSupported()) {

                // get the SystemTray instance
                systemTray = SystemTray.getSystemTray();

                // load an image
                Image image = Toolkit.getDefaultToolkit().getImage(
                        getClass().getResource("/images/littlep.png"));

                trayIcon = new TrayIcon(image);

                trayIcon.setToolTip(parent.getTitle().substring(
                        0,
                        parent.getTitle()
                                .indexOf("  ")));

                trayIcon.addMouseListener(new MouseAdapter() {

                    public void mousePressed(MouseEvent e) {

                        // Only a left-button press toggles the window; other buttons are left to
                        // the popup menu.
                        if (e.getButton() != MouseEvent.BUTTON1)
                            return;

                        if (!isVisible()) {

                            // The window is maximized and adjusted again on every show, as at
                            // startup.
                            setExtendedState(JFrame.MAXIMIZED_BOTH);
                            WindowUtil.adjust(parent);
                            setVisible(true);

                        } else {

                            setVisible(false);

                        }

                    }

                });

                // create a popup menu
                PopupMenu popup = new PopupMenu();

                MenuItem showItem = new MenuItem("显示/隐藏");

                showItem.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent ev) {

                        if (!isVisible()) {

                            setExtendedState(JFrame.MAXIMIZED_BOTH);
                            WindowUtil.adjust(parent);
                            setVisible(true);

                        } else {

                            setVisible(false);

                        }

                    }
                });

                popup.add(showItem);

                MenuItem exitItem = new MenuItem("关闭");

                exitItem.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent ev) {
                        WindowUtil.exit(parent);
                    }
                });

                popup.add(exitItem);
                // setup the popup menu in the tray
                trayIcon.setPopupMenu(popup);
                // add the tray image
                systemTray.add(trayIcon);

            }

        } catch (Exception e) {

            // Any tray failure is printed, and the frame works without a tray icon.
            e.printStackTrace();

        }

    }

    /**
     * Acquire worker.
     * 
     * @param host
     *            the host
     * @return the worker
     */
    public Worker acquireWorker(String host) {

        // One worker per host is created on first use and then reused from the cache.
        Worker worker = cache.get(host);

        if (worker == null) {

            worker = new Worker(host, 1);
            worker.start();
            cache.put(host, worker);

        }

        return worker;

    }

    /**
     * Creates the transfer.
     * 
     * @param entry
     *            the entry
     * @param job
     *            the job
     * @return the sync worker
     */
    public SyncWorker createTransfer(Volume entry, Job job) {

        // All transfers for the same host share that host's single worker.
        return new SyncWorker(this, acquireWorker(entry.getHost()),
                entry, job, treeModel.getTreeModel(), fileTree);

    }

    /**
     * The main method.
     * 
     * @param args
     *            the arguments
     */
    public static void main(String[] args) {

        // The program: its folder is ~/.maildisk, its title the app's title, two spaces and the
        // server name.
        MainFrame frame = new MainFrame("邮件网盘  邮箱", "", true) {

            public boolean isLoggedIn() {
                return getModel().currentJob() != null && getModel().currentJob().isLoggedIn();
            }

            public String getAccount() {
                return "maildisk";
            }

            public String getWorkDir() {
                return getHomeDir();
            }

            public int getMode() {
                return 0;
            }

            public String getSelectedNode() {
                return folderPanel.accountPanel.getSelectedName();
            }

            public String getHomeDir() {
                return new File(Config.getPath()).getParent();
            }

            public String getSavedPath() {
                return new File(getHomeDir(), "accounts.txt").getPath();
            }

            public String getServerName() {
                return "邮箱";
            }

            public String getUserLabel() {
                return "邮箱地址：";
            }

            public String getAppTitle() {
                return "邮件网盘";
            }
        };

        frame.setVisible(true);

    }

    /**
     * Gets the model.
     * 
     * @return the model
     */
    public JobRegistry getModel() {

        return treeModel;

    }

    /**
     * Checks if is login.
     * 
     * @return true, if is login
     */
    public abstract boolean isLoggedIn();

    /**
     * Gets the account.
     * 
     * @return the account
     */
    public abstract String getAccount();

    /**
     * Gets the work dir.
     * 
     * @return the work dir
     */
    public abstract String getWorkDir();

    /**
     * Gets the mode.
     * 
     * @return the mode
     */
    public abstract int getMode();

    /**
     * Gets the selected node.
     * 
     * @return the selected node
     */
    public abstract String getSelectedNode();

    /**
     * Gets the home dir.
     * 
     * @return the home dir
     */
    public abstract String getHomeDir();

    /**
     * Gets the save path.
     * 
     * @return the save path
     */
    public abstract String getSavedPath();

    /**
     * Gets the server name.
     * 
     * @return the server name
     */
    public abstract String getServerName();

    /**
     * Gets the user label.
     * 
     * @return the user label
     */
    public abstract String getUserLabel();

    /**
     * Gets the app title.
     * 
     * @return the app title
     */
    public abstract String getAppTitle();
}
