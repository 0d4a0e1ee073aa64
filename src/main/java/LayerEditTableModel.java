/*
 * Provides the editable soil-layer grid: each row is a vector of seven strings, a read-only row
 * number followed by bottom depth, organic carbon, bulk density, field capacity, wilting point and
 * porosity. setLayer rebuilds the rows from Layer objects, and the constructor, setLayer and reset
 * each end the data with one blank row for new entry. setValueAt range-checks each edit through
 * CMLSutil.inputVerify and, once every value cell of the last row is filled, appends another blank
 * row and scrolls to it. setTable must be called before any edit or isNeeded call, since both use
 * the table, and setValueAt also uses the scroll pane.
 */
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class LayerEditTableModel extends AbstractTableModel{

     /**
      * Row storage read by every model method; each element is a Vector whose column 0 holds the
      * 1-based row number as a string.
      */
     public Vector dataV;
     private JPanel parentP;
     /**
      * The depth header is deliberately left open here; the constructor appends the unit and
      * closing tags, so it is fixed by the unit mode at construction.
      */
     private String[] columnNames = {"<html><B><center>Layer<br>Number</center></B></html>",
             "<html><B><center>Depth Bottom<br>",
                 "<html><B><center>Organic Carbon<br>(g OC / g soil)</center></B></html>",
                 "<html><B><center>Bulk Density<br>Mg/m\u00b3</center></B></html>",
                 "<html><B><center>Field Capacity<br>(V/V)</center></B></html>",
                 "<html><B><center>Wilting Point<br>(V/V)</center></B></html>",
                 "<html><B><center>Porosity<br></center></B></html>"
     };
    
     private JTable table;
     private JScrollPane scrollPane;
     /**
      * Cell that isNeeded pins the selection to; -1/-1 means no cell is pinned, and a successful
      * setValueAt returns both to -1.
      */
     private int oldRow = -1;
     private int oldCol = -1;
    
     public void setLayer(Layer[] L){
               dataV.removeAllElements();
               for (int i=0;i<L.length;i++)
                {Vector new1V = new Vector();                
                 new1V.add(Integer.toString(i+1));
                 // bottom depth converted to meters or inches
                 new1V.add(Tools.formatDouble(CommonPanel.isMeter() ? L[i].bottom/1000.0 : L[i].bottom/Util.MMPERINCH, CommonPanel.isMeter() ? 3 : 2, 0));
                 new1V.add(Double.toString(L[i].oc));    
                 new1V.add(Double.toString(L[i].bd));
                 new1V.add(Double.toString(L[i].fc));
                 new1V.add(Double.toString(L[i].pwp));
                 new1V.add(Double.toString(L[i].sat));
                 dataV.add(new1V);
                }
                // The trailing blank row is numbered one past the last layer, so three layers give
                // a blank row numbered 4.
                dataV.add(newRow(L.length+1));
          }
    
     public LayerEditTableModel(JPanel parentP){
         this.parentP = parentP;
         if(CommonPanel.isMeter())
           columnNames[1] += "(m)</center></B></html>";
         else
           columnNames[1] += "(in)</center></B></html>";
         dataV = new Vector();
         dataV.add(newRow(1));
     }

     /**
      * Builds an empty row numbered i; newRow(3) gives "3" followed by six empty strings, which
      * setValueAt treats as unfilled.
      */
     private Vector newRow(int i){
         Vector new1V = new Vector();
         StringBuffer sb = new StringBuffer();
         sb.append(i);
         sb.append("");
         new1V.add(sb.toString());
         new1V.add("");
         new1V.add("");
         new1V.add("");
         new1V.add("");
         new1V.add("");
         new1V.add("");
         return new1V;
     }

     public void setTable(JTable table, JScrollPane sp){
       this.table = table;
       this.scrollPane = sp;
     }

     public void init(){
      
     }

     public void reset(){
         dataV.removeAllElements();
         dataV.add(newRow(1));
       fireTableDataChanged();
     }

     public int getColumnCount(){
         return columnNames.length;
     }

     public int getRowCount(){
         return dataV.size();
     }

     public String getColumnName(int col){
         return columnNames[col];
     }

     public Object getValueAt(int row, int col){
         return (String)((Vector)(dataV.get(row))).get(col);
     }

     public Class getColumnClass(int col){
       // Reads row 0, which always exists because every path that clears dataV adds a blank row
       // back, and all cells are Strings.
       return getValueAt(0,col).getClass();
     }

     public boolean isCellEditable(int row, int col){
       // The number column is derived from the row position, so only the six value columns accept
       // edits.
       if(col == 0) return false;
       else return true;
     }

     public void setValueAt(final Object input, final int row, final int col){
         boolean passed = true;

         switch(col){
           case 1:
             // Each case sets its own allowed range, for example 0 to 1000 for depth and 0.5 to 2
             // for bulk density; columns outside 1 to 6 are stored without a check.
             passed = CMLSutil.inputVerify((String)input,0,1000,"Depth",parentP,true,null);
             break;
           case 2:
             passed = CMLSutil.inputVerify((String)input,0,1,"Organic Carbon",parentP,false,null);
             break;
           case 3:
             passed = CMLSutil.inputVerify((String)input,0.5,2,"Bulk Density",parentP,true,null);
             break;
           case 4:
             passed = CMLSutil.inputVerify((String)input,0,0.8,"Field Capacity",parentP,true,null);
             break;
           case 5:
             passed = CMLSutil.inputVerify((String)input,0,0.7,"Wilting Point",parentP,true,null);
             break;
           case 6:
             passed = CMLSutil.inputVerify((String)input,0.1,1,"Porosity",parentP,false,null);
             break;
         }

         // A valid edit releases the cell pinned by isNeeded before storing the value.
         if(passed){
          oldRow = -1;
          oldCol = -1;
          ((Vector)(dataV.get(row))).set(col,(String)input);
          // Only the last row can grow the table; if the last row index is 2 and its sixth value
          // is now filled, a row numbered 4 is added at index 3.
          if(row == dataV.size()-1){
             boolean canAdd = true;
             for(int i=1;i<=6;i++){
               if(((String)getValueAt(row,i)).equals("")){
                 canAdd = false;
                 break;
               }
             }
             if(canAdd){
              dataV.add(newRow(row+2));
              fireTableRowsInserted(row+1, row+1);
              // Scrolls to the new row and pins the vertical bar at its maximum so the blank entry
              // row stays visible.
              table.scrollRectToVisible(table.getCellRect(table.getRowCount(),0,true));
              scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
             }
          }
         }
         else{
           // The rejected value is not stored; reopening the editor is deferred so it runs after
           // the current edit has finished, and the cast assumes a text-field editor.
           SwingUtilities.invokeLater(new Runnable(){
             public void run(){
               table.editCellAt(row,col);
               JTextField tf = (JTextField)table.getEditorComponent();
               tf.requestFocus();
             }
           });
         }
     }

     /**
      * The first call records the cell and returns true; while that cell stays recorded, a call
      * for any other cell returns false and moves the selection back, e.g. after (2,3) is
      * recorded, a call for (4,1) reselects (2,3).
      */
     public boolean isNeeded(int rowA, int colA){
       boolean returnF = true;
       if(oldRow == -1 && oldCol == -1){
         oldRow = rowA;
         oldCol = colA;
       }
       else{
         if(rowA != oldRow || colA != oldCol){
          returnF = false;
          table.requestFocus();
          table.changeSelection(oldRow, oldCol, false, false);
         }
       }
       return returnF;
     }
}
