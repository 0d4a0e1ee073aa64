/*
 * Read-only table model over a caller-supplied Vector of row Vectors, keeping that reference so
 * the caller's rows and the table are the same data. Column types come from the first row, and
 * deleteRow removes a row and notifies listeners.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

  public class DatabaseTableModel extends AbstractTableModel{

  private Vector dataV;
  private String[] columnNames;

  public DatabaseTableModel(String[] columnNames, Vector dataV) {
    this.columnNames = columnNames;
    this.dataV = dataV;
  }

  public void adjustColumns(int index, String newString) {
    // Appends rather than replaces, so repeated calls accumulate, e.g. Depth with (cm) becomes
    // Depth(cm); the structure event makes the table rebuild its headers.
    columnNames[index] = columnNames[index] + newString;
    this.fireTableStructureChanged();
  }

  public void init(){

  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return dataV.size();
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  public Object getValueAt(int row, int col){
    return ((Vector) dataV.get(row)).get(col);
  }
  /**
   * Uses row 0 to find the column type; an empty table or a null first cell gives Object.
   */
  public Class getColumnClass(int c){
    if (dataV.size() == 0 || getValueAt(0,c) == null)
      return Object.class;
    return getValueAt(0,c).getClass();
  }

  public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  public void setValueAt(Object value, int row, int col) {
    ((Vector) dataV.get(row)).setElementAt(value, col);
    fireTableCellUpdated(row, col);
  }

  //Return the deleted row data
  public Object deleteRow(int row) {
    Object obj = null;
    // Out-of-range rows are ignored and return null.
    if (row >= 0 && row < dataV.size()) {
      obj = dataV.remove(row);
      fireTableRowsDeleted(row, row);
    }
    return obj;
  }

}
