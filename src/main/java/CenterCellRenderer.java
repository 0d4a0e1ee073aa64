/*
 * Renders table cells as one shared, centered, opaque JLabel. Each call sets the text from
 * value.toString(), or empty for null, and copies the table's font and its selection or normal
 * colors.
 */
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CenterCellRenderer extends JLabel implements TableCellRenderer {

    public CenterCellRenderer() {
        setHorizontalAlignment(CENTER);
        // JLabel does not paint its background by default, so without this the colors set for each
        // cell would not show.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
        if (value != null) {
            setText(value.toString());
        }
        else {
            setText("");
        }

        setFont(table.getFont());

        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        else {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        // The same label serves every cell, which is why each call resets the text, font and both
        // colors.
        return this;
    }
}
