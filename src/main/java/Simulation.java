import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

// this swingworker is for running simulation for histograms, cumulative probability, line graph report, and statistical report
class Simulation extends SwingWorker {

    private int simulatedDays;  // "+1" is because the result shows "0" day for applying chemical
    private CMLS chem;
    private int x;
    private int y;
    private Object parent;
    public SimCMLS[][] resultA = null;
    private int method;
    private Object pm;
    private OutputDesired output;
    private Vector availableSystemsV;  // systems chosen for data set
    private Vector selectedSystemsV;
    private SoilChemicalTableModel model;
    public IndexYear[][] systemA;
    public Object[][] dataReportA;

    public Simulation(int method, Object parent, OutputDesired output, int simulatedDays, Object pm, Vector availableSystemsV, Vector selectedSystemsV, SoilChemicalTableModel model) {
        this.model = model;
        this.method = method;
        this.parent = parent;
        this.pm = pm;
        this.simulatedDays = simulatedDays;  // but if the final simulation time (simulatedDays + applDayInt) is after endYear, we have to change lastYear and then simulatedDays
        CommonPanel.NumOfDaysSimulated = simulatedDays;
        this.output = output;
        this.availableSystemsV = availableSystemsV;
        this.selectedSystemsV = selectedSystemsV;
    }

    // line graph: run all samples
	public Simulation(int method, Object parent, OutputDesired output, Object pm, Vector availableSystemsV, Vector selectedSystemsV) {
		this.method = method;
        this.parent = parent;
        this.pm = pm;
        this.simulatedDays = -1;  // simulate for all available years
        this.output = output;
        this.availableSystemsV = availableSystemsV;
        this.selectedSystemsV = selectedSystemsV;
	}

