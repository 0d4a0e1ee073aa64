/*
 * Shows one row per chemical application and lets the user edit its date, depth and amount. The
 * constructor copies each application into a Vector of display Strings, converting depth into the
 * current unit, and all later reads come from that snapshot. setValueAt checks the typed value
 * through CMLSutil, writes the accepted value into the ChemicalApplication at the same index of
 * CommonPanel.selectedChemicalApplicationsV, and stores the accepted string in the snapshot so the
 * display matches.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//
//==============================================================================================
//--------------- Table for choosing chemicals to use in the work -----------------
//==============================================================================================
//

 public class ChemicalInputTableModel
     extends AbstractTableModel
{

   /**
    * Column 2 embeds CommonPanel.depthUnit and can be replaced through adjustColumns.
    */
   final String[] columnNames = new String[7];
   private Vector chemicalUserInputV;
   private JTableWithPrint table;


   //
   // -------------------------------------------------------------------
   // Chemical TABLE for input
   // Retrieve the information from the given chemical applications.
   // -------------------------------------------------------------------
   //
   public ChemicalInputTableModel(Vector chemicalApplicationV)     {
     columnNames[0] = "<html><B>Chemical<br></B></html>";
     columnNames[1] = "<html><B><center>Appl. Date<br>(mm/dd//yyyy)</center></B></html>";
     columnNames[2] = "<html><B><center>Appl. Depth<br>" + CommonPanel.depthUnit + "</center></B></html>";
     columnNames[3] = "<html><B><center>Appl. Amount<br>" + CommonPanel.amountUnit + "</center></B></html>";
     columnNames[4] = "<html><B><center>koc<br>(ml/g)</center></B></html>";
     columnNames[5] = "<html><B><center>Half Life<br>(days)</center></B></html>";
     columnNames[6] = "<html><B><center>Critical<br>Concentration (mg/V)</center></B></html>";

     // Every cell holds a String, so getColumnClass reports String for each column once a row
     // exists.
     chemicalUserInputV = new Vector();
     String info;

     for (int i = 0; i < chemicalApplicationV.size(); i++) {
       Vector aVector = new Vector();

       ChemicalApplication aChemicalApplication = (ChemicalApplication)chemicalApplicationV.get(i);

       aVector.add(aChemicalApplication.chemical.name);

       aVector.add(aChemicalApplication.applDay);

       // Stored depth is divided by 1000 in metric mode, or by 25.4 otherwise, and setValueAt
       // multiplies it back; for example, a stored 500 shows as 0.5 in metric mode.
       info = Double.toString(CommonPanel.isMeter() ? aChemicalApplication.applDepth / 1000 : aChemicalApplication.applDepth / (float)25.4);
       aVector.add(info);

       aVector.add(Double.toString(aChemicalApplication.applAmount));

       aVector.add(Double.toString(aChemicalApplication.chemical.koc));

       aVector.add(Double.toString(aChemicalApplication.chemical.halfLife));

       aVector.add(CMLSutil.round(aChemicalApplication.chemical.HAL, 1) + "");

       chemicalUserInputV.add(aVector);
     }
   }

   public void setTable(JTableWithPrint table)
   {
       this.table = table;
   }

   /**
    * fireTableStructureChanged makes the JTable rebuild its columns so that the new header text
    * appears.
    */
   public void adjustColumns(String msg)
   {
       columnNames[2] = msg;
       fireTableStructureChanged();
   }

   public void init() {
   }

   public int getColumnCount() {
     return columnNames.length;
   }

   public int getRowCount() {
     return chemicalUserInputV.size();
   }

   public String getColumnName(int column) {
     return columnNames[column];
   }

   public Object getValueAt(int row, int column) {
     return ( (Vector) chemicalUserInputV.get(row)).get(column);
   }

   public Class getColumnClass(int column) {
     return getValueAt(0, column).getClass();
   }


   /**
    * Only columns 1 to 3, which hold date, depth and amount, are editable.
    */
   public boolean isCellEditable(int row, int column) {
     return (column == 0 || column > 3) ? false : true;
   }

   public void setValueAt(Object value, int row, int column) {
       if (column >= 0 && row >= 0) {
       String value2 = (String) value;
       Object rtnValue = null;

       if (column == 1) // Application date
       {
           CMLSdate from = CommonPanel.chem.getweatherP().getAvailableYear().start;
           CMLSdate to = CommonPanel.chem.getweatherP().getAvailableYear().end;

           rtnValue = CMLSutil.dateVerifierWithInput(value2, from, to,
                                         "application date", CommonPanel.chem.getRootP(),
                                         true,
                                         null);

           // Keep asking while the verifier returns a corrected input
           while (rtnValue instanceof String)
           {
               // A String result is a newly entered value to check again; once the result is not a
               // String, a non-null value means it was accepted.
               value2 = (String)rtnValue;
               rtnValue = CMLSutil.dateVerifierWithInput(value2, from, to,
                                                "application date", CommonPanel.chem.getRootP(),
                                                true,
                                                null);
           }

           // The row index is applied to CommonPanel.selectedChemicalApplicationsV, so that list
           // must line up position by position with the rows built in the constructor.
           if (rtnValue != null)
           {
               ( (ChemicalApplication) CommonPanel.selectedChemicalApplicationsV.get(row)).applDay = value2;
           }
       }

       else if (column == 2) {
         // Same re-ask loop as for the date, written as a for loop; depth is checked against 0 and
         // 1000 in the displayed unit.
         for (rtnValue = CMLSutil.inputVerifyWithInput(value2, 0, 1000, "Appl. Depth",
            CommonPanel.chem.getRootP(), true, null); rtnValue instanceof String;
             value2 = (String) rtnValue, rtnValue = CMLSutil.inputVerifyWithInput(value2,
                 0, 1000, "Appl. Depth", CommonPanel.chem.getRootP(), true,
                 null) ) {
         }

       if (rtnValue != null) {
         // Converts back to the stored unit, the inverse of the constructor: 0.5 in metric mode is
         // stored as 500.
         double aDouble = Double.parseDouble(value2);
         ( (ChemicalApplication) CommonPanel.selectedChemicalApplicationsV.get(row)).applDepth = CommonPanel.isMeter() ? aDouble * 1000 : aDouble * (float)25.4;
       }

     }
     else if (column == 3) {
       for (rtnValue = CMLSutil.inputVerifyWithInput(value2, 0, 10E9,
           "Appl. Amount", CommonPanel.chem.getRootP(), true, null);
            rtnValue instanceof String;
            value2 = (String) rtnValue,
            rtnValue = CMLSutil.inputVerifyWithInput(value2, 0, 10E9,
           "Appl. Amount", CommonPanel.chem.getRootP(), true, null)) {
       }

       if (rtnValue != null) {
         ( (ChemicalApplication) CommonPanel.selectedChemicalApplicationsV.get(row)).applAmount = Double.parseDouble(value2);
       }
     }
     // The snapshot gets the final accepted string, which after a re-ask may differ from the first
     // value typed. For columns 0 and above 3, rtnValue stays null and nothing is stored, but the
     // cell update is still fired.
     if (rtnValue != null) {
       ( (Vector) chemicalUserInputV.get(row)).setElementAt(value2, column);
     }
     this.fireTableCellUpdated(row, column);
   }
 }

}
