/*
 * Builds a wizard page where the user picks one of thirty distribution types, enters the quantity
 * of interest, and moves soil-chemical systems from an available list to a selected list. Finish
 * runs a Simulation over the chosen systems and shows the result as a histogram. The combo-box
 * index is the key shared by the parallel tables: distributionV, distributionSV, xMappingA,
 * Util.distributionDefault, Util.limitationA and limits. updateF records that inputs changed since
 * the last run, so Finish rebuilds the result panel only when needed. histogramResultP merges and
 * bins the simulation output, and XYGraphP draws the bars.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;

class HistogramsP extends CommonPanel implements ActionListener{

	private JButton detailsB, editB, deleteB, finishB, backB, moveB, moveAllB, removeB, removeAllB;
	/**
	 * Labels of the distribution types; a label's position is the distribution index used by every
	 * parallel table and by getGraphTitle and isLog.
	 */
	private Vector distributionV;
	JComboBox distributionCB;
	JLabel distributionS;
	/**
	 * Prompt for the quantity of interest, parallel to distributionV, so entry i labels the text
	 * field when distribution i is selected.
	 */
	Vector distributionSV;
	JTextField distributionStringTF;
	private JLabel warningL;
	private CardLayout card;
	/**
	 * Systems shown in the left list; the same vector is handed to the Simulation together with
	 * selectedSystemsV.
	 */
	Vector availableSysV;
	private Vector selectedSystemsV;
	private JList availableSystemsL, selectedSystemsL;
	private JScrollPane availableSystemsSP;
	/**
	 * Set whenever the distribution, its value, a system or the selection changes; Finish builds a
	 * new result panel and reruns the simulation only while it is true.
	 */
	boolean updateF;
	private histogramResultP histogramResultPanel;
	private GridBagConstraints gbc = new GridBagConstraints();
	private JPanel subP;
	private String introductionS = "Select one or more soil chemical systems to be displayed on this graph.\nThen press the button to select the years of interest.";
	/**
	 * Axis limits chosen in the Customize dialog; null means the per-distribution default in
	 * limits is used, and picking another distribution resets it to null.
	 */
	GraphAxesLimits graphLimits = null;
	/**
	 * One limits object per distribution entry, sized in the constructor after dataInit has filled
	 * distributionV, so switching types keeps each type's own axes.
	 */
	public GraphAxesLimits[] limits;
	private String titleOfParent;
	private CommonPanel parentP;
	/**
	 * Divisor that turns a natural logarithm into a base-10 logarithm.
	 */
	double ln10 = Math.log(10);
	/**
	 * Static, so a bar count set in the Customize dialog carries over to every later histogram,
	 * including those from new result panels.
	 */
	public static int numOfBars = 5;

	// simulation output type for each entry of the distribution combo box
	private int[] xMappingA = {1200, 1201, 1202, 1203, 1204, 1205, 1205,
			1206, 1206, 1207, 1207, 1208,  1208, 1209, 1209, 1210, 1211, 1212, 1213,  1214, 1215, 1216, 1217,
				1218,  1219, 1220, 1221, 1222, 1223, 1224};

	/**
	 * Lays out the page on a GridBagLayout in rows 0 to 6: the distribution chooser and value
	 * field at the top, the two system lists with the move buttons between them, then the action
	 * buttons. The shared gbc object is reused for every component, so each field changed for one
	 * component is reset before the next.
	 */
	public HistogramsP(CommonPanel parentP, CardLayout card, JPanel subP){
		this.parentP = parentP;
		titleOfParent = this.parentP.getTitle();
		this.card = card;
		this.subP = subP;
		// Must run first, because the limits array, the combo box, the prompt label and both lists
		// read the vectors it creates.
		dataInit();
		limits = new GraphAxesLimits[distributionV.size()];
		for(int i = 0; i < distributionV.size(); i++)
			limits[i] = new GraphAxesLimits();

		this.setLayout(new GridBagLayout());
		gbc.anchor = GridBagConstraints.SOUTHWEST;

		gbc.weightx = 1.0;
		gbc.weighty = 0.2;

		JLabel label = new JLabel("Distribution of");
label.setForeground(Color.black);
		setgbc(gbc, 0, 0, 2, 1);
		gbc.insets = new Insets(5, 10, 0, 0);
		this.add(label, gbc);

		// An anonymous subclass hooks selectedItemChanged so any new selection marks results
		// stale, drops custom limits, shows the new prompt and default value and installs a
		// verifier with that entry's bounds. Indices 0, 7, 8, 20 and 25 take a time in days, so
		// their default and bounds are cast to int; the others keep decimal bounds.
		distributionCB = new JComboBox(distributionV){
	    		protected void selectedItemChanged() {
        			super.selectedItemChanged();
					updateF = true;
					graphLimits = null;
					int n = distributionCB.getSelectedIndex();
					distributionS.setText(distributionSV.get(n) + ":");
					if(n == 0 || n == 7 || n == 8 || n == 20 || n == 25){
						distributionStringTF.setText(Tools.formatDouble(Util.distributionDefault[n], 0, 4));
						distributionStringTF.setInputVerifier(new UserInputVerifier(this, (int)Util.limitationA[n][0], (int)Util.limitationA[n][1], (String)distributionSV.get(n)));
					}
					else{
						distributionStringTF.setText(Tools.formatDouble(Util.distributionDefault[n], 2, 4));
						distributionStringTF.setInputVerifier(new UserInputVerifier(this, Util.limitationA[n][0], Util.limitationA[n][1], (String)distributionSV.get(n)));
					}
    			}
		};
		distributionCB.setBackground(Color.white);
		setgbc(gbc, 0, 1, 2, 1);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 10, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.add(distributionCB, gbc);
		gbc.fill = GridBagConstraints.NONE;

		// The prompt, default text and verifier for index 0 are set by hand here; index 0 is a
		// whole-day entry, hence the int casts.
		distributionS = new JLabel(distributionSV.get(0) + ":");
		distributionS.setForeground(Color.black);
		setgbc(gbc, 0, 2, 1, 1);
		gbc.insets = new Insets(0, 10, 0, 0);
		this.add(distributionS, gbc);
		gbc.anchor = GridBagConstraints.NORTHEAST;

		distributionStringTF = new JTextField();
		distributionStringTF.setText((int)Util.distributionDefault[0] + "");
		// Enter in the field fires the distributionStringTF branch of actionPerformed, and the key
		// listener marks updateF so a typed value forces a new run.
		distributionStringTF.addActionListener(this);
		distributionStringTF.setInputVerifier(
			new UserInputVerifier(this, (int)Util.limitationA[0][0], (int)Util.limitationA[0][1], (String)distributionSV.get(0)));
		distributionStringTF.addKeyListener(new keyTypedListener(this));
		distributionStringTF.addMouseListener(new TextFieldMouseListener(distributionStringTF));
		setgbc(gbc, 1, 2, 1, 1);
		gbc.ipadx = 50;
		gbc.insets = new Insets(0, 0, 0, 0);
		this.add(distributionStringTF, gbc);
		gbc.ipadx = 0;


		gbc.anchor = GridBagConstraints.SOUTHWEST;
		JLabel label1 = new JLabel("Available Soil-Chemical Systems");
label1.setForeground(Color.black);
		setgbc(gbc, 0, 3, 1, 1);
		gbc.insets = new Insets(30, 15, 0, 0);
		this.add(label1, gbc);

		JLabel label2 = new JLabel("Selected Systems");
label2.setForeground(Color.black);
		setgbc(gbc, 2, 3, 1, 1);
		gbc.insets = new Insets(10, 5, 0, 5);
		this.add(label2, gbc);

		gbc.weighty = 1.0;

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(4, 1, 5, 15));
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
		panel.add(moveB);
		panel.add(moveAllB);
		panel.add(removeB);
		panel.add(removeAllB);
		// The arrow-button column sits at gridx 1 between the available list (gridx 0) and the
		// selected list (gridx 2); both lists span rows 4 and 5.
		setgbc(gbc, 1, 4, 1, 1);
		gbc.insets = new Insets(10, 2, 10, 2);
		gbc.weightx = 0.01;
		gbc.anchor = GridBagConstraints.CENTER;
		this.add(panel, gbc);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1.0;
		availableSystemsL = new JList(availableSysV);
		SoilChemicalListRenderer chemRenderer = new SoilChemicalListRenderer();
		availableSystemsL.setCellRenderer(chemRenderer);
		availableSystemsL.setVisibleRowCount(2);
		availableSystemsSP = new JScrollPane(availableSystemsL,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setgbc(gbc, 0, 4, 1, 2);
		gbc.ipadx = 400;
		gbc.ipady = 80;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 15, 15, 5);
		this.add(availableSystemsSP, gbc);

		selectedSystemsL = new JList(selectedSystemsV);
		SelectedSystemsListRenderer systemsRenderer = new SelectedSystemsListRenderer(1);
		selectedSystemsL.setCellRenderer(systemsRenderer);
		JScrollPane tempSP = new JScrollPane(selectedSystemsL, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		gbc.ipadx = 100;
		setgbc(gbc, 2, 4, 1, 2);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 5, 15, 15);
		this.add(tempSP, gbc);
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;

		gbc.anchor = GridBagConstraints.CENTER;
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(60);
		JPanel tempP = new JPanel(flowLayout);
		detailsB = new JButton("  Details  ");
