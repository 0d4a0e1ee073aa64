/*
 * Backs a Swing table that edits the program's shared chemical list in place: its rows are the
 * Chemical objects of CommonPanel.chemicalV, so accepted edits change that list directly.
 * setValueAt checks a cell, writes it into the Chemical, and when the edited row is the last one
 * and is now complete, removes it, hands it to CMLSIO.addChemical with the list and appends a new
 * Chemical(null) as the next last row. Successful edits raise CommonPanel.chemicalFinalF and
 * chemicalUpdateF, while failed ones reopen the cell editor. setTable must be called before
 * editing, because promotion and re-editing use the stored table and scroll pane.
 */
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

//
// ==============================================================================================
// --------------- Request and edit Chemical information -------------------
// ==============================================================================================
//

public class ChemicalEditTableModel extends AbstractTableModel
{
    /**
     * HTML headers let each title wrap onto two bold, centred lines; the array length fixes the
     * column count at four.
     */
    final String[] columnNames = new String[4];
    private JPanel parentP;
    /**
     * Same Vector object as CommonPanel.chemicalV, not a copy, so rows added or removed here are
     * seen wherever that list is used.
     */
    private Vector chemicalUserEditV;
    private JTable table;
    private JScrollPane scrollPane;


    //
    // -------------------------------------------------------------------
    // Init Chemical table
    // -------------------------------------------------------------------
    //
    public ChemicalEditTableModel(JPanel parentP)
    {
        columnNames[0] = "<html><B><center>Chemical<br></center></B></html>";
        columnNames[1] = "<html><B><center>Koc<br>(ml/g)</center></B></html>";
        columnNames[2] = "<html><B><center>Half Life<br>(days)</center></B></html>";
        columnNames[3] = "<html><B><center>Critical<br>Concentration</center></B></html>";

        this.chemicalUserEditV = CommonPanel.chemicalV;
        this.parentP = parentP;
    }

    /**
     * Must be called before any edit that completes the last row or fails validation, since both
     * paths use table and scrollPane.
     */
    public void setTable(JTable table, JScrollPane scrollPane)
    {
        this.table = table;
        this.scrollPane = scrollPane;
    }

    public void init()
    {
    }

    //
    // ==============================================================================================
    // ---------------- Get methods -------------------
    // ==============================================================================================
    //

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getRowCount()
    {
        return chemicalUserEditV.size();
    }

    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    /**
     * Numeric columns are boxed as Double, while setValueAt expects every incoming value as a
     * String and parses numbers itself.
     */
    public Object getValueAt(int row, int column)
    {
        Chemical chemical = (Chemical)chemicalUserEditV.get(row);

        switch (column)
        {
            case 0:
                return chemical.name;


            case 1:
                return new Double(chemical.koc);


            case 2:
                return new Double(chemical.halfLife);


            case 3:
                return new Double( chemical.HAL);


            default:
                return null;
        }
    }

    /**
     * Column types are read from row 0's values, so this needs at least one row and a non-null
     * name in row 0.
     */
    public Class getColumnClass(int column)
    {
        return getValueAt(0, column).getClass();
    }

    /**
     * Every cell, including the last row, can be edited; all checking happens in setValueAt.
     */
    public boolean isCellEditable(int row, int column)
    {
        return true;
    }

    //
    // ==============================================================================================
    // ------------------------ Set Method --------------------
    // ==============================================================================================
    //

