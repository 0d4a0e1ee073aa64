/*
 * Builds a zip export of the program's user data when it fires as a Swing action. Soils,
 * chemicals, crops and weather stations are each turned into tab-separated text in StringBuffers
 * and handed to the ZipFileHandler held in the static field CommonPanel.zipFileHandler.
 * actionPerformed prepares that handler, calls the export methods in turn, and writes the archive
 * only when the handler has an output stream. The export methods read the region and chemical
 * lists held statically in CommonPanel. exportWeatherStations returns three summary tables and
 * also adds each station's historical data files to the handler itself, so the handler must be
 * created and initialised before it runs.
 */
import java.awt.event.ActionEvent;

import javax.jnlp.PrintService;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * A Swing action whose label and icon come from the caller; all export work happens when the
 * action fires, not when it is built.
 */
class ExportUserData extends AbstractAction {
    private PrintService ps;

    /**
     * Passes the label and icon straight to AbstractAction so that buttons or menu items built
     * from this action show them; no export state is prepared here.
     */
    public ExportUserData(String text,
            ImageIcon icon) {
        super(text, icon);

    }

    /**
     * Runs the whole export each time the action fires. Entries reach the handler in this order:
     * Soils.txt, Chemicals.txt, Crops.txt, then every station's historical files (added inside
     * exportWeatherStations), then the three weather-station tables.
     */
    public void actionPerformed(ActionEvent evt) {

        // The handler is created lazily and then reused on later firings; exportWeatherStations
        // reads this same static field directly, so it must be set before that method is called.
        if (CommonPanel.zipFileHandler == null) {
            CommonPanel.zipFileHandler = new ZipFileHandler();
        }
        // setOutputStream and init are called on every firing before any file is added. Whether an
        // output stream was obtained is checked only at the end, so all files below are still
        // built and added even when outputStream stays null.
        CommonPanel.zipFileHandler.setOutputStream();
        CommonPanel.zipFileHandler.init();
        CommonPanel.zipFileHandler.addFile("Soils.txt", exportSoils());
        CommonPanel.zipFileHandler.addFile("Chemicals.txt", exportChemicals());
        CommonPanel.zipFileHandler.addFile("Crops.txt", exportCrops());
        StringBuffer[] str = null;
        // The returned array is positional: index 0 holds the station list, 1 the WGEN station
        // parameters and 2 the monthly WGEN values, matching the three entry names below.
        str = exportWeatherStations();
        CommonPanel.zipFileHandler.addFile("WeatherStations.txt", str[0]);
        CommonPanel.zipFileHandler.addFile("WGENStationParameters.txt", str[1]);
        CommonPanel.zipFileHandler.addFile("WGENMonthlyData.txt", str[2]);

        // With no output stream, the collected entries are not written and the method simply
        // returns.
        if (CommonPanel.zipFileHandler.outputStream != null) {
            CommonPanel.zipFileHandler.write();
        }
    }

