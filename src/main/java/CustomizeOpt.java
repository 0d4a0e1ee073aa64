/**
 * Holds a customization choice: a method selector plus either the single k coefficient or the FAO
 * modified Blaney-Criddle a and b, depending on the constructor used, and the unit label for
 * rainfall and PET. Coefficients the chosen constructor does not set stay 0.
 */
public class CustomizeOpt {
  public String rainfallPETUnit;
  public int blaneyCriddle ;
  public double k;
  public double a;  //FAO modified Blaney-Criddle method
  public double b;
  
  public CustomizeOpt(int bMethod,double k, String rainfallPETUnit) {
    blaneyCriddle = bMethod;
    this.k = k;
    this.rainfallPETUnit = rainfallPETUnit;
  }
  
  public CustomizeOpt(int bMethod, double a, double b, String rainfallPETUnit) {
   blaneyCriddle = bMethod;
   this.a = a;
   this.b = b;
   this.rainfallPETUnit = rainfallPETUnit;
  }
  
  public double getscsK() {
    return k;
  }
  
  public double getfaoA() {
    return a;
  }
  
  public double getfaoB() {
    return b;
  }
  
  public String getRainfallPETUnit() {
    return rainfallPETUnit;
  }
}
