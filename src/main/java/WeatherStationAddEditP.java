/*
 * A Swing panel, hosted in a JFrame, for adding a weather station or editing an existing one. It
 * shows the station details, its unit choices and four data source options, and on Save it writes
 * them into the region and station records. Until setEditedStation is called the panel adds a
 * station; after that call it edits that one WeatherStation in place. User edits reach
 * actionPerformed and a key listener, which set the updateF flag; in edit mode Save writes back
 * only when that flag is set. openFile uses the JNLP file service to pick a tab-separated file,
 * checks its header and row widths, and keeps the chosen FileContents for Save, which
 * isValidWeatherStation gates.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The panel is its own listener for every button, radio button, checkbox and Enter in the numeric
 * fields; actionPerformed tells them apart by comparing the event source with the fields.
 */
public class WeatherStationAddEditP extends CommonPanel implements ActionListener
{
	private JFrame frame;
	/**
	 * True while adding a new station; setEditedStation clears it, and Save then takes the edit
	 * branch instead of inserting.
	 */
	private boolean addF = true;
	/**
	 * Set by any user change: a key press, a radio or checkbox click, or a file selection. In edit
	 * mode Save writes to the station only when this is set, and then clears it.
	 */
	private boolean updateF = false;
	/**
	 * One listener instance is shared by the name, latitude, longitude and elevation fields.
	 */
	private keyTypedListener keyTyped=new keyTypedListener(this);
	
	/**
	 * A ticked checkbox decides that Save records that source; the file behind it comes from the
	 * Select button on the same row.
	 */
	private JCheckBox  rainfallJC, petJC, temperatureJC, wgenJC;

	private JTextField regionTF, weatherStationTF, 
		                latitudeTF, longitudeTF, elevationTF; 	
	private JRadioButton elevationMetricRB, elevationEnglishRB;
	private JRadioButton  nHemisphereRB, sHemisphereRB, eHemisphereRB, wHemisphereRB, 
		                    precipMmRB, precipInRB, temperatureCRB, temperatureFRB;
	/**
	 * Read-only fields showing the chosen file's name. They start as the placeholder "File name",
	 * which isExistedFile treats as no file chosen.
	 */
	private JTextField rainfallLoadTF, temperatureLoadTF, petLoadTF, wgenSiteLoadTF, wgenMonthLoadTF;
	private JButton rainfallOpenB, temperatureOpenB, petOpenB, wgenSiteOpenB, wgenMonthOpenB, saveB, closeB;
  
	/**
	 * Handles of the files accepted by openFile, passed to the WeatherStation on Save; each stays
	 * null until a file of its type is accepted.
	 */
	private FileContents rainfallFc,  temperatureFc, petFc, wgenParameterFc, wgenMonthlyFc;
										 