    public void setValueAt(Object value, final int row, final int col)
    {
        // validF decides what happens after the switch: true marks the chemical list as changed,
        // false reopens the editor on the same cell.
        boolean validF = true;
        switch (col)
        {
            case 0: // Chemical name
                // An empty name is rejected before the duplicate scan, and the break skips the
                // duplicate message so only one dialog appears.
                if (CMLSutil.isEmpty((String)value))
                {
                    JOptionPane.showMessageDialog(parentP, "The chemical name can not be empty.", "Error", JOptionPane.ERROR_MESSAGE);
                    validF = false;
                    break;
                }

                // Cannot duplicate a chemical
                for (int j=0; validF && j<chemicalUserEditV.size(); j++)
                {
                    // Names are compared with String.equals, so the check is case-sensitive; j !=
                    // row lets a row keep its own name, and validF in the loop condition stops at
                    // the first clash. For example, renaming row 2 to the name already in row 0
                    // fails at j=0.
                    if (j != row && ((Chemical)chemicalUserEditV.get(j)).name.equals((String)value))
                    {
                        validF = false;
                    }
                }

                if ( !validF )
                {
                    JOptionPane.showMessageDialog(parentP, "This chemical already exists in the table. Please edit the existing one instead of adding it.", "ERROR", JOptionPane.ERROR_MESSAGE);
                    break;
                }

                // The Chemical card selects chemicals by name: a renamed one stays selected.
                if (CommonPanel.chem.getchemicalP() != null)
                    java.util.Collections.replaceAll(CommonPanel.chem.getchemicalP().selectedChemicalsV,
                                                     ( (Chemical) chemicalUserEditV.get(row)).name, value);
                ( (Chemical) chemicalUserEditV.get(row)).name = (String) value;

                // Only the last row is treated as the entry row: once all four fields pass
                // isValidChemical it is removed, passed to CMLSIO.addChemical with the list, and
                // replaced by a new Chemical(null).
                if (row == chemicalUserEditV.size()-1)  // changing the last row
                {
                    if (isValidChemical(row))
                    {
                        Chemical newChemical = (Chemical)chemicalUserEditV.remove(chemicalUserEditV.size()-1);
                        CMLSIO.addChemical(chemicalUserEditV, newChemical);
                        chemicalUserEditV.add(new Chemical(null));
                        fireTableDataChanged();
                        // getRowCount() is one past the last row; scrolling to that rectangle and
                        // then setting the scroll bar to its maximum brings the new entry row into
                        // view.
                        table.scrollRectToVisible(table.getCellRect(table.getRowCount(), 0, true));
                        scrollPane.getVerticalScrollBar().setValue( scrollPane.getVerticalScrollBar().getMaximum() );
                    }
                }

                break;

            case 1: // KOC
                // Koc is checked by CMLSutil.inputVerify against 0 and 1000000; on failure nothing
                // is written and validF false leads to the re-edit branch below.
                validF = CMLSutil.inputVerify((String)value, 0, 1000000, "Koc", parentP, true, null);
                if (validF)
                {
                    ( (Chemical) chemicalUserEditV.get(row)).koc = Double.parseDouble((String) value);

                    // Same promotion as in the name column, because any field typed into the entry
                    // row may be the one that completes it.
                    if (row == chemicalUserEditV.size()-1)
                    {
                        if (isValidChemical(row))
                        {
                            Chemical newChemical = (Chemical)chemicalUserEditV.remove(chemicalUserEditV.size()-1);
                            CMLSIO.addChemical(chemicalUserEditV, newChemical);
                            chemicalUserEditV.add(new Chemical(null));
                            fireTableDataChanged();
                            table.scrollRectToVisible(table.getCellRect(table.getRowCount(), 0, true));
                            scrollPane.getVerticalScrollBar().setValue( scrollPane.getVerticalScrollBar().getMaximum() );
                        }
                    }
                }
                break;

            case 2: // half_life
                // Half life is checked against 0 and 10001.0 before it is parsed and stored.
                validF = CMLSutil.inputVerify((String)value, 0, 10001.0, "Half Life", parentP, false, null);
                if (validF)
                {
                    ( (Chemical) chemicalUserEditV.get(row)).halfLife = Double.parseDouble((String)value);

                    if (row == chemicalUserEditV.size()-1)
                    {
                        if (isValidChemical(row))
                        {
                            Chemical newChemical = (Chemical)chemicalUserEditV.remove(chemicalUserEditV.size()-1);
                            CMLSIO.addChemical(chemicalUserEditV, newChemical);
                            chemicalUserEditV.add(new Chemical(null));
                            fireTableDataChanged();
                            table.scrollRectToVisible(table.getCellRect(table.getRowCount(), 0, true));
                            scrollPane.getVerticalScrollBar().setValue( scrollPane.getVerticalScrollBar().getMaximum() );
                        }
                    }
                }
                break;


            case 3:    // critical concentration
                // Critical concentration is checked against 0 and 10000.0 and stored in the HAL
                // field.
                validF = CMLSutil.inputVerify((String)value, 0, 10000.0, "Critical concentration",
                                               parentP,
                                               true,
                                               null
                                             );
                if (validF)
                {
                    ( (Chemical) chemicalUserEditV.get(row)).HAL = Double.parseDouble((String) value);

                    if (row == chemicalUserEditV.size()-1)
                    {
                        if (isValidChemical(row))
                        {
                            Chemical newChemical = (Chemical)chemicalUserEditV.remove(chemicalUserEditV.size()-1);
                            CMLSIO.addChemical(chemicalUserEditV, newChemical);
                            chemicalUserEditV.add(new Chemical(null));
                            fireTableDataChanged();
                            table.scrollRectToVisible(table.getCellRect(table.getRowCount(), 0, true));
                            scrollPane.getVerticalScrollBar().setValue( scrollPane.getVerticalScrollBar().getMaximum() );
                        }
                    }
                }
                break;

        }  // switch

        // The flags are set even when only the entry row changed and was not yet promoted.
        if (validF)
        {
            CommonPanel.chemicalFinalF = true;  // this panel needs to save the updated chemicals
            CommonPanel.chemicalUpdateF = true;
        }
        else
        {
            // Allow user to reenter the value: put the cell back into editing and focus its editor
            SwingUtilities.invokeLater(new Runnable()
                                      {
                                          public void run()
                                          {
                                              // Deferred with invokeLater because JTable removes
                                              // the editor after setValueAt returns, which would
                                              // undo editing started here; the cast assumes the
                                              // editor component is a JTextField.
                                              table.editCellAt(row, col);
                                              ( (JTextField) table.getEditorComponent()).requestFocus();
                                          }
                                      });
        }
    }



