import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** class LineGraphYears
 * choosing the years of interest for each selected system
 */
class LineGraphYears extends CommonPanel
                       implements ActionListener {

//the kind of graph, 0 is graph, 1 is report
private int graphOrReport;

private JButton colorB, backB, finishB; // finishB to show graph or to next screen
private JButton moveB, moveAllB; //move available year to the selected position
private JButton removeB, removeAllB; //remove selected year to the available position

private JComboBox availableYearsCB;
private JList availableYearsL;
private JScrollPane availableYearsSP;
private Vector availableYearsV;
private JTable selectedSystemsTable;
private SoilChemicalTableModel myModel;
private JPanel subP; //subpanel of all the line graph panels

/*result panel which displays result in the form of line graph
 * or result panel which to include in results in report
 */
private JPanel resultP;

private Vector availableSysV;
private Vector selectedSystemsV;

//it is true if the selected years have been updated
private boolean updateF=true;

private GridBagConstraints gbc = new GridBagConstraints();
private CardLayout myCard;
private String titleOfParent;
private CommonPanel parentP;


private String introductionS;


//constructor
public LineGraphYears (CommonPanel parentP,
			 JPanel subP,
			 Vector availableSysV,
			 Vector selectedSystemsV,
			 CardLayout myCard,
			 int graphOrReport
			 ){
  super();

  this.parentP = parentP;
  titleOfParent = parentP.getTitle();
  this.availableSysV = availableSysV;
  this.selectedSystemsV = selectedSystemsV;
  this.subP = subP;
  this.graphOrReport = graphOrReport;

  this.myCard=myCard;
  this.setLayout(new GridBagLayout());

  introductionS= "If you have chosen to simulate movement for more than one year of application,\n"+
                 "results for more than one year can be displayed "
                 + (this.graphOrReport == 0 ? "on a graph." : "in a report.")
                 + " Select the year or\n"
	         + "years to be displayed for each soil-chemical system from the list of available\n"
	         + "years.";

  Font introFont = new Font ("Serif", Font.BOLD, 14);

  //designate introducltion
  JTextArea introT = new JTextArea(introductionS);
  introT.setFont(introFont);
  introT.setEditable(false);
  introT.setForeground(Color.black);
  introT.setBackground(this.getBackground());

  gbc.weighty=0.2;
  gbc.insets= new Insets(10,20,5,20);
  gbc.anchor=GridBagConstraints.WEST;
  setgbc (gbc, 0,0,6,1);
  this.add(introT, gbc);


  //to setup the desired and available year labels
  gbc.fill=GridBagConstraints.NONE;
  gbc.weighty=0.01;

  //choice year label for selected system
  JLabel desired1 = new JLabel("Desired");
  desired1.setForeground(Color.black);
  setgbc (gbc, 1,2,1,1);
  gbc.insets= new Insets(20,150,0,5);
  gbc.anchor=GridBagConstraints.SOUTHWEST;
  this.add(desired1, gbc);

  //choice year label for available year
  JLabel available1 = new JLabel("Available");
  available1.setForeground(Color.black);
  setgbc (gbc, 4,2,1,1);
  gbc.insets= new Insets(20,5,0,5);
  gbc.anchor=GridBagConstraints.SOUTHWEST;
  this.add(available1, gbc);

  //choice year label for selected year
  JLabel desired2 = new JLabel("Years");
  desired2.setForeground(Color.black);
  setgbc (gbc, 1,3,1,1);
  gbc.insets= new Insets(0,150,0,5);
  gbc.anchor=GridBagConstraints.SOUTHWEST;
  this.add(desired2, gbc);

  //choice panel label for available year
  JLabel available2 = new JLabel("Years");
  available2.setForeground(Color.black);
  setgbc (gbc, 4,3,1,1);
  gbc.insets= new Insets(0,5,0,5);
  gbc.anchor=GridBagConstraints.SOUTHWEST;
  this.add(available2, gbc);


  /*
   * Put two choosing panels and their control pushbottons
   */

gbc.weighty=1.0;

setgbc(gbc, 0, 4, 3, 1);
gbc.insets= new Insets(0,10,0,0);
gbc.anchor=GridBagConstraints.NORTHWEST;
gbc.fill=GridBagConstraints.BOTH;

//for table displaying selected system and desired years
//the model holds each system and its desired years
myModel= new SoilChemicalTableModel(availableSysV, selectedSystemsV);
selectedSystemsTable = new JTable(myModel);

//update the available years when the selected row changes
ListSelectionModel rowSM = selectedSystemsTable.getSelectionModel();
// Only one row may be selected because the available-years list can show the years of only one
// system.
rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        setAvailableYears();
      }
    });

