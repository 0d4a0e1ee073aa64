import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumnModel;

public class StatReportP extends CommonPanel implements ActionListener {
	// maps the probabilityCB index to the output code used by the simulation
	private int[] xMappingA = { 1200, 1201, 1202, 1203, 1204, 1205, 1206, 1207,
			1208, 1209, 1210, 1211, 1212, 1213, 1214, 1215, 1216, 1217, 1218,
			1219, 1220, 1221, 1222, 1223, 1224 };

	// default values for probabilityStringTF
	public static double[] distributionDefault = { 365, 5, 20, 20, 20, 0.25,
			365, 20, 20, 20, 0.25, 5, 20, 20, 20, 365, 0.25, 5, 20, 20, 365,
			0.25, 5, 20, 20 };

	// limitations on the probabilityStringTF, first column:min, second column
	// max;
	public static double[][] limitationA = { { 1, 14600 }, { 1e-20, 10000000000d }, { 0, 1000000 }, { 0, 1000000 }, { 0, 1000000 }, { 0, 1000 }, { 1, 14600 }, { 0, 1000000 }, { 0, 1000000 }, { 0, 1000000 }, { 0, 1000 },
			{ 1e-20, 10000000000d },
			{ 0, 1000000 },
			{ 0, 1000000 },
			{ 0, 1000000 },
			{ 1, 14600 },
			{ 0, 1000 },
			{ 1e-20, 10000000000d },
			{ 0, 1000000 },
			{ 0, 1000000 },
			{ 1, 14600 },
			{ 0, 1000 },
			{ 1e-20, 10000000000d },
			{ 0, 1000000 },
			{ 0, 1000000 } };

	// StatTable
	public static JTableWithPrint statReportT;
	// buttons for StatReportP
	private JButton moveB, moveAllB, removeB, removeAllB, detailsB, editB,
			deleteB, backB, finishB;

	// GUI variables
	JComboBox probabilityCB;
	JLabel probabilityS;
	JTextField probabilityStringTF;

	private probabilityResultP probabilityResultPanel;
	private CardLayout card;

	// available systems
	Vector availableSysV;
	// systems selected for the report
	private Vector selectedSystemsV;
	private JList availableSystemsL, selectedSystemsL;

	private JScrollPane availableSystemsSP;// scroll bar pane for
											// availableSystemsL;

	// displaying radio buttons for statistics report
	private JRadioButton displaySeparateRB, displayCombineRB, increaseRB,
			decreaseRB;

	// subP in Frame
	private JPanel subP;

	// variables used for prompting for panelUpdate information
	boolean updateF;

	// radio buttons from last execution
	private JRadioButton oldB1, oldB2;

	private GridBagConstraints gbc = new GridBagConstraints();

	// panel from which StatReportP gets invoked
	private CommonPanel parentP;
	private String titleOfParent;

