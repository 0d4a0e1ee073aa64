/*
 * Table model that pairs each selected system with its years. Rows follow the order of the
 * selected names. Column 0 holds the SoilChemical found in the available list and column 1 holds
 * the object in that chemical's selectedYearsV field. Both are stored in a fixed array built once
 * in the constructor.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SoilChemicalTableModel extends AbstractTableModel {
  // members
  final String[] columnNames = { "", "" };
  public Object[][] data;
  private Vector availableSystemsV;
  private Vector selectedSystemsV;
  /**
   *  construstor method
   */
  public SoilChemicalTableModel(Vector availableSystemsV, 
  Vector selectedSystemsV) {
    this.availableSystemsV = availableSystemsV;
    this.selectedSystemsV = selectedSystemsV;
    data = new Object[selectedSystemsV.size()][2];
    for (int i = 0; i < this.selectedSystemsV.size(); i++) {
      String systemName = (String)selectedSystemsV.get(i);
      data[i][0] = CMLSutil.searchSystem(availableSystemsV, systemName);
      ((SoilChemical)data[i][0]).setNumOfApplications();
      data[i][1] = ((SoilChemical)data[i][0]).selectedYearsV;
    }
  }
  /**
   *  public int getColumnCount  method
   */
  public int getColumnCount() {
    return columnNames.length;
  }
  public int getRowCount() { return data.length; }
  /**
   *  public String getColumnName  method
   */
  public String getColumnName(int column) {return columnNames[column]; }
  public Object getValueAt(int row, int column) {return data[row][column]; }
  /**
   * Needs at least one row, because the class comes from row 0's value, and JTable uses it to
   * choose how that column is rendered.
   */
  public Class getColumnClass(int column) { return getValueAt(0, column).getClass(); }
  public boolean isCellEditable(int row, int column) {
    if(column == 0) 
      return false;
    return true;
  }
  /**
   * Writes into the array only, so the chemical's own selectedYearsV field is not reassigned.
   */
  public void setValueAt(Object value, int row, int column) {
    data[row][column] = value;
    fireTableCellUpdated(row, column);
  }
}
