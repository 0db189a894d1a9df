package app.core.client.tree.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import app.library.FolderEntry;

/**
 * A folder of an account's folder tree: its name (the root's is the account's), its IMAP path and
 * its listed rows. It shows its label.
 */
public class TreeFileNode implements TreeNode {

    String name, path, label;

    TreeFileNode parent;

    ArrayList<TreeFileNode> children = new ArrayList<TreeFileNode>();

    ArrayList<? extends FolderEntry> entries = new ArrayList<FolderEntry>();

    public TreeFileNode(String name, String path, String label) {
        this.name = name;
        this.path = path;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public TreeFileNode getParentNode() {
        return parent;
    }

    public ArrayList<? extends FolderEntry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<? extends FolderEntry> entries) {
        this.entries = entries;
    }

    public ArrayList<TreeFileNode> getChildren() {
        return children;
    }

    public void add(TreeFileNode child) {
        child.parent = this;
        children.add(child);
    }

    /** This folder, or the one of that name below it; null when none. */
    public TreeFileNode find(String name) {
        if (this.name.equals(name))
            return this;
        TreeFileNode found = null;
        for (int i = 0; i < children.size() && found == null; i++)
            found = children.get(i).find(name);
        return found;
    }

    /** The nodes from the root down to this one. */
    public Object[] getTreePath() {
        return parent == null ? new Object[] { this } : append(parent.getTreePath());
    }

    Object[] append(Object[] path) {
        Object[] longer = java.util.Arrays.copyOf(path, path.length + 1);
        longer[path.length] = this;
        return longer;
    }

    public String toString() {
        return label;
    }

    public TreeNode getChildAt(int childIndex) {
        return children.get(childIndex);
    }

    public int getChildCount() {
        return children.size();
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getIndex(TreeNode node) {
        return children.indexOf(node);
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public boolean isLeaf() {
        return false;
    }

    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(children);
    }
}
