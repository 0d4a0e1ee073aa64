/*
 * Builds a read-only, single-column table model whose rows are preformatted text lines summarizing
 * the soil layers, chemical application, crop, weather and irrigation held by a SoilChemical. The
 * constructor calls dataInit, which fills dataV once; getRowCount and getValueAt then serve those
 * lines. Within each table section, every value is padded by rightAlign to the width of its header
 * label, so value rows line up under their headers in a fixed-width font. Units and digits are
 * fixed when dataInit runs, from CommonPanel.isMeter and the numOfDigits fields, so the text
 * reflects the unit setting at the time dataInit last ran.
 */
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

public class DetailsTableModel extends AbstractTableModel{
  
  /**
   * One empty header, because each row is a whole prebuilt line rather than separate cells.
   */
  final String[] columnNames = {""};
  /**
   * Rows in display order, each a String; rebuilt from scratch by every dataInit call.
   */
  private Vector dataV;

  // defines number of fraction digits for table column
  private static int numOfDigitsMetric        = 2;
  private static int numOfDigitsEnglish       = 1;
  private static int numOfDigitsOC            = 1;
  private static int numOfDigitsBD            = 2;
  private static int numOfDigitsFC            = 2;
  private static int numOfDigitsPWP           = 2;
  private static int numOfDigitsPorosity      = 2;
  private static int numOfDigitsKd            = 2;
  private static int numOfDigitsHalfLife      = 1;
  private static int numOfDigitsApplDepth     = 2;
  private static int numOfDigitsAmount        = 2;
  private static int numOfDigitsKOC           = 1;
  private static int numOfDigitsCriticalConcen = 1;
  private static int numOfDigitsRootDepthMetric = 3;
  private static int numOfDigitsRootDepthEnglish = 2;
  private static int numOfDigitsCropCoef      = 2;

  private JPanel parentP;
  /**
   * Source of all displayed values; read only in dataInit.
   */
  private SoilChemical system;
  /**
   * Constructor.
   * @param system soil, chemical, crop, weather and irrigation data.
   */
  public DetailsTableModel(SoilChemical system){
    this.system = system;

    dataInit();
  }

  /**
   * Prepends spaces to s until it is as long as targetS, so s ends where the header label ends.
   * For example, targetS "  Depth" (7 chars) and s "(m)" (3 chars) gives four spaces then "(m)".
   * If s is already as long or longer, it is returned unchanged and the row is not padded.
   */
  String rightAlign(String targetS, String s) {
    String tmpS = s;
    if (targetS.length() <= s.length()) {
      return tmpS;
    }
    int diff = targetS.length() - s.length();
    for (int i = 0; i < diff; i++) {
      tmpS = " " + tmpS;
    }
    return tmpS;
  }

