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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** class LineGraphSystems This class is for
* choosing the systems of interest of a line graph
*/

class LineGraphSystems extends CommonPanel
			implements ActionListener {

/**
 * Also picks the intro wording and is passed on to LineGraphYears.
 */
private int graphOrReport; //0 is graph, 1 is report

private JButton editB; //edit selectedSystemsL
private JButton deleteB;
private JButton detailsB; //view detailed info for a selected system
private JButton colorB; //color graph
private JButton backB, lineGraphSystemsNextB;
private JButton moveB, moveAllB; //move systems from the view panel to the selected panel
private JButton removeB, removeAllB; //remove items from the selected panel
private JPanel subP; //subpanel of all the line graph panels
private JList availableSystemsL, selectedSystemsL;
private LineGraphYears lineGraphYearsP;

private CardLayout myCard;

Vector availableSysV;
//systems available for selection
private Vector selectedSystemsV;

private GridBagConstraints gbc = new GridBagConstraints();

private String titleOfParent;
private CommonPanel parentP;

private String introductionS;

//constructor
public LineGraphSystems (CommonPanel parentP, JPanel subP, CardLayout myCard, int graphOrReport){
  super();

  this.parentP=parentP;
  // The parent's title at construction time is kept so that Back can restore it.
  titleOfParent=parentP.getTitle();
  this.myCard=myCard;
  this.subP=subP;
  this.graphOrReport=graphOrReport;

  introductionS= "Select one or more soil chemical systems to be displayed "
           + (this.graphOrReport == 0 ? "on this  graph." : "in this report.") + "\n"
           + "Then press the button to select the years of interest.";

  // The vectors must exist before the JLists below are created from them.
  dataInit();

  this.setLayout(new GridBagLayout());

  Font introFont = new Font ("Serif", Font.BOLD, 14);

  //designate introduction text
  JTextArea introT = new JTextArea(introductionS);
  introT.setFont(introFont);
  introT.setEditable(false);
  introT.setForeground(Color.black);
  introT.setBackground(this.getBackground());


  gbc.weighty=0.2;
  gbc.insets= new Insets(20,20,5,20);
  gbc.anchor=GridBagConstraints.WEST;
  setgbc (gbc, 0,0,4,1);
  this.add(introT, gbc);


  /*
   * Put labels, two choosing panels and their control pushbottons
   */

gbc.weightx=1.0;
gbc.weighty=1.0;

gbc.anchor = GridBagConstraints.SOUTHWEST;

//avaliable systems
JLabel availableSysL = new JLabel( "Available Soil-Chemical Systems");
availableSysL.setForeground(Color.black);
setgbc (gbc, 0,1,2,1);
gbc.insets= new Insets(10,15,0,0);
this.add(availableSysL, gbc);

//selected systems
JLabel selectedSysL = new JLabel( "Selected Systems");
selectedSysL.setForeground(Color.black);
setgbc (gbc, 5,1,1,1);
gbc.insets= new Insets(10,5,0,5);
this.add(selectedSysL, gbc);
gbc.weightx=0.1;



//right control panel
JPanel control2P = new JPanel();
control2P.setLayout(new GridLayout(4,1,5,20));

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


setgbc (gbc, 4,2,1,1);
gbc.insets= new Insets(15,2,15,2);
gbc.weightx=0.01;
gbc.anchor=GridBagConstraints.CENTER;
this.add(control2P, gbc);


gbc.anchor=GridBagConstraints.WEST;
gbc.weightx=1.0;

//choose scoll bar to always display vertical
availableSystemsL = new JList(availableSysV);
SoilChemicalListRenderer availableRender = new SoilChemicalListRenderer ();
availableSystemsL.setCellRenderer(availableRender);
availableSystemsL.setVisibleRowCount(2);

JScrollPane availableSystemsScrollP = new JScrollPane (availableSystemsL,
						     JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

//adding panel
setgbc (gbc, 0,2,4,4);
gbc.fill = GridBagConstraints.BOTH;
gbc.insets= new Insets(0,15,15,5);
gbc.ipady=200;
gbc.ipadx=250;
this.add(availableSystemsScrollP, gbc);

// gbc is shared by every later add, so the large internal padding is reset here. Otherwise the
// following components would inherit ipady 200 and ipadx 250.
gbc.ipady=0;
gbc.ipadx=10;

gbc.weightx=0.1;

//choose scoll bar to always display vertical
selectedSystemsL = new JList(selectedSystemsV);
// The renderer gets availableSysV so it can draw entries of the selected list from the full system
// list.
SelectedSystemsListRenderer selectedRender = new SelectedSystemsListRenderer (JLabel.CENTER,
									      availableSysV);
selectedSystemsL.setCellRenderer(selectedRender);

JScrollPane selectedSystemsScrollP = new JScrollPane (selectedSystemsL,
						     JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

//adding panel
setgbc (gbc, 5,2,1,1);

gbc.fill = GridBagConstraints.BOTH;

gbc.insets= new Insets(0,5,15,15);
this.add(selectedSystemsScrollP, gbc);
gbc.anchor=GridBagConstraints.CENTER;


detailsB = new JButton( "  Details  ");
detailsB.setBorder(edge);
detailsB.addActionListener(this);
gbc.insets= new Insets(0,5,15,15);
setgbc (gbc, 0,6,1,1);
gbc.fill=GridBagConstraints.NONE;
gbc.anchor=GridBagConstraints.CENTER;
this.add(detailsB, gbc);

editB = new JButton ("  Edit  ");
editB.setBorder(edge);
editB.addActionListener(this);
setgbc (gbc, 1,6,1,1);
this.add(editB, gbc);

deleteB = new JButton ("  Delete  ");
deleteB.setBorder(edge);
deleteB.addActionListener(this);
setgbc (gbc, 2,6,1,1);
this.add(deleteB, gbc);

backB = new JButton(" Back ");
backB.setBorder(edge);
backB.addActionListener(this);
setgbc (gbc, 4,6,1,1);
this.add(backB, gbc);

lineGraphSystemsNextB = new JButton(" Next ");
lineGraphSystemsNextB.setBorder(edge);
lineGraphSystemsNextB.addActionListener(this);
setgbc (gbc, 5,6,2,1);
this.add(lineGraphSystemsNextB, gbc);


//use selections in gbc
gbc.anchor = GridBagConstraints.WEST;
gbc.weightx=1.0;
gbc.weighty=1.0;

//automatically selected only when one system is available
if (availableSysV.size()==1) {
    availableSystemsL.setSelectedIndex(0);
    moveB.doClick(1);
}


}//end of constructor



/** implement action performed */

public void actionPerformed(ActionEvent e) {

  Object obj = e.getSource();

  if (obj == lineGraphSystemsNextB){//to the second stage of line graph
    // Drop any years panel left from an earlier pass so the next one is built from the current
    // selection. removeResultP also takes its result panel out of subP.
    if (lineGraphYearsP != null) {
      subP.remove(lineGraphYearsP);
      lineGraphYearsP.removeResultP();
    }

    // The years panel is only built and shown when testSelectedSystem accepts the selection.
    // Otherwise this panel stays on screen.
    if (this.testSelectedSystem(this.selectedSystemsV)) {
      lineGraphYearsP = new LineGraphYears(parentP, subP,
            					      availableSysV,
						      selectedSystemsV,
						      myCard,
						      graphOrReport);
      // This card name must match the one passed to myCard.show below and the one LineGraphYears
      // uses for its Back button.
      subP.add(lineGraphYearsP, "lineGraphYears");

	 if (graphOrReport == 0) parentP.setTitle("Select the Years of Interest");
	 else parentP.setTitle("Select the Years to be Included in Report");
	 myCard.show(subP,"lineGraphYears");
    }
  }
  else if (obj == backB) {//to the first stage of line graph
	 parentP.setTitle(titleOfParent);
	 myCard.show(subP,"selectTypeOfGraphReport");
  }

  else if (obj == detailsB){
    final JPanel panel = this;
    // The index is read here, on the event thread, before the worker thread starts. The worker
    // therefore acts on the row selected at click time, even if the selection changes afterwards.
    final int availableSelectedIndex = availableSystemsL.getSelectedIndex();

    Thread thread = new Thread () {
      public void run() {
	  getDetailsAction(this,
				   panel,
				   availableSysV,
				   availableSelectedIndex);
	     }
    };
    thread.start();

  }

  else if (obj == editB){

    final JPanel panel = this;
    // The index is captured before the thread starts, for the same reason as in the Details
    // branch.
    final int availableSelectedIndex = availableSystemsL.getSelectedIndex();
    Thread thread = new Thread () {
      public void run() {

	  getEditAction (this,
			    panel,
			    availableSysV,
			    availableSelectedIndex);
	     }
    };
    thread.start();

  }


  else if (obj == deleteB) {//to delete systems from list

	 int[] indices = availableSystemsL.getSelectedIndices();
	 this.deleteSystems(indices, availableSysV, selectedSystemsV, selectedSystemsL);
	 // Both lists are rebound after deleteSystems so they show the changed vectors.
	 availableSystemsL.setListData(availableSysV);
	 selectedSystemsL.setListData(selectedSystemsV);
  }


  else if (obj == moveB) {//move selected systems to the right panel

  int[] indices = availableSystemsL.getSelectedIndices();

  this.moveSystems(indices,
				    availableSysV,
				    selectedSystemsV,
				    selectedSystemsL);
  }

  else if (obj == moveAllB) {//move all systems to the right panel
	 this.moveAllSystems(availableSysV,
			 selectedSystemsV,
			 selectedSystemsL);
  }

  else if (obj == removeB) {//remove selected systems to the left panel
    int[] indices = selectedSystemsL.getSelectedIndices();

    for (int i=0; i< indices.length; i++) {
    // Indices come back in ascending order, so they are removed from the last one backwards.
    // Removing the lowest first would shift later elements down, and the remaining indices would
    // then hit the wrong system or run past the end.
    selectedSystemsV.removeElementAt(indices[indices.length-1-i]);

    }

    selectedSystemsL.setListData(selectedSystemsV);
  }

  else if (obj == removeAllB){//remove all selected
    selectedSystemsV.removeAllElements();
    selectedSystemsL.setListData(selectedSystemsV);
  }

}// end of actionPorformed


/** initialize the available and selected systems */
public void dataInit(){

    availableSystemsVInit();
    availableSysV=getAvailableSystemsV();
    selectedSystemsV = new Vector();
  }


/** reset panel */
public void reset(){

 // reset rebuilds the available systems; the selected ones keep those that still exist.
 availableSystemsVInit();
 availableSysV=getAvailableSystemsV();
 availableSystemsL.setListData(availableSysV);
 removeGoneSystems(selectedSystemsV, selectedSystemsL);

 //automatically selected if only one system is available
 if (availableSysV.size()==1) {
	 availableSystemsL.setSelectedIndex(0);
	 moveB.doClick(1);
 }
}


}//end of LineGraphSystems class
