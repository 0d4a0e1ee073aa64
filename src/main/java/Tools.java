/*
 * Static helpers for drawing line graphs on a Swing/AWT panel. They format numbers, map data
 * values to pixels, and draw borders, tick marks, dashed reference lines and connected X/Y
 * polylines. Every drawing method turns a data value into a pixel through scaleX or scaleY. These
 * map [min, max] onto the panel's width or height minus the given borders, and the tick labels
 * come from formatDouble. Log-scale axes work on exponents: getLogLimits picks the decade limits,
 * tick count and step that the drawTicMarksOnLog methods take. The class keeps no state between
 * calls, and it also offers interpolation, trapezoidal integration and minimum/maximum helpers.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

//***************************************************************************
// Tools.java: Static formatting, drawing and numeric tools
//
//     public methods:
//         formatDouble(double, decimals, numCharacters)
//         formatDouble(double, decimals, numCharacters, format)
//		   drawSpecialString(String,x,y,FontMetrics,Graphics)
//         drawBorder(Rectangle,width of border, Graphics)
//         drawTicMarksOnX(min,max,leftBorder,rightBorder,numberOfTicMarks,decimals,numCharacters,ticLength,FontMetrics,Rectangle,Graphics)
//         drawTicMarksOnX(min,max,leftBorder,rightBorder,numberOfTicMarks,decimals,numCharacters,ticLength,FontMetrics,Rectangle,Graphics,String)
//         drawTicMarksOnY(min,max,topBorder,bottomBorder,numberOfTicMarks,decimals,numCharacters,ticLength,FontMetrics,Rectangle,Graphics)
//         drawTicMarksOnLogX(min,max,numberOfTicMarks,ticStepLog,leftBorder,rightBorder,ticLength,FontMetrics,Rectangle,Graphics)
//         drawTicMarksOnUpLogX(min,max,numberOfTicMarks,ticStepLog,leftBorder,rightBorder,ticLength,FontMetrics,Rectangle,Graphics)
//         drawTicMarksOnLogY(min,max,numberOfTicMarks,ticStepLog,topBorder,bottomBorder,ticLength,FontMetrics,Rectangle,Graphics)
//         drawVerticalDashedLine(x,min,max,leftBorder,rightBorder,Rectangle,Graphics)
//         drawHorizontalDashedLine(y,min,max,topBorder,bottomBorder,Rectangle,Graphics)
//         getLogLimits(min,max,double[results])
//         scaleX(double[xVal],min,max, #vals,int[xPix],totalXpixels,xStartPixel,xLeftBorder,xRightBorder));
//         scaleY(double[xVal],min,max, #vals,int[xPix],totalYpixels,yStartPixel,yTopBorder,yBottomBorder));
//         plotXY(#ofPoints,double[x],double[y],minX,maxX,minY,maxY,borders,graphPanelRectangle,graphics)
//         plotXY(lowerPoint,#ofPoints,double[x],double[y],minX,maxX,minY,maxY,borders,graphPanelRectangle,graphics)
//		   linearInterpolateY
//		   integrateTrapezoidal
//		   getMinimum(double[que], #que)
//		   getMaximum(double[que], #que)
//***************************************************************************
public final class Tools {

   /**
    * Fixed-point formatting by integer rounding: the value is scaled by 10^digitBehindPoint,
    * rounded half up on its magnitude, and the decimal point is put back by splitting the digit
    * string. For example, 3.14159 with 2 digits and 8 characters becomes 314.159, rounds to "314",
    * splits into "3" and "14", and is left-padded to "    3.14".
    */
   static public String formatDouble(double value, int digitBehindPoint, int numCharacters) {

	   int i;

	   // The sign test further down reads this scaled value, and scaling keeps the sign.
	   for (i = 0; i < digitBehindPoint; i++)   value *= 10.0;

	   // Adding 0.5 before the cast to long rounds half up, because the magnitude is never
	   // negative. The sign is added back separately.
	   String str = String.valueOf((long)(Math.abs(value)+0.5));
	   while (str.length() <= digitBehindPoint)   str     = "0" + str;
	   // The zero padding above makes the digit string at least one character longer than the
	   // fraction. So 0.05 with 2 digits goes from "5" to "005", which splits into "0" and "05".
	   String intPart = str.substring(0, str.length()-digitBehindPoint);
	   if (intPart.length() == 0)   intPart = intPart + "0";
	   String fractionalPart = str.substring(str.length() - digitBehindPoint);

	   String sign = "";
	   // A value that rounds to zero but was negative still gets the minus sign here, for example
	   // "-0.00".
	   if (value < 0.0)  sign = "-";

	   String result = "";
	   // With zero decimals, no point is written and the fractional part is an empty string.
	   if (digitBehindPoint > 0) result = sign+intPart+"."+fractionalPart;
	   else                      result = sign+intPart;

	   //pad string to number characters.
	   while (result.length() < numCharacters) result = " " + result ;

	   return result;
   }

   /**
    * Only "E" or "e" selects scientific notation, and the letter is written in the case given. Any
    * other type string falls through to plain fixed-point formatting with the same width.
    */
   static public String formatDouble(double value, int digitBehindPoint, int numCharacters, String type) {
     String str;

     // The mantissa is normalised into [1, 10) by repeated division or multiplication by 10, and
     // count records the steps. For example, 12345 with 2 digits gives 1.2345 after 4 divisions,
     // which prints as "1.23E+004". 0.005 gives 5.0 after 3 multiplications, which prints as
     // "5.00E-003".
     if (type.equals("E") || type.equals("e")) {
        String sign = new String("+");
        double valAbs = Math.abs(value);
        int count = 0;
        // A zero value skips both loops, so it prints as "0.00E+000" with 2 digits.
        if (valAbs > 0.0) {
           while (valAbs >= 10.0) {
              valAbs /=10.0;
              value /= 10.0;
              count++;
           }
           while (valAbs < 1.0) {
              // The exponent sign turns to "-" only when the magnitude had to be multiplied up,
              // that is, when it was below 1.
              sign = new String("-");
              valAbs *=10.0;
              value *= 10.0;
              count++;
           }
        }
        // Prefixing "000" and keeping the last three characters pads the exponent to exactly three
        // digits. 4 becomes "004", and exponents of 1000 or more lose their leading digits.
        String strCount = new String("000" + count);
        strCount = new String(strCount.substring(strCount.length()-3));

        // The mantissa is formatted with its width set to digitBehindPoint, which is always
        // shorter than the result. It is therefore never padded, and only the whole string is
        // padded to numCharacters below.
        str = new String(formatDouble(value, digitBehindPoint, digitBehindPoint) + type + sign + strCount);

        //pad string to number characters.
        while (str.length() < numCharacters) str = " "+str;

        return str;
     }
     str = formatDouble(value, digitBehindPoint, numCharacters);
	 return str;
   }

   /**
    * Draws a string that may contain <sup>…</sup> and <sub>…</sub> markup. Each tagged part is
    * drawn a third of the font height above or below the baseline, and x moves forward by the
    * measured width of every drawn piece. For example, "x<sup>2</sup>+1" draws "x", then a raised
    * "2", then "+1" on the baseline.
    */
   static public void drawSpecialString(String str, int x, int y, FontMetrics fm, Graphics g) {

	   int subLen   = fm.getHeight()/3;
	   int strLen   = str.length();

	   while (strLen > 0){
		 int i = str.indexOf("<sup>");
		 int j = str.indexOf("<sub>");
		 // With no tag left, the rest is drawn plain and the loop ends.
		 if (i < 0 && j < 0) {
			g.drawString(str, x, y);
			str = new String();
			strLen = 0;
		 }
		 else {
			// A subscript is handled first when it starts before any superscript, or when there is
			// no superscript at all. The opening tags are five characters long and the closing
			// tags six, which gives the offsets used below.
			if (j >= 0 && (i < 0 || (i >= 0 && i >= j))) {
			   String str2 = str.substring(0, j);
			   g.drawString(str2, x, y);
			   x += fm.stringWidth(str2);
			   y += subLen;
			   // Each opening tag needs a matching closing tag after it. Without one, indexOf
			   // returns -1 and substring throws a StringIndexOutOfBoundsException.
			   int k = str.indexOf("</sub>");
			   str2 = str.substring(j+5, k);
			   g.drawString(str2, x, y);
			   x += fm.stringWidth(str2);
			   // The baseline is put back after the subscript so that later text continues on the
			   // original line.
			   y -= subLen;
			   str  = str.substring(k+6);
			}
			else {
			   String str2 = str.substring(0, i);
			   g.drawString(str2, x, y);
			   x += fm.stringWidth(str2);
			   y -= subLen;
			   j = str.indexOf("</sup>");
			   str2 = str.substring(i+5, j);
			   g.drawString(str2, x, y);
			   x += fm.stringWidth(str2);
			   y += subLen;
			   str = str.substring(j+6);
			}
			strLen = str.length();
		 }
	   }
	}


   /**
    * Draws wide nested rectangles that grow outward by one pixel each. With wide = 3, the
    * outermost starts at (x-2, y-2) and is 4 pixels wider and taller than rect. A wide of 0 or
    * less draws nothing.
    */
   static public void drawBorder(Rectangle rect, int wide, Graphics g){
      for (int i = -wide+1; i <= 0; i++) {
       g.drawRect(rect.x+i,rect.y+i,rect.width-2*i, rect.height-2*i);
      }
      return;
   }

   /**
    * Draws ticNums+1 evenly spaced ticks from min to max. Each tick points inward from both the
    * bottom and the top edge of the panel, with a centred label 15 pixels below the bottom edge.
    * For example, min 0, max 10 and ticNums 5 give ticks at 0, 2, 4, 6, 8 and 10.
    */
   static public void drawTicMarksOnX(double min, double max, int leftBorder, int rightBorder, int ticNums, int digits, int digitNums, int ticLength, FontMetrics metric, Rectangle graphPanel, Graphics g){
      double[] ticMarkValue = new double[2];
      int[] xTicMarkPixels = new int[2];

      // ticNums must be at least 1. With 0, the step is infinite or NaN, and the single tick value
      // becomes NaN.
      double ticStep = (max-min)/ticNums;
      for (int i = 0; i<= ticNums; i++) {
        ticMarkValue[0] = min+ticStep*i;
        // Only element 0 of the two-element arrays is used, because the count passed to scaleX is
        // 1.
        scaleX(ticMarkValue, min, max, 1, xTicMarkPixels, graphPanel.width, graphPanel.x, leftBorder,rightBorder);
        g.drawLine(xTicMarkPixels[0],graphPanel.y+graphPanel.height,xTicMarkPixels[0],graphPanel.y+graphPanel.height-ticLength);
        g.drawLine(xTicMarkPixels[0],graphPanel.y,xTicMarkPixels[0],graphPanel.y+ticLength);
        String ticMarkLabel = new String(formatDouble(ticMarkValue[0], digits, digitNums));
        // Half the label width is subtracted so that the label is centred under its tick.
        g.drawString(ticMarkLabel,xTicMarkPixels[0]-metric.stringWidth(ticMarkLabel)/2,graphPanel.y+graphPanel.height+15);
      }
   return;
   }

   /**
    * Same layout as the other X tick method, but each label goes through the formatDouble overload
    * with type, so "E" or "e" gives scientific labels.
    */
   static public void drawTicMarksOnX(double min, double max, int leftBorder,
                int rightBorder, int ticNums, int digits, int digitNums, int ticLength,
                FontMetrics metric, Rectangle graphPanel, Graphics g, String type){
      double[] ticMarkValue = new double[2];
      int[] xTicMarkPixels = new int[2];

      double ticStep = (max-min)/ticNums;
      for (int i = 0; i<= ticNums; i++) {
        ticMarkValue[0] = min+ticStep*i;
        scaleX(ticMarkValue, min, max, 1, xTicMarkPixels, graphPanel.width, graphPanel.x, leftBorder,rightBorder);
        g.drawLine(xTicMarkPixels[0],graphPanel.y+graphPanel.height,xTicMarkPixels[0],graphPanel.y+graphPanel.height-ticLength);
        g.drawLine(xTicMarkPixels[0],graphPanel.y,xTicMarkPixels[0],graphPanel.y+ticLength);
        String ticMarkLabel = new String(formatDouble(ticMarkValue[0], digits, digitNums,type));
        g.drawString(ticMarkLabel,xTicMarkPixels[0]-metric.stringWidth(ticMarkLabel)/2,graphPanel.y+graphPanel.height+15);
      }
   return;
   }

   /**
    * Draws ticNums+1 evenly spaced ticks from min to max. Each tick points inward from both the
    * left and the right edge. Labels are right-aligned 8 pixels left of the panel and moved 4
    * pixels down so that they sit roughly level with the tick.
    */
   static public void drawTicMarksOnY(double min, double max, int topBorder, int bottomBorder, int ticNums, int digits, int digitNums, int ticLength, FontMetrics metric, Rectangle graphPanel, Graphics g){
      double[] ticMarkValue = new double[2];
      int[] yTicMarkPixels = new int[2];

      double ticStep = (max-min)/ticNums;
      for (int i = 0; i<= ticNums; i++) {
        ticMarkValue[0] = min+ticStep*i;
        scaleY(ticMarkValue, min, max, 1, yTicMarkPixels,graphPanel.height,graphPanel.y, topBorder,bottomBorder);
        g.drawLine(graphPanel.x,yTicMarkPixels[0], graphPanel.x+ticLength,yTicMarkPixels[0]);
        g.drawLine(graphPanel.x+graphPanel.width,yTicMarkPixels[0], graphPanel.x+graphPanel.width-ticLength, yTicMarkPixels[0]);
        String ticMarkLabel = new String(formatDouble(ticMarkValue[0], digits, digitNums));
        g.drawString(ticMarkLabel,graphPanel.x-metric.stringWidth(ticMarkLabel)-8,yTicMarkPixels[0]+4);
      }
   return;
   }

   /**
    * Maps xPos to a pixel column and draws it as dashes with gaps of equal length from the panel
    * top to its bottom. For example, a height of 400 gives 10-pixel dashes starting at y+5 and
    * repeating every 20 pixels.
    */
   static public void drawVerticalDashedLine(double xPos, double min, double max,int leftBoard,int rightBoard,
          Rectangle graphPanel, Graphics g){
      double[] xPosition = new double[2];
      int[] xPixel = new int[2];
      xPosition[0] = xPos;
      scaleX(xPosition, min, max, 1, xPixel, graphPanel.width, graphPanel.x, leftBoard, rightBoard);


      int ticLength = Math.max(1, graphPanel.height/40);  // at least 1, so a low panel does not stall the loop
      // Only the start of each dash is checked against the bottom edge, so the last dash can reach
      // up to one dash length past it.
      for (int yStart = graphPanel.y + ticLength/2; yStart <= graphPanel.y + graphPanel.height; yStart += 2*ticLength) {
         g.drawLine(xPixel[0], yStart, xPixel[0], yStart+ticLength );
      }
      return;
   }

   /**
    * The horizontal counterpart of the vertical dashed line: dashes are width/50 long, with gaps
    * of equal length, along the pixel row of yPos.
    */
   static public void drawHorizontalDashedLine(double yPos, double min, double max,int topBoard,int bottomBoard,
          Rectangle graphPanel, Graphics g){
      double[] yPosition = new double[2];
      int[] yPixel = new int[2];
      yPosition[0] = yPos;
      scaleY(yPosition, min, max, 1, yPixel, graphPanel.height,graphPanel.y, topBoard, bottomBoard);

      int ticLength = Math.max(1, (int)(graphPanel.width/50.0));
      for (int xStart = graphPanel.x + ticLength/2; xStart <= graphPanel.x + graphPanel.width; xStart += 2*ticLength) {
         g.drawLine(xStart, yPixel[0], xStart+ticLength, yPixel[0]);
      }
      return;
   }

   /**
    * Works on base-10 exponents. It widens [min, max] to whole decades and picks an integer step
    * so that there are at most five steps. The results go into tic as lower limit, upper limit,
    * step count and step, so tic needs at least four elements. For example, min -3.2 and max 4.5
    * give a ceiling of 5 and an order of 9. The step grows to 2, which needs 5 steps, so tic is
    * {-5, 5, 5, 2}.
    */
   static public void getLogLimits(double min, double max, double tic[]) {
      double ceiling = Math.ceil(max);
      int order = (int)(ceiling - Math.floor(min));
      // When min and max round to the same decade, for example both exactly 2, the order is 0. It
      // is forced to 1 so that the axis spans at least one decade.
      if (order < 1) order = 1;
      int ticStep     = 1;
      int ticNumLimit = 5;
      int ticNum;

      ticNum = order;
      // Each pass tries the next larger step and counts the steps needed to cover the order, which
      // is order/ticStep rounded up. The lower limit can therefore fall below floor(min).
      while (ticNum > ticNumLimit) {
         ticNum = 0;
         ticStep++;
         while (ticNum*ticStep < order)      ticNum++;
      }
      tic[0]=ceiling-ticNum*ticStep;
      tic[1]=ceiling;
      tic[2]=ticNum;
      tic[3]=ticStep;
      return;
   }

   /**
    * Draws the major ticks at exponents min + i*ticStep on both vertical edges. Each is labelled
    * as "10" with the exponent, rounded to an integer, drawn 4 pixels higher to its right. When
    * the range is at most three single-decade steps, it also draws unlabelled minor ticks for 2 to
    * 9 times each decade.
    */
   static public void drawTicMarksOnLogY(double min, double max, int ticNums, double ticStep, int topBorder, int bottomBorder, int ticLength, FontMetrics metric, Rectangle graphPanel, Graphics g){
      double[] ticMarkValue = new double[2];
      int[] yTicMarkPixels = new int[2];

      for (int i = 0; i<= ticNums; i++) {
        ticMarkValue[0] = min+ticStep*i;
        scaleY(ticMarkValue, min, max, 1, yTicMarkPixels, graphPanel.height,graphPanel.y,topBorder,bottomBorder);
        g.drawLine(graphPanel.x,yTicMarkPixels[0], graphPanel.x+ticLength,yTicMarkPixels[0]);
        g.drawLine(graphPanel.x+graphPanel.width,yTicMarkPixels[0], graphPanel.x+graphPanel.width-ticLength, yTicMarkPixels[0]);
        String ticMarkLabel = new String(formatDouble(ticMarkValue[0], 0, 1));
        // "10" is placed to the left of the combined width of "10" plus the exponent, so that the
        // pair ends 3 pixels left of the panel.
        g.drawString("10",graphPanel.x-metric.stringWidth("10"+ticMarkLabel)-3,yTicMarkPixels[0]+4);
        g.drawString(ticMarkLabel,graphPanel.x-metric.stringWidth(ticMarkLabel)-3,yTicMarkPixels[0]);
      }
      double ticMarkDelta = 1.0;
      double LOG10 = Math.log(10);
      // The minor ticks sit at min + log10(j * 10^i). For example, with min 0 the first decade
      // gets ticks at about 0.301, 0.477 and so on up to 0.954. ticMarkDelta gains a factor of 10
      // for each later decade.
      if (ticNums <= 3 && ticStep == 1) {
        for (int i = 0; i < ticNums; i++){
         if (i>0) ticMarkDelta *= 10.0;
         for (int j = 2; j < 10; j++){
           ticMarkValue[0] = min + Math.log(j*ticMarkDelta)/LOG10;
           scaleY(ticMarkValue, min, max, 1, yTicMarkPixels, graphPanel.height,graphPanel.y,topBorder,bottomBorder);
           g.drawLine(graphPanel.x,yTicMarkPixels[0], graphPanel.x+ticLength,yTicMarkPixels[0]);
           g.drawLine(graphPanel.x+graphPanel.width,yTicMarkPixels[0], graphPanel.x+graphPanel.width-ticLength, yTicMarkPixels[0]);
         }
        }
      }
      return;
   }

   /**
    * The log X axis works like the log Y version: major ticks at min + i*ticStep point inward from
    * the top and bottom edges, and optional minor ticks mark 2 to 9 times each decade when there
    * are at most three unit steps.
    */
   static public void drawTicMarksOnLogX(double min, double max, int ticNums, double ticStep, int leftBorder, int rightBorder, int ticLength, FontMetrics metric, Rectangle graphPanel, Graphics g){
      double[] ticMarkValue = new double[2];
      int[] xTicMarkPixels = new int[2];

      for (int i = 0; i<= ticNums; i++) {
        ticMarkValue[0] = min+ticStep*i;
        scaleX(ticMarkValue, min, max, 1, xTicMarkPixels, graphPanel.width,graphPanel.x,leftBorder,rightBorder);
        g.drawLine(xTicMarkPixels[0],graphPanel.y+graphPanel.height,xTicMarkPixels[0],graphPanel.y+graphPanel.height-ticLength);
        g.drawLine(xTicMarkPixels[0],graphPanel.y,xTicMarkPixels[0],graphPanel.y+ticLength);
        String ticMarkLabel = new String(formatDouble(ticMarkValue[0], 0, 1));
        // The labels go below the panel. The exponent is drawn 10 pixels to the right of the tick
        // and 5 pixels higher than "10", so that it reads as a superscript.
        g.drawString("10",xTicMarkPixels[0]-5,graphPanel.y+graphPanel.height+metric.getHeight()+2);
        g.drawString(ticMarkLabel,xTicMarkPixels[0]+10,graphPanel.y+graphPanel.height+metric.getHeight()-3);
      }
      double ticMarkDelta = 1.0;
      double LOG10 = Math.log(10);
      if (ticNums <= 3 && ticStep == 1) {
        for (int i = 0; i < ticNums; i++){
         if (i>0) ticMarkDelta *= 10.0;
         for (int j = 2; j < 10; j++){
           ticMarkValue[0] = min + Math.log(j*ticMarkDelta)/LOG10;
           scaleX(ticMarkValue, min, max, 1, xTicMarkPixels, graphPanel.width,graphPanel.x,leftBorder,rightBorder);
           g.drawLine(xTicMarkPixels[0],graphPanel.y, xTicMarkPixels[0],graphPanel.y+ticLength);
           g.drawLine(xTicMarkPixels[0],graphPanel.y+graphPanel.height, xTicMarkPixels[0],graphPanel.y+graphPanel.height-ticLength);
         }
        }
      }
      return;
   }

   /**
    * Identical to the log X tick method except that the "10" labels and their exponents are drawn
    * above the panel's top edge instead of below it.
    */
   static public void drawTicMarksOnUpLogX(double min, double max, int ticNums, double ticStep, int leftBorder, int rightBorder, int ticLength, FontMetrics metric, Rectangle graphPanel, Graphics g){
      double[] ticMarkValue = new double[2];
      int[] xTicMarkPixels = new int[2];

      for (int i = 0; i<= ticNums; i++) {
        ticMarkValue[0] = min+ticStep*i;
        scaleX(ticMarkValue, min, max, 1, xTicMarkPixels,graphPanel.width,graphPanel.x, leftBorder, rightBorder);
        g.drawLine(xTicMarkPixels[0],graphPanel.y+graphPanel.height,xTicMarkPixels[0],graphPanel.y+graphPanel.height-ticLength);
        g.drawLine(xTicMarkPixels[0],graphPanel.y,xTicMarkPixels[0],graphPanel.y+ticLength);
        String ticMarkLabel = new String(formatDouble(ticMarkValue[0],0,1));
        g.drawString("10",xTicMarkPixels[0]-5,graphPanel.y-metric.getHeight()/2);
        g.drawString(ticMarkLabel,xTicMarkPixels[0]+10,graphPanel.y-metric.getHeight()/2-5);
      }
      double ticMarkDelta = 1.0;
      double LOG10 = Math.log(10);
      if (ticNums <= 3 && ticStep == 1) {
        for (int i = 0; i < ticNums; i++){
         if (i>0) ticMarkDelta *= 10.0;
         for (int j = 2; j < 10; j++){
           ticMarkValue[0] = min + Math.log(j*ticMarkDelta)/LOG10;
           scaleX(ticMarkValue, min, max, 1, xTicMarkPixels, graphPanel.width, graphPanel.x, leftBorder, rightBorder);
           g.drawLine(xTicMarkPixels[0],graphPanel.y, xTicMarkPixels[0],graphPanel.y+ticLength);
           g.drawLine(xTicMarkPixels[0],graphPanel.y+graphPanel.height, xTicMarkPixels[0],graphPanel.y+graphPanel.height-ticLength);
         }
        }
      }
      return;
   }

