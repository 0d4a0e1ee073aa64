/*
 * Loads weather-generator parameters for one station. It reads twelve annual temperature and
 * radiation values from a station table, then four values for each of the twelve months from a
 * monthly table. Each table is read either from a supplied string (text mode) or through a
 * CMLSreader opened by name or from FileContents, and each must start with an exact tab-separated
 * header. Celsius input has its temperature means and amplitudes converted. On any format problem
 * the constructor shows an error dialog, then catches and prints the IOException, leaving any
 * field not yet read at zero.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.jnlp.FileContents;
import javax.swing.JOptionPane;

public class WGENInputData {

    public float ALAT;
    public float TXMD, ATX, CVTX, ACVTX, TXMW, TN, ATN, CVTN, ACVTN,
        RMD, AR, RMW;
    /**
     * Monthly arrays are indexed by month minus one, so index 0 holds month 1.
     */
    public final float[] PWW = new float [12];
    public final float[] PWD = new float [12];
    public final float[] ALPHA = new float [12];
    public final float[] BETA = new float [12];
    public String NSHemisphere;
    public String temperatureUnit;

    /**
     * Stores the latitude and unit, and puts the station argument into NSHemisphere; every
     * parameter field and monthly array stays at zero.
     */
    public WGENInputData(float alat, String station, String unit) {
	this.ALAT = alat;
	this.NSHemisphere = new String(station);
	this.temperatureUnit = unit;
    }

    public WGENInputData(String station, String stationName, FileContents stationFile,
			 float alat, String NSHemisphere, String unit,
			 String weatherName, FileContents weatherFile, String stationS, String weatherS,
			 boolean textInputF) {
	this.ALAT = alat;
	this.NSHemisphere = NSHemisphere;
	this.temperatureUnit = unit;

	try {
	    BufferedReader stream;
	    StringTokenizer tokenizer;
	    CMLSreader cmls = null;

	    // In text mode both tables come from the stationS and weatherS strings and no CMLSreader
	    // exists, which is why close is called only when textInputF is false.
	    if (textInputF) {
		stream = new BufferedReader(new StringReader(stationS));
		if (stream == null) {
		    return;
		}
	    }
	    else {
		cmls = new CMLSreader();
		if (stationFile == null) 
		    stream = cmls.getReader(stationName);
		else
		    stream = cmls.getReader(stationFile);
	    }

	    // get header and check for match
	    String inputS = stream.readLine();
	    // The header must match exactly, including tabs and column order; these thirteen columns
	    // fix the token order parsed below.
	    if (!inputS.equals("StationID\tMeanTmaxDry\tAmpTmax\tMeanCVTmax\tAmpCVTmax\tMeanTmaxWet\tMeanTmin\tAmpTmin\tMeanCVTmin\tAmpCVTmin\tMeanRDry\tAmpR\tMeanRWet")) {
		JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
					      stationName + ": missing weather generator station parameter!",
					      "Error", JOptionPane.ERROR_MESSAGE);
		throw new IOException();
	    }
	    
	    int lineN = 0;
	    boolean found = false;
	    // Scans data rows until one matches. Every row scanned, matching or not, must have exactly
	    // 13 tab-separated tokens or loading aborts.
	    while ((inputS = stream.readLine()) != null && found == false) {
		tokenizer = new StringTokenizer(inputS, "\t");
		if (tokenizer.countTokens() != 13) {
		    JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
						  stationName + ": missing weather generator station parameters!",
						  "Error", JOptionPane.ERROR_MESSAGE);			
		    throw new IOException();
		}
		inputS = tokenizer.nextToken();
		// When a stationFile is supplied the ID is not compared, so the first data row is used
		// whatever its StationID.
		if (station.equals(inputS) || stationFile != null) {
		    this.TXMD = Float.parseFloat(tokenizer.nextToken());
		    this.ATX = Float.parseFloat(tokenizer.nextToken());
		    this.CVTX = Float.parseFloat(tokenizer.nextToken());
		    this.ACVTX = Float.parseFloat(tokenizer.nextToken());
		    this.TXMW = Float.parseFloat(tokenizer.nextToken());
		    this.TN = Float.parseFloat(tokenizer.nextToken());
		    this.ATN = Float.parseFloat(tokenizer.nextToken());
		    this.CVTN = Float.parseFloat(tokenizer.nextToken());
		    this.ACVTN = Float.parseFloat(tokenizer.nextToken());
		    this.RMD = Float.parseFloat(tokenizer.nextToken());
		    this.AR = Float.parseFloat(tokenizer.nextToken());
		    this.RMW = Float.parseFloat(tokenizer.nextToken());
		    found = true;
		}
		lineN++;
	    }

	    if (!textInputF) {
		cmls.close();
	    }

	    // Only the means are temperatures; the amplitudes are temperature differences (x1.8, no
	    // +32), and the coefficients of variation are ratios and stay as read, as do RMD, AR and
	    // RMW, the radiation values.
	    if (this.temperatureUnit.toUpperCase().equals("C")) {
		// The unit test is case-insensitive, so "c" also converts. For example, an ATX amplitude
		// of 10 Celsius degrees becomes 18.
		TXMD = CMLSutil.celToFar(TXMD);
		ATX = 1.8f * ATX;
		TXMW = CMLSutil.celToFar(TXMW);
		TN = CMLSutil.celToFar(TN);
		ATN = 1.8f * ATN;
	    }

		    
	    // weather monthly parameters
	    if (textInputF) {
		stream = new BufferedReader(new StringReader(weatherS));
		if (stream == null) {
		    return;
		}
	    }
	    else {
		// The CMLSreader created for the station table is reused to open the monthly table.
		if (weatherFile == null) 
		    stream = cmls.getReader(weatherName);
		else
		    stream = cmls.getReader(weatherFile);
	    }

	    // get header and check for match
	    inputS = stream.readLine();

	    if (!inputS.equals("StationID\tMonth\tPWW\tPWD\tALPHA\tBETA")) {
		JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
					      stationName + ": missing WGEN station monthly data!",
					      "Error", JOptionPane.ERROR_MESSAGE);
		throw new IOException();
	    }

	    lineN = 0;
	    int month = -1;
	    // Only rows whose StationID matches count toward the twelve, or every row when weatherFile
	    // is given. Reading stops after twelve counted rows or at the end of input.
	    while ((inputS = stream.readLine()) != null && lineN < 12) {
		tokenizer = new StringTokenizer(inputS, "\t");
		if (tokenizer.countTokens() != 6) {
		    JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
						  weatherName + ": missing WGEN monthly data!",
						  "Error", JOptionPane.ERROR_MESSAGE);
		    throw new IOException();
		}
			
		inputS = tokenizer.nextToken();
		if (station.equals(inputS) || weatherFile != null) {
		    month = Integer.parseInt(tokenizer.nextToken());
		    // The month comes from the row itself, so rows may appear in any order; a row for
		    // month 3 writes index 2. A repeated month overwrites the earlier values and still
		    // counts toward the twelve.
		    this.PWW[month-1] = Float.parseFloat(tokenizer.nextToken());
		    this.PWD[month-1] = Float.parseFloat(tokenizer.nextToken());
		    this.ALPHA[month-1] = Float.parseFloat(tokenizer.nextToken());
		    this.BETA[month-1] = Float.parseFloat(tokenizer.nextToken());
		    lineN++;
		}
	    }
	    if (!textInputF) {
		cmls.close();
	    }
	    // Fewer than twelve counted rows means the monthly data ran out before every month was
	    // read for this station.
	    if (lineN < 12) {
		JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
					      weatherName + ": WGEN monthly data for station, "+station+", is incomplete!\n Please quit the program and check the data file to fix the problem.",
					      "Error", JOptionPane.ERROR_MESSAGE);
		throw new IOException();
	    }
	    // Reached only when both tables load; on any earlier failure the unit keeps the
	    // constructor argument.
	    this.temperatureUnit = "F"; // always in Fahrenheit
	}
	catch (IOException e) {
	    System.out.println("IOException occured when creating instance of WGENInputData");
	}
    }

    public void getMeanMPADH() {
    }

    /**
     * Dumps the parameters with their descriptive labels to standard output.
     */
    public void print() {
	System.out.println("N-S_hemisphere"+this.NSHemisphere);
	System.out.println("ALAT="+this.ALAT+" station latitude (deg)"); 
	System.out.println("TXMD="+this.TXMD+"Dry-year mean of daily maximum temperature (oF)"); 
	System.out.println("ATX="+this.ATX+" Dry-or-wet-year amplitude of daily maximum temperature (oF)");
	System.out.println("CVTX="+this.CVTX+"Dry-or-wet-year mean of coefficient of variation of daily maximum temperature (oF)"); 
	System.out.println("ACVTX="+this.ACVTX+" Dry-or-wet-year amplitude of coefficient of variation of daily maximum temperature (oF)");
	System.out.println("TXMW="+this.TXMW+" Wet-year mean of daily maximum temperature (oF)");   
	System.out.println("TN="+this.TN+" Dry-or-wet-year mean of daily minimum temperature (oF)");
	System.out.println("ATN="+this.ATN+" Dry-or-wet-year amplitude of daily minimum temperature (oF)");
	System.out.println("CVTN="+this.CVTN+" Dry-or-wet-year mean of coefficient of variation of daily minimum temperature (oF)");
	System.out.println("ACVTN="+this.ACVTN+" Dry-or-wet-year amplitude of coefficient of variation of daily minimum temperature (oF)");
	System.out.println("RMD="+this.RMD+" Dry-year mean of daily solar radiation (ly)");
	System.out.println("AR="+this.AR+" Dry-or-wet-year amplitude of daily solar radiation (ly)");
	System.out.println("RMW="+this.RMW+" Wet-year mean of daily solar radiation (ly)");
	System.out.println("temperature unit="+this.temperatureUnit);
	System.out.println("NSHemisphere="+this.NSHemisphere);
    }

    /**
     * The check is case-insensitive, so a unit of "f" also counts as Fahrenheit.
     */
    public boolean temperatureInF() {
	return temperatureUnit.toUpperCase().equals("F");
    }
}
