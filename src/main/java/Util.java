/*
 * Holds shared input bounds, display digit counts, fonts, data file names and integer choice
 * codes, together with static helpers for number formatting, calendar arithmetic, summary
 * statistics and title-to-code lookup. The two formatDouble methods build fixed-point or exponent
 * strings, and the exponent form reuses the plain one for its mantissa. The calendar helpers all
 * use the 365-day daysInMonth table, and timeLag adds leap years through isLeapYear. The
 * statistics take double[year][day] arrays over inclusive year and day ranges, treat -999 as
 * missing in minimum and maximum, and all sort through sortDouble, which orders values largest
 * first. getIndex and getTitle translate between display titles and the graph data codes, and
 * mapIndex applies getIndex to a whole selection.
 */
import java.awt.Choice;
import java.awt.Font;
import java.util.Vector;

/**
 *  This class provides many static functions and constant values
 *  that are used throught the NetCMLS program.             
**/
public final class Util {

    /**
     * Documentation page locations, one constant for each of the region, soil, chemical, crop and
     * weather categories.
     */
    public final static String region =
        "http://cmls-docs.example/software/cmls/regions.html";

    public final static String soil =
        "http://cmls-docs.example/software/cmls/soils.html";

    public final static String chemical =
        "http://cmls-docs.example/software/cmls/chemicals.html";

    public final static String crop =
        "http://cmls-docs.example/software/cmls/crops.html";

    public final static String weather =
        "http://cmls-docs.example/software/cmls/weather.html";

    /**
     * Header labels for the date columns and the daily weather series.
     */
    public final static String yearS = "Year";
    public final static String monthS = "Month";
    public final static String dayS = "Day";
    public final static String rainfallTitleS =
        "Rainfall";
    public final static String maxTemperatureTitleS =
        "MaximumTemperature";
    public final static String minTemperatureTitleS =
        "MinimumTemperature";
    public final static String petTitleS = "PET";
    public final static String wgenSiteTitleS = "PET";
    public final static String wgenMonthTitleS = "PET";


    public final static String document =
        "http://cmls-docs.example/software/cmls/document.html";

    public final static String defaultDocument = "h2ttp://www.university.example";

 
    /**
     *  Configuration parameter that represents the maximum selection of
     *  the chemicals
     */
    public final static int chemicalMaxSelection = 20;

    /**
     *  Configuration parameter that represents the intial number of date and amount 
     *  for applications
     */
    public final static int InitialNumOfApplications = 50;

    /**
     *  Configuration parameter that represents the max number of date and amount 
     *  for applications allowed by the system.
     */
    public final static int maxNumOfApplications = 1000;

    /**
     *  Configuration parameter that represents the maximum number of years a simulation
     *  is allowed to run.
     */
    public final static int maxNumOfYears = 40;


    public final static int seed = -81188;

    /**
     * This max variable serves to guard dynamci exreas from growing
     * into astronomically high size
     */
    public final static int maxLength = 1048576;


    /**
     *  Configuration parameter that represents the initial amount
     *  of irrigation for periodic irrigation.
     */
    public final static double periodicIrrigationDefault = 25.0;

    /**
     *  The minimum irrigation amount allowed in Demand irrigation
     */

    public final static double demandIrrigationMinimumAmount = 5.0;
    /**
     *  Configuration parameter that represents the number of
     *  digits after the dot in displaying the values.
     */
    public final static int numOfDigitsOC = 1;
    /**
     * Each of these constants, like numOfDigitsOC, is the number of digits after the decimal point
     * for one displayed quantity.
     */
    public final static int numOfDigitsBD = 2;
    public final static int numOfDigitsFC = 2;
    public final static int numOfDigitsPWP = 2;
    public final static int numOfDigitsPorosity = 2;
    /**
     * Metric values show as whole numbers and English values with two decimals.
     */
    public final static int numOfDigitsMetric = 0;
    public final static int numOfDigitsEnglish = 2;
    public final static int numOfDigitsCel = 2;
    public final static int numOfDigitsFar = 2;

    // number of digits shown for layer depths following results in Metric units
    public static final int numOfDigitsInDepthResultsMetric = 3;

    // number of digits shown for rainfall or PET following results in
    // Metric units
    public static final int numOfDigitsInRainfallPETResultsMetric=1;

    // number of digits shown for layer depths following results in English
    // units
    public static final int numOfDigitsInDepthResultsEnglish = 2;

    // number of digits shown for rainfall or PET following results in
    // English units
    public static final int numOfDigitsInRainfallPETResultsEnglish=2;

    // Number of digits after dot in displaying application amounts
    // other than irrigation
    public static final int numOfDigitsInAmount = 1;

    // number of digit for ktemp
    public final static int numOfDigitsKd = 3;

    /**
     *  Relations between the different units.
     */
    public final static float MMPERINCH = 25.4f;
    /**
     * With MMPERINCH, one foot is 12 * 25.4 = 304.8 mm.
     */
    public final static float INCHPERFOOT = 12.0f;

