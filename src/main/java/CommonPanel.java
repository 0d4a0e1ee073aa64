/*
 * Holds the data that the CMLS screens share, plus the helpers that panels built on this class
 * use: loaded regions, chemicals and crops, the list of built soil-chemical systems, unit settings
 * and graph bounds. dataInit has to run first, because it stores the CMLS object and fills regionV
 * and chemicalV, which the later calls read. availableSystemsVInit pairs each selected soil with
 * each selected chemical application to make SoilChemical systems. Those systems live in one
 * static Vector that the selection lists, the edit and details windows and the remove-all methods
 * all share. Sorted-insert and lookup helpers keep regions, stations, areas and crops in name
 * order and find them by name or ID. Flags mark when the cached name lists must be rebuilt.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

/**
 * Every screen that extends this panel gets the title strip and the layout and table helpers. All
 * the static fields below are shared by every instance.
 */
public class CommonPanel extends JPanel{
    public static int maxStationID;
    /**
     * Created once, the first time dataInit runs, and reused after that.
     */
    public static ZipFileHandler zipFileHandler = null;
    /**
     * chemicalV holds Chemical objects followed by one trailing placeholder that dataInit and
     * restart add. regionV holds Region objects, which insertRegion and renameRegion keep in name
     * order. regionNameV mirrors the region names in the same order.
     */
    public static Vector chemicalV, regionV, regionNameV;
    /**
     * Starts true, so the first updateRegionNameV call builds the list. updateRegion and
     * resetRegion set it again to force a rebuild.
     */
    public static boolean regionUpdateF = true;
    /**
     * Cached list of chemical names built by chemicalQuery. It is rebuilt in place only while
     * chemicalUpdateF is set.
     */
    private static Vector availableChemicalsV = null;
    public static boolean chemicalFinalF = false, chemicalUpdateF = false;
    public static boolean cropFinalF = false, cropUpdateF = false;
    /**
     * Shared print and save actions that setTable points at the current table. Both must be
     * assigned before setTable is called.
     */
    public static TablePrintAction printTable;
    public static TableSaveAction saveTable;
    public static PageFormat mPageFormat;

    public static ImageIcon iconPrint = new ImageIcon(Util.classLoader.getResource("images/print.gif"));
    public static ImageIcon iconSave = new ImageIcon(Util.classLoader.getResource("images/SaveAs.gif"));
    public static ImageIcon iconPageSetup = new ImageIcon(Util.classLoader.getResource("images/PageSetup.gif"));
    public static ImageIcon iconReset = new ImageIcon(Util.classLoader.getResource("images/reset.gif"));
    public static ImageIcon iconExit = new ImageIcon(Util.classLoader.getResource("images/exit.gif"));
    public static ImageIcon osu_image = new ImageIcon(Util.classLoader.getResource("images/oaesw.png"));

    protected BevelBorder edge = new BevelBorder(BevelBorder.RAISED);
    protected FlowLayout flow = new FlowLayout();

    protected JPanel titleP;
    protected JLabel title;

    public static boolean largeWinF;
    /**
     * Null until it is assigned outside this class. availableSystemsVInit reads it by index
     * together with the soil panel's list of selected names, so both lists must hold the same
     * soils in the same order.
     */
    protected static Vector selectedSoilSimV = null;
    /**
     * Starts empty. deleteChemicalAndSystem removes entries from it, and availableSystemsVInit
     * pairs each entry with each selected soil.
     */
    protected static Vector selectedChemicalApplicationsV = new Vector();
    protected static Vector cropV;
    protected static long NumOfDaysSimulated = 365;
    protected static JComboBox areaCB;
    protected static Vector areaIDV;
    /**
     * Set by dataInit. Every panel lookup and dialog owner in this class goes through it.
     */
    protected static CMLS chem;

    protected Vector probabilityV;
    protected Vector probabilitySV;

    /**
     * The built soil-chemical systems. It stays null until the first availableSystemsVInit call,
     * which is why the readers check for null.
     */
    private static Vector availableSystemsV = null;

    /**
     * Codes for the weather source. selectedWeather starts as actual.
     */
    public static final int actual = 0;
    public static final int historical = 1;
    public static final int generated = 2;

    public static int selectedWeather = actual;
    /**
     * isMeter tests for exactly "(m)", and any other value means inch units. amountUnit has no
     * initial value, so it stays null until something assigns it.
     */
    public static String depthUnit = "(m)";
    protected static String timeUnit = "(days)";
    public static String amountUnit;

    public static String oldDepthUnit;

    //set graph size
    public static Rectangle lineGraphR = new Rectangle(120, 45, 480, 240);
    /**
     * These defaults match what adjustGraphSize gives for a 660 by 330 view. The one difference is
     * that adjustGraphSize then sets hisCulmuGraphR's height to the line graph's 240.
     */
    public static Rectangle hisCulmuGraphR = new Rectangle(120, 45, 480, 250);

    /**
     * Builds a black strip with a white, left-aligned label holding s. The strip is kept in titleP
     * and is not added to this panel here.
     */
    public CommonPanel(String s){
        titleP = new JPanel(new FlowLayout(FlowLayout.LEFT));
        titleP.setBackground(Color.black);
        title = new JLabel(s);
        title.setHorizontalAlignment(JLabel.LEFT);
        title.setForeground(Color.white);
        titleP.add(title);
    }

    /**
     * Leaves titleP and title null, so setTitle and getTitle only work on panels made with the
     * String constructor.
     */
    public CommonPanel(){}


    public void setTitle(String s){
        title.setText(s);
    }

    public String getTitle(){
        return title.getText();
    }