    /**
     * A chemical is complete when its name is non-empty and Koc, half life and critical
     * concentration are all non-zero per Util.doubleEquals; each check runs only while the earlier
     * ones passed. The chemical panel's available chemicals are refreshed whether or not the row
     * is complete.
     */
    public boolean isValidChemical(int selectedRow)
    {
        Chemical chemical = (Chemical)chemicalUserEditV.get(selectedRow);

        boolean validChemicalF = true;

        if (validChemicalF)  // chemical name
        {
            if (CMLSutil.isEmpty(chemical.name))
            {
                validChemicalF = false;
            }
        }

        if (validChemicalF)  // Koc(ml/g)
        {
            if (Util.doubleEquals(chemical.koc, 0))
            {
                validChemicalF = false;
            }
        }

        if (validChemicalF) // half life
        {
            if (Util.doubleEquals(chemical.halfLife, 0))
            {
                validChemicalF = false;
            }
        }

        if (validChemicalF) // critical concentration
        {
            if (Util.doubleEquals(chemical.HAL, 0))
            {
                validChemicalF = false;
            }
        }

        // -----------------------------------------------------
        // Adjust the available chemicals in the chemical panel
        // -----------------------------------------------------

        ChemicalP userChemical = CommonPanel.chem.getchemicalP();
        // The chemical panel may not exist yet, so the refresh is skipped when getchemicalP()
        // returns null.
        if (userChemical != null)
        {
            userChemical.adjustAvailableChemicals();
        }
        return validChemicalF;
    }


    /**
     * Only rows before the last one can be deleted; the last row and out-of-range indexes are
     * ignored. With 5 rows, indexes 0 to 3 are removed and 4 is left. The removed Chemical goes to
     * CommonPanel.deleteChemicalAndSystem.
     */
    public void deleteRow(int row)
    {
        if ( row<0 || row>=chemicalUserEditV.size()-1)  // none existing chemical
        {
            return;
        }

        CommonPanel.deleteChemicalAndSystem((Chemical)chemicalUserEditV.remove(row));
    }
}
