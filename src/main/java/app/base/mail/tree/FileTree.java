/*
 * Shows the file system as a lazily loaded Swing tree whose nodes hold File objects, and lists the
 * selected directory's contents in a result view. FileNode loads its children once, on demand,
 * filtered and sorted with directories first. The expansion listener triggers that load and tells
 * the model that the structure changed. Selecting a node, by click or through selectFile, sends a
 * listing of that directory to the ResultView and mirrors the selected path in the TreeComboBox,
 * so setTreeCombo must be called before selectFile is used. findNode turns a File into a node by
 * walking its chain of ancestors down from the root.
 */
package app.base.mail.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.library.LibraryModel;

public class FileTree extends JTree implements TreeHost {

	public static final FileSystemView fileSystemView = FileSystemView
			.getFileSystemView();

	/**
	 * Model backing the tree; findNode starts every search from its root.
	 */
	DefaultTreeModel treeModel;
	private FileFilter filter = null;

	/**
	 * Receives the listing built by loadChildren on each selection.
	 */
	ResultView resultView;
	/**
	 * Kept in step with the selected path; it is null until setTreeCombo is called.
	 */
	TreeComboBox treeCombo;

	public FileTree(ResultView resultView) {
		// The directory filter keeps plain files out of the tree, so they appear only in the
		// result view listing.
		this(new DirectoryFilter());
		this.resultView=resultView;
		// Each selection change lists the new node in the result view and mirrors its path in the
		// combo; any exception from either step is dropped, so the selection itself still takes
		// place.
		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				try {
					loadSelectedChildren();
					treeCombo.setSelectedItem(getSelectionPath());
				} catch (Exception ex) {
				}
			}
		});
	}

	public FileTree(FileFilter ff) {
		// The first root reported by the platform's file system view becomes the tree root, and
		// its first level is loaded eagerly so the tree shows entries before any expansion.
		FileNode root = new FileNode(fileSystemView.getRoots()[0], ff);
		treeModel = new DefaultTreeModel(root);
		root.loadChildren();

		treeModel.nodeStructureChanged(root);

		setModel(treeModel);

		addTreeExpansionListener(new ExpansionListener());

		setCellRenderer(new FileTreeCellRenderer());
	}

	public FileNode getSelectedNode() {
		TreePath selectedPath = getSelectionPath();
		if (selectedPath == null || selectedPath.getLastPathComponent() == null)
			return null;
		return (FileNode) selectedPath.getLastPathComponent();
	}

	public void selectNode(FileNode fileNode) throws Exception {
		selectPath(fileNode.getFile().getPath());
	}

	public File getSelectedFile() {
		FileNode selectedNode = getSelectedNode();
		return (selectedNode == null) ? null : selectedNode.getFile();
	}

	/**
	 * Throws FileNotFoundException when the file does not exist. A plain file that the filter
	 * keeps out of the tree resolves to its nearest shown ancestor, so its folder is selected
	 * instead.
	 */
	public void selectFile(File file) throws Exception {
		FileNode fileNode = findNode(file);
		TreePath treePath = new TreePath(fileNode.getPath());
		scrollPathToVisible(treePath);

		setSelectionPath(treePath);
		repaint();

		// Lists the node here as well as through the selection listener, so reselecting the
		// current path, as refreshSelected does, still refreshes the result view.
		loadChildren(fileNode);

		treeCombo.setSelectedItem(treePath);
	}

	/**
	 * An empty path returns at once instead of reaching findNode, where it would fail the exists
	 * check.
	 */
	public void selectPath(String path) throws Exception {
		if (path.equals(""))
			return;
		File file = new File(path);
		selectFile(file);
	}

	public FileNode findNode(File file) throws Exception {
		if (!file.exists())
			throw new FileNotFoundException(file.getAbsolutePath());

		// Collects the file followed by each parent the file system view reports; for example
		// /home/me gives /home/me, then /home, then / and any further parents the view reports.
		Vector paths = new Vector();
		File current = file;
		while (current != null) {
			paths.add(current);
			current = FileTree.fileSystemView.getParentDirectory(current);
		}

		FileNode fileNode = (FileNode) treeModel.getRoot();
		// Walks the chain from the top down, loading each node's children on demand and descending
		// into the child whose File equals the next entry. A step with no matching child leaves
		// the current node in place, so an entry the tree does not hold as a child is skipped and
		// the deepest match is returned.
		for (int i = paths.size() - 1; i >= 0; i--) {
			current = (File) paths.get(i);
			fileNode.loadChildren();
			for (int j = 0; j < fileNode.getChildCount(); j++) {
				FileNode childNode = (FileNode) fileNode.getChildAt(j);
				if (childNode.getFile().equals(current))
					fileNode = childNode;
			}
		}

		return fileNode;
	}

	/** The example: the tree of this computer, its combo and the list of the selected directory. */
	public static void main(String[] args) throws Exception {
		FileTable table = new FileTable();
		FileTree tree = new FileTree(table);
		TreeComboBox combo = new TreeComboBox(tree);
		tree.setTreeCombo(combo);
		JFrame frame = new JFrame("FileTree");
		frame.add(combo, BorderLayout.NORTH);
		frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table)));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 500);
		frame.setVisible(true);
		tree.selectFile(new File(System.getProperty("user.home")));
	}

	/**
	 * Precondition: a node is selected.
	 */
	public File getLastSelectedFile() {
		return ((FileNode) getLastSelectedPathComponent()).getFile();
	}

	/**
	 * Reselects the current node so that its listing is rebuilt from disk; with no selection, or
	 * with a file that no longer exists, the exception is dropped and nothing changes.
	 */
	public void refreshSelected() {
		try {
			selectFile(getLastSelectedFile());
		} catch (Exception e) {
		}
	}

	// Lists the node's directory contents in the result view, preceded by a
	// parent entry unless the node is a root. A directory that cannot be listed lists as empty.
	private void loadChildren(FileNode fileNode) {
		File[] children = fileNode.getFile().listFiles();
		if (children == null)
			children = new File[0];
		// No filter is applied here, unlike in FileNode.loadChildren, so plain files appear
		// alongside directories; each group is sorted by File's natural path order.
		ArrayList directories = new ArrayList();
		ArrayList files = new ArrayList();
		for (int i = 0; i < children.length; i++) {
			File file = children[i];
			if (file.isDirectory())
				directories.add(file);
			else
				files.add(file);
		}
		Collections.sort(directories);
		Collections.sort(files);

		ArrayList entries=new ArrayList();
		// Paths ending in the separator, such as / or C:\, and paths starting with "::{" get no
		// parent entry; for the others that entry shows dots in its path column and carries the
		// node's own path as its kind.
		if(!fileNode.getFile().getPath().endsWith(File.separator) && !fileNode.getFile().getPath().startsWith("::{")) {
			LibraryModel entry = new LibraryModel();
			entry.setLoaded(true);
			entry.setKind(fileNode.getFile().getPath());
			entry.setPath("......");
			entry.setFile(fileNode.getFile());
			entries.add(entry);
		}
		for (int i = 0; i < directories.size(); i++) {
			LibraryModel entry = new LibraryModel();
			entry.setLoaded(true);
			File file=(File)directories.get(i);
			entry.setModified(file.lastModified());
			entry.setFile(file);
			// A directory with an empty name, such as the drive root C:\, is named by its path
			// minus the final character, giving C:, and shows a zero modified time.
			if(!file.getName().equals("")) {
				entry.setName(file.getName());
				entry.setPath(file.getName());
			} else {
				entry.setName(file.getPath().substring(0,file.getPath().length()-1));
				entry.setPath(entry.getName());
				entry.setModified(0L);
			}
			entry.setSize(file.length());
			entry.setKind(file.getPath());
			entries.add(entry);
		}
		for (int i = 0; i < files.size(); i++) {
			LibraryModel entry = new LibraryModel();
			File file=(File)files.get(i);
			entry.setName(file.getName());
			entry.setPath(file.getName());
			entry.setSize(file.length());
			entry.setKind(file.getPath());
			entry.setModified(file.lastModified());
			entries.add(entry);
		}
		resultView.setEntries(entries);
		resultView.refresh();
	}

	/**
	 * Throws when nothing is selected; the selection listener catches that.
	 */
	public void loadSelectedChildren() throws Exception {
		FileNode node=(FileNode)getLastSelectedPathComponent();
		loadChildren(node);
	}

	public void setTreeCombo(TreeComboBox treeCombo) {
		this.treeCombo = treeCombo;
	}

	/**
	 * Loads a node's children on its first expansion and reports the structural change so that the
	 * tree draws the new rows; later expansions reuse those children because FileNode keeps a
	 * loaded flag. The wait cursor covers the directory read.
	 */
	class ExpansionListener implements TreeExpansionListener {
		public void treeExpanded(TreeExpansionEvent event) {
			final TreePath path = event.getPath();
			if (path == null || path.getLastPathComponent() == null)
				return;
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			final FileNode node = (FileNode) path.getLastPathComponent();
			node.loadChildren();
			((DefaultTreeModel) ((JTree) event.getSource()).getModel())
					.nodeStructureChanged(node);

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		public void treeCollapsed(TreeExpansionEvent event) {
		}
	}

	/**
	 * Draws each node with the icon that the file system view gives its file, using the same icon
	 * whether the node is expanded or not. If the value is not a FileNode or the icon lookup
	 * fails, the label keeps what the default renderer set.
	 */
	class FileTreeCellRenderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded,
					leaf, row, hasFocus);
			try {
				FileNode node = (FileNode) value;
				closedIcon = FileTree.fileSystemView
						.getSystemIcon(node.getFile());
				openIcon = closedIcon;
				setIcon(closedIcon);
			} catch (Exception e) {
			}

			return this;
		}
	}

	/**
	 * Tree node holding a File as its user object; a null filter becomes a DirectoryFilter, and
	 * the filter is passed down to every child that loadChildren creates.
	 */
	public static class FileNode extends DefaultMutableTreeNode {
		private boolean loaded = false;
		private FileFilter filter = null;

		public FileNode(File file, FileFilter filter) {
			if (filter == null)
				this.filter = new DirectoryFilter();
			else
				this.filter = filter;

			this.setUserObject(file);
		}

		@Override
		public boolean getAllowsChildren() {
			return isFolder();
		}

		public boolean isFolder() {
			return !isLeaf();
		}
			
		@Override
		public boolean isLeaf() {
			return getFile().isFile();
		}

		public File getFile() {
			return (File) getUserObject();
		}

		public boolean isLoaded() {
			return loaded;
		}

		public void setLoaded(boolean loaded) {
			this.loaded = loaded;
		}

		@Override
		public String toString() {
			// The tree and the combo both show this system display name.
			if (getFile() instanceof File)
				return fileSystemView.getSystemDisplayName(getFile());
			return getFile().toString();
		}

		public void loadChildren() {
			// The flag is set before the listing, so an empty or unreadable directory, for which
			// listFiles gives an empty array or null, is not listed again on later calls.
			if (!loaded) {
				loaded = true;
				File[] children = getFile().listFiles();
				if (children == null || children.length == 0)
					return;

				ArrayList directories = new ArrayList();
				ArrayList files = new ArrayList();
				for (int i = 0; i < children.length; i++) {
					File file = children[i];
					if(!filter.accept(file))
						continue;
					
					if (file.isDirectory())
						directories.add(file);
					else
						files.add(file);
				}
				Collections.sort(directories);
				Collections.sort(files);
				
				for (int i = 0; i < directories.size(); i++) {
					add(new FileNode((File) directories.get(i), filter));
				}

				for (int i = 0; i < files.size(); i++) {
					add(new FileNode((File) files.get(i), filter));
				}
			}
		}

	}

	/**
	 * Accepts directories only; it is the default filter for both FileTree and FileNode.
	 */
	public static class DirectoryFilter implements FileFilter {
		public boolean accept(File file) {
			return file.isDirectory();
		}
	}

}
