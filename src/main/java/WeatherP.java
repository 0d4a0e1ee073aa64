/*
 * Builds a Swing panel where the user picks where daily rainfall and evapotranspiration come from:
 * observed daily rainfall and PET, historical weather, or a weather generator, each shown as one
 * card of a CardLayout. The constructor first fills parallel station name and ID lists from the
 * region's weather stations, builds the three cards on those lists, and then clicks the first mode
 * that has usable data. Choosing a radio button sets selectedWeather to 0, 1 or 2 and shows the
 * matching card. Changing a station combo recomputes the years that rainfall and PET share, the
 * year-count field and its allowed range. The getters read selectedWeather to decide which combos,
 * lists and fields supply the station IDs, year counts and the WeatherInformation handed on.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class WeatherP extends CommonPanel implements ActionListener {
    /**
     * Holds the three cards; the names given when they are added must match those passed to
     * card.show in actionPerformed.
     */
    private JPanel subP;
    private JRadioButton actualRB, hWRB, wGRB;
    private JPanel actualP;
    private JComboBox rSCB, eSCB;
    private JLabel actualYearLabel;
    /**
     * Start and end of the rainfall/PET overlap for each data mode. They are replaced by fresh
     * CMLSdate objects at every recalculation and read by the getters, the Enter checks and the
     * constructor's choice of mode.
     */
    public CMLSdate actualStartYear, actualEndYear, historicalStartYear, 
	historicalEndYear;
    private JTextField actualNumOfYearTF;
    private JPanel historicalP;
    private JComboBox hrSCB, heSCB;
    private JLabel historicalYearLabel;
    private JTextField historicalNumOfYearTF;
    /**
     * Set once the historical range has been computed, so later switches to the historical card
     * keep the user's year count instead of recomputing it.
     */
    private boolean historicalInitF = false;
    private JPanel WGENP;
    private JComboBox wSCB;
    private JRadioButton automaticRB, manualRB;
    private JTextField seedTF, numOfSimWeaGenTF;
    /**
     * Parallel vectors: entry i of a name vector and entry i of the matching ID vector describe
     * the same station, and combo indexes are used to read the ID list. The historicalPET pair
     * lists stations with historical temperature.
     */
    private Vector actualRainfallIDV, actualRainfallNameV, actualPETIDV,
	actualPETNameV, actualYearV, historicalPETIDV, historicalPETNameV;
    private String availableYearS, hisavailableYearS;
    private Vector wSNameV, wSIDV;
    /**
     * Holds the range from the most recent queryYear call. After actualYearRange or
     * historicalYearRange this is the PET or temperature range when that list is non-empty, not
     * the overlap.
     */
    public AvailableYear timeRange;
    /**
     * One constraints object is reused for every grid-bag add. Each add takes the values current
     * at that moment, so fill, anchor, ipadx and insets carry over to later adds until they are
     * reset.
     */
    private GridBagConstraints gbc = new GridBagConstraints();
    private CardLayout card = new CardLayout(0, 0);
    public WeatherP() {
	super("Select Source for Daily Rainfall and Evapotranspiration");
	setLayout(new BorderLayout());
	setBorder(edge);
	//radioboxes
	actualRB = new JRadioButton("Daily rainfall and PET");
	hWRB = new JRadioButton("Historical Weather");
	wGRB = new JRadioButton("Weather Generator");
	// All three buttons report to actionPerformed, which switches the card and sets
	// selectedWeather.
	actualRB.addActionListener(this);
	hWRB.addActionListener(this);
	wGRB.addActionListener(this);
	ButtonGroup bG1 = new ButtonGroup();
	bG1.add(actualRB);
	bG1.add(hWRB);	
	bG1.add(wGRB);
	// Must run before the combos are built, since they are constructed on these vectors.
	dataInit();
	add(titleP, BorderLayout.NORTH);
	JPanel optionP = new JPanel(new GridBagLayout());
	//weather P
	subP = new JPanel(card);
	JPanel radioBP = new JPanel();
	radioBP.add(actualRB);
	radioBP.add(hWRB);
	radioBP.add(wGRB);
	gbc.weightx = 1;
	gbc.weighty = 1;
	setgbc(gbc, 0, 0, 1, 1);
	gbc.insets = new Insets(20, 30, 0, 30);
	optionP.add(radioBP, gbc);
	actualP = new JPanel(new GridBagLayout());
	historicalP = new JPanel(new GridBagLayout());
	WGENP = new JPanel(new GridLayout(4, 2, 10, 20));
	gbc.anchor = GridBagConstraints.EAST;
	setgbc(gbc, 0, 0, 1, 1);
	gbc.insets = new Insets(0, 0, 0, 0);
	actualP.add(getLabel("Rainfall Source:"), gbc);
	historicalP.add(getLabel("Rainfall Source:"), gbc);
	// Overrides the selection callback so each change of rainfall station recomputes the actual
	// overlap; eSCB does the same, and hrSCB and heSCB recompute the historical one.
	rSCB = new JComboBox(actualRainfallNameV) {
		protected void selectedItemChanged() {
		    super.selectedItemChanged();
		    actualYearRange();
		}};
	rSCB.setBackground(Color.white);
	// Shares actualRainfallNameV with rSCB, so both data modes offer the same rainfall stations;
	// its query asks for type 1 ranges.
	hrSCB = new JComboBox(actualRainfallNameV) {
		protected void selectedItemChanged() {
		    super.selectedItemChanged();
		    historicalYearRange();
		}};
	hrSCB.setBackground(Color.white);
	setgbc(gbc, 1, 0, 1, 1);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0, 0, 0, 0);
	actualP.add(rSCB, gbc);
	historicalP.add(hrSCB, gbc);
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.WEST;
	setgbc(gbc, 0, 1, 1, 1);
	gbc.insets = new Insets(0, 0, 0, 0);
	actualP.add(getLabel("Evapotranspiration Source:"), gbc);
	gbc.anchor = GridBagConstraints.EAST;
	historicalP.add(getLabel("Evapotranspiration Source:"), gbc);
	//ET source
	eSCB = new JComboBox(actualPETNameV) {
		protected void selectedItemChanged() {
		    super.selectedItemChanged();
		    actualYearRange();
		}};
	eSCB.setBackground(Color.white);
	// Built on the temperature station list rather than the daily PET list, so the historical mode
	// pairs rainfall with temperature data.
	heSCB = new JComboBox(historicalPETNameV) {
		protected void selectedItemChanged() {
		    super.selectedItemChanged();
		    historicalYearRange();
		}};
	heSCB.setBackground(Color.white);
	setgbc(gbc, 1, 1, 1, 1);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0, 0, 0, 0);
	actualP.add(eSCB, gbc);
	historicalP.add(heSCB, gbc);
	gbc.fill = GridBagConstraints.NONE;
	actualYearLabel = new JLabel("");
	actualYearLabel.setForeground(Color.black);
	historicalYearLabel = new JLabel("");
	historicalYearLabel.setForeground(Color.black);
	JPanel tempP = new JPanel();
	tempP.setLayout(flow);
	flow.setAlignment(FlowLayout.LEFT);
	tempP.add(actualYearLabel);
	gbc.anchor = GridBagConstraints.CENTER;
	setgbc(gbc, 0, 2, 2, 1);
	actualP.add(tempP, gbc);
	JPanel hTempP = new JPanel();
	hTempP.setLayout(flow);
	flow.setAlignment(FlowLayout.LEFT);
	hTempP.add(historicalYearLabel);
	historicalP.add(hTempP, gbc);
	
	gbc.anchor = GridBagConstraints.EAST;
	setgbc(gbc, 0, 3, 1, 1);
	gbc.insets = new Insets(0, 0, 0, 0);
	actualP.add(getLabel("Number of years:"), gbc);
	historicalP.add(getLabel("Number of years:"), gbc);
	// Starts at 20, but actualYearRange, run near the end of the constructor, overwrites it with
	// the overlap length or 0.
	actualNumOfYearTF = new JTextField();
	actualNumOfYearTF.setText("20");
	actualNumOfYearTF.addActionListener(this);
	actualNumOfYearTF.addMouseListener(new TextFieldMouseListener(actualNumOfYearTF));
	historicalNumOfYearTF = new JTextField();
	historicalNumOfYearTF.setText("20");
	historicalNumOfYearTF.addActionListener(this);
	historicalNumOfYearTF.addMouseListener(new TextFieldMouseListener(historicalNumOfYearTF));
	setgbc(gbc, 1, 3, 1, 1);
	gbc.ipadx = 20;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0, 0, 0, 0);
	actualP.add(actualNumOfYearTF, gbc);
	historicalP.add(historicalNumOfYearTF, gbc);
	//optionP constraints
	setgbc(gbc, 0, 1, 1, 1);
	gbc.ipadx = 0;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.insets = new Insets(0, 30, 20, 30);
	optionP.add(actualP, gbc);
	optionP.add(historicalP, gbc);
	//WGEN panel
	WGENP.add(getLabel("Weather Station:"));
	wSCB = new JComboBox(wSNameV);
	wSCB.setBackground(Color.white);
	WGENP.add(wSCB);
	WGENP.add(getLabel("Number of Simulations:"));
	numOfSimWeaGenTF = new JTextField();
	// Without any generator station, the field stays empty and read-only with no verifier;
	// otherwise it defaults to 50 simulations limited to 1..1000.
	if(wSNameV == null || wSNameV.size() == 0 ) {
	    numOfSimWeaGenTF.setEditable(false);
	}
	else {
	    numOfSimWeaGenTF.setText(Integer.toString(50));
	    numOfSimWeaGenTF.setInputVerifier(new UserInputVerifier(
		    this, 1, 1000, "number of applications"));
	}
	numOfSimWeaGenTF.addActionListener(this);
	numOfSimWeaGenTF.addMouseListener(new TextFieldMouseListener(numOfSimWeaGenTF));
	JPanel tP = new JPanel();
	tP.setLayout(new GridBagLayout());
	setgbc(gbc, 0, 0, 1, 1);
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.anchor = GridBagConstraints.WEST;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.ipadx  = 30; gbc.ipady = 0;
	tP.add(numOfSimWeaGenTF, gbc);
	WGENP.add(tP); 
	gbc.ipadx  = 0; gbc.ipady = 0;
	WGENP.add(getLabel("Random Number Seed:"));
	automaticRB = new JRadioButton("Automatic");
	manualRB = new JRadioButton("Manual");
	ButtonGroup bG = new ButtonGroup();
	bG.add(automaticRB);
	bG.add(manualRB);
	automaticRB.setSelected(true);
	WGENP.add(automaticRB);
	WGENP.add(getLabel(""));
	JPanel tempP3 = new JPanel();
	tempP3.setLayout(new GridBagLayout());
	setgbc(gbc, 0, 0, 1, 1);
	tempP3.add(manualRB, gbc);
	seedTF = new JTextField();
	// Default seed text, checked against the whole int range by the verifier and again on Enter in
	// actionPerformed.
	seedTF.setText(Integer.toString(-81188));
	seedTF.setInputVerifier(new UserInputVerifier(
		this, Integer.MIN_VALUE, Integer.MAX_VALUE, "seed"));
	seedTF.addActionListener(this);
	seedTF.addMouseListener(new TextFieldMouseListener(seedTF));
	gbc.ipadx  = 10; gbc.ipady = 0;
	setgbc(gbc, 1, 0, 1, 1);
	tempP3.add(seedTF, gbc);
	gbc.ipadx  = 0; gbc.ipady = 0;
	WGENP.add(tempP3);
	gbc.anchor = GridBagConstraints.CENTER;
	setgbc(gbc, 0, 1, 1, 1);
	gbc.insets = new Insets(0, 30, 20, 30);
	// Card names here must match the strings used with card.show in actionPerformed.
	subP.add(actualP, "actual data");		
	subP.add(historicalP, "historical data");		
	subP.add(WGENP, "weather generator");
	optionP.add(subP, gbc);
	add(optionP, BorderLayout.CENTER);
	// Mode 0 is set before the range check; the doClick calls below fire actionPerformed, which
	// sets the final mode and card.
	selectedWeather = 0;
	actualYearRange(); 
	// Picks the first mode with data: actual if its overlap is non-empty, else historical if its
	// overlap is, else the generator if any station has parameters, else actual anyway. The
	// historical range is computed here only on this path, and is marked done so the hWRB click
	// does not recompute it.
	if (actualStartYear.isValid() && (actualEndYear.compareTo(actualStartYear) >= 0))
	    actualRB.doClick();
	else {
	    historicalYearRange(); 
	    historicalInitF = true;
	    if (historicalStartYear.isValid() && (historicalEndYear.compareTo(historicalStartYear) >= 0))
		hWRB.doClick();
	    else if (wSNameV.size() > 0) wGRB.doClick();
	    else {
		actualRB.doClick();
	    }
	}
    }
    /**
     * Builds a panel holding a black label, laid out by the shared flow object after setting that
     * object to right alignment.
     */
    public JPanel getLabel(String s) {
	JPanel p = new JPanel();
	JLabel l = new JLabel(s);
	l.setForeground(Color.black);
	flow.setAlignment(FlowLayout.RIGHT);
	p.setLayout(flow);
	p.add(l);
	return p;
    }
    public void weatherInit() {
	// Sorts each station into every list whose data it has, so one station may appear in several
	// lists. The name and ID are appended together to keep each pair of vectors aligned. With no
	// station vector, all lists stay empty.
	Vector weatherStationV = chem.getintroductionP().getRegion().weatherStationV;
	if (weatherStationV == null) return;
	for (int i = 0; i < weatherStationV.size(); i++) {
	    WeatherStation wS = (WeatherStation)weatherStationV.get(i);
	    if (wS.hasHistoricalRainfall()) {
		actualRainfallIDV.add(wS.stationIDS);
		actualRainfallNameV.add(wS.stationNameS);
	    }
	    if (wS.hasHistoricalPET()) {
		actualPETIDV.add(wS.stationIDS);
		actualPETNameV.add(wS.stationNameS);
	    }
	    if (wS.hasHistoricalTemperature()) {
		historicalPETIDV.add(wS.stationIDS);
		historicalPETNameV.add(wS.stationNameS);
	    }
	    if (wS.hasWGENparameter()) {
		wSIDV.add(wS.stationIDS);
		wSNameV.add(wS.stationNameS);
	    }
	}
    }
    /**
     * Looks up the station selected in lCB through the parallel name and ID vectors. It returns
     * its actual (type 0) or historical (type 1) year range, of the rainfall when rainfallF is set.
     * It also stores the result in timeRange; with an empty list this is an empty AvailableYear.
     */
    public AvailableYear queryYear(
	    JComboBox lCB, Vector nameV, Vector idV, int type,
	    boolean rainfallF) {
	AvailableYear aY = new AvailableYear();
	if (nameV.size() > 0) {
	    int index = lCB.getSelectedIndex();
	    CMLSdate[] yearRangeA = new CMLSdate[2];
	    WeatherStation wS = queryWeatherStation(
		    chem.getintroductionP().getRegion().weatherStationV, 
		    (String)nameV.get(index), (String)idV.get(index));
	    switch (type) {
		case 0:
		    yearRangeA = wS.getActualYearRange(rainfallF);
		    break;
		case 1:
		    yearRangeA = wS.getHistoricalYearRange(rainfallF);
		    break;
	    }
	    aY = new AvailableYear(yearRangeA[0], yearRangeA[1]);
	}
	timeRange = aY;
	return aY;
    }
    public void actualYearRange() {
	// Both ends start fresh, so a failed overlap keeps no range from an earlier selection.
	actualStartYear = new CMLSdate(); actualEndYear = new CMLSdate();
	AvailableYear rainfallTimeRange = new AvailableYear();
	AvailableYear petTimeRange = new AvailableYear();
	// An empty list skips the query, keeping the range built above.
	if (actualRainfallNameV.size() > 0)
	    rainfallTimeRange = queryYear(rSCB, actualRainfallNameV, 
		    actualRainfallIDV, 0, true);
	if (actualPETNameV.size() > 0)
	    petTimeRange = queryYear(eSCB, actualPETNameV, 
		    actualPETIDV, 0, false);
	// Two ranges overlap when each ends no earlier than the other starts; the overlap runs from
	// the later start to the earlier end. For example, rainfall 1950–2000 and PET 1970–2010 give
	// 1970–2000, a count of 31 and a verifier bound of 1..31. Rainfall 1950–1960 with PET
	// 1970–2010 fails, because 1960 is before 1970.
	if (rainfallTimeRange.isValid() && petTimeRange.isValid() && 
		(rainfallTimeRange.end.compareTo(petTimeRange.start) >= 0 &&
		petTimeRange.end.compareTo(rainfallTimeRange.start) >= 0)) {
	    actualStartYear = rainfallTimeRange.start.compareTo(petTimeRange.start) > 0 ?
		rainfallTimeRange.start : petTimeRange.start;
	    actualEndYear = rainfallTimeRange.end.compareTo(petTimeRange.end) < 0 ?
		rainfallTimeRange.end : petTimeRange.end;
	    availableYearS = "Data Exists for years " + actualStartYear.year + 
		" to " + actualEndYear.year;
	    // The count defaults to the full overlap, counting both end years.
	    actualNumOfYearTF.setText(Integer.toString(
		    actualEndYear.year - actualStartYear.year + 1));
	    actualNumOfYearTF.setInputVerifier(
	    new UserInputVerifier(this, 1, 
		actualEndYear.year - actualStartYear.year + 1, "number of applications"));
	    actualNumOfYearTF.setEditable(true);
	}
	else {
	    // With no overlap, the count shows 0 and cannot be edited until a new selection gives an
	    // overlap.
	    availableYearS = "There is no common data for rainfall and PET.";
	    actualNumOfYearTF.setText("0");
	    actualNumOfYearTF.setEditable(false);
	}
	// Skips the label while it is still null.
	if (actualYearLabel != null) actualYearLabel.setText(availableYearS);
    }
    /**
     * Mirrors actualYearRange for the historical card: hrSCB against the shared rainfall lists and
     * heSCB against the temperature lists, both as type 1 ranges. It uses the same overlap rule
     * and the same count, verifier and label updates.
     */
    public void historicalYearRange() {
	historicalStartYear = new CMLSdate(); 
	historicalEndYear = new CMLSdate();
	AvailableYear rainfallTimeRange = new AvailableYear();
	AvailableYear tempTimeRange = new AvailableYear();
	if (actualRainfallNameV.size() > 0) {
	    rainfallTimeRange = queryYear(hrSCB, actualRainfallNameV, 
		    actualRainfallIDV, 1, true);
	}
	if (historicalPETNameV.size() > 0)
	    tempTimeRange = queryYear(heSCB, historicalPETNameV, 
		    historicalPETIDV, 1, false);
	if (rainfallTimeRange.isValid() && tempTimeRange.isValid() && 
		(rainfallTimeRange.end.compareTo(tempTimeRange.start) >= 0 &&
		tempTimeRange.end.compareTo(rainfallTimeRange.start) >= 0)) {
	    historicalStartYear = 
		(rainfallTimeRange.start.compareTo(tempTimeRange.start) > 0) ?
		rainfallTimeRange.start : tempTimeRange.start;
	    historicalEndYear = 
		(rainfallTimeRange.end.compareTo(tempTimeRange.end) < 0) ?
		rainfallTimeRange.end : tempTimeRange.end;
	    hisavailableYearS = "Data Exists for years " + historicalStartYear.year + 
		" to " + historicalEndYear.year;
	    historicalNumOfYearTF.setEditable(true);
	    historicalNumOfYearTF.setText(Integer.toString(
		historicalEndYear.year - historicalStartYear.year + 1));
	    historicalNumOfYearTF.setInputVerifier(
		    new UserInputVerifier(this, 1, 
		    historicalEndYear.year - historicalStartYear.year + 1, 
		    "number of applications"));
	}
	else {
	    hisavailableYearS = "There is no common data for rainfall and PET.";
	    historicalNumOfYearTF.setText("0");
	    historicalNumOfYearTF.setEditable(false);
	}
 	if (historicalYearLabel != null) {
 	    historicalYearLabel.setText(hisavailableYearS);
 	}

    }	
    public void reset() {
	// Returns to the actual card; doClick fires actionPerformed, so selectedWeather becomes 0.
	actualRB.doClick();
	if (actualRainfallNameV.size() > 0) rSCB.setSelectedIndex(0);
	if (actualPETNameV.size() > 0) eSCB.setSelectedIndex(0);
	// Recomputes explicitly, because selecting index 0 raises no selection callback when that
	// entry was already selected.
	if (actualRainfallNameV.size() > 0 && actualPETNameV.size() > 0)
	    actualYearRange();
    }
    /**
     * Creates empty lists and refills them from the region, so a second call builds fresh vectors
     * instead of appending to the old ones.
     */
    public void dataInit() {
	actualRainfallIDV = new Vector();
	actualRainfallNameV = new Vector();
	actualPETIDV = new Vector();
	actualPETNameV = new Vector();
	historicalPETIDV = new Vector();
	historicalPETNameV = new Vector();
	wSNameV = new Vector();
	wSIDV = new Vector();
	weatherInit();
    }
    /**
     * Radio buttons set selectedWeather and show the matching card. Enter in a numeric field runs
     * CMLSutil.inputVerifyInt with the same bounds as that field's verifier.
     */
    public void actionPerformed(ActionEvent e) {
	Object actionObject = e.getSource();
	if (actionObject == actualRB) {
	    selectedWeather = 0;
	    card.show(subP, "actual data");
	}
	else if (actionObject == hWRB) {
	    selectedWeather = 1;
	    // The historical range is computed only the first time this card is shown.
	    if (!historicalInitF) {
		historicalYearRange(); 
		historicalInitF = true;
	    }
	    card.show(subP, "historical data");		
	}
	else if (actionObject == wGRB) {
	    selectedWeather = 2;
	    card.show(subP, "weather generator");		
	}
	else if (actionObject == numOfSimWeaGenTF) {
	    CMLSutil.inputVerifyInt(numOfSimWeaGenTF.getText(), 1, 1000, "number of applications", 
		    this, numOfSimWeaGenTF);
	}
	else if (actionObject == actualNumOfYearTF) {
	    // The bound is the current overlap length; for example, 1970–2000 allows 1..31.
	    CMLSutil.inputVerifyInt(actualNumOfYearTF.getText(), 1, 
		actualEndYear.year - actualStartYear.year + 1, 
		"number of applications", this, actualNumOfYearTF);
	}
	else if (actionObject == historicalNumOfYearTF) {
	    CMLSutil.inputVerifyInt(historicalNumOfYearTF.getText(), 1,
		    historicalEndYear.year - historicalStartYear.year + 1,
		    "number of applications", this, historicalNumOfYearTF);
	}
	else if (actionObject == seedTF) {
	    CMLSutil.inputVerifyInt(seedTF.getText(), Integer.MIN_VALUE, Integer.MAX_VALUE,
		    "seed", this, seedTF);
	}
    }
    /**
     * Selects the first entry of each non-empty list. rSCB and hrSCB share the rainfall list, so
     * both move to its first station, and each change may run its range callback.
     */
    public void setLists() {
	if (wSNameV.size() > 0)
	    wSCB.setSelectedIndex(0);
	if (actualRainfallNameV.size() > 0 ) {
	    rSCB.setSelectedIndex(0);
	    hrSCB.setSelectedIndex(0);
	}
	if (actualPETNameV.size() > 0)
	    eSCB.setSelectedIndex(0);
	if (historicalPETNameV.size() > 0)
	    heSCB.setSelectedIndex(0);
    }
    /**
     * Returns the selected rainfall station of the current mode with its ID parsed as an int, or
     * ("none", -1) when the combo has no selection. In generator mode the generator station serves
     * for rainfall.
     */
    public NameID getRainfall() {
	String name;
	int index = -1;
	if (selectedWeather == 0) {
	    index = rSCB.getSelectedIndex();
	    if (index == -1) return new NameID("none", -1);
	    else {
		name = (String)rSCB.getSelectedItem();
		// The combo index reads the parallel ID vector; a non-numeric ID makes Integer.parseInt
		// throw NumberFormatException.
		return new NameID(name, Integer.parseInt((String)actualRainfallIDV.get(index)));
	    }
	}
	else if (selectedWeather == 1) {
	    index = hrSCB.getSelectedIndex();
	    if (index == -1) return new NameID("none", -1);
	    else {
		name = (String)hrSCB.getSelectedItem();
		return new NameID(name, Integer.parseInt((String)actualRainfallIDV.get(index)));
	    }
	}
	else {
	    index = wSCB.getSelectedIndex(); 
	    if (index == -1) return new NameID("none", -1);
	    else {
		name = (String)wSCB.getSelectedItem();
		return new NameID(name, Integer.parseInt((String)wSIDV.get(index)));
	    }
	}
    }
    /**
     * Works like getRainfall for PET: mode 0 uses the daily PET lists, mode 1 the temperature
     * lists, and mode 2 the generator station again.
     */
    public NameID getPET() {
	String name;
	int index = -1;
	if (selectedWeather == 0) {
	    index = eSCB.getSelectedIndex();
	    if (index == -1) return new NameID("none", -1);
	    else {
		name = (String)eSCB.getSelectedItem();
		return new NameID(name, 
		    Integer.parseInt((String)actualPETIDV.get(index)));
	    }
	}
	else if (selectedWeather == 1) {
	    index = heSCB.getSelectedIndex();
	    if (index == -1) return new NameID("none", -1);
	    else {
		name = (String)heSCB.getSelectedItem();
		return new NameID(name, 
		    Integer.parseInt((String)historicalPETIDV.get(index)));
	    }
	}
	else {
	    index = wSCB.getSelectedIndex(); 
	    if (index == -1) return new NameID("none", -1);
	    else {
		name = (String)wSCB.getSelectedItem();
		return new NameID(name, Integer.parseInt((String)wSIDV.get(index)));
	    }
	}
    }
    /**
     * Lowers the requested year count until start + count no longer passes the end year of the
     * rainfall and PET overlap. For example, start 1990, 20 years and end 2000 give 10. It reads
     * the actual-data field, whose range that overlap is.
     */
    public int getNumOfApplication(int start) {
	// Reads the actual field whatever the mode and parses it with Integer.parseInt, so non-numeric
	// text throws.
	int numOfYearT = Integer.parseInt(actualNumOfYearTF.getText());
	// With start 1995, 3 years and end 2000, nothing changes. A start past the end goes negative:
	// start 2005, 20 years and end 2000 give -5.
	if (start + numOfYearT  > actualEndYear.year)
	    while (start + numOfYearT > actualEndYear.year)
		numOfYearT--;
	return numOfYearT;
    }
    /**
     * Reads the count from the current mode's field: years for the two data modes, simulations for
     * the generator.
     */
    public int getNumOfApplication() {
	int numOfTryT = -1;
	if (selectedWeather == 0)
	    numOfTryT = CMLSutil.TFParseInt(actualNumOfYearTF);
	else if (selectedWeather == 1)
	    numOfTryT = CMLSutil.TFParseInt(historicalNumOfYearTF);
	else numOfTryT = CMLSutil.TFParseInt(numOfSimWeaGenTF);
	return numOfTryT;
    }
    /**
     * Returns the selected rainfall station's ID string for the current mode, or null when its
     * combo has no selection.
     */
    public String getRainfallStationID() {
	String retID = null;
	int index = -1;
	if (selectedWeather == 0) {
	    index = rSCB.getSelectedIndex();
	    if (index != -1)
		retID = (String)actualRainfallIDV.get(index); 
	}
	else if (selectedWeather == 1) {
	    index = hrSCB.getSelectedIndex();
	    if (index != -1)
		retID = (String)actualRainfallIDV.get(index); 
	}
	else {  // rf and ET station when weather generator
	    index = wSCB.getSelectedIndex(); 
	    if (index != -1) {
		retID = (String)wSIDV.get(index);
	    }
	} 
	return retID;
    }
    /**
     * Works like getRainfallStationID for PET, using the temperature list in historical mode and
     * the generator station in mode 2.
     */
    public String getPETStationID() {
	String retID = null;
	int index = -1;
	if (selectedWeather == 0) {
	    index = eSCB.getSelectedIndex();
	    if (index != -1)
		retID = (String)actualPETIDV.get(index); 
	}
	else if (selectedWeather == 1) {
	    index = heSCB.getSelectedIndex();
	    if (index != -1)
		retID = (String)historicalPETIDV.get(index); 
	}
	else { // rf and ET station when weather generator
	    index = wSCB.getSelectedIndex();
	    if (index != -1) retID = (String)wSIDV.get(index);
	}
	return retID;
    }
    /**
     * Parses the seed text directly; non-numeric text throws NumberFormatException.
     */
    public int getSeed() {
	return Integer.parseInt(seedTF.getText());
    }
    /**
     * Returns 0 for automatic and 1 for manual.
     */
    public int getAutoOrManual() {
	return (automaticRB.isSelected()) ? 0 : 1;
    }
    /**
     * Builds the description passed on. For data modes it holds the mode, count, overlap years and
     * both stations; for the generator it holds the count, seed choice, seed, the constants 0 and
     * 40, and one station. The + "" turns each ID into a String, and a null ID becomes "null".
     */
    public WeatherInformation getWeatherInformation() {
	if (selectedWeather == 0) //actual rainfall
	    return new WeatherInformation(
		selectedWeather, getNumOfApplication(), 
		actualStartYear.year, actualEndYear.year, 
		CommonPanel.queryWeatherStation(getRainfallStationID()+""),
		CommonPanel.queryWeatherStation(getPETStationID()+""));
	else if (selectedWeather == 1) // historical weather
	    return new WeatherInformation(
		selectedWeather, getNumOfApplication(), 
		historicalStartYear.year, historicalEndYear.year, 
		CommonPanel.queryWeatherStation(getRainfallStationID()+""),
		CommonPanel.queryWeatherStation(getPETStationID()+""));
	else { // weather generator
	    return new WeatherInformation(
		selectedWeather, getNumOfApplication(), 
		getAutoOrManual(), getSeed(), 0, 
		40, CommonPanel.queryWeatherStation(getRainfallStationID()+""));
	}
    }
    /**
     * Generator mode is not bound by station data and reports a fixed span built from constants.
     */
    public AvailableYear getAvailableYear() {
	if (selectedWeather == 0) // actual rainfall
	    return new AvailableYear(
		actualStartYear, actualEndYear);
	else if (selectedWeather == 1) // historical weather
	    return new AvailableYear(
		historicalStartYear, historicalEndYear);
	else // weather generator
	    return new AvailableYear(new CMLSdate(1900, 1, 1), 
		new CMLSdate(2200, 12, 31));
    }
    /**
     * True when the current mode can run: for data modes, a common range was found and its start is
     * not after its end; for the generator, at least one station has generator parameters.
     */
    public boolean isAvailable() {
	boolean retB = false;
	// Any mode value other than 0, 1 or 2 gives false.
	switch (selectedWeather) {
	    case 0: retB = actualStartYear.isValid() && actualStartYear.compareTo(actualEndYear) <= 0; 
		break;
	    case 1: retB = historicalStartYear.isValid() && historicalStartYear.compareTo(historicalEndYear) <= 0;
		break;
	    case 2: if (wSNameV.size() > 0) retB = true;
		break; 
	}
	return retB;
    }
}
