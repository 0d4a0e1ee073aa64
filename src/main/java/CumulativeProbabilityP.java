/*
 * Builds the panel where a user picks one of thirty "probability of exceeding" graph types, enters
 * the value of interest for it, and chooses soil-chemical systems to show individually or
 * combined. Pressing Finish creates a probabilityResultP, which builds a progress monitor and
 * starts a Simulation. Its addGraph, once the simulation has filled resultA, replaces a
 * placeholder with an XYGraphP. That graph sorts each run's Cumulative_result and plots it against
 * an exceedance probability. The selected combo index keys every table here: labels, xMappingA,
 * input limits, axis limits and titles, while the dirty flag updateF decides whether Finish
 * rebuilds results or reuses the last ones.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;

/**
 * Extends CommonPanel, from which members such as probabilityV, probabilitySV, edge, setgbc and
 * the system-list helpers are inherited; every button and the value field report to this class's
 * actionPerformed.
 */
class CumulativeProbabilityP extends CommonPanel implements ActionListener{
	private JButton detailsB, editB, deleteB, colorB, finishB, backB;
	JComboBox probabilityCB;
	JLabel probabilityS;
	JTextField probabilityStringTF;
	/**
	 * Result card kept between Finish presses and replaced only when updateF is set, so returning
	 * to it with nothing changed skips a new simulation.
	 */
	private probabilityResultP probabilityResultPanel;
	/**
	 * Ids of the systems chosen for the graph, held as Strings (paint casts them); row i of the
	 * results is drawn in the color of entry i.
	 */
	private Vector selectedSystemsV;
	/**
	 * SoilChemical objects offered in the left list (colorB casts them), rebuilt by dataInit and
	 * reset.
	 */
	Vector availableSysV;
	private JButton moveB; private JButton moveAllB; private JButton removeB; private JButton removeAllB;
	private CardLayout card;
	private JList availableSystemsL, selectedSystemsL;
	private JScrollPane availableSystemsSP;
	private JRadioButton displaySeparateRB, displayCombineRB;
	/**
	 * Dirty flag: true when anything feeding the results changed since the last result card was
	 * built. Combo changes, key presses in the value field, moves, removals, edits, deletes and a
	 * changed radio choice set it; Finish clears it after rebuilding.
	 */
	boolean updateF;
	private JPanel subP;
	/**
	 * Radio button in force when results were last built; the radio buttons have no listener, so
	 * Finish compares against this to notice a change of display mode.
	 */
	private JRadioButton oldB;
	/**
	 * One constraints object is reused for every add; GridBagLayout keeps its own copy per
	 * component, so later changes do not move earlier components, but any field not reset (anchor,
	 * insets, ipadx, fill) carries over to the next add.
	 */
	private GridBagConstraints gbc = new GridBagConstraints();
	/**
	 * Limits returned by the Customize dialog; null means the entry of limits for the current
	 * option is used. Set back to null whenever the combo selection changes.
	 */
	GraphAxesLimits graphLimits = null;
	/**
	 * One axis-limit object per combo entry, filled by XYGraphP.saveLimits, so the Customize
	 * dialog opens with the limits last drawn for that option.
	 */
	public GraphAxesLimits[] limits;
	/**
	 * Parent's title captured at construction and restored by Back, since Finish overwrites it
	 * with the graph title.
	 */
	private String titleOfParent;
	private CommonPanel parentP;
	/**
	 * Must keep exactly one entry per probabilityV item, because probabilityResultP indexes it
	 * directly with getSelectedIndex().
	 */
	private int[] xMappingA = { 1200, 1201, 1202, 1203,  1204,  1205, 1205, 1206,  1206, 1207,  1207, 1208,  1208, 1209,  1209, 1210, 1211, 1212, 1213, 1214, 1215, 1216, 1217, 1218, 1219, 1220, 1221, 1222, 1223, 1224 };
	//output code for each of the 30 entries in probabilityV; linear and log variants share a code.

