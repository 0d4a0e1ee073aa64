/*
 * Swing table model over either a two-dimensional array or a Vector of row Vectors, with column
 * names as an array or a Vector. The constructor used sets flag, and every accessor switches on it
 * to read the matching storage. Columns 0 and 1 are read-only; edits elsewhere write into the row
 * storage and notify listeners.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class TableModelWithAlignment extends AbstractTableModel {
    private String[] columnNames;
    private Vector   columnNamesV;
    private Object[][]        data;
    private Vector            dataV;
    /**
     * 0 is array rows with array names, 1 is Vector rows with array names, 2 is both as Vectors;
     * the accessors return -1 or null for any other value.
     */
    private int flag;
    public TableModelWithAlignment(Object[][] data, String[] columns) {

        this.columnNames=columns;
        this.data = data;
        flag=0;
    }

    public TableModelWithAlignment(Vector data, String[] columns) {
        this.columnNames=columns;
        this.dataV = data;
        flag=1;
    }
    

    public TableModelWithAlignment(Vector data, Vector columns) {
        this.columnNamesV=columns;
        this.dataV = data;
        flag=2;
    }
    
    public int getColumnCount() {
    	
    	int count=-1;
    	
    	switch(flag){
    		case 0:
    			count=columnNames.length;
    			break;
    		case 1:
    			count=columnNames.length;
    			break;
    		case 2:
    			count=columnNamesV.size();
    			break;
    		default :
    	}

        return count;
    }

    public int getRowCount() {

    	int count=-1;
    	
    	switch(flag){
    		case 0:
    			count=data.length;
    			break;
    		case 1:
    			count=dataV.size();
    			break;
    		case 2:
    			count=dataV.size();
    			break;
    		default :
    	}

        return count;
    }

    public String getColumnName(int col) {
        String columnName=null;
    	
    	switch(flag){
    		case 0:
    	        columnName=columnNames[col];
    			break;
    		case 1:
    	        columnName=columnNames[col];
    			break;
    		case 2:
    	        columnName=(String)(columnNamesV.get(col));
    			break;
    		default :
    	}

        return columnName;
    }

    public Object getValueAt(int row, int col) {

    	Object obj=null;
    	
    	switch(flag){
    		case 0:
    	        obj=data[row][col];
    			break;
    		case 1:
    	        obj=((Vector)dataV.get(row)).get(col);
    			break;
    		case 2:
    	        obj=((Vector)dataV.get(row)).get(col);
    			break;
    		default :
    	}

        return obj;
    }

    /**
     * The class comes from row 0's value in that column, and is Object when that value is null.
     */
    public Class getColumnClass(int c) {
        if(getValueAt(0, c)==null)
          return(new Object()).getClass();
        else return getValueAt(0, c).getClass();
    }

    /** Keeps an edit of a cell that isCellEditable allows. */
    public void setValueAt(Object value, int row, int col) {
    	// Flags 1 and 2 both keep rows as Vectors, so only flag 0 writes into the array.
    	if (flag == 0)
    	    data[row][col] = value;
    	else
    	    ((Vector)dataV.get(row)).set(col, value);
        fireTableCellUpdated(row, col);
    }

    /**
     * Columns 0 and 1 are locked; every other column is editable.
     */
    public boolean isCellEditable(int row, int col) {
        if (col < 2) {
            return false;
        } else {
            return true;
        }
    }


}