    /**
     *  Upper bound of the irrigation amount
     */
    final public static float maxIrrigationAmount = 100.0f;

    /**
     *  Upper bounds of the user inputs.
     */
    final public static double maxApplicationDepth = 1000.0;    
    /**
     * Chemical amounts must fall between 1e-20 and 1e+10; the same pair appears as rows of
     * limitationA.
     */
    final public static double maxAmountOfChemical = 1e+10;
    final public static double minAmountOfChemical = 1e-20;
    final public static double maxChemicalDepth = 1000.0;
    /**
     * The 1e+6 ceiling used here for infiltration, drainage and flux also makes up most rows of
     * limitationA.
     */
    final public static double maxInfiltration = 1e+6;
    final public static double maxDrainage = 1e+6;
    final public static double maxFluxPassingChemical = 1e+6;
    final public static double soilMaxRootDepth = 1000.0;
    final public static double maxCurveNumber = 99.0;
    final public static double layerMaxDepth = 1000.0;

    final public static double maxOC = 1.0;

    final public static double maxBD = 2.0;
    /**
     * The lower bound for BD pairs with maxBD, giving a 0.5 to 2.0 range.
     */
    final public static double minBD = 0.5;

    final public static double maxFC = 0.8;

    final public static double maxWP = 0.7;

    final public static double maxPorosity = 1.0;
    /**
     * Porosity must lie between 0.1 and 1.0.
     */
    final public static double minPorosity = .1;

    final public static double maxKOC = 1.0e+6;    

    final public static double maxCriticalConcentration = 1e+4;
    final public static double maxKd = 1e+4;
    final public static double maxHalfLife = 10001;

    final public static double maxReferenceTemperature = 350.0;
    final public static double maxActivationEnergy = 1000.0;

    // Upper and lower bounds for the weather data
    final public static double maxDailyTemp = 70.0;
    /**
     * Daily temperatures are accepted from -50 to 70.
     */
    final public static double minDailyTemp = -50.0;
    final public static double maxThermalDiffusivity = 1000.0;

    final public static double maxK = 2.000;
    /**
     * K is bounded between 0.01 and 2.0, while A and B below share the range 0.01 to 999.99.
     */
    final public static double minK = 0.01;
    final public static double maxA = 999.99;
    final public static double minA = 0.01; 
    final public static double maxB = 999.99;
    final public static double minB = 0.01;    

    final public static double maxElevation = 8800.0;
    /**
     * Latitude and longitude bounds are the full geographic ranges in degrees: -90 to 90 and -180
     * to 180.
     */
    final public static double minLatitude = -90.0;
    final public static double maxLatitude = 90.0;
    final public static double minLongitude = -180.0;
    final public static double maxLongitude = 180.0;


    /**
     *  Definitions of commonly used font types.
     */
    public static Font font1 = new Font("Serif", Font.BOLD, 12);
    /**
     * These fonts are not final, so any class that reassigns one changes it for every other user.
     * Serif bold comes in 12, 13 and 14 point, and Dialog plain in 10, 12 and 14 point.
     */
    public static Font font2 = new Font("Serif", Font.BOLD, 13);
    public static Font font3 = new Font("Serif", Font.BOLD, 14);
    public static Font font8 = new Font("Dialog",Font.PLAIN,10);	
    public static Font font9 = new Font("Dialog",Font.PLAIN,12);
    public static Font font10= new Font("Dialog",Font.PLAIN,14);


    /**
     *  Default values of the application distribution parameters.
     */
    public static double[] distributionDefault =
        { 365.0,  5.0, 20.0, 20.0, 20.0, 0.25, 0.25,
          365.0, 365.0, 20.0, 20.0, 20.0, 20.0, 20.0, 20.0, 0.25,
          5.0, 20.0, 20.0, 20.0,
          365,  0.25, 5.0, 20.0, 20.0,
          365,  0.25, 5.0, 20.0, 20.0};


    /**
     *  upper and lower bounds for application years, amounts, depths and
     *  time after applications
     */
    public static double [][] limitationA = {{1.0, 365.0*40},
                                                  {1.0e-20, 1.0e+10},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1000.0},
                                                  {0.0, 1000.0},