	public CumulativeProbabilityP(CommonPanel parentP, CardLayout card, JPanel subP){
		// dataInit must run before the rest: it fills probabilityV, probabilitySV and both system
		// vectors that the limits array, combo, label and lists below are built from.
		this.parentP = parentP;
		titleOfParent = this.parentP.getTitle();
		this.card = card;
		this.subP = subP;
		dataInit();
		// Sized after dataInit, giving one GraphAxesLimits per option, 30 for the 30 options.
		limits = new GraphAxesLimits[probabilityV.size()];
		for (int i=0; i<probabilityV.size(); i++)
			limits[i] = new GraphAxesLimits();

		setLayout(new GridBagLayout());
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.weightx = 1.0;
		gbc.weighty = 0.2;

		JLabel label = new JLabel("Probability of Exceeding");
		label.setForeground(Color.black);
		setgbc(gbc, 0, 0, 3, 1);
		gbc.insets = new Insets(5, 10, 0, 0);
		add(label, gbc);

		// Overriding selectedItemChanged makes each new selection relabel the value field, refill
		// it with that option's default, install a matching verifier, mark results stale and drop
		// customized limits that belonged to the previous option.
		probabilityCB = new JComboBox(probabilityV){
			protected void selectedItemChanged(){
				super.selectedItemChanged();
				updateF = true;
				graphLimits = null;
				int i = probabilityCB.getSelectedIndex();
				probabilityS.setText(probabilitySV.get(i) + ":");
				// Indices 0, 7, 8, 20 and 25 are the options whose value is a time in days
				// (compare probabilitySV); those get an integer verifier with limits cast to int,
				// the rest a verifier with the double limits. Picking index 5, a depth, takes the
				// first branch; picking 7 takes the second.
				if ((i!=0)&&(i!=7)&&(i!=8)&&(i!=20)&&(i!=25)) {
					probabilityStringTF.setText(Tools.formatDouble(Util.distributionDefault[i], 2, 4));
					probabilityStringTF.setInputVerifier(new UserInputVerifier(this, Util.limitationA[i][0], Util.limitationA[i][1],
								(String)(probabilitySV.get(i))));
				} else {
					probabilityStringTF.setText(Tools.formatDouble(Util.distributionDefault[i], 0, 4));
					probabilityStringTF.setInputVerifier(new UserInputVerifier(this, (int)Util.limitationA[i][0], (int)Util.limitationA[i][1],
								(String)(probabilitySV.get(i))));
				}
			}
		};
		probabilityCB.setBackground(Color.white);
		probabilityCB.addActionListener(this);
		setgbc(gbc, 0, 1, 3, 1);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 10, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(probabilityCB, gbc);
		gbc.fill = GridBagConstraints.NONE;

		// Starts with the label and default for index 0, matching the combo's initial selection.
		probabilityS = new JLabel(probabilitySV.get(0) + ":");
		probabilityS.setForeground(Color.black);
		setgbc(gbc, 0, 2, 1, 1);
		gbc.insets = new Insets(0, 10, 0, 0);
		add(probabilityS, gbc);

		gbc.anchor = GridBagConstraints.NORTHEAST;
		probabilityStringTF = new JTextField();
		probabilityStringTF.addActionListener(this);
		probabilityStringTF.setInputVerifier(new UserInputVerifier(this, (int)Util.limitationA[0][0], (int)Util.limitationA[0][1],
				(String)(probabilitySV.get(0))));
		// Shown as an int because option 0 is a time option, the integer case in
		// selectedItemChanged.
		probabilityStringTF.setText((int)Util.distributionDefault[0]+"");
		// Typing marks the results stale so the next Finish recomputes.
		probabilityStringTF.addKeyListener(new keyTypedListener(this));
		probabilityStringTF.addMouseListener(new TextFieldMouseListener(probabilityStringTF));
		setgbc(gbc, 1, 2, 1, 1);
		gbc.ipadx = 50;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(probabilityStringTF, gbc);
		gbc.ipadx = 0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;

		displaySeparateRB = new JRadioButton("Summarize systems individually");
		displayCombineRB = new JRadioButton("Combine all systems");
		ButtonGroup bg = new ButtonGroup();
		bg.add(displaySeparateRB);
		bg.add(displayCombineRB);
		displaySeparateRB.setSelected(true);//default selected
		// Matches the default radio choice so the first Finish sees no change of mode; updateF is
		// already true from dataInit anyway.
		oldB = displaySeparateRB;
		JPanel panel5 = new JPanel();
		panel5.add(displaySeparateRB);
		panel5.add(displayCombineRB);
		setgbc(gbc, 0, 3, 3, 1);
		gbc.insets = new Insets(0, 10, 0, 10);
		add(panel5, gbc);

		JLabel label1 = new JLabel("Available Soil-Chemical Systems");
		label1.setForeground(Color.black);
		setgbc(gbc, 0, 4, 1, 1);
		gbc.insets = new Insets(10, 15, 0, 0);
		add(label1, gbc);
		JLabel label2 = new JLabel("Selected Systems");
		label2.setForeground(Color.black);
		setgbc(gbc, 3, 4, 1, 1);
		gbc.insets = new Insets(10, 5, 0, 5);
		add(label2, gbc);

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weighty = 1;
		JPanel panel = new JPanel();
		// Column of the four transfer buttons between the lists; > and < act on the current
		// selection, >> and << on every entry.
		panel.setLayout(new GridLayout(4, 1, 5, 20));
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
		setgbc(gbc, 1, 5, 1, 1);
		gbc.insets = new Insets(10, 2, 10, 2);
		gbc.weightx = 0.01;
		gbc.anchor = GridBagConstraints.CENTER;
		add(panel, gbc);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1;
		availableSystemsL = new JList(availableSysV);
		SoilChemicalListRenderer renderer0 = new SoilChemicalListRenderer();
		availableSystemsL.setCellRenderer(renderer0);
		availableSystemsL.setVisibleRowCount(2);
		availableSystemsSP = new JScrollPane(availableSystemsL, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setgbc(gbc, 0, 5, 1, 2);
		gbc.ipadx = 400;
		gbc.ipady = 80;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 15, 15, 5);
		add(availableSystemsSP, gbc);

		gbc.ipady = 0;
		selectedSystemsL = new JList(selectedSystemsV);
		SelectedSystemsListRenderer renderer1 = new SelectedSystemsListRenderer(0, availableSysV);
		selectedSystemsL.setCellRenderer(renderer1);
		JScrollPane selectedSystemsSP = new JScrollPane(selectedSystemsL, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		gbc.ipadx = 100;
		gbc.ipady = 100;
		setgbc(gbc, 3, 5, 1, 2);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 5, 15, 15);
		add(selectedSystemsSP, gbc);

		gbc.ipadx = 0;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.ipady = 0;
		FlowLayout layout = new FlowLayout();
		layout.setHgap(40);// horizontal gap
		JPanel panel1 = new JPanel(layout);
		detailsB = new JButton("  Details  ");
		detailsB.setBorder(edge);
		detailsB.addActionListener(this);
		panel1.add(detailsB);
		editB = new JButton("  Edit  ");
		editB.setBorder(edge);
		editB.addActionListener(this);
		panel1.add(editB);
		deleteB = new JButton("  Delete  ");
		deleteB.setBorder(edge);
		deleteB.addActionListener(this);
		panel1.add(deleteB);
		colorB = new JButton(" Choose color ");
		colorB.setBorder(edge);
		colorB.addActionListener(this);
		panel1.add(colorB, gbc);
		gbc.insets = new Insets(0, 0, 0, 5);
		setgbc(gbc, 0, 7, 1, 1);
		add(panel1, gbc);

		backB = new JButton(" Back ");
		backB.setBorder(edge);
		backB.addActionListener(this);
		setgbc(gbc, 1, 7, 1, 1);
		add(backB, gbc);

		finishB = new JButton(" Finish ");
		finishB.setBorder(edge);
		finishB.addActionListener(this);
		setgbc(gbc, 3, 7, 1, 1);
		add(finishB, gbc);

		gbc.anchor = GridBagConstraints.WEST;

		// With only one system available it is selected and moved at once; doClick runs moveB's
		// action before returning, so the selected list is filled when the constructor ends.
		if (availableSysV.size()==1) {
			availableSystemsL.setSelectedIndex(0);
			moveB.doClick(1);// simulate clicking
		}
	}// end of constructor

