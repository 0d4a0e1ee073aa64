/*
 * Static helpers for a Swing charting and data-entry program. The drawing methods map data values
 * to pixel positions inside a chartPort rectangle and draw titles, tick marks and plots on a
 * caller's Graphics; plotXY and plotSparcXY also narrow that Graphics' clip. getNiceYear and
 * getNiceNumber pick rounded axis bounds and an interval count and hand them to NiceNumber. Other
 * methods round and format numbers, work out day-of-year spans for a growth period, search
 * Vectors, and check text-field input against a range. The range and date checks show modal error
 * dialogs and set the field's UserInputVerifier invalid while a dialog is open. The only shared
 * state is the three colour components that getColor's default case updates on every call.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CMLSutil {

   // variables for drawing pleasant graphs
	private static int red = 240;
   /**
    * red, green and blue hold the components of the last generated colour. Each getColor call with
    * an index above 14 steps all three, so the colour returned depends on how many such calls came
    * before, anywhere in the program.
    */
   private static int green = 20;
   private static int blue =180;

	public CMLSutil() { }

	/**
	 * Inserts curNum before the first element strictly greater than it, so an ascending Vector
	 * stays ascending and an equal value goes after the existing copies. Example: adding 3 to [1,
	 * 3, 5] skips 1 and 3 (compareTo is not below 0) and inserts at index 2, giving [1, 3, 3, 5].
	 * Every element must be an Integer or the cast throws.
	 */
	public static void add (Integer curNum, Vector totalNums) {
		int size = totalNums.size();
		boolean completed = false;

		for (int i = 0; i < size; i++) {
			if (curNum.compareTo(((Integer)totalNums.get(i))) < 0 ) {
				totalNums.insertElementAt(curNum, i);
         	completed = true;
				break;
			}
		}

		// Reached when the Vector is empty or curNum is not smaller than any element, so it goes
		// at the end.
		if (!completed) 
			totalNums.addElement(curNum);
	}

   /**
    * yTitle must not be null, since equals is called on it. g is cast to Graphics2D.
    */
   public static void drawXYTitle(Rectangle chartPort, Graphics g, String xTitle, String yTitle) {
      Graphics2D g2 = (Graphics2D) g;
      FontMetrics fm = g2.getFontMetrics();
	 
      // For a y title equal to "Depth of Chemical " plus CommonPanel.depthUnit, the x title is
      // centred 25 px above the chart's top edge. For any other title it sits 30 px below the
      // bottom edge.
      if (yTitle.equals("Depth of Chemical "+CommonPanel.depthUnit))
         g2.drawString(xTitle, (int) (chartPort.getX() + chartPort.getWidth()/2 - fm.stringWidth(xTitle)/2) , (int)(chartPort.getY() -25));
      else
         g2.drawString(xTitle, (int) (chartPort.getX() + chartPort.getWidth()/2 - fm.stringWidth(xTitle)/2) , (int)(chartPort.getY() + chartPort.getHeight() + 30));
         
      // the y title is drawn left of the chart, centered vertically
      int x = (int) chartPort.getX() - 60;
      // After the -90 degree rotation the text runs upward from (x, y), so starting half the
      // string width below the vertical centre centres the rotated title on the chart.
      int y = (int) (chartPort.getY() + chartPort.getHeight() /2 + fm.stringWidth(yTitle)/2);
      
      // translate to the correct point and then rotate
	   g2.translate(x, y);
		// A negative angle turns counterclockwise on screen, because y grows downward, so the
		// title reads bottom to top.
		g2.rotate( (-1.0 * Math.PI/2.0));
		g2.drawString(yTitle, 0, 0);
      
      // rotate and translate back
      g2.rotate( Math.PI/2.0);
      // The rotation and translation are undone in reverse order so g2's transform is back to
      // where it was; later drawing on the same Graphics would otherwise come out rotated and
      // shifted.
      g2.translate(-x, -y);
      
	 }   
   
   /**
    * Draws sides + 1 evenly spaced ticks from leftEnd to rightEnd, each on both the bottom and top
    * edges, and labels each one 5 px above the top edge. Example: leftEnd 0, rightEnd 10, sides 5
    * gives an increment of 2 and ticks at 0, 2, 4, 6, 8 and 10. Only element 0 of the two-element
    * arrays is used, with a point count of 1.
    */
   public static void drawTicMarksOnUpX(double leftEnd, double rightEnd, int leftSkip, int rightSkip, int sides, int power, int digits, int ticLen, FontMetrics fm, Rectangle chartPort, Graphics g) {
   	double increment = (rightEnd - leftEnd)/sides;
   	double[] positions = new double[2];
      int[] newPosition = new int[2];

   	for (int i=0; i<= sides; i++) {
   		positions[0] = leftEnd + i*increment;
      	Tools.scaleX(positions, leftEnd, rightEnd, 1, newPosition, chartPort.width, chartPort.x, leftSkip, rightSkip);
   		g.drawLine(newPosition[0], chartPort.y + chartPort.height, newPosition[0], chartPort.y + chartPort.height - ticLen);
   		g.drawLine(newPosition[0], chartPort.y, newPosition[0], chartPort.y + ticLen);
         // Tools.formatDouble builds the label from power and digits. The label is centred on the
         // tick by subtracting half its width.
         String strPosition = new String(Tools.formatDouble(positions[0], power, digits));
   		g.drawString(strPosition, newPosition[0] - fm.stringWidth(strPosition)/2, chartPort.y - 5);
   	}
   }
   
   /**
    * Draws the same ticks as drawTicMarksOnUpX, but puts the labels inside the chart, 20 px below
    * the top edge and 10 px above the bottom edge.
    */
   public static void drawTicMarksOnXUnder(double leftEnd, double rightEnd, int leftSkip, int rightSkip, int sides, int power, int digits, int ticLen, FontMetrics fm, Rectangle chartPort, Graphics g) {
   	double increment = (rightEnd - leftEnd)/sides;
   	double[] positions = new double[2];
      int[] newPosition = new int[2];

   	for (int i=0; i<= sides; i++) {
   		positions[0] = leftEnd + i*increment;
      	Tools.scaleX(positions, leftEnd, rightEnd, 1, newPosition, chartPort.width, chartPort.x, leftSkip, rightSkip);
   		g.drawLine(newPosition[0], chartPort.y + chartPort.height, newPosition[0], chartPort.y + chartPort.height - ticLen);
   		g.drawLine(newPosition[0], chartPort.y, newPosition[0], chartPort.y + ticLen);
         String strPosition = new String(Tools.formatDouble(positions[0], power, digits));
         // The tick at rightEnd (i == sides) is drawn but gets no label, so sides 4 labels four of
         // the five ticks.
         if (i < sides) {
   			g.drawString(strPosition, newPosition[0] - fm.stringWidth(strPosition)/2, chartPort.y + 20);
   			g.drawString(strPosition, newPosition[0] - fm.stringWidth(strPosition)/2, chartPort.y + chartPort.height - 10);
         }
   	}
   }
         
   /**
    * Draws sides + 1 ticks on the left and right edges, starting at upEnd and stepping down to
    * downEnd. Labels are right-aligned 8 px left of the chart and shifted 4 px down toward the
    * tick. Because scaleY puts downEnd at the top of the chart, larger values are drawn lower.
    */
   public static void drawTicMarksOnUpY(double downEnd, double upEnd, int downSkip, int upSkip, int sides, int power, int digits, int ticLen, FontMetrics fm, Rectangle chartPort, Graphics g) {
   	double increment = (upEnd - downEnd)/sides;
   	double[] positions = new double[2];
      int[] newPosition = new int[2];

   	for (int i=0; i<= sides; i++) {
   		positions[0] = upEnd - i*increment;
      	scaleY(positions, downEnd, upEnd, 1, newPosition, chartPort.height, chartPort.y, downSkip, upSkip);
   		g.drawLine(chartPort.x, newPosition[0], chartPort.x + ticLen, newPosition[0]);
   		g.drawLine(chartPort.x + chartPort.width, newPosition[0], chartPort.x + chartPort.width - ticLen, newPosition[0]);
         String strPosition = new String(Tools.formatDouble(positions[0], power, digits));
   		g.drawString(strPosition, chartPort.x - fm.stringWidth(strPosition) - 8, newPosition[0] + 4);
   	}
   }
         
   /**
    * Maps each x linearly onto 0..hortD, where hortD is the width left after both skips. The
    * result is an offset from 0: hortLeft is not added, and the left skip only narrows hortD.
    * Example: ends 0 and 4, hortLen 420, skips 10 and 10 give hortD 400, so x = 1 maps to 100 and
    * x = 5 maps to 500, which is capped to 400.
    */
   public static void scaleXFromRight(double[] x, double xLeftEnd, double xRightEnd, int nData, int[] xDisp, int hortLen, int hortLeft, int xLeftSkip, int xRightSkip) {
		int hortD = hortLen - xLeftSkip - xRightSkip;
		int hortLeft2 = 0;
		Double newX;
		for (int i=0; i<nData; i++) {
			// intValue truncates toward zero, so 99.9 becomes 99.
			newX = new Double( (x[i]-xLeftEnd)/(xRightEnd - xLeftEnd) * hortD); 
			// Only the upper end is capped. An x left of xLeftEnd gives a negative offset.
			if (newX <= 1.0*hortD) 
				xDisp[i] = newX.intValue() + hortLeft2;
			else 
				xDisp[i] = hortLeft2 + hortD; 
		}
	}
         
   /**
    * Draws numOfDecades+1 decade ticks, each labeled as "10" with the exponent raised beside it,
    * at the top and the bottom. Tick positions are offsets from 0, not from chartPort.x.
    */
   public static void drawTicMarksOnLogX(double leftEnd, double rightEnd, int numOfDecades, double step, int xLeftSkip, int xRightSkip, int n, FontMetrics fm, Rectangle chartPort, Graphics g) {
   	double[] positions = new double[2];
      int[] newPosition = new int[2];

   	// Each major tick lies step units after the previous one, for numOfDecades + 1 ticks in all.
   	for (int i=0; i<= numOfDecades; i++) {
   		positions[0] = leftEnd + i*step;
      	scaleXFromRight(positions, leftEnd, rightEnd, 1, newPosition, chartPort.width, chartPort.x, xLeftSkip, xRightSkip);
   		if (i == 0) {
   			g.drawLine(newPosition[0], chartPort.y, newPosition[0], chartPort.y + n);
   			g.drawLine(newPosition[0], chartPort.y + chartPort.height, newPosition[0],chartPort.y + chartPort.height - n);
   		} else {
   			g.drawLine(newPosition[0], chartPort.y, newPosition[0], chartPort.y + n);
   			g.drawLine(newPosition[0], chartPort.y + chartPort.height, newPosition[0], chartPort.y + chartPort.height - n);
         }
         // The exponent text is drawn 10 px right of "10" with its baseline 10 px higher, which
         // makes it look like a superscript. This is done at both the top and the bottom edges.
         String strPosition = new String(Tools.formatDouble(positions[0],0, 1));
         g.drawString("10", newPosition[0], chartPort.y + 25);
   		g.drawString(strPosition, newPosition[0] + 10, chartPort.y + 15);
         g.drawString("10", newPosition[0], chartPort.y + chartPort.height - 10);
         g.drawString(strPosition, newPosition[0] + 10, chartPort.y + chartPort.height - 20);
   	}
         
      // printout log right ticLength e.g 2, 3, 4, 5, ..
      double powerOfTen = 1.0;
      // Dividing a natural log by logten gives the base-10 log used to place the minor ticks.
      double logten = Math.log(10.0);
      // Minor ticks are drawn only when each major tick is exactly one decade apart and there are
      // at most three decades. With zero decades the loop does not run.
      if (numOfDecades <= 3 && step == 1.0) {
   		for (int i=0; i < numOfDecades; i++) {
   			// powerOfTen is 1, 10, 100 for decades 0, 1, 2, so log10(j*powerOfTen) places the tick
   			// inside decade i. Example: i = 1, j = 3 gives leftEnd + log10(30), about leftEnd +
   			// 1.477.
   			if (i > 0)
        			powerOfTen *= 10.0;

   			// The values j = 2..9 give eight unlabeled minor ticks per decade, each drawn on both
   			// the bottom and top edges.
   			for (int j=2; j<10; j++) {
   				positions[0] = leftEnd + Math.log((j*powerOfTen))/logten;
      			scaleXFromRight(positions, leftEnd, rightEnd, 1, newPosition, chartPort.width, chartPort.x, xLeftSkip, xRightSkip);
   				g.drawLine(newPosition[0], chartPort.y + chartPort.height, newPosition[0], chartPort.y + chartPort.height - n);
   				g.drawLine(newPosition[0], chartPort.y, newPosition[0], chartPort.y + n);
      		}
   		}
   	}
   }
   
   /**
    * Plots the first numOfPoints points starting at index 0.
    */
   public static void plotXY(int numOfPoints, double[] theX, double[] theY, double XmBig, double XBig, double YmBig, double YBig, int xLeftSkip, int xRightSkip, int dataUpSkip, int dataDownSkip, Rectangle chartPort, Graphics g) {
		plotXY(0, numOfPoints, theX, theY, XmBig, XBig, YmBig, YBig, xLeftSkip, xRightSkip, dataUpSkip, dataDownSkip, chartPort, g);
   }
         
	/**
	 * Draws a polyline through points begin..numOfPoints-1. After the decrement, numOfPoints + 1 points are
	 * scaled, so theX and theY need at least that many entries. The clip set on g stays in place
	 * after the call returns.
	 */
	public static void plotXY(int begin, int numOfPoints, double[] theX, double[] theY, double XmBig, double XBig, double YmBig, double YBig, int xLeftSkip, int xRightSkip, int dataUpSkip, int dataDownSkip, Rectangle chartPort, Graphics g) {
      // The arrays are sized from the count before the decrement, one more than the points scaled.
      // Example: a count of 5 gives arrays of 6, scales 5 points (indices 0..4) and draws segments
      // 0-1 through 3-4.
      int[] xValue = new int[numOfPoints+1];
      int[] yValue = new int[numOfPoints+1];
            
      // numOfPoints becomes the last index. The loop then draws segments i to i+1 for i below it, ending
      // at that last point.
      numOfPoints--;
		Tools.scaleX(theX, XmBig, XBig, numOfPoints+1, xValue, chartPort.width, chartPort.x, xLeftSkip, xRightSkip);
		// This class's scaleY puts YmBig at chartPort.y + dataUpSkip and YBig at the bottom minus
		// dataDownSkip, so larger Y values are drawn lower.
		scaleY(theY, YmBig, YBig, numOfPoints+1, yValue, chartPort.height, chartPort.y, dataUpSkip, dataDownSkip);
      g.clipRect(chartPort.x, chartPort.y, chartPort.width, chartPort.height);
            
		// Starting at begin skips the segments before it, but every point from index 0 is still
		// scaled. begin must be at least 0.
		for (int i=begin; i<numOfPoints; i++) {
      		g.drawLine(xValue[i], yValue[i], xValue[i+1], yValue[i+1]);
   		}
	}

	/**
	 * Maps each y linearly from ymBig..yBig onto rows vertHigh + yLeftSkip .. vertHigh + vertLen -
	 * yRightSkip, truncating to int, with no clamping. Example: ymBig 0, yBig 10, vertLen 220,
	 * vertHigh 30 and skips 10 and 10 give vertOne 200 and vertHigh2 40. y = 5 maps to 140 and y =
	 * 10 maps to 240.
	 */
	public static void scaleY(double[] y, double ymBig, double yBig, int nData, int[] yDisp, int vertLen, int vertHigh, int yLeftSkip, int yRightSkip) {
		int vertOne = vertLen - yLeftSkip - yRightSkip;
		int vertHigh2 = vertHigh +yLeftSkip;
		for (int i=0; i<nData; i++)
			yDisp[i] = new Double((y[i]-ymBig)/(yBig-ymBig) * (vertOne)).intValue() + vertHigh2;
	}  
         
	/**
	 * Two and three decimal places go through the string helpers. Any other count scales by
	 * 10^number, rounds with Math.round and scales back. Example: round(2.34567, 1) gives 23.4567,
	 * then 23, then 2.3. A negative count rounds to tens and above.
	 */
	public static double round(double x, int number) {
		String rounded = new String();
      if ( number == 2)
         rounded = round2(x);
      else if ( number == 3 )
         rounded = round3(x);
      else {
		   double powered = Math.pow(10.0, number);
		   rounded = new String(Math.round(x*powered)/powered + "");
      }

		// The string from round2 or round3 has padded zeros, which parse back to the same double.
		return Double.parseDouble(rounded);
	}

	/**
	 * Rounds to thousandths and pads the text to three decimals. Example: 1.5 gives 1500, which is
	 * divisible by 100 but not 1000, so the result is 1.5 + "00", that is "1.500". 1.25 gives
	 * "1.250".
	 */
	public static String round3(double num) {

		long thousandths = Math.round(num*1000);
		if (thousandths % 10 == 0) {
		    
         	if (thousandths % 100 == 0) {
      		    
            	// A multiple of 1000 is a whole number, so integer division gives the integer part
            	// and ".000" is appended. For 0 the explicit branch returns "0.000" directly.
            	if (thousandths % 1000 == 0) {
         			
					if ( thousandths == 0 ) return "0.000";
               	// Integer division here, as in round2, so 1000 gives "1.000".
               	return (thousandths / 1000) + ".000";
            
				}
            else 
	            return (thousandths / 1000.0) + "00";
		    
         	}
         else 
		    return (thousandths / 1000.0) + "0";
		}
		else {

         // Example: 1.2345 becomes 1235, and 1.235 + "" is "1.235".
			return (thousandths / 1000.0) + "";
		}
   
   }
		 
	/**
	 * Same scheme as round3, but the value is rounded to hundredths. Example: 2.5 gives 250, which
	 * is divisible by 10 but not 100, so the result is "2.50". 3.0 gives "3.00" and 2.344 gives
	 * "2.34".
	 */
	public static String round2(double num) {
	
		long thousandths = Math.round(num*100);
      	if (thousandths % 10 == 0) {
         
         	if (thousandths % 100 == 0) {
			
				if ( thousandths == 0 ) return "0.00";
		    	// Integer division keeps the whole part, so 300 gives "3.00".
		    	return (thousandths / 100)+ ".00";
			}
         	else 
		    	return (thousandths / 100.0) + "0";
     	}
     	else {
		 	return (thousandths / 100.0) + "";	 
		}

	}

	// Day of the year, adjusted for leap years
	public static int getfirstDay(int month, int day, int year) {

		int addDayOfYear = 0;
		// The adjustment adds one only for months after February in years Util.isLeapYear accepts.
		int returnDay = Util.getDayOfYear(month, day);

		// The leap day comes after February, so only later months move by one.
		if ( month > 2 ){
			if ( Util.isLeapYear(year) )
				addDayOfYear = 1;
		}

		return returnDay += addDayOfYear; 
   	}

	/**
	 * Finds where a growth period of cropGrowthPeriod days, starting on day firstDay of year,
	 * ends. It returns {lastDay, year} as the day of year and the year of the last day.
	 */
	public static int[] getlastYear(int firstDay, int year, long cropGrowthPeriod) {

		boolean done = false;
		int lastDay = 0;	
		int[] return_values = new int[2];

		while ( done == false ) {
			int daysOfYear = 0;

			if (Util.isLeapYear(year)){
   				// Counts the days from firstDay through the year's end inclusive: 366 days in a
   				// leap year give 367 - firstDay, and 365 days give 366 - firstDay.
   				daysOfYear = 367 - firstDay;
			}
			else {
				daysOfYear = 366 - firstDay;
			}

			// When the period is longer than the rest of this year, those days are used up and the
			// count moves to day 1 of the next year. Example: firstDay 300 in a non-leap year with
			// 100 days leaves 66 this year. The remaining 34 days then end on day 34 of the next
			// year.
			if ( cropGrowthPeriod > daysOfYear ){
				cropGrowthPeriod-=daysOfYear;
				year++;
				firstDay = 1;
			}
			else {
				done = true;
				// A period that exactly fills the rest of the year ends on its last day, for
				// example day 365 of a non-leap year. A period of 0 gives firstDay - 1.
				lastDay = (int) cropGrowthPeriod + firstDay - 1;
			}
		}
      
      return_values[0] = lastDay;
      return_values[1] = year;
  
      return return_values;
   }
   
   /**
    * Nothing is drawn when ymax or xmax is within Util.doubleEquals of zero. type is passed on as
    * the end index endin, and gType as graphType.
    */
   public static void plotSparcXY(int type, double[] thex, double[] they, double xmin, double xmax, double ymin, double ymax, int xBegin, int xEnd, int yBegin, int yEnd, Rectangle chartPort, Graphics g, int gType) {
		if (!Util.doubleEquals(ymax, 0.0) && !Util.doubleEquals(xmax, 0.0) ) 
			plotSparcXY(0, type, thex, they, xmin, xmax, ymin, ymax, xBegin, xEnd, yBegin, yEnd, chartPort, g, gType);
	}
            
	/**
	 * Scales the first endin points with Tools.scaleX and Tools.scaleY, then draws one bar per
	 * point from begin to endin - 1. graphType values other than 0 and 1 draw nothing.
	 */
	public static void plotSparcXY(int begin, int endin, double[] theX, double[] theY,double XmBig, double XBig,double YmBig, double YBig, int xLeftSkip, int xRightSkip, int dataUpSkip, int dataDownSkip,Rectangle chartPort, Graphics g, int graphType) {
 		int xValue[] = new int[endin];
      	int yValue[] = new int[endin];
      
		Tools.scaleX(theX, XmBig, XBig, endin, xValue, chartPort.width, chartPort.x, xLeftSkip, xRightSkip);
		Tools.scaleY(theY, YmBig, YBig, endin, yValue, chartPort.height, chartPort.y, dataUpSkip, dataDownSkip);
		// Simplifies to chartPort.y + chartPort.height - dataDownSkip, the bottom row of the data
		// area, where vertical bars start.
		int initY = chartPort.height - dataUpSkip - dataDownSkip + (dataUpSkip + chartPort.y);
    
      	g.clipRect(chartPort.x, chartPort.y, chartPort.width, chartPort.height);
		for (int i=begin; i<endin; i++) {
			// 0: horizontal bars, 1: vertical bars
			if ( graphType == 0 )
      			g.drawLine(0, yValue[i], xValue[i], yValue[i]);
			else
				if ( graphType == 1 )
					g.drawLine(xValue[i], initY, xValue[i], yValue[i]);
   		}
	}

	/**
	 * Indices 0..14 map to fixed colours. Any other index, including negatives, returns a new
	 * colour from the shared static components.
	 */
	public static Color getColor(int n) {
		switch(n) {
			case 0:
				return Color.red;
			case 1:
				return Color.blue;
			case 2:
				return Color.magenta;
			case 3:
				return Color.gray;
			case 4:
				return Color.pink;
			case 5:
				return Color.green;
			case 6:
				return Color.lightGray;
			case 7:
				return Color.yellow;
			case 8:
				return Color.black;
		   case 9:
				return Color.orange;
		   case 10:
				return Color.darkGray;
			case 11:
				return new Color(128, 0, 90);
		   case 12:
				return new Color(0, 120, 70);
		   case 13:
				return new Color(128, 50, 0);
		   case 14:
				return new Color(0, 70, 120);
			default:
				// red steps down by 20 and wraps from 40 back to 240, so it stays within 40..240.
				if ( red > 40 )
					red -= 20;
				else 
					red = 240;
		   	// green steps up by 30 and goes back to 40 once it reaches 226, so its largest value
		   	// is 250 (for example 220, then 250, then 40).
		   	if ( green <226 )
					green += 30;
				else 	
					green = 40;
		   	// blue steps down by 40 and jumps back to 250 once it is at or below 50, so it stays
		   	// within 20..250. All three stay inside 0..255, so the Color constructor accepts them.
		   	// The first default call returns (220, 50, 140).
		   	if ( blue > 50 )
					blue -=40;
		   	else 
					blue = 250;
		   	return new Color(red, green, blue);
		}
	}

	/**
	 * round10 rounds a positive range up to a convenient upper bound. Example: 23 gives 30, 3
	 * gives 5, 7 gives 10. Ranges below 1 are scaled up by tens until they reach at least 1,
	 * rounded up to 10 and scaled back down: 0.23 gives 1, 0.023 gives 0.1. A range of 0 or less
	 * never leaves the first loop.
	 */
	public static double round10 (double range){

      	double returnValue = 0.0;
      	int zeroCount = 0;
     
      	// get the power	
      	if ( range >=10 )
         	returnValue = Math.ceil(range/10)*10;

	   	else if ( range >=1 && range <10 ) {
	    	if ( range <=5 )
        		returnValue = 5;
         	else
            	returnValue = 10;
         }
      else {
			// get the power
			while (range < 1) {
				zeroCount++;
				range *= 10;
			}
		
   			// After scaling, range lies in [1, 10), so ceil(range/10)*10 is always 10. The result
   			// is therefore 10 divided by ten zeroCount times, for example 0.023, with zeroCount 2,
   			// gives 0.1.
   			returnValue = Math.ceil(range/10)*10;
	
   			while (zeroCount > 0){
      			returnValue /=10;
      			zeroCount--;
   			}	
		}

		return returnValue;
	}

	/**
	 * These are the interval counts getNiceNumber's general case tries, in this order. The first
	 * one that gives an acceptable interval width wins, so 7 is chosen over 10 when both fit.
	 */
	private static int[] div = {7, 8, 9, 10, 6, 5 };

	/**
	 * Spans up to 16 are returned unchanged, with len as the count. Wider spans are stretched so
	 * that max - min is step times 2, 4, 5 or 10, and step is passed on. Example: min 0 and max 25
	 * give len 25, step 13 and a new max of 26.
	 */
	public static NiceNumber getNiceYear(double max, double min){
		int len = (int) (max-min);
		int step = 0;

		if ( len <=16 )
			return new NiceNumber(max, min, len, 0);
		else {
			if ( len <=32 ) {
				step = (len +1)/2;
				max = min + 2*step;
			}
			else if (len <=64) {
				step = (len +3)/4;
				max = min + 4*step;
			}
			else if ( len <=80) {
				step = (len +4)/5;
				max = min + 5*step;
			}
			else {
				step = (len +9)/10;
				max = min + 10*step;
			}
		}   
		return new NiceNumber(max, min, step, 0);
	}   

  	public static NiceNumber getNiceNumber(double max, double min, boolean isYear) {

		double range = -1.0;
		double ticLength = -1.0;
		int tic = 0;
      
		// if it is a year range, change the min to a multiple of 5 or 10
		if ( isYear ) {
    		// step down to a multiple of 5
			int temp = (int)min;       
		
         // Steps min down to the nearest multiple of 5, so 23 becomes 20 and -3 becomes -5.
         while ( temp%5 !=0 && temp%10 !=0 )
				temp -=1;
         min = temp;
		}

      range = max - min;

		// if the range rounds up to zero, use a unit range
		if (Math.ceil(range) == 0 ) {
			if ( Math.ceil(min) == Math.floor(min) )
				return new NiceNumber(Math.ceil(min)+1, Math.floor(min), 10, 1);
			else 
				return new NiceNumber(Math.ceil(min), Math.floor(min), 10, 1);	  
		}
		else if ( range <=20 ) {
      
      	// Ranges from 0.1 to 0.5 snap up to a multiple of 0.05 or 0.02. The third argument is the
      	// span divided by that step. Example: 0.33 falls in (0.3, 0.35], so max becomes min + 0.35
      	// with 7 intervals of 0.05.
      	if ( range <=0.5 && range > 0.45 )
        		return new NiceNumber(min + 0.5, min, 10, 2);
      
			else if ( range <=0.45 && range >0.4 )
        		return new NiceNumber(min + 0.45, min, 9, 2);
      
			else if ( range <=0.4 && range >0.35 )
         	return new NiceNumber(min + 0.4, min, 8, 2);
      
			else if ( range <= 0.35 && range >0.3 )
         	return new NiceNumber(min + 0.35, min, 7, 2);
      
			else if ( range <=0.3 && range >0.25 )
         	return new NiceNumber(min + 0.3, min, 6, 2);
				
			else if ( range <=0.25 && range >0.2 )
         	return new NiceNumber(min + 0.25, min, 5, 2);
      
			else if ( range <=0.2 && range >0.15 )
         	return new NiceNumber(min + 0.2, min, 10, 2);
			
			else if ( range <=0.15 && range >0.1)
         	return new NiceNumber(min + 0.16, min, 8, 2);
       
			else if (range <=10 && range >5 )
				return new NiceNumber(min + Math.ceil(range), min, (int)Math.ceil(range), 0);
		
			else if ( range <=12 && range >10 )
				return new NiceNumber(min + 12, min, 6, 0);
		
			else if ( range <=14 && range >12 )
				return new NiceNumber(min + 14, min, 7, 0);
		
			else if ( range <=16 && range >14 )
        		return new NiceNumber(min + 16, min, 8, 0);
		
			else if ( range <=18 && range >16 )
	        	return new NiceNumber(min + 18, min, 9, 0);
	  
			else if (range <=20 && range >18 )
				return new NiceNumber(min + 20, min, 10, 0);
     	}
      
     	// Only ranges the chain above did not return for get here: those at most 0.1, those in
     	// (0.5, 5], those above 20, and negative ranges of -1 or less. For a negative range the
     	// log is NaN, the int cast turns it into 0, and the span becomes 1.
     	if ( range <=0.0001 ) {
			// The span becomes the next power of ten at or above range. Example: 0.00003 has a
			// log10 of about -4.52, which rounds up to -4, so the span is 0.0001.
			double temp = Math.log(range)/Math.log(10);
			range = Math.pow(10, (int) Math.ceil(temp));
			return new NiceNumber(min+range, min, 5, 0);
		}

		else if ( range <=0.0003 && range >0.0001 ) {
        		ticLength = 0.00005;
        		tic = 2;
			// In each band below, tic starts at the smallest count that could cover the band and
			// grows until tic steps of ticLength reach range. Example: range 0.00022 needs tic 5,
			// since 5 × 0.00005 is 0.00025, and 10 is passed.
			while(tic*ticLength < range) {
    	    		tic++;
				}
				
			max = min + tic*ticLength;
			return new NiceNumber(max, min, tic*2, 5);
		}
		
		else if ( range <=0.0005 && range >0.0003 ){
   	     ticLength = 0.0001;
				 tic = 3;
			
				while (tic*ticLength < range)
					tic++;
			
				max = min + tic*ticLength;
				return new NiceNumber(max, min, tic, 5);
			}

      	else if ( range <=0.001  && range >0.0005 ) {
       	ticLength = 0.0001;
			tic = 5;
	
			while (tic*ticLength < range)
				tic++;

			max = min + tic*ticLength;
			return new NiceNumber(max, min, tic, 5);
		}
 
		else if ( range <=0.003 && range >0.001 ) {
			ticLength = 0.0005;
			tic = 2;

			// Example: range 0.0022 with a 0.0005 step grows tic from 2 to 5 (0.0025). max becomes
			// min + 0.0025 and 10 is passed.
			while (tic*ticLength < range)
    		    tic++;
			
			max = min + tic*ticLength;
			return new NiceNumber(max, min, tic*2, 4);
		}

		else if ( range <=0.005 && range >0.003 ) {
			ticLength = 0.001;
			tic = 3;
       
			while (tic*ticLength < range)
    			tic++;	
			
			max = min + tic*ticLength;
			return new NiceNumber(max, min, tic, 3);
		}
		
		else if ( range <=0.01 && range >0.005 ){
			 
			ticLength = 0.001;
			tic = 5;
			while(tic*ticLength < range)
        		tic++;
       
			max = min + tic*ticLength;
			return new NiceNumber(max, min, tic, 3);
		}

		else if ( range <=0.03 && range >0.01 ) {

			ticLength = 0.01;
			tic = 1;
		
			while (tic*ticLength < range)
				tic++;
		
			max = min+tic*ticLength;
			return new NiceNumber(max, min, tic*2,3);
		}

		else if ( range <=0.05 && range >0.03 ) {
	
			ticLength=0.01;
			tic = 3;
			while (tic*ticLength < range)
				tic++;
			max = min+tic*ticLength;
			return new NiceNumber(max, min, tic, 2);
		}
		
		else if ( range<=0.1 && range >0.05 ) {
     
			ticLength = 0.01;
			tic = 5;
		
			// Example: range 0.073 needs eight 0.01 steps, so max is min + 0.08.
			while (tic*ticLength <range)
				tic++;
		
			max = min+tic*ticLength;
			return new NiceNumber(max, min, tic, 2);
		}

		else if ( range<=1 && range >0.5 ) {
     
			ticLength = 0.1;
			tic = 5;
		
			while (tic*ticLength <range)
				tic++;
		
			max = min+tic*ticLength;
			return new NiceNumber(max, min, tic, 1);
		}

		else if ( range<=2 && range >1 ) {
     
			ticLength = 0.2;
			tic = 5;
		
			while (tic*ticLength <range)
				tic++;
		
			max = min+tic*ticLength;
			return new NiceNumber(max, min, tic, 1);
		}

		else if ( range<=5 && range >2 ) {
     
			ticLength = 0.5;
			tic = 4;
		
			// Example: range 3.2 grows tic from 4 to 7, so max is min + 3.5 with 7 intervals of
			// 0.5.
			while (tic*ticLength <range)
				tic++;
		
			max = min+tic*ticLength;
			return new NiceNumber(max, min, tic, 1);
		}

		else if ( range<=10 && range >5 ) {
     
			ticLength = 1;
			tic = 5;
		
			while (tic*ticLength <range)
				tic++;
		
			max = min+tic*ticLength;
			return new NiceNumber(max, min, tic, 0);
		}

		else {

			/* general methods */
			boolean div5 = true;
			// The range is truncated, then raised to the next multiple of 5. Example: 47.3 becomes
			// 47 and then 50.
			range = (int)range;
			
			while ( range%5!=0 && range%10!= 0)
    		   range++;
    
			int div10 = 10;
			int div5T = 5;

			while (true) {

				// A count is accepted when it divides range evenly and the resulting width is a
				// multiple of div5T or div10. Example: 50 fails 7, 8 and 9, then 10 gives width 5,
				// which is a multiple of 5, so the result is max = min + 50 with 10 intervals.
				for (int i=0; i<div.length; i++) {
					if ( range%div[i] == 0 ) {
						if ( ((range/div[i])%div5T == 0) || ((range/div[i])%div10 == 0)) {
							max = min + range;
							return new NiceNumber(max, min, div[i], 0);
						}
						else 	
							continue;
					}  
				}
		
      		// When no count fits, the accepted widths grow alternately by ×5 and ×2 (5/10, 25/50,
      		// 50/100, 250/500, ...). Once div5T × 10 exceeds range, range grows by 5 and the
      		// widths reset. Example: 55 fails with widths 5/10 and 25/50, so it becomes 60, where
      		// 6 intervals of 10 are accepted.
      		if ( (div5T*10) >range ) {
					range += 5;
					div10 = 10;
					div5T = 5;
					div5 = true;
				}
				else if (div5)	{
					div5T *=5;
					div10 *=5;
					div5 = false;
				}
				else {
					div5T *=2;
					div10 *=2;
					div5 = true;
				}
			}
      } // end of else	
	}  // end of function
	
	/**
	 * Returns a column width based on the wider of the header and the widest cell.
	 *
	 *@param  widthType    0 for 75%, 1 for 80%, 3 for the full width, anything else gives 0
	 *@param  column
	 *@param  targetTable
	 */
	public static int getPreferredWidthForColumn(int widthType, TableColumn column, JTable targetTable) {
		int headerW = columnHeaderWidth(column, targetTable);
	   	int columnW = widestCellInColumn(column, targetTable);
		int validW = 0;

		switch (widthType)     
		{
		case 0:
			// The cast truncates, so a header of 101 px and a widest cell of 90 px give 75 for
			// type 0.
			validW = (int) ((headerW > columnW) ? headerW*0.75 : columnW*0.75);
			break;
		case 1:
			validW = (int) ((headerW > columnW) ? headerW*0.8 : columnW*0.8);
			break;
		case 3:
			validW = (headerW > columnW) ? headerW : columnW;
			break;
		default:
			break;
		}

		return validW;
	}

	public static int columnHeaderWidth(TableColumn column, JTable targetTable) {
		Object headerValue = column.getHeaderValue();
		// A column without its own header renderer falls back to the table header's default
		// renderer, so the table must have a header in that case.
		TableCellRenderer renderer = column.getHeaderRenderer();

		if (renderer==null) 
			renderer = targetTable.getTableHeader().getDefaultRenderer();

	   	// The header is rendered as if at row 0, column 0, neither selected nor focused. Only the
	   	// resulting component's preferred width is used.
	   	Component comp = renderer.getTableCellRendererComponent(targetTable, headerValue, false, false, 0, 0);

	   	return comp.getPreferredSize().width;
	}

	/**
	 * Asks the renderer of every row in this column for its component and keeps the largest
	 * preferred width. A table with no rows gives 0.
	 */
	public static int widestCellInColumn(TableColumn column, JTable targetTable) {
		int columnIsWidth = 0;
		int modelColumnIndex = column.getModelIndex();
	
		for (int row = 0; row<targetTable.getRowCount(); row++) {
			TableCellRenderer renderer = targetTable.getCellRenderer(row, modelColumnIndex);
			Object value = targetTable.getValueAt(row, modelColumnIndex);
			Component comp = renderer.getTableCellRendererComponent(targetTable, value, false, false, row, modelColumnIndex);
			columnIsWidth = comp.getPreferredSize().width > columnIsWidth ? comp.getPreferredSize().width : columnIsWidth;
		}

		return columnIsWidth;
	}

	public static JLabel blackLabel(String input) {
		JLabel newLabel = new JLabel(input);
		newLabel.setForeground(Color.black);

		return newLabel;
	}

	public static JLabel centerColorLabel(String input, Color forecolor) {
		// The text is centred horizontally within the label.
		JLabel newLabel = new JLabel(input, JLabel.CENTER);
		newLabel.setForeground(forecolor);
		return newLabel;
	}

	/**
	 * True when the input parses into (min, max), or lies within Util.doubleEquals of min or max
	 * when equal is set. No dialog is shown, and name is unused.
	 */
	public static boolean inputVerify(String input, double min, double max, String name, boolean equal ) {
		String value = input;
		boolean returnValue = false;

		try {
			// Null or empty text goes the same way as unparsable text and returns false.
			if ( value == null || value.length()==0 )
				throw new NumberFormatException();

			// Double.parseDouble trims surrounding whitespace and accepts trailing d, D, f or F,
			// so "2.5f" passes here, unlike in the overload below.
			double inputDouble = Double.parseDouble(value);

			if  (inputDouble > min && inputDouble < max )
				returnValue = true;
		
			// This check runs after the strict one, so it can only turn a false result into true,
			// for values at either bound.
			if ( equal && ( Util.doubleEquals(inputDouble, min) || Util.doubleEquals(inputDouble, max) ))
				returnValue = true;
		  
		} catch (NumberFormatException e ) {
			returnValue = false;
		}

		return returnValue;
	}
   
   /**
    * Same test as the overload above, but it rejects a trailing type letter and shows a modal
    * error dialog on every failure before returning false.
    */
   public static boolean inputVerify(String input, double min, double max, String name, Component home, boolean equal, JComponent field ) {
		String value = input;
		boolean returnValue = false;

		try {

			if ( value == null || value.length()==0 )
				throw new NumberFormatException();
            
            // Text such as "2.5f" or "3D", which Double.parseDouble would accept, is rejected
            // here.
            if ( value != null )
               if ( value.charAt(value.length()-1) == 'D' || value.charAt(value.length()-1) == 'd'
               || value.charAt(value.length()-1) == 'F' || value.charAt(value.length()-1) == 'f')
				   throw new NumberFormatException();

			double inputDouble = Double.parseDouble(value);

			if  (inputDouble > min && inputDouble < max )
				returnValue = true;
			else if ( equal && ( Util.doubleEquals(inputDouble, min) || Util.doubleEquals(inputDouble, max) ))
				returnValue = true;
			else {
                // field must be a JTextField whose input verifier is a UserInputVerifier, or the
                // casts throw. It is marked invalid only while the modal dialog is open, and
                // marked valid again once the dialog closes.
                if ( field != null )
                   ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
                // The brackets show the bounds: min 0, max 1 and equal true read "[0.0 to 1.0]",
                // while equal false reads "(0.0 to 1.0)".
                JOptionPane.showMessageDialog(home, "The value of \""+name+"\" isn't a valid input within the range "+ 
                            (equal?"[":"(") + min +" to "+max+(equal?"]":")")+".\nPlease input a valid value.", "Invalid variable value", JOptionPane.ERROR_MESSAGE);
                if ( field != null )
                   ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
            }
		  
		} catch (NumberFormatException e ) {
			
			if ( field != null )
               ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
            JOptionPane.showMessageDialog(home, "The value of \""+name+"\" isn't a valid input within the range "+ 
                    (equal?"[":"(") + min +" to "+max+(equal?"]":")")+".\nPlease input a valid value.", "Invalid variable value", JOptionPane.ERROR_MESSAGE);
            if ( field != null )
               ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
            
            returnValue = false;
		}

		return returnValue;
	}

   /**
    * Accepts only exactly mm/dd/yyyy, and a date from min to max in calendar order. Parse failures
    * always show a dialog, even when msgBox is false.
    */
   public static boolean dateVerifier (String input, CMLSdate min, CMLSdate max, String name, Component home, boolean msgBox, JComponent field) {
      String value = input;
		boolean returnValue = false;

		try {

			// Only the length and the slash positions are checked before Integer.parseInt.
			// Non-digit characters in a part fall into the catch, which shows its dialog even when
			// msgBox is false.
			if ( value != null && value.length()==10 && value.charAt(2) == '/' && value.charAt(5) == '/'){
				
				int month = Integer.parseInt(value.substring(0, 2));
            int day = Integer.parseInt(value.substring(3, 5));
            int year = Integer.parseInt(value.substring(6, 10));
		  
            // Both bounds are inclusive by CMLSdate.compareTo.
            if ( new CMLSdate(year, month, day).compareTo(min) >= 0 && new CMLSdate(year, month, day).compareTo(max) <= 0 )
    				returnValue = true;
            else {
				    if ( msgBox ) {
                       if ( field != null )
                           ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
                       JOptionPane.showMessageDialog(home, "The value of \""+name+"\" isn't a valid input within the range ["+ 
                               min.getDate() +" to "+max.getDate()+"].\nPlease input a valid value.", "Invalid variable value", JOptionPane.ERROR_MESSAGE);
                       if ( field != null )
                           ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
                    }
                    
                    returnValue = false;
                } 
            }
			else {
				  
               if ( msgBox ) {
                  if ( field != null )
                     ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
                  JOptionPane.showMessageDialog(home, name + " is not a valid input with the format of mm/dd/yyyy.\nPlease input a valid value.", "Wrong user input:", JOptionPane.ERROR_MESSAGE);
                  if ( field != null )
                     ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
               }
               
               returnValue = false;
			}
		  
		} catch (NumberFormatException e ) {
         if ( field != null )
             ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
         
         // This dialog is given a null parent rather than home.
         JOptionPane.showMessageDialog(null, name + " is not a valid input with the format of mm/dd/yyyy.\nPlease input a valid value.", "Wrong user input:", JOptionPane.ERROR_MESSAGE);
         
         if ( field != null )
                     ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
         
			returnValue = false;
		}

		return returnValue;
   }
   
   /**
    * Returns Boolean true when the value is accepted. Otherwise it returns the text typed into the
    * error input dialog, or null if that dialog is cancelled. Callers must test for Boolean before
    * treating the result as a String.
    */
   public static Object inputVerifyWithInput(String input, double min, double max,String name, Component home, boolean equal, JComponent field ) {
		String value = input;
		boolean returnValue = false;
      String newInput = null;

		try {

			if ( value == null || value.length()==0 )
				throw new NumberFormatException();
            
            if ( value != null )
               if ( value.charAt(value.length()-1) == 'D' || value.charAt(value.length()-1) == 'd'
               || value.charAt(value.length()-1) == 'F' || value.charAt(value.length()-1) == 'f')
				   throw new NumberFormatException();               

			double inputDouble = Double.parseDouble(value);

			if  (inputDouble > min && inputDouble < max )
				returnValue = true;
			else if ( equal && ( Util.doubleEquals(inputDouble, min) || Util.doubleEquals(inputDouble, max) ))
				returnValue = true;
			else {
				if ( field != null )
                  ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);   
                // The input dialog's reply becomes the method's result, so callers can check the
                // corrected text again.
                newInput=JOptionPane.showInputDialog(
                  home, 
                  "The value of \""+name+"\" isn't a valid input within the range "+ 
                  (equal?"[":"(") + min +" to "+max+(equal?"]":")")+".\nPlease input a valid value.", "Invalid variable value", 
                  JOptionPane.ERROR_MESSAGE);
               if ( field != null )
                  ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
			}
		  
		} catch (NumberFormatException e ) {
			if ( field != null )
                  ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
            newInput=JOptionPane.showInputDialog(
              home, 
               "The value of \""+name+"\" isn't a valid input within the range "+ 
               (equal?"[":"(") + min +" to "+max+(equal?"]":")")+".\nPlease input a valid value.", "Invalid variable value", 
               JOptionPane.ERROR_MESSAGE);
           if ( field != null )
             ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
		}

		// newInput is still null when the input was valid, so a Boolean is returned instead.
		if (returnValue) 
         return new Boolean(true);
      else
         return newInput;
	}
   
   /**
    * Same checks as dateVerifier. Invalid input returns the text typed into the input dialog, or
    * null when msgBox is false or the dialog is cancelled. Unparsable date parts always bring up
    * the dialog.
    */
   public static Object dateVerifierWithInput (String input, CMLSdate min, CMLSdate max, String name, Component home, boolean msgBox, JComponent field) {
      String value = input;
		boolean returnValue = false;
      String newInput = null;

		try {

			if ( value != null && value.length()==10 && value.charAt(2) == '/' && value.charAt(5) == '/'){
				
				int month = Integer.parseInt(value.substring(0, 2));
            int day = Integer.parseInt(value.substring(3, 5));
            int year = Integer.parseInt(value.substring(6, 10));
		  
            if ( new CMLSdate(year, month, day).compareTo(min) >= 0 && new CMLSdate(year, month, day).compareTo(max) <= 0 )
    				returnValue = true;
            else {
				    if ( msgBox ) {
                       if ( field != null )
                           ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
                       newInput=JOptionPane.showInputDialog(
                           home, 
                           "The value of \""+name+"\" isn't a valid input within the range ["+ 
                           min.getDate() +" to "+max.getDate()+"].\nPlease input a valid value.", "Invalid variable value", 
                           JOptionPane.ERROR_MESSAGE);
                       if ( field != null )
                           ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
                    }
                    
                    returnValue = false;
                } 
            }
			else {
				  
               if ( msgBox ) {
                  if ( field != null )
                     ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
                  newInput=JOptionPane.showInputDialog(
                      home, 
                      name + " is not a valid input with the format of mm/dd/yyyy.\nPlease input a valid value.", 
                      "Wrong user input:", JOptionPane.ERROR_MESSAGE);
                  if ( field != null )
                      ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
               }
               
               returnValue = false;
			}
		  
		} catch (NumberFormatException e ) {
			if ( field != null )
             ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
          newInput=JOptionPane.showInputDialog(
              home, 
              name + " is not a valid input with the format of mm/dd/yyyy\nPlease input a valid value.", 
              "Wrong user input:", JOptionPane.ERROR_MESSAGE);
          if ( field != null )
               ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
			returnValue = false;
		}

		if (returnValue) 
         return new Boolean(true);
      else
         return newInput;
   }
   
   /**
    * Accepts exactly one space-separated token that parses as an int inside [min, max], both
    * bounds included. " 42 " passes, while "4 2" and "3.5" bring up the error dialog and return
    * false.
    */
   public static boolean inputVerifyInt(String input, int min, int max, String name, Component home, JComponent field ) {
		String value = input;
		boolean returnValue = false;

		try {
         
         if ( value == null || value.length() == 0 )
            throw new NumberFormatException();

         // Only spaces separate tokens, so a tab inside the text stays part of the token and then
         // fails Integer.parseInt.
         StringTokenizer strtok = new StringTokenizer(value, " ");
         
         // Zero tokens is possible here only for text made of spaces, such as "   ".
         if(strtok.countTokens() == 0 || strtok.countTokens() > 1)
            throw new NumberFormatException();
         
			double inputDouble = Integer.parseInt(strtok.nextToken());

			if  (inputDouble >= min && inputDouble <= max )
				returnValue = true;
			else {
				if ( field != null )
                  ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
                JOptionPane.showMessageDialog(
                   home, 
                   "The value of \""+name+"\" isn't a valid input within the range [" + min + " to " + max 
                   + "].\nPlease input a valid value.", "Invalid variable value",
                   JOptionPane.ERROR_MESSAGE);
               if ( field != null )
                  ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
			}
		  
		} catch (NumberFormatException e ) {
			if ( field != null )
                  ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(false);
            JOptionPane.showMessageDialog(
               home, 
               "The value of \""+name+"\" isn't a valid input within the range [" + min + " to " + max 
               + "].\nPlease input a valid value.", "Invalid variable value",
               JOptionPane.ERROR_MESSAGE);
           if ( field != null )
               ((UserInputVerifier)((JTextField)field).getInputVerifier()).setValid(true);
			
		}

		return returnValue;
	} 
   
   /**
    * Returns -1 for blank, multi-token or non-integer text, so a real -1 cannot be told apart from
    * failure.
    */
   public static int TFParseInt(JTextField textfield){
      String value = textfield.getText();
		int intValue = -1;
      
		try {
         // Example: " 12 " gives 12, while "1 2" and "" both give -1.
         StringTokenizer strtok = new StringTokenizer(value, " ");
         if (strtok.countTokens() != 1 )
            throw new NumberFormatException();
         else
			   intValue = Integer.parseInt(strtok.nextToken());
		  
		} catch (NumberFormatException e ) {       
         intValue = -1;
		}
      
		return intValue;
   }
   
   /**
    * Returns -1 on failure, blank text included, the same way TFParseInt does.
    */
   public static double TFParseDouble(JTextField textfield){
      String value = textfield.getText();
		double doubleValue = -1;
      
		try {
         // Double.parseDouble also accepts forms such as "1e3" (1000.0).
         StringTokenizer strtok = new StringTokenizer(value, " ");
         if (strtok.countTokens() != 1 )
				throw new NumberFormatException();
         else
            doubleValue = Double.parseDouble(strtok.nextToken());
		  
		} catch (NumberFormatException e ) {
         doubleValue = -1;
		}
      
		return doubleValue;
   }  
   
   /**
    * Returns the first SoilChemical whose idS equals searchStr, or null when there is none or the
    * Vector is null or empty. searchStr must not be null.
    */
   public static SoilChemical searchSystem(Vector soilChemicals, String searchStr){
      SoilChemical sc = null;
      boolean found = false;
 
      if (soilChemicals != null && soilChemicals.size() > 0)
         for ( int i = 0; found == false && i < soilChemicals.size(); i++ ){
            sc = (SoilChemical) soilChemicals.get(i);
            if (searchStr.equals(sc.idS))
               found = true;
            else
               sc = null;
         }
      return sc;
   }
   
   /**
    * Rounds value to power decimal places: 3.14159 with power 2 becomes 314.159, then 314, then
    * 3.14. Power -1 rounds to tens, so 1234 becomes 1230.
    */
   public static double formatDouble(double value, int power, int digits){
      double scale = Math.pow(10, power);
      return( Math.round(value * scale) / scale );
   }

   public static double formatDouble(double value, int power, int digits, String text){
      // The rounding is done by Tools.formatDouble, and its string is parsed back into a double.
      return Double.parseDouble(Tools.formatDouble(value, power, digits, text));
   }

   /**
    * Shift 1 moves the day window one day later and moves every entry up one index, so pET[0]
    * keeps its value: [a, b, c] becomes [a, a, b]. Shift 0 moves the window one day earlier and
    * entries down one index: [a, b, c] becomes [b, c, c]. Any other shift changes nothing.
    */
   public static void petShift(PET pet, int shift){
      switch(shift){
         case 1:
            pet.firstDay += 1;
            pet.lastDay += 1;
            int matsize = pet.pET.length;
            for ( int i = matsize - 1; i > 0; i-- )
               pet.pET[i] = pet.pET[i-1];
            break;
         case 0:
            pet.firstDay -= 1;
            pet.lastDay -= 1;
            matsize = pet.pET.length;
            for ( int i = 0; i < matsize - 1; i++)
               pet.pET[i] = pet.pET[i+1];
            break;
      }
   }

	public static String doubleToString(double x) {
		String aString = Double.toString(x);
      if ( aString != null ){
         char lastChar = aString.charAt(aString.length()-1);
         // Eliminate the trailing "0" from the double string
         if ( lastChar == '0' ){
            // Only one trailing character is removed, so 2.0 becomes "2." and 10.0 becomes "10.".
            aString = aString.substring(0, aString.length()-1);
         }	
      }
		return( aString );
	} 
   
   /**
    * Returns the index of the first element that is not less than largeString, which is where it
    * would go in an ascending Vector of Strings. Example: ["apple", "cherry"] with "banana" gives
    * 1, and "zebra" gives 2, the size. A null Vector gives -1 and an empty one gives 0.
    */
   public static int getIndexByOrder(Vector smallVector, String largeString) {
   
   	int index = -1;
      boolean assigned = false;
      if ( smallVector != null ) {

         int i;
		   for(i=0; i<smallVector.size(); i++){ 
			   if(largeString.compareTo((String)smallVector.get(i)) <= 0 ) {                                                                       
				   index = i;
               assigned = true;
      	       break; }
		   }
         
         if ( !assigned )
            index = i;
      }  

      return index;
   }
   
	/**
	 * Only spaces and tabs count as blank, so "" and " \t " are empty but "\n" is not. str must
	 * not be null.
	 */
	public static boolean isEmpty(String str) {
		StringTokenizer strTok = new StringTokenizer(str," \t");

		if (strTok.countTokens() > 0) 
			return false;
		else
			return true;	
	}
   
   /**
    * Returns the index of the first crop in cropList with the same name as cp, or -1 when there is
    * none or the list is null or empty.
    */
   public static int isExistedCrop( Crop cp, Vector cropList) {
      if ( cropList != null && cropList.size() != 0 ) {
         for (int j = 0; j < cropList.size(); j++) {
				if ( cp.name.equals( ((Crop)cropList.get(j)).name) ) {
					return j;
				}
			}
      }
         
      return -1;
   }  
   
   public static void showError(JPanel home, String erroMsg){
      JOptionPane.showMessageDialog(home, erroMsg, "Error", JOptionPane.ERROR_MESSAGE);
   }
   
   /**
    * Compares each element, cast to String, with equals and returns the first matching index, or
    * -1 when none matches. An empty Vector also gives -1.
    */
   public static int searchStringInVector(String str, Vector vect) {
		int i=-1;
      
		for( i=0; i<vect.size(); i++) {
         if( ( ( String)vect.get(i)).equals(str) )
            break;   
      }

      // When the loop finds no match, i ends equal to the size, and that is turned into -1 here.
      if (i==vect.size()) i = -1;

      return i;
	}
   
   /**
    * Returns the index of the first Soil whose id equals id, or -1.
    */
   public static int searchSoilByID(String id, Vector soilList) {
      int isFound = -1;
      
		for (int i = 0; i < soilList.size(); i++) {
			Soil tmp = ( Soil) soilList.get(i);
			if (tmp.id.equals(id)) {
				isFound = i;
				break;
			}
		}
      return isFound;
   }
   
   public static void printVector(Vector vt) {
      // Each element must be a String or the cast throws.
      for (int i=0; i<vt.size(); i++)
         System.out.println("i="+i+" "+(String)vt.get(i));
   }
   
   /**
    * Each value is compared only with values[0] by Util.doubleEquals. A single value gives true,
    * while null or an empty array gives false.
    */
   public static boolean isSame(double[] values) {
      boolean isSame = true;
      if ( values == null || values.length == 0 ) 
         return false;

      double condition = values[0];
      for (int i=1; i<values.length; i++)
         if (!Util.doubleEquals(condition, values[i])) {
            isSame = false;
            break;
         }
      return isSame;
   }

   public static float farToCel(float tb) {
      int POWER = 2;                         
      int DIGITS = 0;                         
      double TH = 32;

      // Example: 100 °F gives 37.777..., which rounds to 37.78 before the cast to float.
      return (float) CMLSutil.formatDouble(5*(tb-TH)/9,POWER,DIGITS);
   }

   public static float celToFar(float temp) {
      int POWER = 2;                         
      int DIGITS = 0;                         

      // 1.8f × temp + 32 is computed in float, then rounded to two decimals, so 37 gives about
      // 98.6.
      return (float) CMLSutil.formatDouble(1.8f*temp+32,POWER,DIGITS);
   }
}
