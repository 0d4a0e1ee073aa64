/*
 * Builds the Swing preferences panel for the simulation. It sets whether chemical degradation
 * depends on soil temperature (with the temperature, diffusivity, date, reference temperature and
 * activation energy inputs that go with it), whether units are metric or English, and which
 * Blaney-Criddle evapotranspiration estimator to use with its coefficients. Every control reports
 * to the single actionPerformed handler. That handler toggles which fields can be edited, converts
 * the shown values and their validation bounds when the units change, rebuilds the day list when
 * the month changes, and reads or writes a line-based preference file through the JNLP open and
 * save services. The current units live in the inherited depthUnit string together with the
 * maxTemp/minTemp bounds, and every unit switch updates both. Other code reads the settings
 * through the getters, which convert to kelvin and mm squared per day, and calls check to apply
 * them.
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
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.FileSaveService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** the panel for Preference setting
 *
 */
public class CustomizeP extends CommonPanel implements ActionListener {

    // check whether the preference change the chemical
    private boolean withTempF = false;
    /**
     * Set to true by any key press in the reference temperature field and by loading a
     * temperature-dependent file; it is public so other code can read it and clear it.
     */
    public boolean referenceTempUpdateF = false;
    
    /**
     * Temperature-dependent degradation option; while selected, the five temperature fields are
     * editable and check reports the temperature mode as on.
     */
    private JRadioButton withTempRB;
    private JRadioButton withoutTempRB;
    /**
     * Units pair: the handler converts values only on a real switch, which it detects by comparing
     * against depthUnit, so clicking the already-selected button changes nothing.
     */
    private JRadioButton metricRB;
    private JRadioButton englishRB;
    /**
     * SCS and FAO estimators; the code maps them to method numbers 0 and 1 respectively.
     */
    private JRadioButton scsRB;
    private JRadioButton faoRB;             // PET

    private JTextField withoutTempKTF;
    private JTextField withTempATF;
    private JTextField withTempBTF;       // degradation coefficient

    /**
     * Temperature input fields hold values in the currently selected units, °C for metric and °F
     * for English, and are converted in place when the units change.
     */
    private JTextField maxTempTF;
    private JTextField minTempTF;
    /**
     * Thermal diffusivity text, in m squared per day for metric or inch squared per day for
     * English.
     */
    private JTextField thermalTF;
    private JComboBox  monthCB;             // months of Min daily temperaturre
    private JComboBox  dayCB;               // days of Min daily temperaturre
    private JTextField referenceTempTF;
    private JTextField activationEnergyTF;

    private JTextField scsKTF;
    private JTextField faoATF;
    private JTextField faoBTF;
    private JTextField loadTF;
    private JTextField saveTF;

    /**
     * Estimator number set by the SCS/FAO radio buttons: 0 for SCS, 1 for FAO, the same numbering
     * getPETMethod and getCustomizeOpt use.
     */
    private int pETEstimator;               // PET estimator

    private int temperature;

    private JButton openB;
    private JButton saveB;

    private JLabel depthUnitL;
    private JLabel irrigationUnitL;
    private JLabel depthL;
    private JLabel rainfallL;
    private JLabel irrigationL;
    private JLabel infiltrationL;
    private JLabel evapotranspirationL;
    
    /**
     * Constraints object reused for every cell of the grid; setgbc updates its position and span
     * before each add, while fill, anchor, weights and insets carry over from earlier settings.
     */
    private GridBagConstraints gbc = new GridBagConstraints();

    /**
     * Day counts per month, indexed from 0 in the same order as the month names; used to refill
     * the day list.
     */
    private int[]           monthA;	        // the number of days in each month
    private String[]        month;
    /**
     * Strings "1" to N for the selected month; it is the list given to the day combo box.
     */
    private Vector          daysPerMonthV;	// the days in each month

    private JLabel          maxTempL;       // Maximum daily temperature under different units
    private JLabel          minTempL;       // Minimum daily temperature under different units
    private JLabel          thermalL;       // Thermal diffusivity under different units
    private JLabel          referenceTempL; // Chemical reference temperature under different units
    private JLabel          activationEnergyL;// Activation energy under different units

    /**
     * Current validation bounds for the temperature fields, in the same units as the fields: -50
     * and 70 in °C, converted to -58 and 158 in °F.
     */
    private double maxTemp, minTemp;        // Maximum daily temperature and Minimum daily temperature under different units

