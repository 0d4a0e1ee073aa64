/*
 * Holds one simulation setup that pairs a soil with a chemical application. The constructor stores
 * the display strings and reads the start month, day and year from beginSimulationS.
 * addInformation then attaches the model objects and flags a negative activation energy or
 * reference temperature as absent. Once weather data is attached, the run count is capped by the
 * years it covers. setParameters and adjust update the application and its depth text when options
 * or units change.
 */
import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

public class SoilChemical {
  public Soil soil;
  public ChemicalApplication chemApplication;
  public Crop crop;
  public Irrigation irrigation;
  public WeatherInformation weatherData;
  public CustomizeOpt customize;
  public boolean unitF;
  public String idS;
  public String areaS;
  public String soilS;
  public String cropS;
  public String chemicalS;
  public String appDateS;
  public String appDepthS;
  public String appAmountS;
  public String infilSourceS;
  public String etSourceS;
  public String irrigationS;
  public String irrigationDateS;
  public String beginSimulationS;
  public String endSimulationS;
  public String numOfsimulationsS;
  public Vector availableYearsV;
  public int month;
  public int day;
  public int firstYear;
  public Vector selectedYearsV;
  public int soilIndex;
  public int chemIndex;
  public Color color;
  public boolean refTempNotExistF, actEnergyNotExistF;
  
  public SoilChemical(String areaS, String soilS,
                      String cropS, String chemicalS, String appDateS, String appDepthS,
                      String appAmountS, String infilSourceS, String etSourceS, String irrigationS,
                      String irrigationDateS, String beginSimulationS, String endSimulationS, String numOfsimulationsS, 
                      int soilIndex, int chemIndex) {
    this.areaS = areaS;
    this.soilS = soilS;
    this.cropS = cropS;
    this.chemicalS = chemicalS;
    this.appDateS = appDateS;
    this.appDepthS = appDepthS;
    this.appAmountS = appAmountS;
    this.infilSourceS = infilSourceS;
    this.etSourceS = etSourceS;
    this.irrigationS = irrigationS;
    this.irrigationDateS = irrigationDateS;
    this.beginSimulationS = beginSimulationS;
    //skip the 6-character prefix, then read month/day/year
    StringTokenizer st = new StringTokenizer(this.beginSimulationS.substring(6), "/", false);
    // Three slash-separated integer tokens must follow the prefix; a missing or non-numeric token
    // throws, so the constructor fails on such input.
    month = Integer.parseInt(st.nextToken());
    day = Integer.parseInt(st.nextToken());
    firstYear = Integer.parseInt(st.nextToken());
    this.endSimulationS = endSimulationS;
    this.numOfsimulationsS = numOfsimulationsS;
    this.soilIndex = soilIndex;
    this.chemIndex = chemIndex;
  }//end constructor
  
  public void addInformation(Soil soil, ChemicalApplication chemApplication, 
                             Crop crop, Irrigation irrigation,
                             WeatherInformation weatherData) {
    this.soil = soil;
    this.crop = crop;
    this.chemApplication = chemApplication;
    this.irrigation = irrigation;
    this.weatherData = weatherData;
    // A negative value marks the chemical parameter as not supplied; zero or above counts as
    // present.
    if (this.chemApplication.chemical.activationEnergy < 0) actEnergyNotExistF = true;
    else actEnergyNotExistF = false;
    if (this.chemApplication.chemical.referenceTemperature < 0) refTempNotExistF = true;
    else refTempNotExistF = false;
  }//end addInformation
  
  public void setID(int ID) {
    idS = (new Integer(ID)).toString();
    // The color index is the ID minus one, so ID 1 takes color 0.
    color = CMLSutil.getColor(Integer.parseInt(idS)-1);
  }
  
  public int getNumOfApplications() {
    int appNum = Integer.parseInt(numOfsimulationsS);
    int lastYear = weatherData.endYear;
    // Takes the smaller of the requested count and the inclusive span from firstYear to the
    // weather's endYear; with firstYear 1990, endYear 1994 and a request of 10, it returns 5.
    return (appNum < lastYear-firstYear+1) ? appNum : (lastYear-firstYear+1);
  }
  
  /**
   * Call this method only after the weatherData is set.
   */
  public void setNumOfApplications() {
    int appNum = Integer.parseInt(numOfsimulationsS);
    availableYearsV = new Vector();
    //the first year in each combination.
    //It starts from firstYear and the step is 1.	    
    int firstYr = firstYear;
    int lastYear = weatherData.endYear;
    // Adds consecutive years from firstYear while under the requested count and not past endYear,
    // giving the same count as getNumOfApplications; a request of 3 from 1990 yields 1990, 1991,
    // 1992.
    while (firstYr-firstYear < appNum && firstYr <= lastYear) {
      availableYearsV.add(new Integer(firstYr++));
    }
    selectedYearsV = new Vector();
  }
  
  //called when the unit settings are customized.
  public void adjust(boolean unitF) {
    // applDepth is in millimetres: metric divides by 1000 and keeps 3 decimals, otherwise it
    // divides by the inch factor and keeps 2, so 50 mm becomes 0.05 before formatting.
    appDepthS = Tools.formatDouble((unitF) ? (chemApplication.applDepth/1000) :
                                   (chemApplication.applDepth/Util.MMPERINCH), (unitF) ? 3 : 2, 0)+((unitF) ? "(m)" : "(in)");
  }//end adjust
  
  public void setParameters(boolean activeUptakeF, boolean refTempF, 
                            double paraA[], CustomizeOpt customize) {
      chemApplication.temperatureDegradationF = activeUptakeF;
      chemApplication.parameterA = paraA;
      this.customize = customize;
      //reset the reference temperatures of the soil layers. 
      if (activeUptakeF && refTempF && soil.nLayers > 0) {
	  for (int i = 0; i < soil.nLayers; i++) {
	      if (chemApplication.chemical.referenceTemperature < 0) {
		  soil.h[i].referenceTemperature = paraA[4];
	      }
	  }
      }
  }//end setParameters()
  
  public boolean equals(SoilChemical scObj) {
    // Compares the five attached model objects, not the strings or indices, so addInformation must
    // have run on both objects first.
    if (soil.equals(scObj.soil) && chemApplication.equals(scObj.chemApplication) &&
        crop.equals(scObj.crop) && irrigation.equals(scObj.irrigation) &&
        weatherData.equals(scObj.weatherData)) return true;
    return false;
  }//end equals()
  
}//end SoilChemical