    /**
     * Walks regions, then each region's areas, then each area's soils, writing one summary row per
     * soil followed by one row per horizon. The two header lines describe these two row kinds. A
     * summary row carries a literal 0 in its second column, while a horizon row carries its
     * horizon number, starting at 1, in the same place, so that column tells the two kinds apart.
     */
    public StringBuffer exportSoils() {
        StringBuffer strSoil = new StringBuffer();
        strSoil.append("SoilID\t0\tRegionName\tAreaName\tPedonId\tSoilName\t" +
            "MapUnitId\tMaxRootDepth\tCurveNumber\r\n");
        strSoil.append("SoilID\tHorizonNumber\tDepthTop\tDepthBottom\tOrganicCarbon\t" +
            "BulkDensity\tFC\tPWP\tPorosity\r\n");
        // Output follows list order in CommonPanel.regionV, so soils appear grouped by region and
        // then by area.
        for (int j = 0; j < CommonPanel.regionV.size(); j++) {
            Region region1 = (Region) CommonPanel.regionV.get(j);
            for (int i = 0; i < region1.areaV.size(); i++) {
                // Areas whose soil list is null or empty contribute no rows. Each element of areaV
                // is cast to AreaSoil, so every element must be one.
                if ( ( (AreaSoil) region1.areaV.get(i)).soilDetailsV != null &&
                    ( (AreaSoil) region1.areaV.get(i)).soilDetailsV.size() != 0) {
                    for (int k = 0; k < ( (AreaSoil) region1.areaV.get(i)).
                         soilDetailsV.size(); k++) {
                        CMLSsoil cMLSsoil = (CMLSsoil) ( (AreaSoil) region1.areaV.get(i)).soilDetailsV.get(k);
                        // Summary row fields in order: soil id, the 0 marker, region name, area
                        // name, pedon id, soil name, map unit id, maximum root depth and curve
                        // number. The row ends with a tab, then a carriage return and newline.
                        strSoil.append(cMLSsoil.soilId + "\t");
                        strSoil.append("0\t");
                        strSoil.append(region1.regionS + "\t" +
                            ( (AreaSoil) region1.areaV.get(i)).areaS + "\t" +
                            cMLSsoil.pedonId + "\t" +
                            cMLSsoil.soilName + "\t" +
                            cMLSsoil.mapUnitId + "\t" +
                            cMLSsoil.maxRootDepth + "\t" +
                            cMLSsoil.curveNumber + "\t\r\n");
                        // Writes one row per horizon in array order, with m+1 as the horizon
                        // number, so h[0] is written as horizon 1. If h is empty, only the newline
                        // after the loop follows the summary row, which leaves a blank line.
                        for (int m = 0; m < cMLSsoil.h.length; m++) {
                            Layer layer1 = cMLSsoil.h[m];
                            // The last value is sat, written under the Porosity header column, and
                            // every horizon row ends with a trailing tab.
                            strSoil.append(cMLSsoil.soilId + "\t" +
                                (m + 1) + "\t" +
                                layer1.top + "\t" +
                                layer1.bottom + "\t" +
                                layer1.oc + "\t" +
                                layer1.bd + "\t" +
                                layer1.fc + "\t" +
                                layer1.pwp + "\t" +
                                layer1.sat + "\t");
                            // A newline goes between horizon rows but not after the last one; the
                            // append after the loop supplies that final break. Horizon rows
                            // therefore end in a bare newline, while the header and summary rows
                            // end in a carriage return and newline.
                            if (m < cMLSsoil.h.length - 1) {
                                strSoil.append("\n");
                            }
                        }
                        strSoil.append("\n");

                    }
                }
            }
        }
        return strSoil;
    }

    /**
     * Writes one row per chemical from CommonPanel.chemicalV under an eight-column header. Only
     * four values come from each Chemical; the other columns stay empty.
     */
    public StringBuffer exportChemicals() {
        StringBuffer strChemical = new StringBuffer();
        strChemical.append("CommonName\tKoc\tpH\tHalfLife\tCriticalConc" +
            "\tActivationEnergy\tReferenceHalfLife\tReferenceTemperature" + "\n");
        int i;
        // With an empty chemicalV the bound is -1, so the loop body never runs and only the header
        // line is returned.
        for (i = 0; i < CommonPanel.chemicalV.size() - 1; i++) {
            Chemical chemical1 = (Chemical) CommonPanel.chemicalV.get(i);
            // Field order: name, koc, an empty pH field, halfLife, HAL under the CriticalConc
            // column, then empty fields for ActivationEnergy, ReferenceHalfLife and
            // ReferenceTemperature. Each row ends with one extra trailing tab before the newline.
            strChemical.append(chemical1.name + "\t"
                               + chemical1.koc + "\t"
                               + "\t"
                               + chemical1.halfLife + "\t"
                               + chemical1.HAL + "\t"
                               + "\t"
                               + "\t"
                               + "\t"
                               + "\n");
        }
        return strChemical;
    }

