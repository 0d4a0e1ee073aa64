/*
 * Panel that lets the user pick a report type, then swaps in the matching sub-page through a
 * CardLayout on subP. The constructor builds the first card, with two grouped radio buttons and a
 * Next button. On Next, actionPerformed creates the line-graph or statistics page on first use and
 * adds it under its card name; on later visits it calls reset() on the page. It then shows the
 * page and retitles the panel. showTypeOfGraphP returns to the first card, and adjust drops the
 * statistics page so the next Next builds it anew.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class ReportP extends CommonPanel implements ActionListener {
/**
 * Passed with subP to each sub-page constructor.
 */
private CardLayout card = new CardLayout( 0,0);
private JRadioButton lineGraphRB , histogramsRB ;
private JButton nextB ;
private JPanel subP ;
private Vector axisV ;
private JComboBox verticalAxisCB ;
private JComboBox  horizontalAxisCB ;
private JList availableSystemsL, availableParametersL, selectedSystemsL ;
private boolean ifLineGraphExist =false;
private JScrollPane availableSystemsSP ;
private JButton lineGraphSystemsFinishB, lineGraphSystemsBackB ,
                lineGraphSystemsMoveB, lineGraphSystemsRemoveB,
                lineGraphSystemsMoveAllB, lineGraphSystemsRemoveAllB ;
private LineGraphSystems lineGraphSystemsP = null ;
private HistogramsP histograms = null ;
private StatReportP statReportPanel=null;
private GridBagConstraints gbc = new GridBagConstraints() ;
private static String titleS="Select Type of Report";

public ReportP() { //constructor

  super( titleS) ;

  setLayout( new BorderLayout() ) ;
  setBorder ( edge) ;
  add( titleP , BorderLayout.NORTH) ;

  flow.setAlignment( FlowLayout.RIGHT ) ;
  subP = new JPanel() ;
  subP.setLayout( card );

  //****************************************************
  JPanel selectTypeOfGraphReportP = new JPanel(new GridBagLayout() ) ;
  JLabel selectTypeOfGraphReportL = new JLabel("Select the Type of Table Desired.") ;  //title
  selectTypeOfGraphReportL.setForeground(Color.black) ;


  // gbc is reused for every cell, so the weights, anchor and insets set here carry over to later
  // cells until overwritten.
  gbc.weightx =1.0 ; gbc.weighty =1.0 ;
  setgbc( gbc, 0, 0, 1,1) ;
  gbc.anchor=GridBagConstraints.CENTER ;
  gbc.insets = new Insets (20,0,0,20) ;
  selectTypeOfGraphReportP.add(selectTypeOfGraphReportL, gbc) ;

  //define box 1
  lineGraphRB = new JRadioButton("Selected parameters as a function of time") ;
  histogramsRB = new JRadioButton("Tabular summaries of more than one simulation") ;
  lineGraphRB.addActionListener(this) ;
  histogramsRB.addActionListener(this) ;
  ButtonGroup radioG = new ButtonGroup( ) ;
  radioG.add(lineGraphRB) ;
  radioG.add(histogramsRB) ;
  // Line graph is the default, so pressing Next without choosing opens the line-graph page.
  lineGraphRB.setSelected(true) ;
  Box box1 = Box.createVerticalBox() ;
  box1.add( lineGraphRB) ;
  JLabel toBigNumbers1 = new JLabel("      simulations") ;
  toBigNumbers1.setForeground(Color.black) ;
  box1.add(Box.createVerticalStrut(20));
  box1.add(histogramsRB) ;
  JLabel toBigNumbers2 = new JLabel("      simulation" ) ;
  toBigNumbers2.setForeground(Color.black) ;
  box1.add( toBigNumbers2 );
  box1.add(Box.createVerticalStrut(20));
  JLabel toBigNumbers3 = new JLabel("      results of more than 1 simulation") ;
  toBigNumbers3.setForeground(Color.black) ;

  // Because gbc is reused, both this box and the Next button get vertical weight 5 against the
  // title row's 1, so extra height goes mostly to them.
  gbc.weighty = 5. ;
  setgbc(gbc, 0,1,1,1 );
  gbc.insets = new Insets (80,30,0,20) ;
  selectTypeOfGraphReportP.add( box1, gbc) ;


  nextB =new JButton("  Next  ") ;
  nextB.setBorder(edge) ;
  nextB.addActionListener ( this) ;
  setgbc( gbc, 1,2,1,1) ;
  gbc.insets =new Insets ( 0,50,50,50) ;
  selectTypeOfGraphReportP.add( nextB, gbc) ;
  // This card name must match the one that showTypeOfGraphP passes to card.show.
  subP.add( selectTypeOfGraphReportP, "selectTypeOfGraphReport") ;

  add( subP , BorderLayout.CENTER) ;

}

public void showTypeOfGraphP () {
  this.setTitle( this.titleS );
  card .show( subP , "selectTypeOfGraphReport" );
}

public void adjust() {
     // The page labels its inputs in the units of its making, so it is made again on the next visit.
     if( statReportPanel != null) { subP.remove(statReportPanel);
     }
     // Clearing the field sends actionPerformed into its creation branch on the next visit instead
     // of calling reset().
     statReportPanel = null;
   }

public void actionPerformed( ActionEvent e) {
  // The radio buttons also report to this listener, but their events fall through here with no
  // effect; only Next switches cards.
  if (e.getSource() == nextB ) {
    if( lineGraphRB.isSelected() ) {
       // The line-graph page is built once and kept registered under "lineGraphSystems"; later
       // visits call reset() on the same instance.
       if( lineGraphSystemsP == null ) {
          lineGraphSystemsP = new LineGraphSystems( this, subP, card, 1 ) ;
          subP.add(lineGraphSystemsP, "lineGraphSystems") ;
       }
       else {
        lineGraphSystemsP.reset() ;
      }
     this.setTitle("Select Soil-Chemical Systems to be Included in Report");
     card.show(subP , "lineGraphSystems" );
     } // end of lineGraphRB action

    else if (histogramsRB.isSelected() ) {
    //structure for histogram
     if ( statReportPanel == null ) {
        // Re-adding under the name "statReport" after adjust() works because adjust removed the
        // old component first.
        statReportPanel= new StatReportP( this, this.card, this.subP  );
        subP.add (statReportPanel, "statReport");
     }
     else {
        statReportPanel.reset();
      }
     this.setTitle("Select Type and Content of Report") ;
     card.show(subP, "statReport") ;
    }
  }

}

}
