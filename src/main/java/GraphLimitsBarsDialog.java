/*
 * Shows a modal dialog that edits graph axis limits and a bar count from 1 to 10, then hands the
 * choices back. The constructor fills four text fields and two pairs of radio buttons from a
 * passed GraphAxesLimits, then makes the dialog visible. Because the dialog is modal, that call
 * blocks until OK or Cancel disposes it. On OK, isInputValid must pass; the dialog then builds
 * newLimits for the current graph and may write the mode and values back into the passed object
 * for later graphs. Callers afterwards read getGraphAxesLimits, which stays null after Cancel or
 * closing, and getNumOfBars.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class GraphLimitsBarsDialog extends JDialog implements ActionListener
{
	/**
	 * The caller's object, changed in place on OK, so its mode, values and future flag persist
	 * after the dialog is disposed.
	 */
	private GraphAxesLimits oldLimits;
	/**
	 * Stays null unless OK passes validation; a null result is how callers tell a cancel or close
	 * from an accept.
	 */
	private GraphAxesLimits newLimits = null;
	
	private JTextField	maxXTF;
	private JTextField  minXTF;
	private JTextField	maxYTF;
	private JTextField 	minYTF;
	
	private JRadioButton autoRB;		// Auto button
	private JRadioButton inputRB;		// Input button
	private JRadioButton currentRB;		// Use these limits in current graph only.
	private JRadioButton futureRB;		// Use these limits in current and future graphs.
	
	private BevelBorder  edge = new BevelBorder(BevelBorder.RAISED);
	
	private JButton 	OKB;
	private JButton		cancellB;
    /**
     * Bar counts as Integer objects 1 to 10, built by dataInit; position i holds the count i + 1.
     */
    private Vector      barV;
    private JComboBox   barCB;

    /**
     * Unboxes the selected Integer; since the combo box holds only the values from barV, the
     * result lies between 1 and 10.
     */
    public int getNumOfBars() {
        return ((Integer)barCB.getSelectedItem()).intValue();
    }
	GraphLimitsBarsDialog(JFrame owner, GraphAxesLimits old)
	{
		super(owner, "Graph limits", true);
		
		oldLimits = old; //another ref. of oldLimits
		
		// Must run before barCB is built below, because the combo box takes its items from barV.
		dataInit();
		FlowLayout subPL = new FlowLayout(FlowLayout.LEFT, 10, 0) ;
				   
		Container c = getContentPane(); //c is the content pane
		c.setLayout(new BorderLayout());
		
		JPanel mainP = new JPanel(new GridLayout(3, 1)); //main panel
			
		//**************  limits panel ***********************
		JPanel limitsP = new JPanel(subPL);
		TitledBorder limitsPTB = new TitledBorder(new EtchedBorder(),"Graph limits" );
		limitsPTB.setTitleColor(Color.black);
		limitsP.setBorder(limitsPTB);
		limitsP.setLayout(new GridLayout(2, 1, 0, 0)); //limitsP is a vertical box
		
		//first row
		autoRB = new JRadioButton("Determine limits automatically");
		autoRB.addActionListener(this);
				
		inputRB = new JRadioButton("Input limits manually");
		inputRB.addActionListener(this);
				
		ButtonGroup BG = new ButtonGroup();
		BG.add(autoRB);
		BG.add(inputRB);
		
		JPanel tmpP = new JPanel(new GridLayout(2, 1, 0, 0));
		tmpP.add(autoRB);
		tmpP.add(inputRB);
		
		limitsP.add(tmpP);
		
		//second row
		//==================
		
		tmpP = new JPanel(new GridLayout(2, 2, 0, 0));
		
		JPanel maxXP = new JPanel(subPL);
		maxXP.add(CMLSutil.blackLabel("Max X limit"));
		maxXTF = new JTextField(6);
		maxXP.add(maxXTF);
		tmpP.add(maxXP);
		
		JPanel minXP = new JPanel(subPL);
		minXP.add(CMLSutil.blackLabel("Min X limit"));
		minXTF = new JTextField(6);
		minXP.add(minXTF);
		tmpP.add(minXP);
		
		JPanel maxYP = new JPanel(subPL);
		maxYP.add(CMLSutil.blackLabel("Max Y limit"));
		maxYTF = new JTextField(6);
		maxYP.add(maxYTF);
		tmpP.add(maxYP);
		
		JPanel minYP = new JPanel(subPL);
		minYP.add(CMLSutil.blackLabel("Min Y limit"));
		minYTF = new JTextField(6);
		minYP.add(minYTF);
		tmpP.add(minYP);
		
		// Values under 0.01, including zero and negatives, are passed to Tools.formatDouble with
		// the extra "E" argument; larger values use the three-argument form.
		if (oldLimits.getXmax() < 0.01)
			maxXTF.setText(Tools.formatDouble(oldLimits.getXmax(), 2, 1, "E"));
		else
			maxXTF.setText(Tools.formatDouble(oldLimits.getXmax(), 2, 1));
		// Only minima strictly between 0 and 0.01 take the "E" form, so 0 and negative minima use
		// the plain form; min Y below always uses the plain form.
		if (oldLimits.getXmin() < 0.01 && oldLimits.getXmin() > 0)
			minXTF.setText(Tools.formatDouble(oldLimits.getXmin(), 2, 1, "E"));
		else
			minXTF.setText(Tools.formatDouble(oldLimits.getXmin(), 2, 1));
		if (oldLimits.getYmax() < 0.01)
			maxYTF.setText(Tools.formatDouble(oldLimits.getYmax(), 2, 1, "E"));
		else
			maxYTF.setText(Tools.formatDouble(oldLimits.getYmax(), 2, 1));
		minYTF.setText(Tools.formatDouble(oldLimits.getYmin(), 2, 1));		
		
		// doClick fires an action event, so actionPerformed runs at once and sets whether the
		// fields can be edited; that is why the listeners were added above. In auto mode the
		// fields show the old values but are read-only.
		if (oldLimits.getAuto())
			autoRB.doClick(1);
		else
			inputRB.doClick(1);
		
		limitsP.add(tmpP);
		//==================
		
		//first row ==> limits Panel
		//================
		mainP.add(limitsP);
		//================
				
		//**************  limits panel ***********************
		
		//************** Options panel ***********************
		JPanel optionsP = new JPanel(subPL); //Options panel
		TitledBorder optionsPTB = new TitledBorder(new EtchedBorder(),"Options" );
		optionsPTB.setTitleColor(Color.black);
		optionsP.setBorder(optionsPTB);
		
		currentRB = new JRadioButton("Use these limits in current graph only");
		futureRB = new JRadioButton("Use these limits in current and future graphs of this type");
		
		ButtonGroup BG2 = new ButtonGroup();
		BG2.add(currentRB);
		BG2.add(futureRB);
			
		// Exactly one option starts selected, taken from the future flag of the passed limits.
		currentRB.setSelected(!oldLimits.getFuture());
		futureRB.setSelected(oldLimits.getFuture());
		
		// actionPerformed has no branch for these two buttons; their state is only read when OK is
		// pressed.
		currentRB.addActionListener(this);
		futureRB.addActionListener(this);

        tmpP = new JPanel(new GridLayout(2, 1, 0, 0));
		tmpP.add(currentRB);
		tmpP.add(futureRB);
		
		optionsP.add(tmpP);
		
		mainP.add(optionsP);
        //************** Options panel ***********************


        //************** Bar options panel ***********************
        JPanel barP = new JPanel(subPL); //Bar Options panel
		TitledBorder barPTB = new TitledBorder(new EtchedBorder(),"Number of bars" );
		barPTB.setTitleColor(Color.black);
		barP.setBorder(barPTB);

		barP.add(CMLSutil.blackLabel("Number of bars"));
		barCB = new JComboBox(barV);
		// The index is the count minus one: a count of 4 selects index 3, which holds the Integer
		// 4. HistogramsP.numOfBars must lie in 1..10, or JComboBox rejects the index with
		// IllegalArgumentException.
		barCB.setSelectedIndex(HistogramsP.numOfBars - 1);
		barP.add(barCB);

        mainP.add(barP);
        //************** Bar Options panel ***********************


        
		c.add(mainP,"Center");
			
		//buttons panel
        OKB = new JButton("  OK  ");
		OKB.setBorder(edge);
		OKB.addActionListener(this);
		
		cancellB = new JButton("  Cancel  ");
		cancellB.setBorder(edge);
		cancellB.addActionListener(this);
		
		JPanel buttonsP = new JPanel(new FlowLayout(FlowLayout.CENTER, 40, 0));
		buttonsP.add(OKB);
		buttonsP.add(cancellB);
		c.add(buttonsP,"South");
		
		setBounds(120, 120, 550, 450);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Blocks here until the modal dialog is hidden, so the constructor returns only after OK,
		// Cancel or closing.
		setVisible(true);
	}
	
	/**
	 * Fills barV with ten Integers, 1 through 10, in ascending order; the constructor reads it
	 * once when it builds barCB.
	 */
	public void dataInit() {
        barV = new Vector();
        for (int i = 1; i <= 10; i++)
            barV.add(new Integer(i));
    }

		
	/**
	 * Dispatches on the event source: OK validates and commits, Cancel only disposes, and the two
	 * mode buttons toggle whether the limit fields can be edited.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object org = e.getSource();
		if (org == OKB)
		{
			// isInputValid runs the input checks and shows the error box.
			if (isInputValid())
			{
				if (autoRB.isSelected())
				    {
					// In auto mode the new limits come from the no-arg constructor. Whatever is
					// typed in the fields is ignored, although isInputValid has already required it to
					// parse.
					newLimits = new GraphAxesLimits();
					// The caller's object records auto mode only when the future option is chosen;
					// with current only, its stored mode is left as it was.
					if (futureRB.isSelected()) oldLimits.setAuto(true);
                }
				else
				    {
					// These parses cannot throw, because isInputValid has just parsed the same text
					// successfully.
					double maxX = Double.parseDouble(maxXTF.getText());
					double minX = Double.parseDouble(minXTF.getText());
					double maxY = Double.parseDouble(maxYTF.getText());
					double minY = Double.parseDouble(minYTF.getText());
					
					newLimits = new GraphAxesLimits(maxX, minX, maxY, minY);
					
					// With the future option, manual mode and the four values are stored so later
					// graphs start from them. Otherwise the caller's object goes back to auto
					// mode, while this graph still gets the typed limits.
					if (futureRB.isSelected())
					    {
						oldLimits.setAuto(false); //set to false
						oldLimits.setXmax(maxX); oldLimits.setXmin(minX);
						oldLimits.setYmax(maxY); oldLimits.setYmin(minY);
                    }
					else oldLimits.setAuto(true); //set to default auto status
                }
				
				// Recorded on every accepted OK, so the next dialog built from this object opens
				// with the same option selected.
				oldLimits.setFuture(futureRB.isSelected());
				
				setVisible(false);
				dispose();
            }
        }
		else if (org == cancellB) {
            setVisible(false);
            dispose();
        }
		else if (org == autoRB)
		    {
			maxXTF.setEditable(false);
			minXTF.setEditable(false);
			maxYTF.setEditable(false);
			minYTF.setEditable(false);
        }
		else if (org == inputRB)
		    {
			maxXTF.setEditable(true);
			minXTF.setEditable(true);
			maxYTF.setEditable(true);
			minYTF.setEditable(true);
        }
    }
	
	/**
	 * Validates the four text fields. Any field that fails to parse
	 * blocks the range checks, and all errors are reported together in one message box.
	 */
	public boolean isInputValid()
	{
		// Starts true and is cleared by any failed check. The default values only satisfy definite
		// assignment, since the range checks run only when all four parses succeed.
		boolean flag = true;
		double  xMax = 1;
		double  xMin = 0;
		double  yMax = 1;
		double  yMin = 0;
		
		// Each failure appends its own line, so several errors appear together in one box.
		StringBuffer errorS = new StringBuffer("The following errors occur in the dialog:\n");
		//error checking
		//==============
		try {xMax = Double.parseDouble(maxXTF.getText());} catch (Exception e) {errorS.append("Wrong input for xMax.\n"); flag = false;}
		try {xMin = Double.parseDouble(minXTF.getText());} catch (Exception e) {errorS.append("Wrong input for xMin.\n"); flag = false;}
		try {yMax = Double.parseDouble(maxYTF.getText());} catch (Exception e) {errorS.append("Wrong input for yMax.\n"); flag = false;}
		try {yMin = Double.parseDouble(minYTF.getText());} catch (Exception e) {errorS.append("Wrong input for yMin.\n"); flag = false;}
		
		
		if (flag)
	    //if all numbers are in correct format,
		{
			// Equal X limits pass, since only the Y axis is also checked for a minimum span.
			if (xMax < xMin) {flag = false; errorS.append("xMax is less than xMin.\n");}
			if (yMax < yMin) {flag = false; errorS.append("yMax is less than yMin.\n");}
			else
			    {
				// Rejects spans under 0.0001: yMax 1.00005 and yMin 1 differ by 0.00005 and fail.
				if (yMax - yMin < 0.0001) {flag = false; errorS.append("The difference between yMax and yMin is too small to be represented.\n");}
            }
        }
		
		if (!flag) //something is wrong
		    {
			// Shown only on failure. The message box is modal, so the method returns false only
			// after the user dismisses it.
			JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), errorS.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
		//=============
		
		return flag;
    }
	
	/**
	 * Null until an accepted OK; meant to be read after the constructor has returned.
	 */
	public GraphAxesLimits getGraphAxesLimits() {return newLimits;}
	
}