	/**
	 * Re-reads the available systems, drops selected ids that are no longer among them, and
	 * repeats the single-system auto move.
	 */
	public void reset() {
		availableSystemsVInit();
		availableSysV = getAvailableSystemsV();
		availableSystemsL.setListData(availableSysV);
		removeGoneSystems(selectedSystemsV, selectedSystemsL);
		if (availableSysV.size()==1) {
			availableSystemsL.setSelectedIndex(0);
			moveB.doClick(1);// simulate clicking
		}
	}

	/**
	 * Lets other code mark the results stale or current from outside.
	 */
	public void resetUpdateF(boolean state) {
		updateF = state;
	}


	/**
	 * Dispatches on the event source; branches that change which systems or values feed the
	 * simulation set updateF before acting.
	 */
	public void actionPerformed(ActionEvent e){
		Object source = e.getSource();
		if(source == backB) {
			parentP.setTitle(titleOfParent);
			card.show(subP,  "selectTypeOfGraphReport");
		} else if(source == probabilityStringTF) {
			int i = probabilityCB.getSelectedIndex();
			if ((i!=0)&&(i!=7)&&(i!=8)&&(i!=20)&&(i!=25)) {
				CMLSutil.inputVerify(probabilityStringTF.getText(), Util.limitationA[i][0], Util.limitationA[i][1],
					(String)(probabilitySV.get(i)), this, false, probabilityStringTF);
			} else {
				CMLSutil.inputVerifyInt(probabilityStringTF.getText(), (int)Util.limitationA[i][0], (int)Util.limitationA[i][1],
					(String)(probabilitySV.get(i)), this, probabilityStringTF);
			}
		} else if(source == finishB){
			// Nothing happens unless testSelectedSystem accepts the current selection.
			if (testSelectedSystem(selectedSystemsV)) {
				JRadioButton rb;
				if (displaySeparateRB.isSelected()) rb = displaySeparateRB;
				else rb = displayCombineRB;
				// A different radio button from the last build counts as a change, because
				// combined and individual displays come from separate result panels.
				if (rb != oldB) { updateF = true; oldB = rb; }
				if (updateF){
					// The old result card is removed before the new one is registered under the
					// same name; constructing probabilityResultP starts the simulation right away.
					if (probabilityResultPanel != null) subP.remove(probabilityResultPanel);
					probabilityResultPanel = new probabilityResultP(this, parentP);
					subP.add(probabilityResultPanel, "cumulativeResult");
					updateF = false;
				}
				// Title is built from the current option and the raw text in the value field.
				parentP.setTitle(getGraphTitle(probabilityCB.getSelectedIndex(),
						probabilityStringTF.getText()));
				card.show(subP, "cumulativeResult");
			} //end if
		} else if(source == detailsB){
			// The selected index is read here on the event thread and handed to a worker thread;
			// getSelectedIndex gives -1 when nothing is selected.
			final CumulativeProbabilityP p = this;
			final int selectedSystem = availableSystemsL.getSelectedIndex();
			new Thread(){
				public void run(){
					getDetailsAction(this, p, availableSysV, selectedSystem);
				}
			}.start();
		} else if(source == editB){
			final CumulativeProbabilityP p = this;
			// Editing may change a system's data, so results are marked stale before the edit
			// starts.
			updateF = true;
			final int selectedSystem = availableSystemsL.getSelectedIndex();
			new Thread(){
				public void run(){
					getEditAction(this, p, availableSysV, selectedSystem);
				}
			}.start();
		} else if(source == colorB){
			// getSelectedValue gives the first selected system, or null when none is selected,
			// which is reported as an error.
			SoilChemical selectedSys = (SoilChemical)availableSystemsL.getSelectedValue();
			if (selectedSys == null) JOptionPane.showMessageDialog(chem.getRootP(), "No system is selected.", "Error", JOptionPane.ERROR_MESSAGE);
			else {
				// paint reads each system's color field from availableSysV when drawing individual
				// curves.
				new ColorDialog(availableSysV, selectedSys.idS, chem.appWin);
			}
		} else if(source == deleteB){
			int indexA[] = availableSystemsL.getSelectedIndices();
			if (indexA != null && indexA.length > 0) {
				updateF = true;
				// Both lists are given their vectors again after deleteSystems so the views show
				// the new contents.
				deleteSystems(indexA, availableSysV, selectedSystemsV, selectedSystemsL);
				availableSystemsL.setListData(availableSysV);
				selectedSystemsL.setListData(selectedSystemsV);
			}
		} else if(source == moveB) {
			int indexA[] = availableSystemsL.getSelectedIndices();
			if (indexA != null && indexA.length > 0) {
				updateF = true;
				moveSystems(indexA, availableSysV, selectedSystemsV, selectedSystemsL);
			}
		} else if(source == moveAllB) {
			updateF = true;
			moveAllSystems(availableSysV, selectedSystemsV, selectedSystemsL);
		} else if(source == removeB) {
			// getSelectedIndices is ascending, so walking it backwards removes higher indices
			// first: with [1, 3] selected, element 3 goes before 1, whereas removing 1 first would
			// shift the second target down to index 2.
			int[] indexA = selectedSystemsL.getSelectedIndices();
			if (indexA != null && indexA.length > 0) {
				updateF = true;
				for (int i=0; i<indexA.length; i++)
					selectedSystemsV.removeElementAt(indexA[indexA.length-1-i]);//remove from the end!
				selectedSystemsL.setListData(selectedSystemsV);
			}
		} else if(source == removeAllB) {
			updateF = true;
			selectedSystemsV.removeAllElements();
			selectedSystemsL.setListData(selectedSystemsV);
		}
	}//end of actionPerformed()