  public void dataInit() {
    // A new Vector replaces the old rows, so calling this again rebuilds the text instead of
    // appending.
    dataV = new Vector();

    StringBuffer sb;
    // Read once so every unit label and conversion below uses the same setting.
    boolean meterF = CommonPanel.isMeter();
    Soil soil = system.soil;
    Chemical chemical = system.chemApplication.chemical;
    ChemicalApplication chemApp = system.chemApplication;
    Crop crop = system.crop;

    dataV.add("Soil information:");
    dataV.add("Soil name: " + system.soilS + " from the area: " + system.areaS);

    sb = new StringBuffer();
    sb.append("Layer");
    sb.append("  Depth");
    sb.append("  Organic Carbon");
    sb.append("  Bulk Density");
    sb.append("       FC");
    sb.append("      PWP");
    sb.append("  Porosity");
    sb.append("       Kd");
    sb.append("  Half Life");
    if (chemApp.temperatureDegradationF) {
      // Concatenates to "Ref. Temp.", the same label used as the width key in the unit row and
      // layer rows, so the three lines stay aligned.
      sb.append("  Re"+'f'+". Temp.");
    }  
    dataV.add(sb.toString());

    sb = new StringBuffer();
    sb.append(rightAlign("Layer", ""));
    sb.append(rightAlign("  Depth", "(" + (meterF ? "m" : "in") + ")"));
    sb.append(rightAlign("  Organic Carbon", "    (Kg/Kg)"));
    sb.append(rightAlign("  Bulk Density", "    (Mg/m3)"));
    sb.append(rightAlign("       FC", "  (V/V)"));
    sb.append(rightAlign("      PWP", "  (V/V)"));
    sb.append(rightAlign("  Porosity", "  "));
    sb.append(rightAlign("       Kd", "  (ml/g)"));
    sb.append(rightAlign("  Half Life", "  (days)"));
    if (chemApp.temperatureDegradationF) {
      sb.append(rightAlign("  Ref. Temp.", "     (K)"));
    }  
    dataV.add(sb.toString());

    // One row per soil layer, each value aligned under its own header label.
    for (int i = 0; i < system.soil.nLayers; i++) {
      sb = new StringBuffer();
      sb.append(rightAlign("Layer", Integer.toString(i +1)));
      // Layer bottoms are divided by 1000.0 for metres or by Util.MMPERINCH for inches, so they
      // are held in millimetres; metric shows two fraction digits, English one.
      sb.append(rightAlign("  Depth", Tools.formatDouble((meterF?soil.h[i].bottom/1000.0:soil.h[i].bottom/Util.MMPERINCH),meterF?numOfDigitsMetric:numOfDigitsEnglish, 0)));
      sb.append(rightAlign("  Organic Carbon", Tools.formatDouble(soil.h[i].oc, numOfDigitsOC, 0, "E")));
      sb.append(rightAlign("  Bulk Density", Tools.formatDouble(soil.h[i].bd, numOfDigitsBD, 0)));
      sb.append(rightAlign("       FC", Tools.formatDouble(soil.h[i].fc, numOfDigitsFC, 0)));
      sb.append(rightAlign("      PWP", Tools.formatDouble(soil.h[i].pwp, numOfDigitsPWP, 0)));
      sb.append(rightAlign("  Porosity", Tools.formatDouble(soil.h[i].sat, numOfDigitsPorosity, 0)));
      // Kd is not stored but derived as koc times organic carbon; for example koc 100 ml/g and oc
      // 0.01 give 1.0 ml/g.
      sb.append(rightAlign("       Kd", Tools.formatDouble(chemical.koc*soil.h[i].oc, numOfDigitsKd, 0)));
      sb.append(rightAlign("  Half Life", Tools.formatDouble(soil.h[i].referenceHalfLife, numOfDigitsHalfLife, 0)));
      if (chemApp.temperatureDegradationF) {
	// Printed with Double.toString, so unlike the other columns it has no fixed number of digits.
	sb.append(rightAlign("  Ref. Temp.", Double.toString(soil.h[i].referenceTemperature)));
      }  
      dataV.add(sb.toString());
    }

    // Two empty rows separate each section from the next.
    dataV.add("");
    dataV.add("");
    dataV.add("Chemical information:");
    dataV.add("Chemical name: " + chemical.name);
    sb = new StringBuffer();
    sb.append("  Appl. Date");
    sb.append("  Appl. Depth (" + (meterF ? "m" : "in") + ")");
    // The amount unit from CommonPanel is appended here and to the width key in the value row, so
    // both lines have the same width.
    sb.append("  Amount" + CommonPanel.amountUnit);
    sb.append("  koc (ml/g)");
    sb.append("  Half Life (days)");
    sb.append("  Critical Conc. (g/V)");
    dataV.add(sb.toString());

    sb = new StringBuffer();
    // The application date is shown as the stored string, only padded.
    sb.append(rightAlign("  Appl. Date", chemApp.applDay));
    sb.append(rightAlign("  Appl. Depth (" + (meterF ? "m" : "in") + ")", Tools.formatDouble((meterF?chemApp.applDepth/1000.0:chemApp.applDepth/Util.MMPERINCH),numOfDigitsApplDepth, 0)));
    sb.append(rightAlign("  Amount" + CommonPanel.amountUnit, Tools.formatDouble(chemApp.applAmount, numOfDigitsAmount, 0)));
    sb.append(rightAlign("  koc (ml/g)", Tools.formatDouble(chemical.koc, numOfDigitsKOC, 0)));
    sb.append(rightAlign("  Half Life (days)", Tools.formatDouble(chemical.halfLife, numOfDigitsHalfLife, 0)));
    sb.append(rightAlign("  Critical Conc. (g/V)", Tools.formatDouble(chemical.HAL, numOfDigitsCriticalConcen, 0)));
    dataV.add(sb.toString());
    
    dataV.add("");
    dataV.add("");
    dataV.add("Crop information:");

    sb = new StringBuffer();
    sb.append("Crop name: "+crop.name);
    sb.append("    Root Depth (" + (meterF ? "m" : "in") + "): ");
    // Root depth is converted from millimetres like the layer depths, but with three metric or two
    // English fraction digits.
    sb.append(Tools.formatDouble((meterF?crop.rootDepth/1000.0:crop.rootDepth/Util.MMPERINCH),meterF?numOfDigitsRootDepthMetric:numOfDigitsRootDepthEnglish, 0));
    dataV.add(sb.toString());

    dataV.add("Crop Coefficient:");
    // Twelve monthly coefficients in three rows of four, reading down each column: row i shows
    // months i, i+3, i+6 and i+9, each from the day its month starts on.
    int[] monthStart = {0, 31, 60, 91, 121, 152, 182, 213, 243, 274, 304, 334};
    // Index i runs 0 to 2, so i+9 reaches 11 and all twelve months appear.
    for (int i = 0; i < 3; i++) {
      sb = new StringBuffer();
      sb.append("  ");
      // Month names are padded to the width of "September 1:" so the coefficient columns line up
      // across the three rows.
      sb.append(rightAlign("September 1:", Util.monthsName[i]));
      sb.append(" 1: ");
      sb.append(Tools.formatDouble(crop.cropCoef[monthStart[i]], numOfDigitsCropCoef, 0));

      sb.append("    ");
      sb.append(rightAlign("September 1:", Util.monthsName[i+3]));
      sb.append(" 1: ");
      sb.append(Tools.formatDouble(crop.cropCoef[monthStart[i+3]], numOfDigitsCropCoef, 0));

      sb.append("    ");
      sb.append(rightAlign("September 1:", Util.monthsName[i+6]));
      sb.append(" 1: ");
      sb.append(Tools.formatDouble(crop.cropCoef[monthStart[i+6]], numOfDigitsCropCoef, 0));

      sb.append("    ");
      sb.append(rightAlign("September 1:", Util.monthsName[i+9]));
      sb.append(" 1: ");
      sb.append(Tools.formatDouble(crop.cropCoef[monthStart[i+9]], numOfDigitsCropCoef, 0));

      dataV.add(sb.toString());
    }
    dataV.add("");
    dataV.add("");
    dataV.add("Weather information:");
    sb = new StringBuffer();
    sb.append("  Rainfall Source:          ");
    sb.append(system.infilSourceS);
    dataV.add(sb.toString());
    sb = new StringBuffer();
    sb.append("  Evapotranspiration Source:");
    sb.append(system.etSourceS);
    dataV.add(sb.toString());

    sb = new StringBuffer();
    sb.append("  Number of years:");
    sb.append(system.numOfsimulationsS);
    dataV.add(sb.toString());

    sb = new StringBuffer();
    // Weather codes 0, 1 and 2 map to a label; any other code only prints a console message and
    // leaves sb empty, so an empty row is still added.
    if (system.weatherData.weather == 0) {
      sb.append("  Weather Information: Actual");
    } else if (system.weatherData.weather == 1) {
      sb.append("  Weather Information: Historical");
    } else if (system.weatherData.weather == 2) {
      sb.append("  Weather Information: Generated");
    } else {
      System.out.println("Wrong weather");
    }
    dataV.add(sb.toString());

    dataV.add("");
    dataV.add("");
    dataV.add("Irrigation information:");
    dataV.add("Irrigation: "+system.irrigationS);
    dataV.add("Irrigation occurs " + system.irrigationDateS);
    // Exact string match on the irrigation type; any other value adds only the type and date
    // lines.
    if (system.irrigationS.equals("periodic")) {
      dataV.add("Days Between Irrigations: " + system.irrigation.period);
      String tmpS = "";
      if (meterF) {
	// Metric irrigation amounts stay in millimetres with one fraction digit (numOfDigitsMetric -
	// 1), not metres as elsewhere.
	tmpS = Tools.formatDouble(system.irrigation.amount, numOfDigitsMetric-1, 0);
      } else {
	tmpS = Tools.formatDouble(system.irrigation.amount/Util.MMPERINCH, numOfDigitsEnglish, 0);
      }
      dataV.add("Irrigation Amount " + (meterF ? "(mm)" : "(in)") + ":" + tmpS);
    } else if (system.irrigationS.equals("demand") ) {
      // Percent values are printed with Double.toString, without digit control.
      dataV.add("Critical Available Water Level(%): "+Double.toString(system.irrigation.criticalDepletion));
      dataV.add("Irrigation efficiency(%) "+Double.toString(system.irrigation.efficiency));
      String tmpS = "";
      if (meterF) {
	tmpS = Tools.formatDouble(system.irrigation.minAmount, numOfDigitsMetric-1, 0);
      } else {
	tmpS = Tools.formatDouble(system.irrigation.minAmount/Util.MMPERINCH, numOfDigitsEnglish, 0);
      }
      dataV.add("Minimum Application Amount " + (meterF ? "(mm)" : "(in)") + ": " + tmpS);
    }
  }

  /**
   * Writes "" into n consecutive slots of os, starting at index start.
   */
  public void addEmptyCell(Object[] os, int start, int n) {
    for (int i = 0; i < n; i++) {
      os[start + i] = "";
    }
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return dataV.size();
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }
    
  /**
   * The column index is ignored because the model has a single column.
   */
  public Object getValueAt(int row, int col) {
    return dataV.get(row);
  }

  static Class stringClass;
  /**
   * JTable uses this method to determine the default renderer/
   * editor for this column.
   */
  public Class getColumnClass(int col) {
    // Looks up the String class once and caches it in a static field for later calls.
    return (stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass;
  }

  /**
   * Every row is display text, so no cell can be edited.
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError so callers need not catch it.
   */
  static Class classForName(String s) {
    try {
      return  Class.forName(s);
    } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
