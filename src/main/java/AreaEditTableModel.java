import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Table model listing one row per (region, area) pair; rows below editIndex are read-only, and the
 * row that Add puts last is the one a user fills in to add a new pair.
 */
public class AreaEditTableModel extends AbstractTableModel {
  private Vector regionV;
  private Vector rowV;
  private JPanel parentP;
  final String[] columnNames = { "Region Name", "Area Name" };
  private JTable table;  
  private JScrollPane scrollPane;
  private int editIndex = -1;
  // True once addInputRow has added the entry row; only then is the last row an entry row.
  private boolean inputRowF = false;
  
  /**
   * Rows are built from CommonPanel.regionV, so a region with no areas contributes no row.
   */
  public AreaEditTableModel(JPanel parentP) {
    regionV = CommonPanel.regionV;
    this.parentP = parentP;
    rowV = new Vector();
    for (int j=0; j<regionV.size(); j++) {
      Region region = (Region)regionV.get(j);
      String regionS = region.regionS;
      for (int i=0; i<region.areaV.size(); i++) {
        String areaS = ((AreaSoil)region.areaV.get(i)).areaS;
        Vector vector = new Vector();
        vector.add(regionS);
        vector.add(areaS);
        rowV.add(vector);   
      }      
    }
  }
  
  public void addInputRow() {
    // With no row at all there is no entry row left to complete.
    if (rowV.size() == 0 || checkRegionArea()) {
      Vector vector = new Vector();
      vector.add("New region name");
      vector.add("New area name");
      rowV.add(vector);
      inputRowF = true;
      fireTableDataChanged();
    }    
  }
  
  public void setTable(JTable table, JScrollPane scrollPane) {
    this.table = table;
    this.scrollPane = scrollPane;
  }
  
