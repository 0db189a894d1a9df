package app.core.common.model;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import app.core.util.Config;
import app.library.Volume;

/**
 * The task list as a table model. A removed row stays null until syncEntries().
 */
public class DataModel extends AbstractTableModel {

    static Settings settings = new Settings();

    String[] columns = { "文件名", "方向", "大小", "进度", "状态", "账户" };

    ArrayList<Volume> tasks = new ArrayList<Volume>();

    public static Settings getSettings() {
        return settings;
    }

    public ArrayList<Volume> getTasks() {
        return tasks;
    }

    public void addTask(Volume task) {
        task.setIndex(tasks.size());
        tasks.add(task);
        fireTableRowsInserted(task.getIndex(), task.getIndex());
    }

    /** Drops the removed rows and numbers the others again. */
    public void syncEntries() {
        while (tasks.remove(null))
            ;
        for (int i = 0; i < tasks.size(); i++)
            tasks.get(i).setIndex(i);
    }

    public String getColumnName(int column) {
        return columns[column];
    }

    public int getRowCount() {
        return tasks.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    public Object getValueAt(int row, int column) {
        Volume task = tasks.get(row);
        if (task == null)
            return "";
        switch (column) {
        case 0:
            return task.getName();
        case 1:
            return task.isUpload() ? "上传" : "下载";
        case 2:
            return Config.formatSize(task.getSize());
        case 3:
            return task.getSize() == 0 ? "" : Math.min(100, task.getProcessed() * 100 / task.getSize()) + "%";
        case 4:
            int state = task.getState();
            return state == 0 ? "等待" : state == 2 ? "传输中" : state == 3 ? "已停止" : state == 5 ? "已完成" : "已中止";
        default:
            return task.getHost();
        }
    }
}
