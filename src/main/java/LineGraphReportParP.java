/*
 * Lets the user choose which simulated quantities become table columns and how many days to
 * simulate, then produces the report table. Two JLists show axisV (available) and sAxisV
 * (selected); the arrow buttons move names between them, and insert keeps both vectors in the
 * fixed order given by map. updateF records whether the selection or day count changed since the
 * last Finish: if set, Finish builds a new lineGraphReportP, which sizes its data array and column
 * names and starts a Simulation on them; otherwise the existing report is shown again. addTable,
 * when called, turns the filled rows into the shared table; screens switch through the shared
 * CardLayout using the card names "lineGraphYears", "lineGraphReport" and "lineGraphReprotResult".
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class LineGraphReportParP extends CommonPanel 
				 implements ActionListener{

	private JButton nextB, backB, clearB;
	private JButton moveB, moveAllB, removeB, removeAllB;
	private LineGraphSystems lineGraphP = null;
	/**
	 * aSV and sSV are only handed on to the Simulation that the report panel starts.
	 */
	private Vector aSV, sSV;
	private JList aSL, sSL;
	private JPanel subP;
	private CardLayout myCard;
	private SoilChemicalTableModel model;
	/**
	 * axisV backs the available list and sAxisV the selected list; a name is in one of them at a
	 * time.
	 */
	private Vector axisV, sAxisV;
	private GridBagConstraints gbc = new GridBagConstraints();
	/**
	 * Static, so the last report table built by any instance is the one later handed to
	 * CommonPanel.setTable.
	 */
	public static JTableWithPrint lineGraphReportT;
	private lineGraphReportP llGRP;
	public JTextField applicationDaysTF;
	/**
	 * Starts true so the first Finish always builds a report.
	 */
	private boolean updateF = true;
	private String titleOfParent;
	private CommonPanel parentP;

	public LineGraphReportParP(CommonPanel parentP, JPanel subP, CardLayout myCard, 
			    Vector aSV, Vector sSV, SoilChemicalTableModel model
			   ){

        this.parentP = parentP;
        // Title is captured before any change so Back can restore it after Finish sets "Report".
        titleOfParent = this.parentP.getTitle();
         
	this.subP = subP;
	this.myCard = myCard;
	this.aSV = aSV;
	this.sSV = sSV;
	this.model = model;

	// Must run before the lists are created below, because both JLists are built from axisV and
	// sAxisV.
	dataInit();

        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1;
        gbc.weighty = 1;
        JLabel labelO = CMLSutil.blackLabel("Select the parameters to be included as columns in the table.");
	setgbc(gbc,0,0,4,1);
        gbc.insets = new Insets(15,20,0,0);
        add(labelO,gbc);
        JLabel labelT = CMLSutil.blackLabel("One column will contain the time in days after application.");
	setgbc(gbc,0,1,4,1);
        add(labelT,gbc);

	JLabel label = CMLSutil.blackLabel("Number of days simulated:");
	setgbc(gbc,0,2,1,1);
	gbc.insets = new Insets(10,20,0,0);
	add(label,gbc);
        applicationDaysTF = new JTextField();
        // The verifier accepts 1 to 14600 days (3650*4), the same bounds actionPerformed checks
        // when Enter is pressed.
        applicationDaysTF.setText(Long.toString(CommonPanel.NumOfDaysSimulated));
        applicationDaysTF.addActionListener(this);
	// Any key press in the field marks the report stale, so an edited day count forces a rebuild
	// on Finish.
	applicationDaysTF.addKeyListener(new keyTypedListener(this));
        applicationDaysTF.setInputVerifier(new UserInputVerifier(
					this,1,3650*4,"Number of days simulated"));
        applicationDaysTF.addMouseListener(new TextFieldMouseListener(applicationDaysTF));
	applicationDaysTF.setForeground(Color.black);
	gbc.ipadx = 33;
	setgbc(gbc,1,2,1,1);
	gbc.insets = new Insets(10,0,0,0);
	add(applicationDaysTF,gbc);
	gbc.ipadx = 0;

	gbc.anchor = GridBagConstraints.SOUTHWEST;
        JLabel aSTitleL = new JLabel("Available Table Parameters");
        aSTitleL.setForeground(Color.black);
	setgbc(gbc,0,3,1,1);
	gbc.insets = new Insets(30,15,0,0);
        add(aSTitleL, gbc);
        JLabel sSTitleL = new JLabel("Selected Table Parameters");
        sSTitleL.setForeground(Color.black);
	setgbc(gbc,3,3,1,1);
        gbc.insets = new Insets(30,5,0,5);
        add(sSTitleL, gbc);

	gbc.weightx = 0.1;
	JPanel controlP = new JPanel();
        controlP.setLayout(new GridLayout(4,1,10,10));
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
	controlP.add(moveB);
        controlP.add(moveAllB);
        controlP.add(removeB);
        controlP.add(removeAllB);

	setgbc(gbc,2,4,1,1);
	gbc.insets = new Insets(15,2,15,2);
	gbc.weightx = 0.1;
	gbc.anchor = GridBagConstraints.CENTER;
        add(controlP,gbc);	

	gbc.anchor = GridBagConstraints.NORTH;
	gbc.weightx = 1;
        // The list displays the vector; after the vector changes the handlers call setListData
        // again so the list shows the new contents.
        aSL = new JList(axisV);
        JScrollPane aSLsp = new JScrollPane(aSL,
                                   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setgbc(gbc,0,4,2,2);
	gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0,15,15,5);
	add(aSLsp,gbc);
        sSL = new JList(sAxisV);
        JScrollPane sSLsp = new JScrollPane(sSL,
                                   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setgbc(gbc,3,4,2,2);
	gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0,5,15,15);
	add(sSLsp,gbc);
	
	gbc.anchor = GridBagConstraints.CENTER;
        clearB = new JButton("  Clear  ");
        clearB.setBorder(edge);
        clearB.addActionListener(this);
        setgbc(gbc,0,6,1,1);
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.CENTER;
        add(clearB,gbc);

        backB = new JButton("  Back  ");
        backB.setBorder(edge);
        backB.addActionListener(this);
        setgbc(gbc,1,6,1,1);
	gbc.anchor = GridBagConstraints.WEST;
        add(backB,gbc);

	nextB = new JButton("  Finish  ");
	nextB.setBorder(edge);
	nextB.addActionListener(this);
	gbc.insets = new Insets(0,85,15,5);
	setgbc(gbc,2,6,2,1);
	gbc.anchor = GridBagConstraints.WEST;
	add(nextB,gbc);
    }

    /**
     * The fourteen names are added in the order whose positions map returns.
     */
    public void dataInit(){
        axisV = new Vector();
        axisV.add("Depth of Chemical"); 		//index in the Vector is 0
        axisV.add("Amount of Chemical"); 	//index in the Vector is 1
        axisV.add("Daily Rainfall"); 		//...2
        axisV.add("Cumulative Rainfall");
        axisV.add("Daily Evapotranspiration");
        axisV.add("Cumulative Evapotranspiration");
        axisV.add("Daily Irrigation");
        axisV.add("Cumulative Irrigation");
        axisV.add("Daily Infiltration");
        axisV.add("Cumulative Infiltration");
        axisV.add("Daily Drainage");
        axisV.add("Cumulative Drainage");
        axisV.add("Daily Flux Passing Chemical");
        axisV.add("Cumulative Flux Passing Chemical");	//index in the Vector is 13
        sAxisV = new Vector();
    }

    /**
     * Keeps sV sorted by map index: with sV = [Daily Rainfall (2), Daily Drainage (10)], inserting
     * Cumulative Rainfall (3) places it at index 1; a name unknown to map gets -1 and goes to the
     * front.
     */
    public void insert(Vector sV, String s){
        //if no element inside, add at the end.
        if(sV.size() == 0){
          sV.add(s);
          return;
        }
        //loop through the Vector, when find that the s is less than the one in Vector, insert there
        for(int i=0; i<sV.size(); i++){
          if(map(s) < map((String)(sV.get(i)) )){
            sV.insertElementAt(s,i);
            return;
          }
        }
        sV.add(s);     
    }

    /**
     * Returns the name's position in the order dataInit builds, or -1 for any other string.
     */
    public int map(String s){
      if(s.equals("Depth of Chemical")){                
         return 0;
      }
      else if(s.equals("Amount of Chemical"))
         return 1;
      else if(s.equals("Daily Rainfall"))
         return 2;
      else if(s.equals("Cumulative Rainfall"))
         return 3;
      else if(s.equals("Daily Evapotranspiration"))
         return 4;
      else if(s.equals("Cumulative Evapotranspiration"))
         return 5;
      else if(s.equals("Daily Irrigation"))
         return 6;
      else if(s.equals("Cumulative Irrigation"))
	 return 7;
      else if(s.equals("Daily Infiltration"))
         return 8;
      else if(s.equals("Cumulative Infiltration"))
         return 9;
      else if(s.equals("Daily Drainage"))
         return 10;
      else if(s.equals("Cumulative Drainage"))
         return 11;
      else if(s.equals("Daily Flux Passing Chemical"))
         return 12;
      else if(s.equals("Cumulative Flux Passing Chemical"))
         return 13;
      return -1;

    }	       
    /**
     * Once true, updateF is cleared only by a Finish that rebuilds the report.
     */
    public void resetUpdate(boolean b){
      // A change still pending here is kept, so the years' own flag only adds to it.
      updateF = updateF || b;
    }
    public void actionPerformed(ActionEvent ae){
	Object source = ae.getSource();
	if(source == nextB){
          // Finish needs at least one selected parameter.
          if((sAxisV == null) || (sAxisV.size() == 0)){
             JOptionPane.showMessageDialog(this,"No parameter is selected.","Error", JOptionPane.ERROR_MESSAGE);             
             return;
          }
          
          // A new report panel starts its simulation in its constructor, so this branch
          // recomputes; the old panel is removed first so only one panel is registered under the
          // result card name.
          if(updateF == true){
	  if(llGRP != null) subP.remove(llGRP);
  	  llGRP = new lineGraphReportP(this,parentP);
          subP.add(llGRP,"lineGraphReprotResult");
          updateF = false;
          }
          else{
            // Nothing changed, so the existing results are reused and its table is registered
            // again, because the report's Back button clears it.
            llGRP.setTable();
          }
          parentP.setTitle("Report");
	  myCard.show(subP, "lineGraphReprotResult");
	}
	else if(source == backB){
          parentP.setTitle(titleOfParent);
	  myCard.show(subP,"lineGraphYears");
        }
	else if(source == moveB){
          // Names are copied into sAxisV before removal because insert reads axisV by the selected
          // indices.
          int[] is = aSL.getSelectedIndices();
          if(is == null || is.length <= 0){
             return;
          }
          else{
              updateF = true;
              for(int i=0;i<is.length;i++){
                insert(sAxisV, (String)(axisV.get(is[i])));
              }
              sSL.setListData(sAxisV);
              for(int i=0; i<is.length; i++){
                // Indices are removed from the last to the first so earlier removals don't shift
                // later ones; selected indices [1,4] remove 4, then 1.
                axisV.removeElementAt(is[is.length-1-i]);
              }
              aSL.setListData(axisV);
          }
        }
        else if(source == moveAllB){
        if(axisV.size() > 0){
            updateF = true;
            // Every name is copied before the vector is emptied, so the loop never sees a shifting
            // index.
            for(int i=0; i<axisV.size(); i++){
                insert(sAxisV, (String)(axisV.get(i)) );
            }
            sSL.setListData(sAxisV);
            axisV.removeAllElements();
            aSL.setListData(axisV);
        }
        }
        else if(source == removeB){
          int[] is = sSL.getSelectedIndices();
          if(is == null || is.length <= 0) return;
          else{
              // Mirrors the move branch in the other direction, again inserting before removing
              // from the back.
              updateF = true;
              for(int i=0;i<is.length;i++){
                insert(axisV, (String)(sAxisV.get(is[i])));
              }
              aSL.setListData(axisV);
              for(int i=0; i<is.length; i++){
                sAxisV.removeElementAt(is[is.length-1-i]);
              }
              sSL.setListData(sAxisV);
          }
        }
        else if(source == removeAllB || source == clearB){
        if(sAxisV.size() > 0){
            updateF = true;
            for(int i=0; i<sAxisV.size(); i++){
                insert(axisV, (String)(sAxisV.get(i)));
            }
            aSL.setListData(axisV);
            sAxisV.removeAllElements();
            sSL.setListData(sAxisV);
        }
        }
        else if(source == applicationDaysTF){
          // Enter marks the report stale and re-checks the day count against the same range as the
          // verifier.
          updateF = true;
	  CMLSutil.inputVerifyInt(applicationDaysTF.getText(),1,3650*4,"Number of days simulated", this,applicationDaysTF);
        }
    }

     /**
      * Static, so it reaches the panel only through the reference passed in.
      */
     public static class keyTypedListener extends KeyAdapter{
	private LineGraphReportParP outer;

	public keyTypedListener(LineGraphReportParP outer){
	  this.outer = outer;
        }

	public void keyPressed(KeyEvent e){
	  outer.updateF = true;
        }
     }

    /**
     * Report screen: it sizes the result storage, starts the simulation on it and later shows the
     * filled rows in a table.
     */
    static class lineGraphReportP extends JPanel 
				  implements ActionListener{
        private Object[][] data;
        private JScrollPane sp;
        private JButton backB;
        public SimCMLS[][] resultA;
        private ProgressMonitor pm;
        private String[] colNames;
        private LineGraphReportParP outer;
        private String titleOfParent;
        private CommonPanel parentP;

	lineGraphReportP(LineGraphReportParP outer,CommonPanel parentP){
          this.outer = outer;
          this.parentP = parentP;
          titleOfParent = this.parentP.getTitle();
	  setLayout(new GridBagLayout());
	  // Borrows the outer panel's shared constraints and sets fill and weights back after use,
	  // since the outer panel reuses the same object.
	  outer.gbc.anchor = GridBagConstraints.CENTER;
	  outer.setgbc(outer.gbc,0,0,6,5);
          outer.gbc.insets = new Insets(10,5,10,5);
	  outer.gbc.weighty = 20;
	  outer.gbc.weightx = 20;
	  outer.gbc.fill = GridBagConstraints.BOTH;
	  // An empty placeholder holds the layout position until addTable replaces it with the result
	  // table.
	  sp = new JScrollPane(new JPanel());
	  add(sp, outer.gbc);
          outer.gbc.fill = GridBagConstraints.NONE;
	  outer.gbc.weightx = 1;
	  outer.gbc.weighty = 1;
          backB = new JButton("  Back  ");
	  backB.setBorder(outer.edge);
          backB.addActionListener(this);
          outer.setgbc(outer.gbc,3,5,1,1);
          add(backB, outer.gbc);

          // Must run before the Simulation is built, because it creates the progress monitor and
          // data array passed to it.
          dataInit();
          // OutputDesired receives the selected names converted by Util.mapIndex along with the
          // progress monitor and the meter flag; the day count is read from the outer text field.
          Simulation sim = new Simulation(3,this,
				 new OutputDesired(Util.mapIndex(outer.sAxisV),pm,
                                 CommonPanel.isMeter() ? 3 : 2, CommonPanel.isMeter() ? 1 : 2,1,CommonPanel.isMeter()),
				 getNumOfDaysSimulated(),
				 pm,
				 outer.aSV,
				 outer.sSV,
				 outer.model);
          // The simulation receives this same array; adjust later trims it to the rows that were
          // filled.
          sim.dataReportA = data;
          sim.start();
        }
        
        /**
         * Back returns to the parameter card and clears the shared table registration that
         * setTable restores.
         */
        public synchronized void actionPerformed(ActionEvent ae){
          if(ae.getSource() == backB){
            parentP.setTitle(titleOfParent);
            outer.myCard.show(outer.subP,"lineGraphReport");
            CommonPanel.setTable(null);
          }
        }
    
        void refresh(){
	  outer.myCard.show(outer.subP,"lineGraphReprotResult");
	}

        public void setTable(){
          CommonPanel.setTable(lineGraphReportT);
        }   

        /**
         * Counts rows until the first null in column 0 and keeps only those; the rows are the same
         * arrays as in data, so converting time from Double to Integer (12.0 becomes 12) changes
         * data too.
         */
        public Object[][] adjust(Object[][] data){
          int length = 0;
          for(; length < data.length; length++)
            if(data[length][0] == null) break;
            Object[][] cl = new Object[length][data[0].length];
            for(int i = 0; i < length; i++){
              cl[i] = data[i];
				/*Time column is at index 2*/
              cl[i][2] = new Integer(((Double)(cl[i][2])).intValue());
            }
            return cl;
          }

	public void addTable(){
          // The table shows only the trimmed rows, under the column names built by dataInit.
          lineGraphReportT = new JTableWithPrint(adjust(data), colNames);
          lineGraphReportT.setCellSelectionEnabled(true);
          lineGraphReportT.setCellEditor(null);
          CommonPanel.setTable(lineGraphReportT);
          TableColumnModel tcm = lineGraphReportT.getColumnModel();
          CenterCellRenderer ccr = new CenterCellRenderer();
          TableColumn column;
          for(int i = 0; i < colNames.length; i++){
            column = tcm.getColumn(i);
            column.setCellRenderer(ccr);
            // Each column gets 10% more than the width CMLSutil computes for it.
            column.setPreferredWidth((int)(1.1*CMLSutil.getPreferredWidthForColumn(3,column,lineGraphReportT)));
          }
          // Replaces the placeholder or an earlier table so the panel holds one scroll pane.
          if(sp != null) remove(sp);
          sp = new JScrollPane(lineGraphReportT,
                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          sp.setBorder(null);
	  outer.setgbc(outer.gbc,0,0,6,5);
          outer.gbc.insets = new Insets(10,5,10,5);
	  outer.gbc.weighty = 20;
	  outer.gbc.weightx = 20;
	  outer.gbc.fill = GridBagConstraints.BOTH;
          add(sp,outer.gbc);
	  outer.gbc.fill = GridBagConstraints.NONE;
          outer.gbc.weighty = 1;
	  outer.gbc.weightx = 1;
          revalidate();
	  refresh();
          // The raw array is dropped once the table holds the rows.
          data = null;
        }

        public int getNumOfDaysSimulated(){
          return CMLSutil.TFParseInt(outer.applicationDaysTF);
        }

	public void dataInit(){

          int numOfDaysSimulated = getNumOfDaysSimulated();

          // The progress maximum is (days + 1) × years; 365 days over 2 years gives 732.
          pm = new ProgressMonitor(this,
                "Calculating",
                "",
                0, (numOfDaysSimulated+1)*outer.getNumOfYearsForTable(outer.model.data));
          pm.setMillisToDecideToPopup(50);
          pm.setMillisToPopup(200);
          pm.setProgress(0);

          // One row per day plus one, for each year, matching the progress maximum; rows the
          // simulation leaves empty are cut by adjust.
          int numOfRows = (numOfDaysSimulated+1) * outer.getNumOfYearsForTable(outer.model.data);
          int numOfPara = outer.sAxisV.size();
          // Three fixed columns, system, application year and time, come before one column per
          // selected parameter; time at index 2 is the column adjust converts.
          colNames = new String[3+numOfPara];
          colNames[0] = " System ";
          colNames[1] = " Application year ";
          colNames[2] = new StringBuffer(" Time").append(CommonPanel.timeUnit).append(" ").toString();
          for(int i=0; i<numOfPara; i++){
            // Each parameter header gets its unit from CommonPanel.addUnit, in the map order that
            // insert keeps.
            colNames[3+i] = (CommonPanel.addUnit((String)(outer.sAxisV.get(i))));
          }

          data = new Object[numOfRows][3+numOfPara];
          
        }
    }
}
