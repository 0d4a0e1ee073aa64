/**
 * Holds an axis range as max and min, with a division count and a decimal count; print writes all
 * four to standard output.
 */
class NiceNumber {
public double max;
public double min;
public int numOfDiv;
public int nDecimals;

public NiceNumber( double max , double min , int numOfDiv , int nDecimals ) {
   this.max = max ; this.min = min ; this.numOfDiv = numOfDiv; this.nDecimals=nDecimals;
 }

public void print() {
  System.out.println ("maximum=" + max + "minumum=" +min+ " numOfDivisions="+numOfDiv + " numOfdecimals=" + nDecimals ) ;
 }
 
}
