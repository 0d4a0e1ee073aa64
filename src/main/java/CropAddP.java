/*
 * Builds a Swing form for entering a new crop: region name, crop name, root depth in the current
 * depth unit, and one crop coefficient for the first day of each month. On Save, the fields are
 * turned into a Crop, with root depth in millimetres and coefficients in a 366-slot day array. The
 * Crop is stored under the named region, which is created if queryRegion finds none; the user is
 * asked before a crop that isExistedCrop finds is replaced. Key presses in the input fields set
 * updateF through a shared listener, and Enter in a numeric field reruns its range check.
 */
import java.awt.BorderLayout;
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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Uses state and helpers inherited from CommonPanel, such as regionNameV, regionV, depthUnit,
 * flow, chem, the crop flags, isMeter, setgbc, queryRegion, insertRegion and addCrop.
 */
public class CropAddP extends CommonPanel  implements ActionListener 
{
   private JTextField regionTF; 
   private JTextField cropTF; 
   private JTextField rootTF; 
   private JLabel rootDepthL;
   private JTextField[] coefficientTF;
   private JButton addB;
   private JButton closeB;
   /**
    * Entry k labels coefficientTF[k] and matches the k-th day index written in getcropcoef.
    */
   private String[] month={"January 1",   "February 1", "March 1",    "April 1",
							  "May 1",       "June 1",     "July 1",     "August 1",
							  "September 1", "Octorber 1", "November 1", "December 1"};
   /**
    * Starts false for a fresh form and becomes true after any key press in the crop, root-depth or
    * coefficient fields.
    */
   private	boolean updateF;
   private keyTypedListener keyTyped;
   private JFrame frame;
   /**
    * One constraints object is reused for every add to mainPanel, so each add sets position and
    * insets first or it carries the previous component's values.
    */
   private GridBagConstraints gbc = new GridBagConstraints();