    /**
     * Builds the name list on the first call. After that it rebuilds only when chemicalUpdateF is
     * set, then clears the flag, and otherwise returns the same Vector unchanged. For a chemicalV
     * of three entries, the list holds the first two names. If chemicalV is empty, the bound is
     * -1, so the loop never runs and the list comes back empty. Callers get the cached Vector
     * itself.
     */
    public static Vector chemicalQuery(){
        if(availableChemicalsV == null){
            availableChemicalsV = new Vector();

            for(int i = 0; i < chemicalV.size() - 1; i ++){ //The last one is a fake Chemical object
                availableChemicalsV.add(((Chemical) chemicalV.get(i)).name);
            }
            chemicalUpdateF = false;

        }else if(chemicalUpdateF == true){
            // The list is cleared in place rather than replaced, so anyone holding the Vector
            // returned earlier sees the new names.
            availableChemicalsV.removeAllElements();

            for(int i = 0; i < chemicalV.size() - 1; i ++){
                availableChemicalsV.add(((Chemical) chemicalV.get(i)).name);
            }

            chemicalUpdateF = false;
        }

        return availableChemicalsV;
    }

    /**
     * Must run before the other static methods, since they read chem, regionV and chemicalV. The
     * progress values 3, 5 and 6 are reported in that order as each file is read.
     */
    public static void dataInit(CMLS chem){
        CommonPanel.chem = chem;

        if(zipFileHandler == null)
            zipFileHandler = new ZipFileHandler();
        
        chem.setProgress(3);
        
        // Regions are read first, because readCrop and readWeatherStation are handed regionV and
        // attach their entries to it.
        regionV = CMLSIO.readRegion(chem.getRootP(), "data/Soils.txt");
        chem.setProgress(5);
        chemicalV = CMLSIO.readChemical(chem.getRootP(), "data/Chemicals.txt");
        // This Chemical(null) entry is the last element, and chemicalQuery leaves it out.
        chemicalV.add(new Chemical(null));
        CMLSIO.readCrop(chem.getRootP(), "data/Crops.txt", regionV);

        CMLSIO.readWeatherStation(chem.getRootP(), "data/WeatherStations.txt", regionV);
        chem.setProgress(6); 
        
        // regionUpdateF starts true, so the first call builds regionNameV. If the flag has already
        // been cleared, nothing is rebuilt.
        updateRegionNameV();
    }

    /**
     * Resets every region and reloads chemicals and crops from the data files. Any built systems
     * are cleared. The chemicals are reloaded into the same Vector, which the Databases card's
     * chemical table is built on, and the cached chemical name list is marked for update.
     */
    public static void restart(){
        // Every region is reset before the crop file is read into regionV again.
        for(int i = 0; i < regionV.size(); i ++)
            ((Region) regionV.get(i)).reset();

        chemicalV.removeAllElements();
        // The placeholder is appended as in dataInit, for the skip-the-last rule in chemicalQuery.
        chemicalV.addAll(CMLSIO.readChemical(chem.getRootP(), "data/Chemicals.txt"));
        chemicalV.add(new Chemical(null));
        chemicalUpdateF = true;
        CMLSIO.readCrop(chem.getRootP(), "data/Crops.txt", regionV);
        if(availableSystemsV != null)
            availableSystemsV.removeAllElements();
    }

    /**
     * Deletes the chemical from the chemical panel when that panel exists. It then removes the
     * first selected application whose chemical equals aChemical; any later matches stay.
     */
    public static void deleteChemicalAndSystem(Chemical aChemical){
        ChemicalP cP = chem.getchemicalP();
        if(cP != null)
            cP.deleteChemical(aChemical);

        if(selectedChemicalApplicationsV != null && selectedChemicalApplicationsV.size() > 0){
            int i = 0;
            for(; i < selectedChemicalApplicationsV.size(); i ++){
                Chemical aC = ((ChemicalApplication) selectedChemicalApplicationsV.get(i)).chemical;
                if(aChemical.equals(aC))
                    break;
            }
            
            // If nothing matched, the loop ends with i equal to the size, so nothing is removed.
            if(i < selectedChemicalApplicationsV.size())
                selectedChemicalApplicationsV.remove(i);
        }
    }

    /**
     * Scales the default bounds by the view size relative to 660 by 330, truncating each value to
     * an int. For example, a 990 by 495 view gives ratios of 1.5 and 1.5, so the bounds become x
     * 180, y 67 (from 67.5), width 720 and height 360.
     */
    public static void adjustGraphSize(int vWidth, int vHeight){
        int initX = 120;
        int initY = 45;
        int initW = 480;
        int initH = 240;

        int initVwidth = 660;
        int initVheight = 330;

        double ratioW = (1.0 * vWidth) / initVwidth;
        double ratioH = (1.0 * vHeight) / initVheight;

        initX = (int) (ratioW * initX);
        initY = (int) (ratioH * initY);
        initW = (int) (ratioW * initW);
        initH = (int) (ratioH * initH);
            
        lineGraphR.setBounds(initX, initY, initW, initH);
        //get the rectangle for historical and cumulative graphs
        hisCulmuGraphR.setBounds(initX, initY, initW, 1 * initH);
    }

    /**
     * Saves the selected region's name before setModel replaces the combo box model, then selects
     * that name again.
     */
    public static void updateRegion(){
        IntroductionP intro = chem.getintroductionP();
        Object selectedR = intro.getRegion().regionS;

        // Setting the flag makes updateRegionNameV rebuild the list instead of returning at once.
        regionUpdateF = true;

        updateRegionNameV();
        intro.setModel();

        intro.regionCB.setSelectedItem(selectedR);
    }

    /**
     * Rebuilds the names and selects the first entry. setSelectedIndex(0) throws on an empty combo
     * box, so at least one region must exist.
     */
    public static void resetRegion(){
        IntroductionP intro = chem.getintroductionP();
        regionUpdateF = true;
        updateRegionNameV();
        intro.regionCB.setSelectedIndex(0);
    }

    /**
     * Refills the static regionNameV in region order, but only when regionUpdateF is set, and then
     * clears the flag.
     */
    public static void updateRegionNameV(){
        if(regionUpdateF){
            // The list is cleared in place, so the same Vector object remains in use after a
            // rebuild.
            if(regionNameV != null)
                regionNameV.removeAllElements();
            else
                regionNameV = new Vector();
            for(int i = 0; i < regionV.size(); i ++){
                Region aRegion = (Region) regionV.get(i);
                regionNameV.add(aRegion.regionS);
            }

            regionUpdateF = false;
        }else
            return;
    }