                                                  {1.0, 365*40},
                                                  {1.0, 365*40},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1000.0},

                                                  {1.0e-20, 1.0e+10},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},
                                                  {1.0, 365*40},
                                                  {0.0, 1000.0},
                                                  {1.0e-20, 1.0e+10},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6},

                                                  {1.0, 365*40},
                                                  {0.0, 1000.0},
                                                  {1.0e-20, 1.0e+10},
                                                  {0.0, 1e+6},
                                                  {0.0, 1e+6}
    };


    /**
     *  Class loader of the program's classes
     */
    public static ClassLoader classLoader = 
        new CMLSIO(). getClass().getClassLoader();

    /**
     *  File names that are used in the program.
     */
    public final static String dataRoot =  "data/";
    /**
     * Names of the reference data files, given without any folder.
     */
    public final static String soilNamesFile = "Soils.txt";
    public final static String chemicalFile = "Chemicals.txt";
    public final static String cropFile = "Crops.txt";
    public final static String weatherStationFile = "WeatherStations.txt";
    public final static String WGENParameterFile = "WGENStationParameters.txt";
    public final static String WGENMonthlyDataFile = "WGENMonthlyData.txt";
    /**
     * Defaults for a new application: a date in FIRST_YEAR 1972, an amount of 10 and a depth of 0.
     */
    public final static String defaultApplicationDate = "01/01/1972";
    public final static double defaultApplicationAmount = 10.0;
    public final static double defaultApplicationDepth = 0.0;

    /**
     * Choices for iterating consts
     */
    public final static int withTemp = 0;
    /**
     * Two-way choice code; scs and fao below reuse the same 0 and 1 values, so a caller must know
     * which choice an int belongs to.
     */
    public final static int withoutTemp = 1;

    public final static int scs = 0;
    public final static int fao = 1;

   /**
    *  formatDouble(value, digits, width) - returns a formatted string corresponding to a double
    *         value.
   **/
   public static String formatDouble(double value, int digits, int width) {
      // Scales value by 10^digits so the kept digits become integer digits, rounds the magnitude
      // half up, then splits the digit string back at the decimal point. Example: value 3.14159,
      // digits 2, width 7 scales to 314.159, rounds to 314, and gives "3.14" padded to "   3.14".
      int i;
      String str;
      for (i = 0; i < digits; i++) {
         value *= 10.0;
      }
      // Rounding works on the magnitude so positive and negative numbers round alike; the sign is
      // added back afterwards from the scaled value.
      str = String.valueOf((long) (Math.abs(value) + 0.5));
      // Left-pads with zeros until there is at least one digit before the decimal point. Example:
      // 0.05 with digits 2 scales to 5, giving "5", then "005", and finally "0.05".
      while (str.length() <= digits) {
         str = "0" + str;
      }
      String intPart = str.substring(0, str.length() - digits);
      if (intPart.length() == 0) {
         intPart = intPart + "0";
      }
      String fractionalPart = str.substring(str.length() - digits);
      String sign = "";
      // The sign comes from the scaled value, so a small negative that rounds to zero still keeps
      // its minus: -0.001 with digits 2 gives "-0.00".
      if (value < 0) {
        sign = "-";
      }
      String result = "";
      // With digits 0 no decimal point is written: 2.5 becomes 3.0 after adding 0.5, so it prints
      // as "3".
      if (digits > 0) {
         result = sign + intPart + "." + fractionalPart;
      } else {
         result = sign + intPart;
      }
      // Right-aligns the result by adding spaces on the left up to width; a longer result is
      // returned whole and is never cut.
      while (result.length() < width) {
         result = " " + result;
      }
      return result;
   }

   /**
    *  formatDouble(value, digits, width, format) - returns a formatted string corresponding to a double
    *         value.
    *          Can format to e-notation if format = "E" or "e" 
   **/
  public static String formatDouble(double value, int digits, int width, String format) {

    String result;
    // Only "E" or "e" selects exponent form; any other string falls through to the plain version.
    // format must not be null, since equals is called on it.
    if (format.equals("E") || format.equals("e")) {
      int e = 0;
      String sign = new String("+");
      double v = Math.abs(value);
      // Normalizes the magnitude into the range 1 to 10 and scales value by the same steps,
      // counting them in e. Zero skips both loops and prints with exponent +000.
      if (v > 0) {
        while (v >= 10) {
          v = v/10;
          value = value/10;
          e++;
        }
        // Here sign is the exponent's sign, not the value's. At most one of the two loops runs,
        // because after the first one v is already at least 1. Example: 0.00123 takes three steps
        // to 1.23, so e is 3 and sign is "-"; with digits 2 and format "E" the result is
        // "1.23E-003".
        while (v < 1) {
          sign = new String("-");
          v = v*10;
          value = value*10;
          e++;
        }
      } 
      // Prefixes zeros and keeps the last three characters, so the exponent always has three
      // digits: 5 becomes "005". A double's exponent never goes past 324 in magnitude, so three
      // digits are enough.
      String estr = new String("000" + e);
      estr = new String(estr.substring(estr.length() - 3));
      // The mantissa is formatted with width equal to digits, which never adds padding because its
      // string is at least that long; only the loop below pads to the requested width.
      result = new String(formatDouble(value, digits, digits) + format + sign + estr);
      while (result.length() < width) {
          result = new String(" " + result);
      }

    } else {
      result = formatDouble(value, digits, width);

    }

    return result;
  }

    /**
     *  Month and Day of Month vectors and methods that
     *  are used in this program.
     */
    final static public Choice populateMonth(Choice d) {
        // Builds a new Choice holding the twelve month names in calendar order, so the selected
        // index plus one is the 1-based month number that getMonthName and populateDaysInMonth
        // expect.
        Choice c = new Choice();
        c.addItem("January");
        c.addItem("February");
        c.addItem("March");
        c.addItem("April");
        c.addItem("May");
        c.addItem("June");
        c.addItem("July");
        c.addItem("August");
        c.addItem("September");
        c.addItem("October");
        c.addItem("November");
        c.addItem("December");
        return c;
    }

    final static public Choice populateDaysInMonth(int month, Choice d) {
        // month is 1-based and must be 1 to 12, or the array index throws. Day counts come from
        // daysInMonth, so February lists 28 days. Example: month 4 gives items "1" through "30".
        Choice c = new Choice();
        int   i;
        for (i = 0; i < daysInMonth[month-1]; i++) {
            c.addItem(""+(i+1));
        }
        return c;
    }


    /**
     * Non-leap month lengths, summing to 365 and indexed from 0 for January; every calendar helper
     * in this class reads this table.
     */
    final public static int[] daysInMonth =   { 31, 28, 31, 30, 31, 30,
                                            31, 31, 30, 31, 30, 31 };

    /**
     * The same month lengths with 29 for February, summing to 366.
     */
    final public static int[] leapDaysInMonth = { 31, 29, 31, 30, 31, 30,
                                                 31, 31, 30, 31, 30, 31 };

    /**
     * Indexed from 0, so getMonthName shifts its 1-based month down by one.
     */
    public final static String[] monthsName =
    {"January", "February", "March", "April", "May", "June", "July",
     "August", "September", "October", "November", "December"};

    /**
     * Converts a 1-based day of a 365-day year to its month by subtracting each month's length
     * until the remainder fits. Example: day 45 is past January's 31, leaving 14, which fits
     * February, so the result is 2. Values above 365 give -1, and values of 0 or below give 1.
     */
    public static int getMonth(int value) {
        int i;
        for (i = 0; i < 12; i++) {
            if (value <= daysInMonth[i]) {
                return (i+1);
            }
            else {
                value -= daysInMonth[i];
            }
        }
        return -1;
    }


    /**
     * Takes the same walk as getMonth but returns the remainder, which is the day within the
     * month. Example: 45 gives 14, and 365 leaves 365 - 334 = 31 for December. Values above 365
     * give -1.
     */
    public static int getDay(int dateIndex) {
        int i, dayNum;
        dayNum = dateIndex;
        for (i = 0; i < 12; i++) {
            if (dayNum <= daysInMonth[i]) {
                return dayNum;
            }
            else {
                dayNum -= daysInMonth[i];
            }
        }
        return -1;
    }

    /**
     * month is 1-based; any value outside 1 to 12 throws ArrayIndexOutOfBoundsException.
     */
    final public static String getMonthName(int month) {
        return monthsName[month-1];
    }

    /**
     * Reverses getMonth and getDay for a non-leap year by adding the full lengths of the months
     * before month to day. Example: month 3, day 1 gives 31 + 28 + 1 = 60. day is not checked
     * against the month's length, so month 1, day 40 yields 40.
     */
    final public static int getDayOfYear(int month, int day) {
    
        int value, i;
        value = day;
        for (i = 1; i < month; i++)
            value += daysInMonth[i-1];
        return value;
    }

    public static boolean isLeapYear(int  year) 
    {
      // Gregorian rule: a year divisible by 4 is leap unless it is a century year, and century
      // years are leap only when divisible by 400. So 1996 and 2000 are leap years, but 1900 is
      // not.
      if((((year % 4)==0)&&((year % 100)!=0))||((year % 400)==0)) {
        return true;
      }
      else 
        return false;
    }

    /**
     * Counts the days from (sYear, sDay) to (eYear, eDay), where the days are day-of-year numbers.
     * It adds the full length of each year from sYear up to but not including eYear, then adds
     * eDay - sDay, which may be negative. Example: from (1995, 300) to (1997, 10) gives 365 + 366
     * + (10 - 300) = 441. If eYear is not after sYear, only the day difference remains.
     */
    public static int timeLag( int sYear, int sDay, int eYear, int eDay) {
      int totalDays=0,  year=sYear;
      for (; year < eYear;year++) {
        if (isLeapYear(year))
          totalDays+=366;
        else 
          totalDays+=365;
      }
      totalDays=totalDays + (eDay-sDay);
      return totalDays;
    }

    /**
     * This method will get the minimum value in double[][].
     * return -999 as missing value.
     */
    public static double minimum(double[][] var, int yearStart, int yearEnd,
                  int dayStart, int dayEnd) {
      // -999 is both the missing-data marker and the starting result. The first loop stops at the
      // first non-missing cell in year-then-day order and uses it as the seed. If every cell is
      // -999, nothing replaces the seed and -999 is returned. Both ranges are inclusive, and var
      // must cover every index in them.
      double minimum = -999;
      for (int year=yearStart; year<=yearEnd&&minimum==-999; year++) {
        for (int day=dayStart; day<=dayEnd&&minimum==-999; day++) {
          if (var[year][day]!=-999) {
            minimum = var[year][day];
          }
        }
      }
      // The second pass rescans the whole range, skipping missing cells and keeping any smaller
      // value.
      for (int year=yearStart; year<=yearEnd; year++) {
        for (int day=dayStart; day<=dayEnd; day++) {
          if (var[year][day]!=-999&&var[year][day]<minimum) {
            minimum = var[year][day];
          }
        }
      }
      return minimum;
    }

    public static double maximum(double[][] var, int yearStart, int yearEnd,
                  int dayStart, int dayEnd) {
      // Mirrors minimum, with > in the second pass and the same missing-data rule.
      double maximum = -999;
      for (int year=yearStart; year<=yearEnd&&maximum==-999; year++) {
        for (int day=dayStart; day<=dayEnd&&maximum==-999; day++) {
          if (var[year][day]!=-999) {
            maximum = var[year][day];
          }
        }
      }
      for (int year=yearStart; year<=yearEnd; year++) {
        for (int day=dayStart; day<=dayEnd; day++) {
          if (var[year][day]!=-999&&var[year][day]>maximum) {
            maximum = var[year][day];
          }
        }
      }
      return maximum;
    }

    public static double median(double[][] var, int yearStart, int yearEnd,
                  int dayStart, int dayEnd) {
      // Copies every cell in the inclusive year and day ranges into a flat array of years times
      // days entries: years 0 to 1 with days 0 to 364 give 730.
      double[] a = new double[(yearEnd-yearStart+1)*(dayEnd-dayStart+1)];
      int d=0;
      for (int year=yearStart; year<=yearEnd; year++) {
        for (int day=dayStart; day<=dayEnd; day++) {
          a[d]=var[year][day];
          d++;
        }
      }
      // After the descending sort, the median is the middle cell for an odd count or the mean of
      // the two middle cells for an even count. Example: 9, 7, 4, 1 gives (7 + 4) / 2 = 5.5.
      sortDouble(a,d);

      if (d%2==1) {
        return a[d/2];
      } else {
        return (a[d/2]+a[(d/2)-1])/2.0;
      }
    }

    // Sorts the first d values in descending order
    public static void sortDouble(double[] a, int d) {
      // Bubble sort that swaps adjacent pairs whose left value is smaller, so each pass sinks the
      // smallest remaining value to the end; only a[0] through a[d-1] are touched. Example: 3, 8,
      // 5 becomes 8, 3, 5 and then 8, 5, 3 on the first pass; the second pass swaps nothing, so
      // sorting stops.
      double temp = a[0];
      int count=1;

      // count starts at 1 only so that the first pass runs; a pass with no swaps ends the sort
      // early.
      for (int pass=0; pass<d && count>0; pass++) {
        count=0;
        for (int r=1; r<d-pass; r++) {
          if (a[r-1]<a[r]) {
            temp=a[r];
            a[r]=a[r-1];
            a[r-1]=temp;
            count++;
          }
        }
      }
   }

   public static double yearsExceeded(double[][] var, int yearStart, int yearEnd,
                  int dayStart, int dayEnd, int y) {
     // For each year, sorts that year's day range largest first, takes the value at rank y (the
     // y+1-th largest), and averages these picks over the years. Example: if two years give 12 and
     // 18 at rank y, the result is 15. The buffer holds 30 entries, so the day range must have at
     // most 30 days, and y must be less than its length.
     double[] a = new double[30];
     int year,day,d=0;
     double g=0;
     int count=0;

     for (year=yearStart; year<=yearEnd; year++) {
       count++;
       d=0;
       for (day=dayStart; day<=dayEnd; day++) {
         a[d]=var[year][day];
         d++;
       }
       sortDouble(a,d);
       g=g+a[y];
     }
     // return the average over the years
     return g/count;
   }

   public static double poe(double[][] var, int yearStart, int yearEnd,
                  int dayStart, int dayEnd, double threshold) {
     // Gathers all cells and sorts them largest first, then counts how many are at or above
     // threshold. The one spare slot lets the while test read a[d] when every value passes,
     // because a[i] is checked before i < d.
     double[] a = new double[(dayEnd-dayStart+1)*(yearEnd-yearStart+1)+1];
     int year,day,d=0;

     for (year=yearStart; year<=yearEnd; year++) {
       for (day=dayStart; day<=dayEnd; day++) {
         a[d]=var[year][day];
         d++;
       }
     }
     sortDouble(a,d);
     int i=0;
     while (a[i]>=threshold&&i<d) {
       i++;
     }
     // With k values at or above threshold out of n, the result is (k+1)/(n+1); if all n pass, it
     // is n/(n+1). Example: 9, 7, 4, 1 with threshold 5 gives k = 2, so 3/5 = 0.6.
     if (i<d) return (double)(i+1)/(d+1);
     else return (double)d/(d+1);
   }

   /**
    * numberOfSimulations
    */
   public static int numberOfSims(int sYear, int eYear, int sDay, int eDay, int startYear) {
     // Starting at startYear and stepping back one year at a time, finds the latest year whose
     // span from sDay to day 365 of eYear exceeds eDay days, then returns year - sYear + 1. It
     // returns 0 if no year down to sYear qualifies. Example: sYear 1990, eYear 1995, startYear
     // 1995, sDay 1, eDay 400: 1995 gives 364, then 1994 gives 729 > 400, so the result is 5.
     int count=0,total=0;
     int year=startYear;
     int days=0;
     while (count==0&&year>=sYear) {
       days=timeLag(year,sDay,eYear,365);
        if (days>eDay){
          count=1;
        } else {
          year--;
        }
      }
      if (count!=0) {
        total=year-sYear+1;
        return total;
      }
      else
        return 0;
   }


    /*
     * Application method. 
     */

    public final static int SPECIFIED_TIME = 0;
    /**
     * The two application method codes are 0 and 1.
     */
    public final static int SPECIFIED_DEPTH = 1;

    /*
     * Report type in output.
     */

    public final static int DEPTH_AT_TIME = 10;
    /**
     * Report type codes 10 to 12, followed by hazard and water-balance indices 13 to 17, so none
     * of these values collide.
     */
    public final static int TIME_TO_DEPTH = 11;
    public final static int AMOUNT_PASSING_DEPTH = 12;

    /*
     * Indices for hazards assessment.
     */
    public final static int GWHAZARD= 13;
    
    public final static int RAINFALL = 14;
    public final static int ET = 15;
    public final static int IRRIGATION = 16;
    public final static int DRAINAGE = 17;

    /*
     * No data value for output files for time series data
     */
    public final static double NODATA = -999.;


    /*
     * Statistical summary.
     */

    public final static int MIN = 100;
    /**
     * Codes for the statistical summaries, numbered 100 to 105; the matching helpers are minimum,
     * maximum, median, yearsExceeded and poe.
     */
    public final static int MAX = 101;
    public final static int MEDIAN = 102;
    public final static int SPECIFIC_YEAR = 103;
    public final static int YEARS_EXCEEDED = 104;
    public final static int POE = 105;

    /**
     * Number of soil location or selections
     */
    public final static int MAXSOILS = 125;

    /**
     * These are used to set the limits on simulations and
     * the number of years to display in the drop down menu
     * of years
     */

    public final static int FIRST_YEAR = 1972;
    public final static int LAST_YEAR = 1997;
    /**
     * Counts both end years: 1997 - 1972 + 1 = 26.
     */
    public final static int MAXYEARS = (LAST_YEAR-FIRST_YEAR+1);



    /*
     * Index for actual,  historical, or generated weather data.
     */

    public final static  int actual = 0;
    /**
     * Weather source codes 0 to 2; these values also occur in other 0-based choice groups.
     */
    public final static int historical = 1;
    public final static  int generated = 2;

