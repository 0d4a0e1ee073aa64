/*
 * Simulates, day by day, a chemical applied to a layered soil as water moves through the profile
 * and the chemical decays. The run collects either a per-day table of chosen quantities or a
 * single value read when a stopping condition is met. CMLS prepares the Soil layers and clips the
 * run to the span that both the rainfall and PET records cover. It then steps through the days,
 * filling the shared XY_Axis, xyMinMax and xyTitle fields through dataInit, initialData,
 * getXYTitle and getXYMaxMin. adjustPET stands apart: it returns a new PET record scaled by crop
 * coefficients.
 */
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

/**
 *  Day-by-day CMLS simulation of chemical movement through a soil profile.
 */

public class SimCMLS {
  public final static int MAXYEARS = 25;
  public double result;  // the result of calculation

  
  /**
   * Water totals in millimetres. They are reset at the start of each CMLS call and summed only
   * from the application day on; before that, water still moves through the soil but is not
   * counted.
   */
  public double totalET = 0;
  public double totalRain = 0;
  public double totalIrrig = 0;
  public double totalDrainage = 0;

  /**
   * Daily table indexed [parameter][column]: column 0 holds the value before the run, and column n
   * holds simulated day n, counting startDay as day 1.
   */
  public double [][] XY_Axis; 
  /**
   * Per-axis range as [axis][0] = minimum and [axis][1] = maximum. It has rows for two axes only
   * and is updated only when calcOption is 999.
   */
  public double [][] xyMinMax; 
  public String [] xyTitle;
  /**
   * Single answer of the 1199 mode. CMLS does not reset it, so it keeps its earlier value if no
   * stop rule fires.
   */
  public double Cumulative_result = -1;

/***********************************************************************
 * Adjust the given PET by multiplying the crop coefficient depending on
 * the crop type.
 **********************************************************************/
  public PET adjustPET(Crop crop, PET lpet){
    // The copy keeps the source's year and day range so that each scaled value lands at the same
    // index it came from.
    PET lpet1 = new PET(lpet.firstYear, lpet.firstDay, lpet.lastYear, lpet.lastDay);

    if (lpet.firstYear == lpet.lastYear) {   // PET within a single year
      // In a single-year record, the same index i selects both the PET day and the crop
      // coefficient.
      for (int i = lpet.firstDay; i <= lpet.lastDay; i++){
        lpet1.pET[i] = (float) (lpet.pET[i] * crop.cropCoef[i]);
      }
    }
    else {   // PET within multiple years.
      // DD runs through the PET array across years while d restarts at 0 each year and picks the
      // coefficient. For example, with lastYear = firstYear + 1, a leap first year and lastDay 10,
      // DD covers 0..365 with coefficients 0..365, then DD 366..376 with coefficients 0..10.
      int DD = 0;
      for (int y = lpet.firstYear; y <= lpet.lastYear; y++) {
        int numOfDaysInYear;
        if (y < lpet.lastYear)
          numOfDaysInYear = Util.isLeapYear(y) ? 366 : 365;
        else
          numOfDaysInYear = lpet.lastDay + 1;
        for (int d = 0; d < numOfDaysInYear; d++) {
          lpet1.pET[DD] = (float) (lpet.pET[DD] * crop.cropCoef[d]);
          DD++;
        }
      }
    }
    return lpet1;
  }


