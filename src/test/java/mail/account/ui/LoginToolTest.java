package mail.account.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import testutil.Dialogs;

class LoginToolTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.IMAP.dynamicPort());

    @TempDir
    File folder;

    MainFrame frame;

    MainPanel buttons;

    @BeforeEach
    void start() throws Exception {
        greenMail.setUser("alice@localhost", "secret");
        greenMail.setUser("bob@localhost", "secret");
        System.setProperty("mail.imap.host", "127.0.0.1");
        System.setProperty("mail.imap.port", "" + greenMail.getImap().getPort());
        StringBuilder old = new StringBuilder("old1");
        for (int i = 2; i <= 8; i++)
            old.append(",old" + i);
        Files.writeString(new File(folder, "accounts.txt").toPath(),
                "alice@localhost\tsecret\ttrue\t" + old + "\nbob@localhost\twrong\ttrue\t\n"
                        + "carol@localhost\tsecret\tfalse\t\n");
        frame = new MainFrame(folder);
        buttons = (MainPanel) frame.getContentPane().getComponent(1);
        frame.setVisible(true);
    }

    String[] history(int line) throws Exception {
        List<String> lines = Files.readAllLines(new File(folder, "accounts.txt").toPath());
        return lines.get(line).split("\t", -1)[3].split(",");
    }

    @Test
    void startsWithTheAccountsFileAndItsHistory() {
        assertEquals(3, frame.accountPanel.listModel.size());
        assertEquals("alice@localhost", frame.accountPanel.getAccount().getName());
        assertEquals(8, frame.accountPanel.historyPanel.historyModel.size());
        assertEquals("邮箱登录工具 1.0", frame.bottomBar.titleLabel.getText());
    }

    @Test
    void intervalIsCheckedBeforeAnythingRuns() throws Exception {
        String[][] cases = { { " ", "请输入间隔时间！" }, { "abc", "间隔时间必须为整数！" },
                { "0", "间隔时间必须大于0！" } };
        for (String[] c : cases) {
            frame.accountPanel.intervalField.setText(c[0]);
            Dialogs.click(buttons.singleStartButton);
            assertEquals(c[1], Dialogs.close());
        }
        frame.accountPanel.intervalField.setText("1");
        frame.accountPanel.accountList.setSelectedIndex(2);
        Dialogs.click(buttons.singleStartButton);
        assertEquals("请选择要刷分的邮箱！", Dialogs.close());
        assertEquals("old1", history(0)[0]);
    }

    @Test
    void singleStartLogsInAndKeepsTheLastEight() throws Exception {
        frame.accountPanel.intervalField.setText("1");
        Dialogs.click(buttons.singleStartButton);
        assertEquals("邮箱登录工具 1.0", Dialogs.close());
        Dialogs.waitFor(() -> buttons.singleStartButton.isEnabled());
        String[] history = history(0);
        assertEquals(8, history.length);
        assertTrue(history[0].endsWith(" 登录成功"));
        assertEquals("old7", history[7]);
        assertEquals(history[0], frame.accountPanel.historyPanel.historyModel.get(0));
        assertEquals("", frame.bottomBar.statusLabel.getText());
        assertTrue(buttons.singleStartButton.isEnabled() && frame.accountPanel.intervalField.isEnabled());
    }

    @Test
    void batchStartRunsTheCheckedAccountsOnly() throws Exception {
        frame.accountPanel.intervalField.setText("1");
        Dialogs.click(buttons.batchStartButton);
        assertEquals("邮箱登录工具 1.0", Dialogs.close());
        Dialogs.waitFor(() -> buttons.singleStartButton.isEnabled());
        assertTrue(history(0)[0].endsWith(" 登录成功"));
        assertTrue(history(1)[0].endsWith(" 用户名或密码错误"));
        assertEquals("", history(2)[0]);
    }

    @Test
    void settingsPointTheNextLoginElsewhere() throws Exception {
        SettingsDialog settings = new SettingsDialog(frame);
        settings.portField.setText("1");
        settings.saveButton.doClick();
        frame.accountPanel.intervalField.setText("1");
        Dialogs.click(buttons.singleStartButton);
        Dialogs.close();
        Dialogs.waitFor(() -> buttons.singleStartButton.isEnabled());
        assertTrue(history(0)[0].endsWith(" 登录失败"));
        assertTrue(Files.readString(new File(folder, "settings.properties").toPath())
                .contains("mail.imap.port=1"));
    }
}