  public void init() {
  }
  
  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return rowV.size();
  }
  
  public String getColumnName(int col) {
    return columnNames[col];
  } 

  public Object getValueAt(int row, int col) {
    Vector vector = (Vector)rowV.get(row);
    return vector.get(col);
  }
  
  /**
   * Reads row 0, so this needs at least one row to exist.
   */
  public Class getColumnClass(int col) {
    return getValueAt(0, col).getClass();
  }
    
  public boolean isCellEditable(int row, int col) {
    if (row >= editIndex) {
      return true;
    } else {
      return false;
    }
  }

  public void setValueAt(Object value, int row, int col) {
    int passF = 1;    
    switch (col) {
    case 0:      
      if (CMLSutil.isEmpty((String)value)) {
        JOptionPane.showMessageDialog(parentP, "The region name can not be empty.", 
                                      "Error", JOptionPane.ERROR_MESSAGE);
        passF = 0;
        break;
      }
      String newRegion = (String)value;
      String areaS = (String)getValueAt(row, 1);
      // Duplicate check skips the edited row and the entry row.
      if (isRegionAreaExisted(newRegion, areaS, row)) {
        JOptionPane.showMessageDialog(parentP, "This pair of region and area alreday exists.\n" +
                                      "Please input a different pair.", "Error", JOptionPane.ERROR_MESSAGE);
        passF = 0;
        break;
      }

      // The new value is stored before the checks below, so oldRegion is what the cell held and
      // comparing it tells whether anything changed.
      String oldRegion = (String)((Vector)rowV.get(row)).set(0, (String)value);      
      if (oldRegion.equals(newRegion)) { 
        // they are the same, no need to do anything
        break;  
      } else if (row==rowV.size()-1 && inputRowF && checkRegionArea()) {
        addRegionArea(newRegion, areaS);
        break;
      } else if (row<rowV.size()-1 || !inputRowF) {
        // warn the user that the region is renamed everywhere
        JOptionPane.showMessageDialog(parentP, "The region \"" + oldRegion + "\" is going to be renamed to \"" +
                                      newRegion + "\".\n in every place where it appears.", "Warning",
                                      JOptionPane.WARNING_MESSAGE);        
        CommonPanel.renameRegion(regionV, oldRegion, newRegion);
        DatabaseP databaseP = CommonPanel.chem.getDatabaseP();
        databaseP.adjustTabForRegionChange();
      }
      
      break;
      
    case 1:
      if (CMLSutil.isEmpty((String)value)) {
        JOptionPane.showMessageDialog(parentP, "The area name can not be empty.", 
                                      "Error", JOptionPane.ERROR_MESSAGE);
        passF = 0;
        break;
      }
      String newArea = (String)value;
      String regionS = (String)getValueAt(row, 0);
      // Here the pair is the region from column 0 with the new area name.
      if (isRegionAreaExisted(regionS, newArea, row)) {
        JOptionPane.showMessageDialog(parentP, "This pair of region and area alreday exists.\n" +
                                      "Please input a different pair.", "Error", JOptionPane.ERROR_MESSAGE);
        passF = 0;
        break;
      }
      
      String oldArea = (String)((Vector)rowV.get(row)).set(1, (String)value);
      if (oldArea.equals(newArea)) { 
        // no need to do anything, they are the same
        break;
      } else if (row==rowV.size()-1 && inputRowF && checkRegionArea()) {
        addRegionArea(regionS, newArea);
        break;
      } else if (row<rowV.size()-1 || !inputRowF) {
        // warn the user that the area is renamed everywhere
        JOptionPane.showMessageDialog(parentP, "The area \"" + oldArea + "\" is going to be renamed to \"" +
                                      newArea + "\".\n in every place where it appears.", "Warning",
                                      JOptionPane.WARNING_MESSAGE);
        Region region = CommonPanel.queryRegion(regionS);                            
        // If the region is not found the area is not renamed, but the database tab is still
        // adjusted.
        if (region != null) {
          AreaSoil areaSoil = CommonPanel.queryArea(region.areaV, oldArea); 
          areaSoil.areaS = newArea;
          for (int i = 0; i < areaSoil.selectedSoilV.size(); i++)
            areaSoil.selectedSoilV.set(i, newArea + ((String)areaSoil.selectedSoilV.get(i)).substring(oldArea.length()));
        }
        DatabaseP databaseP = CommonPanel.chem.getDatabaseP();
        databaseP.adjustTabForAreaChange();
        CommonPanel.chem.resetSoil();
      }      
      break;
      
    default:
    }
    
    // Rejected edits leave the cell unchanged and reopen its editor later on the event thread,
    // after the current edit has finished, so the user can correct the value.
    if (passF == 0) {
      final int row1 = row;
      final int col1 = col;
      
      // put the invalid cell back into editing
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          table.editCellAt(row1, col1);
          JTextField jtf = (JTextField)table.getEditorComponent();
          jtf.requestFocus();
        }
      });
    }     
  }
  
  /**
   * Adds the area to an existing region, or creates the region with this area and refreshes the
   * region combo box, keeping its previous selection.
   */
  public void addRegionArea(String regionS, String areaS) {
    Region region = CommonPanel.queryRegion(regionV, regionS);
    AreaSoil area = new AreaSoil(areaS);
    if (region == null) {
      region = new Region(regionS);
      region.areaV.add(area);
      CommonPanel.insertRegion(regionV, region);
      CommonPanel.chem.getDatabaseP().adjustTab("area");
      CommonPanel.regionUpdateF = true;
      
      // update the IntroductionP regionCB
      IntroductionP introductionP = CommonPanel.chem.getintroductionP();
      Object select = introductionP.regionCB.getSelectedItem();
      CommonPanel.updateRegionNameV();
      introductionP.setModel();
      introductionP.regionCB.setSelectedItem(select);
    } else {
      CommonPanel.addArea(region.areaV, area);
    }
    CommonPanel.chem.getDatabaseP().adjustTab("area");
  }
  
  public boolean isRegionExisted(String region) {
    boolean containF = false;
    for (int i=0; i<regionV.size(); i++) {
      if (((Region)regionV.get(i)).regionS.equals(region)) {
        containF =true;
        break;
      }
    }    
    return containF;
  }
  
  /**
   * If both region and area are the same, we take that as existed, == true
   * @param region a region string input
   * @param area an area string input
   * @param skipRow the row that is not compared
   * @return return true if region and area are already exist in rowV
   */
  public boolean isRegionAreaExisted(String region, String area, int skipRow) {
    boolean containF = false;
    // The entry row is left out, so a pair only counts as existing if it is already in a committed
    // row.
    for (int i=0; i<rowV.size()-(inputRowF ? 1 : 0); i++) {
      if (i == skipRow) continue;
      Vector vector = (Vector)rowV.get(i);
      String temp1 = (String)vector.get(0);
      String temp2 = (String)vector.get(1);
      if (region.equals(temp1) && area.equals(temp2)) {
        containF = true;
        break;
      }
    }    
    return containF;  
  }
  
  /**
   * The input row counts as complete only when both cells are non-empty and differ from the
   * placeholder text added by addInputRow; callers use this before adding another input row.
   */
  public boolean checkRegionArea() {
    boolean allComplete = true;
    Vector vector = (Vector)rowV.get(rowV.size()-1);
    String temp1 = (String)vector.get(0);
    String temp2 = (String)vector.get(1);
    if (CMLSutil.isEmpty(temp1) || CMLSutil.isEmpty(temp2) ||
        temp1.equals("New region name") || temp2.equals("New area name")) {
      allComplete = false;
    }
    return allComplete;
  }

  public void deleteRow(int row) {
    if (row < 0 || row > rowV.size()-1) {
      return;
    }
    // The row leaves the table only once the user confirms.
    Vector vector = (Vector)rowV.get(row);
    String regionS = (String)vector.get(0);
    String areaS = (String)vector.get(1);
    String message = "Are you sure that you want to delete the area \"" + areaS + "\"" +
                     " in region \"" + regionS + "\" \n" +
                     "and all of the data associated with that area?";
    int okCancelF = JOptionPane.showConfirmDialog(parentP, message , "Warning",
                                                  JOptionPane.YES_NO_OPTION);
    if (okCancelF == JOptionPane.YES_OPTION) {
      rowV.remove(row);
      fireTableRowsDeleted(row, row);
      removeRegionArea(regionS, areaS);
    }
  }
  
  /**
   * Removes only the first area with this name; nothing happens if none matches.
   */
  public static void removeRegionArea(String region, String area) {
    Vector vector = CommonPanel.queryRegion(region).areaV;
    int i=0;
    for (i=0; i<vector.size(); i++) {
      if (((AreaSoil)vector.get(i)).areaS.equals(area)) {
        break;
      }
    }
    if (i<vector.size()) {
      vector.remove(i);
      CommonPanel.regionUpdateF = true;
      CommonPanel.updateRegionNameV();
    }    
  }  
}
