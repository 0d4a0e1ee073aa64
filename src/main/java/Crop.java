/*
 * Holds a crop's name, root depth and a 366-entry table of daily crop coefficients. Each building
 * constructor marks every day -1, copies in the given values and lets fillCropCoef interpolate the
 * gaps around the year, so a few known days define the whole table. The copy constructor
 * duplicates the array.
 */
import java.util.StringTokenizer;

/** A crop with a name, a root depth and daily crop coefficients. */

public class Crop{

  public String name;
  public double rootDepth;
  public double[] cropCoef;

  public Crop(String name,double rootDepth, double[] inputCoef){
    this.name=new String();
    this.name=name;
    this.rootDepth=rootDepth;
    cropCoef=new double[366];
    for(int i=0;i<366;i++)
      cropCoef[i]=-1;
    try{
      for(int i=0;i<inputCoef.length;i++)
	cropCoef[i]=inputCoef[i];
    }catch(Exception e){}
    fillCropCoef(cropCoef);
  }

  /** coefS holds pairs of "day coefficient", days counted from 1. */
  public Crop(String name,double rootDepth,String coefS){
    this.name=new String();
    this.name=name;
    this.rootDepth=rootDepth;
    cropCoef=new double[366];
    for(int i=0;i<366;i++)
      cropCoef[i]=-1;
    try{
      StringTokenizer token=new StringTokenizer(coefS);
      int n=token.countTokens();
      int day;
      double value;
      // An odd token count, a non-number or a day outside 1 to 366 throws, which ends parsing and
      // keeps the pairs read so far.
      for(int i=0;i<n;i+=2){
	day=new Integer(token.nextToken()).intValue();
	value=new Double(token.nextToken()).doubleValue();
	cropCoef[day-1]=value;
      }
    }catch(Exception e){}
    fillCropCoef(cropCoef);
  }

  public Crop(String name,double rootDepth){
    this(name,rootDepth,"1 1 365 1");
  }

  public Crop(){
    this("Reference",1,"1 1 365 1");
  }

  /** Linearly interpolates the unset (-1) coefficients, wrapping around the year end. */
  public void fillCropCoef(double[] cropCoef){
    int prev, step;
    prev=0;
    while(prev<366 && cropCoef[prev]==-1)
      prev++;
    if(prev==366)
      return;  // no day has a value, so there is nothing to interpolate from
    int start=prev;
    // Worked case: 0.5 at index 0 and 1.0 at index 100 give index 50 = 50*(1.0-0.5)/100+0.5 =
    // 0.75.
    for(step=prev+1;step<366;step++){
      if(cropCoef[step]!=-1){
	for(int i=prev+1;i<step;i++)
	  cropCoef[i]=(i-prev)*(cropCoef[step]-cropCoef[prev])/(step-prev)+cropCoef[prev];
	prev=step;
      }
    }
    // Days after the last set day run back toward the first set day over a 365-day cycle, and
    // index 365 copies index 364.
    for(int i=prev+1;i<365;i++)
      cropCoef[i]=(i-prev)*(cropCoef[start]-cropCoef[prev])/(365+start-prev)+cropCoef[prev];
    for(int i=0;i<start;i++)
      cropCoef[i]=(365+i-prev)*(cropCoef[start]-cropCoef[prev])/(365+start-prev)+cropCoef[prev];
    cropCoef[365]=cropCoef[364];
  }

  public Crop(Crop another){
    this.name=another.name;
    this.rootDepth=another.rootDepth;
    this.cropCoef=new double[another.cropCoef.length];
    for(int i=0;i<cropCoef.length;i++)
      cropCoef[i]=another.cropCoef[i];
  }

  /** Compares name, root depth and the coefficients at the first day of each month. */
  public boolean equals(Crop another){
    // This overloads rather than overrides Object.equals, so calls made through an Object
    // reference still compare identity.
    if( this.name.equals(another.name)
	&&Util.doubleEquals(this.rootDepth,another.rootDepth)
	&&Util.doubleEquals(this.cropCoef[0],another.cropCoef[0])
	&&Util.doubleEquals(this.cropCoef[31],another.cropCoef[31])
	&&Util.doubleEquals(this.cropCoef[60],another.cropCoef[60])
	&&Util.doubleEquals(this.cropCoef[91],another.cropCoef[91])
	&&Util.doubleEquals(this.cropCoef[121],another.cropCoef[121])
	&&Util.doubleEquals(this.cropCoef[152],another.cropCoef[152])
	&&Util.doubleEquals(this.cropCoef[182],another.cropCoef[182])
	&&Util.doubleEquals(this.cropCoef[213],another.cropCoef[213])
	&&Util.doubleEquals(this.cropCoef[243],another.cropCoef[243])
	&&Util.doubleEquals(this.cropCoef[274],another.cropCoef[274])
	&&Util.doubleEquals(this.cropCoef[304],another.cropCoef[304])
	&&Util.doubleEquals(this.cropCoef[334],another.cropCoef[334]))
      return true;
    else
      return false;
  }

  /**
   * Prints only the name and root depth, not the coefficients.
   */
  public void print(){
    System.out.println("name="+name);
    System.out.println("rootDepth="+rootDepth);
  }

}
