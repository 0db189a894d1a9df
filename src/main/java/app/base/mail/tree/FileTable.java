package app.base.mail.tree;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import app.library.LibraryModel;

/**
 * A file list: one LibraryModel a row, with its name, size and time.
 */
public class FileTable extends JTable implements ResultView {

    ArrayList entries = new ArrayList();

    AbstractTableModel model = new AbstractTableModel() {

        String[] columns = { "名称", "大小", "修改时间" };

        public String getColumnName(int column) {
            return columns[column];
        }

        public int getRowCount() {
            return entries.size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        public Object getValueAt(int row, int column) {
            LibraryModel entry = (LibraryModel) entries.get(row);
            if (column == 0)
                return entry.getName() == null ? entry.getPath() : entry.getName();
            if (entry.isLoaded())
                return "";
            return column == 1 ? String.valueOf(entry.getSize())
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(entry.getModified());
        }
    };

    public FileTable() {
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public ArrayList getEntries() {
        return entries;
    }

    public void refresh() {
        model.fireTableDataChanged();
    }

    /** The selected row's entry, or null. */
    public LibraryModel getSelectedEntry() {
        int row = getSelectedRow();
        return row < 0 ? null : (LibraryModel) entries.get(row);
    }
}
