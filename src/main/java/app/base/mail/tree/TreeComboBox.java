/*
 * Combo box whose items are TreePaths of a JTree: choosing an item selects that path in the tree,
 * and items are drawn with the tree's own cell renderer. updateUI swaps in a look-and-feel
 * subclass whose popup is a ComboPopupList, picking Metal or Motif to match the current UI and the
 * Windows variant for any other look and feel.
 */
package app.base.mail.tree;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.library.LibraryModel;

public class TreeComboBox extends JComboBox {
  private JTree tree;

  public TreeComboBox() {
    this(new JTree());
  }

  public TreeComboBox(JTree tree) {
    setTree(tree);
  }

  /**
   * Seeds the combo with the tree's current selection; with a null tree the renderer is left
   * unchanged. updateUI runs last so that the custom popup is built for the current look and feel.
   */
  public void setTree(JTree tree) {
    this.tree = tree;
    if (tree != null) {
      setSelectedItem(tree.getSelectionPath());
      setRenderer(new TreeNodeRenderer());
    }
    updateUI();
  }

  public JTree getTree() {
    return tree;
  }

  /**
   * Drives the tree first, then the model; the tree must be set, and anObject must be a TreePath
   * or null.
   */
  @Override
  public void setSelectedItem(Object anObject) {
    tree.setSelectionPath((TreePath) anObject);
    getModel().setSelectedItem(anObject);
  }

  @Override
  public void updateUI() {
    ComboBoxUI cui = (ComboBoxUI) UIManager.getUI(this);
    ComboBoxUI mui = null;

    if (cui instanceof javax.swing.plaf.metal.MetalComboBoxUI) {
      mui = new MetalPopupUI();
    } else if (cui instanceof com.sun.java.swing.plaf.motif.MotifComboBoxUI) {
      mui = new MotifPopupUI();
    } else {
      mui = new WindowsPopupUI();
    }

    setUI(mui);
  }

  public void validateNode(LibraryModel node) {
    if (node.getKind() == null) {
      return;
    }
  }

  class MetalPopupUI extends MetalComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new ComboPopupList(comboBox);
	}
  }

  class WindowsPopupUI extends WindowsComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new ComboPopupList(comboBox);
	}
  }

  class MotifPopupUI extends MotifComboBoxUI {

	@Override
	protected ComboPopup createPopup() {
		return new ComboPopupList(comboBox);
	}
  }

  /**
   * Draws a path by its last node through the tree's renderer, as not expanded, so the combo
   * matches the tree; a null value falls back to the plain list renderer.
   */
  class TreeNodeRenderer extends DefaultListCellRenderer {
 
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
	    if (value != null) {
	        TreePath path = (TreePath)value;
	        TreeNode node=(TreeNode)path.getLastPathComponent();

	        return tree.getCellRenderer().getTreeCellRendererComponent(tree,node,isSelected,false,node.isLeaf(),index,cellHasFocus);
	      }
	      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
  }
}