    /**
     * Writes one row per crop, grouped by region in regionV order. Each row holds the region name,
     * crop name, root depth and twelve values read from the crop's cropCoef array. Regions whose
     * crop list is null or empty are skipped, so with no crops the result is just the header line.
     */
    public StringBuffer exportCrops() {
        StringBuffer strCrop = new StringBuffer();
        strCrop.append("RegionName\tName\tRootDepth\tkJan1\tkFeb1\tkMar1" +
                       "\tkApr1\tkMay1\tkJune1\tkJuly1\tkAug1\tkSept1\t" +
                       "kOct1\tkNov1\tkDec1\n");
        int i;
        for (i = 0; i < CommonPanel.regionV.size(); i++) {
            Region region = (Region) CommonPanel.regionV.get(i);
            if (region.cropV != null && region.cropV.size() != 0) {
                for (int k = 0; k < region.cropV.size(); k++) {
                    Crop crop1 = (Crop) region.cropV.get(k);
                    strCrop.append(region.regionS + "\t"
                              + crop1.name + "\t"
                              + crop1.rootDepth + "\t");
                   // The twelve fixed indices from 0 to 334 fill the kJan1 through kDec1 columns
                   // in order. cropCoef must therefore have at least 335 entries, or this line
                   // throws ArrayIndexOutOfBoundsException. The row ends with a tab before the
                   // newline.
                   strCrop.append(crop1.cropCoef[0] + "\t"
                              + crop1.cropCoef[31] + "\t"
                              + crop1.cropCoef[60] + "\t"
                              + crop1.cropCoef[91] + "\t"
                              + crop1.cropCoef[121] + "\t"
                              + crop1.cropCoef[152] + "\t"
                              + crop1.cropCoef[182] + "\t"
                              + crop1.cropCoef[213] + "\t"
                              + crop1.cropCoef[243] + "\t"
                              + crop1.cropCoef[274] + "\t"
                              + crop1.cropCoef[304] + "\t"
                              + crop1.cropCoef[334] + "\t"
                              +"\n");
                }
            }
        }
        return strCrop;
    }

