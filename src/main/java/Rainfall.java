/**
 * Holds daily rainfall for firstYear through lastYear in one flat float array of 367 slots per
 * year, indexed as (year-firstYear)*367+slot. One constructor fills every slot with -1, and the
 * other keeps the given array. unitAdjust scales every value in place, and print dumps the bounds
 * and values.
 */
public class Rainfall {
public int firstYear,firstDay,lastYear,lastDay;
public float[] r ;

public Rainfall( int firstYear, int firstDay, int lastYear , int lastDay ) {
  this.firstYear = firstYear ;
  this.firstDay = firstDay ;
  this.lastYear = lastYear ;
  this.lastDay = lastDay ;
  r = new float[(lastYear-firstYear+1)*367] ;  //assumed in millimeters
  for( int i=firstYear; i<=lastYear; i++) {
    int k = (i-firstYear)*367 ;
    for( int j=0; j<367; j++ ) {
      r[j+k]=-1 ;
     }
   }
}

public Rainfall( int firstYear, int firstDay, int lastYear , int lastDay, float[] r ) {
  this.firstYear = firstYear ;
  this.firstDay = firstDay ;
  this.lastYear = lastYear ;
  this.lastDay = lastDay ;
  this.r = r ; //assume mm of rainfall
}

//convert inches to mm
public void unitAdjust() { //convert to millimeters
 // Scaling happens in place on the shared array, so it should run once on data given in inches; a
 // second call multiplies again.
 for( int i=0; i<r.length;  i++) {
  r[i]*=Util.MMPERINCH ;
 }
}

public void print() {
	System.out.println( "rainfall Data begins ********************\n" ) ;
	System.out.println( "rainfall:first year= " + firstYear + "\n" );
	System.out.println( "rainfall:first day= " + firstDay + "\n" );
	System.out.println( "rainfall:last day= " + lastDay + "\n" );
	System.out.println( "rainfall:last year= " + lastYear + "\n" );
	for( int i=0; i<r.length; i++ ) {
	  System.out.println( "r[" +i+"]="+ r[i] + "\n" ) ;
	}
	System.out.println( "Rainfall Data ends ********************\n" ) ;
}

}