    /**
     * Runs one simulation per selected system and application year. method picks the report: 0
     * line graph (pm is a JProgressBar), 1 histogram, 2 cumulative probability, 3 detailed report,
     * 4 summary statistics (pm is a ProgressMonitor for 1 to 4). Returns the collected warning
     * text, or null when there is none or the run was canceled, in which case resultA is null too.
     */
    public String processData() {
        // initialization
        int numOfNoResult = 0;
        int lastYear;
        String warningMessage = null;
        SimCMLS temp = new SimCMLS();
        SoilChemical tempS;
        
        // One row per selected system. A row stays null when the system has no years to run, and
        // cells stay null for years cut off below, so readers must skip both.
        resultA = new SimCMLS[selectedSystemsV.size()][];
        if (method==4) {
            systemA = new IndexYear[selectedSystemsV.size()][];
        }
        
        for (int i=0;i<selectedSystemsV.size();i++)
        {
            tempS = CMLSutil.searchSystem(availableSystemsV, (String)selectedSystemsV.get(i));
            Vector tempAvailableYearsV = null;
            int endYear = -1;
            
            if( (method == 0 && model != null) || (method == 3) ) {  // for regular line graph and detailed report
                // Column 1 of the table row with the same index holds the chosen years as
                // Integers; the last entry is taken as the latest year. A line graph built without
                // the table runs all available years, as the other methods do.
                tempAvailableYearsV = (Vector)model.data[i][1];
                if (tempAvailableYearsV==null || tempAvailableYearsV.size()==0) {
                    resultA[i] = null;
                    continue;
                }
                resultA[i] = new SimCMLS[tempAvailableYearsV.size()];
                endYear = tempS.weatherData.getAvailableLastYear(tempS.month, tempS.day, ((Integer)tempAvailableYearsV.get(tempAvailableYearsV.size()-1)).intValue(), simulatedDays);
                
            }
            else {  // for other methods, like statistical ones
                tempS.setNumOfApplications();  // find out how many years we can check for current system
                tempAvailableYearsV = tempS.availableYearsV;
                if (tempAvailableYearsV==null || tempAvailableYearsV.size()==0) {
                    resultA[i] = null;
                    continue;
                }
                resultA[i] = new SimCMLS[tempAvailableYearsV.size()];
                endYear = tempS.weatherData.endYear;
                if (method==4) {
                    systemA[i] = new IndexYear[tempAvailableYearsV.size()];
                }
            }
            
            // Actual and historical weather is loaded once per system and shared by all its
            // application years. Generated weather is drawn anew for each year inside the loop
            // below.
            Rainfall rainfall = null;
            PET pet = null;

            //  generate one set of weather data depending on selections//////////////////////////////
            if (tempS.weatherData.isActual()) {
                rainfall = tempS.weatherData.rainfall;
                pet = tempS.weatherData.pet;
            }
            else if (tempS.weatherData.isHistorical()) {
                if ( (method == 0) || (method == 3) ) {  // for regular line graph and detailed report so that we only have one set of rainfall and pet
                    tempS.weatherData.getRainfallPET(((Integer)tempAvailableYearsV.get(0)).intValue(), endYear);  // get all available rainfall and pet historical data
                }
                else {  // for other methods, like statistical ones
                    tempS.weatherData.getRainfallPET(((Integer)tempAvailableYearsV.get(0)).intValue(), tempS.weatherData.endYear);  // get all available rainfall and pet historical data
                }
                rainfall = tempS.weatherData.rainfall;
                pet = tempS.weatherData.pet;
                // The PET series is shifted with mode 0 before the crop adjustment and with mode 1
                // after it, in the same order as for generated weather below.
                CMLSutil.petShift(pet, 0);
                pet = temp.adjustPET(tempS.crop, pet);
                CMLSutil.petShift(pet, 1);
            }
            else {  // if weather generator is chosen, the random_seed should reset here
                tempS.weatherData.resetWgen(true);
            }
            ////////////////////////////////////////////////////////////////////////////////////////
            
            for (int j=0;j<resultA[i].length;j++)
            {
                try {
                    if(numOfNoResult == 0) { Thread.sleep(50); }  // sleep for 50 millisecond to show the ProgressMonitor
                                     else  { Thread.sleep(5);  }  // sleep for 5 millisecond to show the ProgressMonitor
                }
                catch (InterruptedException ie) {
                    //Fall through.
                }

                // Only a ProgressMonitor can be canceled, so method 0 never stops early. Canceling
                // drops every result collected so far.
                if (method>0 && ((ProgressMonitor)pm).isCanceled()) {
                    resultA = null;
                    return null;
                }

                SimCMLS result = new SimCMLS();

                // Each year runs on a fresh copy of the soil, since a run inserts and moves
                // layers. The backup keeps the unsplit layers for the half-life and temperature
                // lookups.
                Soil clonedSoil = new Soil(tempS.soil);
                clonedSoil.genBackupLayers();
                
                int year = ((Integer)tempAvailableYearsV.get(j)).intValue();  // application year
                int month = tempS.month;
                int day = tempS.day;

                // For statistical methods, and a line graph built without the table, the day count
                // is recomputed for every application year and overwrites the field, so later
                // systems start from the last value.
                if ( (method == 1) || (method == 2) || (method == 4) || (method == 0 && model == null) ) {  // simulate through the app day of next year for statistical calculations
                    if (tempS.weatherData.isActual() || tempS.weatherData.isHistorical()) {
                        if (output.dayF) { //output.dayF?
                            // Day mode rounds the upper bound up, e.g. 90.2 gives 91 days.
                            simulatedDays = (int)Math.ceil(output.upperBound);
                        }
                        else { // user clicks on the "year" button
                            simulatedDays = 1 + Util.timeLag(year, CMLSutil.getfirstDay(month, day, year), endYear, Util.isLeapYear(endYear)?366:365);    //to make common panel worked well one more day is added
                        }
                    }
                    else {
                        if (output.dayF) { //output.dayF?
                            simulatedDays = (int)Math.ceil(output.upperBound);
                        }
                        else { // user clicks on the "year" button
                            // 40 years plus one day, 14601 days, matching the 40 years drawn at
                            // year+40 below.
                            simulatedDays = 40*365 + 1;
                        }
                    }
                }

                // Only the line graph and the detailed report can run past endYear; for the other
                // methods lastYear is the application year.
                if ( (method == 0) || (method == 3) )
                    lastYear=CMLSutil.getlastYear(CMLSutil.getfirstDay(month, day, year), year, simulatedDays)[1];
                else
                    lastYear=year;

                // Years are taken as ascending, so once one year would run past endYear, it and
                // every later year of this system are set to null. Progress still advances for the
                // skipped years so the bar or monitor can reach its end: by the day count for
                // method 0, by the day count plus one for method 3, and by one run otherwise.
                if (lastYear>endYear){  // if the final simulation time (simulatedDays + applDayInt) is after endYear, we have to change lastYear and then simulatedDays
                    if (warningMessage==null)
                        warningMessage = "";
                    warningMessage += "System:"+tempS.idS+": The results will be shown for the application years before "+year+".\n";
                    for (int k=j;k<resultA[i].length;k++)
                    {
                        resultA[i][k] = null;
                        if(method == 0) {
                            output.numOfDays = output.numOfDays + simulatedDays;
                            ((JProgressBar)pm).setValue(output.numOfDays);
                        } else if (method == 3) {
                            output.numOfDays += simulatedDays+1;
                            ((ProgressMonitor)pm).setProgress(output.numOfDays);
                        } else {
                            ((ProgressMonitor)pm).setProgress(++numOfNoResult);
                        }
                    }

                    break;
                }

                if (tempS.weatherData.isWGEN()) {

                    ////if weather generator is chosen/////////////////////////////////
                    if( (method == 0) || (method == 3) )
                        tempS.weatherData.getRainfallPET(year, lastYear);
                    else {
                        if (output.dayF) { //output.dayF?
                            // Draws enough whole years to cover the run, e.g. 400 days draws year
                            // through year+2.
                            tempS.weatherData.getRainfallPET(year, year+(int)Math.ceil(((double)simulatedDays)/365));
                        }
                        else { // user clicks on the "year" button
                            tempS.weatherData.getRainfallPET(year, year+40);
                        }
                    }
                    rainfall = tempS.weatherData.rainfall;
                    pet = tempS.weatherData.pet;
                    CMLSutil.petShift(pet, 0);
                    pet = result.adjustPET(tempS.crop, pet);
                    CMLSutil.petShift(pet, 1);
                }
                int applDayInt=CMLSutil.getfirstDay(tempS.month, tempS.day, year);
                tempS.chemApplication.setapplDayInt(applDayInt);
                int yearsA[]=CMLSutil.getlastYear(applDayInt, year, simulatedDays);

                result.CMLS(applDayInt, year, yearsA[0], yearsA[1],
                            clonedSoil, tempS.crop, tempS.irrigation, rainfall, pet, tempS.chemApplication, output);

                resultA[i][j] = result;

                // Each run fills a block of simulatedDays+1 rows starting at
                // numOfNoResult*(simulatedDays+1); with 30 days the third run starts at row 62.
                // Columns are system id, year, time, then one per further series. The caller must
                // allocate dataReportA with enough rows and columns before a method 3 run.
                if (method==3) {
                    for (int k=0;k<result.XY_Axis[0].length;k++)
                    {
                        dataReportA[numOfNoResult*(simulatedDays+1)+k][0] = new Integer(tempS.idS);
                        dataReportA[numOfNoResult*(simulatedDays+1)+k][1] = new Integer(year);
                        dataReportA[numOfNoResult*(simulatedDays+1)+k][2] = new Double(result.XY_Axis[0][k]); // time_Axis
                        for (int h=1;h<result.XY_Axis.length;h++)
                            dataReportA[numOfNoResult*(simulatedDays+1)+k][h+2] = new Double(result.XY_Axis[h][k]); // other four variables, including chemical conc., swe, percolation, and mass to sink
                    }
                }
                else if (method==4) {
                    systemA[i][j] = new IndexYear(tempS.idS, ((Integer)tempAvailableYearsV.get(j)).intValue());
                }

                // numOfNoResult counts completed runs over all systems. For methods 0 and 3 it
                // only places report rows and shortens the sleep; their progress is counted in
                // days, not here.
                if ( (method==0) || (method==3))
                    numOfNoResult++;
                else
                    ((ProgressMonitor)pm).setProgress(++numOfNoResult);
            }
        }
        return warningMessage;
    }