//*********************
//plot X,Y pairs list.
//start at point 0
//*********************
   static public void plotXY(int pairNums, double[] xVal, double[] yVal,
       double minX, double maxX, double minY, double maxY, int leftBorder, int rightBorder, int topBorder, int bottomBorder,
       Rectangle graphPanel, Graphics g){
       // Connects the points from index 0 onward.
       plotXY(0,pairNums,xVal,yVal,minX,maxX,minY,maxY,leftBorder,rightBorder,topBorder,bottomBorder,graphPanel,g);
       return;
   }

///*********************
///plot X,Y pairs list.
///create temporary int[] pixels.
///*********************
   static public void plotXY(int start, int pairNums, double[] xVal, double[] yVal,
       double minX, double maxX, double minY, double maxY, int leftBorder,
       int rightBorder, int topBorder, int bottomBorder,
       Rectangle graphPanel, Graphics g){
       // The arrays have one spare slot beyond the pairNums values that are scaled and read. xVal
       // and yVal must each hold at least pairNums values.
       int[] xPixels = new int[pairNums+1];
       int[] yPixels = new int[pairNums+1];

      // scale x and y values (of course this scaling depends on max and min values as well as pixel width and left and right borders)
       scaleX(xVal, minX, maxX, pairNums, xPixels, graphPanel.width,graphPanel.x,leftBorder,rightBorder);
       scaleY(yVal, minY, maxY, pairNums, yPixels, graphPanel.height,graphPanel.y,topBorder,bottomBorder);
       // clipRect narrows the clip of g to the panel, and the narrowed clip stays on g after this
       // method returns. Later drawing with the same Graphics is confined to the panel.
       g.clipRect(graphPanel.x,graphPanel.y,graphPanel.width,graphPanel.height);
       // The decrement makes the loop run while j+1 is a valid point. For example, pairNums 4 with
       // start 0 draws the segments 0–1, 1–2 and 2–3.
       pairNums --;
       for (int j=start; j < pairNums; j++) {
         g.drawLine(xPixels[j], yPixels[j], xPixels[j+1], yPixels[j+1]);
       }
   return;
   }

   /**
    * Maps each value linearly onto the panel width minus both borders, starting at origin plus
    * leftBorder, and truncates to int. For example, width 500, borders 50 and 20, and origin 10
    * give 430 usable pixels starting at 60. A value of 5 on a 0–10 range lands at 275.
    */
   static public void scaleX(double[] value, double min, double max, int countValues, int[] pix, int graphPanelSize, int origin, int leftBorder, int rightBorder){

   // Function scales and transforms values to pixels.
      int effPixel=graphPanelSize-leftBorder-rightBorder;
      int rightThreshold=effPixel;
      origin += leftBorder;
      for (int i = 0; i < countValues; i++){
         // min == max gives an infinite or NaN ratio. Both fail the test below and land on the
         // right edge.
         Double x = new Double((value[i]-min)/(max-min)*effPixel);
         // Values beyond max are clamped to the right edge. Values below min are not clamped and
         // can map left of the border.
         if (x <= rightThreshold) pix[i] = x.intValue()+origin;
         else pix[i]                     = origin+rightThreshold;
      }
   return;
   }

   /**
    * Maps each value onto the panel height minus both borders, with y inverted because pixel rows
    * grow downward. max lands on origin plus topBorder and min on the bottom of the usable area.
    * No clamping is applied.
    */
   static public void scaleY(double[] value, double min,double max, int countValues,
      int[] pix, int graphPanelSize, int origin,
      int topBorder,int bottomBorder){

   // Function scales and transforms values to pixels.
      int effPixel = graphPanelSize - topBorder - bottomBorder;
      origin += topBorder;
//top left is pixel(0,0);

      for (int i =0; i<countValues; i++){

           // For example, height 300, topBorder 20, bottomBorder 30 and origin 0 give 250 usable
           // pixels. max maps to 20 and min maps to 270.
           pix[i]=new Double((max-value[i])/(max-min)*effPixel).intValue()+origin;
      }
   return;
   }

   static public double linearInterpolateY(double interTime, double[] time, double[] para) {
   //This method derives values from the value array by linear interpolation.
   //
   // interTime=the timepoint at which the parameter is derived.
   // time=the array of timepoints in ascending order.
   // para=the array with parameter values for defined timepoints.
   //
   // y=m*x+b;
   // m=(para[k+1]-para[k])/(time[k+1]-time[k])
   // b=para[k]
   // y=para[k]+(para[k+1]-para[k])*(interTime-time[k])/(time[k+1]-time[k]);
   //
   // k defines the interval in which interTime lies.

       int j = time.length-1;
       // Times at or before the first entry return para[0], and those at or after the last return
       // the last value. This also covers a single-element array.
       if (interTime <= time[0])  return para[0];
       else if (interTime >= time[j])   return para[j];

       // Scans down from the second-to-last index to the first time that is not greater than
       // interTime. The early returns guarantee that time[0] is below interTime, so the scan stops
       // at index 0 at the latest.
       for (j--; time[j]>interTime;j--){
       }
       // For example, time {0, 10, 20}, para {0, 5, 15} and interTime 12 stop the scan at j = 1,
       // which gives 5 + 10 * 2 / 10 = 7.
       return para[j]+(para[j+1]-para[j])*(interTime-time[j])/(time[j+1]-time[j]);
   }

   static public double integrateTrapezoidal(int length, double[] x, double[] y){
   // Integrates a function (x,y) by summing up of trapezoids.
   // length= Number of values in x and y. These values must be in ascending order.
   // Trapezoid area = h*(p1+p2)/2.

     double area = 0.0;

     // A length below 2 adds nothing and returns 0. For example, x {0, 1, 3} and y {2, 4, 4} give
     // 3 + 8 = 11.
     for(int i = 1; i < length; i++){
       area += (y[i] + y[i-1])*(x[i]-x[i-1])/2.0;
     }
     return area;
}

   static public double getMinimum(double[] que, int queSize){
      // Starts from que[0], so a queSize of 0 or 1 returns que[0]. If que[0] is NaN, every
      // comparison fails and NaN is returned.
      double minQue = que[0];
      for (int i = 1; i < queSize ; i++){
        if (minQue > que[i]) minQue = que[i];
      }
      return minQue;
   }

   static public double getMaximum(double[] que, int queSize){
      // Starts from que[0] and scans the first queSize entries, so a queSize of 0 or 1 returns
      // que[0]. A NaN found later in the array never replaces the running maximum.
      double maxQue = que[0];
      for (int i = 1; i < queSize ; i++){
        if (maxQue < que[i]) maxQue = que[i];
      }
      return maxQue;
   }
}