detailsB.setBorder(edge);
		tempP.add(detailsB);
		detailsB.addActionListener(this);
		editB = new JButton("  Edit  ");
editB.setBorder(edge);
		editB.addActionListener(this);
		tempP.add(editB);
		deleteB = new JButton("  Delete  ");
deleteB.setBorder(edge);
		deleteB.addActionListener(this);
		tempP.add(deleteB);
		gbc.insets = new Insets(0, 0, 0, 5);
		setgbc(gbc, 0, 6, 1, 1);
		this.add(tempP, gbc);

		backB = new JButton("  Back  ");
backB.setBorder(edge);
		backB.addActionListener(this);
		setgbc(gbc, 1, 6, 1, 1);
		this.add(backB, gbc);
		finishB = new JButton("  Finish  ");
finishB.setBorder(edge);
		finishB.addActionListener(this);
		setgbc(gbc, 2, 6, 1, 1);
		this.add(finishB, gbc);

		gbc.anchor = GridBagConstraints.WEST;

		//if availableSysV contains only one soil chemical, add it to the selected systems.
		if(availableSysV.size() == 1) {
			availableSystemsL.setSelectedIndex(0);
			// doClick fires moveB's listeners, so the single system goes through the same
			// moveSystems path as a user press.
			moveB.doClick(1);
		}

	}


	/**
	 * Rebuilds the available systems, drops selected entries whose systems are gone, and repeats
	 * the single-system auto-selection from the constructor.
	 */
	public void reset(){
		availableSystemsVInit();
		availableSysV = getAvailableSystemsV();
		availableSystemsL.setListData(availableSysV);
		removeGoneSystems(selectedSystemsV, selectedSystemsL);
		if(availableSysV.size() == 1) {
			availableSystemsL.setSelectedIndex(0);
			moveB.doClick(1);
		}
	}


	/**
	 * Lets other code force or skip a rebuild of the results on the next Finish.
	 */
	public void resetUpdateF(boolean f){
		updateF = f;
	}

	/**
	 * Dispatches on the event source; list vectors are changed first and then pushed back into
	 * their JLists with setListData so the views show the new contents.
	 */
	public void actionPerformed(ActionEvent e){
		Object s = e.getSource();

		if(s == backB){
			// Restores the title saved in the constructor before showing the graph-type card.
			parentP.setTitle(titleOfParent);
			card.show(subP, "selectTypeOfGraphReport");
		}

		else if(s == distributionStringTF){
			// Enter re-checks the typed value with the same whole-day index set as the combo box:
			// integer bounds for 0, 7, 8, 20 and 25, decimal bounds otherwise.
			int n = distributionCB.getSelectedIndex();
			distributionS.setText((String)distributionSV.elementAt(n));
			if(n == 0 || n == 7 || n == 8 || n == 20 || n == 25){
				CMLSutil.inputVerifyInt(distributionStringTF.getText(), (int)(Util.limitationA[n][0]),
				(int)(Util.limitationA[n][1]), (String)distributionSV.get(n), this, distributionStringTF);
			}
			else
				CMLSutil.inputVerify(distributionStringTF.getText(), Util.limitationA[n][0], Util.limitationA[n][1], (String)distributionSV.get(n), this, false, distributionStringTF);
		}

		else if(s == detailsB){
			// The selected index is read on the event thread before the worker starts; it is -1
			// when nothing is selected and is passed on as is.
			final HistogramsP panel = this;
					int n = availableSystemsL.getSelectedIndex();
				new Thread(){
					public void run(){
						getDetailsAction(this, panel, availableSysV, n);
					}
				}.start();
		}

		else if(s == editB){
			// updateF is set before editing starts, since an edited system can change the results
			// even if the selection does not change.
			updateF = true;
			final HistogramsP panel = this;
					int n = availableSystemsL.getSelectedIndex();
				new Thread(){
					public void run(){
						getEditAction(this, panel, availableSysV, n);
					}
				}.start();
		}

		else if(s == deleteB){
			int[] index = availableSystemsL.getSelectedIndices();
			if(index != null && index.length > 0){
				updateF = true;
				// deleteSystems removes the chosen systems from both vectors, so both lists are
				// refreshed afterward.
				deleteSystems(index, availableSysV, selectedSystemsV, selectedSystemsL);
				availableSystemsL.setListData(availableSysV);
				selectedSystemsL.setListData(selectedSystemsV);
			}
		}

		else if(s == moveB){
			int[] index = availableSystemsL.getSelectedIndices();
			if(index != null && index.length > 0){
				updateF = true;
				// moveSystems receives selectedSystemsL and handles the refresh of the right list
				// itself.
				moveSystems(index, availableSysV, selectedSystemsV, selectedSystemsL);
			}
		}

		else if(s == moveAllB){
			updateF = true;
			moveAllSystems(availableSysV, selectedSystemsV, selectedSystemsL);
		}

		else if(s == removeB){
			int[] index = selectedSystemsL.getSelectedIndices();
			if(index != null && index.length > 0){
				updateF = true;
				// getSelectedIndices is ascending, so removal runs from the highest index down to
				// keep the lower indices valid; with {1, 3}, removing 1 first would shift the item
				// at 3 to 2.
				for(int i = 0; i < index.length; i++)
					selectedSystemsV.removeElementAt(index[index.length - 1 - i]);
				selectedSystemsL.setListData(selectedSystemsV);
			}
		}

		else if(s == removeAllB){
			updateF = true;
			selectedSystemsV.removeAllElements();
			selectedSystemsL.setListData(selectedSystemsV);
		}

		else if(s == finishB && testSelectedSystem(selectedSystemsV)){
				// Finish goes ahead only if testSelectedSystem accepts the selection. While
				// updateF is set, the old result panel is replaced under the same card name, and
				// the new panel's constructor starts the simulation; otherwise the previous result
				// is shown again unchanged.
				if(updateF){
							if(histogramResultPanel != null)
								subP.remove(histogramResultPanel);
							histogramResultPanel = new histogramResultP(this, parentP);
							subP.add(histogramResultPanel, "histogramResult");
							updateF = false;
				}
			// The title is built from the text field as typed, not from the parsed number.
			parentP.setTitle(getGraphTitle(distributionCB.getSelectedIndex(), distributionStringTF.getText()));
			card.show(subP, "histogramResult");
		}
	}

	/**
	 * Fills the two parallel label vectors, picking mm or in for water quantities from the unit
	 * system, then loads the systems and sets updateF so the first Finish always runs a
	 * simulation.
	 */
	public void dataInit(){
  		distributionV = new Vector();
  		distributionV.add("Depths at a Specified Time After Application");
  		distributionV.add("Depths at a Specified Amount Remaining");
  		distributionV.add("Depths at a Specified Cumulative Infiltration");
  		distributionV.add("Depths at a Specified Cumulative Drainage");
  		distributionV.add("Depths at a Specified Cumulative Flux Passing Chemical");
  		distributionV.add("Amounts (linear) Passing a Specified Depth");
  		distributionV.add("Amounts (log) Passing a Specified Depth");
  		distributionV.add("Amounts (linear) at a Specified Time After Application");
  		distributionV.add("Amounts (log) at a Specified Time After Application");
  		distributionV.add("Amounts (linear) at a Specified Cumulative Infiltration");
  		distributionV.add("Amounts (log) at a Specified Cumulative Infiltration");
  		distributionV.add("Amounts (linear) at a Specified Cumulative Drainage");
  		distributionV.add("Amounts (log) at a Specified Cumulative Drainage");
  		distributionV.add("Amounts (linear) at a Cumulative Flux Passing Chemical");
  		distributionV.add("Amounts (log) at a Cumulative Flux Passing Chemical");
  		distributionV.add("Times to Reach a Specified Depth");
  		distributionV.add("Times to Reach a Specified Amount Remaining");
  		distributionV.add("Times to Reach Specified Cumulative Infiltration");
  		distributionV.add("Times to Reach Specified Cumulative Drainage");
  		distributionV.add("Times to Reach Specified Cumulative Flux Passing Chemical");
  		distributionV.add("Cumulative Infiltration at Specified Time after Application");
  		distributionV.add("Cumulative Infiltration Required to Move Chemical to Specified Depth");
		distributionV.add("Cumulative Infiltration Corresponding to Specified Amount Remaining");
		distributionV.add("Cumulative Infiltration Resulting in Specified Cumulative Drainage");
		distributionV.add("Cumulative Infiltration Resulting in Specified Cumulative Flux Passing Chemical");
		distributionV.add("Cumulative Drainage at Specified Time after Application");
		distributionV.add("Cumulative Drainage Corresponding to Movement to Specified Depth");
		distributionV.add("Cumulative Drainage Corresponding to Specified Amount Remaining");
		distributionV.add("Cumulative Drainage Resulting from Specified Cumulative Infiltration");
		distributionV.add("Cumulative Drainage Corresponding to Specified Cumulative Flux Passing Chemical");

		// Must stay aligned with distributionV; for example, entry 5 "Amounts (linear) Passing a
		// Specified Depth" pairs with "Depth of Interest".
		distributionSV = new Vector();
		String t = "(in)";
		if(CommonPanel.isMeter())
			t = "(mm)";
		distributionSV.add("Time of Interest (days after application)");
		distributionSV.add("Amount of Interest " + CommonPanel.amountUnit);
		distributionSV.add("Cumulative Infiltration of Interest " + t);
		distributionSV.add("Cumulative Drainage of Interest " + t);
		distributionSV.add("Cumulative Flux of Interest " + t);
		distributionSV.add("Depth of Interest " + CommonPanel.depthUnit);
		distributionSV.add("Depth of Interest " + CommonPanel.depthUnit);
		distributionSV.add("Time of Interest (days after application)");
  		distributionSV.add("Time of Interest (days after application)");
		distributionSV.add("Cumulative Infiltration of Interest " + t);
		distributionSV.add("Cumulative Infiltration of Interest " + t);
		distributionSV.add("Cumulative Drainage of Interest " + t);
		distributionSV.add("Cumulative Drainage of Interest " + t);
		distributionSV.add("Cumulative Flux of Interest " + t);
		distributionSV.add("Cumulative Flux of Interest " + t);
		distributionSV.add("Depth of Interest " + CommonPanel.depthUnit);
		distributionSV.add("Amount of Interest " + CommonPanel.amountUnit);
		distributionSV.add("Cumulative Infiltration of Interest " + t);
		distributionSV.add("Cumulative Drainage of Interest " + t);
		distributionSV.add("Cumulative Flux of Interest " + t);
		distributionSV.add("Time of Interest (days after application)");
		distributionSV.add("Depth of Interest " + CommonPanel.depthUnit);
		distributionSV.add("Amount of Interest " + CommonPanel.amountUnit);
		distributionSV.add("Cumulative Drainage of Interest " + t);
		distributionSV.add("Cumulative Flux of Interest " + t);
  		distributionSV.add("Time of Interest (days after application)");
		distributionSV.add("Depth of Interest " + CommonPanel.depthUnit);
		distributionSV.add("Amount of Interest " + CommonPanel.amountUnit);
		distributionSV.add("Cumulative Infiltration of Interest " + t);
		distributionSV.add("Cumulative Flux of Interest " + t);


		availableSystemsVInit();
		availableSysV = getAvailableSystemsV();
		selectedSystemsV = new Vector();
		updateF = true;
	}

	/**
	 * Builds the window title by inserting the typed measure with a unit: t is the water unit (mm
	 * or in) and d the depth unit (m or in). An index outside 0 to 29 matches no case and returns
	 * null.
	 */
	public String getGraphTitle(int index, String measure){
		String title = null;
		String t = " mm ";
		if(!CommonPanel.isMeter())
			t = " in ";
		String d = " m ";
		if(!CommonPanel.isMeter())
			d = " in ";
		switch(index){
			case 0 :
				title = "Distribution of depth of chemical " + measure + " days after application";
				break;
			case 1 :
				title = "Distribution of depth of chemical when " + measure  + " units of chemical remain";
				break;
			case 2 :
				title = "Distribution of depth of chemical after " + measure + t +  "of infiltration";
				break;
			case 3 :
				title = "Distribution of depth of chemical after " + measure + t +  " of drainage";
				break;
			case 4 :
				title = "Distribution of depth of chemical after " + measure + t +  " of water passed chemical";
				break;
			case 5 :
				title = "Distribution of amount (linear) of chemical passing " + measure + d +  " depth";
				break;
			case 6 :
				title = "Distribution of amount (log) of chemical passing " + measure + d +  " depth";
				break;
			case 7 :
				title = "Distribution of amount (linear) of chemical " + measure + " days after application ";
				break;
			case 8 :
				title = "Distribution of amount (log) of chemical " + measure + " days after application ";
				break;
			case 9 :
				title = "Distribution of amount (linear) of chemical after " + measure + t +  " of infiltration";
				break;
			case 10 :
				title = "Distribution of amount (log) of chemical after " + measure + t +  " of infiltration";
				break;
			case 11 :
				title = "Distribution of amount (linear) of chemical after " + measure + t +  " of drainage";
				break;
			case 12 :
				title = "Distribution of amount (log) of chemical after " + measure + t +  " of drainage";
				break;
			case 13 :
				title = "Distribution of amount (linear) of chemical after " + measure + t +  " of water passed chemical";
				break;
			case 14 :
				title = "Distribution of amount (log) of chemical after " + measure + t +  " of water passed chemical";
				break;
			case 15 :
				title = "Distribution of time required for chemical to reach " + measure + d + " depth";
				break;
			case 16 :
				title = "Distribution of time when " + measure + " units of chemical remain";
				break;
			case 17 :
				title = "Distribution of time to obtain  " + measure + t +  " of infiltration";
				break;
			case 18 :
				title = "Distribution of time to obtain  " + measure + t +  " of drainage";
				break;
			case 19 :
				title = "Distribution of time to until " + measure + t +  " of water passes chemical";
				break;
			case 20 :
				title = "Distribution of cumulative infiltration " + measure + " days after application";
				break;
			case 21 :
				title = "Distribution of cumulative infiltration required to move chemical to " + measure + d + " depth";
				break;
			case 22 :
				title = "Distribution of cumulative infiltration when " + measure + " units of chemical remain";
				break;
			case 23 :
				title = "Distribution of cumulative infiltration to obtain " + measure + t +  " of drainage";
				break;
			case 24 :
				title = "Distribution of cumulative infiltration to obtain " + measure + t +  " of water passing chemical";
				break;
			case 25 :
				title = "Distribution of cumulative drainage " + measure + " days after application";
				break;
			case 26 :
				title = "Distribution of cumulative drainage required to move chemical to " + measure + d + " depth";
				break;
			case 27 :
				title = "Distribution of cumulative drainage when " + measure + " units of chemical remain";
				break;
			case 28 :
				title = "Distribution of cumulative drainage resulting from " + measure + t +  " of infiltration";
				break;
			case 29 :
				title = "Distribution of cumulative drainage corresponding to " + measure + t +  " of water passing chemical";
				break;
		}
		return title;
	}

	/**
	 * Any key press in the value field, including keys that do not edit the text, marks the
	 * results stale.
	 */
	public static class keyTypedListener extends KeyAdapter{

		private final HistogramsP outer;

		public keyTypedListener(HistogramsP outer){
			this.outer = outer;
		}

		public void keyPressed(KeyEvent e){
			outer.updateF = true;
		}
	}

	/**
	 * Indices 6, 8, 10, 12 and 14 are the log amount entries; each shares its xMappingA code with
	 * the linear entry just before it, so log only changes how results are binned and drawn.
	 */
	public boolean isLog(){
		int index = distributionCB.getSelectedIndex();
		if(index == 6 || index == 8 || index == 10 || index == 12 || index == 14)
			return true;
		else
			return false;
	}


	/**
	 * Result card created by Finish. Its constructor snapshots the chosen distribution and value
	 * and starts a Simulation; addGraph later reads sim.resultA and turns it into a histogram.
	 */
	static class histogramResultP extends JPanel implements ActionListener{

		public ProgressMonitor pm;
		private JButton backB, customizeB;
		private JPanel xyPanel;
		public SimCMLS[][] resultA;
		public Object[][] data;
		private double[] combinedResults;
		private JPanel displayP;
		private XYGraphP graphP;
		private Simulation sim;
		private String titleOfParent;
		private CommonPanel parentP;
		private final HistogramsP outer;


		histogramResultP(final HistogramsP outer, CommonPanel parentP){
			this.outer = outer;
			graphP = null;
			this.parentP = parentP;
			titleOfParent = this.parentP.getTitle();
			this.setLayout(new BorderLayout());
			displayP = new JPanel();
			this.add(displayP, BorderLayout.CENTER);
			JPanel tempP = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
			JLabel temL = new JLabel("Change limits on the graph:");
			temL.setForeground(Color.black);
			tempP.add(temL);
			customizeB = new JButton("  Customize  ");
customizeB.setBorder(outer.edge);
			customizeB.addActionListener(this);
			tempP.add(customizeB);
			JPanel cP = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 10));
			cP.add(tempP);
			backB = new JButton("  Back  ");