//set default availableYearsV
availableYearsV = ( (SoilChemical)myModel.data [0][0]).availableYearsV;

SoilChemicalTableRenderer selectedRenderer =
                         new SoilChemicalTableRenderer(true, JLabel.CENTER);

selectedSystemsTable.setRowHeight(100);

//set the calum widths
TableColumnModel columnModel = selectedSystemsTable.getColumnModel();
TableColumn column = columnModel.getColumn(0);

column.setCellRenderer(selectedRenderer);
//minimum width of the first column
column.setMinWidth(CMLSutil.getPreferredWidthForColumn(1,
    column,
    selectedSystemsTable));



//set the cell renderer and editor for second column
columnModel.getColumn(1).setCellRenderer(new DesiredYearsCellRenderer(true));
columnModel.getColumn(1).setCellEditor(new DesiredYearsCellEditor());
// This runs after both columns have their renderer and editor, so fitting uses the final column
// setup.
selectedSystemsTable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);

//the scroll pane displays the table header
JScrollPane selectedYearsSP = new JScrollPane(selectedSystemsTable,
						     JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
this.add(selectedYearsSP, gbc);


//set up available years with a jlist
availableYearsL = new JList(availableYearsV);

availableYearsSP = new JScrollPane(availableYearsL,
						     JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
gbc.weightx=1.0;
setgbc (gbc, 4,4,2,1);
gbc.insets=new Insets(0,0,0,0);
gbc.anchor=GridBagConstraints.NORTHWEST;
this.add(availableYearsSP, gbc);

gbc.fill=GridBagConstraints.NONE;
gbc.weighty=0.01;
gbc.weightx=0.1;
JLabel selectedSysT = new JLabel("Selected soil-chemical Systems");
selectedSysT.setForeground(Color.black);
setgbc (gbc, 0,3,1,1);
gbc.insets= new Insets(0, 10, 0, 10);
gbc.anchor=GridBagConstraints.SOUTHWEST;
this.add(selectedSysT, gbc);

gbc.weighty=1.0;

//right control panel
JPanel control2P = new JPanel();
control2P.setLayout(new GridLayout(4,1,5,10));

//pushbuttons for control2P
moveB = new JButton("   >   ");
moveB.setBorder(edge);
moveB.addActionListener(this);

moveAllB = new JButton("   >>   ");
moveAllB.setBorder(edge);
moveAllB.addActionListener(this);

removeB = new JButton("   <   ");
removeB.setBorder(edge);
removeB.addActionListener(this);

removeAllB = new JButton("   <<   ");
removeAllB.setBorder(edge);
removeAllB.addActionListener(this);

control2P.add(moveB);
control2P.add(moveAllB);
control2P.add(removeB);
control2P.add(removeAllB);

setgbc (gbc, 3,4,1,1);
gbc.insets= new Insets(15,5,15,2);
gbc.weightx=0.01;
gbc.anchor=GridBagConstraints.WEST;
this.add(control2P, gbc);

gbc.anchor=GridBagConstraints.CENTER;

/*pushbuttons added to the main control panel no difference of showing result
  for line graph or line graph in report, but opening different page.
*/

  if (this.graphOrReport==0) {
    //color  pushbutton, only for line graph
    colorB = new JButton( " Choose color ");
    colorB.setBorder(edge);
    colorB.addActionListener(this);
    setgbc (gbc, 0,5,1,1);
    this.add(colorB, gbc);
  }


backB = new JButton("  Back  ");
backB.setBorder(edge);
backB.addActionListener(this);
setgbc (gbc, 1,5,1,1);
this.add(backB, gbc);

finishB = new JButton("  Next  ");
finishB.setBorder(edge);
finishB.addActionListener(this);
setgbc (gbc, 2,5,1,1);
this.add(finishB, gbc);

// Row 0 is selected last because the listener calls setAvailableYears, which needs availableYearsL
// to exist already.
rowSM.addSelectionInterval(0,0);
gbc.anchor = GridBagConstraints.WEST;
gbc.weightx=1.0;
gbc.weighty=1.0;

}//end of constructor


/** show the available years of the selected system */
public void setAvailableYears(){
    // getSelectedRow returns -1 when the selected row is deselected: no system, no years.
    int rowSel=selectedSystemsTable.getSelectedRow();
    if(rowSel<0){
      availableYearsV=new Vector();
      availableYearsL.setListData(availableYearsV);
      return;
    }

    // This shares the system's own vector, so the list edits it in place rather than a copy.
    availableYearsV = ((SoilChemical)myModel.data [rowSel][0]).availableYearsV;
    availableYearsL.setListData(availableYearsV);
}

/** test selected years for every system */
public boolean testSelectedYears (){
   // A row whose desired-years cell is null or empty counts as missing. Only one error dialog
   // appears, at the first such row.
   boolean flag=true;

   for (int i=0; i<selectedSystemsV.size(); i++){
     if ( ((Vector)(myModel.data [i][1])) ==null ||
          ((Vector)(myModel.data [i][1])).size()==0 ) {
       JOptionPane.showMessageDialog(this,
		 "No year is selected for some systems.",
		 "Error",
		 JOptionPane.ERROR_MESSAGE);
	 flag=false;

	 break;
     }
   }

   return flag;
}



/** remove the result panel */
public void removeResultP(){

    // This is null until the first successful Next, and then there is nothing to remove.
    if (resultP != null) {
	subP.remove(resultP);
    }
}



/** implement action performed */
public void actionPerformed(ActionEvent e) {

    Object obj = e.getSource();

    if (obj == finishB){//to next graph parameters and result

      if (this.testSelectedYears()){
        if (graphOrReport==0){
	    // The result panel is created once and reused. Later visits only pass updateF so it can
	    // rebuild when years have changed.
	    if (resultP == null) {
		resultP = new LineGraphP(parentP, subP, availableSysV,
		   selectedSystemsV, myCard, myModel);
		// The card names "lineGraph" and "lineGraphReport" must match the show calls below.
		subP.add(resultP, "lineGraph");
	    }
	    else ((LineGraphP)resultP).resetUpdate(updateF); //update if necessary

	    // This is cleared only after the panel has been refreshed and shown.
	    updateF=false;
	    parentP.setTitle("Line Graph");
	    myCard.show(subP,"lineGraph");

        }

        else if (graphOrReport==1) {
	    if (resultP == null) {
                resultP= new LineGraphReportParP(parentP, subP, myCard, availableSysV,
                  selectedSystemsV, myModel);
		subP.add(resultP, "lineGraphReport");

	    }
	    else ((LineGraphReportParP)resultP).resetUpdate(updateF); //update if necessary

	    updateF=false;
	    parentP.setTitle("Select Table Content");
	    myCard.show(subP,"lineGraphReport");
        }
      }
    }


    else if (obj == colorB) {//show the color dialog frame
       int row = selectedSystemsTable.getSelectedRow();

       // A row must be selected because the color dialog needs the selected system's idS.
       if (row<0) {
	  JOptionPane.showMessageDialog(
	     chem.getRootP(),
	     "No system is selected.\n" +
	     "You need to select a system from the table.",
	     "Error",
	     JOptionPane.ERROR_MESSAGE);
       }
       else {
	 String sysIdS= ( (SoilChemical)selectedSystemsTable.getValueAt(row, 0)).idS;
	 new ColorDialog (
	    availableSysV,
	    sysIdS,
	    chem.appWin);
        }
    }


    else if (obj == backB) {//back to the first page of line graph
	  parentP.setTitle(titleOfParent);
	  myCard.show(subP,"lineGraphSystems");
    }


    else if (obj == moveB) {//move selected years to the available panel

       int row=selectedSystemsTable.getSelectedRow();
       DesiredYearsCellEditor desiredEditor = (DesiredYearsCellEditor)selectedSystemsTable.getCellEditor(row, 1);

       //may contain null or nonempty
       int[] indices = desiredEditor.getSelectedYears();

       // If nothing is selected, return before updateF is set, so no result refresh is requested.
       if ( indices==null || indices.length <=0) return;

       // This marks the result panel as stale. It is passed to resetUpdate on the next Next and
       // cleared after the panel is shown.
       updateF=true;//update result, (move, movAll, remove, removeAll)
       try {
	 Vector desiredV = (Vector) myModel.data[row][1];
	 //from right panel to availableYearsV
	 for (int i = 0; i < indices.length; i++) {
	     // Every selected year is copied out before any removal, because removing first would
	     // shift the indices still to be read.
	     CMLSutil.add( (Integer) desiredV.get(indices [i]), availableYearsV);
	 }
	 //remove selected desired years
	 for (int i = 0; i < indices.length; i++) {
	     // Removal runs from the highest index down so that earlier removals do not move the later
	     // targets.
	     desiredV.removeElementAt(indices[indices.length - 1 - i]);
	 }

	 desiredEditor.repaint(desiredV);

	 myModel.fireTableCellUpdated(row, 1);
	 availableYearsL.setListData(availableYearsV);

      }catch(ArrayIndexOutOfBoundsException aException) { };
    }

    else if (obj == moveAllB) {//move all years to the available panel
        int row=selectedSystemsTable.getSelectedRow();
       if (row<0) return; //no system selected
       DesiredYearsCellEditor desiredEditor = (DesiredYearsCellEditor)selectedSystemsTable.getCellEditor(row, 1);

       Vector desiredV = (Vector) myModel.data[row][1];
       // If no desired year remains, return without marking the result for update.
       if (desiredV.size()<=0) return; //no deleted

       updateF=true;
       //all from right panel to left panel
       for (int i=0; i<desiredV.size(); i++) {
	 CMLSutil.add((Integer)desiredV.get(i), availableYearsV);
       }
       desiredV.removeAllElements();

       desiredEditor.repaint(desiredV);
       myModel.fireTableCellUpdated(row, 1);
       //reselect the row; update the available years

       selectedSystemsTable.setRowSelectionInterval(row, row);
       availableYearsL.setListData(availableYearsV);
    }

    else if (obj == removeB) {//remove selected-in-left years to the right panel
	//test null and which is for remove
	int[] indices = availableYearsL.getSelectedIndices();
	if ( indices==null || indices.length <=0) return;

	updateF=true;//update result, (move, movAll, remove, removeAll)

	int row=selectedSystemsTable.getSelectedRow();
        DesiredYearsCellEditor desiredEditor = (DesiredYearsCellEditor)selectedSystemsTable.getCellEditor(row, 1);

	//from left panel to right panel
	for (int i = 0; i < indices.length; i++) {
	    // Years are added to the row's desired vector before being removed from the available
	    // list, so the indices stay valid while they are read.
	    CMLSutil.add((Integer)availableYearsV.get(indices[i]),
		 (Vector)myModel.data[row][1]);
	}

	//remove selected available years
	for (int i = 0; i < indices.length; i++) {
	    // Removal runs in reverse index order, for the same reason as in the moveB branch.
	    availableYearsV.removeElementAt(indices[indices.length - 1 - i]);
	}

        //update panel, table model
        desiredEditor.repaint( (Vector) myModel.data[row][1]);
        myModel.fireTableCellUpdated(row, 1);

       //reselect the row; update the available years
       selectedSystemsTable.setRowSelectionInterval(row, row);
       availableYearsL.setListData(availableYearsV);
    }

    else if (obj == removeAllB){
      // If no available year remains, return without marking the result for update.
      if (availableYearsV.size()<=0) return; //no deleted

      updateF=true;
        int row=selectedSystemsTable.getSelectedRow();
        DesiredYearsCellEditor desiredEditor = (DesiredYearsCellEditor)selectedSystemsTable.getCellEditor(row, 1);


	//all from left panel to right panel
	for (int i=0; i<availableYearsV.size(); i++) {
	    CMLSutil.add((Integer)availableYearsV.get(i),
		     (Vector)myModel.data[row][1]);
	}

        desiredEditor.repaint( (Vector) myModel.data[row][1]);
        myModel.fireTableCellUpdated(row, 1);

	//reselect the row; update the available years
       selectedSystemsTable.setRowSelectionInterval(row, row);

        //remove data
	availableYearsV.removeAllElements();
	availableYearsL.setListData(availableYearsV);
    }
}

}// end of LineGraphYears class