	/**
	 * Region and station name of the edited table row, recorded in setEditedStation.
	 */
	private String oldRegionS, oldStationS;
	private WeatherStation weatherStation; // pointer which points to current weather station
	private GridBagConstraints gbc=new GridBagConstraints();
	/**
	 * Set in setEditedStation when the edited station already has that kind of data, so
	 * isValidWeatherStation does not demand a new file for it; they stay false while adding.
	 */
	private boolean rainfallF=false, petF=false, tempF=false, wgenF=false;
		
// constructor
	public WeatherStationAddEditP(JFrame frame)
	{
		this.frame=frame;
		
		// FlowLayout keeps no per-container state, so this one left-aligned instance is shared by
		// every row panel below.
		FlowLayout flowLayout0=new FlowLayout(FlowLayout.LEFT);
		setLayout(new BorderLayout(0,0));

// Add the weather station information panel		
		JPanel infoP=new JPanel(new GridLayout(9,2));
		TitledBorder infoB=new TitledBorder(new EtchedBorder(), "Weather Station Information");
		infoB.setTitleColor(Color.black);
		infoP.setBorder(infoB);
		
		// Nine label and control pairs fill the nine rows of infoP in the order they are added:
		// region, station, latitude, N/S, longitude, E/W, elevation, precipitation units,
		// temperature units.
		JLabel label=new JLabel("Region:");
		label.setForeground(Color.black);
		addComponentLeft(infoP, label);
		regionTF=new JTextField(7);
		// Prefilled with the first region name, so regionNameV must hold at least one entry when
		// the panel is built; in edit mode setEditedStation overwrites this text.
		regionTF.setText((String)regionNameV.elementAt(0));
		addComponentLeft(infoP, regionTF);
		JLabel label1=new JLabel("Weather station:");
		label1.setForeground(Color.black);
		addComponentLeft(infoP, label1);		
		weatherStationTF=new JTextField(12);
		weatherStationTF.addKeyListener(keyTyped);
		addComponentLeft(infoP, weatherStationTF);
		JLabel label2=new JLabel("Latitude:");
		label2.setForeground(Color.black);
		addComponentLeft(infoP, label2);
		latitudeTF=new JTextField(6);
		// The same bounds are used by the Enter-key check in actionPerformed; longitude uses -180
		// to 180 and elevation 0 to 8800 in the same two places.
		latitudeTF.setInputVerifier(new UserInputVerifier(this, -90.0, 90.0, "latitude"));
		latitudeTF.addKeyListener(keyTyped);
		latitudeTF.addActionListener(this);
		latitudeTF.addMouseListener(new TextFieldMouseListener(latitudeTF));
		addComponentLeft(infoP, latitudeTF);
		JLabel label3=new JLabel("NS Hemisphere:");
		label3.setForeground(Color.black);
		addComponentLeft(infoP, label3);	
		JPanel hemisphereNS=new JPanel(flowLayout0);
		nHemisphereRB=new JRadioButton("N");
		sHemisphereRB=new JRadioButton("S");
		hemisphereNS.add(nHemisphereRB);
		hemisphereNS.add(sHemisphereRB); 
		ButtonGroup hemisphereNSG=new ButtonGroup();
		hemisphereNSG.add(nHemisphereRB);
		hemisphereNSG.add(sHemisphereRB);
		// N, E, metres, millimetres and Celsius are the defaults for a new station. Each pair sits
		// in a ButtonGroup, so exactly one of them stays selected.
		nHemisphereRB.setSelected(true);
		infoP.add(hemisphereNS);		

		JLabel label4=new JLabel("Longitude:");
		label4.setForeground(Color.black);
		addComponentLeft(infoP, label4);
		longitudeTF=new JTextField(6);
		longitudeTF.setInputVerifier(new UserInputVerifier(this, -180.0, 180.0, "longitude"));
		longitudeTF.addKeyListener(keyTyped);
		longitudeTF.addActionListener(this);
		longitudeTF.addMouseListener(new TextFieldMouseListener(longitudeTF));
		addComponentLeft(infoP, longitudeTF);		
		JLabel label5=new JLabel("EW Hemisphere:");
		label5.setForeground(Color.black);
		addComponentLeft(infoP, label5);
		JPanel hemisphereWE =new JPanel(flowLayout0);
		eHemisphereRB=new JRadioButton("E");
		wHemisphereRB=new JRadioButton("W");
		hemisphereWE.add(eHemisphereRB);
		hemisphereWE.add(wHemisphereRB);
		ButtonGroup hemisphereEWG=new ButtonGroup();
		hemisphereEWG.add(eHemisphereRB);
		hemisphereEWG.add(wHemisphereRB);
		eHemisphereRB.setSelected(true);
		infoP.add(hemisphereWE);		

		JLabel label6=new JLabel("Elevation:");
		label6.setForeground(Color.black);
		addComponentLeft(infoP, label6);
		elevationTF=new JTextField(6);
		elevationTF.setInputVerifier(new UserInputVerifier(this, 0.0, 8800.0, "elevation"));
		elevationTF.addKeyListener(keyTyped);
		elevationTF.addActionListener(this);
		elevationTF.addMouseListener(new TextFieldMouseListener(elevationTF));
		// Elevation's unit buttons share one grid cell with its field, unlike the other unit rows,
		// which stand alone next to their label.
		JPanel elevationP=new JPanel(flowLayout0);
		elevationP.add(elevationTF);
		elevationMetricRB=new JRadioButton("m");
		elevationEnglishRB=new JRadioButton("ft");
		ButtonGroup elevationG=new ButtonGroup();
		elevationG.add(elevationMetricRB);
		elevationG.add(elevationEnglishRB);
		elevationMetricRB.setSelected(true);
		elevationP.add(elevationMetricRB);
		elevationP.add(elevationEnglishRB);
		infoP.add(elevationP);

		JLabel label7=new JLabel("Precipitation Units");
		label7.setForeground(Color.black);
		addComponentLeft(infoP, label7);
		JPanel precipUnitP=new JPanel(flowLayout0);
		precipMmRB = new JRadioButton("mm");
		precipInRB = new JRadioButton("in");
		precipUnitP.add(precipMmRB);
		precipUnitP.add(precipInRB);
		ButtonGroup precipUnitG = new ButtonGroup();
		precipUnitG.add(precipMmRB);
		precipUnitG.add(precipInRB);
		precipMmRB.setSelected(true);
		infoP.add(precipUnitP); 		 		

		JLabel label8=new JLabel("Temperature Units");
		label8.setForeground(Color.black);
		addComponentLeft(infoP, label8);
		JPanel temperatureUnitP=new JPanel(flowLayout0);
		temperatureCRB = new JRadioButton("\u00B0C");
		temperatureFRB = new JRadioButton("\u00B0F");
		temperatureUnitP.add(temperatureCRB);
		temperatureUnitP.add(temperatureFRB);
		ButtonGroup temperatureUnitG = new ButtonGroup();
		temperatureUnitG.add(temperatureCRB);
		temperatureUnitG.add(temperatureFRB);
		temperatureCRB.setSelected(true);
		infoP.add(temperatureUnitP);

// Add a data source panel
		JPanel dataSourceP=new JPanel(new GridLayout(6,1));
		// Six rows: the three daily sources, the WGEN checkbox, and the two WGEN file rows that
		// one checkbox needs.
		TitledBorder dataSourceB=new TitledBorder(new EtchedBorder(), "Data Sources");
		dataSourceB.setTitleColor(Color.black);
		dataSourceP.setBorder(dataSourceB);
		rainfallJC=new JCheckBox("Daily Rainfall");
		JPanel rainfallP=new JPanel(flowLayout0);				
		rainfallP.add(rainfallJC);
		rainfallLoadTF=new JTextField(7);
		rainfallLoadTF.setText("File name");
		// Not editable: the text changes only when openFile accepts a file of this type.
		rainfallLoadTF.setEditable(false);
		rainfallP.add(rainfallLoadTF);
		rainfallOpenB=new JButton("Select");
		rainfallOpenB.addActionListener(this);
		rainfallP.add(rainfallOpenB);
		dataSourceP.add(rainfallP);

		temperatureJC=new JCheckBox("Daily Temperature");
		JPanel temperatureP=new JPanel(flowLayout0);				
		temperatureP.add(temperatureJC);
		temperatureLoadTF=new JTextField(7);
		temperatureLoadTF.setText("File name");
		temperatureLoadTF.setEditable(false);
		temperatureP.add(temperatureLoadTF);		
		temperatureOpenB=new JButton("Select");
		temperatureOpenB.addActionListener(this);
		temperatureP.add(temperatureOpenB);
		dataSourceP.add(temperatureP);
		
		petJC=new JCheckBox("Daily Potential Evapotranspiration");
		JPanel petP=new JPanel(flowLayout0);				
		petP.add(petJC);
		petLoadTF=new JTextField(7);
		petLoadTF.setText("File name");
		petLoadTF.setEditable(false);
		petP.add(petLoadTF);
		petOpenB=new JButton("Select");
		petOpenB.addActionListener(this);
		petP.add(petOpenB);
		dataSourceP.add(petP);

		// WGEN has one checkbox but two files, site and monthly, each with its own Select button
		// in the rows below.
		wgenJC=new JCheckBox("Weather Generator(WGEN) Parameters");
		JPanel wgenJCP=new JPanel(flowLayout0);
		wgenJCP.add(wgenJC);
		dataSourceP.add(wgenJCP);

    JPanel wgenSiteP=new JPanel(flowLayout0);
    wgenSiteP.add(CMLSutil.blackLabel("    WGEN Site Parameters"));
		dataSourceP.add(wgenSiteP);
		wgenSiteLoadTF=new JTextField(7);
		wgenSiteLoadTF.setText("File name");
		wgenSiteLoadTF.setEditable(false);
		wgenSiteP.add(wgenSiteLoadTF);		
		wgenSiteOpenB=new JButton("Select");
		wgenSiteOpenB.addActionListener(this);
		wgenSiteP.add(wgenSiteOpenB);
		dataSourceP.add(wgenSiteP);
    
    JPanel wgenMonthP=new JPanel(flowLayout0);
    wgenMonthP.add(CMLSutil.blackLabel("    WGEN Monthly Parameters"));
		dataSourceP.add(wgenMonthP);
		wgenMonthLoadTF=new JTextField(7);
		wgenMonthLoadTF.setText("File name");
		wgenMonthLoadTF.setEditable(false);
		wgenMonthP.add(wgenMonthLoadTF);		
		wgenMonthOpenB=new JButton("Select");
		wgenMonthOpenB.addActionListener(this);
		wgenMonthP.add(wgenMonthOpenB); 
		dataSourceP.add(wgenMonthP); 

// Add button panel
		saveB=new JButton("  Save  ");
		saveB.addActionListener(this);
		closeB=new JButton("  Cancel  ");
		closeB.addActionListener(this);
		JPanel buttonP=new JPanel(new FlowLayout(FlowLayout.CENTER, 70, 10));
		buttonP.add(saveB);
		buttonP.add(closeB);

// Add up
		add(infoP, BorderLayout.WEST);
		// Station details go west, data sources fill the centre, and Save and Cancel sit along the
		// bottom.
		add(dataSourceP,BorderLayout.CENTER);
		add(buttonP,BorderLayout.SOUTH);
		
// Add action listeners
		elevationMetricRB.addActionListener(this);
		// These are registered after every control is built. Because setSelected fires no
		// ActionEvent, the selections made in setEditedStation do not mark the form as changed.
		elevationEnglishRB.addActionListener(this);
		nHemisphereRB.addActionListener(this);
		sHemisphereRB.addActionListener(this);		
		eHemisphereRB.addActionListener(this);
		wHemisphereRB.addActionListener(this);
		rainfallJC.addActionListener(this);
		temperatureJC.addActionListener(this);
		petJC.addActionListener(this);
		wgenJC.addActionListener(this);
		precipMmRB.addActionListener(this);
		precipInRB.addActionListener(this);
		temperatureCRB.addActionListener(this);
		temperatureFRB.addActionListener(this);
		
	}
	