    //Called by SwingWorker's construct method to do work
    //in a non-GUI thread (worker thread), so that the GUI
    //is free to respond to other events.
    public Object construct()
    {
        // Warnings from all systems appear together in one dialog after the last run. Results are
        // read from resultA, systemA or dataReportA, not from a return value.
        String message = processData();
        if (message!=null)
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), message, "Warning", JOptionPane.WARNING_MESSAGE);
        return null;
    }

    //Called by SwingWorker's finished method, which is
    //called after the worker thread completes.
    public void finished()
    {
        // The line graph cannot be canceled, so it is always drawn.
        if (method==0) {
            ((LineGraphP)parent).addGraph();
            return;
        }
        
        if (!((ProgressMonitor)pm).isCanceled()) {
            switch (method) {
                case 1:
                    ((HistogramsP.histogramResultP)parent).addGraph();
                    break;
                case 2:  // cumulative probability
                    ((CumulativeProbabilityP.probabilityResultP)parent).addGraph();
                    break;
                case 3:  // line graph detailed report
                    ((LineGraphReportParP.lineGraphReportP)parent).addTable();
                    break;
                case 4:  // tables of summary statistics
                    ((StatReportP.probabilityResultP)parent).addTable();
                    break;
                default:
                    System.out.println("Error happens here. Check the code.");
                    break;
            }
        }
        else {  //No, the task was canceled.
            // On cancel only the detailed report refreshes its table; the other panels are left as
            // they are.
            switch (method) {
                case 1:  // histogram
                case 2:  // cumulative probability
                case 4:  // tables of summary statistics
                    break;
                case 3:  // line graph detailed report
                    ((LineGraphReportParP.lineGraphReportP)parent).refresh();
                    break;
                default:
                    System.out.println("Error happens here. Check the code.");
                    break;
            }
        }
    }
}
