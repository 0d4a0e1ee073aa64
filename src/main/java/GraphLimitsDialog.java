/*
 * Shows a modal dialog that edits the four axis limits of a graph and whether they apply only now
 * or to later graphs as well. The constructor fills the fields and buttons from a passed
 * GraphAxesLimits, then makes the dialog visible, which blocks until the dialog is disposed. On
 * OK, isInputValid must pass; the dialog then builds newLimits for the current graph. When the
 * future option is chosen, it also writes the mode and values into the passed object. Callers read
 * getGraphAxesLimits afterwards and get null after Cancel or closing.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class GraphLimitsDialog extends JDialog implements ActionListener
{
	/**
	 * The caller's object, changed in place on OK.
	 */
	private GraphAxesLimits oldLimits;
	/**
	 * Null signals that the dialog was cancelled or closed without a valid OK.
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
	
	GraphLimitsDialog(JFrame owner, GraphAxesLimits old)
	{
		super(owner, "Graph limits", true);
		
		oldLimits = old; //another ref. of oldLimits
		
		FlowLayout subPL = new FlowLayout(FlowLayout.LEFT, 10, 0) ;
				   
		Container c = getContentPane(); //c is the content pane
		c.setLayout(new BorderLayout());
		
		JPanel mainP = new JPanel(new GridLayout(2, 1)); //main panel
			
		//**************  limits panel ***********************
		JPanel limitsP = new JPanel(subPL);
		TitledBorder limitsPTB = new TitledBorder(new EtchedBorder(),"Graph limits" );
		limitsPTB.setTitleColor(Color.black);
		limitsP.setBorder(limitsPTB);
		// Replaces the FlowLayout given at construction with two rows: the mode buttons, then the
		// 2x2 grid of limit fields.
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
		
		// All four limits use the same plain formatting, whatever the size of the value.
		maxXTF.setText(Tools.formatDouble(oldLimits.getXmax(), 2, 1));
		minXTF.setText(Tools.formatDouble(oldLimits.getXmin(), 2, 1));
		maxYTF.setText(Tools.formatDouble(oldLimits.getYmax(), 2, 1));
		minYTF.setText(Tools.formatDouble(oldLimits.getYmin(), 2, 1));
		
		// doClick fires actionPerformed at once, which makes the fields read-only in auto mode and
		// editable in manual mode; the listeners must already be registered for this to happen.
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
			
		// actionPerformed has no branch for currentRB or futureRB, and setSelected does not fire
		// action events, so the order of these calls does not matter.
		currentRB.addActionListener(this);
		
		currentRB.setSelected(!oldLimits.getFuture());		
		futureRB.setSelected(oldLimits.getFuture());
		
		futureRB.addActionListener(this);
		
		tmpP = new JPanel(new GridLayout(2, 1, 0, 0));
		tmpP.add(currentRB);
		tmpP.add(futureRB);
		
		optionsP.add(tmpP);
		
		mainP.add(optionsP);
		//************** Options panel ***********************
        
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
		
		setBounds(150, 150, 500, 300);
			
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			
		// Blocks until the modal dialog is hidden.
		setVisible(true);
	}
	
	/**
	 * Dispatches on the event source: OK validates and commits, Cancel only disposes, and the mode
	 * buttons switch the limit fields between editable and read-only.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object org = e.getSource();
		if (org == OKB)
		{
			// isInputValid validates the input and may show an error box.
			if (isInputValid())
			{
				if (autoRB.isSelected())
				    {
					// In auto mode the no-arg constructor supplies the limits; the typed values,
					// though validated, are not used.
					newLimits = new GraphAxesLimits();
					// With the current-only option, the caller's stored mode stays as it was.
					if (futureRB.isSelected()) oldLimits.setAuto(true);
                }
				else
				    {
					// These parses cannot throw, because isInputValid has just parsed the same
					// text.
					double maxX = Double.parseDouble(maxXTF.getText());
					double minX = Double.parseDouble(minXTF.getText());
					double maxY = Double.parseDouble(maxYTF.getText());
					double minY = Double.parseDouble(minYTF.getText());
					
					newLimits = new GraphAxesLimits(maxX, minX, maxY, minY);
					
					// Only the future option writes back. With current only, the caller's object
					// keeps its old mode and values, and only this graph gets the typed limits.
					if (futureRB.isSelected())
					    {
						oldLimits.setAuto(false); //set to false
						oldLimits.setXmax(maxX); oldLimits.setXmin(minX);
						oldLimits.setYmax(maxY); oldLimits.setYmin(minY);
                    }
                }
				
				// Stored on every accepted OK, so the next dialog opens with the same option
				// selected.
				oldLimits.setFuture(futureRB.isSelected());
				
				setVisible(false);
				dispose();
            }
        }
		else if (org == cancellB)
		    {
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
	 * Returns true only when all four fields parse as doubles and each axis has max minus min of
	 * at least 0.0001. Otherwise it collects every failure into one error box.
	 */
	public boolean isInputValid()
	{
		// Cleared by any failed check. The defaults only satisfy definite assignment, since range
		// checks run only after all parses succeed.
		boolean flag = true;
		double  xMax = 1;
		double  xMin = 0;
		double  yMax = 1;
		double  yMin = 0;
		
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
			// The span check runs only when max is not below min, so each axis reports at most one
			// range error: for xMax 2 and xMin 5, only the ordering message appears.
			if (xMax < xMin) {flag = false; errorS.append("xMax is less than xMin.\n");}
			else
			    {
				// xMax 1.00005 and xMin 1 differ by 0.00005, which is under the limit, so they
				// fail.
				if (xMax - xMin < 0.0001) {flag = false; errorS.append("The difference between xMax and xMin is too small to be represented.\n");}
            }			
				
			if (yMax < yMin) {flag = false; errorS.append("yMax is less than yMin.\n");}
			else
			    {
				if (yMax - yMin < 0.0001) {flag = false; errorS.append("The difference between yMax and yMin is too small to be represented.\n");}
            }
        }
		
		if (!flag) //something is wrong
		    {
			// Shown only on failure; the method returns false after the user dismisses this modal
			// box.
			JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), errorS.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
		//=============
		
		return flag;
    }
	
	/**
	 * Null until an accepted OK; read after the constructor returns.
	 */
	public GraphAxesLimits getGraphAxesLimits() {return newLimits;}
	
}
