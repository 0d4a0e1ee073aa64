/*
 * Builds a Swing screen where the user moves soil-chemical systems from an available list into a
 * selected list, sets a control depth and, for attenuation, a recharge rate, and then views the
 * chosen systems ranked in a bar chart by retardation or attenuation factor. RankP keeps the
 * selection vectors, the shared GridBagConstraints and the updateF flag, which marks the results
 * as stale. On Finish it builds a RankResultP only when updateF is set and adds it to the shared
 * card container subP. RankResultP reads RankP's text fields and selected IDs, computes sorted
 * Factor entries, and hands them to BarGraphPane, which scales them to pixel bar lengths.
 * Navigation between screens goes through the card names "selectTypeOfGraphReport", "rank",
 * "retardation" and "attenuation".
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * Keeps two parallel lists, available systems and selected system IDs, and rebuilds the ranking
 * panels lazily, only when updateF says inputs changed since the last Finish.
 */
class RankP extends CommonPanel implements
		ActionListener {

	// Main panel 1
	private String distributionA[] = { "Rank by retardation factor",
			"Rank by attenutation factor" },
			titleA[] = { "Rank by Retardation Factor",
					"Rank by Attenutation Factor" },
			defaultA[] = { "1.0", "2.0" };

	// [0] control depth, [1] recharge rate
	private double limitationA[][] = { { 0, CommonPanel.isMeter() ? 10 : 10000 / 25.4 }, { 0, 100 } };

	/**
	 * Index 0 means retardation and index 1 means attenuation; the same index also picks the
	 * titleA entry and the card shown on Finish.
	 */
	JComboBox distributionCB;

	private JLabel controlDepthJL;

	JLabel rechargeRateJL;
	private JTextField controlDepthTF;

	JTextField rechargeRateTF;

	private JLabel warningL;

	private CardLayout card;
	/**
	 * Replaced by getAvailableSystemsV() in dataInit and reset, so the list is refreshed through
	 * setListData after each replacement.
	 */
	Vector availableSysV;
	/**
	 * RankResultP.dataInit looks each of these IDs up among the available systems, so every ID
	 * here must still exist there.
	 */
	private Vector selectedSystemsV; // elements: ID of SoilChemicals
	private JButton detailsB, editB, deleteB, backB, finishB, moveB, moveAllB,
			removeB, removeAllB;
	private JList availableSystemsL; // displayed elements: SoilChemicalListElement
	private JList selectedSystemsL; // displayed elements: SoilChemicalListElement
	// used to decide rank and display data
	private JScrollPane availableSystemsSP;

	// indicate whether users have changed conditions of calculation
	// 1. added, deleted, edited any system
	// 2. change other conditions such as: control depth and recharge rate
	boolean updateF;

	// GridBagConstraints used after constructor is called
	private GridBagConstraints gbc = new GridBagConstraints();

	// other panels
	private RankResultP retardationP = null;
	/**
	 * Each result panel is cached in subP and replaced on Finish only when updateF is true.
	 */
	private RankResultP attenuationP = null;

	private JPanel subP;

	private String titleOfParent;
	private CommonPanel parentP;

	// start Rank panel
	RankP(CommonPanel parent, CardLayout crd, JPanel sub) {

		parentP = parent;
		// Captured once at construction so Back can restore the parent's title after Finish has
		// changed it to a titleA entry.
		titleOfParent = parentP.getTitle();

		card = crd;
		subP = sub;

		// Must run before the lists are built, because the JLists below wrap availableSysV and
		// selectedSystemsV.
		dataInit();

		JLabel tempL;

		setLayout(new GridBagLayout());

		// row 1
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.weightx = 1.0;
		gbc.weighty = 0.2;
		tempL = new JLabel("Distribution of");
		tempL.setForeground(Color.black);
		setgbc(gbc, 0, 0, 2, 1);
		gbc.insets = new Insets(5, 10, 0, 0);
		add(tempL, gbc);

		// row 2
		distributionCB = new JComboBox(distributionA) {
			// Any change of distribution type marks the results stale. The recharge-rate row is
			// shown only for attenuation, the only calculation that reads it.
			protected void selectedItemChanged() {
				super.selectedItemChanged();

				updateF = true;
				// for retardation, rechargeRate is not visible
				if (distributionCB.getSelectedIndex() == 0) {
					rechargeRateJL.setVisible(false);
					rechargeRateTF.setVisible(false);
				} else {
					rechargeRateJL.setVisible(true);
					rechargeRateTF.setVisible(true);
				}
			}
		};
		distributionCB.setBackground(Color.white);
		setgbc(gbc, 0, 1, 2, 1);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 10, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(distributionCB, gbc);
		gbc.fill = GridBagConstraints.NONE;

		// row 3
		controlDepthJL = new JLabel("Control depth " + CommonPanel.depthUnit);
		controlDepthJL.setForeground(Color.black);
		setgbc(gbc, 0, 2, 1, 1);
		gbc.insets = new Insets(0, 10, 0, 0);
		add(controlDepthJL, gbc);

		controlDepthTF = new JTextField(defaultA[0]);
		controlDepthTF.addActionListener(this);
		// Accepts control depths from 0 up to 10 when metric, or 10000 / 25.4 (about 393.7) in
		// inches, which is the same 10 m. Recharge rate is limited to 0 through 100.
		controlDepthTF.setInputVerifier(new UserInputVerifier(this,
				limitationA[0][0], limitationA[0][1], "Control depth", true));
		// Any key press, including arrow keys, marks the results stale, even if the text ends up
		// unchanged.
		controlDepthTF.addKeyListener(new keyTypedListener(this));
		controlDepthTF.addMouseListener(new TextFieldMouseListener(
				controlDepthTF));

		gbc.anchor = GridBagConstraints.NORTHEAST;
		setgbc(gbc, 1, 2, 1, 1);
		gbc.ipadx = 50;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(controlDepthTF, gbc);

		// row 4
		rechargeRateJL = new JLabel("Recharge Rate "
				+ (CommonPanel.isMeter() ? "(mm/day)" : "(in/day)"));
		rechargeRateJL.setForeground(Color.black);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		setgbc(gbc, 0, 3, 1, 1);
		gbc.insets = new Insets(0, 10, 0, 0);
		add(rechargeRateJL, gbc);
		// Hidden at start because the combo box begins on index 0, retardation.
		rechargeRateJL.setVisible(false);

		gbc.anchor = GridBagConstraints.NORTHEAST;
		rechargeRateTF = new JTextField(defaultA[1]);
		rechargeRateTF.addActionListener(this);
		rechargeRateTF.setInputVerifier(new UserInputVerifier(this,
				limitationA[1][0], limitationA[1][1], "Recharge rate", true));
		rechargeRateTF.addKeyListener(new keyTypedListener(this));
		rechargeRateTF.addMouseListener(new TextFieldMouseListener(
				rechargeRateTF));
		setgbc(gbc, 1, 3, 1, 1);
		gbc.ipadx = 50;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(rechargeRateTF, gbc);
		rechargeRateTF.setVisible(false);

		// row 5
		gbc.ipadx = 0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		tempL = new JLabel("Available Soil-Chemical Systems");
		tempL.setForeground(Color.black);
		setgbc(gbc, 0, 3, 1, 1);
		gbc.insets = new Insets(30, 15, 0, 0);
		add(tempL, gbc);

		tempL = new JLabel("Selected Systems");
		tempL.setForeground(Color.black);
		setgbc(gbc, 2, 3, 1, 1);
		gbc.insets = new Insets(10, 5, 0, 5);
		add(tempL, gbc);

		// row 6
		gbc.weighty = 1.0;
		JPanel tempP = new JPanel();
		tempP.setLayout(new GridLayout(4, 1, 5, 15));
		moveB = new JButton("   >   "); // Move system from A list to B list
		moveB.setBorder(edge);
		moveB.addActionListener(this);
		moveAllB = new JButton("   >>   "); // Move all systems to B list
		moveAllB.setBorder(edge);
		moveAllB.addActionListener(this);
		removeB = new JButton("   <   "); // Remove one system
		removeB.setBorder(edge);
		removeB.addActionListener(this);
		removeAllB = new JButton("   <<   "); // Remove all systems
		removeAllB.setBorder(edge);
		removeAllB.addActionListener(this);
		tempP.add(moveB);
		tempP.add(moveAllB);
		tempP.add(removeB);
		tempP.add(removeAllB);
		setgbc(gbc, 1, 4, 1, 1);
		gbc.insets = new Insets(10, 2, 10, 2);
		gbc.weightx = 0.01;
		gbc.anchor = GridBagConstraints.CENTER;
		add(tempP, gbc);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1;
		// JList extend JComponent.
		availableSystemsL = new JList(availableSysV);
		SoilChemicalListRenderer scListRenderer = new SoilChemicalListRenderer();
		availableSystemsL.setCellRenderer(scListRenderer);
		availableSystemsL.setVisibleRowCount(2);
		availableSystemsSP = new JScrollPane(availableSystemsL,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setgbc(gbc, 0, 4, 1, 2);
		gbc.ipadx = 400;
		gbc.ipady = 106;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 15, 15, 5);
		add(availableSystemsSP, gbc);

		selectedSystemsL = new JList(selectedSystemsV);
		// Selected IDs get their own renderer, while available systems use
		// SoilChemicalListRenderer.
		SelectedSystemsListRenderer selectedSystemsLR = new SelectedSystemsListRenderer(
				1);
		selectedSystemsL.setCellRenderer(selectedSystemsLR);

		JScrollPane selectSystemsSP = new JScrollPane(selectedSystemsL,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		gbc.ipadx = 100;
		setgbc(gbc, 2, 4, 1, 2);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 5, 15, 15);
		add(selectSystemsSP, gbc);

		// row 7
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(60);
		tempP = new JPanel(flowLayout);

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
		add(tempP, gbc);

		backB = new JButton(" Back ");
		backB.setBorder(edge);
		backB.addActionListener(this);
		setgbc(gbc, 1, 6, 1, 1);
		add(backB, gbc);

		finishB = new JButton(" Finish ");
		finishB.setBorder(edge);
		finishB.addActionListener(this);
		setgbc(gbc, 2, 6, 1, 1);
		add(finishB, gbc);

		gbc.anchor = GridBagConstraints.WEST;

		// only one system is available
		if (availableSysV.size() == 1) {
			availableSystemsL.setSelectedIndex(0);
			moveB.doClick(1);
		}
	}

	// before RankP is shown, it will use reset for initializing.
	public void reset() {
		// Re-reads the available systems, refreshes their list, and drops selected IDs whose
		// systems are gone before the single-system shortcut runs.
		availableSystemsVInit();
		// change availableSysV
		availableSysV = getAvailableSystemsV();
		// change availableSystemsL
		availableSystemsL.setListData(availableSysV);
		removeGoneSystems(selectedSystemsV, selectedSystemsL);
		// only one system is available
		if (availableSysV.size() == 1) {
			availableSystemsL.setSelectedIndex(0);
			moveB.doClick(1);
		}
	}

	/**
	 * Lets other code force or suppress a rebuild of the result panel on the next Finish.
	 */
	public void resetUpdateF(boolean flag) {
		updateF = flag;
	}

	// take action at events depend on what shows on screen
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the identity of the event source, because one listener serves all buttons
		// and both text fields.
		Object source = e.getSource();

		if (source == backB) {
			parentP.setTitle(titleOfParent);
			card.show(subP, "selectTypeOfGraphReport");
		} else if (source == controlDepthTF) {
			// Pressing Enter in a field runs the same range check as its input verifier, with the
			// limits from limitationA.
			CMLSutil.inputVerify(controlDepthTF.getText(), limitationA[0][0],
					limitationA[0][1], "Control depth", this, true,
					controlDepthTF);

		} else if (source == rechargeRateTF) {
			CMLSutil.inputVerify(rechargeRateTF.getText(), limitationA[1][0],
					limitationA[1][1], "Recharge rate", this, true,
					rechargeRateTF);

		} else if (source == detailsB) {
			// The index is read on the event thread before the worker starts. With no selection it
			// is -1 and is passed on unchanged.
			final RankP parent = this;
			final int index = availableSystemsL.getSelectedIndex();
			Thread selectGraphReportT = new Thread() {
				public void run() {
					getDetailsAction(this, parent, availableSysV, index);
				}
			};
			selectGraphReportT.start();

		}
		// edit one system
		else if (source == editB) {
			// Marked stale before the edit runs, since an edited system can change its factors.
			updateF = true;
			final RankP parent = this;
			final int index = availableSystemsL.getSelectedIndex();

			Thread selectGraphReportT = new Thread() {
				public void run() {
					getEditAction(this, parent, availableSysV, index);
				}
			};
			selectGraphReportT.start();
		}
		// delete one/many systems
		else if (source == deleteB) {
			// Deletion works on the available list, and deleteSystems is also given the selected
			// vector and list so they stay consistent.
			int selected[] = availableSystemsL.getSelectedIndices();
			if (selected == null || selected.length <= 0)
				return;
			updateF = true;
			deleteSystems(selected, availableSysV, selectedSystemsV,
					selectedSystemsL);
			availableSystemsL.setListData(availableSysV);
			selectedSystemsL.setListData(selectedSystemsV);
		} else if (source == moveB) {
			// add system to selected systems
			int selected[] = availableSystemsL.getSelectedIndices();
			if (selected == null || selected.length <= 0)
				return;
			updateF = true;

			moveSystems(selected, availableSysV, selectedSystemsV,
					selectedSystemsL);
			selectedSystemsL.setListData(selectedSystemsV);
		} else if (source == moveAllB) {
			updateF = true;
			moveAllSystems(availableSysV, selectedSystemsV, selectedSystemsL);
		} else if (source == removeB) {
			// getSelectedIndices is ascending, so removal runs from the last index to the first
			// and earlier removals never shift later ones. For example, selected [1, 3] removes 3
			// and then 1.
			int selected[] = selectedSystemsL.getSelectedIndices();
			if (selected == null || selected.length <= 0)
				return;

			updateF = true;

			for (int i = 0; i < selected.length; i++) {
				selectedSystemsV.remove(selected[selected.length - 1 - i]);
			}

			selectedSystemsL.setListData(selectedSystemsV);
		} else if (source == removeAllB) {

			updateF = true;
			selectedSystemsV.removeAllElements();
			selectedSystemsL.setListData(selectedSystemsV);
		}

		else if (source == finishB) {

			// The old panel is removed before its replacement is added under the same card name.
			// Because changing the combo box sets updateF, switching type always rebuilds even
			// when the other panel is cached.
			if (testSelectedSystem(selectedSystemsV)) {
				if (updateF) {
					if (distributionCB.getSelectedIndex() == 0) {
						// update retardationP
						if (retardationP != null) {
							subP.remove(retardationP);
						}
						retardationP = new RankResultP(this, parentP, true);
						subP.add(retardationP, "retardation");
					} else {
						// update attenuantionP
						if (attenuationP != null) {
							subP.remove(attenuationP);
						}
						attenuationP = new RankResultP(this, parentP, false);
						subP.add(attenuationP, "attenuation");
					}
					updateF = false;
				}

				// show the right panel: retardation panel or attenuantion panel
				if (distributionCB.getSelectedIndex() == 0) {
					card.show(subP, "retardation");
				} else {
					card.show(subP, "attenuation");
				}
			}
			// The parent's title follows the current combo-box index.
			parentP.setTitle(titleA[distributionCB.getSelectedIndex()]);
		}

	}

	/**
	 * Resets the selection to empty and forces a rebuild on the next Finish.
	 */
	public void dataInit() {
		availableSystemsVInit();
		availableSysV = getAvailableSystemsV();
		selectedSystemsV = new Vector();
		updateF = true; // update selected systems
	}

	// indicate whether users change conditions of calculation
	public static class keyTypedListener extends KeyAdapter {
		private final RankP rankP;

		public keyTypedListener(RankP rankP) {
			this.rankP = rankP;
		}

		public void keyPressed(KeyEvent e) {

			rankP.updateF = true;
		}
	}

	//
	//******************************************************************************
	static class RankResultP extends JPanel implements ActionListener {
		/**
		 * Result screen: a name column, a bar graph and a value column, all built from one dataV,
		 * so row i in each column is the same system.
		 */
		private final RankP rankP;
		private JButton backB;

		private Vector dataV = null; // element is Factor class
		private int defaultBars = 14; // Default total number of bars.
		private boolean retardationF; // true is retardation, false is
										// attenutation

		private String titleOfParent;
		private CommonPanel parentP;

		private FontMetrics fm;

		RankResultP(RankP rankP, CommonPanel parent, boolean flag) {
			this.rankP = rankP;
			// Label.font is set globally while this panel builds its labels and is switched to
			// Util.font3 at the end. Any label created elsewhere in between also picks it up.
			UIManager.put("Label.font", Util.font1);

			parentP = parent;
			titleOfParent = parentP.getTitle();

			retardationF = flag;
			// Must run first, because the GridLayout row counts come from dataV.size(), which is
			// at least defaultBars after padding.
			dataInit();

			JLabel tempL;
			setLayout(new GridBagLayout());

			// panel for names of soil + chemical
			int gap = 10;

			//
			//***********************************************************************
			// begin: calculate the longest string length of coloumn one
			JPanel namesP = new JPanel(new GridLayout(dataV.size(), 1, 0, gap));
			// The name column is as wide as the widest name measured in the bold form of the
			// parent's font.
			fm = getFontMetrics(parent.getFont().deriveFont(Font.BOLD));
			int longestLength = 0;
			int tempInt = 0;
			for (int i = 0; i < dataV.size(); i++) {
				tempInt = fm.stringWidth(((Factor) (dataV.get(i))).tipS);

				if (tempInt > longestLength)
					longestLength = tempInt;
			}

			// create JLabel for everyone names of soil + chemical, and put
			// into namesP
			for (int i = 0; i < dataV.size(); i++) {
				tempL = new JLabel(((Factor) (dataV.get(i))).tipS);
				tempL
						.setPreferredSize(new Dimension(longestLength, 10));
				tempL.setToolTipText(((Factor) (dataV.get(i))).tipS);
				namesP.add(tempL);
			}

			//
			//***********************************************************************
			// panel for values of retardation/attenutation Factor,
			JPanel retaP = new JPanel(new GridLayout(dataV.size(), 1, 0, gap));
			for (int i = 0; i < dataV.size(); i++) {
				double tempF = ((Factor) (dataV.get(i))).factor;

				// Padding entries carry factor -1 and show an empty cell, so the value column
				// stays aligned with the bars.
				if (tempF < 0) { // not system
					tempL = new JLabel("");
				} else {
					if (retardationF)
						tempL = new JLabel(Tools.formatDouble(tempF, 2, 4));
					else
						tempL = new JLabel(Tools.formatDouble(tempF, 2, 4, "E"));
				}

				tempL.setPreferredSize(new Dimension(70, 10));
				retaP.add(tempL);
			}

			JPanel innerP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
			innerP.add(namesP);

			JPanel tempP = new JPanel(new BorderLayout());
			// Shares this dataV, so bar order matches the name and value rows.
			BarGraphPane graphP = new BarGraphPane(rankP, dataV, retardationF);
			tempP.add(graphP, BorderLayout.CENTER);
			innerP.add(tempP);
			innerP.add(retaP);

			//
			//***********************************************************************
			// add head line, it should use tempL
			JPanel middleP = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			tempL = new JLabel("Soil + Chemical");
			tempL.setPreferredSize(new Dimension(longestLength + 100, 10));
			middleP.add(tempL);

			String title;
			if (retardationF)
				title = "Retardation Factor";
			else
				title = "Attenutation Factor";
			JLabel retardationL = new JLabel(title);
			retardationL.setPreferredSize(new Dimension(200, 10));
			middleP.add(retardationL);

			title = "Value";
			JLabel valueL = new JLabel(title);
			longestLength = fm.stringWidth(title);
			valueL.setPreferredSize(new Dimension(longestLength, 10));
			middleP.add(valueL);

			tempP = new JPanel(new BorderLayout());
			tempP.add(middleP, BorderLayout.NORTH);
			tempP.add(innerP, BorderLayout.CENTER);

			// Reuses RankP's shared constraints and leaves them with zero insets and WEST anchor,
			// the state RankP's constructor left them in.
			rankP.gbc.anchor = GridBagConstraints.CENTER;
			rankP.setgbc(rankP.gbc, 0, 0, 7, 5); // make sure the panel can
													// show entirely
			rankP.gbc.insets = new Insets(0, 0, 0, 0);
			rankP.gbc.weighty = 20;
			rankP.gbc.weightx = 20;
			rankP.gbc.fill = GridBagConstraints.BOTH;
			add(new JScrollPane(tempP), rankP.gbc);

			backB = new JButton("  Back  ");
			backB.setBorder(rankP.edge);
			backB.addActionListener(this);

			rankP.gbc.fill = GridBagConstraints.NONE;
			rankP.gbc.weightx = 1;
			rankP.gbc.weighty = 1;
			rankP.setgbc(rankP.gbc, 3, 5, 1, 1);
			rankP.gbc.insets = new Insets(7, 0, 0, 0);
			add(backB, rankP.gbc);

			rankP.gbc.insets = new Insets(0, 0, 0, 0);
			rankP.gbc.anchor = GridBagConstraints.WEST;
			UIManager.put("Label.font", Util.font3);
		}

		// search location to add one factor
		public int search(double f) {

			int i = 0;
			int size = dataV.size();
			for (; i < size; i++) {
				if (retardationF) { // high to low
					if (f > ((Factor) (dataV.get(i))).factor)
						break;
				} else { // low to high
					if (f < ((Factor) (dataV.get(i))).factor)
						break;
				}

			}
			return i;
		}

		// Get total number of bars, add the factor in order
		public void dataInit() {
			// Double.parseDouble throws NumberFormatException on non-numeric text. The depth is
			// converted to mm, so 1.0 m becomes 1000 mm and 1.0 in becomes 25.4 mm.
			double consideredDepth = Double
					.parseDouble((rankP.controlDepthTF.getText()));
			if (CommonPanel.isMeter())
				consideredDepth = consideredDepth * 1000; // database's unit is
															// "mm"
			else
				consideredDepth = consideredDepth * 25.4;

			// Parsed even for retardation, which ignores it. Metric input is already in mm/day.
			double rechargeRate = Double
					.parseDouble((rankP.rechargeRateTF.getText()));
			if (!CommonPanel.isMeter())
				rechargeRate = rechargeRate * 25.4; // in/day to mm/day

			dataV = new Vector(rankP.selectedSystemsV.size());
			for (int i = 0; i < rankP.selectedSystemsV.size(); i++) {
				// The ID is resolved against a freshly fetched available-systems vector and cast
				// to SoilChemical.
				SoilChemical sc = (SoilChemical) (CMLSutil.searchSystem(
						rankP.getAvailableSystemsV(), (String) (rankP.selectedSystemsV
								.get(i))));
				if (retardationF) {
					double retardation = sc.soil.getRetardationFactor(
							consideredDepth, sc.chemApplication.chemical.koc);
					dataV.add(search(retardation), rankP.new Factor("System "
							+ sc.idS, sc.soilS + ": " + sc.chemicalS,
							retardation));
				} else {
					double attenuation = sc.soil.getAttenuationFactor(
							consideredDepth, rechargeRate,
							sc.chemApplication.chemical.koc,
							sc.chemApplication.chemical.halfLife);
					// Clamped to the smallest positive double so BarGraphPane can take its
					// logarithm.
					if (attenuation < Double.MIN_VALUE)
						attenuation = Double.MIN_VALUE;
					dataV.add(search(attenuation), rankP.new Factor("System "
							+ sc.idS, sc.soilS + ": " + sc.chemicalS,
							attenuation));
				}
			}

			// Add empty Factor class
			int size = dataV.size();
			// The size is captured before padding, so 3 systems get 14 - 3 = 11 blank entries with
			// factor -1.
			if (size < defaultBars) {
				for (int i = 0; i < defaultBars - size; i++) {
					dataV.add(rankP.new Factor("", "", -1));
				}
			}
		}

		// handle event
		public void actionPerformed(ActionEvent e) {
			// Returns to RankP's card and restores the title captured when this panel was built.
			if (e.getSource() == backB) {
				parentP.setTitle(titleOfParent);
				rankP.card.show(rankP.subP, "rank");
			}
		}
	}

	//
	//******************************************************************************
	//
	// a graphic pannel
	static class BarGraphPane extends JPanel {
		/**
		 * Draws one horizontal bar per dataV entry, on a linear axis for retardation or a
		 * logarithmic one for attenuation.
		 */
		private final RankP rankP;

		// rectangle size
		private int RECTANGLE_WIDTH = 300;
		private int RECTANGLE_HEIGHT;
		/**
		 * Vertical thickness of a bar. Each row takes 2 * BAR_WIDTH, leaving an equal gap.
		 */
		int BAR_WIDTH = 10; // height of one bar
		private int offset = 20; // distance from rectangle edge, included the
									// maximum of axis value.

		private int[] pValues; // unit is pixel
		public Vector dataV;
		private Rectangle rect;

		private FontMetrics fm;

		// for drawing grade and numbers on two end
		private double xMax, xMin; // xMax is maximum value of axis, include offsest
		private int lengthTicMark = 8;

		// Count of division of axis X
		private int xnDecimals, xNumOfDiv;
		private boolean retardationF; // true: retardation, false: attenuation
		/**
		 * Filled by Tools.getLogLimits. Element 0 becomes the log-scale maximum, and elements 2
		 * and 3 are passed as ints to drawTicMarksOnLogX.
		 */
		private double[] xLimits = { 0, 1, 1, 1 };

		BarGraphPane(RankP rankP, Vector fV, boolean flag) {
			this.rankP = rankP;
			retardationF = flag;
			dataV = fV; // vector's element is Factor class

			dataInit();

			rect = new Rectangle(new Point(0, 0));
			rect.width = RECTANGLE_WIDTH;
			rect.height = RECTANGLE_HEIGHT;
			setPreferredSize(new Dimension(RECTANGLE_WIDTH, RECTANGLE_HEIGHT));

			fm = getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
		}

		// Get divisions of a/c between maximum value and 0, divide a/c into 4
		// parts.
		// Both retardation and attenutation will be divided by 4
		public void dataInit() {
			// Get maximum number of retardation/attenutation factor, and change
			// to nice number.
			double factor, max, ln10 = Math.log(10);

			// Retardation entries are descending, so element 0 is the largest and gets 4/3
			// headroom: 3 becomes 4. Attenuation entries are ascending, so element 0 is the
			// smallest, and raising it to the 4/3 power shrinks it further: 1e-6 becomes 1e-8,
			// which is log10 -8.
			if (retardationF)
				max = ((Factor) (dataV.get(0))).factor * 4.0 / 3.0; // V[0]
																	// is
																	// maximum
																	// of
																	// retardation
																	// value
			else { // attenuation
				double temp = ((Factor) (dataV.get(0))).factor;
				if (temp > Double.MIN_VALUE)
					max = Math.pow(temp, 4.0 / 3.0);
				else
					max = temp;
				if (max < Double.MIN_VALUE)
					max = Double.MIN_VALUE;
			}

			double logMax;
			if (retardationF) {
				xMin = 0;
				xMax = max;
				NiceNumber nn = CMLSutil.getNiceNumber(xMax, xMin, true);
				xMax = nn.max;
				logMax = xMax;
				xNumOfDiv = nn.numOfDiv;
				xnDecimals = nn.nDecimals;
			} else { // attenuation
				// Get logarithm of mx
				double logMin = Math.log(1) / ln10;
				logMax = Math.log(max) / ln10;

				Tools.getLogLimits(logMax, logMin, xLimits);
				logMax = xLimits[0];

			}

			// Get normalized values of bars to keep inside the dialog.
			int n = dataV.size();
			pValues = new int[n];
			for (int i = 0; i < n; i++) {
				factor = ((Factor) (dataV.get(i))).factor;
				if (factor < 0) { // no system
					pValues[i] = 0;
				} else {
					if (retardationF) {
						// The bar length is the share of the axis maximum times the drawable
						// width. For example, factor 3 with an axis maximum of 4 gives 3 / 4 *
						// (300 - 20) = 210 px. Here logMax holds the linear xMax.
						pValues[i] = (int) (Math.round(factor / logMax
								* (RECTANGLE_WIDTH - offset)));
					} else {
						// The pixel length is the ratio of log10 values. With factor 1e-6 and
						// logMax -8 it is 6 / 8 * 280 = 210 px, so smaller attenuations draw
						// longer bars.
						pValues[i] = (int) (Math.round(Math.log(factor) / ln10
								/ logMax * (RECTANGLE_WIDTH - offset)));

					}

					// at least one pixel for showing
					if (pValues[i] == 0)
						pValues[i] = 1;
				}
			}

			// For 14 rows this is 14 * 2 * 10 + 50 = 330 px. The constructor reads it after
			// dataInit, so that order is required.
			RECTANGLE_HEIGHT = n * 2 * BAR_WIDTH + 50;
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			// rectangle of graphic
			g2.setColor(Color.white);
			// The axis must be drawn over the white background, and the bars are drawn last so
			// they stay on top.
			g2.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
			g2.setColor(Color.black);
			Tools.drawBorder(rect, 2, g2);

			// Drawing tic marks on X axis
			if (retardationF) {
				CMLSutil.drawTicMarksOnXUnder(xMin, xMax, 20, 0, xNumOfDiv,
						xnDecimals, 4, lengthTicMark, fm, rect,
						g2);
			} else {
				CMLSutil.drawTicMarksOnLogX(xLimits[0], xLimits[1],
						(int) xLimits[2], (int) xLimits[3], 20, 0,
						lengthTicMark * 1, fm, rect, g2);
			}

			g2.setColor(Color.red);

			// Row i starts at y = 20 + BAR_WIDTH + i * 2 * BAR_WIDTH: 30 for row 0, 50 for row 1.
			// Retardation bars grow rightward from x + 20, and attenuation bars grow leftward from
			// the right edge minus 20.
			for (int i = 0; i < pValues.length; i++) {
				if (retardationF)
					g2.fillRect(rect.x + 20, 20 + BAR_WIDTH + i * 2 * BAR_WIDTH,
							pValues[i], BAR_WIDTH);
				else
					g2.fillRect(rect.x + rect.width - 20 - pValues[i], 20
							+ BAR_WIDTH + i * 2 * BAR_WIDTH, pValues[i],
							BAR_WIDTH);
			}
		}

	}

	// element of dataV for drawing Bars.
	class Factor {
		String idS;
		String tipS; // soil+chemical
		double factor;

		public Factor(String id, String tip, double f) {
			idS = id;
			tipS = tip;
			factor = f;
		}
	}

}