	StatReportP(CommonPanel _parentP, CardLayout cardLayout, JPanel subPanel) {
		parentP = _parentP;
		titleOfParent = parentP.getTitle();

		card = cardLayout;
		subP = subPanel;

		dataInit();

		setLayout(new GridBagLayout());
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.weightx = 1;
		gbc.weighty = 0.2;

		JLabel distributionL = new JLabel("Distribution of");
		distributionL.setForeground(Color.black);
		setgbc(gbc, 0, 0, 2, 1);
		gbc.insets = new Insets(5, 10, 0, 0);
		add(distributionL, gbc);

		probabilityCB = new JComboBox(probabilityV) {
			// This runs on every selection change. It resets the text field to that entry's
			// default and installs the verifier bounds from limitationA for the same index, so all
			// the tables must stay the same length and in the same order as probabilityV.
			// probabilityS and probabilityStringTF are created after this combo box, which is fine
			// only as long as no selection change happens before then.
			protected void selectedItemChanged() {
				super.selectedItemChanged();
				updateF = true;
				int pos = probabilityCB.getSelectedIndex();
				probabilityS.setText((String) probabilitySV.get(pos) + ":");
				// Indices 0, 6, 15 and 20 take a whole number of days. They get 0 decimals and an
				// integer verifier. All the other inputs take decimals, with 2 to 4 digits.
				if (pos == 0 || pos == 6 || pos == 15 || pos == 20) {// for
					// time
					// of
					// interest
					probabilityStringTF.setText(Tools
							.formatDouble(distributionDefault[pos], 0, 4));

					// by setting InputVerifier and activate it when
					// the probabilityCB has action performed or when
					// focus on probabilityStringTF lost
					probabilityStringTF
							.setInputVerifier(new UserInputVerifier(
									this, (int) limitationA[pos][0],
									(int) limitationA[pos][1],
									(String) probabilitySV.get(pos)));
				} else {
					probabilityStringTF.setText(Tools
							.formatDouble(distributionDefault[pos], 2, 4));

					// by setting InputVerifier and activate it when
					// the probabilityCB has action performed or when
					// focus on probabilityStringTF lost
					probabilityStringTF
							.setInputVerifier(new UserInputVerifier(
									this, limitationA[pos][0],
									limitationA[pos][1],
									(String) probabilitySV.get(pos)));
				}
			}// eof selectedItemChanged
		};// eof probabilityCB

		probabilityCB.setBackground(Color.white);
		probabilityCB.addActionListener(this);
		setgbc(gbc, 0, 1, 2, 1);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 10, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(probabilityCB, gbc);

		gbc.fill = GridBagConstraints.NONE;
		probabilityS = new JLabel((String) probabilitySV.get(0) + ":");
		probabilityS.setForeground(Color.black);
		// location of probabilityS, to be added
		setgbc(gbc, 0, 2, 1, 1);
		gbc.insets = new Insets(0, 10, 0, 0);
		add(probabilityS, gbc);

		// textfield for probability/input of x-axis
		gbc.anchor = GridBagConstraints.NORTHEAST;
		probabilityStringTF = new JTextField();
		probabilityStringTF.addActionListener(this);
		// The initial verifier and text match the defaults for index 0, because the
		// selection-change hook does not run for the starting item.
		probabilityStringTF.setInputVerifier(new UserInputVerifier(this,
				(int) limitationA[0][0], (int) limitationA[0][1],
				(String) probabilitySV.get(0)));
		probabilityStringTF.setText((int) distributionDefault[0] + "");

		probabilityStringTF.addKeyListener(new keyTypedListener(this));
		probabilityStringTF.addMouseListener(new TextFieldMouseListener(
				probabilityStringTF));
		// location of probabilityStringTF, to be added
		setgbc(gbc, 1, 2, 1, 1);
		gbc.ipadx = 50;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(probabilityStringTF, gbc);
		gbc.ipadx = 0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;

		// radio buttons for setting overall plotting location and type
		displaySeparateRB = new JRadioButton(
				"Summarize systems individually");
		displayCombineRB = new JRadioButton("Combine all systems");
		// add displayXXRB to the group so only one can be selected at a time
		ButtonGroup buttonG = new ButtonGroup();
		buttonG.add(displaySeparateRB);
		buttonG.add(displayCombineRB);
		displaySeparateRB.setSelected(true);

		JPanel radioButtonP = new JPanel();
		radioButtonP.add(displaySeparateRB);
		radioButtonP.add(displayCombineRB);

		setgbc(gbc, 0, 3, 3, 1);
		gbc.insets = new Insets(0, 10, 0, 10);
		add(radioButtonP, gbc);

		// radio buttons for ordering of results
		increaseRB = new JRadioButton("Display values in increasing order");
		decreaseRB = new JRadioButton("Decreasing order");
		// add the ordering buttons to the group so only one can be selected at a time
		ButtonGroup buttonG1 = new ButtonGroup();
		buttonG1.add(increaseRB);
		buttonG1.add(decreaseRB);
		increaseRB.setSelected(true);
		JPanel radioButtonP1 = new JPanel();
		radioButtonP1.add(increaseRB);
		radioButtonP1.add(decreaseRB);
		setgbc(gbc, 0, 4, 3, 1);
		gbc.insets = new Insets(0, 10, 0, 10);
		add(radioButtonP1, gbc);

		JLabel availableSysL = new JLabel("Available Soil-Chemical Systems");
		availableSysL.setForeground(Color.black);
		setgbc(gbc, 0, 5, 1, 1);
		gbc.insets = new Insets(10, 15, 0, 0);
		add(availableSysL, gbc);

		JLabel selectedSysL = new JLabel("Selected Systems");
		selectedSysL.setForeground(Color.black);
		setgbc(gbc, 2, 5, 1, 1);
		gbc.insets = new Insets(10, 5, 0, 5);
		add(selectedSysL, gbc);

		gbc.weighty = 1;
		JPanel selectSysButtonP = new JPanel();// button panel : move, remove
		selectSysButtonP.setLayout(new GridLayout(4, 1, 5, 15));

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

		selectSysButtonP.add(moveB);
		selectSysButtonP.add(moveAllB);
		selectSysButtonP.add(removeB);
		selectSysButtonP.add(removeAllB);

		setgbc(gbc, 1, 6, 1, 1);

		gbc.insets = new Insets(10, 2, 10, 2);
		gbc.weightx = 0.01;
		gbc.anchor = GridBagConstraints.CENTER;
		add(selectSysButtonP, gbc);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1;

		availableSystemsL = new JList(availableSysV);
		SoilChemicalListRenderer availableSystemsLR = new SoilChemicalListRenderer();
		availableSystemsL.setCellRenderer(availableSystemsLR);
		availableSystemsL.setVisibleRowCount(2);
		availableSystemsSP = new JScrollPane(availableSystemsL,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setgbc(gbc, 0, 6, 1, 2);
		gbc.ipadx = 400;
		gbc.ipady = 120;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 15, 15, 5);

		add(availableSystemsSP, gbc);
		gbc.ipady = 0;

		selectedSystemsL = new JList(selectedSystemsV);
		SelectedSystemsListRenderer selectedSystemsLR = new SelectedSystemsListRenderer(
				2);
		selectedSystemsL.setCellRenderer(selectedSystemsLR);

		JScrollPane selectedSystemsSP = new JScrollPane(selectedSystemsL,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		gbc.ipadx = 100;
		gbc.ipady = 100;
		setgbc(gbc, 2, 6, 1, 2);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 5, 15, 15);
		add(selectedSystemsSP, gbc);
		gbc.ipadx = 0;

		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.ipady = 0;

		FlowLayout fl = new FlowLayout();
		fl.setHgap(60);
		// button panel : detail, edit, delete
		JPanel b1P = new JPanel(fl);

		detailsB = new JButton("  Details  ");
		detailsB.setBorder(edge);
		b1P.add(detailsB);
		detailsB.addActionListener(this);

		editB = new JButton("  Edit  ");
		editB.setBorder(edge);
		editB.addActionListener(this);
		b1P.add(editB);

		deleteB = new JButton("  Delete  ");
		deleteB.setBorder(edge);
		deleteB.addActionListener(this);
		b1P.add(deleteB);

		gbc.insets = new Insets(0, 0, 0, 5);
		setgbc(gbc, 0, 8, 1, 1);
		add(b1P, gbc);

		// buttons at bottom
		backB = new JButton("  Back  ");
		backB.setBorder(edge);
		backB.addActionListener(this);
		setgbc(gbc, 1, 8, 1, 1);
		add(backB, gbc);

		finishB = new JButton("  Finish  ");
		finishB.setBorder(edge);
		finishB.addActionListener(this);
		setgbc(gbc, 2, 8, 1, 1);
		add(finishB, gbc);

		gbc.anchor = GridBagConstraints.WEST;
		// With a single available system it is selected and moved at once. doClick(1) fires
		// actionPerformed the same way a user click would, which also sets updateF.
		if (availableSysV.size() == 1) {// if there is only one available system,
										// add it to selectedSystems
			availableSystemsL.setSelectedIndex(0);
			moveB.doClick(1);
		}
	}// eof StatReportP