    /**
     * Makes one pass over every region's stations and builds three tables from it. Along the way
     * it writes each station's historical rainfall, temperature and PET series into files of their
     * own through the shared zip handler. Each of the three historical file-name fields holds
     * either "0", which leaves that data set out, or the entry name to use. Where those names
     * match, the sets are combined into one file. Stations whose WGENparameterS is "1" also add
     * one parameter row and twelve monthly rows.
     */
    public StringBuffer[] exportWeatherStations() {
        StringBuffer ap[] = new StringBuffer[3];
        StringBuffer stationBuffer = new StringBuffer();
        StringBuffer stationParametersBuffer = new StringBuffer();
        // Rows of this table and of the monthly table below begin with stationIDS, the same value
        // written in the StationID column of the station list.
        stationParametersBuffer.append("StationID\tMeanTmaxDry\tAmpTmax\tMeanCVTmax\tAmpCVTmax\t"
                + "MeanTmaxWet\tMeanTmin\tAmpTmin\tMeanCVTmin\tAmpCVTmin\t"
                + "MeanRDry\tAmpR\tMeanRWet\n");
        StringBuffer wgenBuffer
                = new StringBuffer();
        wgenBuffer.append("StationID\tMonth\tPWW\tPWD\tALPHA\tBETA" +
                          "\n");
        stationBuffer.append("RegionName\tStationName\tStationID\tLatitude\tLongitude\tNSHemisphere\t" +
                "EWHemisphere\tElevation\tHistoricalRainfall\tHistoricalTemperature\tHistoricalPET\tWGENparameters\t"+
                "ElevationUnits\tPrecipUnits\tTemperatureUnits\n");

        // Stations are visited region by region; regions with a null or empty station list add
        // nothing to any of the three tables or to the archive.
        for (int i = 0; i < CommonPanel.regionV.size(); i++) {
            Region region1 = (Region) CommonPanel.regionV.get(i);
            if (region1.weatherStationV != null &&
                region1.weatherStationV.size() != 0) {
                for (int k = 0; k < region1.weatherStationV.size(); k++) {
                    WeatherStation station1 = (WeatherStation)
                                              region1.weatherStationV.get(
                            k);
                    // Station row: fifteen values written as stored, including the three
                    // historical file names and the WGEN flag, then a trailing tab. The region
                    // name comes from the station's own regionNameS, not from the enclosing
                    // Region.
                    stationBuffer.append(station1.regionNameS + "\t"
                                         + station1.stationNameS + "\t"
                                         + station1.stationIDS + "\t"
                                         + station1.latitudeS + "\t"
                                         + station1.longitudeS + "\t"
                                         + station1.NSHemisphereS + "\t"
                                         + station1.EWHemisphereS + "\t"
                                         + station1.elevation + "\t"
                                         + station1.historicalRainfallS + "\t"
                                         + station1.historicalTemperatureS +
                                         "\t"
                                         + station1.historicalPETS + "\t"
                                         + station1.WGENparameterS + "\t"
                                         + station1.elevationUnitS + "\t"
                                         + station1.precipUnitS + "\t"
                                         + station1.temperatureUnitS + "\t"
                                         + "\n");

                    // Data sets sharing a file name are written together into one file
                    if (!station1.historicalRainfallS.equals("0")){
                        // Rainfall is exported. The branches below decide whether temperature and
                        // PET are exported too, and which of them share the rainfall file's name.
                        if (!station1.historicalTemperatureS.equals("0")){
                            if (!station1.historicalPETS.equals("0")){
                               // All three sets are exported, and the name comparisons choose one,
                               // two or three files. For example, rainfall and temperature both
                               // named a.txt with PET named b.txt gives a.txt holding rainfall and
                               // both temperatures, and b.txt holding PET alone.
                               if (station1.historicalRainfallS.equals
                                                      (station1.historicalTemperatureS)){
                                   if (station1.historicalTemperatureS.equals
                                                        (station1.historicalPETS)){
                                      // All three names are equal, so one file holds every column.
                                      // Dates and the row count come from rainfallDate, so the
                                      // temperature and PET arrays must be at least as long as
                                      // rainfallDate.year.
                                      StringBuffer fileBuffer=new StringBuffer();
                                      fileBuffer.append("Year\tMonth\tDay\tRainfall\t"
                                              +"MinimumTemperature\tMaximumTemperature\t"
                                              +"PET\n");
                                      // Here and in every other series loop, rows start at index
                                      // 1, so array position 0 is never written.
                                      for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                         fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                              station1.rainfallDate.month[r]+ "\t"+
                                              station1.rainfallDate.day[r]+ "\t"+
                                              station1.rainfallM.r[r]+ "\t"+
                                              station1.temperature.minTemp[r]+"\t"+
                                              station1.temperature.maxTemp[r]+ "\t"+
                                              station1.petM.pET[r]+ "\n");
                                      }
                                      // The entry name is the stored file name itself, unlike the
                                      // fixed names used for the tables.
                                      CommonPanel.zipFileHandler.addFile(station1.
                                                           historicalRainfallS,
                                                           fileBuffer);
                                   }else{
                                      // Rainfall and temperature share a name but PET does not.
                                      // The shared file gets the rainfall and temperature columns,
                                      // and PET goes to its own file.
                                      StringBuffer fileBuffer=new StringBuffer();
                                      fileBuffer.append("Year\tMonth\tDay\tRainfall\t"
                                              +"MinimumTemperature\tMaximumTemperature"
                                              +"\n");
                                      for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                        fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                                station1.rainfallDate.month[r]+ "\t"+
                                                                station1.rainfallDate.day[r]+ "\t"+
                                                                station1.rainfallM.r[r]+ "\t"+
                                                                station1.temperature.minTemp[r]+"\t"+
                                                                station1.temperature.maxTemp[r]+ "\n");
                                      }
                                      CommonPanel.zipFileHandler.addFile(station1.
                                                               historicalRainfallS,
                                                               fileBuffer);
                                      StringBuffer fileBuffer1=new StringBuffer();
                                      fileBuffer1.append("Year\tMonth\tDay\tPET\n");
                                      // PET rows take their dates and row count from petDate,
                                      // independent of the rainfall dates.
                                      for (int r = 1; r < station1.petDate.year.length; r++){
                                         fileBuffer1.append(station1.petDate.year[r]+ "\t"+
                                                           station1.petDate.month[r]+ "\t"+
                                                           station1.petDate.day[r]+ "\t"+
                                                           station1.petM.pET[r]+ "\n");
                                      }
                                      CommonPanel.zipFileHandler.addFile(station1.historicalPETS,
                                                               fileBuffer1);

                                   }
                                }else{
                                   // Rainfall and temperature have different names; the next
                                   // checks decide whether PET joins temperature, joins rainfall,
                                   // or stands alone.
                                   if (station1.historicalTemperatureS.equals
                                                         (station1.historicalPETS)){
                                         // Temperature and PET share a name. Rainfall is written
                                         // alone, and the shared file pairs the temperatures with
                                         // PET.
                                         StringBuffer fileBuffer=new StringBuffer();
                                         fileBuffer.append("Year\tMonth\tDay\tRainfall\n");
                                         for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                            fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                                    station1.rainfallDate.month[r]+ "\t"+
                                                                    station1.rainfallDate.day[r]+ "\t"+
                                                                    station1.rainfallM.r[r]+"\n");
                                         }
                                         CommonPanel.zipFileHandler.addFile(station1.
                                                                 historicalRainfallS,
                                                                 fileBuffer);
                                         StringBuffer fileBuffer1=new StringBuffer();
                                         fileBuffer1.append("Year\tMonth\tDay\tMinimumTemperature\t"
                                             +"MaximumTemperature\tPET\n");
                                         // Dates and row count come from temperatureDate, and
                                         // petM.pET is indexed by the same position, so it must be
                                         // at least as long as temperatureDate.year.
                                         for (int r = 1; r < station1.temperatureDate.year.length; r++){
                                             fileBuffer1.append(station1.temperatureDate.year[r]+ "\t"+
                                                               station1.temperatureDate.month[r]+ "\t"+
                                                               station1.temperatureDate.day[r]+ "\t"+
                                                               station1.temperature.minTemp[r]+"\t"+
                                                               station1.temperature.maxTemp[r]+ "\t"+
                                                               station1.petM.pET[r]+ "\n");
                                         }
                                         CommonPanel.zipFileHandler.addFile(station1.
                                                                 historicalTemperatureS,
                                                                 fileBuffer1);
                                      }else if (station1.historicalRainfallS.equals
                                                         (station1.historicalPETS)){
                                         // Rainfall and PET share a name. Temperature is written
                                         // alone first, then the shared file gets rainfall and PET
                                         // columns dated from rainfallDate.
                                         StringBuffer fileBuffer=new StringBuffer();
                                         fileBuffer.append("Year\tMonth\tDay\tMinimumTemperature\t"
                                             +"MaximumTemperature\n");
                                         for (int r = 1; r < station1.temperatureDate.year.length; r++){
                                             fileBuffer.append(station1.temperatureDate.year[r]+ "\t"+
                                                               station1.temperatureDate.month[r]+ "\t"+
                                                               station1.temperatureDate.day[r]+ "\t"+
                                                               station1.temperature.minTemp[r]+"\t"+
                                                               station1.temperature.maxTemp[r]+ "\n");
                                         }
                                         CommonPanel.zipFileHandler.addFile(station1.
                                                                 historicalTemperatureS,
                                                                 fileBuffer);
                                         StringBuffer fileBuffer1=new StringBuffer();
                                         fileBuffer1.append("Year\tMonth\tDay\tRainfall\tPET\n");
                                         for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                            fileBuffer1.append(station1.rainfallDate.year[r]+ "\t"+
                                                                    station1.rainfallDate.month[r]+ "\t"+
                                                                    station1.rainfallDate.day[r]+ "\t"+
                                                                    station1.rainfallM.r[r]+ "\t"+
                                                                    station1.petM.pET[r]+"\n");
                                         }
                                         // The combined file is named by historicalRainfallS,
                                         // which equals historicalPETS in this branch.
                                         CommonPanel.zipFileHandler.addFile(station1.
                                                                 historicalRainfallS,
                                                                 fileBuffer1);
                                      }else{
                                         // All three names differ, so rainfall, temperature and
                                         // PET each get their own file and their own date arrays,
                                         // added in that order.
                                         StringBuffer fileBuffer=new StringBuffer();
                                         fileBuffer.append("Year\tMonth\tDay\tRainfall\n");
                                         for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                            fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                                    station1.rainfallDate.month[r]+ "\t"+
                                                                    station1.rainfallDate.day[r]+ "\t"+
                                                                    station1.rainfallM.r[r]+"\n");

                                         }
                                         CommonPanel.zipFileHandler.addFile(station1.
                                                                 historicalRainfallS,
                                                                 fileBuffer);

