/**
 * Holds graph axis limits plus two flags: the no-argument constructor leaves all limits at zero
 * and sets auto, the four-argument one sets explicit limits and clears both flags, and the copy
 * constructor copies every field through the accessors.
 */
class GraphAxesLimits
{
	public  double xMin;
	public  double xMax;
	public  double yMin;
	public  double yMax;
	public  boolean auto;
	public	boolean	future;

	GraphAxesLimits() {
		auto = true;
    }
    
	/**
	 * Arguments come max before min for each axis, unlike the field order.
	 */
	GraphAxesLimits( double xMax, double xMin, double yMax, double yMin ) { 
		this.xMax = xMax; 
		this.xMin = xMin; 
		this.yMax = yMax; 
		this.yMin = yMin; 
		auto = false; 
		future = false;
    } 

	GraphAxesLimits(GraphAxesLimits that) {
		setXmin( that.getXmin() );
		setXmax( that.getXmax() );
		setYmin( that.getYmin() );
		setYmax( that.getYmax() );
		auto =  that.getAuto();
		future = that.getFuture();
	}
    
	public void setXmin( double xMin ) {
		this.xMin = xMin; 
    }
	public void setXmax( double xMax ) {
		this.xMax = xMax; 
    }
	public void setYmin( double yMin ) {
		this.yMin = yMin; 
    }
	public void setYmax( double yMax ) {
		this.yMax = yMax; 
    }
	public void setAuto( boolean auto ) {
		this.auto = auto; 
    }
	public void setFuture( boolean future ) {
		this.future = future; 
    }
	public double getXmin() {
		return xMin; 
    }
	public double getXmax() {
		return xMax;
    }
	public double getYmin() {
		return yMin; 
    }
	public double getYmax() {
		return yMax; 
    } 
	public boolean getAuto() {
		return auto; 
    }
	public boolean getFuture() {
		return future; 
    }
}