	/**
	 * The two vectors are index-aligned: entry i of probabilitySV labels the value entered for
	 * option i of probabilityV, and both must stay aligned with xMappingA, Util's default and
	 * limit tables and the cases of getGraphTitle.
	 */
	public void dataInit(){
		probabilityV = new Vector();
		probabilityV.add("Different Depths at a Specified Time After Application");
		probabilityV.add("Different Depths at a Specified Amount Remaining");
		probabilityV.add("Different Depths at a Specified Cumulative Infiltration");
		probabilityV.add("Different Depths at a Specified Cumulative Drainage");
		probabilityV.add("Different Depths at a Specified Cumulative Flux Passing Chemical");
		probabilityV.add("Different Amounts (linear) Passing a Specified Depth");
		probabilityV.add("Different Amounts (log) Passing a Specified Depth");
		probabilityV.add("Different Amounts (linear) at a Specified Time After Application");
		probabilityV.add("Different Amounts (log) at a Specified Time After Application");
		probabilityV.add("Different Amounts (linear) at a Specified Cumulative Infiltration");
		probabilityV.add("Different Amounts (log) at a Specified Cumulative Infiltration");
		probabilityV.add("Different Amounts (linear) at a Specified Cumulative Drainage");
		probabilityV.add("Different Amounts (log) at a Specified Cumulative Drainage");
		probabilityV.add("Different Amounts (linear) at a Cumulative Flux Passing Chemical");
		probabilityV.add("Different Amounts (log) at a Cumulative Flux Passing Chemical");
		probabilityV.add("Different Times to Reach a Specified Depth");
		probabilityV.add("Different Times to Reach a Specified Amount Remaining");
		probabilityV.add("Different Times to Reach Specified Cumulative Infiltration");
		probabilityV.add("Different Times to Reach Specified Cumulative Drainage");
		probabilityV.add("Different Times to Reach Specified Cumulative Flux Passing Chemical");
		probabilityV.add("Different Cumulative Infiltration at Specified Time after Application");
		probabilityV.add("Different Cumulative Infiltration Required to Move Chemical to Specified Depth");
		probabilityV.add("Different Cumulative Infiltration Corresponding to Specified Amount Remaining");
		probabilityV.add("Different Cumulative Infiltration Resulting in Specified Cumulative Drainage");
		probabilityV.add("Different Cumulative Infiltration Resulting in Specified Cumulative Flux Passing Chemical");
		probabilityV.add("Different Cumulative Drainage at Specified Time after Application");
		probabilityV.add("Different Cumulative Drainage Corresponding to Movement to Specified Depth");
		probabilityV.add("Different Cumulative Drainage Corresponding to Specified Amount Remaining");
		probabilityV.add("Different Cumulative Drainage Resulting from Specified Cumulative Infiltration");
		probabilityV.add("Different Cumulative Drainage Corresponding to Specified Cumulative Flux Passing Chemical");

		// Water amounts are labeled in inches, or millimeters when isMeter() is true; depth and
		// amount labels use depthUnit and amountUnit.
		String len = "(in)";
                if (isMeter()) len = "(mm)";
		probabilitySV = new Vector();
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV.add("Cumulative Infiltration of Interest" + len);
		probabilitySV.add("Cumulative Drainage of Interest" + len);
		probabilitySV.add("Cumulative Flux of Interest" + len);
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Cumulative Infiltration of Interest" + len);
		probabilitySV.add("Cumulative Infiltration of Interest" + len);
		probabilitySV.add("Cumulative Drainage of Interest" + len);
		probabilitySV.add("Cumulative Drainage of Interest" + len);
		probabilitySV.add("Cumulative Flux of Interest" + len);
		probabilitySV.add("Cumulative Flux of Interest" + len);
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV.add("Cumulative Infiltration of Interest" + len);
		probabilitySV.add("Cumulative Drainage of Interest" + len);
		probabilitySV.add("Cumulative Flux of Interest" + len);
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV.add("Cumulative Drainage of Interest" + len);
		probabilitySV.add("Cumulative Flux of Interest" + len);
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV.add("Cumulative Infiltration of Interest" + len);
		probabilitySV.add("Cumulative Flux of Interest" + len);

		// An empty selection and updateF set to true mean the first Finish always runs a
		// simulation.
		availableSystemsVInit();
		availableSysV = getAvailableSystemsV();
		selectedSystemsV = new Vector();
		updateF = true;
	}

	/**
	 * True only for the five "(log)" options, 6, 8, 10, 12 and 14, each directly after its linear
	 * twin.
	 */
	public boolean isLog(){
		int i = probabilityCB.getSelectedIndex();
		if ((i==6)||(i==8)||(i==10)||(i==12)||(i==14))
			return true;
		return false;
	}

	/**
	 * Result card: a placeholder center panel above a Customize and a Back button. Construction
	 * reads the option and value from the owner, creates the progress monitor and starts the
	 * simulation; addGraph then swaps the placeholder for the graph.
	 */
	static class probabilityResultP extends JPanel implements ActionListener{
		private JPanel displayP;
		private XYGraphP graphP;
		private Simulation sim;
		private JButton customizeB, backB;
                private JPanel resultP, xyPanel;
		public ProgressMonitor pm;
		private CommonPanel parentP;
		private String titleOfParent;
                /**
                 * Per-system, per-year runs copied from sim in addGraph and cleared once the graph
                 * holds them.
                 */
                public SimCMLS[][] resultA;
                public Object[][] data;
		private final CumulativeProbabilityP owner;

