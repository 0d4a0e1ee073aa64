/*
 * Table cell renderer that shows a value's text right-aligned in one opaque label reused for every
 * cell. A null value shows as blank, and the font and colours come from the table.
 */
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class RightCellRenderer extends JLabel implements TableCellRenderer {
  public RightCellRenderer() {
    setHorizontalAlignment(SwingConstants.RIGHT);
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table,
  Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    if(value != null) setText(value.toString());
                 else setText("");
    setFont(table.getFont());
    // Colours are set on every call because the label is shared, so a selected cell's colours
    // cannot carry over to the next cell.
    if(isSelected) {
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    } else {
      setBackground(table.getBackground());
      setForeground(table.getForeground());
    }
    return this;
  }
}