                                         StringBuffer fileBuffer1=new StringBuffer();
                                         fileBuffer1.append("Year\tMonth\tDay\tMinimumTemperature\t"
                                             +"MaximumTemperature\n");
                                         for (int r = 1; r < station1.temperatureDate.year.length; r++){
                                             fileBuffer1.append(station1.temperatureDate.year[r]+ "\t"+
                                                               station1.temperatureDate.month[r]+ "\t"+
                                                               station1.temperatureDate.day[r]+ "\t"+
                                                               station1.temperature.minTemp[r]+"\t"+
                                                               station1.temperature.maxTemp[r]+ "\n");
                                         }
                                         CommonPanel.zipFileHandler.addFile(station1.
                                                                 historicalTemperatureS,
                                                                 fileBuffer1);

                                         StringBuffer fileBuffer2=new StringBuffer();
                                         fileBuffer2.append("Year\tMonth\tDay\tPET\n");
                                         for (int r = 1; r < station1.petDate.year.length; r++){
                                            fileBuffer2.append(station1.petDate.year[r]+ "\t"+
                                                              station1.petDate.month[r]+ "\t"+
                                                              station1.petDate.day[r]+ "\t"+
                                                              station1.petM.pET[r]+ "\n");
                                         }
                                         CommonPanel.zipFileHandler.addFile(station1.historicalPETS,
                                                                  fileBuffer2);
                                      }
                                  }
                            }else{
                               // PET is "0", so only rainfall and temperature are written,
                               // combined into one file when their names match.
                               if (station1.historicalRainfallS.equals
                                                     (station1.historicalTemperatureS)){
                                  StringBuffer fileBuffer=new StringBuffer();
                                  fileBuffer.append("Year\tMonth\tDay\tRainfall\t"
                                          +"MinimumTemperature\tMaximumTemperature"
                                          +"\n");
                                  for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                    fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                            station1.rainfallDate.month[r]+ "\t"+
                                                            station1.rainfallDate.day[r]+ "\t"+
                                                            station1.rainfallM.r[r]+ "\t"+
                                                            station1.temperature.minTemp[r]+"\t"+
                                                            station1.temperature.maxTemp[r]+ "\n");
                                  }
                                  CommonPanel.zipFileHandler.addFile(station1.
                                                           historicalRainfallS,
                                                           fileBuffer);
                                 }else{
                                    // Different names give two files: rainfall dated from
                                    // rainfallDate, and temperatures dated from temperatureDate.
                                    StringBuffer fileBuffer=new StringBuffer();
                                    fileBuffer.append("Year\tMonth\tDay\tRainfall\n");
                                    for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                       fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                               station1.rainfallDate.month[r]+ "\t"+
                                                               station1.rainfallDate.day[r]+ "\t"+
                                                               station1.rainfallM.r[r]+"\n");

                                     }
                                     CommonPanel.zipFileHandler.addFile(station1.
                                                             historicalRainfallS,
                                                             fileBuffer);
                                     StringBuffer fileBuffer1=new StringBuffer();
                                     fileBuffer1.append("Year\tMonth\tDay\tMinimumTemperature\t"
                                         +"MaximumTemperature\n");
                                     for (int r = 1; r < station1.temperatureDate.year.length; r++){
                                         fileBuffer1.append(station1.temperatureDate.year[r]+ "\t"+
                                                           station1.temperatureDate.month[r]+ "\t"+
                                                           station1.temperatureDate.day[r]+ "\t"+
                                                           station1.temperature.minTemp[r]+"\t"+
                                                           station1.temperature.maxTemp[r]+ "\n");
                                     }
                                    CommonPanel.zipFileHandler.addFile(station1.
                                                              historicalTemperatureS,
                                                              fileBuffer1);
                                  }
                              }
                        }else{
                            // Temperature is "0", so only rainfall and possibly PET remain for
                            // this station.
                            if (!station1.historicalPETS.equals("0")){
                               if (station1.historicalPETS.equals
                                                  (station1.historicalRainfallS)){
                                     // PET shares the rainfall file's name, so one file holds both
                                     // columns, dated from rainfallDate.
                                     StringBuffer fileBuffer=new StringBuffer();
                                     fileBuffer.append("Year\tMonth\tDay\tRainfall\tPET\n");
                                     for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                        fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                                station1.rainfallDate.month[r]+ "\t"+
                                                                station1.rainfallDate.day[r]+ "\t"+
                                                                station1.rainfallM.r[r]+ "\t"+
                                                                station1.petM.pET[r]+"\n");
                                     }
                                     CommonPanel.zipFileHandler.addFile(station1.
                                                             historicalRainfallS,
                                                             fileBuffer);
                                  }else{
                                     // Separate names: the rainfall file is added first, then a
                                     // PET file dated from petDate.
                                     StringBuffer fileBuffer=new StringBuffer();
                                     fileBuffer.append("Year\tMonth\tDay\tRainfall\n");
                                     for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                        fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                                station1.rainfallDate.month[r]+ "\t"+
                                                                station1.rainfallDate.day[r]+ "\t"+
                                                                station1.rainfallM.r[r]+"\n");
                                     }
                                     CommonPanel.zipFileHandler.addFile(station1.
                                                             historicalRainfallS,
                                                             fileBuffer);

                                     StringBuffer fileBuffer1=new StringBuffer();
                                     fileBuffer1.append("Year\tMonth\tDay\tPET\n");
                                     for (int r = 1; r < station1.petDate.year.length; r++){
                                            fileBuffer1.append(station1.petDate.year[r]+ "\t"+
                                                             station1.petDate.month[r]+ "\t"+
                                                             station1.petDate.day[r]+ "\t"+
                                                             station1.petM.pET[r]+ "\n");
                                     }
                                     CommonPanel.zipFileHandler.addFile(station1.
                                                              historicalPETS,
                                                              fileBuffer1);
                                  }
                            }else{
                                // Both temperature and PET are "0", so only the rainfall file is
                                // added.
                                StringBuffer fileBuffer=new StringBuffer();
                                fileBuffer.append("Year\tMonth\tDay\tRainfall\n");
                                for (int r = 1; r < station1.rainfallDate.year.length; r++){
                                   fileBuffer.append(station1.rainfallDate.year[r]+ "\t"+
                                                            station1.rainfallDate.month[r]+ "\t"+
                                                            station1.rainfallDate.day[r]+ "\t"+
                                                            station1.rainfallM.r[r]+"\n");
                                }
                                CommonPanel.zipFileHandler.addFile(station1.
                                                         historicalRainfallS,
                                                         fileBuffer);
                            }
                        }
                      }else{
                        // Rainfall is "0". The same pairing rules then apply to temperature and
                        // PET on their own.
                        if (!station1.historicalTemperatureS.equals("0")){
                           if (!station1.historicalPETS.equals("0")){
                              if (station1.historicalTemperatureS.equals(station1.historicalPETS)){
                                  // Temperature and PET share a name, so one file holds both
                                  // temperatures and PET, dated and counted from temperatureDate.
                                  StringBuffer fileBuffer=new StringBuffer();
                                  fileBuffer.append("Year\tMonth\tDay\tMinimumTemperature\t"
                                      +"MaximumTemperature\tPET\n");
                                  for (int r = 1; r < station1.temperatureDate.year.length; r++){
                                     fileBuffer.append(station1.temperatureDate.year[r]+ "\t"+
                                                       station1.temperatureDate.month[r]+ "\t"+
                                                       station1.temperatureDate.day[r]+ "\t"+
                                                       station1.temperature.minTemp[r]+"\t"+
                                                       station1.temperature.maxTemp[r]+ "\t"+
                                                       station1.petM.pET[r]+ "\n");
                                  }
                                  CommonPanel.zipFileHandler.addFile(station1.
                                                           historicalTemperatureS,
                                                           fileBuffer);
                               }else{

                                  // Separate names: the temperature file is added first, then the
                                  // PET file.
                                  StringBuffer fileBuffer=new StringBuffer();
                                  fileBuffer.append("Year\tMonth\tDay\tMinimumTemperature\t"
                                      +"MaximumTemperature\n");
                                  for (int r = 1; r < station1.temperatureDate.year.length; r++){
                                     fileBuffer.append(station1.temperatureDate.year[r]+ "\t"+
                                                        station1.temperatureDate.month[r]+ "\t"+
                                                        station1.temperatureDate.day[r]+ "\t"+
                                                        station1.temperature.minTemp[r]+"\t"+
                                                        station1.temperature.maxTemp[r]+"\n");
                                  }
                                  CommonPanel.zipFileHandler.addFile(station1.
                                                           historicalTemperatureS,
                                                           fileBuffer);

                                 StringBuffer fileBuffer1=new StringBuffer();
                                 fileBuffer1.append("Year\tMonth\tDay\tPET\n");
                                 for (int r = 1; r < station1.petDate.year.length; r++){
                                     fileBuffer1.append(station1.petDate.year[r]+ "\t"+
                                                      station1.petDate.month[r]+ "\t"+
                                                      station1.petDate.day[r]+ "\t"+
                                                      station1.petM.pET[r]+ "\n");
                                 }
                                 CommonPanel.zipFileHandler.addFile(station1.
                                                          historicalPETS,
                                                          fileBuffer1);
                               }
                            }else{

                               // PET is "0", so only the temperature file is added.
                               StringBuffer fileBuffer=new StringBuffer();
                               fileBuffer.append("Year\tMonth\tDay\tMinimumTemperature\tMaximumTemperature\n");
                               for (int r = 1; r < station1.temperatureDate.year.length; r++){
                                  fileBuffer.append(station1.temperatureDate.year[r]+ "\t"+
                                                    station1.temperatureDate.month[r]+ "\t"+
                                                    station1.temperatureDate.day[r]+ "\t"+
                                                    station1.temperature.minTemp[r]+"\t"+
                                                    station1.temperature.maxTemp[r]+"\n");
                               }
                            CommonPanel.zipFileHandler.addFile(station1.
                                                        historicalTemperatureS,
                                                        fileBuffer);
                            }
                        }else{
                           // Only PET can remain; when it is also "0", this station adds no
                           // historical file at all.
                           if (!station1.historicalPETS.equals("0")){

                              StringBuffer fileBuffer2=new StringBuffer();
                              fileBuffer2.append("Year\tMonth\tDay\tPET\n");
                              for (int r = 1; r < station1.petDate.year.length; r++){
                                 fileBuffer2.append(station1.petDate.year[r]+ "\t"+
                                                 station1.petDate.month[r]+ "\t"+
                                                 station1.petDate.day[r]+ "\t"+
                                                 station1.petM.pET[r]+ "\n");
                              }
                              CommonPanel.zipFileHandler.addFile(station1.historicalPETS,
                                                       fileBuffer2);
                           }
                        }
                      }
               // The flag must equal "1" exactly; any other value skips both the parameter row and
               // the monthly rows for this station. As an example of the amplitude step, an ATX of
               // 18 becomes 10.0 before formatDouble formats it.
               if (station1.WGENparameterS.equals("1")) {
                  // The means go through CMLSutil.farToCel and the amplitudes are divided by 1.8,
                  // the inverse of WGENInputData. The coefficients of variation, RMD, AR and RMW
                  // are written as stored.
                  stationParametersBuffer.append(station1.stationIDS + "\t"
                         + CMLSutil.farToCel(station1.wgenInput.TXMD) + "\t"
                         + CMLSutil.formatDouble(station1.wgenInput.ATX / 1.8f, 2, 0) + "\t"
                         + station1.wgenInput.CVTX + "\t"
                         + station1.wgenInput.ACVTX + "\t"
                         + CMLSutil.farToCel(station1.wgenInput.TXMW) + "\t"
                         + CMLSutil.farToCel(station1.wgenInput.TN) + "\t"
                         + CMLSutil.formatDouble(station1.wgenInput.ATN / 1.8f, 2, 0) + "\t"
                         + station1.wgenInput.CVTN + "\t"
                         + station1.wgenInput.ACVTN + "\t"
                         + station1.wgenInput.RMD + "\t"
                         + station1.wgenInput.AR + "\t"
                         + station1.wgenInput.RMW + "\n");
                  // The twelve monthly rows are numbered 1 to 12 but read array positions 0 to 11,
                  // so PWW, PWD, ALPHA and BETA each need at least twelve entries.
                  for (int m = 0; m < 12; m++){
                      wgenBuffer.append(station1.stationIDS + "\t"+
                         (m+1)+ "\t"+
                         station1.wgenInput.PWW[m]+ "\t"+
                         station1.wgenInput.PWD[m]+ "\t"+
                         station1.wgenInput.ALPHA[m]+ "\t"+
                         station1.wgenInput.BETA[m]+ "\n");
                 }
               }
                }
            }
        }
        // The tables are placed in the fixed order that actionPerformed uses to name its entries.
        // By this point every station's historical files have already been added to the handler.
        ap[0] = stationBuffer;
        ap[1] = stationParametersBuffer;
        ap[2] = wgenBuffer;
        return ap;
    }
}
