/*
 * Shows the same crop form as the add panel but edits an existing crop in place. setEditedCrop
 * must run first: it locks the region field, looks up the crop, and fills the root-depth field and
 * the twelve month-start coefficient fields from the stored millimetre depth and the day-indexed
 * coefficients. Save writes the name, depth and coefficients back into that Crop and hands the
 * sparse coefficient array to fillCropCoef. It then sets the shared crop flags and has the
 * database panel adjust its crop tab.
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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Uses state and helpers inherited from CommonPanel, among them regionNameV, depthUnit, flow,
 * chem, isMeter, setgbc, queryRegion and queryCrop.
 */
public class CropEditP extends CommonPanel  implements ActionListener 
{
   private JTextField regionTF; 
   private JTextField cropTF; 
   private JTextField rootTF; 
   private JLabel rootDepthL;
   private JTextField[] coefficientTF;
   private JButton addB;
   private JButton closeB;
   private String[] month={"January 1",   "February 1", "March 1",    "April 1",
							  "May 1",       "June 1",     "July 1",     "August 1",
							  "September 1", "Octorber 1", "November 1", "December 1"};
   /**
    * Holds the crop being edited. It is null until setEditedCrop runs, and saveInput writes into
    * it directly.
    */
   private Crop editedCrop;
   private final static int numOfDigitsDatabase = 2;	
   /**
    * Becomes true after any key press in the crop, root-depth or coefficient fields.
    */
   private	boolean updateF;
   private keyTypedListener keyTyped;
   private JFrame frame;
   private GridBagConstraints gbc = new GridBagConstraints();
	
