/**
 * Holds daily PET values for firstYear through lastYear in one flat float array of 367 slots per
 * year. The four-bound constructor fills every slot with -1, and the array constructor keeps the
 * given array itself. print dumps the bounds and each value.
 */
public class PET {
public int firstYear,firstDay,lastYear,lastDay;
public float[] pET ;

public PET( int firstYear, int firstDay, int lastYear , int lastDay ) {
  this.firstYear = firstYear ;
  this.firstDay = firstDay ;
  this.lastYear = lastYear ;
  this.lastDay = lastDay ;
  // Slot j of year y sits at (y-firstYear)*367+j; with firstYear 1990, year 1992 slot 10 is index
  // 744.
  pET = new float[(lastYear-firstYear+1)*367] ;
  for( int i=firstYear; i<=lastYear; i++) {
    int k = (i-firstYear)*367 ;
    for( int j=0; j<367; j++ ) {
      pET[j+k]=-1 ;
     }
   }
}

public PET( int firstYear, int firstDay, int lastYear , int lastDay, float[] pET ) {
  this.firstYear = firstYear ;
  this.firstDay = firstDay ;
  this.lastYear = lastYear ;
  this.lastDay = lastDay ;
  this.pET = pET ;
}

public void print () {
	System.out.println( "PET Data begins ********************\n" ) ;
	System.out.println( "PET:first year= " + firstYear + "\n" );
	System.out.println( "PET:first day= " + firstDay + "\n" );
	System.out.println( "PET:last day= " + lastDay + "\n" );
	System.out.println( "PET:last year= " + lastYear + "\n" );
	System.out.println( "pET.length=" + pET.length );
	for( int i=0; i<pET.length; i++ ) {
	  System.out.println( "i=" +i+" "+ pET[i] + "\n" ) ;
	}
	System.out.println( "PET Data ends ********************\n" ) ;
}


}
