/**
 * 
 * represents the class which is able to hold all temperature data in
 * definitions.
 */
public class Temperature {
	/**
	 * The first year over which the key meteo-info is to be used.
	 */
	public int firstYear;

	/**
	 * The last year over which the key meteo-info is to be used.
	 */
	public int lastYear;

	/**
	 * The first day of a period (within a year) over which the key meteo-info
	 * is to be used.
	 */
	public int firstDay;

	/**
	 * The last day of a period (within a year) over which the key meteo-info is
	 * to be used.
	 */
	public int lastDay;

	/**
	 * The array of daily maximum temperatures within the period specified by
	 * first and last years and days (number of days are guaranteed to be the
	 * same with daily minimum temperatures).
	 */
	public float[] maxTemp;

	/**
	 * The array of daily minimum temperatures within the period specified by
	 * first and last years and days (number of days are guaranteed to be the
	 * same with daily maximum temperatures).
	 */
	public float[] minTemp;
	
	/**
	 * The arrays are stored without being checked or copied, so the caller must pass arrays of
	 * equal length.
	 */
	public Temperature(int fy, int fd, int ly, int ld, float[] maxT, float[] minT){
		firstYear=fy;
		firstDay=fd;
		lastYear=ly;
		lastDay=ld;
		maxTemp=maxT;
		minTemp=minT;
	}
	
	public void print(){
		System.out.println("Temperature Data begins ********************\n");
		
		System.out.println("Temperature:first year= "+firstYear+"\n");
		System.out.println("Temperature:first day= "+firstDay+"\n");
		System.out.println("Temperature:last day= "+lastDay+"\n");
		System.out.println("Temperature:last year= "+lastYear+"\n");

		// The loop length comes from maxTemp, so a minTemp that is shorter than maxTemp throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<maxTemp.length;i++){
			System.out.println("minTemp["+i+"]="+minTemp[i]+" maxTemp["+i+"]="+maxTemp[i]+"\n");
		}
		
		System.out.println("Temperature Data ends ********************\n");
	}
	
}
