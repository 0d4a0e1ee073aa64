/**
 * Holds one soil layer's record: the soil name, a number and a Layer object, all public fields set
 * by the constructor.
 */
class SoilLayer {

  /***********************************************************
     SoilLayer class
    
  ***********************************************************/
  public int number;
  public Layer layer;
  public String soilNameS;

  SoilLayer(String soilNameS, int number, Layer layer) {
    this.soilNameS = soilNameS;
    this.number = number;
    this.layer = layer;
  }
}
