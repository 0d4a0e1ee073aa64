/*
 * Reads tab-separated soil, chemical, crop and weather-station tables into Vectors of Region or
 * Chemical objects. Each String-taking method opens the source through a CMLSreader, passes the
 * BufferedReader to its overload of the same name, then closes the reader. Soil parsing is
 * stateful: a row whose second column is "0" starts a soil, and the rows after it collect
 * SoilLayer objects until the next soil row or end of input, when getLayers validates them and
 * puts them in order. The static initF flag decides whether a soil read error quits the program or
 * only aborts the import. addSoil and addChemical keep their vectors sorted and replace entries
 * that have the same key.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CMLSIO {
    public static int maxSoilID = -1000;
    /**
     * Starts true and is cleared when the first file-based readRegion returns, so a bad soil file
     * at that first load ends the program, while a later import only shows a dialog.
     */
    public static boolean initF = true;

    /**
     * Fills a fresh vector from the named resource; the overload below does all the parsing and
     * error handling.
     */
    public static Vector readRegion(JPanel root, String filename) {
        Vector v = new Vector();
        CMLSreader r = new CMLSreader();

        v = readRegion(root, r.getReader(filename), v, filename);
        r.close();
        // Set after every call, not only after a successful one, so any later read takes the
        // abort-import path in the catch block.
        initF = false;
        return v;
    }

    /**
     * Returns true at the first layer whose horizon number is below 1; an empty vector gives
     * false.
     */
    public static boolean isNotValid(Vector v) {
        for(int i = 0; i < v.size(); i++)
            if (((SoilLayer)v.get(i)).number < 1)
                return true;
        return false;
    }

    /**
     * Compares each pair of layers once, because j starts after i, and returns true at the first
     * shared horizon number. A number below 1 found here shows an error and ends the program, so
     * this method only returns normally when every number is positive.
     */
    public static boolean isSame(Vector v) {
        for(int i = 0; i < v.size(); i++) {
            if (((SoilLayer)v.get(i)).number < 1) {
                JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
                    "At least two layers of " + ((SoilLayer)v.get(0)).soilNameS + " have the same horizontal numbers in the soil data file.",
                                              "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
                return false;
            }
            for(int j = i + 1; j < v.size(); j++)
            if (((SoilLayer)v.get(i)).number == ((SoilLayer)v.get(j)).number)
                return true;
        }

        return false;
    }

    /**
     * Finds the largest horizon number. Once getLayers has shown that the numbers are positive and
     * distinct, that maximum equals the count only when the numbers are exactly 1..n. For example,
     * {3,1,2} gives max 3 with size 3 and is accepted, while {1,2,4} gives max 4 with size 3 and
     * is rejected. An empty vector leaves the maximum at -1 against a size of 0, so it counts as
     * invalid.
     */
    public static boolean isSizeNotValid(Vector v) {
        int size = -1;

        for(int i = 0; i < v.size(); i++)
            if (((SoilLayer)v.get(i)).number > size)
                size = ((SoilLayer)v.get(i)).number;

        if (size == v.size())
            return false;

        return true;
    }

    /**
     * The three checks run in this order, and each failure ends the program after a dialog. After
     * all three pass, the horizon numbers form a permutation of 1..n.
     */
    public static Layer[] getLayers(Vector v) {
        if (isNotValid(v)) {
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
                ("At least one layer of " + ((SoilLayer)v.get(0)).soilNameS + " have an invalid horizontal numbers in the soil data file."),
                                          "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return null;
        }

        if (isSame(v)) {
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
                "At least two layers of " + ((SoilLayer)v.get(0)).soilNameS + " have the same horizontal numbers in the soil data file.",
                                          "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return null;
        }

        if (isSizeNotValid(v)) {
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
                "The horiziontal numbers of layers of " + ((SoilLayer)v.get(0)).soilNameS + " are wrong in the soil data file.",
                                          "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return null;
        }

        // Because the numbers are a permutation of 1..n, number-1 fills every slot exactly once.
        // Layers read in file order as 2,1,3 land in la[1], la[0] and la[2], so the array is
        // ordered by horizon number, not by file order.
        Layer la[] = new Layer[v.size()];

        for(int i = 0; i < v.size(); i++)
            la[((SoilLayer)v.get(i)).number - 1] = ((SoilLayer)v.get(i)).layer;

        return la;
    }

    public static Vector readRegion(JPanel root, BufferedReader reader, Vector v,
                                    String filename) {
        String stemp1 = "";
        Vector vTemp = null;
        String [] temp = new String[9];
        CMLSsoil ssTemp = null;

        try {
            // Two header lines are skipped without being checked.
            reader.readLine();
            reader.readLine();
            while ((stemp1 = reader.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(stemp1, "\t");

                // StringTokenizer drops empty fields between consecutive tabs, so a blank cell
                // lowers the count below 9 and sends the whole file to the error path.
                if (st.countTokens() != 9)
                    throw new IOException();
                for(int i = 0; i < 9; i++)
                    temp[i] = st.nextToken();
                // A "0" in the horizon column marks a soil header row; any other value is the
                // horizon number of a layer that belongs to the latest soil header.
                if (temp[1].equals("0")) {
                    // Before a new soil starts, the layers gathered for the previous soil are
                    // validated, ordered and attached, and the list is cleared for reuse. The
                    // first header row only creates the list.
                    if (vTemp != null) {
                        ssTemp.setLayer(getLayers(vTemp));
                        vTemp.removeAllElements();
                    }
                    else
                        vTemp = new Vector();
                    // Columns 0 and 4 to 8 give the soil id, pedon id, name, map unit, maximum
                    // root depth and curve number. Columns 2 and 3 name the region and the area
                    // that the soil is filed under.
                    ssTemp = new CMLSsoil(temp[0], temp[4], temp[5], temp[6],
                                          temp[7], temp[8]);
                    String regionS = temp[2], areaS = temp[3];

                    // An unknown region is created together with its first area. In a known region
                    // the area is looked up and added if missing, and the soil then goes into that
                    // area's sorted soil list.
                    Region regionTemp = CommonPanel.queryRegion(v, regionS);
                    if (regionTemp == null) {
                        AreaSoil areaTemp = new AreaSoil(areaS);

                        addSoil(areaTemp.soilDetailsV, ssTemp);
                        regionTemp = new Region(regionS);
                        regionTemp.areaV.add(areaTemp);
                        CommonPanel.insertRegion(v, regionTemp);
                    }
                    else {
                        AreaSoil temp2 = CommonPanel.queryArea(regionTemp.areaV,
                            areaS);

                        if (temp2 == null) {
                            AreaSoil areaTemp = new AreaSoil(areaS);

                            addSoil(areaTemp.soilDetailsV, ssTemp);
                            CommonPanel.addArea(regionTemp.areaV, areaTemp);
                        }
                        else
                            addSoil(temp2.soilDetailsV, ssTemp);
                    }
                }
                else {
                    // Column 1 is the horizon number, and columns 2 to 8 are seven numbers passed
                    // in order to Layer. ssTemp and vTemp are only set by a header row, so the
                    // data must begin with one. A non-numeric field raises NumberFormatException,
                    // which is not an IOException and so leaves this method.
                    SoilLayer slTemp = new SoilLayer(ssTemp.soilName,
                        Integer.parseInt(temp[1]),
                        new Layer(Double.parseDouble(temp[2]),
                                  Double.parseDouble(temp[3]),
                                  Double.parseDouble(temp[4]),
                                  Double.parseDouble(temp[5]),
                                  Double.parseDouble(temp[6]),
                                  Double.parseDouble(temp[7]),
                                  Double.parseDouble(temp[8])));

                    vTemp.add(slTemp);
                }
            }
            // The last soil in the file has no following header row, so its layers are attached
            // here after the loop.
            if (vTemp != null) {
                ssTemp.setLayer(getLayers(vTemp));
                vTemp.removeAllElements();
            }
            return v;
        }
        catch (IOException e) {
            // Regions and soils added before the bad row stay in v, so after an aborted import the
            // caller still receives them.
            if (initF)
                JOptionPane.showMessageDialog(root,
                                              filename + ": missing soil parameters! \nThe program will quit.",
                                              "Error", JOptionPane.ERROR_MESSAGE);
            else
                JOptionPane.showMessageDialog(root,
                                              filename + ": missing soil parameters! Importation is aborted.",
                                              "Error", JOptionPane.ERROR_MESSAGE);
            if (initF)
                System.exit(0);
            return v;
        }
    }


    /**
     * The overload's return value is ignored. On a bad file the caller gets v holding whatever
     * rows were added before the error, which is empty when the header line failed.
     */
    public static Vector readChemical(JPanel root, String filename) {
        CMLSreader r = new CMLSreader();
        BufferedReader reader = r.getReader(filename);
        Vector v = new Vector();

        readChemical(root, reader, v);
        r.close();
        return v;
    }

    public static Vector readChemical(JPanel root, BufferedReader reader, Vector v) {
        String stemp;

        try {
            stemp = reader.readLine();
            // The first line must match this exact header text, or the file is treated as not
            // being a chemical file.
            if (stemp == null || !stemp.equals("CommonName\tKoc\tpH\tHalfLife\tCriticalConc\tActivationEnergy\tReferenceHalfLife\tReferenceTemperature"))
                throw new IOException();
            while ( (stemp = reader.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(stemp, "\t");

                // Each data row must have exactly four tokens: the name, then three numbers passed
                // as koc, halfLife and HAL. addChemical keeps the list sorted by name.
                if (st.countTokens() != 4)
                    throw new IOException();
                addChemical(v, new Chemical(st.nextToken(),
                                             Double.parseDouble(st.nextToken()),
                                             Double.parseDouble(st.nextToken()),
                                             Double.parseDouble(st.nextToken())));
            }
            return v;
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
                                          "The selected file doesn't contain the parameters for CMLS project.\nPlease choose a valid file for CMLS project.",
                                          "Wrong file",
                                          JOptionPane.ERROR_MESSAGE);
            // Returning null tells a direct caller that the file was rejected after the dialog.
            return null;
        }
    }

    public static void readCrop(JPanel root, String filename, Vector v) {
        CMLSreader r = new CMLSreader();

        readCrop(root, r.getReader(filename), v);
        r.close();
    }

    public static void readCrop(JPanel root, BufferedReader reader, Vector v) {
        String stemp;

        try {
            // The header line is read and discarded without any check.
            stemp = reader.readLine();
            while ( (stemp = reader.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(stemp, "\t");

                // Rows before the short row have already been stored, so an abort leaves a partial
                // import.
                if (st.countTokens() != 15) {
                    JOptionPane.showMessageDialog(root,
                        "Crop parameters are missing! Importation is aborted.",
                        "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String regionS = st.nextToken(), cropName = st.nextToken();
                double area = Double.parseDouble(st.nextToken());
                // Each of the 366 day slots starts at -1, meaning no value. The twelve monthly
                // values go to day offsets 0, 31, 60, 91 and so on, which are the first days of
                // the months in a 366-day year. For example, March starts at 31 + 29 = 60.
                double [] diff = new double[366];

                for(int i = 0; i < 366; i++)
                    diff[i] = -1;
                diff[0] = Double.parseDouble(st.nextToken());
                diff[31] = Double.parseDouble(st.nextToken());
                diff[60] = Double.parseDouble(st.nextToken());
                diff[91] = Double.parseDouble(st.nextToken());
                diff[121] = Double.parseDouble(st.nextToken());
                diff[152] = Double.parseDouble(st.nextToken());
                diff[182] = Double.parseDouble(st.nextToken());
                diff[213] = Double.parseDouble(st.nextToken());
                diff[243] = Double.parseDouble(st.nextToken());
                diff[274] = Double.parseDouble(st.nextToken());
                diff[304] = Double.parseDouble(st.nextToken());
                diff[334] = Double.parseDouble(st.nextToken());
                // A crop that isExistedCrop matches in a known region is replaced in place, and
                // otherwise it is added. A region that is not found is created, inserted into v,
                // and given the crop.
                Region regionTemp = CommonPanel.queryRegion(regionS);

                Crop cTemp = new Crop(cropName, area, diff);
                if (regionTemp != null) {
                    int index = CMLSutil.isExistedCrop(cTemp,
                        regionTemp.cropV);

                    if (index != -1) {
                        regionTemp.cropV.set(index, cTemp);
                    }
                    else
                        CommonPanel.addCrop(regionTemp.cropV, cTemp);
                }
                else {
                    regionTemp = new Region(regionS);
                    CommonPanel.insertRegion(v, regionTemp);
                    CommonPanel.addCrop(regionTemp.cropV,
                                        new Crop(cropName, area, diff));
                }
            }
        }
        catch (IOException e) {
            // I/O errors are only printed, and the rows read before the error stay imported.
            System.out.println(e);
        }
    }

    public static void readWeatherStation(JPanel root, String filename,
                                          Vector v) {
        CMLSreader r = new CMLSreader();

        readWeatherStation(root, r.getReader(filename), v, false);
        r.close();
    }

    public static void readWeatherStation(JPanel root, BufferedReader reader,
                                          Vector v, boolean comeFromZip) {
        String stemp;

        try {
            // The header line is skipped without any check.
            stemp = reader.readLine();
            while ( (stemp = reader.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(stemp, "\t");

                // The fifteenth column, the temperature unit, is optional. When it is missing the
                // unit becomes an empty string.
                if (st.countTokens() != 14 && st.countTokens() != 15) {
                    JOptionPane.showMessageDialog(root,
                        "Weather station parameters are missing! Importation is aborted.",
                        "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String regionName = st.nextToken(), stationName = st.nextToken(),
                    stationID = st.nextToken();
                // Keeps CommonPanel.maxStationID at the largest numeric station ID seen so far. A
                // non-numeric ID raises NumberFormatException.
                if (CommonPanel.maxStationID < Integer.parseInt(stationID))
                    CommonPanel.maxStationID = Integer.parseInt(stationID);
                String latitudeS = st.nextToken(), longitudeS = st.nextToken(), NSHemisphereS = st.
                    nextToken(), EWHemisphereS = st.nextToken();
                float elevation = Float.parseFloat(st.nextToken());
                String historicalRainfallS = st.nextToken(),
                    historicalTemperatureS = st.nextToken();
                String historicalPETS = st.nextToken(),
                    wgenS = st.nextToken(), elevationUnitS = st.nextToken(),
                    precipUnitS = st.nextToken(), temperatureUnitS;
                if (st.hasMoreTokens())
                    temperatureUnitS = st.nextToken();
                else
                    temperatureUnitS = "";

                // A new region is built around its first station. An existing region gets its
                // station flag set and receives the station through insertWeatherStation.
                // comeFromZip is only passed through to WeatherStation, and the file-based
                // overload sets it to false.
                Region regionTemp = CommonPanel.queryRegion(regionName);
                if (regionTemp == null) {
                    regionTemp = new Region(regionName,
                        new WeatherStation(regionName, stationName, stationID, latitudeS, longitudeS,
                                           NSHemisphereS, EWHemisphereS, elevation,
                                           historicalRainfallS, historicalTemperatureS,
                                           historicalPETS, wgenS, elevationUnitS,
                                           precipUnitS, temperatureUnitS, comeFromZip));
                    CommonPanel.insertRegion(v, regionTemp);
                }
                else {
                    regionTemp.weatherStationF = true;
                    CommonPanel.insertWeatherStation(regionTemp.weatherStationV,
                        new WeatherStation(regionName, stationName, stationID, latitudeS, longitudeS,
                                           NSHemisphereS, EWHemisphereS, elevation,
                                           historicalRainfallS, historicalTemperatureS,
                                           historicalPETS, wgenS, elevationUnitS,
                                           precipUnitS, temperatureUnitS, comeFromZip));
                }
            }
        }
        catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Orders soils by the text of soilName followed by pedonId, compared with String.compareTo. A
     * null vector is ignored.
     */
    public static void addSoil(Vector v, CMLSsoil s) {
        String name = s.soilName + "" + s.pedonId;
        int index = -1;

        if (v != null) {
            int i;

            // Stops at the first soil whose key is greater than or equal to the new key. With keys
            // "A1","C1", inserting "B1" stops at index 1, and inserting "C1" also stops at 1 with
            // an equal key.
            for(i = 0; i < v.size(); i++) {
                CMLSsoil temp = (CMLSsoil)v.get(i);
                String nameTemp = temp.soilName + "" + temp.pedonId;

                if (name.compareTo(nameTemp) <= 0) {
                    index = i;
                    break;
                }

            }
            // If no key is greater than or equal, the loop ends without a match and the soil is
            // appended.
            if (i == v.size()) {
                index = i;
            }
            // The size check keeps get from reading past the end when index is the append
            // position. An equal key replaces the soil, so each key appears at most once.
            if (index < v.size() &&
                name.compareTo( ( (CMLSsoil) v.get(index)).soilName
                               + ( (CMLSsoil) v.get(index)).pedonId) == 0) {
                v.set(index, s);
            }
            else {
                v.add(index, s);
            }
        }
    }

    /**
     * Works like addSoil, with the chemical name as the only key. A chemical whose name is already
     * present replaces the old entry, and a new name is inserted in sorted place.
     */
    public static void addChemical(Vector v, Chemical c) {
        String name = c.name;
        int index = -1;

        if (v != null) {
            int i;

            for(i = 0; i < v.size(); i++) {
                if (name.compareTo( ( (Chemical) v.get(i)).name) <= 0) {
                    index = i;
                    break;
                }

            }
            if (i == v.size()) {
                index = i;
            }
            if (index < v.size() &&
                name.compareTo( ( (Chemical) v.get(index)).name) == 0) {
                v.set(index, c);
            }
            else {
                v.add(index, c);
            }
        }
    }
}