	public void reset() {
		// reset availableSystems
		availableSystemsVInit();
		availableSysV = getAvailableSystemsV();
		availableSystemsL.setListData(availableSysV);
		removeGoneSystems(selectedSystemsV, selectedSystemsL);

		if (availableSysV.size() == 1) {// if there is only one available system,
										// add it to selectedSystems
			availableSystemsL.setSelectedIndex(0);
			moveB.doClick(1);
		}
	}// eof reset

	/**
	 * resetUpdateF
	 * 
	 * reset the updateF variable
	 */
	public void resetUpdateF(boolean _updateF) {
		updateF = _updateF;
	}

	public void actionPerformed(ActionEvent ae) {
		Object eventSource = ae.getSource();

		if (eventSource == probabilityStringTF) {
			int tempPos = probabilityCB.getSelectedIndex();

			// Pressing Enter checks the input against the same bounds the verifier uses. The time
			// entries are checked as int, and the rest as double.
			if (tempPos == 0 || tempPos == 6 || tempPos == 15 || tempPos == 20) {
				// for time of interest;
				// int input
				CMLSutil.inputVerifyInt(probabilityStringTF.getText(),
						(int) limitationA[tempPos][0],
						(int) limitationA[tempPos][1],
						(String) probabilitySV.get(tempPos), this,
						probabilityStringTF);
			} else {
				CMLSutil.inputVerify(probabilityStringTF.getText(),
						limitationA[tempPos][0], limitationA[tempPos][1],
						(String) probabilitySV.get(tempPos), this, false,
						probabilityStringTF);
			}

		} else if (eventSource == detailsB) {// system details
			// Details and Edit run on separate threads so the event thread is not blocked. The
			// selected index is captured before the thread starts. A value of -1 means nothing is
			// selected.
			final StatReportP report = this;
			final int si = availableSystemsL.getSelectedIndex();
			Thread t = new Thread() {
				public void run() {
					getDetailsAction(this, report, availableSysV, si);
				}// eof run
			};// eof Thread
			t.start();

		} else if (eventSource == editB) {// system editor
			updateF = true;
			final StatReportP report = this;
			final int si = availableSystemsL.getSelectedIndex();

			Thread t2 = new Thread() {
				public void run() {
					getEditAction(this, report, availableSysV, si);

				}// eof run
			};// eof Thread
			t2.start();

		} else if (eventSource == deleteB) {// delete the selected systems
			int[] si = availableSystemsL.getSelectedIndices();

			if (si == null || si.length <= 0)
				return;

			updateF = true;

			// deleteSystems may change both vectors, so both lists are refreshed from them
			// afterwards.
			deleteSystems(si, availableSysV, selectedSystemsV, selectedSystemsL);
			availableSystemsL.setListData(availableSysV);
			selectedSystemsL.setListData(selectedSystemsV);

		} else if (eventSource == backB) {// return to selectTypeOfGraph Panel
			parentP.setTitle(titleOfParent);
			card.show(subP, "selectTypeOfGraphReport");
		} else if (eventSource == finishB) {// calculate results and move to
											// result report panel(graph or
			// stat)
			if (testSelectedSystem(selectedSystemsV)) {// at least one system in
														// selected list and all
														// configured correctly
				JRadioButton b1 = (displaySeparateRB.isSelected()) ? displaySeparateRB
						: displayCombineRB;
				// oldB1 and oldB2 remember the display and order choices from the last Finish, so
				// changing only a radio button still forces a recalculation.
				if (b1 != oldB1) {
					updateF = true;
					oldB1 = b1;
				}
				JRadioButton b2 = (increaseRB.isSelected()) ? increaseRB
						: decreaseRB;

				if (b2 != oldB2) {
					updateF = true;
					oldB2 = b2;
				}
				// updateF is set by any change to the inputs, the selection, the system lists or
				// the radio buttons. When it is set, the result panel and its simulation are
				// rebuilt. Otherwise the previous results are only shown again.
				if (updateF) {
					if (probabilityResultPanel != null)
						subP.remove(probabilityResultPanel);

					probabilityResultPanel = new probabilityResultP(this,
							parentP);
					subP.add(probabilityResultPanel, "statResult");

					updateF = false;
				} else
					probabilityResultPanel.setTable();

				parentP.setTitle(getGraphTitle(probabilityCB
						.getSelectedIndex(), probabilityStringTF.getText()));

				card.show(subP, "statResult");
			}// eof testSelectedSystem
		}// eof finishB
		else if (eventSource == moveB) {// move Button
			int[] si = availableSystemsL.getSelectedIndices();

			if (si == null || si.length <= 0)
				return;
			updateF = true;
			// Only the selected list is refreshed here. The available list is left unchanged by
			// the move.
			moveSystems(si, availableSysV, selectedSystemsV, selectedSystemsL);
			selectedSystemsL.setListData(selectedSystemsV);
		} else if (eventSource == moveAllB) {// move all Button
			updateF = true;
			moveAllSystems(availableSysV, selectedSystemsV, selectedSystemsL);
		} else if (eventSource == removeB) {// remove Button
			int[] si = selectedSystemsL.getSelectedIndices();

			if (si == null || si.length <= 0)
				return;
			updateF = true;

			// The indices from getSelectedIndices come in ascending order, so removing from the
			// end keeps the earlier positions valid.
			for (int i = 0; i < si.length; i++) {// eliminate in the reverse
													// order to avoid shifting
													// of indexes
				selectedSystemsV.removeElementAt(si[si.length - 1 - i]);
			}
			selectedSystemsL.setListData(selectedSystemsV);
		} else if (eventSource == removeAllB) {// removeAll Button
			updateF = true;
			selectedSystemsV.removeAllElements();
			selectedSystemsL.setListData(selectedSystemsV);
		}
	}// eof actionPerformed

