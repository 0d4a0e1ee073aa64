/*
 * Builds one weather station from its descriptive fields and loads its daily rainfall, PET and
 * temperature series from tab-separated text, converted to millimetres and degrees Celsius. Each
 * series comes from a plain file name under "data/", from zip entry text, or from a FileContents
 * handle. It also builds a WGENInputData from station-specific parameter files or from latitude
 * alone. The read methods depend on the unit fields that the constructors and update set
 * beforehand, and the unit fields are then reset to "M", "MM" and "C" to match the stored data.
 * Later calls read back the loaded series, their first and last dates, and slices of the
 * temperature arrays.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.jnlp.FileContents;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class WeatherStation {

    public String regionNameS;   // Display Name of the region where this station belongs
    public String stationNameS;
    public String stationIDS;
    public String latitudeS;   // latitude number
    public String longitudeS;  // longitude number
    public String NSHemisphereS;  //North or South
    public String EWHemisphereS;  //East or West
    public float elevation;   // elevation value in current default unit
    /**
     * Each of these four indicators is "0" when the station has no such source; otherwise the
     * constructors use it as a file name, either under "data/" or as a zip entry name.
     */
    public String historicalRainfallS;
    public String historicalTemperatureS;
    public String historicalPETS;
    /**
     * The constructors load station-specific WGEN parameters only when this equals "1"; any other
     * value gets the generic latitude-based inputs.
     */
    public String WGENparameterS;
    /**
     * These hold the units of the input files until the constructors finish, then "M", "MM" and
     * "C"; the read methods consult precipUnitS and temperatureUnitS when they run.
     */
    public String elevationUnitS;
    public String precipUnitS;
    public String temperatureUnitS;

    /**
     * Stays null when the station has no rainfall source, and is set to null when the read throws
     * an IOException.
     */
    public Rainfall rainfallM = null;
    /**
     * Parallel year, month and day arrays in which index 0 is unused and data rows start at index
     * 1.
     */
    public TimeData rainfallDate = null;
    public PET petM = null;
    public TimeData petDate = null;
    public Temperature temperature = null;
    public TimeData temperatureDate;
    /**
     * Both constructors assign this in every branch, so update can change its latitude fields in
     * place.
     */
    public WGENInputData wgenInput = null;

    /**
     * Loads each series whose indicator is not "0", converts feet to metres, builds the WGEN
     * inputs, and only then fixes the unit fields, because the reads need the original units. A
     * non-numeric latitudeS makes Float.parseFloat throw NumberFormatException, which leaves this
     * constructor.
     */
    public WeatherStation(String regionNameS, String stationName, String stationID, String latitudeS,
            String longitudeS, String NSHemisphereS, String EWHemisphereS,
            float elevation, String historicalRainfall, String historicalTemperature,
            String historicalPET, String wgenStr, String elevationUnit, String precipUnit,
            String temperatureUnit, boolean comeFromZip) {

        this.regionNameS = regionNameS;
        stationNameS = stationName;
        stationIDS = stationID;
        this.latitudeS = latitudeS;
        this.longitudeS = longitudeS;
        this.NSHemisphereS = NSHemisphereS;
        this.EWHemisphereS = EWHemisphereS;
        this.elevation = elevation;
        historicalRainfallS = historicalRainfall;
        historicalTemperatureS = historicalTemperature;
        historicalPETS = historicalPET;
        WGENparameterS = wgenStr;
        elevationUnitS = elevationUnit;
        precipUnitS = precipUnit;
        temperatureUnitS = temperatureUnit;
        // Reused for each zip entry in turn; each read gets the entry text that was fetched just
        // before it.
        String contents = null;

        // read rainfall data
        if (!historicalRainfall.equals("0")) {
            // The file name is passed together with the zip text, but readRainfall uses the text
            // because contents is non-null, so the name only shows up in its error messages.
            if (comeFromZip) {
                contents = CommonPanel.zipFileHandler.getData(historicalRainfall);
                readRainfall(CommonPanel.chem.getRootP(), historicalRainfall, null, contents);
            } else {
                readRainfall(CommonPanel.chem.getRootP(), "data/" + historicalRainfall, null, null);
            }
        }

        // read temperature data
        if (!historicalTemperature.equals("0")) {
            if (comeFromZip) {
                contents = CommonPanel.zipFileHandler.getData(historicalTemperature);
                readTemperature(CommonPanel.chem.getRootP(), null, null, contents);
            } else {
                readTemperature(CommonPanel.chem.getRootP(), "data/" + historicalTemperature, null, null);
            }
        }

        // read PET data
        if (!historicalPET.equals("0")) {
            if (comeFromZip) {
                contents = CommonPanel.zipFileHandler.getData(historicalPET);
                readPET(CommonPanel.chem.getRootP(), null, null, contents);
            } else {
                readPET(CommonPanel.chem.getRootP(), "data/" + historicalPET, null, null);
            }
        }

        // make elevation to meter unit
        if (elevationUnitS.toUpperCase().equals("FT")) {
            // Feet times inches per foot gives inches, times millimetres per inch gives
            // millimetres, and dividing by 1000 gives metres, which then pass through
            // CMLSutil.formatDouble with 3 and 0. Any unit other than "FT" (case ignored) leaves
            // the number unchanged, although the unit is still set to "M" below.
            this.elevation = (float) (CMLSutil.formatDouble(this.elevation * Util.INCHPERFOOT * Util.MMPERINCH / 1000, 3, 0));
        }

        if (wgenStr.equals("1")) {
            if (comeFromZip) {
                //load the Stationary Parameters for specific station into wgen input data class
                String stationParameterContents = CommonPanel.zipFileHandler.getData("WGENStationParameters.txt");
                //find related station data locating in zip file
                String monthlyDataStr = CommonPanel.zipFileHandler.getData("WGENMonthlyData.txt");
                // In the zip case the station parameter and monthly data texts go in the trailing
                // string slots, the file name and FileContents slots are null, and the final flag
                // is true.
                wgenInput = new WGENInputData(stationIDS, null, null, Float.parseFloat(latitudeS),
                        NSHemisphereS, temperatureUnitS, null, null, stationParameterContents,
                        monthlyDataStr, true);
            } else {
                // first argument is the station id
                wgenInput = new WGENInputData(stationIDS, "data/WGENStationParameters.txt", null,
                        Float.parseFloat(latitudeS), NSHemisphereS, temperatureUnitS, "data/WGENMonthlyData.txt", null,
                        null, null, false);
            }
        } else {
            // Generic inputs built only from latitude, hemisphere and temperature unit.
            wgenInput = new WGENInputData(Float.parseFloat(latitudeS), NSHemisphereS, temperatureUnitS);
        }

        // These resets must come after the reads and the elevation conversion, because those steps
        // look at the original units.
        elevationUnitS = "M";
        precipUnitS = "MM";

        // The unit becomes "C", because readTemperature has already converted any other unit,
        // an empty one too, from Fahrenheit.
        temperatureUnitS = "C";
    }

    /**
     * Same steps as the other constructor, but every source is a FileContents handle: 1 rainfall,
     * 2 temperature and 3 PET. Handles 4 and 5 go to WGENInputData in the slots where the other
     * constructor passes the station parameter and monthly data file names.
     */
    public WeatherStation(String regionNameS, String stationName, String stationID, String latitudeS,
            String longitudeS, String NSHemisphereS, String EWHemisphereS,
            float elevation, String historicalRainfall, String historicalTemperature,
            String historicalPET, String wgenStr, String elevationUnit, String precipUnit,
            String temperatureUnit, FileContents fileContents1, FileContents fileContents2,
            FileContents fileContents3, FileContents fileContents4, FileContents fileContents5) {

        this.regionNameS = regionNameS;
        stationNameS = stationName;
        stationIDS = stationID;
        this.latitudeS = latitudeS;
        this.longitudeS = longitudeS;
        this.NSHemisphereS = NSHemisphereS;
        this.EWHemisphereS = EWHemisphereS;
        this.elevation = elevation;
        historicalRainfallS = historicalRainfall;
        historicalTemperatureS = historicalTemperature;
        historicalPETS = historicalPET;
        WGENparameterS = wgenStr;
        elevationUnitS = elevationUnit;
        precipUnitS = precipUnit;
        temperatureUnitS = temperatureUnit;

        // read rainfall data
        if (!historicalRainfall.equals("0")) {
            // File name and contents are null, so readRainfall takes the FileContents branch, and
            // its error messages show a null name.
            readRainfall(CommonPanel.chem.getRootP(), null, fileContents1, null);
        }

        // read temperature data
        if (!historicalTemperature.equals("0")) {
            readTemperature(CommonPanel.chem.getRootP(), null, fileContents2, null);
        }

        // read PET data
        if (!historicalPET.equals("0")) {
            readPET(CommonPanel.chem.getRootP(), null, fileContents3, null);
        }

        // make elevation to meter unit
        if (elevationUnitS.toUpperCase().equals("FT")) {
            this.elevation = (float) (CMLSutil.formatDouble(this.elevation * Util.INCHPERFOOT * Util.MMPERINCH / 1000, 3, 0));
        }

        // This path fires for "1" only; the handles sit in the same argument positions as the
        // "data/WGENStationParameters.txt" and "data/WGENMonthlyData.txt" names in the other
        // constructor.
        if (wgenStr.equals("1")) {
            // first argument is the station id
            wgenInput = new WGENInputData(stationIDS, null, fileContents4, Float.parseFloat(latitudeS),
                    NSHemisphereS, temperatureUnitS, null, fileContents5, null, null, false);
        } else {
            wgenInput = new WGENInputData(Float.parseFloat(latitudeS), NSHemisphereS, temperatureUnitS);
        }

        elevationUnitS = "M";
        precipUnitS = "MM";
        // These resets run unconditionally here, whereas update rewrites a unit only when it does
        // not already match ignoring case.
        temperatureUnitS = "C";
    }

    /**
     * The has methods test the indicator strings only, so one can return true while its series is
     * null after a failed read.
     */
    public boolean hasHistoricalRainfall() {
        return !historicalRainfallS.equals("0");
    }

    public boolean hasHistoricalPET() {
        return !historicalPETS.equals("0");
    }

    public boolean hasHistoricalTemperature() {
        return !historicalTemperatureS.equals("0");
    }

    public boolean hasWGENparameter() {
        return !WGENparameterS.equals("0");
    }

    /**
     * Reads the source twice: a first pass validates the header and counts rows to size the
     * arrays, and a second pass parses each row. On success it replaces rainfallM and
     * rainfallDate; values given in inches are converted to millimetres.
     */
    public void readRainfall(JPanel jpanel, String filename, FileContents fileContent, String contents) {
        int nDays;
        // sta, end: first and last record of the data set
        int sta1yr, sta1mon, sta1day, end1yr, end1mon, end1day, sta2day, end2day;
        int mm;

        sta1yr = sta1mon = sta1day = end1yr = end1mon = end1day = sta2day = end2day = -1;

        // Any precipitation unit other than "MM" (case ignored), including an empty one, is
        // treated as inches.
        if (precipUnitS.toUpperCase().equals("MM")) {
            mm = 1;
        } else {
            mm = 0;
        }				// 0 for in 1 for mm
        try {
            CMLSreader cmlsReader = new CMLSreader();
            BufferedReader bufferReader;
            // A file name counts only when no contents string is given. Otherwise a FileContents
            // handle wins, and otherwise the contents string is read.
            if (filename != null && contents == null) {
                bufferReader = cmlsReader.getReader(filename);
            } else if (fileContent != null) {
                bufferReader = cmlsReader.getReader(fileContent);
            } else {
                bufferReader = new BufferedReader(new StringReader(contents));
            }
            String line = bufferReader.readLine();
            // The returned array gives the column positions of year, month, day and the value at
            // indexes 0 to 3, and it is null when the header lacks the columns.
            int strIndx[] = CommonPanel.findHeaderIndex(line, "Rainfall");
            // Counting from 1 means the arrays end up one longer than the number of data rows,
            // leaving index 0 unused. For example, three data rows give arrays of length 4 with
            // the rows at indexes 1 to 3.
            nDays = 1;
            if (strIndx == null) {
                JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "The header of this file " + filename + " is invalid",
                        "Error", JOptionPane.ERROR_MESSAGE);
                // Throwing routes the bad header to the catch block below, which nulls rainfallM
                // after the dialog has been shown.
                throw new IOException();
            }
            while ((line = bufferReader.readLine()) != null) {
                nDays++; // count number of days
            }

            cmlsReader.close();
            float precip[] = new float[nDays];
            int year[] = new int[nDays];
            int month[] = new int[nDays];
            int day[] = new int[nDays];
            nDays = 1;
            // The first pass consumed the reader, so the same source is opened again for parsing.
            if (filename != null && contents == null) { //come from server
                bufferReader = cmlsReader.getReader(filename);
            } else if (fileContent != null) {
                bufferReader = cmlsReader.getReader(fileContent); //come from local
            } else {
                bufferReader = new BufferedReader(new StringReader(contents));
            }
            line = bufferReader.readLine(); //read first line

            // StringTokenizer merges consecutive tabs and never returns empty tokens, so an empty
            // cell shifts later values left and can make a row look short.
            StringTokenizer piecesLinetok = new StringTokenizer(line, "\t");
            int numPiecesLine = piecesLinetok.countTokens();
            String[] piecesLine = new String[numPiecesLine];
            while ((line = bufferReader.readLine()) != null) {
                StringTokenizer tok = new StringTokenizer(line, "\t");
                // A row with fewer fields than the header aborts the whole read. Extra fields are
                // ignored, because only as many tokens as the header has are copied.
                if (tok.countTokens() < numPiecesLine) {
                    JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), filename + " is missing rainfall data!",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    throw new IOException();
                }
                int j = 0;
                while (j < piecesLine.length) {
                    //fill up an array corresponding to fields in this line
                    piecesLine[j] = tok.nextToken();
                    j++;
                }
                // The first data row supplies the start year and the start day value that
                // CMLSutil.getfirstDay derives from its month, day and year.
                if (nDays == 1) {    //if is the first line of rainfall data or PET data set
                    sta1yr = Integer.parseInt(piecesLine[strIndx[0]]);
                    sta1mon = Integer.parseInt(piecesLine[strIndx[1]]);
                    sta1day = Integer.parseInt(piecesLine[strIndx[2]]);

                    year[nDays] = sta1yr;
                    month[nDays] = sta1mon;
                    day[nDays] = sta1day;
                    sta2day = CMLSutil.getfirstDay(sta1mon, sta1day, sta1yr);
                } else {
                    // The last data row is at index length - 1. With a single data row the first
                    // branch wins, so the end values stay -1, and with no data rows every start
                    // and end value stays -1.
                    if (nDays == year.length - 1) {
                        end1yr = Integer.parseInt(piecesLine[strIndx[0]]);
                        end1mon = Integer.parseInt(piecesLine[strIndx[1]]);
                        end1day = Integer.parseInt(piecesLine[strIndx[2]]);

                        year[nDays] = end1yr;
                        month[nDays] = end1mon;
                        day[nDays] = end1day;
                        end2day = CMLSutil.getfirstDay(end1mon, end1day, end1yr);
                    } else {
                        year[nDays] = Integer.parseInt(piecesLine[strIndx[0]]);
                        month[nDays] = Integer.parseInt(piecesLine[strIndx[1]]);
                        day[nDays] = Integer.parseInt(piecesLine[strIndx[2]]);
                    }
                }
                precip[nDays] = Float.parseFloat(piecesLine[strIndx[3]]);
                if (mm == 0) {
                    // Inches are multiplied by millimetres per inch, then passed through
                    // CMLSutil.formatDouble with 2 and 0.
                    precip[nDays] = (float) (CMLSutil.formatDouble(precip[nDays] * Util.MMPERINCH, 2, 0));
                } // increase the day count
                nDays++;
            }
            // rainfallDate is replaced only here, so a failed read leaves the previous
            // rainfallDate in place while rainfallM becomes null.
            rainfallM = new Rainfall(sta1yr, sta2day, end1yr, end2day, precip);
            rainfallDate = new TimeData(year, month, day);
            cmlsReader.close();
        } catch (IOException e) {
            // Only IOException is caught; a non-numeric date or value makes parseInt or parseFloat
            // throw NumberFormatException, which leaves this method.
            rainfallM = null;
        }
    }

    /**
     * Mirrors readRainfall for the "PET" column: same two passes, same index 0 gap, same inch to
     * millimetre rule, and the result goes to petM and petDate.
     */
    public void readPET(JPanel jpanel, String filename, FileContents fileContent, String contents) {
        int nDays;
        // sta, end: first and last record of the data set
        int sta1yr, sta1mon, sta1day, end1yr, end1mon, end1day, sta2day, end2day;
        int mm;

        sta1yr = sta1mon = sta1day = end1yr = end1mon = end1day = sta2day = end2day = -1;

        // PET uses the precipitation unit field, so PET values count as inches whenever
        // precipUnitS is not "MM".
        if (precipUnitS.toUpperCase().equals("MM")) {
            mm = 1;
        } else {
            mm = 0;
        }				// 0 for in 1 for mm
        try {
            CMLSreader cmlsReader = new CMLSreader();
            BufferedReader bufferReader;
            if (filename != null && contents == null) {
                bufferReader = cmlsReader.getReader(filename);
            } else if (fileContent != null) {
                bufferReader = cmlsReader.getReader(fileContent);
            } else {
                bufferReader = new BufferedReader(new StringReader(contents));
            }
            String line = bufferReader.readLine();
            int strIndx[] = CommonPanel.findHeaderIndex(line, "PET");
            nDays = 1;
            if (strIndx == null) {
                JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "The header of this file " + filename + " is invalid",
                        "Error", JOptionPane.ERROR_MESSAGE);
                throw new IOException();
            }
            while ((line = bufferReader.readLine()) != null) {
                nDays++; // count number of days
            }

            cmlsReader.close();
            // Holds PET values despite its name.
            float precip[] = new float[nDays];
            int year[] = new int[nDays];
            int month[] = new int[nDays];
            int day[] = new int[nDays];
            nDays = 1;
            if (filename != null && contents == null) {
                bufferReader = cmlsReader.getReader(filename);
            } //come from server
            else if (fileContent != null) {
                bufferReader = cmlsReader.getReader(fileContent);
            } //come from local
            else {
                bufferReader = new BufferedReader(new StringReader(contents));
            }
            line = bufferReader.readLine(); //read first line
            StringTokenizer piecesLinetok = new StringTokenizer(line, "\t");
            int numPiecesLine = piecesLinetok.countTokens();
            String[] piecesLine = new String[numPiecesLine];

            while ((line = bufferReader.readLine()) != null) {
                StringTokenizer tok = new StringTokenizer(line, "\t");
                if (tok.countTokens() < numPiecesLine) {
                    JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), filename + " is missing PET data!",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    throw new IOException();
                }
                int j = 0;

                while (j < piecesLine.length) {
                    //fill up an array corresponding to fields in this line
                    piecesLine[j] = tok.nextToken();
                    j++;
                }
                if (nDays == 1) {    //if is the first line of rainfall data or PET data set
                    sta1yr = Integer.parseInt(piecesLine[strIndx[0]]);
                    sta1mon = Integer.parseInt(piecesLine[strIndx[1]]);
                    sta1day = Integer.parseInt(piecesLine[strIndx[2]]);

                    year[nDays] = sta1yr;
                    month[nDays] = sta1mon;
                    day[nDays] = sta1day;
                    sta2day = CMLSutil.getfirstDay(sta1mon, sta1day, sta1yr);
                } else {
                    if (nDays == year.length - 1) {
                        end1yr = Integer.parseInt(piecesLine[strIndx[0]]);
                        end1mon = Integer.parseInt(piecesLine[strIndx[1]]);
                        end1day = Integer.parseInt(piecesLine[strIndx[2]]);

                        year[nDays] = end1yr;
                        month[nDays] = end1mon;
                        day[nDays] = end1day;
                        end2day = CMLSutil.getfirstDay(end1mon, end1day, end1yr);
                    } else {
                        year[nDays] = Integer.parseInt(piecesLine[strIndx[0]]);
                        month[nDays] = Integer.parseInt(piecesLine[strIndx[1]]);
                        day[nDays] = Integer.parseInt(piecesLine[strIndx[2]]);
                    }
                }
                precip[nDays] = Float.parseFloat(piecesLine[strIndx[3]]);
                if (mm == 0) {
                    precip[nDays] = (float) (CMLSutil.formatDouble(precip[nDays] * Util.MMPERINCH, 2, 0));
                } // increase the day count
                nDays++;
            }
            petM = new PET(sta1yr, sta2day, end1yr, end2day, precip);
            petDate = new TimeData(year, month, day);
            cmlsReader.close();
        } catch (IOException e) {
            // petDate keeps its previous value when this path runs.
            petM = null;
        }
    }

    /**
     * Needs both "MaximumTemperature" and "MinimumTemperature" headers. It fills parallel max and
     * min arrays, indexed from 1 like the other readers, and converts Fahrenheit to Celsius unless
     * the unit is "C".
     */
    public void readTemperature(JPanel jpanel, String filename, FileContents fileContent, String contents) {
        int nDays;
        // sta, end: first and last record of the data set
        int sta1yr, sta1mon, sta1day, end1yr, end1mon, end1day, sta2day, end2day;
        int mm;
        int maxIndex[];
        int minIndex[];

        sta1yr = sta1mon = sta1day = end1yr = end1mon = end1day = sta2day = end2day = -1;

        // Only "C" (case ignored) counts as Celsius; every other unit, an empty one included, is
        // read as Fahrenheit.
        if (temperatureUnitS.toUpperCase().equals("C")) {
            mm = 1;
        } else {
            mm = 0;
        }				// 0 for F 1 for C
        try {
            CMLSreader cmlsReader = new CMLSreader();
            BufferedReader bufferReader;
            if (filename != null && contents == null) {
                bufferReader = cmlsReader.getReader(filename);
            } else {
                if (fileContent != null) {
                    bufferReader = cmlsReader.getReader(fileContent);
                } else {
                    bufferReader = new BufferedReader(new StringReader(contents));
                }
            }

            nDays = 1;
            String line = bufferReader.readLine();
            // Both lookups run on the same header line; each returns its own date columns and its
            // own value column at index 3.
            maxIndex = CommonPanel.findHeaderIndex(line, "MaximumTemperature");
            minIndex = CommonPanel.findHeaderIndex(line, "MinimumTemperature");
            if (maxIndex == null || minIndex == null) {
                JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "The header of this file " + filename + " is invalid",
                        "Error", JOptionPane.ERROR_MESSAGE);
                throw new IOException();
            }
            while ((line = bufferReader.readLine()) != null) {
                nDays++; // count number of days
            }
            cmlsReader.close();
            int year[] = new int[nDays];
            int month[] = new int[nDays];
            int day[] = new int[nDays];
            float minTemper[] = new float[nDays];
            float maxTemper[] = new float[nDays];

            nDays = 1;
            if (filename != null && contents == null) {
                bufferReader = cmlsReader.getReader(filename);
            } else {
                if (fileContent != null) //come from local
                {
                    bufferReader = cmlsReader.getReader(fileContent);
                } else {
                    bufferReader = new BufferedReader(new StringReader(contents));
                }
            }

            line = bufferReader.readLine();
            StringTokenizer piecesLinetok = new StringTokenizer(line, "\t");
            int numPiecesLine = piecesLinetok.countTokens();
            String[] piecesLine = new String[numPiecesLine];

            while ((line = bufferReader.readLine()) != null) {
                StringTokenizer tok = new StringTokenizer(line, "\t");
                if (tok.countTokens() < numPiecesLine) {
                    JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), filename + " is missing temperature data!",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    throw new IOException();
                }
                int j = 0;
                while (j < piecesLine.length) {
                    //fill up an array corresponding to fields in this line
                    piecesLine[j] = tok.nextToken();
                    j++;
                }
                // The dates are kept for every row.
                year[nDays] = Integer.parseInt(piecesLine[maxIndex[0]]);
                month[nDays] = Integer.parseInt(piecesLine[maxIndex[1]]);
                day[nDays] = Integer.parseInt(piecesLine[maxIndex[2]]);
                // Start and end dates come from the date columns found for the maximum; the
                // minimum lookup contributes only its value column.
                if (nDays == 1) {
                    sta1yr = Integer.parseInt(piecesLine[maxIndex[0]]);
                    int sta1mon1 = Integer.parseInt(piecesLine[maxIndex[1]]);
                    int sta1day1 = Integer.parseInt(piecesLine[maxIndex[2]]);
                    sta2day = CMLSutil.getfirstDay(sta1mon1, sta1day1, sta1yr);
                } else {
                    if (nDays == year.length - 1) {
                        end1yr = Integer.parseInt(piecesLine[maxIndex[0]]);
                        int end1mon1 = Integer.parseInt(piecesLine[maxIndex[1]]);
                        int end1day1 = Integer.parseInt(piecesLine[maxIndex[2]]);
                        end2day = CMLSutil.getfirstDay(end1mon1, end1day1, end1yr);
                    }
                }
                minTemper[nDays] = Float.parseFloat(piecesLine[minIndex[3]]);
                maxTemper[nDays] = Float.parseFloat(piecesLine[maxIndex[3]]);
                if (mm == 0) {
                    // Converts with (F - 32) * 5 / 9 before formatting; for example 50 gives 5 *
                    // 18 / 9 = 10 and 212 gives 100.
                    maxTemper[nDays] = (float) (CMLSutil.formatDouble(5.0 * (maxTemper[nDays] - 32.0) / 9.0, 2, 0));
                    minTemper[nDays] = (float) (CMLSutil.formatDouble(5.0 * (minTemper[nDays] - 32.0) / 9.0, 2, 0));
                } // increase the day count
                nDays++;
            }
            // As in the other readers, one data row leaves the end values at -1.
            temperature = new Temperature(sta1yr, sta2day, end1yr, end2day, maxTemper, minTemper);
            temperatureDate = new TimeData(year, month, day);
            cmlsReader.close();

        } catch (IOException e) {
            // temperatureDate keeps its previous value here.
            temperature = null;
        }
    }

    /**
     * Returns the first and last dates of the rainfall series, or of the PET series when the flag
     * is false.
     */
    public CMLSdate[] getActualYearRange(boolean is_rainfall) {
        CMLSdate[] dates = new CMLSdate[2];
        // Sentinel pair returned when the chosen series has no dates; the start is -2 and the end
        // is -1 in every field.
        dates[0] = new CMLSdate(-2, -2, -2);
        dates[1] = new CMLSdate(-1, -1, -1);
        if (is_rainfall) {
            if (rainfallDate == null) {
                return dates;
            }
            // Index 1 holds the first data row because index 0 is unused. A series with no data
            // rows has arrays of length 1, so reading index 1 throws
            // ArrayIndexOutOfBoundsException.
            dates[0] = new CMLSdate(rainfallDate.year[1], rainfallDate.month[1], rainfallDate.day[1]);
            dates[1] = new CMLSdate(rainfallDate.year[(rainfallDate.year.length - 1)],
                    rainfallDate.month[rainfallDate.month.length - 1],
                    rainfallDate.day[rainfallDate.day.length - 1]);
        } else {
            if (petDate == null) {
                return dates;
            }
            dates[0] = new CMLSdate(petDate.year[1], petDate.month[1], petDate.day[1]);
            dates[1] = new CMLSdate(petDate.year[(petDate.year.length - 1)],
                    petDate.month[petDate.month.length - 1],
                    petDate.day[petDate.day.length - 1]);
        }
        return dates;
    }

    /**
     * Same as getActualYearRange, except that the false flag selects the temperature dates rather
     * than the PET dates.
     */
    public CMLSdate[] getHistoricalYearRange(boolean is_rainfall) {
        CMLSdate[] dates = new CMLSdate[2];
        dates[0] = new CMLSdate(-2, -2, -2);
        dates[1] = new CMLSdate(-1, -1, -1);
        if (is_rainfall) {
            if (rainfallDate == null) {
                return dates;
            }
            dates[0] = new CMLSdate(rainfallDate.year[1], rainfallDate.month[1], rainfallDate.day[1]);
            dates[1] = new CMLSdate(rainfallDate.year[(rainfallDate.year.length - 1)],
                    rainfallDate.month[rainfallDate.month.length - 1],
                    rainfallDate.day[rainfallDate.day.length - 1]);
        } else {
            if (temperatureDate == null) {
                return dates;
            }
            dates[0] = new CMLSdate(temperatureDate.year[1], temperatureDate.month[1], temperatureDate.day[1]);
            dates[1] = new CMLSdate(temperatureDate.year[(temperatureDate.year.length - 1)],
                    temperatureDate.month[temperatureDate.month.length - 1],
                    temperatureDate.day[temperatureDate.day.length - 1]);
        }
        return dates;
    }

    /**
     * Copies nDays consecutive values from the loaded temperature series into the caller's arrays,
     * starting at the row chosen for startYear. temperature must be non-null, and both arrays need
     * at least nDays slots.
     */
    void getTemperature(float[] maxTemper, float[] minTemper, int startYear, int nDays) {
        // The lag returned by Util.timeLag from (firstYear, 1) to (startYear, 1) is shifted by one
        // to skip the unused index 0 of the stored arrays.
        int startIndex = Util.timeLag(temperature.firstYear, 1, startYear, 1) + 1;
        // No bounds check: a start year or day count reaching past the stored data throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nDays; i++) {
            maxTemper[i] = temperature.maxTemp[startIndex + i];
            minTemper[i] = temperature.minTemp[startIndex + i];
        }
    }

    /**
     * Null when rainfall was never loaded or its last read failed.
     */
    public Rainfall getRainfall() {
        return rainfallM;
    }

    public PET getPET() {
        return petM;
    }

    /**
     * Reloads only the series whose FileContents is non-null; an unticked source ("0") is dropped.
     * The unit arguments are assigned first so each read converts from the units the new files use.
     */
    public void update(String hisRainfallS1, String hisTemperatureS1, String hisPETS1, String wgenS1, String precipUnitS1, String temperatureUnitS1,
            FileContents rainfallfc, FileContents temperaturefc, FileContents PETfc, FileContents wgenfc1, FileContents wgenfc2) {
        precipUnitS = precipUnitS1;
        temperatureUnitS = temperatureUnitS1;
        if (rainfallfc != null) {
            historicalRainfallS = hisRainfallS1;
            readRainfall(CommonPanel.chem.getRootP(), null, rainfallfc, null);
        } else if (hisRainfallS1.equals("0")) {
            historicalRainfallS = hisRainfallS1;
        }
        if (temperaturefc != null) {
            historicalTemperatureS = hisTemperatureS1;
            readTemperature(CommonPanel.chem.getRootP(), null, temperaturefc, null);
        } else if (hisTemperatureS1.equals("0")) {
            historicalTemperatureS = hisTemperatureS1;
        }
        if (PETfc != null) {
            historicalPETS = hisPETS1;
            readPET(CommonPanel.chem.getRootP(), null, PETfc, null);
        } else if (hisPETS1.equals("0")) {
            historicalPETS = hisPETS1;
        }

        // Station-specific WGEN inputs are read again when both handles are given. Without them a
        // WGEN station keeps its parameters, at its latitude now, and any other station gets the
        // generic latitude-based inputs.
        WGENparameterS = wgenS1;
        if (wgenfc1 != null && wgenfc2 != null) {
            wgenInput = new WGENInputData(stationIDS, null, wgenfc1, Float.parseFloat(latitudeS),
                    NSHemisphereS, temperatureUnitS, null, wgenfc2, null, null, false);
        } else if (hasWGENparameter()) {
            // Keeps the loaded station parameters and only updates the latitude and hemisphere
            // fields of the existing object.
            wgenInput.ALAT = Float.parseFloat(latitudeS);
            wgenInput.NSHemisphere = NSHemisphereS;
        } else {
            wgenInput = new WGENInputData(Float.parseFloat(latitudeS), NSHemisphereS, temperatureUnitS);
        }

        // Unlike the constructors, a value that already matches ignoring case keeps its case, so
        // "mm" stays "mm".
        if (!precipUnitS.toUpperCase().equals("MM")) {
            precipUnitS = "MM";
        }
        if (!temperatureUnitS.toUpperCase().equals("C")) {
            temperatureUnitS = "C";
        }
    }
}
