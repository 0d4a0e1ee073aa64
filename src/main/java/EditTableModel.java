/*
 * Exposes each soil layer as a table row for editing its chemical parameters: layer number and
 * depth are read-only, while Kd, reference half-life and, when temperature-dependent degradation
 * is on, reference temperature are editable. Reads and writes go straight to the shared soil.h
 * entries, so accepted edits change the Soil object itself. Input is checked by
 * CMLSutil.inputVerify; a rejected value is discarded and the cell is reopened, which needs the
 * JTable passed to setTable beforehand.
 */
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * EditLayerP Table Model.
 */
public class EditTableModel extends AbstractTableModel{
  
  final String[] columnNames = {"Layer", "Depth", "Kd (ml/g)", 
				"Ref. half-life (days)"};
  /**
   * Used instead of columnNames when temperature-dependent degradation is on, adding the fifth
   * column.
   */
  final String[] columnNamesTemperature = {"Layer", "Depth", "Kd (ml/g)", 
					   "Ref. half-life (days)", 
					   "Ref. temperature (K)"};
  private Soil           soil;           // soil data
  private Chemical       chemical;       // chemical data
  private boolean        temperatureDegradationF; // flag for temperature dependent
                                         // degradation
  private JPanel parentP;                          // parent panel
  private JTable table;                            // editor table
  /**
   * Constructor.
   * @param soil soil data.
   * @param chemical chemical data.
   * @param temperatureDegradationF flag for temperature dependent 
   * degradation.
   * @param parentP the parent panel.
   */
  public EditTableModel(Soil soil, Chemical chemical, 
			boolean temperatureDegradationF, JPanel parentP) {
    this.soil = soil;
    this.chemical = chemical;
    this.temperatureDegradationF = temperatureDegradationF;
    this.parentP = parentP;
  }

  public void setTable(JTable table) {
    this.table = table;
  }

  public void init() {
  }

  public int getColumnCount() {
    if (temperatureDegradationF) {
      return columnNamesTemperature.length;
    } else {
      return columnNames.length;
    }
  }

  public int getRowCount() {
    return soil.nLayers;
  }

  public String getColumnName(int col) {
    if (col == 1) {
      // Column 1 has the same name in both arrays, so columnNames is safe here; the unit suffix
      // follows the current meter setting on each call.
      return columnNames[col] + (CommonPanel.isMeter() ? " (m)" : " (in)");
    } else {
      if (temperatureDegradationF) {
	return columnNamesTemperature[col];
      } else {
	return columnNames[col];
      }
    }
  }
    
  public Object getValueAt(int row, int col) {
    Object tmpO = null;
    switch (col) {
    case 0:
      tmpO = new Integer(row + 1);
      break;
    case 1:
      boolean meterF = CommonPanel.isMeter();
      tmpO = Tools.formatDouble(meterF?soil.h[row].bottom/1000.0:soil.h[row].bottom/Util.MMPERINCH,meterF?2:1, 0);
      break;
    case 2:
      // Kd is computed from koc and organic carbon, matching how setValueAt stores it.
      tmpO = Tools.formatDouble(chemical.koc*soil.h[row].oc, 3, 2);
      break;
    case 3:
      tmpO = Double.toString(soil.h[row].referenceHalfLife);
      break;
    case 4:
      // A positive layer temperature wins; zero or below falls back to the chemical-wide reference
      // temperature from the customize panel.
      if (soil.h[row].referenceTemperature > 0.0) {
	tmpO = Double.toString(soil.h[row].referenceTemperature);
      } else {
	tmpO = Double.toString(CommonPanel.chem.getCustomizeP().getChemicalReferenceTemperature());
      }
      break;
    }
    return tmpO;
  }

  /**
   * JTable uses this method to determine the default renderer/
   * editor for this column.
   */
  public Class getColumnClass(int c) {
    // Takes the class from row 0, so column 0 reports Integer and the others String.
    return getValueAt(0, c).getClass();
  }

  /**
   * Layer and depth columns are read-only.
   */
  public boolean isCellEditable(int row, int col) {
    if (col == 0 || col == 1) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Stores a verified value; on invalid input the cell is reopened for editing.
   */
  public void setValueAt(Object value, final int row, final int col) {
    boolean verifiedF = true;
    switch (col) {
    case 2:
      // Kd is accepted from 0 to 10000 ml/g and stored by dividing by koc into organic carbon, so
      // getValueAt's koc times oc shows the entered value again.
      verifiedF = CMLSutil.inputVerify((String)value, 0.0, 10000.0, "Kd", parentP, true, null);
     if (verifiedF) {
	soil.h[row].oc = Double.parseDouble((String)value)/chemical.koc;
     }
      break;
    case 3:
	verifiedF = CMLSutil.inputVerify((String)value, 0.0, 10001.0, "half life", 
					 parentP, false, null);
	if (verifiedF) {
	  soil.h[row].referenceHalfLife = Double.parseDouble((String)value);
	}
      break;
    case 4:
	verifiedF = CMLSutil.inputVerify((String)value, 0.0, 350.0, 
					 "reference temperature", parentP,
					 true, null);
	if (verifiedF) {
	  soil.h[row].referenceTemperature = Double.parseDouble((String)value);
	} 
	break;
    }

    if (!verifiedF) {
      // Deferred with invokeLater so the reopen runs after JTable finishes the current edit; the
      // rejected value is never stored.
      SwingUtilities.invokeLater(new Runnable()  {
	  public void run() {
	    table.editCellAt(row, col);
	    ((JTextField)table.getEditorComponent()).requestFocus();
	  }
      });
    }
  }
}
