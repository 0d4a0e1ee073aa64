/*
 * Builds a Swing panel where the user picks no, periodic or demand irrigation, and reports that
 * choice to the rest of the program. The radio buttons switch a CardLayout among three cards and
 * record the choice in selected. Each card has begin and end month and day boxes, and
 * actionPerformed rebuilds a day list whenever its month changes. The two amount fields keep
 * irrigationAmount and minAmount in millimetres whichever unit is shown, and adjust redisplays
 * them after a unit switch. The getters read selected and the current widget state to describe the
 * choice, check that begin is not after end, and build an Irrigation object.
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
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IrrigationP extends CommonPanel implements ActionListener
{
	private static final int none = 0;
	private static final int periodic = 1;
	private static final int demand = 2;
	private JLabel periodicAmountL;
	private JLabel demandMinAmountL;
	/**
	 * Always held in millimetres, even in inch mode; 25.0 matches the metric default text set in
	 * the constructor. It is updated by the iATF key handler and by actionPerformed, and read by
	 * adjust and getCurrentIrrigation.
	 */
	double irrigationAmount = 25.0;
	/**
	 * Minimum application amount in millimetres, kept the same way as irrigationAmount; 5.0
	 * matches the metric default text.
	 */
	double minAmount = 5.0;
	private JPanel subP;

	private int [] monthA;
	private String [] month;
	/**
	 * Holds none, periodic or demand and is set only by the radio buttons; it starts at none to
	 * match the default noneRB selection, and every getter branches on it.
	 */
	private int selected = 0;

	/**
	 * Item lists for the four day boxes; each is handed to its combo box at construction and
	 * refilled in actionPerformed when its month changes.
	 */
	private Vector periodicBeginDayV;
	private Vector periodicEndDayV;
	private Vector demandBeginDayV;
	private Vector demandEndDayV;

	private JComboBox rSCB,eSCB,sYCB,eYCB;

	private JTextField  dBITF;

	JTextField iATF;
	private JTextField criticalAWLevelTF,irrigationEfficiencyTF;
	JTextField minimumAmountTF;
	private JRadioButton noneRB, periodicRB, demandRB, automaticRB, manualRB;
	private JPanel noneP,periodicP,demandP;
	private JComboBox periodicBeginMonthCB;
	private Vector monthV;
	private JComboBox periodicBeginDayCB;
	private Vector daysPerMonthV;
	private JComboBox periodicEndMonthCB ;
	private JComboBox periodicEndDayCB ;
	private JComboBox demandBeginMonthCB;
	private JComboBox demandBeginDayCB;
	private JComboBox demandEndMonthCB;
	private JComboBox demandEndDayCB;
	/**
	 * One constraints object is reused for every add, and its anchor, fill and insets carry over
	 * from one add to the next, so each placement resets the fields it depends on.
	 */
	private GridBagConstraints gbc = new GridBagConstraints();
	private CardLayout card = new CardLayout(0,0);

	public IrrigationP()
	{
		super("Select Desired Irrigation Practices");
		// dataInit must run before any combo box is created, because it builds monthV and the day
		// vectors those boxes are built from.
		dataInit();
		this.setLayout(new BorderLayout());
		this.setBorder(edge);
		this.add(titleP, BorderLayout.NORTH); //contains title

		//create radio buttons
		noneRB = new JRadioButton("None");
		periodicRB = new JRadioButton("Periodic");
		demandRB = new JRadioButton("Demand");

		//register with action listener
		noneRB.addActionListener(this);
		periodicRB.addActionListener(this);
		demandRB.addActionListener(this);

		//create a button group that will bind the radio buttons.
		//that way only one will be highlighted
		ButtonGroup bg = new ButtonGroup();

		//now add them
		bg.add(noneRB);
		bg.add(periodicRB);
		bg.add(demandRB);

		//set default button
		noneRB.setSelected(true);

		JPanel contentP = new JPanel(new GridBagLayout()); //contains content of panel: radiobuttons and cardP
		subP  = new JPanel(card); //panel to hold cards of each option
		JPanel radioP = new JPanel();

		//add radio buttons
		radioP.add(noneRB);
		radioP.add(periodicRB);
		radioP.add(demandRB);

		gbc.weighty = 1;
		setgbc(gbc,0,0,1,1);
		gbc.insets = new Insets(20,30,0,20);
		contentP.add(radioP,gbc);

		JLabel noneL = new JLabel("No irrigation is used.");
		noneL.setForeground(Color.black);
		noneP  = new JPanel();
		noneP.add(noneL);
		// CardLayout shows the first card added, so adding noneP first makes the visible card
		// match the default noneRB selection; the names given here must match those passed to
		// card.show in actionPerformed.
		subP.add(noneP,"noneP");

		periodicP = new JPanel(new GridBagLayout());
		JLabel periodicDescL = new JLabel("Irrigation occurs at regular time intervals during the season.");
		periodicDescL.setForeground(Color.black);
		JPanel periodicDescP = new JPanel();
		periodicDescP.add(periodicDescL);

		setgbc(gbc,0,0,4,1);
		gbc.insets = new Insets(20,30,3,30);
		periodicP.add(periodicDescP,gbc);

		// This EAST anchor stays in force for every later component on both cards until it is set
		// to CENTER just before subP is added.
		gbc.anchor = GridBagConstraints.EAST;
		flow.setAlignment(FlowLayout.RIGHT);
		JLabel periodicBeginL = new JLabel("Begin Irrigation:");
		periodicBeginL.setForeground(Color.black);
		setgbc(gbc,0,1,1,1);
		gbc.insets = new Insets(3,50,3,2);
		periodicP.add(periodicBeginL,gbc);

		// All four month boxes are built from the same monthV list. Their listener is what
		// rebuilds the matching day box.
		periodicBeginMonthCB = new JComboBox(monthV);
		periodicBeginMonthCB.setBackground(Color.white);
		periodicBeginMonthCB.addActionListener(this);
		setgbc(gbc,1,1,1,1);
		gbc.insets = new Insets(3,2,3,2);
		periodicP.add(periodicBeginMonthCB,gbc);
		gbc.fill = GridBagConstraints.NONE;

		periodicBeginDayCB = new JComboBox(periodicBeginDayV);
		periodicBeginDayCB.setBackground(Color.white);
		periodicBeginDayCB.addActionListener(this);
		setgbc(gbc,2,1,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		periodicP.add(periodicBeginDayCB,gbc);
		gbc.fill = GridBagConstraints.NONE;

		JLabel periodicEndL = new JLabel("End Irrigation:");
		periodicEndL.setForeground(Color.black);
		setgbc(gbc,0,2,1,1);
		gbc.insets = new Insets(3,50,3,2);
		periodicP.add(periodicEndL,gbc);

		periodicEndMonthCB = new JComboBox(monthV);
		// The last month is selected before the listener is attached, so no day rebuild runs; the
		// day box keeps the first month's days from dataInit.
		periodicEndMonthCB.setSelectedIndex(monthV.size()-1);
		periodicEndMonthCB.setBackground(Color.white);
		periodicEndMonthCB.addActionListener(this);
		setgbc(gbc,1,2,1,1);
		gbc.insets = new Insets(3,2,3,2);
		periodicP.add(periodicEndMonthCB,gbc);

		periodicEndDayCB = new JComboBox(periodicEndDayV);
		// Selects the last entry of that first-month day list.
		periodicEndDayCB.setSelectedIndex(periodicEndDayV.size()-1);
		periodicEndDayCB.setBackground(Color.white);
		periodicEndDayCB.addActionListener(this);
		setgbc(gbc,2,2,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		periodicP.add(periodicEndDayCB,gbc);
		gbc.fill = GridBagConstraints.NONE;

		JLabel periodicIntervalL = new JLabel("Days Between Irrigations:");
		periodicIntervalL.setForeground(Color.black);
		setgbc(gbc,0,3,2,1);
		gbc.insets = new Insets(3,50,3,2);
		periodicP.add(periodicIntervalL,gbc);

		//days between irrigations TextField
		dBITF = new JTextField();
		dBITF.setText(Integer.toString(7));
		// The verifier is given the range 1 to 365; pressing Enter instead goes through
		// actionPerformed, which checks the same range with CMLSutil.inputVerifyInt.
		dBITF.setInputVerifier(new UserInputVerifier(this,1,365,"Days Between Irrigations"));
		dBITF.addActionListener(this);
		dBITF.addMouseListener(new TextFieldMouseListener(dBITF));
		setgbc(gbc,2,3,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		periodicP.add(dBITF,gbc);
		gbc.fill = GridBagConstraints.NONE;

		periodicAmountL = new JLabel("Irrigation Amount "+(isMeter()?"(mm)":"(in)")+":");
		periodicAmountL.setForeground(Color.black);
		setgbc(gbc,0,4,2,1);
		gbc.insets = new Insets(3,50,3,2);
		periodicP.add(periodicAmountL,gbc);

		// Keeps irrigationAmount in step with the text as it is typed. After the field handles the
		// key, any key other than Backspace, Left or Right re-checks the text against 0 to 100. If
		// it passes, the value is stored, first multiplied by Util.MMPERINCH in inch mode and
		// passed through CMLSutil.formatDouble. For example, 1 typed in inch mode is stored as 1
		// times Util.MMPERINCH.
		iATF = new JTextField(){
			protected void processKeyEvent(KeyEvent e)
			{
				super.processKeyEvent(e);

				if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE ||
					 e.getKeyCode() == KeyEvent.VK_LEFT||
					 e.getKeyCode() == KeyEvent.VK_RIGHT)
					return;

				if(CMLSutil.inputVerify(iATF.getText(),0.0,100.0,"Irrigation Amount",this,true,iATF) ){
					irrigationAmount = Double.parseDouble(iATF.getText());
					if(!isMeter()){
						irrigationAmount*=Util.MMPERINCH;
						irrigationAmount = CMLSutil.formatDouble(irrigationAmount,1,0);
					}
				}
			}
		};//end of class
		// The metric text matches irrigationAmount's starting 25.0; in inch mode a fixed value is
		// shown through Tools.formatDouble with two decimals.
		if(isMeter())iATF.setText(Double.toString(25.0));
		else iATF.setText(Tools.formatDouble(0.9842519832859187,2,0));
		iATF.setInputVerifier(new UserInputVerifier(this,0.0,100.0,"Irrigation Amount"));
		iATF.addActionListener(this);
		iATF.addMouseListener(new TextFieldMouseListener(iATF));
		setgbc(gbc,2,4,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		periodicP.add(iATF,gbc);
		gbc.fill = GridBagConstraints.NONE;

		// Each remaining row follows the same pattern: set the cell with setgbc, set the insets,
		// and add the component, with fill widened only for the day boxes and text fields.
		subP.add(periodicP,"periodicP");

		demandP = new JPanel(new GridBagLayout());
		JLabel demandDescL = new JLabel("Irrigation occurs when only a specified fraction of available water remains.");
		demandDescL.setForeground(Color.black);
		JPanel demandDescP = new JPanel();
		demandDescP.add(demandDescL);

		setgbc(gbc,0,0,4,1);
		gbc.insets = new Insets(20,30,3,30);
		demandP.add(demandDescP,gbc);
		gbc.anchor = GridBagConstraints.EAST;

		JLabel demandBeginL = new JLabel("Begin Irrigation:");
		demandBeginL.setForeground(Color.black);
		setgbc(gbc,0,1,1,1);
		gbc.insets = new Insets(3,120,3,2);
		demandP.add(demandBeginL,gbc);

		demandBeginMonthCB = new JComboBox(monthV);
		demandBeginMonthCB.setBackground(Color.white);
		demandBeginMonthCB.addActionListener(this);
		setgbc(gbc,1,1,1,1);
		gbc.insets = new Insets(3,2,3,2);
		demandP.add(demandBeginMonthCB,gbc);
		gbc.fill = GridBagConstraints.NONE;

		demandBeginDayCB = new JComboBox(demandBeginDayV);
		demandBeginDayCB.setBackground(Color.white);
		demandBeginDayCB.addActionListener(this);
		setgbc(gbc,2,1,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		demandP.add(demandBeginDayCB,gbc);
		gbc.fill = GridBagConstraints.NONE;

		JLabel demandEndL = new JLabel("End Irrigation:");
		demandEndL.setForeground(Color.black);
		setgbc(gbc,0,2,1,1);
		gbc.insets = new Insets(3,50,3,2);
		demandP.add(demandEndL,gbc);

		demandEndMonthCB = new JComboBox(monthV);
		// As on the periodic card, the end month is selected before its listener is attached, so
		// the end day list still holds the first month's days.
		demandEndMonthCB.setSelectedIndex(monthV.size()-1);
		demandEndMonthCB.setBackground(Color.white);
		demandEndMonthCB.addActionListener(this);
		setgbc(gbc,1,2,1,1);
		gbc.insets = new Insets(3,2,3,2);
		demandP.add(demandEndMonthCB,gbc);

		demandEndDayCB = new JComboBox(demandEndDayV);
		demandEndDayCB.setSelectedIndex(demandEndDayV.size()-1);
		demandEndDayCB.setBackground(Color.white);
		demandEndDayCB.addActionListener(this);
		setgbc(gbc,2,2,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		demandP.add(demandEndDayCB,gbc);
		gbc.fill = GridBagConstraints.NONE;

		//critical available water level TextField
		JLabel criticalLevelL = new JLabel("Critical Available Water Level(%):");
		criticalLevelL.setForeground(Color.black);
		setgbc(gbc,0,3,2,1);
		gbc.insets = new Insets(3,50,3,2);
		demandP.add(criticalLevelL,gbc);

		criticalAWLevelTF = new JTextField();
		criticalAWLevelTF.setText(Integer.toString(50));
		// Only the range is checked here; getCurrentIrrigation parses this text as a percentage
		// for the demand Irrigation.
		criticalAWLevelTF.setInputVerifier(new UserInputVerifier(this,0.0,100.0,"Critical Available Water Level(%)"));
		criticalAWLevelTF.addActionListener(this);
		criticalAWLevelTF.addMouseListener(new TextFieldMouseListener(criticalAWLevelTF));
		setgbc(gbc,2,3,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		demandP.add(criticalAWLevelTF,gbc);
		gbc.fill = GridBagConstraints.NONE;

		//irrigation efficiency TextField
		JLabel efficiencyL = new JLabel("Irrigation efficiency(%)");
		efficiencyL.setForeground(Color.black);
		setgbc(gbc,0,4,2,1);
		gbc.insets = new Insets(3,50,3,2);
		demandP.add(efficiencyL,gbc);

		irrigationEfficiencyTF = new JTextField();
		irrigationEfficiencyTF.setText(Integer.toString(70));
		irrigationEfficiencyTF.setInputVerifier(new UserInputVerifier(this,0.0,100.0,"Irrigation efficiency(%)"));
		irrigationEfficiencyTF.addActionListener(this);
		irrigationEfficiencyTF.addMouseListener(new TextFieldMouseListener(irrigationEfficiencyTF));
		setgbc(gbc,2,4,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		demandP.add(irrigationEfficiencyTF,gbc);
		gbc.fill = GridBagConstraints.NONE;

		demandMinAmountL = new JLabel("Minimum Application Amount "+(isMeter()?"(mm)":"(in)")+":");
		demandMinAmountL.setForeground(Color.black);
		setgbc(gbc,0,5,2,1);
		gbc.insets = new Insets(3,50,3,2);
		demandP.add(demandMinAmountL,gbc);

		// Same per-key handling as iATF, but the range is 0 to 1000 and the result goes to
		// minAmount.
		minimumAmountTF = new JTextField(){
			protected void processKeyEvent(KeyEvent e)
			{
				super.processKeyEvent(e);

				if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE ||
					 e.getKeyCode() == KeyEvent.VK_LEFT||
					 e.getKeyCode() == KeyEvent.VK_RIGHT)
					return;

				if(CMLSutil.inputVerify(minimumAmountTF.getText(),0.0,1000.0,"Minimum Application Amount",this,true,minimumAmountTF)){
					minAmount = Double.parseDouble(minimumAmountTF.getText());
					if(!isMeter()){
						minAmount*=Util.MMPERINCH;
						minAmount = CMLSutil.formatDouble(minAmount,1,0);
					}
				}
			}
		};//end of class
		// The metric text matches minAmount's starting 5.0; inch mode shows a fixed value with two
		// decimals.
		if(isMeter())minimumAmountTF.setText(Double.toString(5.0));
		else minimumAmountTF.setText(Tools.formatDouble(0.19685039665718373,2,0));
		minimumAmountTF.setInputVerifier(new UserInputVerifier(this,0.0,1000.0,"Minimum Application Amount"));
		minimumAmountTF.addActionListener(this);
		minimumAmountTF.addMouseListener(new TextFieldMouseListener(minimumAmountTF));
		setgbc(gbc,2,5,1,1);
		gbc.insets = new Insets(3,2,3,2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		demandP.add(minimumAmountTF,gbc);
		gbc.fill = GridBagConstraints.NONE;

		subP.add(demandP,"demandP");

		// subP goes in row 1 of contentP, directly under the radio buttons in row 0.
		setgbc(gbc,0,1,1,1);
		gbc.insets = new Insets(0,20,60,20);
		gbc.anchor = GridBagConstraints.CENTER;
		contentP.add(subP,gbc);

		this.add(contentP,BorderLayout.CENTER);
	}

	/**
	 * Shows the two stored amounts, held in mm, in the unit now in force, then relabels them.
	 */
	public void adjust(){

		// The stored millimetre values are used rather than the displayed text, so switching units
		// back and forth without typing always starts from the same numbers.
		double a = irrigationAmount;
		double b = minAmount;

		boolean chkIsMeter = CommonPanel.isMeter();
		if(chkIsMeter){
			// Now metric: the stored millimetres, shown with one decimal.
			iATF.setText(Tools.formatDouble(a,chkIsMeter?1:2,0));
			minimumAmountTF.setText(Tools.formatDouble(b,chkIsMeter?1:2,0));
		}else{
			// Now imperial, so the millimetres are divided by 25.4, shown with two decimals; for
			// example 25 mm becomes 0.98 in.
			iATF.setText(Tools.formatDouble(a/Util.MMPERINCH,chkIsMeter?1:2,0));
			minimumAmountTF.setText(Tools.formatDouble(b/Util.MMPERINCH,chkIsMeter?1:2,0));
		}

		// The unit suffixes are computed again here because the constructor fixed them when the
		// labels were created.
		periodicAmountL.setText("Irrigation Amount "+(isMeter()?"(mm)":"(in)")+":");
		demandMinAmountL.setText("Minimum Application Amount "+(isMeter()?"(mm)":"(in)")+":");
	}

	/**
	 * Fills monthV with the first 12 entries of Util.monthsName. Each of the four day vectors gets
	 * the day numbers "1" up to monthA[0], the first month's count, because every month box starts
	 * on its first month.
	 */
	public void dataInit()
	{
		month = Util.monthsName;
		monthA = Util.daysInMonth;
		monthV = new Vector();
		for(int i=0;i<12;i++)monthV.add(month[i]);

		daysPerMonthV = new Vector();

		//set periodic beginning date
		periodicBeginDayV = new Vector();
		for(int i=1;i<=monthA[0];i++)periodicBeginDayV.add(Integer.toString(i));

		//set periodic ending date
		periodicEndDayV = new Vector();
		for(int i=1;i<=monthA[0];i++)periodicEndDayV.add(Integer.toString(i));

		//set demand beginning date
		demandBeginDayV = new Vector();
		for(int i=1;i<=monthA[0];i++)demandBeginDayV.add(Integer.toString(i));

		//set demand ending date
		demandEndDayV = new Vector();
		for(int i=1;i<=monthA[0];i++)demandEndDayV.add(Integer.toString(i));
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		if(source==noneRB){
			selected = none;
			card.show(subP,"noneP");
		}else if(source==periodicRB){
			selected = periodic;
			card.show(subP,"periodicP");
		}else if(source==demandRB){
			selected = demand;
			card.show(subP,"demandP");
		}else if(source == periodicBeginMonthCB){
			// removeAllItems empties the box's DefaultComboBoxModel, which is backed by this same
			// vector, so the loop refills it from 1 up to the chosen month's count in monthA. It
			// is then wrapped in a new model, and day 1 is selected, resetting any earlier day
			// choice. For example, choosing the month at index 1 gives days 1 to monthA[1].
			periodicBeginDayCB.removeAllItems();
			for(int i=1;i<=monthA[periodicBeginMonthCB.getSelectedIndex()];i++)
				periodicBeginDayV.add(Integer.toString(i));

			DefaultComboBoxModel dcbm = new DefaultComboBoxModel(periodicBeginDayV);
			periodicBeginDayCB.setModel(dcbm);
			periodicBeginDayCB.setSelectedIndex(0);
		}else if(source==periodicEndMonthCB){
			periodicEndDayCB.removeAllItems();
			for(int i=1;i<=monthA[periodicEndMonthCB.getSelectedIndex()];i++)
				periodicEndDayV.add(Integer.toString(i));

			DefaultComboBoxModel dcbm = new DefaultComboBoxModel(periodicEndDayV);
			periodicEndDayCB.setModel(dcbm);
			periodicEndDayCB.setSelectedIndex(0);
		}else if(source==demandBeginMonthCB){
			demandBeginDayCB.removeAllItems();
			for(int i=1;i<=monthA[demandBeginMonthCB.getSelectedIndex()];i++)
				demandBeginDayV.add(Integer.toString(i));

			DefaultComboBoxModel dcbm = new DefaultComboBoxModel(demandBeginDayV);
			demandBeginDayCB.setModel(dcbm);
			demandBeginDayCB.setSelectedIndex(0);
		}else if(source==demandEndMonthCB){
			demandEndDayCB.removeAllItems();
			for(int i=1;i<=monthA[demandEndMonthCB.getSelectedIndex()];i++)
				demandEndDayV.add(Integer.toString(i));

			DefaultComboBoxModel dcbm = new DefaultComboBoxModel(demandEndDayV);
			demandEndDayCB.setModel(dcbm);
			demandEndDayCB.setSelectedIndex(0);
		}else if(source==eYCB){

		}else if(source==dBITF){
			// Only the text is checked here; the interval value itself is parsed later, in
			// getCurrentIrrigation.
			CMLSutil.inputVerifyInt(dBITF.getText(),1,365,"Days Between Irrigations",this,dBITF);
		}else if(source==iATF){
			// Enter in the amount field stores the value just as the key handler does, converting
			// inches to millimetres when metric is off.
			if( CMLSutil.inputVerify(iATF.getText(),0.0,100.0,"Irrigation Amount",this,true,iATF) ){
				irrigationAmount = Double.parseDouble(iATF.getText());
				if(!isMeter()){
					irrigationAmount*=Util.MMPERINCH;
					irrigationAmount = CMLSutil.formatDouble(irrigationAmount,1,0);
				}
			}
		}else if(source==criticalAWLevelTF){
			// Like the efficiency check below, this only validates the range; the number is read
			// again in getCurrentIrrigation.
			CMLSutil.inputVerify(criticalAWLevelTF.getText(),0.0,100.0,"Critical Available Water Level(%)",this,true,criticalAWLevelTF);
		}else if(source==irrigationEfficiencyTF){
			CMLSutil.inputVerify(irrigationEfficiencyTF.getText(),0.0,100.0,"Irrigation efficiency(%)",this,true,irrigationEfficiencyTF);
		}else if(source==minimumAmountTF){
			if(CMLSutil.inputVerify(minimumAmountTF.getText(),0.0,1000.0,"Minimum Application Amount",this,true,minimumAmountTF)){
				minAmount = Double.parseDouble(minimumAmountTF.getText());
				if(!isMeter()){
					minAmount*=Util.MMPERINCH;
					minAmount = CMLSutil.formatDouble(minAmount,1,0);
				}
			}
		}
	}

	/**
	 * Returns false only when the active option's begin date falls after its end date; equal dates
	 * pass, and none always passes. Dates become days of the year through Util.getDayOfYear, which
	 * takes a 1-based month and day, hence the +1 on each combo index. For example, month index 2
	 * with day index 0 gives month 3, day 1.
	 */
	public boolean isValidateDate(){
		boolean isValidate = true;

		if(selected == none)
			return isValidate;

		if(selected ==  periodic){
			int dayOfYear1 =Util.getDayOfYear(this.periodicBeginMonthCB.getSelectedIndex()+1,this.periodicBeginDayCB.getSelectedIndex()+1);
			int dayOfYear2 =Util.getDayOfYear(this.periodicEndMonthCB.getSelectedIndex()+1,this.periodicEndDayCB.getSelectedIndex()+1);
			if(dayOfYear1 > dayOfYear2)
				isValidate = false;
		}else{ //demand method
			int dayOfYear1 =Util.getDayOfYear(this.demandBeginMonthCB.getSelectedIndex()+1,this.demandBeginDayCB.getSelectedIndex()+1);
			int dayOfYear2 =Util.getDayOfYear(this.demandEndMonthCB.getSelectedIndex()+1,this.demandEndDayCB.getSelectedIndex()+1);
			if(dayOfYear1 > dayOfYear2)
				isValidate = false;
		}
		return isValidate;
	}//end of isValidateDate

	/**
	 * Turns selected into the option name; only the three constants are ever assigned, so the last
	 * branch is reached only if selected holds some other value.
	 */
	public String getIrrigation(){
		if(selected == none)
			return "none";
		else if(selected== periodic)
			return "periodic";
		else if(selected == demand)
			return "demand";
		else
			return "irrigation error";
	}

	/**
	 * Builds the date range from the selected combo items, for example "between " followed by the
	 * begin month, its day, " and ", the end month and its day. Any option other than none or
	 * periodic uses the demand boxes.
	 */
	public String getIrrigationDate(){
		if(selected == none)
			  return "No irrigation.";
		else if(selected== periodic){
			return "between "+periodicBeginMonthCB.getSelectedItem()+" "+periodicBeginDayCB.getSelectedItem()+" and "+periodicEndMonthCB.getSelectedItem()+" "+periodicEndDayCB.getSelectedItem();
		} else
			return "between " + demandBeginMonthCB.getSelectedItem()+" "+demandBeginDayCB.getSelectedItem()+" and "+ demandEndMonthCB.getSelectedItem()+" "+demandEndDayCB.getSelectedItem();
	}

	/**
	 * Builds the Irrigation for the active option. None uses the no-argument constructor. Periodic
	 * passes begin and end days of the year, the interval from dBITF and irrigationAmount in
	 * millimetres. Demand passes begin, end, the critical level and efficiency percentages, and
	 * minAmount in millimetres.
	 */
	public Irrigation getCurrentIrrigation(){
		if(selected == none)
			return new Irrigation();//nothing
		else if(selected== periodic){
			int begin = Util.getDayOfYear(this.periodicBeginMonthCB.getSelectedIndex()+1,this.periodicBeginDayCB.getSelectedIndex()+1);
			int end = Util.getDayOfYear(this.periodicEndMonthCB.getSelectedIndex()+1,this.periodicEndDayCB.getSelectedIndex()+1);
			// Integer.parseInt throws NumberFormatException if the field holds anything other than
			// an integer, such as "7.5".
			int day = Integer.parseInt(this.dBITF.getText());
			return new Irrigation(begin,end,day,irrigationAmount);
		} else{
			int begin = Util.getDayOfYear(this.demandBeginMonthCB.getSelectedIndex()+1,this.demandBeginDayCB.getSelectedIndex()+1);
			int end = Util.getDayOfYear(this.demandEndMonthCB.getSelectedIndex()+1,this.demandEndDayCB.getSelectedIndex()+1);
			// Double.parseDouble throws NumberFormatException on text that is not a number, so
			// both percentage fields must hold numeric text when this is called.
			double awl = Double.parseDouble(this.criticalAWLevelTF.getText());
			double efficiency = Double.parseDouble(this.irrigationEfficiencyTF.getText());
			return new Irrigation(begin,end,awl,efficiency,minAmount);
		}
	}

}//end of class
