/*
 * Renders a table header cell as a list that has one centred row for each line of the cell's text,
 * so header text with line breaks shows on several lines. The constructor styles the list once
 * from the look-and-feel header colours and border. Each render call reloads the list data and
 * returns the same component.
 */
import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class MultiLineHeaderRenderer extends JList implements TableCellRenderer {
  public MultiLineHeaderRenderer() {
    setOpaque(true);
    setForeground(UIManager.getColor("TableHeader.foreground"));
    setBackground(UIManager.getColor("TableHeader.background"));
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    ListCellRenderer renderer = getCellRenderer();
    ((JLabel)renderer).setHorizontalAlignment(JLabel.CENTER);
    setCellRenderer(renderer);
  }

  public Component getTableCellRendererComponent(JTable table,
  Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    setFont(table.getFont());
    // A null value becomes an empty list, because readLine on "" returns null at once;
    // "Depth\n(mm)" gives two rows, and readLine splits on \n, \r or \r\n.
    String str = (value == null) ? "" : value.toString();
    BufferedReader br = new BufferedReader(new StringReader(str));
    String line;
    Vector v = new Vector();
    try {
      while ((line = br.readLine()) != null) {
        v.addElement(line);
      }
    }
    catch(IOException ex) {
      ex.printStackTrace();
    }
    setListData(v);
    return this;
  }
}