/**
 * Indices for graph data choices
 */

    public final static int CMLS_XY_Graph = 999;
    public final static int CMLS_DayOfYear = 999;

    public final static int CMLS_Time = 1000;
    /**
     * Graph data codes run from 1000 to 1015 without gaps; getIndex and getTitle translate between
     * them and display titles.
     */
    public final static int CMLS_Depth_of_Chemical = 1001;
    public final static int CMLS_Amount_of_Chemical_Linear = 1002;
    public final static int CMLS_Amount_of_Chemical_Log = 1003;
    public final static int CMLS_Daily_Rainfall = 1004;
    public final static int CMLS_Cumulative_Rainfall = 1005;
    public final static int CMLS_Daily_Evapotranspiration = 1006;
    public final static int CMLS_Cumulative_Evapotranspiration = 1007;
    public final static int CMLS_Daily_Irrigation = 1008;
    public final static int CMLS_Cumulative_Irrigation = 1009;
    public final static int CMLS_Daily_Infiltration = 1010;
    public final static int CMLS_Cumulative_Infiltration = 1011;
    public final static int CMLS_Daily_Drainage = 1012;
    public final static int CMLS_Cumulative_Drainage = 1013;
    public final static int CMLS_Daily_Flux_Passing_Chemical = 1014;
    public final static int CMLS_Cumulative_Flux_Passing_Chemical = 1015;


    public final static int CMLS_HISTOGRAM_GRAPH = 1099;

    // Choices for histogram plots

    public final static int Depths_TimeAfterApplication = 1100 ;
    public final static int Depths_AmountRemaining = 1101;
    public final static int Depths_CumulativeInfiltration = 1103;
    public final static int Depths_CumulativeDrainage = 1105;
    public final static int Depths_CumulativeFluxPassingChemical = 1106;

    public final static int Amounts_PassingDepth = 1107;
    public final static int Amounts_TimeAfterApplication = 1108;
    public final static int Amounts_CumulativeInfiltration = 1109;
    public final static int Amounts_CumulativeDrainage = 1110;
    public final static int Amounts_CumulativeFluxPassingChemical = 1111;

    public final static int Times_ReachDepth = 1112;
    public final static int Times_AmountRemaining = 1113;
    public final static int Times_CumulativeInfiltration = 1114;
    public final static int Times_CumulativeDrainage = 1115;
    public final static int Times_CumulativeFluxPassingChemical = 1116;

    public final static int CumulativeInfiltration_Time = 1117;
    public final static int CumulativeInfiltration_Depth = 1118;
    public final static int CumulativeInfiltration_AmountRemaining = 1119;
    public final static int CumulativeInfiltration_CumulativeDrainage = 1120;
    public final static int CumulativeInfiltration_CumulativeFluxPassingChemical = 1121;

    public final static int CumulativeDrainage_TimeApplication = 1122;
    public final static int CumulativeDrainage_Depth = 1123;
    public final static int CumulativeDrainage_AmountRemaining = 1124;
    public final static int CumulativeDrainage_CumulativeInfiltration = 1125;
    public final static int CumulativeDrainage_CumulativeFluxPassingChemical = 1126;


    // Choices for cumulative plots

    public final static int CMLS_CUMULATIVE_GRAPH = 1199;


    /**
     * Cumulative plot choices are numbered 1200 to 1224, one after another, under the marker 1199.
     */
    public final static int CUMULATIVE_Depths_TimeAfterApplication = 1200 ;
    public final static int CUMULATIVE_Depths_AmountRemaining = 1201;
    public final static int CUMULATIVE_Depths_CumulativeInfiltration = 1202;
    public final static int CUMULATIVE_Depths_CumulativeDrainage = 1203;
    public final static int CUMULATIVE_Depths_CumulativeFluxPassingChemical = 1204;

    public final static int CUMULATIVE_AmountsPassing_Depth = 1205;
    public final static int CUMULATIVE_Amounts_TimeAfterApplication = 1206;
    public final static int CUMULATIVE_Amounts_CumulativeInfiltration = 1207;
    public final static int CUMULATIVE_Amounts_CumulativeDrainage = 1208;
    public final static int CUMULATIVE_Amounts_CumulativeFluxPassingChemical = 1209;

    public final static int CUMULATIVE_Times_Depth = 1210;
    public final static int CUMULATIVE_Times_AmountRemaining = 1211;
    public final static int CUMULATIVE_Times_CumulativeInfiltration = 1212;
    public final static int CUMULATIVE_Times_CumulativeDrainage = 1213;
    public final static int CUMULATIVE_Times_CumulativeFluxPassingChemical = 1214;

    public final static int CUMULATIVE_CumulativeInfiltration_TimeAfterApplication = 1215;
    public final static int CUMULATIVE_CumulativeInfiltration_Depth = 1216;
    public final static int CUMULATIVE_CumulativeInfiltration_AmountRemaining = 1217;
    public final static int CUMULATIVE_CumulativeInfiltration_CumulativeDrainage = 1218;
    public final static int CUMULATIVE_CumulativeInfiltration_CumulativeFluxPassingChemical = 1219;

    public final static int CUMULATIVE_CumulativeDrainage_TimeAfterApplication = 1220;
    public final static int CUMULATIVE_CumulativeDrainage_Depth = 1221;
    public final static int CUMULATIVE_CumulativeDrainage_AmountRemaining = 1222;
    public final static int CUMULATIVE_CumulativeDrainage_CumulativeInfiltration = 1223;
    public final static int CUMULATIVE_CumulativeDrainage_CumulativeFluxPassingChemical = 1224;


    public final static int CMLS_LineGraph_Report = 2000;


    /**
     * Map the string titles of the chosen data into the index of
     * the types of data, with the time after application first
     */
     public static int[] mapIndex(Vector dataChoices) {

        // The result is one longer than the input: slot 0 is always the CMLS_Time code, followed
        // by one code per title in input order, with -1 for any title getIndex does not know.
        // Elements are cast to String, so any other element type throws ClassCastException.
        // Example: ["Daily Rainfall"] gives {1000, 1004}.
        int[] itemized = new int[dataChoices.size()+1];
        itemized[0] = getIndex("Time After Application");
        for (int i = 0; i < dataChoices.size();i++ ) {
          itemized[i+1] = getIndex((String)dataChoices.get(i));
        }
        return itemized;

     }

    /**
     * Look up the index for a known title
     */

    public static int getIndex(String title) {

      // Titles must match exactly, including case, and a null title throws. "Amount of Chemical"
      // maps only to the linear code, so no title returns the log code. The labels getTitle gives
      // for the two amount codes differ from this title and do not map back here.
      if (title.equals("Time"))  return CMLS_XY_Graph;
      if (title.equals("Time After Application"))  return CMLS_Time;
      if (title.equals("Depth of Chemical"))  return CMLS_Depth_of_Chemical;

      if (title.equals("Amount of Chemical"))  return CMLS_Amount_of_Chemical_Linear;

      if (title.equals("Daily Rainfall"))  return CMLS_Daily_Rainfall;
      if (title.equals("Cumulative Rainfall"))  return CMLS_Cumulative_Rainfall;
      if (title.equals("Daily Evapotranspiration"))  return CMLS_Daily_Evapotranspiration;

      if (title.equals("Cumulative Evapotranspiration"))  return CMLS_Cumulative_Evapotranspiration;
      if (title.equals("Daily Irrigation"))  return CMLS_Daily_Irrigation;
      if (title.equals("Cumulative Irrigation"))  return CMLS_Cumulative_Irrigation;

      if (title.equals("Daily Infiltration"))  return CMLS_Daily_Infiltration;
      if (title.equals("Cumulative Infiltration"))  return CMLS_Cumulative_Infiltration;
      if (title.equals("Daily Drainage"))  return CMLS_Daily_Drainage;

      if (title.equals("Cumulative Drainage"))  return CMLS_Cumulative_Drainage;
      if (title.equals("Daily Flux Passing Chemical"))  return CMLS_Daily_Flux_Passing_Chemical;
      if (title.equals("Cumulative Flux Passing Chemical"))  return CMLS_Cumulative_Flux_Passing_Chemical;
      return -1; // unknown title
    }


    public static String getTitle(int key) {
      String label = null;

      // Works in the opposite direction to getIndex; any code without a case, such as the
      // histogram or cumulative codes, returns null.
      switch (key) {
          case CMLS_XY_Graph:
              label = "Time";
              break;
          case CMLS_Time:
              label = "Time After Application";
              break;
          case CMLS_Depth_of_Chemical:
              label = "Depth of Chemical";
              break;
          case CMLS_Amount_of_Chemical_Linear:
              label =  "Amount of Chemical(linear)";
              break;
          case CMLS_Amount_of_Chemical_Log:
              label =  "Amount of Chemical(log)";
              break;
          case CMLS_Daily_Rainfall:
              label =  "Daily Rainfall";
              break;
          case CMLS_Cumulative_Rainfall:
              label =  "Cumulative Rainfall";
              break;
          case CMLS_Daily_Evapotranspiration:
              label =  "Daily Evapotranspiration";
              break;

          case CMLS_Cumulative_Evapotranspiration:
              label =  "Cumulative Evapotranspiration";
              break;
          case CMLS_Daily_Irrigation:
              label =  "Daily Irrigation";
              break;
          case CMLS_Cumulative_Irrigation:
              label =  "Cumulative Irrigation";
              break;
          case CMLS_Daily_Infiltration:
              label =  "Daily Infiltration";
              break;
          case CMLS_Cumulative_Infiltration:
              label =  "Cumulative Infiltration";
              break;

          case CMLS_Daily_Drainage:
              label =  "Daily Drainage";
              break;
          case CMLS_Cumulative_Drainage:
              label =  "Cumulative Drainage";
              break;
          case CMLS_Daily_Flux_Passing_Chemical:
              label =  "Daily Flux Passing Chemical";
              break;
          case CMLS_Cumulative_Flux_Passing_Chemical:
              label =  "Cumulative Flux Passing Chemical";
              break;
       }
     return label;
     
    }

    public static void printArray(float[] v, String title) {
      int i;
      // Prints one line per element to standard output in the form title[i]=value.
      for (i= 0; i < v.length; i++) {
         System.out.println(title + "[" + i + "]="
                            + v[i]);
      }
    }

    public static void printArray(double[] v, String title) {
      int i;
      for (i= 0; i < v.length; i++) {
         System.out.println(title + "[" + i + "]="
                            + v[i]);
      }
    }

    public static void printArray(double[][] v, String title) {
      int i;
      // Prints every cell of each row in turn, then a blank separator; rows may differ in length,
      // since each row's own length is used. Cells are passed through Tools.formatDouble with
      // digits 2, width 6 and format "E".
      for (i= 0; i < v.length; i++) {
          for (int j = 0; j < v[i].length; j++) {
                System.out.println(title + "[" + i + "][" + j + "]="
                            + Tools.formatDouble(v[i][j],2,6,"E"));
          }
          System.out.println("\n");
      }
    }

    public static boolean doubleEquals(double a, double b) {
        // The tolerance is absolute and tiny, so for ordinary magnitudes this acts as exact
        // equality: 1.0 and 1.0 + 1e-15 count as different. A NaN argument always gives false.
        double tol = 1.0e-20;
        if (Math.abs(a - b) <= tol)
          return true;
        else
          return false;
    }

    public static boolean greatOrEqual(double a, double b) {
      // True when a is strictly greater than b or equal within doubleEquals' tolerance; a NaN
      // argument gives false.
      if (a > b || doubleEquals(a, b))
        return true;
      else
        return false;
    }

    public static boolean lessOrEqual(double a, double b) {
      // True when a is strictly less than b or equal within doubleEquals' tolerance; a NaN
      // argument gives false.
      if (a < b || doubleEquals(a, b))
        return true;
      else
        return false;
    }

}