	/**
	 * Switches the panel to edit mode for one table row. Columns 0 to 2 hold region, name and
	 * elevation text, and columns 3 to 6 hold Boolean flags for rainfall, PET, temperature and
	 * WGEN. Coordinates, hemispheres and units come from the WeatherStation itself, and unit
	 * strings are compared ignoring case, so "mm" and "MM" both select millimetres.
	 */
	public void setEditedStation(DatabaseTableModel tableModel, int row, WeatherStation weatherStation)
	{
		String regionS, stationS, elevationS, elevationUnitS;

		addF=false;
		// Kept by reference: Save in edit mode writes straight into this object, so the caller's
		// station changes directly.
		this.weatherStation=weatherStation;
// Region
		regionS=(String)tableModel.getValueAt(row, 0);
		regionTF.setText(regionS);
		// The region cannot change while editing, since Save only updates the station object and
		// never moves it to another region.
		regionTF.setEnabled(false);
		oldRegionS=regionS;
// Weather station		
		stationS=(String)tableModel.getValueAt(row, 1);
		weatherStationTF.setText(stationS);
		oldStationS=stationS;
// Elevation
		elevationS=(String)tableModel.getValueAt(row, 2);
		// Elevation text ends in its unit letter. A last character of 'm' selects metres and any
		// other selects feet, and the number is the text minus its last two characters, so "350 m"
		// gives "350".
		elevationUnitS=elevationS.substring(elevationS.length()-1);
		if(elevationUnitS.charAt(0)=='m')
			elevationMetricRB.setSelected(true);
		else	
			elevationEnglishRB.setSelected(true);
		elevationTF.setText(elevationS.substring(0, elevationS.length()-2));		
// Latitude
		latitudeTF.setText(weatherStation.latitudeS); 
// Longitude
		longitudeTF.setText(weatherStation.longitudeS);
// NSHemisphere		
		if(weatherStation.NSHemisphereS.equals("N"))
		    nHemisphereRB.setSelected(true);
		else
			sHemisphereRB.setSelected(true);
// EWHemisphere
		if(weatherStation.EWHemisphereS.equals("E"))
		    eHemisphereRB.setSelected(true);
		else
			wHemisphereRB.setSelected(true);
// Precipitation unit
		if((weatherStation.precipUnitS).toUpperCase().equals("MM"))
			precipMmRB.setSelected(true);
		else
			precipInRB.setSelected(true);
// Temperature unit
		if((weatherStation.temperatureUnitS).toUpperCase().equals("C"))
			temperatureCRB.setSelected(true);
		else
			temperatureFRB.setSelected(true);			
// Rainfall
		if(((Boolean)tableModel.getValueAt(row, 3)).booleanValue()==true)
		{
			// Each ticked column also sets its flag, which later lets Save accept that source
			// without a newly chosen file.
			rainfallJC.setSelected(true);
			rainfallF=true;
		}
// PET
		if(((Boolean)tableModel.getValueAt(row, 4)).booleanValue()==true)
		{
			petJC.setSelected(true);
			petF=true;
		}
// Temperature
		if(((Boolean)tableModel.getValueAt(row, 5)).booleanValue()==true)
		{
			temperatureJC.setSelected(true);
			tempF=true;
		}		
// WGEN
		if(((Boolean)tableModel.getValueAt(row, 6)).booleanValue()==true)
		{
			wgenJC.setSelected(true);
			wgenF=true;
		}
	}
		