    /**
     * Returns the shared static Vector itself, which is null before the first
     * availableSystemsVInit call.
     */
    public Vector getAvailableSystemsV(){
        return availableSystemsV;
    }

    public static void setTable(JTableWithPrint t){
        printTable.setTable(t);
        saveTable.setTable(t);
    }

    /**
     * Empties the shared list but keeps the Vector object, so references handed out earlier stay
     * valid.
     */
    protected void removeAllSystems(){
        if(availableSystemsV != null)
            availableSystemsV.removeAllElements();
    }

    /**
     * Adds a new SoilChemical system for each pairing of a selected soil with a selected chemical
     * application. A pairing is skipped if its date is invalid, if it is deeper than the soil, or
     * if it equals a system already in the list. Every problem found is gathered into one error
     * dialog at the end.
     */
    protected void availableSystemsVInit(){
        if(availableSystemsV == null){
            availableSystemsV = new Vector();
        }

        chem.testAllButtons();

        NameID rainfall = chem.getweatherP().getRainfall();
        NameID pet = chem.getweatherP().getPET();

        // An ID of -1 means there is no station. The method returns before any system is built,
        // and the list stays as it was.
        if(rainfall.ID == -1){
            JOptionPane.showMessageDialog(chem.getRootP(),
                                          "No system is formed since no rainfall station is available",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if(pet.ID == -1){
            JOptionPane.showMessageDialog(chem.getRootP(),
                                          "No system is formed since no PET station is available",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The temperature parameters are fetched once and given to every system built in this
        // call.
        boolean selectedTemperatureDegration = chem.getCustomizeP().isSelectedTemperatureDegration();
        double[] temperatureParams = null;

        if(selectedTemperatureDegration){
            temperatureParams = chem.getCustomizeP().getTemperatureParameter();
        }

        String irrigation = chem.getirrigationP().getIrrigation();
        String irrigationDate = chem.getirrigationP().getIrrigationDate();
        int numOfApplication = chem.getweatherP().getNumOfApplication();
        Vector selectedSoils = chem.getsoilP().getselectedSoilV();
        int idNo;
        
        // New IDs continue from the last system's idS. For example, if the last idS is "7", the
        // first new system gets 8. This needs idS to be numeric, since parseInt throws otherwise.
        if(availableSystemsV.size() > 0)
            idNo = Integer.parseInt(((SoilChemical) availableSystemsV.lastElement()).idS);
        else
            idNo = 0;
        
        idNo ++;
        CMLSdate startD = chem.getweatherP().getAvailableYear().start;
        CMLSdate endD = chem.getweatherP().getAvailableYear().end;

        // flag and sB collect the problems from every pairing, so the user sees a single dialog.
        boolean flag = true;
        boolean meterF = isMeter();
        StringBuffer sB = new StringBuffer("");
        
        // Every soil is paired with every application. For example, 2 soils and 3 applications
        // give 6 candidate systems.
        for(int i = 0; i < selectedSoilSimV.size(); i ++){
            for(int j = 0; j < selectedChemicalApplicationsV.size(); j ++){
                Crop aCrop = chem.getcropP().getInputCrop();
                String cropName = aCrop.name;
                Irrigation irrigationT = chem.getirrigationP().getCurrentIrrigation();

                // The changes below are made on these new objects. The selected entries are only
                // passed to their constructors.
                Soil aSoil = new Soil((Soil) selectedSoilSimV.get(i));
                ChemicalApplication c = new ChemicalApplication((ChemicalApplication)
                                                                selectedChemicalApplicationsV.get(j));
                c.chemical = new Chemical(c.chemical);

                if(selectedTemperatureDegration == true){
                    c.temperatureDegradationF = true;
                    c.parameterA = temperatureParams;
                }

                setReferenceHalfLife(aSoil, c.chemical, c.temperatureDegradationF);
                WeatherInformation weatherInformation = chem.getweatherP().getWeatherInformation();

                // With WGEN weather, the application day is adjusted to the generated weather.
                // Otherwise the day must fall between the available start and end dates, and an
                // invalid day skips this pairing with a message.
                if(weatherInformation.isWGEN()){
                    weatherInformation.adjust(c.applDay);
                }else if(!CMLSutil.dateVerifier(c.applDay, startD, endD, "application year", this, false, null)){
                    flag = false;
                    sB.append("The application date of " + c.chemical.name + " is invalid.\n");
                    continue;
                }

                // Each entry has the form "id:name" and is split at the first ':'. For example,
                // "12:Loam" gives "12" and "Loam". An entry with no ':' makes substring throw.
                String soilInfo = (String) selectedSoils.get(i);
                int index = soilInfo.indexOf(':');
                String idS = soilInfo.substring(0, index);
                String soilN = soilInfo.substring(index + 1, soilInfo.length());

                // If the application is deeper than all the soil layers together, a message is
                // recorded and no system is made.
                if(aSoil.getdepthOfAllLayers() < c.applDepth){
                    flag = false;
                    sB.append("The applicion depth of " + c.chemical.name +
                              " is larger than the depth of the soil: " +
                              soilN + ".\n");
                }else{
                    // The depth text is applDepth divided by 1000 in meter mode, or by
                    // Util.MMPERINCH otherwise. It is formatted to 3 or 2 digits, and depthUnit is
                    // appended. For example, in meter mode 250 becomes 0.25 before formatting.
                    SoilChemical sC =
                        new SoilChemical(idS, soilN, cropName, c.chemical.name, c.applDay +
                                         "", ((meterF) ?
                                              Tools.formatDouble(c.applDepth / 1000.0, 3, 0) :
                                                  Tools.formatDouble(c.applDepth / Util.MMPERINCH, 2, 0)) +
                                          depthUnit, c.applAmount + "",
                                         rainfall.name, pet.name, irrigation, irrigationDate, "Begin " + c.applDay,
                                         " ",
                                         numOfApplication + "", i, j - 1);

                    sC.addInformation(aSoil, c, aCrop, irrigationT, weatherInformation); //irrigation, weather
                    
                    // Duplicates get no ID, and idNo only advances when a system is added, so the
                    // new IDs stay consecutive.
                    if(!isOld(availableSystemsV, sC)){
                        sC.setID(idNo);
                        idNo ++;
                        availableSystemsV.add(sC);
                    }
                }
            }
        }

        if(flag == false)
            JOptionPane.showMessageDialog(chem.getRootP(), sB.toString(),
                                          "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Only layers are touched, and only when the chemical's reference temperature is negative. In
     * that case every layer takes the customize panel's value; otherwise the layers are left as
     * they are.
     */
    public void setReferenceTemp(Soil aSoil, Chemical aChemical){
        for(int j = 0; j < aSoil.nLayers; j ++){
            if(aChemical.referenceTemperature < 0.0)
                aSoil.h[j].referenceTemperature = chem.getCustomizeP().getChemicalReferenceTemperature();
        }
        
    }
    
    /**
     * Every layer gets the chemical's half-life. When temperature degradation is on, each layer
     * also gets a reference temperature: the chemical's own value, or the customize panel's value
     * when the chemical's is negative.
     */
    public void setReferenceHalfLife(Soil aSoil, Chemical aChemical, boolean temperatureF){
        for(int j = 0; j < aSoil.nLayers; j ++){
            if(temperatureF){
                aSoil.h[j].referenceHalfLife = aChemical.halfLife;
                if(aChemical.referenceTemperature < 0.0)
                    aSoil.h[j].referenceTemperature = chem.getCustomizeP().getChemicalReferenceTemperature();
                else
                    aSoil.h[j].referenceTemperature = aChemical.referenceTemperature;
            }else{
                aSoil.h[j].referenceHalfLife = aChemical.halfLife;
            }
        }
    }

    /**
     * Pushes the customize panel's current temperature and option settings into every built
     * system. It does nothing when there are no systems.
     */
    public void setPreferenceParameters(){
        if(availableSystemsV == null || availableSystemsV.size() == 0)
            return;

        CustomizeP customizeP = chem.getCustomizeP();

        for(int i = 0; i < availableSystemsV.size(); i ++){
            ((SoilChemical) availableSystemsV.get(i)).setParameters(customizeP.isSelectedTemperatureDegration(),
                customizeP.referenceTempUpdateF, customizeP.getTemperatureParameter(), customizeP.getCustomizeOpt());
        }
    }

    /**
     * Sets the degradation flag on every system. Turning the flag on also gives each system the
     * current temperature parameters and reference temperatures. Turning it off leaves those
     * values in place.
     */
    public void setTemperatureF(boolean temperatureF){
        if(availableSystemsV == null || availableSystemsV.size() == 0)
            return;

        for(int i = 0; i < availableSystemsV.size(); i ++){
            ((SoilChemical) availableSystemsV.get(i)).chemApplication.temperatureDegradationF = temperatureF;
            
            if(temperatureF == true){
                SoilChemical aSC = (SoilChemical) availableSystemsV.get(i);
                aSC.chemApplication.parameterA = chem.getCustomizeP().getTemperatureParameter();
                setReferenceTemp(aSC.soil, aSC.chemApplication.chemical);
            }
        }
    }

    /**
     * A linear scan using SoilChemical.equals. An empty v gives false, and o must be a
     * SoilChemical.
     */
    public boolean isOld(Vector v, Object o){
        for(int i = 0; i < v.size(); i ++){
            SoilChemical sC1 = (SoilChemical) v.get(i);
            SoilChemical sC2 = (SoilChemical) o;
            if(sC1.equals(sC2)){
                return true;
            }
        }

        return false;
    }

    /**
     * Passes the current unit mode from isMeter to each system's adjust method. It does nothing
     * when there are no systems.
     */
    public static void adjustAvailableSystems(){
        if(availableSystemsV == null || availableSystemsV.size() == 0)
            return;

        for(int i = 0; i < availableSystemsV.size(); i ++){
            ((SoilChemical) availableSystemsV.get(i)).adjust(isMeter());
        }
    }

    /**
     * Matches the label exactly and appends its unit. The water and flux labels get " " followed
     * by " (mm)" or " (in)", so "Daily Rainfall" becomes "Daily Rainfall  (mm)" with two spaces.
     * An unknown label is returned unchanged.
     */
    protected static String addUnit(String s){
        if(s.equals("Time")){
            // Always years, whatever timeUnit holds.
            return s + " (years)";
        }else if(s.equals("Time After Application")){
            return s + " " + timeUnit;
        }else if(s.equals("Depth of Chemical")){
            return s + " " + depthUnit;
        }else if(s.equals("Amount of Chemical")){
            return s + " " + amountUnit;
        }else if(s.equals("Daily Rainfall")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Cumulative Rainfall")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Daily Evapotranspiration")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Cumulative Evapotranspiration")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Daily Irrigation")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Cumulative Irrigation")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Daily Infiltration")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Cumulative Infiltration")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Daily Drainage")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Cumulative Drainage")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Daily Flux Passing Chemical")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else if(s.equals("Cumulative Flux Passing Chemical")){
            return s + " " + ((isMeter()) ? " (mm)" : " (in)");
        }else{
            return s;
        }
    }
    
    /**
     * Sets only the grid position and span. The other constraint fields keep whatever gbc already
     * had.
     */
    public void setgbc(GridBagConstraints gbc, int gridx, int gridy, int gridw, int gridh){
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridw;
        gbc.gridheight = gridh;
    }

    /**
     * Looks up each selected ID in the shared system list and adds up each system's number of
     * applications.
     */
    public int getNumOfYears(Vector v, Vector selectedIDV){
        int totalNum = 0;
        
        for(int i = 0; i < selectedIDV.size(); i ++){
            SoilChemical aSC = CMLSutil.searchSystem(availableSystemsV, (String) selectedIDV.get(i));
            totalNum += aSC.getNumOfApplications();
        }
        
        return totalNum;
    }

    /**
     * Adds up the sizes of the Vectors in column 1 and skips rows where that cell is null. For
     * example, rows holding vectors of 3 and 2 and one null give 5.
     */
    public int getNumOfYearsForTable(Object[][] data){
        int totalNum = 0;
        
        for(int i = 0; i < data.length; i ++){
            if(data[i][1] == null)
                continue;
            else{
                Vector v = (Vector) data[i][1];
                totalNum += v.size();
            }
        }
        
        return totalNum;
    }

    /**
     * Appends the ID of each chosen system unless selectedIDV already has it, keeping the order
     * they were chosen in. It then shows the list.
     */
    public void moveSystems(int[] selectedIndex, Vector availableV,
                                Vector selectedIDV, JList selectedL){
        for(int i = 0; i < selectedIndex.length; i ++){
            SoilChemical sC = (SoilChemical) availableV.get(selectedIndex[i]);
            String idS = sC.idS;
            
            if(selectedIDV.size() > 0){
                boolean sF = true;
                int j = 0;
                
                // The scan stops at the first match. IDs added earlier in this call are checked
                // too, so an index given twice adds its ID only once.
                while(sF && j < selectedIDV.size()){
                    if(idS.equals((String) selectedIDV.get(j)))
                        sF = false;
                    j ++;
                }

                if(sF)
                    selectedIDV.add(idS);
            }else{ 
                selectedIDV.add(idS);
            }
        }
        
        selectedL.setListData(selectedIDV);
    }

    /**
     * Works like moveSystems, but over every available system in list order.
     */
    public void moveAllSystems(Vector availableV,
                                 Vector selectedIDV, JList selectedL){
        for(int i = 0; i < availableV.size(); i ++){
            
            SoilChemical sC = (SoilChemical) availableV.get(i);
            String idS = sC.idS;

            if(selectedIDV.size() > 0){
                boolean sF = true;
                int j = 0;
                
                while(sF && j < selectedIDV.size()){
                    if(idS.equals((String) selectedIDV.get(j)))
                        sF = false;
                    j ++;
                }

                if(sF)
                    selectedIDV.add(idS);
            }else{
                selectedIDV.add(idS);
            }
        }
        
        selectedL.setListData(selectedIDV);
    }

    /**
     * Drops from selectedIDV the IDs of systems that are gone, for example deleted in another
     * wizard, and refreshes the list display.
     */
    public void removeGoneSystems(Vector selectedIDV, JList selectedL){
        // The loop runs from the end, so removing an entry does not shift the entries still to be
        // checked.
        for(int i = selectedIDV.size() - 1; i >= 0; i --)
            if(CMLSutil.searchSystem(availableSystemsV, (String) selectedIDV.get(i)) == null)
                selectedIDV.remove(i);
        selectedL.setListData(selectedIDV);
    }

    /**
     * Removes the chosen systems from availableV and also drops each one's ID from selectedIDV, if
     * it is there.
     */
    public void deleteSystems(int[] selectedIndex, Vector availableV,
                               Vector selectedIDV, JList selectedL){
        // Works from the last index back, so each removal leaves the smaller indices pointing at
        // the same systems. This needs selectedIndex to be ascending, as JList.getSelectedIndices
        // returns it.
        for(int i = selectedIndex.length - 1; i >= 0; i --){
            SoilChemical sC = (SoilChemical) availableV.get(selectedIndex[i]);
            String idS = sC.idS;

            if(selectedIDV.size() > 0){
                boolean sF = true;
                int j = 0;

                while(sF && j < selectedIDV.size()){
                    if(idS.equals((String) selectedIDV.get(j))){
                        selectedIDV.remove(j);
                        sF = false;
                    }
                    j ++;
                }
            }
            
            // The list display is not refreshed here.
            availableV.removeElementAt(selectedIndex[i]);
        }
    }

    /**
     * True only when depthUnit is exactly "(m)".
     */
    public static boolean isMeter(){
        if(depthUnit.equals("(m)")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Shows an error and returns false when selectedV is null or empty. Otherwise it returns true
     * without a dialog.
     */
    public boolean testSelectedSystem(Vector selectedV){
        boolean flag = true;
        
        if(selectedV == null || selectedV.size() == 0){
            JOptionPane.showMessageDialog(chem.getRootP(),
                                          "No system is selected.", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            flag = false;
        }

        return flag;
    }

    //chemical application and historical, cumulative
    public String getTitle(int colN){
        String s = isMeter() ? "(mm)" : "(in)";
        // The column ranges choose the title. Columns 0 to 4 give depth. Columns 5 to 14 give
        // amount, with even numbers log and odd numbers linear, so 6 is log and 7 is linear.
        // Columns 15 to 19 give time, 20 to 24 cumulative infiltration, and 25 and above
        // cumulative drainage.
        if(colN < 5){
            return "Chemical depth " + depthUnit;
        }else if(colN < 15){
            if(colN % 2 == 0)
                return "Amount of Chemical(log)" + amountUnit;
            else
                return "Amount of Chemical(linear)" + amountUnit;
        }else if(colN < 20){
            return "Time " + timeUnit;
        }else if(colN < 25){
            return "Cumulative Infiltration " + s;
        }else{
            return "Cumulative Drainage " + s;
        }
    }

    /**
     * Returns the first region with exactly that name. It returns null if regionV is not loaded or
     * nothing matches.
     */
    public static Region queryRegion(String regionS){
        Region aRegion = null;
        if(regionV == null)
            return aRegion;

        for(int i = 0; i < regionV.size(); i ++){
            if(((Region) regionV.get(i)).regionS.equals(regionS)){
                aRegion = (Region) regionV.get(i);
                break;
            }
        }

        return aRegion;
    }

    /**
     * Same search as the version above, but over the given Vector instead of regionV.
     */
    public static Region queryRegion(Vector v, String regionS){
        Region aRegion = null;
        if(v == null)
            return aRegion;

        for(int i = 0; i < v.size(); i ++){
            if(((Region) v.get(i)).regionS.equals(regionS)){
                aRegion = (Region) v.get(i);
                break;
            }
        }

        return aRegion;
    }

    /**
     * Renames the first region named oldRegion, points its stations at the new name, moves the
     * region to its sorted place and refreshes the Introduction card. It does nothing if v is null
     * or no region has that name.
     */
    public static void renameRegion(Vector v, String oldRegion, String newRegion){
        if(v == null)
            return;

        int i = 0;
        for(; i < v.size(); i ++){
            if(((Region) v.get(i)).regionS.equals(oldRegion))
                break;
        }

        if(i < v.size()){
            // The region is removed before it is renamed, so insertRegion can place it by the new
            // name.
            Region aRegion = (Region) v.remove(i);
            aRegion.regionS = newRegion;

            Vector weatherStationV = aRegion.weatherStationV;

            if(weatherStationV != null && weatherStationV.size() > 0){
                for(int j = 0; j < weatherStationV.size(); j ++){
                    WeatherStation aWS = (WeatherStation) weatherStationV.get(j);
                    aWS.regionNameS = newRegion;
                }
            }

            insertRegion(v, aRegion);
            // The Introduction card offers the new name.
            updateRegion();
        }
    }

    /**
     * Returns the first area with exactly that name, or null.
     */
    public static AreaSoil queryArea(Vector v, String areaS){
        AreaSoil aArea = null;
        if(v == null)
            return aArea;

        for(int i = 0; i < v.size(); i ++){
            if(((AreaSoil) v.get(i)).areaS.equals(areaS)){
                aArea = (AreaSoil) v.get(i);
                break;
            }
        }
        
        return aArea;
    }

    /**
     * Matches on soilId and returns the soil from getSoil in the current unit mode. It returns
     * null if v is null or nothing matches.
     */
    public static Soil querySoil(Vector v, String idS){
        Soil aSoil = null;
        if(v == null)
            return aSoil;

        for(int i = 0; i < v.size(); i ++){
            if(((CMLSsoil) v.get(i)).soilId.equals(idS)){
                aSoil = ((CMLSsoil) v.get(i)).getSoil(isMeter());
                break;
            }
        }

        return aSoil;
    }

    /**
     * The parameter hides the static name cache. This method searches a Vector of Chemical objects
     * by name and returns the first match, or null.
     */
    public static Chemical queryChemical(Vector availableChemicalsV, String chemicalS){
        Chemical aChemical = null;
        if(availableChemicalsV == null)
            return aChemical;

        for(int i = 0; i < availableChemicalsV.size(); i ++){
            if(((Chemical) availableChemicalsV.get(i)).name.equals(chemicalS)){
                aChemical = (Chemical) availableChemicalsV.get(i);
                break;
            }
        }

        return aChemical;
    }
    
    /**
     * Searches the stations of every region in order and returns the first one whose ID matches.
     * It returns null when regionV is not loaded.
     */
    public static WeatherStation queryWeatherStation(String idS){
        WeatherStation aWS = null;
        if(regionV == null)
            return null;

        for(int i = 0; i < regionV.size(); i ++){
           Region aRegion = (Region) regionV.get(i);

           for(int j = 0; j < aRegion.weatherStationV.size(); j ++){
               aWS = (WeatherStation) aRegion.weatherStationV.get(j);

               if(aWS.stationIDS.equals(idS))
                   return aWS;
           }
        }

        return aWS;
    }
    
    /**
     * Both the name and the ID must match. It returns the first such station, or null.
     */
    public static WeatherStation queryWeatherStation(Vector v1, String stationS, String idS){
        WeatherStation aWS = null;
        if(v1 == null)
            return aWS;

        for(int j = 0; j < v1.size(); j ++){
            WeatherStation aWS1 = (WeatherStation) v1.get(j);

            if(aWS1.stationNameS.equals(stationS) && aWS1.stationIDS.equals(idS)){
                aWS = aWS1;
                break;
            }
        }

        return aWS;
    }
    
    /**
     * Returns the first station with that name, or null.
     */
    public static WeatherStation queryWeatherStation(Vector v1, String stationS){
        WeatherStation aWS = null;
        if(v1 == null)
            return aWS;

        for(int j = 0; j < v1.size(); j ++){
            WeatherStation aWS1 = (WeatherStation) v1.get(j);

            if(aWS1.stationNameS.equals(stationS)){
                aWS = aWS1;
                break;
            }
        }

        return aWS;
    }
    
    /**
     * The parameter hides the static cropV, so only the given Vector is searched.
     */
    public static Crop queryCrop(Vector cropV, String cropS){
        Crop aCrop = null;
        if(cropV == null)
            return aCrop;

        for(int i = 0; i < cropV.size(); i ++){
            if(((Crop) cropV.get(i)).name.equals(cropS)){
                aCrop = (Crop) cropV.get(i);
                break;
            }
        }

        return aCrop;
    }
    
    /**
     * Returns null unless the header line contains "Year", "Month", "Day" and chemS somewhere. It
     * then records the tab-separated column position of each exact match in that order. For
     * example, "Year\tMonth\tDay\tX" with chemS "X" gives {0,1,2,3}. A name with no exact matching
     * token keeps 0, and a repeated token keeps its last position.
     */
    public static int[] findHeaderIndex(String line, String chemS){
        int[] index = null;
        if(line.indexOf("Year") < 0 || line.indexOf("Month") < 0 ||
            line.indexOf("Day") < 0 || line.indexOf(chemS) < 0)
            return index;

        index = new int[4];
        int i = 0;
        StringTokenizer st = new StringTokenizer(line, "\t");
        // At this point the array is already allocated, so fewer than four columns gives all zeros
        // rather than null.
        if(st.countTokens() < 4)
            return index;
        String aStr;

        while(st.hasMoreTokens()){
            aStr = st.nextToken();

            if(aStr.equals("Year"))
                index[0] = i;
            else if(aStr.equals("Month"))
                index[1] = i;
            else if(aStr.equals("Day"))
                index[2] = i;
            else if(aStr.equals(chemS))
                index[3] = i;
            
            i ++;
        }

        return index;
    }

    /**
     * Makes a new centered editor each time, so every column gets its own. A single click starts
     * editing.
     */
    public DefaultCellEditor getDefaultCellEditor(){
        JTextField textF = new JTextField();
        textF.setHorizontalAlignment(JTextField.CENTER);
        textF.setForeground(Color.black);
        DefaultCellEditor dce = new DefaultCellEditor(textF);
        dce.setClickCountToStart(1);
        
        return dce;
    }

    /**
     * One renderer instance is shared by all the table's current columns.
     */
    public void setMultiLineHeader(JTable table){
        TableColumnModel tcm = table.getColumnModel();
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        int n = table.getColumnCount();
        
        for(int i = 0; i < n; i ++){
            tcm.getColumn(i).setHeaderRenderer(renderer);
        }
    }

    /**
     * Opens a details window for the chosen system. A negative index only shows a warning. The
     * menu's print and save actions are tied to this window's table.
     */
    public void getDetailsAction(Thread t, JPanel rootP, Vector v, int listSelectedIndex){
        if(listSelectedIndex < 0){
            JOptionPane.showMessageDialog(chem.getRootP(),
                                          "No soil-chemical system is selected.",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        SoilChemical sC = (SoilChemical) v.get(listSelectedIndex);
        JFrame frame = new JFrame("Details windows");
        JPanel parentP = (JPanel) frame.getContentPane();
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("File");

        TablePrintAction tablePrintA = new TablePrintAction("Print report ", iconPrint, mPageFormat, parentP);
        TableSaveAction tableSaveA = new TableSaveAction("Save report ", iconSave, parentP);

        // Ctrl+T prints, Ctrl+R saves, Ctrl+W opens page setup and Ctrl+Q closes.
        menu.add(tablePrintA).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
        menu.add(tableSaveA).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        menu.addSeparator();
        menu.add(new FilePageSetupAction("Page setup ", iconPageSetup)).setAccelerator(
            KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));
        FrameCloseAction frA = new FrameCloseAction("Close the window", iconExit, frame, t);
        menu.add(frA).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
        menuBar.add(menu);
        frame.setJMenuBar(menuBar);

        chem.getRootP();
        DetailsTableModel det = new DetailsTableModel(sC);

        JTableWithPrint detT = new JTableWithPrint(det, false);

        tablePrintA.setTable(detT);
        tableSaveA.setTable(detT);

        detT.setFont(new Font("Courier", Font.PLAIN, 12));
        detT.setShowGrid(false);

        // Removing the header leaves only the rows from DetailsTableModel.
        detT.setTableHeader(null);

        JScrollPane pane = new JScrollPane(detT);
        
        Container contentPane = frame.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(pane, BorderLayout.CENTER);
        
        JButton closeB = new JButton("  Close  ");
        closeB.setBorder(edge);

        // The Close button and the Quit menu item share one action, which is given the same thread
        // t.
        closeB.addActionListener(frA);

        JPanel bottomP = new JPanel();
        bottomP.add(closeB);
        
        contentPane.add(bottomP, BorderLayout.SOUTH);
        
        frame.setBounds(25, 25, 750, 500);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }

    /**
     * Opens an edit window for the chosen system's soil and chemical. The table model gets the
     * table so it can work on it directly.
     */
    public void getEditAction(Thread t, JPanel rootP, Vector v, int listSelectedIndex){
        if(listSelectedIndex < 0){
            JOptionPane.showMessageDialog(chem.getRootP(),
                                          "No soil-chemical system is selected.",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        SoilChemical sC = (SoilChemical) v.get(listSelectedIndex);
        Soil aSoil = sC.soil;
        Chemical aChemical = sC.chemApplication.chemical;
        boolean temperatureF = sC.chemApplication.temperatureDegradationF;
        JFrame frame = new JFrame("Edit window");
        JPanel parentP = (JPanel) frame.getContentPane();
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("File");

        TablePrintAction tablePrintA = new TablePrintAction("Print report ", iconPrint, mPageFormat, parentP);
        TableSaveAction tableSaveA = new TableSaveAction("Save report ", iconSave, parentP);

        menu.add(tablePrintA).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
        menu.add(tableSaveA).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        menu.addSeparator();
        menu.add(new FilePageSetupAction("Page setup ", iconPageSetup)).setAccelerator(
            KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));
        FrameCloseAction frA = new FrameCloseAction("Close the window", iconExit, frame, t);
        menu.add(frA).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
        menuBar.add(menu);
        frame.setJMenuBar(menuBar);

        EditTableModel editModel = new EditTableModel(aSoil, aChemical, temperatureF, parentP);

        JTableWithPrint editT = new JTableWithPrint(editModel);

        tablePrintA.setTable(editT);
        tableSaveA.setTable(editT);

        editModel.setTable(editT);
        editT.setCellSelectionEnabled(true);
        TableColumnModel editTCM = editT.getColumnModel();
        // Columns 2 and 3 are editable. Column 4 is also editable when temperature degradation is
        // on.
        editTCM.getColumn(2).setCellEditor(getDefaultCellEditor());
        editTCM.getColumn(3).setCellEditor(getDefaultCellEditor());
        
        if(temperatureF)
            editTCM.getColumn(4).setCellEditor(getDefaultCellEditor());

        CenterCellRenderer centerR = new CenterCellRenderer();

        // Columns 0 to 3 are centered, or 0 to 4 when the temperature column exists.
        int sT = 4;
        if(temperatureF)
            sT = 5;
        
        for(int j = 0; j < sT; j ++){
            editTCM.getColumn(j).setCellRenderer(centerR);
        }

        JScrollPane pane = new JScrollPane(editT);
        
        Container contentPane = frame.getContentPane();
        contentPane.setLayout(new BorderLayout());
        JPanel tP = new JPanel();
        tP.add(pane);
        contentPane.add(pane, BorderLayout.CENTER);
        
        JButton closeB = new JButton("  Close  ");
        closeB.setBorder(edge);

        closeB.addActionListener(frA);

        JPanel bottomP = new JPanel();
        bottomP.add(closeB);
        
        contentPane.add(bottomP, BorderLayout.SOUTH);

        // The window takes the scroll pane's preferred height, but anything over 550 is cut to
        // 400. So 500 stays 500, and 600 becomes 400.
        int tH = (int) pane.getPreferredSize().getHeight();
        if(tH > 550)
            tH = 400;
        
        frame.setBounds(10, 10, 600, tH);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }

    /**
     * Returns true only for Yes. No or closing the dialog returns false.
     */
    public static boolean needSave(){
        int option;
        option = JOptionPane.showConfirmDialog(chem.getRootP(),
                                               "Are you sure that you want to exit the program?",
                                               "Exit confirmation", JOptionPane.YES_NO_OPTION);

        if(option == JOptionPane.YES_OPTION){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Inserts the region in ascending name order, after any entries with an equal name, so the
     * list stays sorted for updateRegionNameV.
     */
    public static void insertRegion(Vector v, Region aRegion){
        // For example, with regions "B" and "D", inserting "C" stops at "D", so it goes to index
        // 1. A name greater than all of them reaches the end and is appended.
        if(v.size() != 0){
            int i = 0; 
            for(; i < v.size(); i ++){
                if(((Region) v.get(i)).regionS.compareTo(aRegion.regionS) > 0)
                    break;
            }
            
            if(i == v.size()){
                v.add(aRegion);
                return;
            }
            v.add(i, aRegion);
        }else{
            v.add(aRegion);
        }
    }

    /**
     * Inserts the area before the first area whose name is equal or greater, so it lands ahead of
     * any equal names. It does nothing when v is null.
     */
    public static void addArea(Vector v, AreaSoil aArea){
        String areaS = aArea.areaS;
        int i = -1;

        if(v != null){
            for(i = 0; i < v.size(); i ++){
                if(areaS.compareTo(((AreaSoil) v.get(i)).areaS) <= 0)
                    break;
            }

            v.add(i, aArea);
        }
    }
    
    /**
     * Follows the same rule as addArea, by crop name.
     */
    public static void addCrop(Vector v, Crop aCrop){
        String cropS = aCrop.name;
        int i = -1;
        
        if(v != null){
            for(i = 0; i < v.size(); i ++){
                if(cropS.compareTo(((Crop) v.get(i)).name) <= 0)
                    break;
            }
            
            v.add(i, aCrop);
        }
    }

    /**
     * Wraps the component in its own right-aligned FlowLayout panel before adding it.
     */
    public void addComponentRight(JPanel rootP, JComponent aC){
        JPanel aP = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aP.add(aC);
        rootP.add(aP);
    }

    public void addComponentLeft(JPanel rootP, JComponent aC){
        JPanel aP = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aP.add(aC);
        rootP.add(aP);
    }

    /**
     * Follows the same ordering as insertRegion, by station name, placing the station after any
     * equal names.
     */
    public static void insertWeatherStation(Vector v, WeatherStation aStation){
        if(v.size() != 0){
            int i = 0; 
            for(; i < v.size(); i ++){
                if(((WeatherStation) v.get(i)).stationNameS.compareTo(aStation.stationNameS) > 0)
                    break;
            }
            
            if(i == v.size()){
                v.add(aStation);
                return;
            }
            v.add(i, aStation);
        }else{
            v.add(aStation);
        }
    }

    /**
     * Clears the systems and every region's areas. It then drops any region left with no weather
     * stations and no crops.
     */
    public static void removeAllSoils(){
        if(availableSystemsV != null)
            availableSystemsV.removeAllElements();
        
        for(int i = 0; i < regionV.size(); i ++){
            Region aRegion = (Region) regionV.get(i);
            aRegion.areaV.removeAllElements();
            
            if((aRegion.weatherStationV == null || aRegion.weatherStationV.size() == 0) &&
                (aRegion.cropV == null || aRegion.cropV.size() == 0)){
                regionV.remove(aRegion);
                // stay on the same index, the next region moved into it
                i --;
            }
        }
    }
    
    /**
     * The placeholder is removed along with the chemicals, so chemicalQuery's loop bound becomes
     * -1 and builds nothing.
     */
    public static void removeAllChemicals(){
        if(availableSystemsV != null)
            availableSystemsV.removeAllElements();
        
        chemicalV.removeAllElements();
    }
    
    /**
     * Clears every region's crops and then drops any region left with no stations and no areas.
     * Each region must have a non-null cropV.
     */
    public static void removeAllCrops(){
        if(availableSystemsV != null)
            availableSystemsV.removeAllElements();

        for(int i = 0; i < regionV.size(); i ++){
            Region aRegion = (Region) regionV.get(i);
            aRegion.cropV.removeAllElements();
            
            if((aRegion.weatherStationV == null || aRegion.weatherStationV.size() == 0) &&
                (aRegion.areaV == null || aRegion.areaV.size() == 0)){
                regionV.remove(aRegion);
                // stay on the same index, the next region moved into it
                i --;
            }
        }
    }
    
    /**
     * Clears the stations but keeps every region.
     */
    public static void removeAllWeatherStations(){
        if(availableSystemsV != null)
            availableSystemsV.removeAllElements();
        
        for(int i = 0; i < regionV.size(); i ++){
            Region aRegion = (Region) regionV.get(i);
            aRegion.weatherStationV.removeAllElements();
        }
    }

    /**
     * Clears the systems and chemicals, empties each region's areas, crops and stations, and then
     * removes every region.
     */
    public static void removeAllRegions(){
        if(availableSystemsV != null)
            availableSystemsV.removeAllElements();
        
        chemicalV.removeAllElements();
        for(int i = 0; i < regionV.size(); i ++){
            Region aRegion = (Region) regionV.get(i);
            
            if(aRegion.areaV != null)
                aRegion.areaV.removeAllElements();
            
            if(aRegion.cropV != null)
                aRegion.cropV.removeAllElements();
            
            if(aRegion.weatherStationV != null)
                aRegion.weatherStationV.removeAllElements();
        }
        
        regionV.removeAllElements();
    }
}