	/**
	 * getGraphTitle:
	 * 
	 * a method that returns the graph title based on the position of the
	 * selection
	 */
	public String getGraphTitle(int pos, String num) {
		String value = null;
		switch (pos) {
		case 0:
			value = "Depth of chemical " + num + " days after application";
			break;
		case 1:
			value = "Depth of chemical when " + num
					+ " units of chemical remain";
			break;
		case 2:
			value = "Depth of chemical after " + num
					+ (isMeter() ? " mm " : " in ") + "of infiltration";
			break;
		case 3:
			value = "Depth of chemical when " + num + (isMeter() ? " mm " : " in ")
					+ " of drainage has occured";
			break;
		case 4:
			value = "Depth of chemical when " + num + (isMeter() ? " mm " : " in ")
					+ " of water has passed chemical";
			break;
		case 5:
			value = "Amount of chemical passing " + num
					+ (isMeter() ? " m " : " in ") + " depth";
			break;
		case 6:
			value = "Amount of chemical " + num + " days after application ";
			break;
		case 7:
			value = "Amount of chemical after " + num + (isMeter() ? " mm " : " in ")
					+ " of infiltration";
			break;
		case 8:
			value = "Amount of chemical when " + num + (isMeter() ? " mm " : " in ")
					+ " of drainage has occured";
			break;
		case 9:
			value = "Amount of chemical when " + num + (isMeter() ? " mm " : " in ")
					+ " of water has passed chemical";
			break;
		case 10:
			value = "Time to reach " + num + (isMeter() ? " m " : " in ")
					+ " depth";
			break;
		case 11:
			value = "Time when " + num + " units of chemical remain";
			break;
		case 12:
			value = "Time to obtain  " + num + (isMeter() ? " mm " : " in ")
					+ " of infiltration";
			break;
		case 13:
			value = "Time to obtain  " + num + (isMeter() ? " mm " : " in ")
					+ " of drainage";
			break;
		case 14:
			value = "Time to obtain " + num + (isMeter() ? " mm " : " in ")
					+ " of water passing chemical";
			break;
		case 15:
			value = "Cumulative infiltration " + num + " days after application";
			break;
		case 16:
			value = "Cumulative infiltration required to move chemical to "
					+ num + (isMeter() ? " m " : " in ") + " depth";
			break;
		case 17:
			value = "Cumulative infiltration when " + num
					+ " units of chemical remain";
			break;
		case 18:
			value = "Cumulative infiltration required to produce " + num
					+ (isMeter() ? " mm " : " in ") + " of drainage";
			break;
		case 19:
			value = "Cumulative infiltration required to result in " + num
					+ (isMeter() ? " mm " : " in ") + " of water passing chemical";
			break;
		case 20:
			value = "Cumulative drainage " + num + " days after application";
			break;
		case 21:
			value = "Cumulative drainage when chemical reaches " + num
					+ (isMeter() ? " m " : " in ") + " depth";
			break;
		case 22:
			value = "Cumulative drainage when " + num
					+ " units of chemical remain";
			break;
		case 23:
			value = "Cumulative drainage resulting from " + num
					+ (isMeter() ? " mm " : " in ") + " of infiltration";
			break;
		case 24:
			value = "Cumulative drainage required to result in " + num
					+ (isMeter() ? " mm " : " in ") + " of water passing chemical";
			break;
		default:
			break;
		}
		return value;
	}// eof getGraphTitle