	private void dataInit()
	{	

	}

	/**
	 * Enter in a numeric field re-checks its bounds, and each Select button runs openFile with its
	 * own type code. Unit, hemisphere and source controls only mark the form changed, Save
	 * validates and stores, and Cancel disposes the frame.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object obj=e.getSource();
		if(obj==elevationTF)
			CMLSutil.inputVerify(elevationTF.getText(), 0, 8800, "elevation", this, true, elevationTF);
		else if(obj==latitudeTF)
			CMLSutil.inputVerify(latitudeTF.getText(), -90, 90, "latitude", this, true, latitudeTF);
		else if(obj==longitudeTF)
			CMLSutil.inputVerify(longitudeTF.getText(), -180, 180, "longitude", this, true, longitudeTF);
		else if(obj==rainfallOpenB)
		{
			// A Select click marks the form changed even when openFile rejects the file or the
			// dialog is cancelled.
			openFile(0);
			updateF=true;
		}
		else if(obj==petOpenB)
		{
			openFile(1);
			updateF=true;
		}
    else if(obj==wgenSiteOpenB)
		{
			openFile(2);
			updateF=true;
		}
		else if(obj==wgenMonthOpenB)
		{
			openFile(3);
			updateF=true;
		}
		else if(obj==temperatureOpenB)
		{
			openFile(4);
			updateF=true;
		}
		else if(obj==elevationMetricRB)
		{
			updateF=true;
		}
		else if(obj==elevationEnglishRB)
		{
			updateF=true;
		}		
		else if(obj==nHemisphereRB)
		{
			updateF=true;
		}
		else if(obj==sHemisphereRB)
		{
			updateF=true;
		}
		else if(obj==eHemisphereRB)
		{
			updateF=true;
		}
		else if(obj==wHemisphereRB)
		{
			updateF=true;
		}
		else if(obj==rainfallJC || obj==temperatureJC || obj==petJC || obj==wgenJC
		        || obj==precipMmRB || obj==precipInRB || obj==temperatureCRB || obj==temperatureFRB)
		{
			updateF=true;
		}
		else if(obj==saveB)
		{

			// Every value below is read from the controls only after validation, so the elevation
			// text is known to parse as a positive number when it is converted.
			if(isValidWeatherStation())
			{
        String regionS, stationS, latitudeS, longitudeS, NSHemisphereS, EWHemisphereS;
        float elevation;  
        String rainfallSourceS, temperatureSourceS, petSourceS, wgenSourceS;
			String elevationUnitS, precipUnitS, temperatureUnitS;

			regionS=regionTF.getText();
			stationS=weatherStationTF.getText();
			latitudeS=latitudeTF.getText();
			longitudeS=longitudeTF.getText();
			if(nHemisphereRB.isSelected())
			    NSHemisphereS="N";
		    else
			    NSHemisphereS="S";
		    // Defaults set in the constructor keep one button of each group selected, so the else
		    // branches give S and W.
		    if(eHemisphereRB.isSelected())
			    EWHemisphereS="E";
		    else
			    EWHemisphereS="W";
			// An unchecked source is stored as "0", a checked one as the name of its file.
			if(rainfallJC.isSelected()==true)
				rainfallSourceS=rainfallLoadTF.getText();
			else
				rainfallSourceS="0";
			if(temperatureJC.isSelected()==true)
				temperatureSourceS=temperatureLoadTF.getText();
			else
				temperatureSourceS="0";				
			if(petJC.isSelected()==true)
				petSourceS=petLoadTF.getText();
			else
				petSourceS="0";				
			// WGEN is stored as a flag, "1" or "0", rather than a file name; its two files travel
			// as FileContents.
			if(wgenJC.isSelected()==true)
				wgenSourceS="1";
			else
				wgenSourceS="0";

System.out.println(rainfallSourceS+"\t"+temperatureSourceS+"\t"+petSourceS+"\t"+wgenSourceS);				
			// Units are saved in lower case: "m" or "ft", "mm" or "in", "c" or "f".
			if(elevationMetricRB.isSelected())
		    elevationUnitS="m";
		  else 
		    elevationUnitS="ft";
		  if(precipMmRB.isSelected())
			  precipUnitS="mm";
			else
				precipUnitS="in";
			if(temperatureCRB.isSelected())
				temperatureUnitS="c";
			else
				temperatureUnitS="f";
			elevation=Float.parseFloat(elevationTF.getText());
				
			// queryRegion gives null when no region of this name exists yet, which selects the
			// new-region branch below.
			Region region=queryRegion(regionS);  // query database to see the current region
// Add a new weather station into database
		if(addF)
		{
            // The shared counter is incremented before use, so with maxStationID at 41 the new
            // station gets ID "42" and the counter keeps 42.
            String strNewStation=Integer.toString(++maxStationID); // assign station ID
// First station of this region, new Region
			if(region==null)
			{
    			// A region seen for the first time is built holding this station as its first
    			// member and inserted into regionV, and updateRegion follows.
    			insertRegion(regionV, new Region(regionS, new WeatherStation(regionS, stationS, strNewStation,  
                                                       latitudeS, longitudeS, NSHemisphereS, EWHemisphereS,
                                                       elevation, rainfallSourceS, temperatureSourceS, petSourceS, wgenSourceS, elevationUnitS, 
                                                       precipUnitS, temperatureUnitS, rainfallFc,  
                                                       temperatureFc , petFc, wgenParameterFc, wgenMonthlyFc)));
    			updateRegion();
			}
			else
			{
				// An existing region is marked as having stations before the new one is inserted
				// into its station list.
				region.weatherStationF=true;
				insertWeatherStation(region.weatherStationV, new WeatherStation(regionS, stationS, strNewStation,  
                                                                        latitudeS, longitudeS, NSHemisphereS, EWHemisphereS,
                                                                        elevation, rainfallSourceS, temperatureSourceS, petSourceS, wgenSourceS,
                                                                        elevationUnitS, precipUnitS, temperatureUnitS, rainfallFc,  
		                                                                temperatureFc , petFc, wgenParameterFc, wgenMonthlyFc)); // insert a new station
			}
		}
// Update an existing weather station
		else if(updateF)
		{
			// Cleared first, so a later Save with no further changes skips this write.
			updateF=false;
			
			// Values are written into the referenced WeatherStation in place; its region and
			// station ID are left as they were.
			weatherStation.stationNameS=stationS;
			weatherStation.latitudeS=latitudeS;
			weatherStation.longitudeS=longitudeS;
			weatherStation.NSHemisphereS=NSHemisphereS;
			weatherStation.EWHemisphereS=EWHemisphereS;
			weatherStation.elevationUnitS=elevationUnitS;
			weatherStation.elevation=elevation;
      // Only this edit path converts. An elevation in feet is multiplied by the two Util factors,
      // divided by 1000 and stored with unit "M", while a new station keeps the entered value and
      // unit.
      if((weatherStation.elevationUnitS).toUpperCase().equals("FT"))
				{
					weatherStation.elevation=(float)CMLSutil.formatDouble(weatherStation.elevation*Util.INCHPERFOOT*Util.MMPERINCH/1000, 3, 0);
					weatherStation.elevationUnitS="M";
				}
				
			// Sources, units and file handles are passed to update rather than assigned here; a
			// handle whose file was never chosen is passed as null.
			weatherStation.update(rainfallSourceS, temperatureSourceS, petSourceS, wgenSourceS,
					                  precipUnitS, temperatureUnitS, 
					                  rainfallFc, temperatureFc, petFc, wgenParameterFc, wgenMonthlyFc);
		}
			
			chem.getDatabaseP().adjustTab("weatherStation");	  // adjust the database panel display
			if(chem.getweatherP()!=null)	// the Weather card offers the station as it is now
				chem.resetWeather();
			}
			else
				JOptionPane.showMessageDialog(this, "This is not a valid weather station.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		else if(obj==closeB)
		{
			// Cancel only disposes the frame: nothing entered since the last Save is kept, and an
			// earlier Save is not undone.
			frame.dispose();
		}		
	}
	
	/**
	 * A station needs a name and a positive elevation, rainfall or WGEN, and PET, temperature or
	 * WGEN, each ticked with its file. WGEN alone meets both data needs.
	 */
	public boolean isValidWeatherStation()
	{
		if(!isValidWeatherStationName())
			return false;		
		if(!isValidElevation())
			return false;
			
		// With WGEN ticked, both this check and the next one pass, whatever else is ticked.
		if(!isRainfallProvided() && !isWeatherGeneratorProvided())  // Need to provide rainfall
			return false;
		// For example, rainfall and PET ticked without WGEN passes here, while rainfall alone
		// fails because none of PET, temperature or WGEN is ticked.
		if(!isPETProvided() && !isTemperatureProvided() && !isWeatherGeneratorProvided()) // need to provide temperature
			return false;
		// A ticked source needs its file, unless the edited station has that data already.
		if((isRainfallProvided() && !rainfallF && !isExistedFile(rainfallLoadTF.getText()))
		   || (isPETProvided() && !petF && !isExistedFile(petLoadTF.getText()))
		   || (isTemperatureProvided() && !tempF && !isExistedFile(temperatureLoadTF.getText()))
		   || (isWeatherGeneratorProvided() && !wgenF && !(isExistedFile(wgenSiteLoadTF.getText())
		                                                  && isExistedFile(wgenMonthLoadTF.getText()))))
			return false;
								
		return true;			
	}
	
