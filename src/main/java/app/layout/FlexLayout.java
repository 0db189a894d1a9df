package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

/**
 * Grid layout: components fill the cells in add order, left to right, then the next row. A column
 * or row with a fixed size keeps it; the others get their preferred size and share what is left
 * by weight.
 */
public class FlexLayout implements LayoutManager2 {

    /** One cell of the grid. */
    public static class Cell {

        int col, row, toCol, toRow, hAlign, vAlign, weight;

        Cell(int col, int row) {
            this.col = toCol = col;
            this.row = toRow = row;
        }

        /** 0 fill, 1 start, 2 centre, 3 end. */
        public void setHorizontalAlign(int align) {
            hAlign = align;
        }

        public void setVerticalAlign(int align) {
            vAlign = align;
        }

        public void setAnchor(int align) {
            hAlign = vAlign = align;
        }

        /** The share of its column and row in the space left over. */
        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    int cols, rows, hgap, vgap;

    double[] colSizes, rowSizes;

    double defaultRowSize = -1;

    HashMap<Integer, Cell> cells = new HashMap<Integer, Cell>();

    public FlexLayout(int cols, int rows, int hgap, int vgap) {
        this.cols = cols;
        this.rows = rows;
        this.hgap = hgap;
        this.vgap = vgap;
        colSizes = new double[cols];
        rowSizes = new double[rows];
        java.util.Arrays.fill(colSizes, -1);
        java.util.Arrays.fill(rowSizes, -1);
    }

    public void setColumnSize(int col, double size) {
        colSizes[col] = size;
    }

    public void setRowSize(int row, double size) {
        rowSizes[row] = size;
    }

    public void setDefaultRowSize(double size) {
        defaultRowSize = size;
    }

    public Cell cellAt(int col, int row) {
        Cell cell = cells.get(row * cols + col);
        if (cell == null) {
            cell = new Cell(col, row);
            cells.put(row * cols + col, cell);
        }
        return cell;
    }

    /** Merges the cells from (col, row) to (toCol, toRow) into one. */
    public void setCell(int col, int row, int toCol, int toRow) {
        Cell cell = cellAt(col, row);
        cell.toCol = toCol;
        cell.toRow = toRow;
    }

    /** The cells that hold a component, in add order; merged cells count once. */
    Cell[] place(Container parent) {
        boolean[] covered = new boolean[cols * rows];
        Cell[] placed = new Cell[parent.getComponentCount()];
        int n = 0;
        for (int i = 0; i < cols * rows && n < placed.length; i++) {
            if (covered[i])
                continue;
            Cell cell = cellAt(i % cols, i / cols);
            for (int r = cell.row; r <= cell.toRow; r++)
                for (int c = cell.col; c <= cell.toCol; c++)
                    covered[r * cols + c] = true;
            placed[n++] = cell;
        }
        return placed;
    }

    /** The sizes of the columns (or rows), with the space left over shared out. */
    double[] sizes(Container parent, boolean columns, double space) {
        int count = columns ? cols : rows;
        double[] sizes = new double[count];
        boolean[] fixed = new boolean[count];
        int[] weights = new int[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = columns ? colSizes[i] : (rowSizes[i] >= 0 ? rowSizes[i] : defaultRowSize);
            fixed[i] = sizes[i] >= 0;
            if (!fixed[i])
                sizes[i] = 0;
        }
        Cell[] placed = place(parent);
        for (int i = 0; i < placed.length && placed[i] != null; i++) {
            Cell cell = placed[i];
            int at = columns ? cell.col : cell.row;
            weights[at] = Math.max(weights[at], cell.weight);
            if (fixed[at] || at != (columns ? cell.toCol : cell.toRow))
                continue;
            Dimension d = parent.getComponent(i).getPreferredSize();
            sizes[at] = Math.max(sizes[at], columns ? d.width : d.height);
        }
        if (space < 0)
            return sizes;
        int totalWeight = 0, free = 0;
        for (int i = 0; i < count; i++) {
            space -= sizes[i];
            if (!fixed[i]) {
                totalWeight += weights[i];
                free++;
            }
        }
        for (int i = 0; i < count; i++) {
            if (!fixed[i]) {
                double share = totalWeight > 0 ? space * weights[i] / totalWeight : space / free;
                sizes[i] = Math.max(0, sizes[i] + share);
            }
        }
        return sizes;
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        double[] w = sizes(parent, true, parent.getWidth() - in.left - in.right - hgap * (cols - 1));
        double[] h = sizes(parent, false, parent.getHeight() - in.top - in.bottom - vgap * (rows - 1));
        Cell[] placed = place(parent);
        for (int i = 0; i < placed.length && placed[i] != null; i++) {
            Cell cell = placed[i];
            double x = in.left, y = in.top, cw = hgap * (cell.toCol - cell.col), ch = vgap * (cell.toRow - cell.row);
            for (int c = 0; c < cell.col; c++)
                x += w[c] + hgap;
            for (int r = 0; r < cell.row; r++)
                y += h[r] + vgap;
            for (int c = cell.col; c <= cell.toCol; c++)
                cw += w[c];
            for (int r = cell.row; r <= cell.toRow; r++)
                ch += h[r];
            Component comp = parent.getComponent(i);
            Dimension d = comp.getPreferredSize();
            int width = cell.hAlign == 0 ? (int) cw : Math.min(d.width, (int) cw);
            int height = cell.vAlign == 0 ? (int) ch : Math.min(d.height, (int) ch);
            comp.setBounds((int) x + offset(cell.hAlign, (int) cw - width),
                    (int) y + offset(cell.vAlign, (int) ch - height), width, height);
        }
    }

    static int offset(int align, int rest) {
        return align == 2 ? rest / 2 : align == 3 ? rest : 0;
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        double width = in.left + in.right + hgap * (cols - 1), height = in.top + in.bottom + vgap * (rows - 1);
        for (double d : sizes(parent, true, -1))
            width += d;
        for (double d : sizes(parent, false, -1))
            height += d;
        return new Dimension((int) width, (int) height);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
