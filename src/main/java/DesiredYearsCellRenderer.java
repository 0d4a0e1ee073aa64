import java.awt.Component;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a row's selected application years as a multi-select list. yearsV is the very Vector the
 * cell holds, so changes made to it in place show on the next render.
 */
class DesiredYearsCellRenderer implements TableCellRenderer {
    Vector yearsV;
    JList yearsL;
    private JScrollPane pane;

    public DesiredYearsCellRenderer(boolean isBordered) {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        yearsV = (Vector) value;
        // One list and one scroll pane are made on the first render and then reused, so every cell
        // paints with the same pane.
        if (yearsL == null) {
            yearsL = new JList();
            yearsL.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            pane = new JScrollPane(yearsL);
        }
        // A null cell shows an empty list. Any other Vector becomes the list's data as it is.
        yearsL.setListData(yearsV == null ? new Vector() : yearsV);
        return pane;
    }
}
