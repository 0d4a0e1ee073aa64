/*
 * Read-only table model over a Vector of row Vectors, with column names taken from a second
 * Vector. Cell (r, c) is element c of row r.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SoilDetailsTableModel extends AbstractTableModel {
  private Vector soilDetailsV;
  private Vector columnsV;

  public SoilDetailsTableModel(Vector soilDetailsV, Vector columnsV) {
    this.soilDetailsV = soilDetailsV;
    this.columnsV = columnsV;
  }
  public int getColumnCount() { 
    return columnsV.size();
  }
  public int getRowCount() { return soilDetailsV.size(); }
  public String getColumnName(int column) {return (String)columnsV.get(column); }
  public Object getValueAt(int row, int column) {
    return ((Vector)(soilDetailsV.get(row))).get(column); 
  }
  /**
   * Needs at least one row, because the class of row 0's value sets the column type.
   */
  public Class getColumnClass(int column) { 
    return getValueAt(0, column).getClass(); 
  }
  public boolean isCellEditable(int row, int column) {
    return false;
  }
  public void setValueAt(Object value, int row, int column) {
    ((Vector)(soilDetailsV.get(row))).set(column, value);
  }
  /**
   * Renames the second column, so columnsV needs at least two entries. It then fires a structure
   * change so a JTable rebuilds its columns.
   */
  public void adjustColumns(String columnName) {
    columnsV.set(1, columnName);
    fireTableStructureChanged();
  }
}