   public CropEditP(JFrame frame)
   	{
   	updateF = false;
   	this.frame = frame;
		setLayout(new BorderLayout());
		
		dataInit();
		// The field is created empty and is filled only by setEditedCrop, in the displayed unit.
		rootTF = new JTextField(); 
		// for input check
		keyTyped = new keyTypedListener(this);
		// The crop field is created ahead of the layout so the key listener can be attached; it is
		// placed into entryPanel further down.
		cropTF = new JTextField("");   	    
		cropTF.addKeyListener(keyTyped);
		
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
		
		// The field needs at least one entry in regionNameV; setEditedCrop later overwrites its
		// text and disables it.
		regionTF = new JTextField((String)regionNameV.get(0));   	    
		entryPanel.add(regionTF); 
		
		// crop 
		JLabel cropLabel = new JLabel("Crop : "); 
		cropLabel.setForeground(Color.black);
		JPanel cropLabelPanel = new JPanel();
		// Making the shared inherited layout right-aligned also affects rootDepthPanel, which
		// reuses it below.
		flow.setAlignment(FlowLayout.RIGHT);
		cropLabelPanel.setLayout(flow);
		cropLabelPanel.add(cropLabel);
		entryPanel.add(cropLabelPanel);
		
		entryPanel.add(cropTF); 
		
		// root depth
		rootDepthL = new JLabel("Root Depth " + depthUnit + " : ");       	    
  		rootDepthL.setForeground(Color.black);
  		JPanel rootDepthPanel = new JPanel(flow);
		rootDepthPanel.add(rootDepthL);
		entryPanel.add(rootDepthPanel);
		
	    	
		// The value is held between 0 and 999.99 in the displayed unit, and Enter triggers the
		// same check in actionPerformed.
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
		// Row 2+i carries month i on the left and month i+6 on the right, which keeps
		// coefficientTF in calendar order.
		for (i = 0; i < 6; i++)
			{
			// column 1
			JLabel monthLabel = new JLabel(month[i]); 
			monthLabel.setForeground(Color.black);
			setgbc(gbc,0,2+i,1,1);
			Insets tmpInsets = new Insets(0,30,3,10);
			if (i == 5)
				tmpInsets.bottom = 20;
			gbc.insets = tmpInsets;	
			mainPanel.add(monthLabel,gbc);	
			
			// The fields start empty; setEditedCrop fills each one from its month's first day.
			coefficientTF[i] = new JTextField(); 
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
			
			coefficientTF[i+6] = new JTextField(); 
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
		// Metres times 1000 give mm, so 0.25 m becomes 250. Inches are multiplied by MMPERINCH and
		// passed to CMLSutil.formatDouble with arguments 3 and 0.
		if (isMeter())
			rootDepth *= 1000;
		else 
			rootDepth = CMLSutil.formatDouble((rootDepth*Util.MMPERINCH),3,0);//convert to metric
		return rootDepth;		
		}
		
	// adjust according to depth unit	
	public void adjust()
		{
		// The text is treated as being in the unit opposite to the one isMeter() now reports, so
		// this must be called exactly once after each unit switch.
		boolean meterF = isMeter();
		double val = CMLSutil.TFParseDouble(rootTF);		
		if (meterF)
			val =  val * Util.MMPERINCH / 1000;
		else 
			val =  val * 1000.0 / Util.MMPERINCH;			
		// root depth
		rootTF.setText(Tools.formatDouble(val,meterF?3:2,0));  		
		rootDepthL.setText("Root Depth " + depthUnit + " : "); 
		}
	
	// get the 366 coefficient values
	double[]  getcropcoef()
		{

		// Uses the same day indices that setEditedCrop reads, so the month-start values survive a
		// save-and-reload round trip; the other 354 days hold -1.
		double[] cropCoef;
		cropCoef = new double[366];
		int i;
		for (i = 0; i < 366; i++)
			cropCoef[i] = -1;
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
		
	// for initialization
	public void dataInit()
		{							
		}
	
	// update crop data
	public void saveInput()
		{
		// The Crop is changed one field at a time, so if getcropcoef throws on non-numeric text,
		// the name and root depth have already been updated but cropCoef has not.
		editedCrop.name = cropTF.getText();
		editedCrop.rootDepth	= getRootDepth();
		editedCrop.cropCoef = getcropcoef();
		// The sparse array, with -1 everywhere except the twelve month starts, is stored on the
		// crop and also passed to fillCropCoef.
		editedCrop.fillCropCoef(editedCrop.cropCoef);
		}
		
	// keyboard listener	
	public static class keyTypedListener extends KeyAdapter
		{
		/**
		 * As a static class, the listener reaches updateF through the panel reference it is given.
		 */
		private final CropEditP own;
		public keyTypedListener(CropEditP own)
		 	{this.own = own;}
		  
		public void keyPressed(KeyEvent e)
			{own.updateF = true;}
		}
		
	// for buttons	
	public void actionPerformed(ActionEvent e)
	    {	
		// The buttons and text fields share this listener, so the event source is compared by
		// identity.
		Object temp = e.getSource();
		 
		if (temp == rootTF)
		 	CMLSutil.inputVerify(rootTF.getText(), 0, 999.99,"root depth",this,true,rootTF);
	 	else if (temp == addB)
	 		{
		 	// Save relies on editedCrop having been set, then raises the inherited crop flags and
		 	// has the database panel adjust its crop tab.
		 	saveInput();
			cropUpdateF = true;
			cropFinalF=true;
			chem.getDatabaseP().adjustTab("crop");
			}
	 	else if (temp == closeB)
			frame.dispose();
		else
			{
			// For a coefficient field, Enter rechecks its text against the range 0 to 1.
			for (int i = 0; i < 12; i++)	
				if (temp == coefficientTF[i]) 
					CMLSutil.inputVerify(coefficientTF[i].getText(), 0, 1,"Crop Coefficient",this,true,coefficientTF[i]);	
			}
	    }	    	
     
	// for editing crop	 
	public void setEditedCrop(String selectedRegion, String cropName)
		{
		// The region is shown but disabled, because the crop is edited inside the region where it
		// was found.
		regionTF.setText(selectedRegion);
		regionTF.setEnabled(false);
		// queryRegion must find selectedRegion and queryCrop must find cropName; a null from
		// either leads to a NullPointerException when cropV or rootDepth is read.
		editedCrop = queryCrop(queryRegion(selectedRegion).cropV,cropName);
		cropTF.setText(cropName);
		boolean meterF = isMeter();
		// The stored depth is in mm, and dividing by 1000 or by MMPERINCH reverses getRootDepth,
		// so 500 mm shows as 0.5 in metres.
		double unit = meterF ? 1000.0f : Util.MMPERINCH;
		rootTF.setText(Tools.formatDouble(editedCrop.rootDepth/unit,meterF?3:2,0)); 
		// Field k reads the day index that getcropcoef writes for month k, so it shows the
		// coefficient on that month's first day.
		coefficientTF[0].setText(Tools.formatDouble(editedCrop.cropCoef[0],2,0)); 
		coefficientTF[1].setText(Tools.formatDouble(editedCrop.cropCoef[31],2,0)); 
		coefficientTF[2].setText(Tools.formatDouble(editedCrop.cropCoef[60],2,0)); 
		coefficientTF[3].setText(Tools.formatDouble(editedCrop.cropCoef[91],2,0)); 
		coefficientTF[4].setText(Tools.formatDouble(editedCrop.cropCoef[121],2,0)); 
		coefficientTF[5].setText(Tools.formatDouble(editedCrop.cropCoef[152],2,0)); 
		coefficientTF[6].setText(Tools.formatDouble(editedCrop.cropCoef[182],2,0)); 
		coefficientTF[7].setText(Tools.formatDouble(editedCrop.cropCoef[213],2,0)); 
		coefficientTF[8].setText(Tools.formatDouble(editedCrop.cropCoef[243],2,0)); 
		coefficientTF[9].setText(Tools.formatDouble(editedCrop.cropCoef[274],2,0)); 
		coefficientTF[10].setText(Tools.formatDouble(editedCrop.cropCoef[304],2,0)); 
		coefficientTF[11].setText(Tools.formatDouble(editedCrop.cropCoef[334],2,0)); 		
		}
}