	public boolean isValidWeatherStationName()
	{
		String weatherStationNameS=weatherStationTF.getText();
		
		// Only emptiness is tested here, as CMLSutil.isEmpty decides it.
		if(CMLSutil.isEmpty(weatherStationNameS))
			return false;
		
		return true;
	}
	
	public boolean isValidElevation()
	{
		double elevation;
		String elevationS=elevationTF.getText();
		
		if(CMLSutil.isEmpty(elevationS))
			return false;

		elevation=Double.parseDouble(elevationS);
		// Zero and negative values fail, so "0" is rejected and "12.5" is accepted.
		if(elevation<=0)
			return false;
		
		return true;
	}
	
	public boolean isRainfallProvided()
	{
		// Reports the checkbox only; whether a file backs it is checked separately in
		// isValidWeatherStation.
		if(rainfallJC.isSelected()==true)
			return true;
			
		return false;
	}
		
	public boolean isPETProvided()
	{
		if(petJC.isSelected()==true)
			return true;
			
		return false;
	}
	
	public boolean isTemperatureProvided()
	{
		if(temperatureJC.isSelected()==true)
			return true;
			
		return false;
	}
	
	public boolean isWeatherGeneratorProvided()
	{
		if(wgenJC.isSelected()==true)
			return true;
			
		return false;
	}
	
