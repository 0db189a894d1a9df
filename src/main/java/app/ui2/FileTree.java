/*
 * Shows the model's transfer tasks as a table, and each selection change lets the task bar update
 * its buttons. Table rows index straight into the model's task list. removeRow only sets a slot to
 * null, so the indices of later rows do not shift.
 */
package app.ui2;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.core.common.model.DataModel;
import app.core.common.model.TaskEntry;
import app.library.Volume;

/**
 * The transfer task list. A removed row stays empty until the model's syncEntries().
 */
public class FileTree extends JTable {

    public FileTree(final MainFrame frame) {
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                frame.taskBar.updateButtonStates();
            }
        });
    }

    public void setTreeModel(DataModel model) {
        setModel(model);
    }

    DataModel model() {
        return (DataModel) getModel();
    }

    public ArrayList<Volume> getEntries() {
        return model().getTasks();
    }

    /** The selected row's task, or null. */
    public TaskEntry getSelectedEntry() {
        int row = getSelectedRow();
        // The selected row number is used directly as the list index, so a row blanked by
        // removeRow also yields null here.
        return row < 0 ? null : getEntries().get(row);
    }

    public void updateRow(int i) {
        model().fireTableRowsUpdated(i, i);
    }

    public void removeRow(int i) {
        getEntries().set(i, null);
    }

    public void refresh() {
        model().fireTableDataChanged();
    }
}
