/*
 * Carries the choices for one requested output: axis codes, digit counts, unit system, and time-
 * or depth-based options. Each constructor fixes calcOption, and every paired accessor below reads
 * it. When calcOption is 0, they store and return the time-based fields; for any other value they
 * use the depth-based ones. So calcOption must be set before a setter is called, and the time and
 * depth constructors assign it first. p holds either a JProgressBar or a ProgressMonitor, so it is
 * typed as Object.
 */
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

public class OutputDesired{
public int X_Axis=1000 , Y_Axis=1001 ;
public double upperBound;
public boolean dayF = false ;
public int numOfDigitsDepth,numOfDigitsRainfallPET, numOfDigitsAmount;
public boolean metricF;
public int calcOption=0;
public int time=365 , numOfDays=0;
public double depth = 500 ,aquiferPorosity=25,mixingDepth=1000 ;
/**
 * The time and depth variants are separate fields with defaults of 17 and 102; setting one through
 * an accessor leaves the other at its default.
 */
private int outputOptionTime=17;
private int outputOptionDepth=17 ;
private int outputStatisticTime =102 ;
private int outputStatisticDepth =102;
private int yearTime ;
private int yearDepth ;
private int yearsExceededTime=1;
private int yearsExceededDepth =1;
private double poeCriticalValueTime=1.;
private double poeCriticalValueDepth=1.;
public Object p;
public int[] dailyParametersA;

public OutputDesired(){
}

public OutputDesired( int dailyDayNumber , int dailyParameter, JProgressBar p ,
       int numOfDigitsDepth, int numOfDigitsRainfallPET,
       int numOfDigitsAmount, boolean metricF ) {
  // Builds a two-element array: index 0 holds the day number, index 1 the parameter.
  dailyParametersA = new int[2] ;
  dailyParametersA[0]= dailyDayNumber ; dailyParametersA[1]= dailyParameter ;
  calcOption=999; 
  this.p=p;
  this.numOfDigitsDepth = numOfDigitsDepth;
  this.numOfDigitsRainfallPET = numOfDigitsRainfallPET;
  this.numOfDigitsAmount = numOfDigitsAmount;
  this.metricF = metricF;

}

//daily parameters
public OutputDesired( int[] dailyParametersA , ProgressMonitor p ,
       int numOfDigitsDepth, int numOfDigitsRainfallPET,
       int numOfDigitsAmount, boolean metricF ) {
  this.dailyParametersA=dailyParametersA ; //an array of days and parameters
  calcOption=2000; 
  this.p=p;
  this.numOfDigitsDepth = numOfDigitsDepth;
  this.numOfDigitsRainfallPET = numOfDigitsRainfallPET;
  this.numOfDigitsAmount = numOfDigitsAmount;
  this.metricF = metricF;

}


public OutputDesired( int Y_Axis , double upperBound ,
                      ProgressMonitor p, boolean dayF,
                      int numOfDigitsDepth, int numOfDigitsRainfallPET,
                      int numOfDigitsAmount, boolean metricF ) {
  this.Y_Axis=Y_Axis ;
  this.dayF = dayF ;
  calcOption=1199 ;
  this.p=p;
  this.numOfDigitsDepth = numOfDigitsDepth;
  this.numOfDigitsRainfallPET = numOfDigitsRainfallPET;
  this.numOfDigitsAmount = numOfDigitsAmount;
  this.metricF = metricF;


//Make sure that upper bound is relative to mm or days depending
//on whether the metric or English system
  if( metricF ) {
    if ( Y_Axis == 1205 ||
         Y_Axis == 1210  ||
         Y_Axis == 1216 ||
         Y_Axis == 1221 ) {
      this.upperBound = upperBound*1000. ;
    }
    else {
      this.upperBound = upperBound ;
    }
  } //metric system
  else { //English system
    if ( Y_Axis != 1201 &&
         Y_Axis != 1200 &&
         Y_Axis != 1206 &&
         Y_Axis != 1211 &&
         Y_Axis != 1215 &&
         Y_Axis != 1217 &&
         Y_Axis != 1220 &&
         Y_Axis != 1222 ) {
      this.upperBound =upperBound*25.4 ;
    }
    else {
      this.upperBound =upperBound ;
    }
  }
}

public OutputDesired( int inTime , int outputOptionTime,
                      int outputStatisticTime ) {
  this.calcOption=inTime ; //use depth or time
  // This call must follow the calcOption assignment: with inTime 0 the value lands in
  // outputStatisticTime, otherwise in outputStatisticDepth.
  setOutputStatistic( outputStatisticTime );
  setOutputOption ( 17 ) ; //set the default
  // The second argument is a day count stored in time, not an option code; the option itself is
  // reset to 17.
  time=outputOptionTime ;
}

public OutputDesired( int inDepth, double outputOptionDepth,
                      int outputStatisticDepth ) {
  this.calcOption=inDepth ; //use depth or time
  setOutputStatistic( outputStatisticDepth );
  setOutputOption ( 17 ) ; //set the default
  depth = outputOptionDepth ;
}

/**
 * No statistic is set here, so getOutputStatistic returns the default 102 whatever pseudo is,
 * until a setter changes it.
 */
public OutputDesired( int pseudo, double aquiferPorosity, double mixingDepth) {
  this.calcOption=pseudo ;
  this.aquiferPorosity = aquiferPorosity;
  setOutputOption ( 17 ) ; //set the default
  this.mixingDepth = mixingDepth;
}

public void setOutputOption ( int outputOptionTime ) {
  if ( calcOption == 0 ) {
     this.outputOptionTime = outputOptionTime;
     }
  else {
  this.outputOptionDepth = outputOptionTime ;
  }
}

public int getOutputOption () {
  if( calcOption ==0 ) return outputOptionTime ;
  else return outputOptionDepth ;
}

public void setOutputStatistic( int outputStatisticTime ) {
   if ( calcOption == 0 ) {
     this.outputStatisticTime = outputStatisticTime;
    }
   else {
     this.outputStatisticDepth = outputStatisticTime;
    }
}

public int getOutputStatistic () {
   if( calcOption ==0 ) return outputStatisticTime ;
   else return outputStatisticDepth ;
}

public void setSpecificYear ( int yearTime ) {
   if(calcOption ==0 ) {
      this.yearTime = yearTime;
     }
   else {
    this.yearDepth = yearTime;
    }
}

public int getSpecificYear() {
  if( calcOption ==0 ) return yearTime ;
  else return yearDepth ;
}

public void setYearsExceeded( int yearsExceededTime ) {
  if( calcOption ==0 ) {
   this.yearsExceededTime = yearsExceededTime ;
  }
  else {
   this.yearsExceededDepth = yearsExceededTime ;
  }
}

public int getYearsExceeded() {
  if( calcOption ==0 ) return yearsExceededTime ;
  else return yearsExceededDepth ;
}

public void setPOECriticalValue( double poeCriticalValueTime ) {
  if ( calcOption ==0 ) {
   this.poeCriticalValueTime = poeCriticalValueTime; }
  else {
  this.poeCriticalValueDepth = poeCriticalValueTime ;
  }
}


public double getPOECriticalValue() {
  if( calcOption ==0 ) return poeCriticalValueTime ;
  else return poeCriticalValueDepth ;
}

/**
 * With calcOption 0 the title shows the day count, for example "Results for 365 days after
 * application" by default; any other mode shows depth through Util.formatDouble.
 */
public String getFrameTitle() {
  String title;
  if(calcOption==0) {
     title = new String("Results for " +this.time+" days after application");
    }
  else {
     title = new String("Results for movement to " +
                          Util.formatDouble( depth, 0 ,1 ) + " mm depth" );
    } 
  return title ;
}

}