	public boolean isExistedFile(String fileNameS)
	{
		// Any text other than the exact placeholder counts as a chosen file. Only openFile
		// replaces the placeholder, with the accepted file's name.
		if(fileNameS.equals("File name"))
			return false;
			
		return true;
	}

/**
 * A static nested listener that still reaches the outer panel's private updateF through the
 * reference it holds. Any key press marks the form changed, even one that changes no text, such as
 * an arrow key.
 */
public static class keyTypedListener extends KeyAdapter
{
	private final WeatherStationAddEditP weatherStationAddEditP;
	
	public keyTypedListener(WeatherStationAddEditP weatherStationAddEditP)
	{
		this.weatherStationAddEditP=weatherStationAddEditP;
	}

	public void keyPressed(KeyEvent e)
	{
		weatherStationAddEditP.updateF=true;
	}
}
	
	// Parameters: 0 Rainfall 1 PET 2 WGN Site 3 WGN monthly 4 Temperature
	public void openFile(int dataType)
	{
		// Opens a file through the JNLP FileOpenService and, if it passes the checks, shows its
		// name in the matching field and keeps its FileContents. When the service is unavailable,
		// as outside Java Web Start, or the dialog is cancelled, nothing changes.
		String fileNameS;

		FileOpenService fos;
		FileContents fileContents=null;
		
		try
			{fos=(FileOpenService)ServiceManager.lookup("javax.jnlp.FileOpenService");}
		catch(UnavailableServiceException e) {fos=null;}
		if(fos!=null)
			try
			{
				// No start directory and no extension filter are given; a null result means the
				// user closed the dialog.
				fileContents=fos.openFileDialog(null, null);
				if(fileContents!=null)
				{
					regionTF.getText();
					weatherStationTF.getText();
					fileNameS=fileContents.getName();
					
					 int valueIND[]=null; // header indices of the required columns
					 int tokenLen=0;
					 boolean datep=true;
					 String header=null;
					 String line;
					 StringTokenizer st;
					 
					CMLSreader cr=new CMLSreader();
			// The reader comes from CMLSreader for the chosen FileContents and is read one line at
			// a time below.
			BufferedReader ids=cr.getReader(fileContents);

			int tokenNum=-1;

           // The first line is the header; its count of tab-separated tokens becomes the width
           // every data line must reach.
           header=ids.readLine();
			st= new StringTokenizer(header, "\t");
			tokenNum=st.countTokens();

           // Only rainfall, PET and temperature headers are checked, through findHeaderIndex; the
           // two WGEN types skip this check.
           switch(dataType)
           {
           	case 0:
           	   valueIND=findHeaderIndex(header, "Rainfall");
           	   break;
           	case 1:
           	   valueIND=findHeaderIndex(header, "PET");
           	   break;
           	// Temperature needs both columns: MinimumTemperature is looked up only after
           	// MaximumTemperature is found, and its result replaces the first.
           	case 4:
           	   valueIND=findHeaderIndex(header, "MaximumTemperature");
           	   if(valueIND!=null)
                   valueIND=findHeaderIndex(header, "MinimumTemperature");
           	   break;
		   }
                if(dataType!=2&&dataType!=3)
                {
                  // A header without the required column shows an error and throws, so the catch
                  // below returns with the field and handle unchanged.
                  if(valueIND==null)
                  {
                      JOptionPane.showMessageDialog(this, "The header of this file is invalid", "Error", JOptionPane.ERROR_MESSAGE);
                      throw new IOException();
                  }
                }

			// StringTokenizer treats adjacent tabs as one separator, so an empty field shortens
			// the count. With header "Day\tRainfall" (2 tokens), the line "17\t" has 1 token and
			// is rejected; lines with more tokens than the header pass.
			while((line=ids.readLine())!=null)
			{
				st= new StringTokenizer(line, "\t");
				tokenLen=st.countTokens();
				if(tokenLen<tokenNum)
				{
					// The message names the data type. As with a bad header, the IOException
					// thrown after it ends openFile without storing anything.
					switch(dataType)
           {
           	case 0:
           	   JOptionPane.showMessageDialog(this, fileNameS+" is missing rainfall data!", "Error", JOptionPane.ERROR_MESSAGE);
           	   break;
           	case 1:
           	   JOptionPane.showMessageDialog(this, fileNameS+" is missing PET data!", "Error", JOptionPane.ERROR_MESSAGE);
           	   break;
           	case 2:
           	   JOptionPane.showMessageDialog(this, fileNameS+" is missing weather generator station site data!", "Error", JOptionPane.ERROR_MESSAGE);
           	   break;
           	case 3:
           	   JOptionPane.showMessageDialog(chem.getRootP(), fileNameS+" is missing weather generator station monthly data!", "Error", JOptionPane.ERROR_MESSAGE);
           	   break;
           	case 4:
           	   JOptionPane.showMessageDialog(this, fileNameS+" is missing temperature data!", "Error", JOptionPane.ERROR_MESSAGE);
           	   break;
		   }
		   	    
					throw new IOException();
				}
			}
			

				
					if(datep==true)
					{

						// Reached only when every line passed, so the display name and the
						// FileContents are stored together for the chosen type.
						switch(dataType)
           {
           	case 0:
           		   rainfallLoadTF.setText(fileNameS); // rainfall data source
           		   rainfallFc=fileContents;
           		   break;
           	case 1:
           		   petLoadTF.setText(fileNameS); // PET data source
           		   petFc=fileContents;
           		   break;
           	case 2:
           		   if(datep)
           		   {
           		   	   wgenSiteLoadTF.setText(fileNameS); // wgen site parameter file
           		   	   wgenParameterFc=fileContents;
           		   }
           		   break;
           	case 3:
           		   if(datep)
           		   {
           		   	   wgenMonthLoadTF.setText(fileNameS); // wgen monthly parameter file
           		   	   wgenMonthlyFc=fileContents;
           		   }
           		   break;
           	case 4:
           		   if(datep)  // check whether data are valid
           		   {
           		   	   temperatureLoadTF.setText(fileNameS); // temperature data source
           		   	   temperatureFc=fileContents;
           		   }
           		   break;
           	}


					}
				
				cr.close();
			}
			}
			catch(IOException ex){return;}

	}
	
	
}