  /**
   * Prepares the output arrays before a run. The table is allocated only for the two daily-series
   * options; any other calcOption leaves XY_Axis as it was.
   */
  public void dataInit(OutputDesired output, int numOfRepetitions) {
    xyMinMax = new double [2][2];
    // The minimum starts high and the maximum starts low so that the first value passed to
    // getXYMaxMin replaces both.
    xyMinMax[0][0] = 1000000;
    xyMinMax[0][1] = -999;
    xyMinMax[1][0] = 1000000;
    xyMinMax[1][1] = -999;
    if(output.calcOption == 999 ||
          output.calcOption == 2000) { // daily series output
      // Two columns beyond numOfRepetitions: column 0 holds the initial value, and the loop writes
      // columns 1 through numOfRepetitions + 1.
      XY_Axis = new double [output.dailyParametersA.length][numOfRepetitions+2];  
 //Initialize all values to 0
      for(int i = 0; i < output.dailyParametersA.length; i++)
        for(int j = 0; j < numOfRepetitions+2; j++)
          XY_Axis[i][j] = 0.0;
    }

    else {
      return;
    }
  }  
  

/*******************************************************************************
 *
 * The main body of the simulation and the most important function in this class,
 * this function simulates the pesticide leaching process based on the CMLS model.
 *
 ******************************************************************************/
  public void CMLS (int startDay, int startYear, int endDay, int endYear,
                    Soil soil, Crop crop, Irrigation irrigation, Rainfall rainfall,
                    PET lpet, ChemicalApplication application, OutputDesired output ){
  /* input information from soil, crop, pet, rainfall, pesticide and irrigation.
   */
   boolean tempDegradation = application.temperatureDegradationF;
   // These temperature inputs keep -1 unless temperature-dependent degradation is on, and they are
   // read only on that branch.
   double meltParam = -1;
   double ampt = -1;
   double p1 = -1;
   double JDay = -1;
   double angularFreq = 2 * Math.PI / 365.0; //(1/day)
   // Gas constant in kJ, so deltaH must also be in kJ for deltaH / R to be dimensionless per
   // kelvin.
   double R = 0.008315; //kJ/degree
   double deltaH = -1;

   if (tempDegradation == true) {
     meltParam = application.parameterA[0];
     ampt = application.parameterA[1];
     p1 = application.parameterA[2];
     JDay = application.parameterA[3];
     deltaH = application.chemical.activationEnergy;
     // A negative activation energy on the chemical means none is given, and parameterA[5] is used
     // instead.
     if (deltaH < 0) deltaH = application.parameterA[5];
   }
   double applAmount = application.applAmount; // chemical mass remaining

   double cumRain = 0.0;  // this is the cumulative of rainD + irriD
   double ET_removed = 0; // ET extracted by root during this time step.
   double leached = 0; // daily drainage
   double chemicalFluxOut = 0; // daily chemical flux
   double cumChemFluxOut = 0;  // cumulative chemical flux

   int nofinish = 0;
   int flagAppl = 0; // set once the application day has been reached
   result = -999;
   totalET = 0;
   totalRain = 0;
   totalIrrig = 0;
   totalDrainage = 0;

   // The root and chemical layers are inserted and the bottom layer appended before orderLayers
   // re-sorts the profile. Theta and the chemical terms are initialised after all inserts, so they
   // see the final layer set.
   soil.insertRootLayer(crop.rootDepth);      // insert root layer into soil
   soil.insertChemicalLayer(application.applDepth); // insert chemical layer into soil
// create a layer at the bottom of the profile just for recording upward flux
   soil.addLayer(soil.h[soil.nLayers-1].bottom, 100000, soil.h[soil.nLayers-1].oc,
                 soil.h[soil.nLayers-1].bd, soil.h[soil.nLayers-1].fc,
                 soil.h[soil.nLayers-1].pwp, soil.h[soil.nLayers-1].sat );
   soil.initializeTheta(); // intialize theta
   soil.initializeThetaR(application.chemical.koc);
   soil.orderLayers();  // order the layers from top to the bottom

   int days = Util.timeLag(startYear, startDay, endYear, endDay);

   // The table is sized from the requested span before it is clipped to the weather records below,
   // so a clipped run leaves unused trailing columns.
   dataInit(output, days);
   // Offsets from 1 January of each record's first year to 1 January of startYear. Since day
   // counts on from startDay without wrapping at year end, day + offset indexes the record
   // continuously across years.
   int index1 = Util.timeLag(rainfall.firstYear, 1, startYear, 1);

   int index3 = Util.timeLag(lpet.firstYear, 1, startYear, 1);

   // The days left in the record are counted from startDay, the first simulated day.
   int days1 = Util.timeLag(rainfall.firstYear, 1, rainfall.lastYear, rainfall.lastDay);
   // Limits the run to the rainfall days left after startDay. For example, with 1000 days in the
   // record, index1 = 365 and startDay = 100, only 536 days remain.
   days1 = days1 - index1 - startDay + 1;
   if (days1 < days)
     days = days1;

   int days3 = Util.timeLag(lpet.firstYear, 1, lpet.lastYear, lpet.lastDay);
   days3 = days3 - index3 - startDay + 1;
   if (days3 < days)
     days = days3;

   // The loop runs days + 1 times. For example, startDay 100 with days 10 steps day from 100 to
   // 110 and writes columns 1 through 11.
   int finalDay = startDay + days;
   soil.maxAvailWater();
 /***** day cycle ********/

   int year = startYear;
   int numOfDays;
   // numOfDays is the length of the current calendar year. JulianDay and year track the calendar
   // date, while day keeps counting across year ends.
   if (Util.isLeapYear(year)) numOfDays = 366;
   else numOfDays = 365;
   int JulianDay = startDay;

   for (int day = startDay;  nofinish == 0 && day <= finalDay;  day++) {

      // The application day is matched against the calendar day, not the running count. Once
      // reached, flagAppl stays 1 for the rest of the run.
      if (flagAppl == 0){
        if (JulianDay == application.applDayInt) {
          flagAppl = 1;
        }
      }

      double potET = lpet.pET[day+index3];
      double rainD = rainfall.r[day+index1];
      double irriD;
      // A null irrigation object means no irrigation water on any day.
      if (irrigation == null){
        irriD = 0;
      }
      else{
        irriD = irrigation.irrigAmount(JulianDay, soil);
      }
      double waterInput = rainD + irriD;  // the water input is rainfall + irrigation
      cumRain = cumRain + waterInput;
      // Decay must be applied once per day even when both the 1002 and 1003 columns are requested;
      // the first of them to run decays the mass and sets this flag.
      boolean flag = false; // set once the chemical mass has decayed for this day

      // ET is removed before the day's water is added. After application, rechargeAndTransport
      // also moves the chemical, and its drainage and chemical flux feed the running totals.
      if (flagAppl == 1){
          //----------------------------------------------
          //remove ET throughout the whole soil profile
          //----------------------------------------------
          ET_removed = soil.removeET(potET); // ET removal

          totalET = totalET + ET_removed;
          totalRain += rainD;
          totalIrrig += irriD;
          leached = soil.rechargeAndTransport(rainD + irriD);
          totalDrainage += leached;
          chemicalFluxOut = soil.getfluxPassingChemical();
          cumChemFluxOut += chemicalFluxOut;
      }
      else{  // chemical not applied yet: only update soil water
          soil.removeET(potET);
          soil.recharge(rainD + irriD);
      }

// Modes 999 and 2000 fill the daily table, with 999 also setting titles and tracking ranges. Mode
// 1199 only decays the mass and checks one stop rule per day.
switch (output.calcOption) {
  case 999:
  xyTitle = getXYTitle(output.dailyParametersA);
  // fall through
  case 2000:
    for (int i = 0; i < output.dailyParametersA.length; i++) {

   // The initial column is written on the first day only, just before that day's values.
   if(day == startDay) {
     initialData(i, application, output, year, day);
   }

   switch (output.dailyParametersA[i]) {
   case 999:   // decimal year
     // The decimal year follows the calendar: the current year and its day.
     XY_Axis[i][day-startDay+1] = year + JulianDay*1.0/numOfDays;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], 4, 1);
     break;

   case 1000:  // days since start
     // Day number since the start, so startDay gives 1.
     XY_Axis[i][day-startDay+1] = day-startDay+1;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], 0, 1);
     break;

   case 1001:  // chemical depth
     // Depth is held in millimetres: dividing by 1000 gives metres.
     XY_Axis[i][day-startDay+1] = soil.chemicalDepth;
     if (output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/1000.0;  // convert to meters
     else
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;  // convert to inches
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsDepth, 1);
     break;

   case 1002:
     // Once the flag is set, this only copies the decayed mass. Otherwise it falls into 1003,
     // which does the decay for the day.
     if (flag) {
       XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(applAmount, output.numOfDigitsAmount, 1, "E");
       break;
     }
     // Note: no "break;" here!

   case 1003:  // remaining chemical mass
     if (flag) {
       XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(applAmount, output.numOfDigitsAmount, 1, "E");
     }
     else {
       // Without temperature dependence the reference half-life is used unchanged. With it, the
       // half-life is adjusted to the estimated soil temperature at the chemical's depth.
       double adjustedHalfLife;
       if (tempDegradation == true){
         // tempRate is the depth over which the temperature swing shrinks by a factor of e and
         // lags by one radian.
         double tempRate = Math.sqrt(2.0 * p1 / angularFreq);
         double meanTemp = (meltParam + ampt) / 2.0;
         double tempAmpt = (meltParam - ampt) / 2.0 * Math.exp(-1* soil.chemicalDepth / tempRate);
         // At depth 0 on day JDay the sine is sin(-π/2) = -1, so the temperature equals ampt. Half
         // a year later it is +1, and the temperature equals meltParam.
         double sine = Math.sin(2 * Math.PI * (day - JDay) / 365.0 - soil.chemicalDepth / tempRate - Math.PI/2.0);
         double tempAtDepth = meanTemp + tempAmpt * sine;  // estimate the temperature at chemical depth
         // Arrhenius scaling: below the reference temperature the exponent is positive for a
         // positive deltaH, so the half-life grows and decay slows.
         adjustedHalfLife = soil.getReferenceHalfLife() * Math.exp(deltaH / R * (1.0 / tempAtDepth - 1.0 / soil.getReferenceTemperature()));
       }

       else{
         adjustedHalfLife = soil.getReferenceHalfLife();
       }
       // The daily factor is exp(-ln 2 / halfLife) = 0.5^(1/halfLife). For example, a half-life of
       // 10 days gives a factor of about 0.933 per day.
       double totalDecayCoef = -Math.log(2)/ adjustedHalfLife;
         applAmount *= Math.exp(totalDecayCoef);

       XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(applAmount, output.numOfDigitsAmount, 1, "E");
       flag = true;
     }
     break;

   case 1004:
     // Water quantities are in millimetres and are converted only for inch output.
     XY_Axis[i][day-startDay+1] = rainD;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1005:
     XY_Axis[i][day-startDay+1] = totalRain;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1006:
     XY_Axis[i][day-startDay+1] = ET_removed;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1007:
     XY_Axis[i][day-startDay+1] = totalET;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1008:
     XY_Axis[i][day-startDay+1] = irriD;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1009:
     XY_Axis[i][day-startDay+1] = totalIrrig;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1010:
     XY_Axis[i][day-startDay+1] = waterInput;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1011:
     XY_Axis[i][day-startDay+1] = cumRain;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1012:
     XY_Axis[i][day-startDay+1] = leached;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1013:
     XY_Axis[i][day-startDay+1] = totalDrainage;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1014:
     XY_Axis[i][day-startDay+1] = chemicalFluxOut;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   case 1015:
     XY_Axis[i][day-startDay+1] = cumChemFluxOut;
     if (!output.metricF)
       XY_Axis[i][day-startDay+1] = XY_Axis[i][day-startDay+1]/Util.MMPERINCH;
     XY_Axis[i][day-startDay+1] = CMLSutil.formatDouble(XY_Axis[i][day-startDay+1], output.numOfDigitsRainfallPET, 1);
     break;

   default:
     break;
   }