	/**
	 * dataInit() Initialize major data fields
	 */
	public void dataInit() {
		// GUI labels
		probabilityV = new Vector();
		probabilityV
				.add("Different Depths at a Specified Time After Application");
		probabilityV
				.add("Different Depths at a Specified Amount Remaining");
		probabilityV
				.add("Different Depths at a Specified Cumulative Infiltration");
		probabilityV
				.add("Different Depths at a Specified Cumulative Drainage");
		probabilityV
				.add("Different Depths at a Specified Cumulative Flux Passing Chemical");
		probabilityV.add("Different Amounts Passing a Specified Depth");
		probabilityV
				.add("Different Amounts at a Specified Time After Application");
		probabilityV
				.add("Different Amounts at a Specified Cumulative Infiltration");
		probabilityV
				.add("Different Amounts at a Specified Cumulative Drainage");
		probabilityV
				.add("Different Amounts at a Cumulative Flux Passing Chemical");
		probabilityV.add("Different Times to Reach a Specified Depth");
		probabilityV
				.add("Different Times to Reach a Specified Amount Remaining");
		probabilityV
				.add("Different Times to Reach Specified Cumulative Infiltration");
		probabilityV
				.add("Different Times to Reach Specified Cumulative Drainage");
		probabilityV
				.add("Different Times to Reach Specified Cumulative Flux Passing Chemical");
		probabilityV
				.add("Different Cumulative Infiltration at Specified Time after Application");
		probabilityV
				.add("Different Cumulative Infiltration Required to Move Chemical to Specified Depth");
		probabilityV
				.add("Different Cumulative Infiltration Corresponding to Specified Amount Remaining");
		probabilityV
				.add("Different Cumulative Infiltration Resulting in Specified Cumulative Drainage");
		probabilityV
				.add("Different Cumulative Infiltration Resulting in Specified Cumulative Flux Passing Chemical");
		probabilityV
				.add("Different Cumulative Drainage at Specified Time after Application");
		probabilityV
				.add("Different Cumulative Drainage Corresponding to Movement to Specified Depth");
		probabilityV
				.add("Different Cumulative Drainage Corresponding to Specified Amount Remaining");
		probabilityV
				.add("Different Cumulative Drainage Resulting from Specified Cumulative Infiltration");
		probabilityV
				.add("Different Cumulative Drainage Corresponding to Specified Cumulative Flux Passing Chemical");

		// The infiltration and drainage labels use mm or in. The depth and amount units come from
		// the shared depthUnit and amountUnit.
		String infiltrationDrainageUnit = isMeter() ? "(mm)" : "(in)";

		// input labels, one per probabilityV entry
		probabilitySV = new Vector();
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV
				.add("Cumulative Infiltration of Interest" + infiltrationDrainageUnit);
		probabilitySV
				.add("Cumulative Drainage of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Cumulative Flux of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV
				.add("Cumulative Infiltration of Interest" + infiltrationDrainageUnit);
		probabilitySV
				.add("Cumulative Drainage of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Cumulative Flux of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV
				.add("Cumulative Infiltration of Interest" + infiltrationDrainageUnit);
		probabilitySV
				.add("Cumulative Drainage of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Cumulative Flux of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV
				.add("Cumulative Drainage of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Cumulative Flux of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Time of Interest (days after application)");
		probabilitySV.add("Depth of Interest" + depthUnit);
		probabilitySV.add("Amount of Interest" + amountUnit);
		probabilitySV
				.add("Cumulative Infiltration of Interest" + infiltrationDrainageUnit);
		probabilitySV.add("Cumulative Flux of Interest" + infiltrationDrainageUnit);

		// initialize availableSystems
		availableSystemsVInit();
		availableSysV = getAvailableSystemsV();

		// initialize selectedSystems
		selectedSystemsV = new Vector();

		// The first Finish always builds a result panel.
		updateF = true;
	}// eof dataInit

	/**
	 * Any key press in the input field marks the results as stale, so the next Finish recalculates
	 * them.
	 */
	public static class keyTypedListener extends KeyAdapter {
		private final StatReportP report;

		public keyTypedListener(StatReportP panel) {
			report = panel;
		}

		public void keyPressed(KeyEvent ke) {
			report.updateF = true;
		}
	}// eof keyTypedListener

	static class probabilityResultP extends JPanel implements
			ActionListener {

		public ProgressMonitor pm;

		private String[] colNames;
		private Object[][] row;
		private JScrollPane statReportSP;
		private JButton backB;
		private JPanel xyPanel;
		private JPanel resultGraphP;

		public SimCMLS[][] resultA; // all result for calculating a distribution
		public IndexYear[][] systemA; // record all systems included in resultA

		public Object[][] data; // rows of data for summarize

		private JPanel d, resultP;
		private Simulation sim;
		private CommonPanel parentP;
		private String titleOfParent;
		private final StatReportP report;

		probabilityResultP(StatReportP panel, CommonPanel _parentP) {
			report = panel;
			parentP = _parentP;
			titleOfParent = parentP.getTitle();
			setLayout(new GridBagLayout());

			// This borrows the outer panel's GridBagConstraints. Every field changed here must be
			// put back, because StatReportP keeps using the same object.
			report.gbc.anchor = GridBagConstraints.CENTER;
			// panel showing stat result
			report.setgbc(report.gbc, 0, 0, 6, 5);
			report.gbc.insets = new Insets(10, 5, 10, 5);

			report.gbc.weighty = 20;
			report.gbc.weightx = 20;
			report.gbc.fill = GridBagConstraints.BOTH;
			// initially an empty panel
			statReportSP = new JScrollPane(new JPanel());
			add(statReportSP, report.gbc);
			report.gbc.fill = GridBagConstraints.NONE;
			report.gbc.weightx = 1;
			report.gbc.weighty = 1;

			// back button
			backB = new JButton("  Back  ");
			backB.setBorder(report.edge);
			backB.addActionListener(this);
			report.setgbc(report.gbc, 0, 6, 1, 1);
			add(backB, report.gbc);

			// parameter initizalization
			dataInit();

			// creating simulation threads
			int xStu = report.xMappingA[report.probabilityCB.getSelectedIndex()];
			// The field text must parse as a double, otherwise this throws. Its value becomes the
			// x input of the selected output code.
			double input = Double.parseDouble(report.probabilityStringTF
					.getText());

			// The simulation runs on its own thread and reports through pm. Units depend on
			// isMeter(): 3 and 1 in metric, 2 and 2 otherwise. The panel is passed as the owner so
			// the simulation can call back into it, for example addTable.
			sim = new Simulation(4, this, new OutputDesired(xStu, input, pm,
					isInterestedInTime(), isMeter() ? 3 : 2,
					isMeter() ? 1 : 2, 1, isMeter()), pm,
					report.availableSysV, report.selectedSystemsV);
			sim.start();

		}// eof probabilityResultP

		/**
		 * This reuses the existing table when nothing relevant changed since the last Finish.
		 */
		public void setTable() {
			CommonPanel.setTable(statReportT);
		}// eof setTable

		/**
		 * The y-axis title depends on which group of five the selection index falls into: 0-4
		 * depth, 5-9 amount, 10-14 time, 15-19 infiltration, and 20 and above drainage.
		 */
		public String getTitle(int pos) {
			String uL = isMeter() ? "(mm)" : "(in)";
			if (pos < 5) {// y axis: depth
				return ("Chemical depth " + depthUnit);
			} else if (pos < 10) {// y axis: amount
				return ("Chemical amount " + amountUnit);
			} else if (pos < 15) {// y axis: time
				return ("Time " + timeUnit);
			} else if (pos < 20) {// y axis: necessaryInfiltration
				return ("Cumulative Infiltration " + uL);
			} else { // y axis : resultantDrainage
				return ("Cumulative Drainage " + uL);
			}
		}// eof getTitle

		/**
		 * dataInit() Initialize data variables
		 */
		private void dataInit() {
			// colNames only contain column names
			colNames = new String[3];
			colNames[0] = "System";
			colNames[1] = "Year";
			colNames[2] = getTitle(report.probabilityCB.getSelectedIndex());
			// The progress maximum is the number of years over the selected systems. The popup
			// decision is made at once, and the popup is shown only if the work takes longer than
			// 2000 ms.
			pm = new ProgressMonitor(this, "Calculating", "", 0,
					report.getNumOfYears(report.availableSysV,
							report.selectedSystemsV));
			pm.setMillisToDecideToPopup(0);
			pm.setMillisToPopup(2000);
			pm.setProgress(0);
		}// eof dataInit

		// time of interest
		public boolean isInterestedInTime() {
			int tempN = report.probabilityCB.getSelectedIndex();
			if (tempN == 0 || tempN == 6 || tempN == 15 || tempN == 20)
				return true;
			else
				return false;
		}// eof isInterestedInTime

		// sort by x value, and replicate index changes in systemA
		public double[] sort(SimCMLS[] rArray, int sysIndex) {
			if (rArray == null || rArray.length == 0)
				return null;

			// The array is sized by the count of valid runs, so the others take no slot, and
			// systemA moves down with them.
			double[] tempResultA = new double[getActualNumOfApplications(rArray)];
			int index = 0;
			for (int i = 0; i < rArray.length; i++) {
				if (rArray[i] != null && rArray[i].Cumulative_result >= 0) {
					tempResultA[index] = rArray[i].Cumulative_result;
					systemA[sysIndex][index] = systemA[sysIndex][i];

					// x walks left from the newly placed value. It stops at the start of the array
					// or once the neighbour is already in order.
					int x = index - 1;
					if (report.increaseRB.isSelected()) {// increasing order
						while (x >= 0 && tempResultA[x] > tempResultA[x + 1]) {
							double t = tempResultA[x];
							tempResultA[x] = tempResultA[x + 1];
							tempResultA[x + 1] = t;
							// move systemA with resultA

							IndexYear tmp = systemA[sysIndex][x];
							systemA[sysIndex][x] = systemA[sysIndex][x + 1];
							systemA[sysIndex][x + 1] = tmp;
							x--;
						}
					} else {// decreasing order
						while (x >= 0 && tempResultA[x] < tempResultA[x + 1]) {
							double t = tempResultA[x];
							tempResultA[x] = tempResultA[x + 1];
							tempResultA[x + 1] = t;
							// move systemA with resultA
							IndexYear tmp = systemA[sysIndex][x];
							systemA[sysIndex][x] = systemA[sysIndex][x + 1];
							systemA[sysIndex][x + 1] = tmp;
							x--;
						}
					}// eof else
					index++;
				}// eof if rArray[i] is valid
			}// eof for
			return tempResultA;
		}// eof sort

		/**
		 * This is the callback that builds the result table once sim has filled resultA and
		 * systemA. numOfRows counts only valid results, so that row[] has exactly one row per
		 * result.
		 */
		public void addTable() {
			int numOfRows = 0;

			// take the result arrays from the simulation
			resultA = sim.resultA;
			systemA = sim.systemA;

			double[][] tempResultA = new double[resultA.length][];
			for (int i = 0; i < resultA.length; i++) {
				if (resultA[i] != null) {
					tempResultA[i] = sort(resultA[i], i);
					numOfRows += getActualNumOfApplications(resultA[i]);
				}
			}

			int index = 0;
			// In separate mode the rows are listed system by system, each system already sorted.
			// In combine mode all systems are merged into one ordered list.
			if (report.displaySeparateRB.isSelected()) {
				row = new Object[numOfRows][3];
				for (int i = 0; i < resultA.length; i++) {
					if (resultA[i] != null) {
						for (int j = 0; j < tempResultA[i].length; j++) {
							row[index][0] = systemA[i][j].id;
							row[index][1] = new Integer(
									systemA[i][j].firstYear);
							row[index++][2] = Double
									.toString(tempResultA[i][j]);
						}// eof for j
					}// eof if resultA[i]!=null
				}// eof for i
			} else {// not to separate years

				// construct data by looking at all first elements of
				// each row
				row = getCombinedResults(tempResultA, numOfRows);
			}
			statReportT = new JTableWithPrint(row, colNames);

			// change to a new table, which could reflect changes in
			// data
			remove(statReportSP);
			statReportT.setCellSelectionEnabled(true);
			statReportT.setCellEditor(null);
			CommonPanel.setTable(statReportT);

			// center the contents of all columns
			TableColumnModel columnModel = statReportT.getColumnModel();
			CenterCellRenderer cellRenderer = new CenterCellRenderer();
			for (int i = 0; i < colNames.length; i++) {
				columnModel.getColumn(i).setCellRenderer(cellRenderer);
			}
			statReportSP = new JScrollPane(statReportT,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			statReportSP.setBorder(null);

			// report.gbc is shared with the outer panel. The same placement as in the constructor
			// is reapplied here, and fill and weights are reset to NONE and 1 afterwards so later
			// users of gbc are not affected.
			report.setgbc(report.gbc, 0, 0, 6, 5);
			report.gbc.insets = new Insets(10, 5, 10, 5);

			report.gbc.weighty = 20;
			report.gbc.weightx = 20;
			report.gbc.fill = GridBagConstraints.BOTH;
			add(statReportSP, report.gbc);

			revalidate();
			report.gbc.fill = GridBagConstraints.NONE;
			report.gbc.weightx = 1;
			report.gbc.weighty = 1;

		}// eof addTable

		public void actionPerformed(ActionEvent ae) {
			Object eventSource = ae.getSource();

			if (eventSource == backB) {
				parentP.setTitle(titleOfParent);
				report.card.show(report.subP, "statReport");
				// Clearing the shared table leaves nothing registered while the report card is
				// shown.
				CommonPanel.setTable(null);
			}
		}// eof actionPerformed

		// combine results across systems
		Object[][] getCombinedResults(double[][] rA, int numOfRows) {
			Object[][] s = new Object[numOfRows][3];
			int[] index = new int[rA.length];

			// initialize index, index[..] = -1 means rA[..] == null or all its
			// elements have been assigned to s
			for (int i = 0; i < index.length; i++) {
				if (rA[i] == null || rA[i].length == 0)
					index[i] = -1;
				else
					index[i] = 0;
			}

			boolean f = true;
			int k = 0;

			// merging
			while (f) {
				// find the reference

				int tmpIndex = 0;
				// find the index concurs to the first element of the first soil
				// that is not empty
				for (; tmpIndex < index.length; tmpIndex++) {
					if (index[tmpIndex] != -1)
						break;
				}
				// all empty
				if (tmpIndex == index.length) {
					f = false;
					continue;
				}

				// find the row to be referenced-compared
				for (int i = tmpIndex; i < index.length; i++) {
					if (report.increaseRB.isSelected()) {// find the smallest number
												// in each row
						if (index[i] == -1)
							continue;
						// Strict comparison means ties keep the earlier row, which gives a stable
						// order across systems.
						if (rA[tmpIndex][index[tmpIndex]] > rA[i][index[i]])
							tmpIndex = i;
					} else { // find the biggest number in each row
						if (index[i] == -1)
							continue;
						if (rA[tmpIndex][index[tmpIndex]] < rA[i][index[i]])
							tmpIndex = i;
					}
				}// eof for finding referenced row

				// systemA is read with the same indices as rA, so both must be indexed in
				// parallel.
				s[k][0] = systemA[tmpIndex][index[tmpIndex]].id;
				s[k][1] = new Integer(systemA[tmpIndex][index[tmpIndex]].firstYear);
				s[k++][2] = Double.toString(rA[tmpIndex][index[tmpIndex]]);
				// Advancing the chosen row's cursor makes each element used exactly once. -1 marks
				// the row as exhausted.
				index[tmpIndex]++;// increment index

				if (index[tmpIndex] == rA[tmpIndex].length) // reaches the end of
															// the tmpIndex row
					index[tmpIndex] = -1;
			}// eof while
			return s;
		}// eof getCombinedResults

		/**
		 * getActualNumOfApplications: a method that returns the number of "valid
		 * applications"
		 */
		public int getActualNumOfApplications(SimCMLS[] r) {
			int num = 0;
			if (r == null || r.length == 0)
				return num;
			for (int i = 0; i < r.length; i++) {
				// A run that never meets the condition has a negative result.
				if (r[i] != null && r[i].Cumulative_result >= 0)
					num++;
			}// eof for
			return num;
		}// eof getActualNumOfApplications
	}// eof probabilityResultP
}// eof StatReportP
