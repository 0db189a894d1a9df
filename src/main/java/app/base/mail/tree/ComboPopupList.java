package app.base.mail.tree;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The popup of a TreeComboBox: lists the paths of the tree's rows, so that item i is drawn as
 * tree row i.
 */
public class ComboPopupList extends BasicComboPopup {

    public ComboPopupList(JComboBox comboBox) {
        super(comboBox);
    }

    public void show() {
        JTree tree = ((TreeComboBox) comboBox).getTree();
        Object selected = comboBox.getSelectedItem();
        DefaultComboBoxModel model = (DefaultComboBoxModel) comboBox.getModel();
        model.removeAllElements();
        for (int i = 0; i < tree.getRowCount(); i++)
            model.addElement(tree.getPathForRow(i));
        model.setSelectedItem(selected);
        super.show();
    }
}