		probabilityResultP(CumulativeProbabilityP owner, CommonPanel parentP){
			this.owner = owner;
			graphP = null;
			this.parentP = parentP;
			titleOfParent = this.parentP.getTitle();
			setLayout(new BorderLayout());
			displayP = new JPanel();
			add(displayP, BorderLayout.CENTER);

			JPanel panel0 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
			JLabel label = new JLabel("Change limits on the graph:");
			label.setForeground(Color.black);
			panel0.add(label);
			customizeB = new JButton("  Customize  ");
	     		customizeB.setBorder(owner.edge);
            		customizeB.addActionListener(this);
            		panel0.add(customizeB);
            		JPanel panel01 = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 10));
            		panel01.add(panel0);
            		backB = new JButton("  Back  ");
	     		backB.setBorder(owner.edge);
            		backB.addActionListener(this);
            		panel01.add(backB);
            		add(panel01, BorderLayout.SOUTH);

            		// The option index picks the output code; the field text must parse as a
            		// double here, or parseDouble throws NumberFormatException.
            		int xMapping = owner.xMappingA[owner.probabilityCB.getSelectedIndex()];
            		double yValue = Double.parseDouble(owner.probabilityStringTF.getText());

            		// dataInit must run before the Simulation is built, because pm is handed to
            		// both OutputDesired and Simulation.
            		dataInit();
            		sim = new Simulation(2, this, new OutputDesired(xMapping, yValue, pm, isInterestedInTime(),
            		isMeter()?3:2,
            				isMeter()?1:2, 1, isMeter()),
            		 	pm, owner.availableSysV, owner.selectedSystemsV);
	    		sim.start();
		}

		public void dataInit(){
			// Progress runs from 0 to the number of years over the chosen systems; the monitor
			// decides at once and shows its dialog only if the run is predicted to take longer
			// than 2000 ms.
			pm = new ProgressMonitor(this, "Calculating", "", 0, owner.getNumOfYears(owner.availableSysV, owner.selectedSystemsV));
            		pm.setMillisToDecideToPopup(0);
            		pm.setMillisToPopup(2000);
            		pm.setProgress(0);
		}

		/**
		 * Same five time options as the integer check in the owner; the answer is passed to
		 * OutputDesired.
		 */
		public boolean isInterestedInTime(){
			int i = owner.probabilityCB.getSelectedIndex();
			if ((i==0)||(i==7)||(i==8)||(i==20)||(i==25))
				return true;
			return false;
		}

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			// Back shows the owner card without touching the cached results, so an unchanged
			// Finish can reuse them.
			if(source == backB){
				parentP.setTitle(titleOfParent);
				owner.card.show(owner.subP, "cumulativeProbability");
			} else if(source == customizeB){
				// The dialog edits the limits stored for the current option; its result becomes
				// owner.graphLimits and is used by later graphs until the option changes. A null
				// result leaves the graph as it was, otherwise the graph recomputes its axes and
				// is repainted.
				GraphLimitsDialog dialog = new GraphLimitsDialog(chem.appWin, owner.limits[owner.probabilityCB.getSelectedIndex()]);
				owner.graphLimits = dialog.getGraphAxesLimits();
				if (graphP != null && owner.graphLimits != null) {
					graphP.setLimits(owner.graphLimits);
					repaint();
				}
			}
		}

		/**
		 * Counts runs whose Cumulative_result is at least 0; null systems, null years and negative
		 * or NaN results are skipped. Returns false only when no run qualifies, e.g. when every
		 * run gives -1.
		 */
		public boolean testResult(SimCMLS[][] rA){
			int counter = 0;
                	for(int i=0; i<rA.length; i++) {
				if (rA[i] == null) continue;// some (selectedSys) may not have any favorable simulations
				for (int j=0; j<rA[i].length; j++) {//number of years
					if (rA[i][j] == null) continue;
					if (rA[i][j].Cumulative_result>=0) counter++;
				}
			}
			if (counter == 0) return false;
			else return true;
		}

		/**
		 * Reads sim.resultA, so it must be called after the simulation has filled it. Customized
		 * limits win over the per-option ones; when no run qualifies an error is shown and
		 * Customize is disabled, as there is no graph to adjust.
		 */
		public void addGraph(){
			customizeB.setEnabled(true);
			resultA = sim.resultA;
			remove(displayP);
			if (graphP != null) displayP.remove(graphP);
			if (testResult(resultA)) {
				if (owner.graphLimits==null) graphP = new XYGraphP(owner, resultA, owner.limits[owner.probabilityCB.getSelectedIndex()], customizeB);
				else graphP = new XYGraphP(owner, resultA, owner.graphLimits, customizeB);
				add(graphP, BorderLayout.CENTER);
				revalidate();
				// Clearing these leaves the graph as the only holder of the results here.
				sim = null;// release for garbage collection
				resultA = null;
			} else {
			JOptionPane.showMessageDialog(chem.getRootP(), "No simulation can satisfy the parameter set by the user.\n" +
					"Please click the back button to return to the previous graph and provide a new parameter.", "Error", JOptionPane.ERROR_MESSAGE);

				customizeB.setEnabled(false);
			}
		}
	}

	/**
	 * Builds the parent title for option i, inserting the field text s and inch or metric units.
	 * Example: i = 15 and s = "1.5" in metric mode give "Probability of exceeding different times
	 * to reach 1.5 m  depth", with two spaces because inDepth already ends in one. An index
	 * outside 0 to 29 returns null.
	 */
	public String getGraphTitle(int i, String s){
		String graphTitle = null;
		String inLen = " in ";
		String inDepth = " in ";
		if (isMeter()) { inLen = " mm "; inDepth = " m "; }

		switch(i) {
			case 0: graphTitle = "Probability of exceeding different depths "+s+" days after application";
				break;
			case 1: graphTitle = "Probability of exceeding different depths when "+s+" units of chemical remain";
				break;
			case 2: graphTitle = "Probability of exceeding different depths after "+s + inLen+" of infiltration";
				break;
			case 3: graphTitle = "Probability of exceeding different depths after "+s + inLen+" of drainage";
				break;
			case 4: graphTitle = "Probability of exceeding different depths after "+s + inLen+" of water passed chemical";
				break;
			case 5: graphTitle = "Probability of exceeding different amounts (linear) passing "+s + inDepth+" depth";
				break;
			case 6: graphTitle = "Probability of exceeding different amounts (log) passing "+s + inDepth+" depth";
				break;
			case 7: graphTitle = "Probability of exceeding different amounts (linear) "+s+" days after application ";
				break;
			case 8: graphTitle = "Probability of exceeding different amounts (log) "+s+" days after application ";
				break;
			case 9: graphTitle = "Probability of exceeding different amounts (linear) after "+s + inLen+" of infiltration";
				break;
			case 10: graphTitle = "Probability of exceeding different amounts (log) after "+s + inLen+" of infiltration";
				break;
			case 11: graphTitle = "Probability of exceeding different amounts (linear) after "+s + inLen+" of drainage";
				break;
			case 12: graphTitle = "Probability of exceeding different amounts (log) after "+s + inLen+" of drainage";
				break;
			case 13: graphTitle = "Probability of exceeding different amounts (linear) after "+s + inLen+" of water passed chemical";
				break;
			case 14: graphTitle = "Probability of exceeding different amounts (log) after "+s + inLen+" of water passed chemical";
				break;
			case 15: graphTitle = "Probability of exceeding different times to reach "+s + inDepth+" depth";
				break;
			case 16: graphTitle = "Probability of exceeding different times when "+s+" units of chemical remain";
				break;
			case 17: graphTitle = "Probability of exceeding different times to obtain "+s + inLen+" of infiltration";
				break;
			case 18: graphTitle = "Probability of exceeding different times to obtain "+s + inLen+" of drainage";
				break;
			case 19: graphTitle = "Probability of exceeding different times to obtain "+s + inLen+" of water passing chemical";
				break;
			case 20: graphTitle = "Probability of exceeding different infiltration amounts "+s+" days after application";
				break;
			case 21: graphTitle = "Probability of exceeding different infiltration amounts when chemical reaches "+s+ inDepth+" depth";
				break;
			case 22: graphTitle = "Probability of exceeding different infiltration amounts when "+s+" units of chemical remain";
				break;
			case 23: graphTitle = "Probability of exceeding different infiltration amounts to obtain "+s + inLen+" of drainage";
				break;
			case 24: graphTitle = "Probability of exceeding different infiltration amounts when "+s + inLen+" of water passes chemical";
				break;
			case 25: graphTitle = "Probability of exceeding different drainage amounts "+s+" days after application";
				break;
			case 26: graphTitle = "Probability of exceeding different drainage amounts when chemical reaches "+s+ inDepth+" depth";
				break;
			case 27: graphTitle = "Probability of exceeding different drainage amounts when "+s+" units of chemical remain";
				break;
			case 28: graphTitle = "Probability of exceeding different drainage amounts resulting from "+s + inLen+" of infiltration";
				break;
			case 29: graphTitle = "Probability of exceeding different drainage amounts when "+s + inLen+" of water passes chemical";
				break;
		}
		return graphTitle;
	}

	/**
	 * Exceedance-probability graph. dataInit sorts each system's results and the combined results,
	 * pairs them with probabilities and fixes the axis limits; paint draws either one curve per
	 * system or one red combined curve, on a linear or log x axis.
	 */
	static class XYGraphP extends JPanel{
		private double[] x0, y0;//auxiliary points for drawing a vertical line
		private boolean[] separateSysSameF;//check if all data are the same in serveral systems
		private double xMax, xMin, yMax, yMin;
		private int ynDecimals, xnDecimals, xNumOfDiv, yNumOfDiv;
		private String xTitle, yTitle, days;
		private double[] allSysX, allSysY;
		private double[][] separateSysX, separateSysY;
		private boolean allSysSameF;
		private GraphAxesLimits xyLimits;
		private int lengthTicMark = 8;
		private FontMetrics fm;
		private SimCMLS[][] resultA;
		private JButton customizeB;
		private final CumulativeProbabilityP owner;

		XYGraphP(CumulativeProbabilityP owner, SimCMLS[][] result, GraphAxesLimits xyLimits, JButton customizeB){
			this.owner = owner;
			allSysSameF = false;
			// x0 is overwritten in paint for each flat series, while y0 stays 0 to 1 so the line
			// spans the whole probability range.
			x0 = new double[]{0, 0};
			y0 = new double[]{0, 1};
			resultA = result;
			this.xyLimits = xyLimits;
			this.customizeB = customizeB;
			// dataInit runs in the constructor, so the limits object passed in is already updated
			// before the panel is shown.
			dataInit();
			setLayout(null);
			fm = getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
			setPreferredSize(new Dimension(700, 500));
			setBackground(Color.WHITE);
		}

		/**
		 * Two passes: the first counts qualifying runs over all systems so the array is sized
		 * exactly, the second inserts each one by insertion sort. Example: results 3, 1, 2 give
		 * [3], then [1, 3], then [1, 2, 3]. Returns null when no run qualifies.
		 */
		double[] getCombinedResults(SimCMLS[][] rA){
			int counter = 0;
                	for (int i=0; i<rA.length; i++) {
				if (rA[i] == null) continue;
				for (int j=0; j<rA[i].length; j++) {
					if (rA[i][j] == null) continue;
					if (rA[i][j].Cumulative_result >= 0) counter++;
				}
			}
			if (counter == 0) return null;
			double[] resultA = new double[counter];
			int k = 0;// pointer of resultA
			for (int i=0; i<rA.length; i++) {
				if (rA[i] == null) continue;
				for (int j=0; j<rA[i].length; j++) {
					if (rA[i][j] == null) continue;
					// The negated test skips negative and NaN results alike.
					if (!(rA[i][j].Cumulative_result >= 0)) continue;
					else {
						resultA[k] = rA[i][j].Cumulative_result;
						// The new value moves left until its left neighbor is not larger, keeping
						// resultA[0..k] ascending.
						int l = k-1;
						while(l>=0){
							if (resultA[l]>resultA[l+1]) {
								double temp = resultA[l];
								resultA[l] = resultA[l+1];
								resultA[l+1] = temp;
								l--;
							} else break;
						}
						k++;
					}
				}
			}
			return resultA;
		}

	/**
	 * Same counting and insertion sort as getCombinedResults, applied to one system's runs.
	 * Returns null for a null or empty row, and a zero-length array when the row has entries but
	 * none qualifies.
	 */
	public double[] sort(SimCMLS[] rA){
		if (rA == null || rA.length == 0) return null;
		int n = 0;
                for(int i=0; i<rA.length; i++) {
			if (rA[i] == null) continue;
			if (!(rA[i].Cumulative_result >= 0)) continue;
			else n++;
		}
		double[] resultA = new double[n];
		int k = 0;
		for(int j=0; j<rA.length; j++) {
			if (rA[j] == null) continue;
			if (!(rA[j].Cumulative_result >= 0)) continue;
			else {
				resultA[k] = rA[j].Cumulative_result;
				int l = k-1;
				while(l>=0){
					if (resultA[l]>resultA[l+1]) {
						double temp = resultA[l];
						resultA[l] = resultA[l+1];
						resultA[l+1] = temp;
						l--;
					} else break;
				}
				k++;
			}
		}
		return resultA;
	}//end of sort()

		/**
		 * Rows of separateSysX and separateSysY keep the order of resultA, with null where a
		 * system has no data.
		 */
		public void dataInit(){
			separateSysX = new double[resultA.length][];
			separateSysY = new double[resultA.length][];
			separateSysSameF = new boolean[resultA.length];
			for (int i=0; i<resultA.length; i++){
				separateSysX[i] = sort(resultA[i]);//sort from least to the largest
				// check if all data are the same
				separateSysSameF[i] = CMLSutil.isSame(separateSysX[i]);
				if (separateSysX[i] != null) {
					separateSysY[i] = new double[separateSysX[i].length];
					for(int j=0; j<separateSysY[i].length; j++)
						separateSysY[i][j] = 1 - (double)(j+1)/(separateSysY[i].length+1);
				} else separateSysY[i] = null;
			}

			allSysX = getCombinedResults(resultA);// returns the combined results.
			if (allSysX != null) {
				allSysY = new double[allSysX.length];
				for(int i=0; i<allSysX.length; i++)
					allSysY[i] = 1 - (double)(i+1)/(allSysY.length+1);
			} else allSysY = null;

			// Titles come before limits because limitsInit compares xTitle to spot the log axis;
			// limits are saved right after so the Customize dialog starts from them.
			titleInit();
			limitsInit();
			saveLimits();

			// When every combined value is equal the y axis is forced to 0 to 1 in 10 steps,
			// matching the vertical line paint draws from y0.
			if (allSysX != null) {
				allSysSameF = CMLSutil.isSame(allSysX);
				if (allSysSameF) {
					yMin = 0;
					yMax = 1;
					yNumOfDiv = 10;
					ynDecimals = 1;
				}
			}
		}//end of dataInit()

		public void titleInit(){
			// Axis title comes from the owner's getTitle for the current option.
			xTitle = owner.getTitle(owner.probabilityCB.getSelectedIndex());
			yTitle = "Probability";
		}

		/**
		 * In auto mode x starts at 0, or at the smallest value when xTitle is the log amount
		 * title, and ends 5 percent above the largest value (20 gives 21), or at 1 with no data; y
		 * is 0 to 1. Otherwise the stored limits are used. getNiceNumber then rounds the range and
		 * picks divisions and decimals, though x keeps its raw limits on the log axis.
		 */
		public void limitsInit(){//notice that in this panel(for this plot), not all the limits will be customizable.
			NiceNumber nX = null, nY = null;
			if (xyLimits.getAuto()) {
				if (!xTitle.equals(addUnit("Amount of Chemical(log)")))  xMin = 0;
				else {
					if(allSysX != null) xMin = allSysX[0];
					else xMin = 0;
				}

				yMin = 0;
				yMax = 1;
				xMax = 1;
				xNumOfDiv = 10;
				yNumOfDiv = 10;
				xnDecimals = 1;
				ynDecimals = 1;
				if (allSysX != null)
					xMax = allSysX[allSysX.length-1] * 1.05;
				nX = CMLSutil.getNiceNumber(xMax, xMin, true);
				nY = CMLSutil.getNiceNumber(yMax, yMin, true);
			} else {
				xMax = xyLimits.getXmax();
				xMin = xyLimits.getXmin();
				yMax = xyLimits.getYmax();
				yMin = xyLimits.getYmin();
				nX = CMLSutil.getNiceNumber(xMax, xMin, false);
				nY = CMLSutil.getNiceNumber(yMax, yMin, false);
			}
			if (!xTitle.equals(addUnit("Amount of Chemical(log)"))) {// when the x axis is not in log scale.
				xMax = nX.max;
				xMin = nX.min;
				xNumOfDiv = nX.numOfDiv;
				xnDecimals = nX.nDecimals;
			}
			yMax = nY.max;
			yMin = nY.min;
			yNumOfDiv = nY.numOfDiv;
			ynDecimals = nY.nDecimals;
		}

		/**
		 * Writes the limits actually used back into the shared object, which is an entry of the
		 * owner's limits or the customized graphLimits.
		 */
		public void saveLimits(){
			xyLimits.setXmax(xMax);
			xyLimits.setXmin(xMin);
			xyLimits.setYmax(yMax);
			xyLimits.setYmin(yMin);
		}

		/**
		 * Replaces the limits object and recomputes the axes; the caller repaints.
		 */
		public void setLimits(GraphAxesLimits xyLimits) {
			this.xyLimits = xyLimits;
			limitsInit();
		}

    		public void paint(Graphics g) {
			super.paintComponent(g);
			// The graph rectangles are recomputed from the current size on each paint, before
			// titles, border, tic marks and curves are drawn.
			adjustGraphSize((int)getSize().getWidth(), (int)getSize().getHeight());
			g.setColor(Color.black);

			double ln10 = Math.log(10);
			double[] l = new double[]{0, 1, 1, 1};//limits for the log axis
			CMLSutil.drawXYTitle(hisCulmuGraphR, g, xTitle, yTitle);
			Tools.drawBorder(hisCulmuGraphR, 2, g);

			 if (owner.isLog()) {
				 // log10 of zero or a negative is not finite, so xMin is raised to the smallest
				 // positive double and a non-positive xMax becomes 1, whose log10 is 0.
				 // getLogLimits fills l from the log range, and tic marks and curves both use l[0]
				 // and l[1] as x limits.
				 if (xMin<Double.MIN_VALUE) xMin = Double.MIN_VALUE;
				 if (xMax<Double.MIN_VALUE) xMax = 1;
				 double max = Math.log(xMax)/ln10;
				 double min = Math.log(xMin)/ln10;
				 Tools.getLogLimits(min, max, l);
				 Tools.drawTicMarksOnLogX(l[0], l[1], (int)l[2], (int)l[3], 0, 0, 10, fm, lineGraphR, g);
			 } else {
				 if (xMax<0.0001) Tools.drawTicMarksOnX(xMin, xMax, 0, 0, xNumOfDiv, xnDecimals, 4, lengthTicMark, fm, hisCulmuGraphR, g, "E");
				 else Tools.drawTicMarksOnX(xMin, xMax, 0, 0, xNumOfDiv, xnDecimals, 4, lengthTicMark, fm, hisCulmuGraphR, g);
			 }

			Tools.drawTicMarksOnY(yMin, yMax, 0, 0, yNumOfDiv, ynDecimals, 4, lengthTicMark, fm, hisCulmuGraphR, g);

			// Row i is colored by looking up the i-th selected id in availableSysV, so result rows
			// must follow the order of selectedSystemsV; rows with no data are skipped.
			if (owner.displaySeparateRB.isSelected()) {
				for (int i=0; i<separateSysX.length; i++){
					if (separateSysX[i] == null) continue;
					g.setColor(CMLSutil.searchSystem(owner.availableSysV, (String) (owner.selectedSystemsV.get(i))).color);
					if (owner.isLog()) {
						// A series whose values are all equal is drawn as the vertical line x0, y0
						// at that value instead of as a curve.
						if (!separateSysSameF[i]) {
							double[] log = new double[separateSysX[i].length];
							for (int j=0; j<separateSysX[i].length; j++)
								log[j] = Math.log(separateSysX[i][j]) / ln10;
							Tools.plotXY(log.length, log, separateSysY[i], l[0], l[1], yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
						} else {
							x0[0] = Math.log(separateSysX[i][0]) / ln10; x0[1] = x0[0];
							Tools.plotXY(x0.length, x0, y0, l[0], l[1], yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
						}
					} else {
						if (separateSysSameF[i]) {
							x0[0] = separateSysX[i][0]; x0[1] = x0[0];
							Tools.plotXY(x0.length, x0, y0, xMin, xMax, yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
						} else Tools.plotXY(separateSysX[i].length, separateSysX[i], separateSysY[i], xMin, xMax, yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
					}
				}
			} else {
				if (allSysX != null) {
					// The combined curve is always red, whatever colors the systems have.
					g.setColor(Color.red);
					if(owner.isLog()) {
						if (!allSysSameF) {
							double[] log = new double[allSysX.length];
							for (int i=0; i<allSysX.length; i++)
								log[i] = Math.log(allSysX[i])/ln10;
							Tools.plotXY(log.length, log, allSysY, l[0], l[1], yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
						} else {
							x0[0] = Math.log(allSysX[0]) / ln10; x0[1] = x0[0];
							Tools.plotXY(x0.length, x0, y0, l[0], l[1], yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
						}
					} else {
						if (allSysSameF) {
							x0[0] = allSysX[0]; x0[1] = x0[0];
							Tools.plotXY(x0.length, x0, y0, xMin, xMax, yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
						} else
							Tools.plotXY(allSysX.length, allSysX, allSysY, xMin, xMax, yMin, yMax, 0, 0, 0, 0, hisCulmuGraphR, g);
					}
				}//end if
			}// end of else;
		}//end of paint()

	}// end of inner class XYGraphP

	/**
	 * Registered on the value field; it handles keyPressed, so any key, including ones that do not
	 * edit the text, marks the results stale.
	 */
	public static class keyTypedListener extends KeyAdapter{
		private final CumulativeProbabilityP owner;
		public keyTypedListener(CumulativeProbabilityP owner) {
			this.owner = owner;
		}
		public void keyPressed(KeyEvent k){
			owner.updateF = true;
		}
	}
}