backB.setBorder(outer.edge);
			backB.addActionListener(this);
			cP.add(backB);
			this.add(cP, BorderLayout.SOUTH);
			// xMappingA converts the combo index into the output type for OutputDesired; linear
			// and log pairs map to the same code, e.g. indices 5 and 6 both give 1205.
			int typeOfDistribution = outer.xMappingA[outer.distributionCB.getSelectedIndex()];
			// parseDouble throws NumberFormatException if the field does not hold a number when
			// Finish is pressed.
			double upperLimit = Double.parseDouble(outer.distributionStringTF.getText());
			// Creates pm before the Simulation, because the same monitor is passed to both
			// OutputDesired and Simulation.
			dataInit();
			boolean isInterestedInTime = isInterestedInTime();
	    		int n = 2;
	    		if(CommonPanel.isMeter())
	    			n = 3;
	    		int m = 2;
	    		if(CommonPanel.isMeter())
	    			m = 1;
			sim = new Simulation(1, this, new OutputDesired(typeOfDistribution, upperLimit, pm,
		    		isInterestedInTime, n, m, 1, CommonPanel.isMeter()), pm, outer.availableSysV, outer.selectedSystemsV);
			sim.start();
		}

		public boolean isInterestedInTime(){
			int n = outer.distributionCB.getSelectedIndex();
			// These indices, the whole-day inputs of distributionV, pass time as the quantity of
			// interest to the simulation.
			if(n == 0 || n == 7 || n == 8 || n == 20 || n == 25)
				return true;
			else
				return false;
		}

		/**
		 * The progress range runs from 0 to the year count getNumOfYears reports for the two
		 * system vectors; the dialog decides after 500 ms and appears after 1000 ms.
		 */
		public void dataInit(){
			pm = new ProgressMonitor(this, "Calculating", "",
				0, outer.getNumOfYears(outer.availableSysV, outer.selectedSystemsV));
			pm.setMillisToDecideToPopup(500);
        		pm.setMillisToPopup(1000);
			pm.setProgress(0);
		}

		/**
		 * Reads the simulation output, merges it into one sorted array and builds the graph. The
		 * placeholder is removed before the null check, so on failure the center stays empty, an
		 * error dialog tells the user to go back, and Customize is disabled.
		 */
		public void addGraph(){
			resultA = sim.resultA;
			remove(displayP);
			combinedResults = getCombinedResults(resultA);
			if(combinedResults == null){
				JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "No simulation can satisfy the parameter set by the user.\nPlease click the back button to return to the previous graph and provide a new parameter.", "Error", JOptionPane.ERROR_MESSAGE);
				customizeB.setEnabled(false);
				return;
			}
			else
				customizeB.setEnabled(true);

			// Log distributions are binned on log10 of each amount; getCombinedResults has left
			// out zero amounts, which have no logarithm.
			if(outer.isLog()){
				for(int i = 0; i < combinedResults.length; i++)
					combinedResults[i] = Math.log(combinedResults[i]) / outer.ln10;
			}

			// XYGraphP writes the limits it computes back into the object it receives, so the
			// default entry in limits ends up holding the axes shown, which then seed the
			// Customize dialog.
			if(outer.graphLimits == null)
				graphP = new XYGraphP(outer, histogramCalculation(combinedResults, HistogramsP.numOfBars), outer.limits[outer.distributionCB.getSelectedIndex()]);
			else
				graphP = new XYGraphP(outer, histogramCalculation(combinedResults, HistogramsP.numOfBars), outer.graphLimits);

			add(graphP, BorderLayout.CENTER);
			revalidate();
			// Dropping the Simulation reference leaves resultA and combinedResults as the only
			// copies of the output.
			sim = null;
		}

		/**
		 * Re-reads the text field, so it returns the current text, not necessarily the value the
		 * running simulation was given.
		 */
		public double getUpperLimit(){
			return Double.parseDouble(outer.distributionStringTF.getText());
		}

		/**
		 * Back shows the "histograms" card. Customize opens a dialog seeded with this
		 * distribution's limits; a null result returns without redrawing, and otherwise the stored
		 * combinedResults are binned again with the new bar count, with no new simulation.
		 */
		public void actionPerformed(ActionEvent e){

			Object s = e.getSource();
			if(s == backB){
				parentP.setTitle(titleOfParent);
				outer.card.show(outer.subP, "histograms");
			}
			else if(s == customizeB){
				GraphLimitsBarsDialog limitBarD = new GraphLimitsBarsDialog(CommonPanel.chem.appWin, outer.limits[outer.distributionCB.getSelectedIndex()]);
				outer.graphLimits = limitBarD.getGraphAxesLimits();	
				if(outer.graphLimits == null)
					return;
				HistogramsP.numOfBars = limitBarD.getNumOfBars();
				if(graphP != null){			
					remove(graphP);
					graphP = new XYGraphP(outer, histogramCalculation(combinedResults, HistogramsP.numOfBars), outer.graphLimits);
					add(graphP, BorderLayout.CENTER);
					revalidate();
					repaint();
				}
			}
		}

		// cSortA must be sorted ascending; returns the bar outlines as x/y point series
		public double[][] histogramCalculation(double[] cSortA, int numOfBars){
			// Returns null for an empty array. Example with {1, 2, 3, 4, 5} and 2 bars: range is
			// 2, bar 0 [1, 3) gets 1 and 2, bar 1 [3, 5) gets 3 and 4, and the leftover 5 is added
			// to bar 1, giving heights 0.4 and 0.6.
			if(cSortA.length == 0)
				return null;
			double cMin = cSortA[0];
			double cMax = cSortA[cSortA.length - 1];
			long[] frequency = new long[numOfBars];
			int i = 0;
			double range = (cMax - cMin) / numOfBars;
			for(int j = 0; j < numOfBars; j++){
				frequency[j] = 0;
				// Bins are half-open [cMin + j*range, cMin + (j+1)*range), and cSortA must be
				// sorted ascending because the scan never steps back. The maximum value never
				// lands in any bin. If every value is equal, range is 0 and no value is counted
				// here.
				while(i < cSortA.length && cSortA[i] >= cMin + j * range && cSortA[i] < cMin + (j + 1) * range){
					frequency[j]++;
					i++;
				}
			}
			// Counts every copy of the maximum, which the half-open bins leave out, in the last
			// bar, so the bar heights sum to 1.
			frequency[numOfBars - 1] += cSortA.length - i;
			// rangeA holds the numOfBars + 1 bar edges, from cMin up to cMax.
			double[] rangeA = new double[numOfBars + 1];
			for(int j = 0; j < numOfBars + 1; j++)
				rangeA[j] = cMin + range * j;
			// Each bar is traced by four points: (left, 0), (left, h), (right, h), (right, 0),
			// with h the bar's share of all values. Row 0 holds x and row 1 holds y, so
			// consecutive bars join along the x axis into one polyline.
			double[][] x0 = new double[2][numOfBars * 4];
			for(int j = 0; j < numOfBars; j++){
				x0[0][4 * j] = rangeA[j];
				x0[1][4 * j] = 0;
				x0[0][4 * j + 1] = rangeA[j];
				x0[1][4 * j + 1] = (double)frequency[j] / cSortA.length;
				x0[0][4 * j + 2] = rangeA[j + 1];
				x0[1][4 * j + 2] = (double)frequency[j] / cSortA.length;
				x0[0][4 * j + 3] = rangeA[j + 1];
				x0[1][4 * j + 3] = 0;
			}
			return x0;
		}

		// collects all non-negative results, kept sorted ascending by insertion
		double[] getCombinedResults(SimCMLS[][] result){
			int length = 0;
			// Negative Cumulative_result values, and zero ones of log distributions, are excluded
			// here and in the copy pass below; both passes must use the same test, or x0 is left
			// with unfilled entries.
			double least = outer.isLog() ? Double.MIN_VALUE : 0;
			for(int i = 0; i < result.length; i++){
				if(result[i] != null){
					for(int j = 0; j < result[i].length; j++){
						if(result[i][j] != null && result[i][j].Cumulative_result >= least)
							length++;
					}
				}
			}
			if(length == 0)
				return null;
			double[] x0 = new double[length];
			int index = 0;
			for(int i = 0; i < result.length; i++){
				if(result[i] != null){
					for(int j = 0; j < result[i].length; j++){
						if(result[i][j] != null && result[i][j].Cumulative_result >= least){
							x0[index] = result[i][j].Cumulative_result;
							// Insertion step: the new value is swapped left while its predecessor
							// is larger. For example, [2, 5] plus 3 becomes [2, 5, 3], then [2, 3,
							// 5].
							for(int k = index - 1; k >= 0 && x0[k] > x0[k + 1]; k--){
								double temp = x0[k];
								x0[k] = x0[k + 1];
								x0[k + 1] = temp;
							}
							index++;
						}
					}
				}
			}

			return x0;
		}
	}

	/**
	 * Draws the histogram outline in red on a hand-drawn axis frame. cal is the two-row array from
	 * histogramCalculation; for log distributions its x values are log10 amounts and the x axis is
	 * drawn logarithmic.
	 */
	static class XYGraphP extends JPanel{

    		private FontMetrics fm;
    		public String xTitle, yTitle, days;
		private double xMax, xMin, yMax, yMin;
		private int lengthTicMark, ynDecimals, xnDecimals, xNumOfDiv, yNumOfDiv;
		private GraphAxesLimits xyLimits;
		private double[][] cal;
		private boolean allSysSameF;
		private double[] x0, y0;	
		private final HistogramsP outer;

		/**
		 * x0 and y0 form a two-point vertical line from probability 0 to 1, used instead of bars
		 * when every value is equal.
		 */
		public XYGraphP(final HistogramsP outer, double[][] cal, GraphAxesLimits xyLimits){
			lengthTicMark = 8;
			allSysSameF = false;
			x0 = new double[]{0, 0};
			y0 = new double[]{0, 1};
			this.outer = outer;
			this.cal = cal;
			setLayout(null);
			this.xyLimits = xyLimits;
			dataInit();
			fm = getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
			setBackground(Color.WHITE);
    		}

		/**
		 * The title must come before limitsInit because limitsInit tests xTitle. saveLimits then
		 * copies the computed axes into the shared limits object. When isSame reports that the bar
		 * x values are all equal, the y axis is fixed at 0 to 1 with ten divisions.
		 */
		public void dataInit(){
			titleInit();
			limitsInit();
			saveLimits();
			if(cal != null){
				allSysSameF = CMLSutil.isSame(cal[0]);
				if(allSysSameF){
					yMin = 0; yMax = 1; 
					yNumOfDiv = 10; ynDecimals = 1;
				}
			}
		}

		public void titleInit(){
			xTitle = outer.getTitle(outer.distributionCB.getSelectedIndex());
			yTitle = "Probability";
		}

    		/**
    		 * In auto mode, the x range runs from 0 to the right edge of the last bar, or from 10
    		 * raised to the first and last x for the log-titled case. xMax is widened by 5% and
    		 * yMax is set to 1.1 times the tallest bar (0.6 gives 0.66), then rounded by
    		 * getNiceNumber. The log-titled case keeps its raw x bounds because nn1 is not
    		 * computed for it.
    		 */
    		public void limitsInit(){
			if(cal == null)
				return;
			NiceNumber nn1 = null, nn2;
			if(xyLimits.getAuto()){
				if(!xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)"))){
					xMin = 0;
					xMax = cal[0][cal[0].length - 1];
					xNumOfDiv = 10;
					yNumOfDiv = 10;
					xnDecimals = 1;
					ynDecimals = 1;
				}
				else{
					xMin = Math.pow(10, cal[0][0]);
					xMax = Math.pow(10, cal[0][cal[0].length - 1]);
				}
				yMin = 0; yMax = 1;
				xMax = 1.05 * xMax;
				yMax = 1.1 * getYMax(cal[1]);
				if(!xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))
					nn1 = CMLSutil.getNiceNumber(xMax, xMin, true);
				nn2= CMLSutil.getNiceNumber(yMax, yMin, true);
			}
			else{
				xMax = xyLimits.getXmax();
				xMin = xyLimits.getXmin();				
				yMax = xyLimits.getYmax();
				yMin = xyLimits.getYmin();			
				if(!xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))
					nn1 = CMLSutil.getNiceNumber(xMax, xMin, false);
				nn2 = CMLSutil.getNiceNumber(yMax, yMin, false);
			}
			if(!xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)"))){
				xMax = nn1.max; xMin = nn1.min; 
				xNumOfDiv = nn1.numOfDiv; xnDecimals = nn1.nDecimals;
			}
			yMax = nn2.max; yMin = nn2.min; 
			yNumOfDiv = nn2.numOfDiv; ynDecimals = nn2.nDecimals;			
			// A zero or negative y maximum is replaced by 1 so the axis has a nonzero span.
			if(yMax < 0 || Util.doubleEquals(yMax, 0)){
				yMax = 1.0; 
				ynDecimals = 10;
			}		
		}

		/**
		 * Writes the current axes into xyLimits, which is the same object the outer panel holds,
		 * so the change is visible there too.
		 */
		public void saveLimits(){
			xyLimits.setXmax(xMax);
			xyLimits.setXmin(xMin);
			xyLimits.setYmax(yMax);
			xyLimits.setYmin(yMin);
		}

		/**
		 * Swaps in new limits and recomputes the axes; it does not save them back or repaint.
		 */
		public void setLimits(GraphAxesLimits limits){
			xyLimits = limits;
			limitsInit();
		}

		/**
		 * Expects a non-empty array; cal[1] has four entries per bar.
		 */
		public double getYMax(double[] y){
			double max = y[0];
			for(int i = 1; i < y.length; i++){
				if(max < y[i])
					max = y[i];
			}
			return max;
		}

		/**
		 * Calls paintComponent to clear to the white background, then updates the shared graph
		 * size from this panel's size before drawing titles, border, tick marks and the data.
		 */
		public void paint(Graphics graphics){
			super.paintComponent(graphics);
			CommonPanel.adjustGraphSize((int)(this.getSize().getWidth()), (int)(this.getSize().getHeight()));

			graphics.setColor(Color.black);
			double[] xReal = {0, 1, 1, 1};
			CMLSutil.drawXYTitle(CommonPanel.hisCulmuGraphR, graphics, xTitle, yTitle);
			Tools.drawBorder(CommonPanel.hisCulmuGraphR, 2, graphics);
			// Clamps the x bounds to positive values so their logarithms exist, then lets
			// getLogLimits fill xReal. xReal[0] and xReal[1] serve as the log10 axis bounds and
			// are written back to xyLimits as 10 raised to each bound.
			if(outer.isLog()){
				if(xMin < Double.MIN_VALUE)
					xMin = Double.MIN_VALUE;
				if(xMax < Double.MIN_VALUE)
					xMax = 1;
				double ln10 = Math.log(10);
				double x1 = Math.log(xMax) / ln10;
				Tools.getLogLimits(Math.log(xMin) / ln10, x1, xReal);
				xyLimits.setXmax(Math.pow(10, xReal[1]));
				xyLimits.setXmin(Math.pow(10, xReal[0]));
				Tools.drawTicMarksOnLogX(xReal[0], xReal[1], (int)xReal[2], xReal[3], 0, 0, 10, fm, CommonPanel.lineGraphR, graphics);
			}
			else{
				// Very small x ranges, below 0.0001, use the drawTicMarksOnX overload that takes
				// the extra "E" argument.
				if(xMax < 0.0001)
					Tools.drawTicMarksOnX(xMin, xMax, 0, 0, xNumOfDiv, xnDecimals,
				    		4, lengthTicMark, fm, CommonPanel.hisCulmuGraphR, graphics, "E");
				else
					Tools.drawTicMarksOnX(xMin, xMax, 0, 0, xNumOfDiv, xnDecimals,
				    		4, lengthTicMark, fm, CommonPanel.hisCulmuGraphR, graphics);
			}
				Tools.drawTicMarksOnY(yMin, yMax, 0, 0, yNumOfDiv, ynDecimals,
				    		4, lengthTicMark, fm, CommonPanel.hisCulmuGraphR, graphics);
			graphics.setColor(Color.red);
			// Log data is plotted against the log10 bounds in xReal because cal already holds
			// log10 values; linear data uses xMin to xMax. When all values are equal, a single
			// vertical line is drawn at the first bar's left edge instead of the zero-width bars.
			if(cal != null){
				if(outer.isLog()){
					if(allSysSameF){
						x0[0] = cal[0][0];
						x0[1] = x0[0];
						Tools.plotXY(x0.length, x0, y0, xReal[0], xReal[1],
				    		yMin, yMax, 0, 0, 0, 0, CommonPanel.hisCulmuGraphR, graphics);
					}
					else
						Tools.plotXY(cal[0].length, cal[0], cal[1], xReal[0], xReal[1],
							yMin, yMax, 0, 0, 0, 0, CommonPanel.hisCulmuGraphR, graphics);
				}
				else{
					if(allSysSameF){
						x0[0] = cal[0][0];
						x0[1] = x0[0];
						Tools.plotXY(x0.length, x0, y0, xMin, xMax,
				    		yMin, yMax, 0, 0, 0, 0, CommonPanel.hisCulmuGraphR, graphics);
					}
					else
						Tools.plotXY(cal[0].length, cal[0], cal[1], xMin, xMax,
							yMin, yMax, 0, 0, 0, 0, CommonPanel.hisCulmuGraphR, graphics);
				}
			}

		}
	}
}