   // Only the plotting mode tracks ranges, one pair per table row.
   if(output.calcOption == 999 )
     getXYMaxMin(i,XY_Axis[i][day-startDay+1]);
   }
   break;

   // Mode 1199 repeats the decay step of case 1003 every day, then returns from CMLS as soon as
   // the selected rule's trigger reaches output.upperBound.
   case 1199:
   {
   double adjustedHalfLife;
   if (tempDegradation == true){
     double tempRate = Math.sqrt(2.0 * p1 / angularFreq);
     double meanTemp = (meltParam + ampt) / 2.0;
     double tempAmpt = (meltParam - ampt) / 2.0 * Math.exp(-1* soil.chemicalDepth / tempRate);
     double sine = Math.sin(2 * Math.PI * (day - JDay) / 365.0 - soil.chemicalDepth / tempRate - Math.PI/2.0);
     double tempAtDepth = meanTemp + tempAmpt * sine;  // estimate the temperature at chemical depth
     adjustedHalfLife = soil.getReferenceHalfLife() * Math.exp(deltaH / R * (1.0 / tempAtDepth - 1.0 / soil.getReferenceTemperature()));
   }
   else{
     adjustedHalfLife = soil.getReferenceHalfLife();
   }
       double totalDecayCoef = -Math.log(2)/ adjustedHalfLife;

      applAmount *= Math.exp(totalDecayCoef);
     // each option stops the run once its trigger reaches output.upperBound
     // and records the selected quantity in Cumulative_result
     switch (output.Y_Axis) {
      // 1200 to 1204 report chemical depth, triggered in turn by elapsed days, remaining mass
      // falling to the bound, water input, drainage and chemical flux out.
      case 1200:
      if (Util.greatOrEqual(day - startDay + 1, output.upperBound)) {
        Cumulative_result = soil.chemicalDepth;
        if (output.metricF)
          Cumulative_result = Cumulative_result / 1000.0;
        else
          Cumulative_result = Cumulative_result / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsDepth, 1);
        return;
      }
      break;
    case 1201:
      // Amount triggers fire when the mass falls to the bound. If the applied mass starts below
      // the bound, the run stops at once and Cumulative_result is left unchanged.
      if (application.applAmount < output.upperBound)
        return;
      if (Util.lessOrEqual(applAmount, output.upperBound)) {
        Cumulative_result = soil.chemicalDepth;
        if (output.metricF)
          Cumulative_result = Cumulative_result / 1000.0;
        else
          Cumulative_result = Cumulative_result / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsDepth, 1);
        return;
      }
      break;
    case 1202:
      if (Util.greatOrEqual(cumRain, output.upperBound)) {
        Cumulative_result = soil.chemicalDepth;
        if (output.metricF)
          Cumulative_result = Cumulative_result / 1000.0;
        else
          Cumulative_result = Cumulative_result / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsDepth, 1);
        return;
      }
      break;
    case 1203:
      if (Util.greatOrEqual(totalDrainage, output.upperBound)) {
        Cumulative_result = soil.chemicalDepth;
        if (output.metricF)
          Cumulative_result = Cumulative_result / 1000.0;
        else
          Cumulative_result = Cumulative_result / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsDepth, 1);
        return;
      }
      break;
    case 1204:
      if (Util.greatOrEqual(cumChemFluxOut, output.upperBound)) {
        Cumulative_result = soil.chemicalDepth;
        if (output.metricF)
          Cumulative_result = Cumulative_result / 1000.0;
        else
          Cumulative_result = Cumulative_result / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsDepth, 1);
        return;
      }
      break;
    // 1205 to 1209 report the remaining mass, triggered by depth, days, water input, drainage and
    // flux.
    case 1205:
     if (Util.greatOrEqual(soil.chemicalDepth, output.upperBound)) {
       Cumulative_result = applAmount;
       Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsAmount, 1, "E");
       return;
     }
     break;
    case 1206:
      if (Util.greatOrEqual(day - startDay + 1, output.upperBound)) {
        Cumulative_result = applAmount;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsAmount, 1, "E");
        return;
      }
      break;
    case 1207:
      if (Util.greatOrEqual(cumRain, output.upperBound)) {
        Cumulative_result = applAmount;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsAmount, 1, "E");
        return;
      }
      break;
    case 1208:
      if (Util.greatOrEqual(totalDrainage, output.upperBound)) {
        Cumulative_result = applAmount;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsAmount, 1, "E");
        return;
      }
      break;
    case 1209:
      if (Util.greatOrEqual(cumChemFluxOut, output.upperBound)) {
        Cumulative_result = applAmount;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsAmount, 1, "E");
        return;
      }
      break;
   // 1210 to 1214 report the day count since the start, triggered by depth, mass, water input,
   // drainage and flux.
   case 1210:
      if (Util.greatOrEqual(soil.chemicalDepth, output.upperBound)) {
        Cumulative_result = day - startDay + 1;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, 0, 1);
        return;
      }
      break;
    case 1211:
      if (application.applAmount < output.upperBound)
        return;
      if (Util.lessOrEqual(applAmount, output.upperBound)) {
        Cumulative_result = day - startDay + 1;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, 0, 1);
        return;
      }
      break;
    case 1212:
      if (Util.greatOrEqual(cumRain, output.upperBound)) {
        Cumulative_result = day - startDay + 1;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, 0, 1);
        return;
      }
      break;
    case 1213:
      if (Util.greatOrEqual(totalDrainage, output.upperBound)) {
        Cumulative_result = day - startDay + 1;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, 0, 1);
        return;
      }
      break;
    case 1214:
      if (Util.greatOrEqual(cumChemFluxOut, output.upperBound)) {
        Cumulative_result = day - startDay + 1;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, 0, 1);
        return;
      }
      break;
    // 1215 to 1219 report cumulative water input (rain plus irrigation), triggered by days, depth,
    // mass, drainage and flux.
    case 1215:
      if (Util.greatOrEqual(day - startDay + 1, output.upperBound)) {
        Cumulative_result = output.metricF ? cumRain : cumRain / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1216:
      if (Util.greatOrEqual(soil.chemicalDepth, output.upperBound)) {
        Cumulative_result = output.metricF ? cumRain : cumRain / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1217:
      if (application.applAmount < output.upperBound)
        return;
      if (Util.lessOrEqual(applAmount, output.upperBound)) {
        Cumulative_result = output.metricF ? cumRain : cumRain / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1218:
      if (Util.greatOrEqual(totalDrainage, output.upperBound)) {
        Cumulative_result = output.metricF ? cumRain : cumRain / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1219:
      if (Util.greatOrEqual(cumChemFluxOut, output.upperBound)) {
        Cumulative_result = output.metricF ? cumRain : cumRain / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
   // 1220 to 1224 report cumulative drainage, triggered by days, depth, mass, water input and
   // flux.
   case 1220:
      if (Util.greatOrEqual(day - startDay + 1, output.upperBound)) {
        Cumulative_result = output.metricF ? totalDrainage : totalDrainage / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1221:
      if (Util.greatOrEqual(soil.chemicalDepth, output.upperBound)) {
        Cumulative_result = output.metricF ? totalDrainage : totalDrainage / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1222:
      if (application.applAmount < output.upperBound)
        return;  // application amount doesn't reach upper bound. no result.
      if (Util.lessOrEqual(applAmount, output.upperBound)) {
        Cumulative_result = output.metricF ? totalDrainage : totalDrainage / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1223:
      if (Util.greatOrEqual(cumRain, output.upperBound)) {
        Cumulative_result = output.metricF ? totalDrainage : totalDrainage / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    case 1224:
      if (Util.greatOrEqual(cumChemFluxOut, output.upperBound)) {
        Cumulative_result = output.metricF ? totalDrainage : totalDrainage / Util.MMPERINCH;
        Cumulative_result = CMLSutil.formatDouble(Cumulative_result, output.numOfDigitsRainfallPET, 1);
        return;
      }
      break;
    default:
      break;
   }
   break;
   }
   default:
   break;
 }

      // Moves the calendar forward one day. After the last day of a year it rolls to day 1 of the
      // next year and recomputes that year's length.
      if (JulianDay < numOfDays){
        JulianDay++;
      }
      else {
        year++;
        JulianDay = 1;
        if (Util.isLeapYear(year)) numOfDays = 366;
        else numOfDays = 365;
      }


      // output.p is cast to a progress bar in mode 999 and to a progress monitor in mode 2000.
      // Each day increments output.numOfDays.
      if (output.calcOption == 999) {
        ((JProgressBar) output.p).setValue(++output.numOfDays);
      }
      else if (output.calcOption == 2000) {
        ((ProgressMonitor) output.p).setProgress(++output.numOfDays);
      }

  }  // end of the loop for days, day

}

  /**
   * Widens the stored range of axis k to include value. A value between the current bounds changes
   * nothing.
   */
  public void getXYMaxMin(int k, double value) {
    if (xyMinMax[k][0] > value)
      xyMinMax[k][0] = value;
    if (xyMinMax[k][1] < value)
      xyMinMax[k][1] = value;
  }

  /**
   * Fills column 0 of row i with its starting value. Row 0 also advances the progress counter, so
   * the first day counts twice.
   */
  public void initialData (int i, ChemicalApplication app, OutputDesired output, int year, int day) {
    if (i == 0) output.numOfDays++;
    switch (output.dailyParametersA[i]) {
      case 999:
      // Unlike the loop's decimal year, this uses the day it is given, which is startDay.
      XY_Axis[i][0] = year + 1.0*day/(Util.isLeapYear(year) ? 366 : 365);
      break;
      case 1001:
      // The depth is converted to metres or inches, as in the other columns.
      XY_Axis[i][0] = app.applDepth;
      if (output.metricF)
        XY_Axis[i][0] /= 1000.;
      else
        XY_Axis[i][0] /= Util.MMPERINCH;
      break;
      // Both mass columns start from the applied amount. In plotting mode that amount becomes the
      // starting maximum, since the mass only decays from there.
      case 1002:  //app.applAmount is the surface amount
      case 1003:
      XY_Axis[i][0] = app.applAmount;
      if (output.calcOption == 999)
        xyMinMax[i][1] = app.applAmount;
      break;
      default:
      XY_Axis[i][0] = 0;
      break;
    }
  }

  /**
   * Looks up titles for the first two parameters only, so paraA needs at least two entries.
   */
  public  String [] getXYTitle(int [] paraA) {
    String [] xyTitle = new String[2];
    for (int i = 0; i < 2; i++) {
      String str = Util.getTitle(paraA[i]);
      xyTitle[i] = str;
    }
    return xyTitle;
  }

}  // end of SimCMLS