    /**
     * Builds the panel top to bottom: a degradation section, a units section, an estimator section
     * and a load/save section, stacked in one GridBagLayout. dataInit must run first because the
     * bounds and month lists it sets are passed into the verifiers and combo boxes created here.
     */
    public CustomizeP() {
        super("Preferences");
        
        // Without this call, the temperature verifiers below would capture bounds of 0 to 0, and
        // the combo boxes would get no month or day lists.
        dataInit();

        BorderLayout bl = new BorderLayout();
        bl.setHgap(5);
        setLayout( bl );
        setBorder( edge );

        add(titleP, BorderLayout.NORTH);
        
        JPanel customizeP = new JPanel( new GridBagLayout() );

        FlowLayout flowLt = new FlowLayout( FlowLayout.LEFT, 10, 0);

        //  create the panel to show the information of the option that including degradation, units, PET estimator, temperature parameters
        JPanel degradationP = new JPanel(new BorderLayout());
        EtchedBorder empty = new EtchedBorder();
        TitledBorder degradeTitle = new TitledBorder(empty, "Degradation");
        degradeTitle.setTitleColor( Color.black );
        degradationP.setBorder(degradeTitle);

        // create the degradation options
        withoutTempRB = new JRadioButton("Degradation rate constant does not change with temperature");
        withoutTempRB.addActionListener(this);
        withTempRB = new JRadioButton("Degradation rate constant depends upon soil temperature");
        withTempRB.addActionListener(this);
        ButtonGroup bg = new ButtonGroup();
        bg.add(withoutTempRB);
        bg.add(withTempRB);
        // Starts in the temperature-independent mode; this matches the temperature fields being
        // set non-editable at the end of the constructor.
        withoutTempRB.setSelected(true);

        // add the degradation options to the panel
        JPanel degradationOptionsP = new JPanel(new GridLayout( 2, 1, 0, 0) );
        degradationOptionsP.add(withoutTempRB);
        degradationOptionsP.add(withTempRB);
        
        degradationP.add(degradationOptionsP, BorderLayout.NORTH);

        // add the temperature parameters
        JPanel tempP = new JPanel( new GridBagLayout() );
        JPanel guessdegradationP = new JPanel( new GridLayout( 2, 2, 0, 0) );

        //  add the Max Daily Temp
        JPanel maxP = new JPanel(flowLt);
        maxTempL= CMLSutil.blackLabel("Max Daily Temp (\u00B0C)");
        maxP.add( maxTempL );
        maxTempTF = new JTextField(6);
        maxTempTF.setText("35");
        // The verifier captures minTemp and maxTemp as values at this moment, so a unit switch has
        // to install new verifiers rather than just change the fields.
        maxTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "max daily temperature(\u00B0C)" ) );
        maxTempTF.addActionListener(this);
        maxTempTF.addMouseListener(new TextFieldMouseListener(maxTempTF));
        maxP.add(maxTempTF);
        guessdegradationP.add(maxP);

        // add thermal diffusivity
        JPanel thermalP = new JPanel(flowLt);
        thermalL = CMLSutil.blackLabel("Thermal diffusivity (m\u00B2/day)");
        thermalP.add(thermalL);
        thermalTF = new JTextField(6);
        thermalTF.setText("5");
        // Diffusivity bounds of 0 to 1000 hold in m squared per day; the English branch of the
        // handler replaces this verifier with bounds of about 1.55 million inch squared per day.
        thermalTF.setInputVerifier( new UserInputVerifier(this, 0.0, 1000.0, "thermal diffusivity(m\u00B2/day)" ) );
        thermalTF.addActionListener(this);
        thermalTF.addMouseListener(new TextFieldMouseListener(thermalTF));
        thermalP.add(thermalTF);
        guessdegradationP.add(thermalP);

        // add the Min Daily Temp
        JPanel minP = new JPanel(flowLt);
        minTempL = CMLSutil.blackLabel("Min Daily Temp (\u00B0C) ");
        minP.add(minTempL);
        minTempTF = new JTextField(6);
        minTempTF.setText("-10");
        minTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "min daily temperature(\u00B0C)" ) );
        minTempTF.addActionListener(this);
        minTempTF.addMouseListener(new TextFieldMouseListener(minTempTF));
        minP.add(minTempTF);
        guessdegradationP.add(minP);

        // add date of Min temperature
        JPanel dateP = new JPanel(flowLt);
        dateP.add( CMLSutil.blackLabel("Date of Min Temp ") );
        // Month and day combos hold zero-based indexes that the save format stores directly;
        // getTemperatureParameter adds one to each before converting to a day of the year.
        monthCB = new JComboBox(month);
        monthCB.addActionListener(this);
        dateP.add(monthCB);
        // Initially lists the days of the first month, as filled by dataInit.
        dayCB = new JComboBox(daysPerMonthV);
        dayCB.addActionListener(this);
        dateP.add( dayCB );	                // default day
        guessdegradationP.add(dateP);

        setgbc(gbc, 0,0,2,1);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        tempP.add(guessdegradationP, gbc);

        // add the degradation temperature coefficient
        JPanel referenceP = new JPanel(flowLt);
        referenceTempL = CMLSutil.blackLabel("Reference Temperature, if not available in Chemical Database (\u00B0C):");
        referenceP.add(referenceTempL);
        referenceTempTF = new JTextField(6);
        referenceTempTF.setText("25");
        referenceTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "reference temperature(\u00B0C)" ) );
        referenceTempTF.addActionListener(this);
        referenceTempTF.addMouseListener(new TextFieldMouseListener(referenceTempTF));
        // Marks that the user touched the reference temperature, so later code can tell the
        // chemical's reference temperature may need updating.
        referenceTempTF.addKeyListener(new keyTypedListener(this));
        referenceP.add(referenceTempTF);
        setgbc(gbc, 0,1,2,1);
        tempP.add(referenceP,gbc);

        JPanel activationEnergyP = new JPanel(flowLt);
        activationEnergyL = CMLSutil.blackLabel("Activation energy, if not available in Chemical Database (KJ/mol):");
        activationEnergyP.add(activationEnergyL);
        activationEnergyTF = new JTextField(6);
        activationEnergyTF.setText("40");
        // Activation energy has no unit variant, so its 0 to 1000 verifier is never replaced on a
        // unit switch.
        activationEnergyTF.setInputVerifier( new UserInputVerifier(this, 0.0, 1000.0, "Activation energy(KJ/mol)" ) );
        activationEnergyTF.addActionListener(this);
        activationEnergyTF.addMouseListener(new TextFieldMouseListener(activationEnergyTF));
        activationEnergyP.add(activationEnergyTF);
        setgbc(gbc, 0,2,2,1);
        tempP.add(activationEnergyP,gbc);

        degradationP.add(tempP,BorderLayout.CENTER);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;

        // The degradation section takes grid rows 0 to 2 across four columns. Units follow at row
        // 3, estimators at row 6 and the file section at row 8, which keeps the sections stacked
        // in this order.
        setgbc(gbc, 0,0,4,3);
        gbc.insets = new Insets(0,0,0,0);
        customizeP.add(degradationP,gbc);

        // create the panel for units options
        JPanel optionsP = new JPanel(flowLt);
        TitledBorder optionsTitle = new TitledBorder(empty, "Units");
        optionsTitle.setTitleColor( Color.black );
        optionsP.setBorder(optionsTitle);

        JPanel radioP = new JPanel(new GridLayout( 2, 1, 0, 0) );
        metricRB = new JRadioButton("Metric");
        englishRB = new JRadioButton("English");
        ButtonGroup bg2 = new ButtonGroup();
        bg2.add(metricRB);
        bg2.add(englishRB);
        metricRB.setSelected(true);
        metricRB.addActionListener(this);
        englishRB.addActionListener(this);
        radioP.add(metricRB);
        radioP.add(englishRB);
        optionsP.add(radioP);

        // add Depth
        JPanel labelP = new JPanel(new GridLayout( 3, 1) );
        labelP.add( CMLSutil.blackLabel("    Depth") );
        labelP.add( CMLSutil.blackLabel("    Rainfall") );
        labelP.add( CMLSutil.blackLabel("    Irrigation") );
        optionsP.add(labelP);

        FlowLayout flowLt2 = new FlowLayout( FlowLayout.LEFT, 10, 0);

        // Unit labels start in metric; the unit switch rewrites them to "m"/"mm" or "inch".
        depthL = CMLSutil.blackLabel("m");
        rainfallL = CMLSutil.blackLabel("mm");
        irrigationL = CMLSutil.blackLabel("mm");

        JPanel valueP = new JPanel(new GridLayout( 3, 1) );
        valueP.add(depthL);
        valueP.add(rainfallL);
        valueP.add(irrigationL);
        optionsP.add(valueP);

        // add Infiltration and evapotranspiration
        JPanel labelP1 = new JPanel(new GridLayout( 2, 1) );
        labelP1.add( CMLSutil.blackLabel("    Infiltration") );
        labelP1.add( CMLSutil.blackLabel("    Evapotranspiration") );
        optionsP.add(labelP1);

        infiltrationL = CMLSutil.blackLabel("mm");
        evapotranspirationL = CMLSutil.blackLabel("mm");

        JPanel valueP1 = new JPanel(new GridLayout( 2, 1) );
        valueP1.add(infiltrationL);
        valueP1.add(evapotranspirationL);
        optionsP.add(valueP1);

        setgbc(gbc, 0,3,4,3);
        gbc.insets = new Insets(0,0,0,0);
        customizeP.add(optionsP,gbc);

        // create the panel for PET estimators
        JPanel estimatorsP = new JPanel();
        TitledBorder estimatorsTitle = new TitledBorder(empty, "Evapotranspiration estimators");
        estimatorsTitle.setTitleColor( Color.black );
        estimatorsP.setBorder(estimatorsTitle);
        estimatorsP.setLayout( new GridLayout( 2, 1) );

                               // create the radio buttons
        scsRB = new JRadioButton("SCS Blaney-Criddle    ");
        scsRB.addActionListener(this);
        faoRB = new JRadioButton("FAO Blaney-Criddle    ");
        faoRB.addActionListener(this);
        ButtonGroup bg3 = new ButtonGroup();
        bg3.add(scsRB);
        bg3.add(faoRB);
        // SCS starts selected and scsKTF editable; the FAO a and b fields are made non-editable at
        // the end of the constructor to match.
        scsRB.setSelected(true);

                               // add the TF of k
        JPanel scsP = new JPanel();
        scsP.setLayout(flowLt2);
        scsP.add(scsRB);
        scsP.add( CMLSutil.blackLabel("k =") );
        scsKTF = new JTextField(6);
        scsKTF.setText("1.00");
        // The k coefficient is limited to 0.01 to 2; the same bounds are checked again when Enter
        // is pressed in the field.
        scsKTF.setInputVerifier( new UserInputVerifier(this, 0.01, 2, "k" ) );
        scsKTF.addActionListener(this);
        scsKTF.addMouseListener(new TextFieldMouseListener(scsKTF));
        scsP.add(scsKTF);
        estimatorsP.add(scsP);

                               // add The TFs of a and b
        JPanel faoP = new JPanel();
        faoP.setLayout(flowLt2);
        faoP.add(faoRB);
        faoP.add( CMLSutil.blackLabel("a =") );
        faoATF = new JTextField(6);
        faoATF.setText("1.00");
        faoATF.setInputVerifier( new UserInputVerifier(this, 0.01, 999.99, "a" ) );
        faoATF.addActionListener(this);
        faoATF.addMouseListener(new TextFieldMouseListener(faoATF));
        faoP.add(faoATF);

        faoP.add( CMLSutil.blackLabel("b =") );
        faoBTF = new JTextField(6);
        faoBTF.setText("2.00");
        faoBTF.setInputVerifier( new UserInputVerifier(this, 0.01, 999.99, "b" ) );
        faoBTF.addActionListener(this);
        faoBTF.addMouseListener(new TextFieldMouseListener(faoBTF));
        faoP.add(faoBTF);

        // Matches the initial SCS selection, so pETEstimator and the radio buttons agree before
        // any click.
        pETEstimator = 0;
        estimatorsP.add(scsP);

        estimatorsP.add(faoP);

        setgbc(gbc, 0,6,4,2);
        gbc.insets = new Insets(0,0,0,0);
        customizeP.add(estimatorsP,gbc);

        // add the panel for load/save option setting
        JPanel filesP = new JPanel();
        filesP.setLayout(flowLt2);

        TitledBorder filesTitle = new TitledBorder(empty, "Load preference from file or save  preference to file");
        filesTitle.setTitleColor( Color.black );
        filesP.setBorder(filesTitle);

                               // add load from : TF
        filesP.add( CMLSutil.blackLabel("Load from: ") );
        loadTF = new JTextField(10);
        loadTF.setText("File name");
        // Load and save name fields only show the chosen file's name; files are picked through the
        // Select buttons.
        loadTF.setEditable(false);
        filesP.add(loadTF);

                               // add Load button
        openB = new JButton("Select");
        openB.addActionListener( this );
        filesP.add(openB);

                               // add save to: TF
        filesP.add( CMLSutil.blackLabel("Save to: ") );
        saveTF = new JTextField(10);
        saveTF.setText("File name");
        saveTF.setEditable(false);
        filesP.add(saveTF);

                               // add Save button
        saveB = new JButton("Select");
        saveB.addActionListener(this);
        filesP.add(saveB);

        setgbc(gbc, 0,8,4,1);
        gbc.insets = new Insets(0,0,0,0);
        customizeP.add(filesP,gbc);

        
        JPanel cusP = new JPanel();
        cusP.add( customizeP );
        add(new JPanel(), BorderLayout.EAST);
        add(new JPanel(), BorderLayout.WEST);
        // customizeP fills the center, with empty panels at the sides acting as margins.
        add( customizeP, BorderLayout.CENTER );

        // Fields tied to unselected options start read-only; the radio-button branches of
        // actionPerformed toggle them later.
        maxTempTF.setEditable(false);
        minTempTF.setEditable(false);
        thermalTF.setEditable(false);
        referenceTempTF.setEditable(false);
        activationEnergyTF.setEditable(false);
        faoATF.setEditable(false);
        faoBTF.setEditable(false);

    }   // constructor

    /** to initializate some variables
     */
    private void dataInit(){
        // Temperature bounds in °C, the initial unit. They are converted together with the field
        // values on every unit switch, so they always share the fields' units.
        maxTemp = 70;        // the range of temperature
        minTemp = -50;

        // depthUnit "(m)" marks metric and "(in)" marks English; the handler's unit branches test
        // and flip it to decide whether any conversion is due.
        depthUnit = "(m)";
        amountUnit = "";
        oldDepthUnit = "(m)";

                               // set months array
        month = Util.monthsName;
        monthA = Util.daysInMonth;

                               // set date(days) array
        daysPerMonthV = new Vector();
        // Fills "1".."N" for the first month, which is the month shown first in monthCB.
        for (int i=1; i<=monthA[0]; i++){
            daysPerMonthV.add (Integer.toString(i) );
        }
    }
    
    /**
     * Single dispatcher for every control: each branch is chosen by identity of the event source,
     * so one event runs only one branch. The unit branches also run when a loaded file asks for a
     * unit change.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        
        // Only editability changes here; the values already in the temperature fields are kept for
        // when the option is selected again.
        if( source == withoutTempRB ){  // degradation options
            maxTempTF.setEditable(false);
            minTempTF.setEditable(false);
            thermalTF.setEditable(false);
            referenceTempTF.setEditable(false);
            activationEnergyTF.setEditable(false);
        }
        else if( source == withTempRB ){
            maxTempTF.setEditable(true);
            minTempTF.setEditable(true);
            thermalTF.setEditable(true);
            referenceTempTF.setEditable(true);
            activationEnergyTF.setEditable(true);
        }
        else if( source == metricRB && depthUnit.equals("(in)") )
        {       // units parameters
            // English to metric: each temperature is converted by C = 5(F - 32)/9. For example 95
            // °F becomes 35 °C, and the bounds -58/158 °F become -50/70 °C.
            depthUnit = "(m)";
            amountUnit = "";
            depthL.setText("m");
            rainfallL.setText("mm");
            irrigationL.setText("mm");
            infiltrationL.setText("mm");
            evapotranspirationL.setText("mm");
            
            maxTempL.setText("Max Daily Temp (\u00B0C)");
            minTempL.setText("Min Daily Temp (\u00B0C) ");
            referenceTempL.setText("Reference Temperature, if not available in Chemical Database (\u00B0C):");

            // Parsing the current text assumes the fields hold numbers; text that does not parse
            // throws NumberFormatException out of this branch before the remaining fields are
            // converted.
            double temp = 5.0 * (Double.parseDouble(maxTempTF.getText()) - 32.0) / 9.0;
            maxTempTF.setText(Tools.formatDouble(temp,2,0));
            temp = 5.0 * (Double.parseDouble(minTempTF.getText()) - 32.0) / 9.0;
            minTempTF.setText(Tools.formatDouble(temp,2,0));
            temp = 5.0 * (Double.parseDouble(referenceTempTF.getText()) - 32.0) / 9.0;
            referenceTempTF.setText(Tools.formatDouble(temp,2,0));
            // Bounds are converted after the values so that the new verifiers below use bounds in
            // the new units.
            maxTemp = CMLSutil.formatDouble( ((5.0 * (maxTemp - 32.0) / 9.0 )),2,0);
            minTemp = CMLSutil.formatDouble( ((5.0 * (minTemp - 32.0) / 9.0 )),2,0);
            maxTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "max daily temperature(\u00B0C)" ) );
            minTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "min daily temperature(\u00B0C)" ) );
            referenceTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "reference temperature(\u00B0C)" ) );

            thermalL.setText("Thermal diffusivity (m\u00B2/day)");
            // 1 inch squared is 6.4516E-4 m squared, so 7750.02 inch squared/day becomes about 5 m
            // squared/day.
            temp = Double.parseDouble(thermalTF.getText()) * 6.4516E-4;
            thermalTF.setText(Tools.formatDouble(temp,4,0));
            thermalTF.setInputVerifier( new UserInputVerifier(this, 0.0, 1000, "Thermal diffusivity(m\u00B2/day)" ) );
        }
        else if( source == englishRB && depthUnit.equals("(m)") ){
            // Metric to English: F = 1.8C + 32, so 35 °C becomes 95 °F, -10 becomes 14 and 25
            // becomes 77. The rainfall-type labels all switch to inch.
            depthUnit = "(in)";
            amountUnit = "";
            depthL.setText("inch");
            rainfallL.setText("inch");
            irrigationL.setText("inch");
            infiltrationL.setText("inch");
            evapotranspirationL.setText("inch");
            
            maxTempL.setText("Max Daily Temp (\u00B0F)");
            minTempL.setText("Min Daily Temp (\u00B0F) ");
            referenceTempL.setText("Reference Temperature, if not available in Chemical Database (\u00B0F):");

            double temp = (1.8 * Double.parseDouble(maxTempTF.getText())) + 32.0;
            maxTempTF.setText(Tools.formatDouble(temp,2,0));
            temp = (1.8 * Double.parseDouble(minTempTF.getText())) + 32.0;
            minTempTF.setText(Tools.formatDouble(temp,2,0));
            temp = (1.8 * Double.parseDouble(referenceTempTF.getText())) + 32.0;
            referenceTempTF.setText(Tools.formatDouble(temp,2,0));
            maxTemp = CMLSutil.formatDouble( ( (1.8 * maxTemp) + 32.0), 2, 0);
            minTemp = CMLSutil.formatDouble( ( (1.8 * minTemp) + 32.0), 2, 0);
            maxTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "max daily temperature(\u00B0F)" ) );
            minTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "min daily temperature(\u00B0F)" ) );
            referenceTempTF.setInputVerifier( new UserInputVerifier(this, minTemp, maxTemp, "reference temperature(\u00B0F)" ) );

            thermalL.setText("Thermal diffusivity (inch\u00B2/day)");
            // 1 m squared is about 1550.0031 inch squared, so the default 5 m squared/day becomes
            // about 7750.02 inch squared/day.
            temp = Double.parseDouble(thermalTF.getText()) * 1550.0031000062002;
            thermalTF.setText(Tools.formatDouble(temp,2,0));
            // The upper bound is 1000 m squared/day expressed in inch squared, about 1.55 million,
            // so the allowed range stays the same physical range.
            thermalTF.setInputVerifier( new UserInputVerifier(this, 0.0, CMLSutil.formatDouble( 1.5500031000062001E06, 0, 0), "Thermal diffusivity(inch\u00B2/day)" ) );
        }
        else
        if( source == monthCB ){
            // The day list is emptied and refilled for the newly chosen month. For example, if
            // monthA gives 30 for that month, it holds "1" to "30"; the day then resets to the
            // first day, so a stale day index never exceeds the month.
            daysPerMonthV.removeAllElements();
            for( int i=1; i <= monthA[monthCB.getSelectedIndex()]; i++){
                daysPerMonthV.add(Integer.toString(i));
            }
            dayCB.setSelectedIndex(0);
        }
        else if( source == scsRB ){     // PET estimator
            // The estimator number and the editable coefficient fields follow the chosen
            // estimator; the other estimator's values are kept but locked.
            pETEstimator = 0;
            scsKTF.setEditable(true);
            faoATF.setEditable(false);
            faoBTF.setEditable(false);
        }
        else if( source == faoRB ){
            pETEstimator = 1;
            scsKTF.setEditable(false);
            faoATF.setEditable(true);
            faoBTF.setEditable(true);
        }
        else if(source == openB){
            
            // The JNLP open service may be missing outside a Web Start launch; in that case lookup
            // throws, fos stays null and the click does nothing.
            FileOpenService fos = null;
            try {
                fos = (FileOpenService) ServiceManager.lookup("javax.jnlp.FileOpenService");
            } catch (UnavailableServiceException exc) {
                fos = null;
            }
            
            if (fos != null) {
                try {
                    FileContents fc = fos.openFileDialog(null, null);
                    
                    if (fc != null) {
                        // Files are read and written as latin1. The expected layout, line by line,
                        // is the header, the temperature mode, two temperature lines only when
                        // dependent, then the units line and the estimator line.
                        InputStreamReader ir = new InputStreamReader(fc.getInputStream(),"latin1");
                        BufferedReader br = new BufferedReader(ir);
                                                                        // check for a valid file for this application
                        if ( br.readLine().equals("CMLS customization file:" ) ){
                            loadTF.setText( fc.getName() );
                            loadTF.setCaretPosition(0);
                        }
                        else throw new IOException();

                                                                        // temperature dependent or not
                        boolean bool = true;
                        // The file's temperature values, in the file's units; they are put in the
                        // fields once the units are set.
                        String[] temps = null;
                        // Values are applied line by line as they are read, so a file that fails
                        // partway leaves the settings read so far in effect.
                        String read = br.readLine();
                        if ( read.equals("Temperature dependent") ){
                            withTempRB.setSelected(true);
                                                                        // get the temperature data
                            read = br.readLine();
                            // The line is tokenized on spaces, and each label token is skipped
                            // before its value. For example "MaxDailyTemperature: 35
                            // MinDailyTemperature: -10 ThermalDiffusivity: 5 DateOfMinTemperature:
                            // 0 0" gives 35, -10 and 5, then month index 0 and day index 0.
                            StringTokenizer st = new StringTokenizer( read, " " );
                            temps = new String[5];
                            st.nextToken();
                            temps[0] = st.nextToken();
                            st.nextToken();
                            temps[1] = st.nextToken();
                            st.nextToken();
                            temps[2] = st.nextToken();
                            st.nextToken();
                            // The month is set before the day because selecting the month fires
                            // the month branch, which refills the day list for that month. The day
                            // index is then checked against the right length.
                            monthCB.setSelectedIndex(Integer.parseInt( st.nextToken() ));
                            dayCB.setSelectedIndex(Integer.parseInt( st.nextToken() ));

                            // The second temperature line, for example "ReferenceTemperature: 25
                            // ActivationEnergy: 40", gives the reference temperature and
                            // activation energy.
                            read = br.readLine();
                            st = new StringTokenizer( read, " " );
                            st.nextToken();
                            temps[3] = st.nextToken();
                            st.nextToken();
                            temps[4] = st.nextToken();
                        }
                        else{
                            withoutTempRB.setSelected(true);
                            bool = false;
                        }

                        // setSelected on a radio button does not fire an ActionEvent, so the
                        // editability that the degradation branches would set is applied here by
                        // hand.
                        maxTempTF.setEditable(bool);
                        minTempTF.setEditable(bool);
                        thermalTF.setEditable(bool);
                        referenceTempTF.setEditable(bool);
                        activationEnergyTF.setEditable(bool);

                                                                         // units setting
                        read = br.readLine();
                        // A file in the other units switches them as the Units radio buttons do,
                        // converting the fields and their bounds; the file's own temperature values
                        // then replace the fields, since they are in the file's units.
                        if (!read.substring(0,6).equals("Units:")) throw new IOException();
                        // Takes the text after "Units: ", for example "Metric" from "Units:
                        // Metric".
                        String units = read.substring(7);
                        if ( units.equals("Metric") || units.equals("English") ){
                            if ( units.equals("Metric") && depthUnit.equals("(in)")){
                                metricRB.setSelected(true);
                                // setSelected alone would not convert anything, so the metric
                                // branch is run directly. It converts the current fields and
                                // bounds and flips depthUnit, which keeps the verifiers in the new
                                // units.
                                actionPerformed(new ActionEvent(metricRB, ActionEvent.ACTION_PERFORMED, null));
                            }
                            else if ( units.equals("English") && depthUnit.equals("(m)")){
                                englishRB.setSelected(true);
                                actionPerformed(new ActionEvent(englishRB, ActionEvent.ACTION_PERFORMED, null));
                            }
                        }
                        else throw new IOException();
                        // For a file that is not temperature dependent, temps is null and the
                        // temperature fields keep their current values, already converted if the
                        // units changed.
                        if ( temps != null ){
                            maxTempTF.setText( temps[0] );
                            minTempTF.setText( temps[1] );
                            thermalTF.setText( temps[2] );
                            referenceTempTF.setText( temps[3] );
                            activationEnergyTF.setText( temps[4] );
                            // A loaded reference temperature reaches the systems already formed.
                            referenceTempUpdateF = true;
                        }

                                                                        // PET estimator
                        read = br.readLine();
                        // For example "PET Estimator: SCS k=1.00" gives "SCS" from characters 15
                        // to 17 and k as the text after "=".
                        if (!read.substring(0,14).equals("PET Estimator:")) throw new IOException();
                        // A line shorter than 18 characters makes substring throw
                        // StringIndexOutOfBoundsException, which lands in the general catch below
                        // and is only printed.
                        String estimatorType = read.substring(15, 18);
                        if ( estimatorType.equals("SCS") ){
                            scsRB.setSelected(true);
                            scsKTF.setText( read.substring(read.indexOf("=") + 1) );
                            scsKTF.setEditable(true);

                            faoATF.setEditable(false);
                            faoBTF.setEditable(false);
                        }
                        else if ( estimatorType.equals("FAO") ){
                            faoRB.setSelected(true);
                            // For example "FAO a=1.00 b=2.00" gives a as "1.00 " up to the b label
                            // and b as "2.00".
                            int aIndex = read.indexOf("a=");
                            int bIndex = read.indexOf("b=");
                            faoATF.setText( read.substring( aIndex + 2, bIndex ) );
                            faoBTF.setText( read.substring( bIndex + 2 ) );
                            
                            scsKTF.setEditable(false);
                            faoATF.setEditable(true);
                            faoBTF.setEditable(true);
                        }
                        else throw new IOException();
                    }
                }
                catch (java.io.IOException ioe) {
                    ioe.printStackTrace();
                    // Shown when the header, units or estimator line does not match; parse
                    // failures and a file that ends early go to the next catch instead and are
                    // only printed.
                    JOptionPane.showMessageDialog(chem.getRootP(),
                                        "The selected file doesn't contain the parameters for CMLS project.\nPlease choose a valid file for CMLS project.","Wrong file", JOptionPane.ERROR_MESSAGE);
                }
                catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        else if( source == saveB ){
            // Saving is refused while temperature-dependent and max is below min; equal values are
            // accepted. The same check is made in check.
            if( withTempRB.isSelected() && (Double.parseDouble(maxTempTF.getText()) < Double.parseDouble(minTempTF.getText())) ){
                JOptionPane.showMessageDialog(chem.getRootP(),
                                        "The maximum daily temperature is less than the minimum daily temperature.\nPlease change at least one of them.","Wrong data", JOptionPane.ERROR_MESSAGE);
                return;
            }

            FileSaveService fss = null;
            try {
                fss = (FileSaveService) ServiceManager.lookup("javax.jnlp.FileSaveService");
            } catch (UnavailableServiceException exc) {
                fss = null;
            }
            if (fss != null) {
                try {
                    // The dialog needs an initial stream; the chosen file's contents are then
                    // fully replaced through getOutputStream(true), which overwrites.
                    InputStream is = new ByteArrayInputStream(new byte[5000]);
                    FileContents fc = fss.saveFileDialog(null, null, is, null);
                    if (fc != null) {
                        if (fc.canWrite()) {
                            // Allows the file to grow to 1 MB, far more than the few short lines
                            // written here.
                            fc.setMaxLength(1024*1024);
                            saveTF.setText( fc.getName() );
                            saveTF.setCaretPosition(0);
                            OutputStreamWriter oWriter = new OutputStreamWriter(fc.getOutputStream(true),"latin1");
                            BufferedWriter bWriter = new BufferedWriter(oWriter);
                            // Lines end with CR LF and follow the layout the open branch parses.
                            // Combo boxes are written as zero-based indexes, and the field text is
                            // written unchanged, in the current units.
                            bWriter.write("CMLS customization file:\r\n");

                            if ( withTempRB.isSelected() ){
                                bWriter.write("Temperature dependent\r\n");
                                bWriter.write("MaxDailyTemperature: " + maxTempTF.getText() + " MinDailyTemperature: " + minTempTF.getText()
                                                    + " ThermalDiffusivity: " + thermalTF.getText() + " DateOfMinTemperature: " + monthCB.getSelectedIndex()
                                                    + " " + dayCB.getSelectedIndex() + "\r\n");
                                bWriter.write("ReferenceTemperature: " + referenceTempTF.getText() + " ActivationEnergy: " + activationEnergyTF.getText() + "\r\n");
                            }
                            else bWriter.write("Without temperature dependent\r\n");

                            if ( metricRB.isSelected() ) bWriter.write("Units: Metric\r\n");
                            else  bWriter.write("Units: English\r\n");

                            bWriter.write("PET Estimator: ");
                            if ( scsRB.isSelected() ) bWriter.write("SCS k=" + scsKTF.getText() + "\r\n");
                            else  bWriter.write("FAO a=" + faoATF.getText() + " b=" + faoBTF.getText() + "\r\n");
                            // Closing flushes the buffered text; the save name is shown earlier,
                            // before writing starts, even if the write fails.
                            bWriter.close();
                        }
                    }
                }
                catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        else if( source == scsKTF ) CMLSutil.inputVerify( scsKTF.getText(), 0.01, 2, "k", this, true, scsKTF);
        else if( source == faoATF ) CMLSutil.inputVerify( faoATF.getText(), 0.01, 999.99, "a", this, true, faoATF);
        else if( source == faoBTF ) CMLSutil.inputVerify( faoBTF.getText(), 0.01, 999.99, "b", this, true, faoBTF);
        else if( source == maxTempTF ){
            // The bounds come from the current minTemp/maxTemp, which are already in the selected
            // units; only the message's unit symbol depends on which unit button is selected.
            if( metricRB.isSelected() ) CMLSutil.inputVerify( maxTempTF.getText(), minTemp, maxTemp, "max daily temperature(\u00B0C)", this, true, maxTempTF);
            else  CMLSutil.inputVerify( maxTempTF.getText(), minTemp, maxTemp, "max daily temperature(\u00B0F)", this, true, maxTempTF);
        }
        else if( source == minTempTF ){
            if( metricRB.isSelected() ) CMLSutil.inputVerify( minTempTF.getText(), minTemp, maxTemp, "min daily temperature(\u00B0C)", this, true, minTempTF);
            else  CMLSutil.inputVerify( minTempTF.getText(), minTemp, maxTemp, "min daily temperature(\u00B0F)", this, true, minTempTF);
        }
        else if( source == referenceTempTF ){
            if( metricRB.isSelected() ) CMLSutil.inputVerify( referenceTempTF.getText(), minTemp, maxTemp, "reference temperature(\u00B0C)", this, true, referenceTempTF);
            else  CMLSutil.inputVerify( referenceTempTF.getText(), minTemp, maxTemp, "reference temperature(\u00B0F)", this, true, referenceTempTF);
        }
        else if( source == activationEnergyTF ) CMLSutil.inputVerify( activationEnergyTF.getText(), 0.0, 1000, "Activation energy(KJ/mol)", this, true, activationEnergyTF);
        else if( source == thermalTF ){
            // isMeter is inherited; the English bound is the same 1000 m squared/day limit
            // converted to inch squared.
            if( isMeter() ) CMLSutil.inputVerify( thermalTF.getText(), 0.0, 1000, "thermal diffusivity(m\u00B2/day)", this, true, thermalTF);
            else  CMLSutil.inputVerify( thermalTF.getText(), 0.0, CMLSutil.formatDouble( 1.5500031000062001E06, 0, 0), "thermal diffusivity(inch\u00B2/day)", this, true, thermalTF);
        }
    }
 
    /** test is the degration is temperature dependent?
     *@return  True, if the degradation is temperature dependent; False, if the
     * degradation is not temperature dependent
     */
    public boolean isSelectedTemperatureDegration(){
        // Reflects the radio button directly, so it can differ from withTempF until check runs.
        if ( withTempRB.isSelected() ) return true;
        return false;
    }
    
    /** get the parameters of max temperature, min temperature, thermal diffusivity, date of min temperature
     */
    public double[] getTemperatureParameter(){
        // Combo indexes are zero-based, so one is added to each before Util.getDayOfYear converts
        // month and day to a day of the year.
        int days = Util.getDayOfYear( monthCB.getSelectedIndex() + 1, dayCB.getSelectedIndex() + 1);        // the day of the year
        // Result layout: 0 max and 1 min temperature in kelvin, 2 diffusivity in mm squared per
        // day, 3 day of the year of the minimum, 4 reference temperature in kelvin, 5 activation
        // energy in KJ/mol.
        double[] temperatureA = new double[6];
        temperatureA[0] = Double.parseDouble(maxTempTF.getText());
        temperatureA[1] = Double.parseDouble(minTempTF.getText());
        if ( metricRB.isSelected() ){
            // Metric is converted directly, for example 35 °C becomes 308.15 K.
            temperatureA[0] += 273.15;
            temperatureA[1] += 273.15;
        }
        else{
            // English goes through °C first, for example 95 °F becomes 35 °C and then 308.15 K,
            // passed through formatDouble.
            temperatureA[0] = 5.0 * (temperatureA[0] - 32.0) / 9.0;
            temperatureA[0] += 273.15;
            temperatureA[0] = CMLSutil.formatDouble(temperatureA[0], 2, 0);

            temperatureA[1] = 5.0 * (temperatureA[1] - 32.0) / 9.0;
            temperatureA[1] += 273.15;
            temperatureA[1] = CMLSutil.formatDouble(temperatureA[1], 2, 0);
        }
                                                                        // thermal diffusivity
        temperatureA[2] = Double.parseDouble(thermalTF.getText());
        // The diffusivity goes to the simulation in mm squared per day: metric values are scaled
        // by 1e6 (m squared to mm squared), English ones by 645.16 (inch squared to mm squared).
        if (isMeter() ) temperatureA[2] *= 1e6;
        else temperatureA[2] *= 645.16;
                                                                        // day of minimum temperature
        temperatureA[3] = days;
                                                                        // chemical reference temperature
        temperatureA[4] = getChemicalReferenceTemperature();
                                                                        // activation energy
        temperatureA[5] = getActivationEnergy();
        return temperatureA;
    }
    
    /** get the reference temperature of the chemical
     */
    public double getChemicalReferenceTemperature(){
        // Metric 25 becomes 298.15 K; English 77 becomes 25 °C, which becomes 298.15 K.
        double temperature = Double.parseDouble(referenceTempTF.getText());
        if ( metricRB.isSelected() ) return temperature + 273.15;
        return CMLSutil.formatDouble( 5.0 * (temperature - 32.0) / 9.0 + 273.15,2,0);
    }
    
    /** get the activation energy of the chemical
     */
    public double getActivationEnergy(){
        // No unit conversion is needed because activation energy is entered in KJ/mol under both
        // unit systems.
        return Double.parseDouble(activationEnergyTF.getText());
    }
    
    /** get the Rainfall-PET unit of the customization that involves the rainfall
     */
    public String getRainfallPETUnit(){
        // The returned unit names match the text that the unit switch writes into the rainfall and
        // evapotranspiration labels.
        if ( metricRB.isSelected() ) return "mm";
        return "inch";
    }
    
    /** get the depth unit of the customization that involves the depth
     */
    public String getDepthUnit(){
        if ( metricRB.isSelected() ) return "m";
        return "inch";
    }
	
    /** get the PET method that change the  type of equation
     */
    public int getPETMethod(){
        // Reads the radio button rather than pETEstimator, but returns the same numbering: 0 for
        // SCS, 1 for FAO.
        if ( scsRB.isSelected() ) return 0;
        return 1;
    }
    
    /** get the value of scs k
     */
    public double getscsK(){
        return Double.parseDouble( scsKTF.getText() );
    }
    
    /** get the value of faoA
     */
    public double getfaoA(){
        return Double.parseDouble( faoATF.getText() );
    }
    
    /** get the value of faoB
     */
    public double getfaoB(){
        return Double.parseDouble( faoBTF.getText() );
    }
    
    /** get the CustomizeOpt
     *@return a CustomizeOpt object
     */
    public CustomizeOpt getCustomizeOpt(){
        // SCS gets a single coefficient and FAO gets two; both carry the rainfall unit so the
        // coefficients can be read in the right units.
        if ( scsRB.isSelected() ) return new CustomizeOpt( 0, getscsK(), getRainfallPETUnit() );
        return new CustomizeOpt( 1, getfaoA(), getfaoB(), getRainfallPETUnit() );
    }

    /**
     * Applies the panel's settings when called and returns false to block continuing. withTempF
     * remembers the last mode passed to setTemperatureF, so that call happens only when the
     * degradation mode actually changed. The temperature flag is updated before validation, so it
     * stays updated even when the max/min check then fails and false is returned.
     */
    public boolean check(){
        
        if ( withTempF == false && withTempRB.isSelected() == true ){
            setTemperatureF(true);
            withTempF = true;
        }
        else if( withTempF == true && withoutTempRB.isSelected() == true ){
            setTemperatureF(false);
            withTempF = false;
        }
        if( withTempRB.isSelected() && (Double.parseDouble(maxTempTF.getText()) < Double.parseDouble(minTempTF.getText())) ){
            JOptionPane.showMessageDialog(chem.getRootP(),
                                    "The maximum daily temperature is less than the minimum daily temperature.\nPlease change at least one of them.","Wrong data", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Runs only after the max/min check passes, so invalid temperatures never reach the stored
        // parameters.
        setPreferenceParameters();
        return true;
    }

    /**
     * Attached only to the reference temperature field. Any key press, including keys that change
     * no text, sets the update flag on the given panel.
     */
    public static class keyTypedListener extends KeyAdapter{
        CustomizeP customP;
        public keyTypedListener(CustomizeP p){
            customP = p;
        }
        public void keyPressed( KeyEvent e1 ){
            customP.referenceTempUpdateF = true;
        }
    }
}