   /**
    * The frame is kept only so that Close can dispose the window that hosts this panel.
    */
   public CropAddP(JFrame frame)
   	{
   	updateF = false;
   	this.frame = frame;
		setLayout(new BorderLayout());
		
		// for input check
		keyTyped = new keyTypedListener(this);
		
		JPanel mainPanel = new JPanel(new GridBagLayout());
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.weighty = 1;
		
		JPanel entryPanel = new JPanel(new GridLayout(4,2,10,5)); // 4 rows,2 columns
	
		// region
		JLabel regionLabel = new JLabel("Region : "); 
		regionLabel.setForeground(Color.black);
		JPanel regionLabelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)); 
		regionLabelPanel.add(regionLabel);
		entryPanel.add(regionLabelPanel);
		
		// The field is pre-filled with the first region name, so regionNameV must hold at least
		// one entry or get(0) throws.
		regionTF = new JTextField((String)regionNameV.get(0));   	    
		entryPanel.add(regionTF); 
		
		// crop 
		JLabel cropLabel = new JLabel("Crop : "); 
		cropLabel.setForeground(Color.black);
		JPanel cropLabelPanel = new JPanel();
		// flow is an inherited layout; making it right-aligned here also governs rootDepthPanel
		// below, which reuses the same object.
		flow.setAlignment(FlowLayout.RIGHT);
		cropLabelPanel.setLayout(flow);
		cropLabelPanel.add(cropLabel);
		entryPanel.add(cropLabelPanel);
		
		cropTF = new JTextField("");   	    
		cropTF.addKeyListener(keyTyped);
		entryPanel.add(cropTF); 
		
		// root depth
		rootDepthL = new JLabel("Root Depth " + depthUnit + " : ");       	    
  		rootDepthL.setForeground(Color.black);
  		JPanel rootDepthPanel = new JPanel(flow);
		rootDepthPanel.add(rootDepthL);
		entryPanel.add(rootDepthPanel);
		
	    	
		rootTF = new JTextField("0.5");      
   		// The verifier keeps root depth between 0 and 999.99 in the displayed unit, and
   		// actionPerformed repeats the same check when Enter is pressed.
   		rootTF.setInputVerifier(new UserInputVerifier(this, 0, 999.99, "root depth"));	    
		rootTF.addActionListener(this);
		rootTF.addKeyListener(keyTyped);
		rootTF.addMouseListener(new TextFieldMouseListener(rootTF));
		
   	    entryPanel.add(rootTF);    	
		
		JPanel inputPanel = new JPanel(); 
		inputPanel.add(entryPanel); 
		
		setgbc(gbc,0,0,4,1);
		gbc.insets = new Insets(30,5,15,5);
		mainPanel.add(inputPanel,gbc);
	
		// coefficient title
		gbc.insets = new Insets(0,30,0,0);
		
		JLabel firstDateLabel = new JLabel("Date");
		firstDateLabel.setForeground(Color.black);
		setgbc(gbc,0,1,1,1);	
		mainPanel.add(firstDateLabel,gbc);
		
		JLabel firstCoefLabel = new JLabel("Crop Coefficient");
		firstCoefLabel.setForeground(Color.black);
		setgbc(gbc,1,1,1,1);
		gbc.insets = new Insets(0,0,0,10);	
		mainPanel.add(firstCoefLabel,gbc);
		
		JLabel secondDateLabel = new JLabel("Date");
		secondDateLabel.setForeground(Color.black);
		setgbc(gbc,2,1,1,1);	
		gbc.insets = new Insets(0,30,0,0);
		mainPanel.add(secondDateLabel,gbc);
		
		JLabel secondCoefLabel = new JLabel("Crop Coefficient");
		secondCoefLabel.setForeground(Color.black);
		setgbc(gbc,3,1,1,1);	
		gbc.insets = new Insets(0,0,0,30);
		mainPanel.add(secondCoefLabel,gbc);
		
		
		int	 i;
		
		coefficientTF = new JTextField[12];
		// Each of the six passes fills one row, 2+i, with month i (January to June) on the left
		// and month i+6 (July to December) on the right, so coefficientTF ends up in calendar
		// order.
		for (i = 0; i < 6; i++)
			{
			// column 1
			JLabel monthLabel = new JLabel(month[i]); 
			monthLabel.setForeground(Color.black);
			setgbc(gbc,0,2+i,1,1);
			Insets tmpInsets = new Insets(0,30,3,10);
			// The last row gets a 20-pixel bottom gap that separates the table from the button
			// bar.
			if (i == 5)
				tmpInsets.bottom = 20;
			gbc.insets = tmpInsets;	
			mainPanel.add(monthLabel,gbc);	
			
			// Every coefficient starts at 0.5 and its verifier limits it to the range 0 to 1.
			coefficientTF[i] = new JTextField("0.5"); 
			coefficientTF[i].setInputVerifier(new UserInputVerifier(this, 0, 1,"Crop Coefficient",true));
			coefficientTF[i].addActionListener(this);
			coefficientTF[i].addKeyListener(keyTyped);
			coefficientTF[i].addMouseListener(new TextFieldMouseListener(coefficientTF[i]));
			setgbc(gbc,1,2+i,1,1);
			tmpInsets = new Insets(0,0,0,10);
			if (i == 5)
				tmpInsets.bottom = 20;
			gbc.insets = tmpInsets;	
			mainPanel.add(coefficientTF[i],gbc);
	
			// column 2
			JLabel secondMonthLabel = new JLabel(month[i+6]); 
			secondMonthLabel.setForeground(Color.black);
			setgbc(gbc,2,2+i,1,1);	
			tmpInsets = new Insets(0,30,3,10);
			if (i == 5)
				tmpInsets.bottom = 20;
			gbc.insets = tmpInsets;
			mainPanel.add(secondMonthLabel,gbc);	
			
			coefficientTF[i+6] = new JTextField("0.5"); 
			coefficientTF[i+6].setInputVerifier(new UserInputVerifier(this, 0, 1,"Crop Coefficient",true));
			coefficientTF[i+6].addActionListener(this);
			coefficientTF[i+6].addKeyListener(keyTyped);
			coefficientTF[i+6].addMouseListener(new TextFieldMouseListener(coefficientTF[i+6]));
			setgbc(gbc,3,2+i,1,1);
			tmpInsets = new Insets(0,0,3,30);
			if (i == 5)
				tmpInsets.bottom = 20;
			gbc.insets = tmpInsets;
			mainPanel.add(coefficientTF[i+6],gbc);
			}
		
		add(mainPanel, BorderLayout.CENTER);
		
		// button 
		addB = new JButton("  Save  ");
		addB.addActionListener(this);
		closeB = new JButton("  Close  ");
		closeB.addActionListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,70,10));
		buttonPanel.add(addB);
		buttonPanel.add(closeB);
		
		add(buttonPanel, BorderLayout.SOUTH);
	}
	
	// get root depth by mm
	public double getRootDepth()
		{
		double rootDepth = CMLSutil.TFParseDouble(rootTF); 
		// A value in metres times 1000 gives mm, so 0.5 m becomes 500. A value in inches is
		// multiplied by MMPERINCH and passed through CMLSutil.formatDouble with arguments 3 and 0.
		if (isMeter())
			rootDepth *= 1000;
		else 
			rootDepth = CMLSutil.formatDouble((rootDepth*Util.MMPERINCH),3,0);//convert to metric
		return rootDepth;		
		}
		
	// adjust according to depth unit	
	public void adjust()
		{
		// isMeter() is read as the new unit, and the field text is taken to be in the other unit:
		// inches become metres and metres become inches. This must therefore run once per unit
		// switch, because a second call without a switch converts the value again.
		boolean meterF = isMeter();
		double val = CMLSutil.TFParseDouble(rootTF);		
		if (meterF)
			val =  val * Util.MMPERINCH / 1000;
		else 
			val =  val * 1000.0 / Util.MMPERINCH;			
		// root depth
		rootTF.setText(Tools.formatDouble(val,meterF?3:2,0));  		
		// The label is refreshed from depthUnit so it matches the converted value; metres use
		// precision 3 and inches use 2.
		rootDepthL.setText("Root Depth " + depthUnit + " : "); 
		}
	
	// get the 366 coefficient values
	double[]  getcropcoef()
		{

		// The array is indexed by zero-based day of a 366-day year. Each index is the sum of the
		// lengths of the months before it, so March 1 is 31 + 29 = 60 and July 1 is
		// 31+29+31+30+31+30 = 182.
		double[] cropCoef;
		cropCoef = new double[366];
		int i;
		// Every day except the twelve month starts keeps -1.
		for (i = 0; i < 366; i++)
			cropCoef[i] = -1;
		// Double.parseDouble throws NumberFormatException for non-numeric text, and that exception
		// leaves saveInput without being caught here.
		cropCoef[0] = Double.parseDouble(coefficientTF[0].getText());
		cropCoef[31] = Double.parseDouble(coefficientTF[1].getText());
		cropCoef[60] = Double.parseDouble(coefficientTF[2].getText());
		cropCoef[91] = Double.parseDouble(coefficientTF[3].getText());
		cropCoef[121] = Double.parseDouble(coefficientTF[4].getText());
		cropCoef[152] = Double.parseDouble(coefficientTF[5].getText());
		cropCoef[182] = Double.parseDouble(coefficientTF[6].getText());
		cropCoef[213] = Double.parseDouble(coefficientTF[7].getText());
		cropCoef[243] = Double.parseDouble(coefficientTF[8].getText());
		cropCoef[274] = Double.parseDouble(coefficientTF[9].getText());
		cropCoef[304] = Double.parseDouble(coefficientTF[10].getText());
		cropCoef[334] = Double.parseDouble(coefficientTF[11].getText());				
		return cropCoef;
		}
	
	// update crop data
	public void saveInput()
		{
		String regionStr;
		regionStr = regionTF.getText();
		Region region;			
		// The Crop is built before any lookup, so a parse failure leaves the region lists as they
		// were.
		Crop crop = new Crop(cropTF.getText(),getRootDepth(),getcropcoef());
		region =  queryRegion(regionStr);
		// When no region has that name, a new one is created, inserted into regionV and given the
		// crop, and then updateRegion is called.
		if (region == null)
			{
			region = new Region(regionStr);
			insertRegion(regionV,region);
			addCrop(region.cropV,crop);
			updateRegion();
			}
		else
			{
			Vector cropV = region.cropV;
			// isExistedCrop returns -1 when the crop is absent; otherwise it returns the crop's
			// position in cropV.
			int index = CMLSutil.isExistedCrop(crop,cropV);
			if (index != -1)
				{
				// Yes replaces the crop at the same position, and No leaves cropV unchanged.
				if (JOptionPane.showConfirmDialog(this, 
				                          "The specified crop has already existed in the selected region.\n"+
				                          "Do you want to replace it withe the new crop?",
				                           "Replace confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					cropV.set(index,crop);
				}
			else
				addCrop(cropV,crop);
			}

		}
		
	// keyboard listener	
	public static class keyTypedListener extends KeyAdapter
		{
		/**
		 * Because the class is static, it holds an explicit reference to the panel in order to
		 * reach the private updateF.
		 */
		private final CropAddP own;
		public keyTypedListener(CropAddP own)
		 	{this.own = own;}
		  
		/**
		 * keyPressed fires for every key, including arrows and modifiers, so updateF records any
		 * key activity and not only changes to the text.
		 */
		public void keyPressed(KeyEvent e)
			{own.updateF = true;}
		}
		
	// for buttons	
	public void actionPerformed(ActionEvent e)
	    {	
		// One listener serves the root field, the twelve coefficient fields and both buttons, so
		// the source is matched by identity.
		Object temp = e.getSource();
		 
		if (temp == rootTF)
		 	CMLSutil.inputVerify(rootTF.getText(), 0, 999.99,"root depth",this,true,rootTF);
	 	else if (temp == addB)
	 		{
			// check that a crop name is given
	 		if (CMLSutil.isEmpty(cropTF.getText()))
	 			JOptionPane.showMessageDialog(this, "No crop is specified.","Error", JOptionPane.ERROR_MESSAGE);
	 		else
	 			{
			 	// Saving requires a non-empty crop name. Afterwards the inherited crop flags are
			 	// raised and the database panel adjusts its crop tab.
			 	saveInput();
				cropUpdateF = true;
				cropFinalF=true;
				chem.getDatabaseP().adjustTab("crop");
				}
			}
	 	else if (temp == closeB)
			frame.dispose();
		else
			{
			// Any other source is matched against the coefficient fields and rechecked against the
			// range 0 to 1.
			for (int i = 0; i < 12; i++)	
				if (temp == coefficientTF[i]) 
					CMLSutil.inputVerify(coefficientTF[i].getText(), 0, 1,"Crop Coefficient",this,true,coefficientTF[i]);	
			}
	    }	    	
}
