package app.ui2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import app.core.client.ops.StringUtil;
import app.core.util.Config;
import app.library.Account;
import app.library.Job;
import app.library.JobRegistry;
import app.library.LibraryModel;
import app.library.Volume;
import app.worker.SyncWorker;
import testutil.Dialogs;

/** The mail-disk client as main() starts it, against GreenMail. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MailDiskTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.IMAP.dynamicPort())
            .withPerMethodLifecycle(false);

    @TempDir
    static File home;

    static File local;

    static GreenMailUser alice;

    static MainFrame frame;

    static JobRegistry model;

    static FileToolBar tools;

    @BeforeAll
    static void start() throws Exception {
        alice = greenMail.setUser("alice@localhost", "secret");
        greenMail.setUser("bob@localhost", "secret");
        System.setProperty("mail.imap.host", "127.0.0.1");
        System.setProperty("mail.imap.port", "" + greenMail.getImap().getPort());
        System.setProperty("user.home", home.getPath());
        File dir = new File(home, ".maildisk");
        local = new File(home, "local");
        local.mkdirs();
        dir.mkdirs();
        Files.writeString(new File(dir, "accounts.txt").toPath(), "alice@localhost\tsecret\n");
        Files.writeString(new File(dir, "config.properties").toPath(),
                "savePath=" + local + "\nlastAccount=alice@localhost=INBOX\n");
        Files.writeString(new File(dir, "tasks.txt").toPath(),
                "alice@localhost\tfalse\tINBOX\tgone.txt\t99\t" + local + "/gone.txt\t10\t4\t9\n");
        MainFrame.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof MainFrame)
                frame = (MainFrame) f;
        model = frame.getModel();
        tools = frame.folderPanel.toolBar;
    }

    static void open(String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                frame.folderPanel.accountPanel.selectByName(name);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static int row(ArrayList<LibraryModel> entries, String name) {
        for (int i = 0; i < entries.size(); i++)
            if (name.equals(entries.get(i).getName()))
                return i;
        return -1;
    }

    static int remote(String name) {
        return row(frame.folderPanel.fileTable.getEntries(), name);
    }

    static void select(JTable table, int... rows) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            table.clearSelection();
            for (int i : rows)
                table.addRowSelectionInterval(i, i);
        });
    }

    static void click(JButton button) throws Exception {
        SwingUtilities.invokeAndWait(() -> button.doClick());
    }

    static boolean[] enabled(JButton... buttons) {
        boolean[] states = new boolean[buttons.length];
        for (int i = 0; i < buttons.length; i++)
            states[i] = buttons[i].isEnabled();
        return states;
    }

    @Test
    @Order(1)
    void startRestoresAndLaysOutTheWindow() throws Exception {
        assertEquals("INBOX", frame.getSelectedNode());
        assertEquals(local, frame.pathPanel.fileChooser.getSelectedFile());
        assertEquals(9, model.getTasks().get(0).getState());
        assertTrue(frame.taskBar.statusLabel.getText().startsWith("当前用户名：alice@localhost，邮箱大小："));
        assertEquals(60, frame.getContentPane().getComponent(0).getHeight());
        assertEquals(140, frame.getContentPane().getComponent(2).getHeight());
        assertEquals(25, frame.taskBar.getHeight());
        assertEquals(40, frame.taskBar.startButton.getWidth());
        assertEquals(25, frame.navBar.leftButton.getHeight());
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isVisible());
        frame.setVisible(true);
    }

    @Test
    @Order(2)
    void browseRefreshAndToolBarStates() throws Exception {
        alice.deliver(GreenMailUtil.createTextEmail("alice@localhost", "x@localhost", "a.txt", "a",
                greenMail.getImap().getServerSetup()));
        open("alice@localhost");
        select(frame.folderPanel.fileTable, remote("INBOX"));
        // at the root, logged in: a folder can be renamed, not downloaded
        assertArrayEquals(new boolean[] { true, false, true, true, true },
                enabled(tools.backButton, tools.downloadButton, tools.renameButton, tools.deleteButton, tools.newFolderButton));
        SwingUtilities.invokeAndWait(() -> {
            frame.folderPanel.pathCombo.showPopup();
            frame.folderPanel.pathCombo.setSelectedIndex(1);
        });
        assertEquals("INBOX", frame.getSelectedNode());
        select(frame.folderPanel.fileTable, remote("a.txt"));
        assertArrayEquals(new boolean[] { true, true, false, true, false, true },
                enabled(tools.backButton, tools.downloadButton, tools.renameButton, tools.deleteButton,
                        tools.newFolderButton, frame.navBar.rightButton));
        alice.deliver(GreenMailUtil.createTextEmail("alice@localhost", "x@localhost", "b.txt", "b",
                greenMail.getImap().getServerSetup()));
        click(tools.refreshButton);
        Dialogs.waitFor(() -> remote("b.txt") > 0);
        select(frame.folderPanel.fileTable, remote("......"));
        assertArrayEquals(new boolean[] { true, false, false }, enabled(tools.backButton, tools.downloadButton, tools.deleteButton));
        click(tools.backButton);
        assertEquals("alice@localhost", frame.getSelectedNode());
        select(frame.folderPanel.fileTable);
        assertArrayEquals(new boolean[] { false, false, false }, enabled(tools.backButton, tools.downloadButton, tools.deleteButton));
    }

    @Test
    @Order(3)
    void newFolderRenameAndDelete() throws Exception {
        open("alice@localhost");
        NewFolderDialog dialog = new NewFolderDialog(frame);
        dialog.nameField.setText("INBOX");
        Dialogs.click(dialog.createButton);
        assertEquals("文件夹名已存在！", Dialogs.close());
        dialog.nameField.setText("Docs");
        Dialogs.click(dialog.createButton);
        assertEquals("创建文件夹成功！", Dialogs.close());
        Dialogs.waitFor(() -> remote("Docs") >= 0);
        // made on the server behind the list's back: the server refuses
        Job other = new Job(new Account("alice@localhost", "secret"));
        other.login();
        other.createFolder("", "Dup");
        dialog.nameField.setText("Dup");
        Dialogs.click(dialog.createButton);
        assertEquals("创建文件夹时发生错误！", Dialogs.close());

        RenameFolderDialog rename = new RenameFolderDialog(frame, "Docs");
        rename.nameField.setText("Files");
        click(rename.okButton);
        Dialogs.waitFor(() -> remote("Files") >= 0 && remote("Docs") < 0);
        select(frame.folderPanel.fileTable, remote("Files"));
        click(tools.deleteButton);
        Dialogs.waitFor(() -> remote("Files") < 0);
        assertEquals(-1, row(other.list(""), "Files"));
    }

    @Test
    @Order(4)
    void uploadThenDownloadTheWholeFile() throws Exception {
        byte[] bytes = new byte[200000];
        new Random(1).nextBytes(bytes);
        File file = new File(local, "up.bin");
        Files.write(file.toPath(), bytes);
        open("INBOX");
        SwingUtilities.invokeAndWait(() -> frame.pathPanel.fileChooser.refreshSelected());
        select(frame.pathPanel.fileTable, row(frame.pathPanel.fileTable.getEntries(), "up.bin"));
        click(frame.navBar.leftButton);
        Volume up = model.getTasks().get(model.getTasks().size() - 1);
        Dialogs.waitFor(() -> up.getState() == 5 && remote("up.bin") > 0);
        assertEquals(bytes.length, ((LibraryModel) frame.folderPanel.fileTable.getEntries().get(remote("up.bin"))).getSize());

        file.delete();
        select(frame.folderPanel.fileTable, remote("up.bin"));
        click(frame.navBar.rightButton);
        Volume down = model.getTasks().get(model.getTasks().size() - 1);
        Dialogs.waitFor(() -> down.getState() == 5);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals("100%", model.getValueAt(down.getIndex(), 3));
        assertTrue(row(frame.pathPanel.fileTable.getEntries(), "up.bin") > 0);
    }

    @Test
    @Order(5)
    void taskButtonsMoveTheStates() throws Exception {
        TaskToolBar bar = frame.taskBar;
        JButton[] buttons = { bar.startButton, bar.stopButton, bar.deleteButton };
        int[] states = { 0, 2, 3, 5, 9 };
        boolean[][] expected = { { false, true, false }, { false, true, false }, { true, false, true },
                { true, false, true }, { true, false, true } };
        select(frame.fileTree, 0);
        Volume gone = model.getTasks().get(0);
        for (int i = 0; i < states.length; i++) {
            gone.setState(states[i]);
            bar.updateButtonStates();
            assertArrayEquals(expected[i], enabled(buttons));
        }
        // a task whose message is no longer there starts, runs and fails
        gone.setState(9);
        click(bar.startButton);
        Dialogs.waitFor(() -> gone.getState() == 9 && gone.getSyncWorker() != null);
        assertEquals(0, gone.getProcessed());

        int first = model.getTasks().size();
        for (String name : new String[] { "w", "x", "y", "z" }) {
            Volume task = new Volume("alice@localhost", false, "INBOX", name, "1", new File(local, name), 1);
            model.addTask(task);
        }
        select(frame.fileTree, first);
        click(bar.stopButton);
        assertEquals(3, model.getTasks().get(first).getState());
        model.getTasks().get(first + 1).setState(5);
        select(frame.fileTree, first + 1, first + 3);
        click(bar.deleteButton);
        assertEquals("w", model.getTasks().get(first).getName());
        assertEquals("y", model.getTasks().get(first + 1).getName());
        assertEquals(first + 2, model.getTasks().size());
        assertEquals(first + 1, model.getTasks().get(first + 1).getIndex());
    }

    @Test
    @Order(6)
    void settingsAddAnAccountAndChangeItsPassword() throws Exception {
        UserConfigDialog dialog = new UserConfigDialog(frame);
        dialog.nameField.setText("bob@localhost");
        dialog.passwordField.setText("secret");
        click(dialog.saveButton);
        assertEquals("bob@localhost", model.getCurrentKey());
        assertEquals(2, frame.folderPanel.accountPanel.accountCombo.getItemCount());
        assertEquals("bob@localhost", frame.getSelectedNode());
        dialog = new UserConfigDialog(frame);
        dialog.passwordField.setText("changed");
        Dialogs.click(dialog.saveButton);
        assertEquals("登录时发生错误！", Dialogs.close());
        Dialogs.settle();
        assertEquals("alice@localhost\tsecret\nbob@localhost\tchanged\n",
                Files.readString(new File(frame.getSavedPath()).toPath()));
    }

    @Test
    void cleanupLeavesTasksRestartable() throws Exception {
        JobRegistry registry = new JobRegistry();
        StringUtil.loadWorkData(home.getPath(), registry);
        Volume waiting = new Volume("a", true, "INBOX", "w", "", new File("w"), 5);
        Volume running = new Volume("a", false, "INBOX", "r", "7", new File("r"), 5);
        running.setSyncWorker(new SyncWorker(frame, null, running, null, registry, null));
        running.setState(2);
        registry.addTask(waiting);
        registry.addTask(running);
        StringUtil.cleanup();
        assertEquals(3, waiting.getState());
        assertTrue(running.isStopped() && running.getState() == 9);
        StringUtil.saveWorkData(home.getPath(), registry);
        JobRegistry restored = new JobRegistry();
        StringUtil.loadWorkData(home.getPath(), restored);
        assertEquals(2, restored.getTasks().size());
        assertEquals("7", restored.getTasks().get(1).getUid());
        assertEquals(9, restored.getTasks().get(1).getState());
        assertTrue(restored.getTasks().get(0).isUpload());
    }

    @Test
    void formatSize() {
        assertEquals("0B", Config.formatSize(0));
        assertEquals("1.5K", Config.formatSize(1536));
        assertEquals("1.5M", Config.formatSize(1572864));
    }
}
