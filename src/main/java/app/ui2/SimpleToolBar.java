package app.ui2;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The Class SimpleToolBar.
 */
public class SimpleToolBar extends JToolBar {
    
    /** The back button. */
    JButton backButton = new JButton("后退");
    
    /** The download button. */
    JButton downloadButton = new JButton("下载");
    
    /** The new folder button. */
    JButton newFolderButton = new JButton("新建文件夹");
    
    /** The delete button. */
    JButton deleteButton = new JButton("删除");
    
    /** The refresh button. */
    JButton refreshButton = new JButton("刷新");

    /**
     * Instantiates a new simple tool bar.
     */
    public SimpleToolBar() {

        // The order matches FileToolBar without rename. This bar only lays the buttons out.
        setFloatable(false);
        add(backButton);
        add(downloadButton);
        add(newFolderButton);
        add(deleteButton);
        add(refreshButton);

    }

}
