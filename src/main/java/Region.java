import java.util.Vector;

/** Each Region has information about a geographical area. Weather
    information would be required also to do the required calculations.
    Statistics on analysis results of simulations are generated for a 
    specific region.
*/

class Region{
public String regionS;
public Vector areaV ;  //contains references to Areas in a region
public Vector weatherStationV = null ;  //contains reference to Info in a region
public boolean weatherStationF = false ;
public Vector cropV ;
public Region( String regionS ) {
 this.regionS = regionS ;
 areaV = new Vector() ;
 weatherStationV = new Vector() ;
 cropV = new Vector() ;
  }

public Region( String regionS, Vector areaV ) {
 this.regionS = regionS ;
 this.areaV = areaV ;
 weatherStationV = new Vector() ;
 cropV = new Vector() ;
 }

/**
 * Starts the station list with the one station given; the crop list starts empty.
 */
public Region( String regionS, WeatherStation weatherStation ) {
  this.regionS = regionS ;
  areaV= new Vector();
  cropV = new Vector() ;
  this.weatherStationV= new Vector();
  this.weatherStationV.add(weatherStation);
  }

/**
 * Removes only the first crop whose name matches; a name that is not found changes nothing.
 */
public void deleteCrop( String cropNameS) {
  int i ;
   for (i=0; i<cropV.size() ; i++ ) {
      if( ( ( Crop ) cropV.get(i) ).name.equals(cropNameS)) break ;
    }
   if( i <cropV.size() ) {
      cropV.remove(i);
   }
}


/**
 * Returns the area names in list order. If areaV is null the loop below dereferences it, so
 * callers must supply an area list.
 */
public Vector getAreaName() {
  Vector v;
  if( areaV ==null) v=null ;
  else {
     v = new Vector();
  }
  for( int i=0; i< areaV.size() ; i++) {
    AreaSoil areaSoil = ( AreaSoil ) areaV.get(i);
    v.add( areaSoil.areaS ) ;
  }
  return v;
}

public void reset() {
  for( int i=0; i< areaV.size() ; i++) {
      AreaSoil e = ( AreaSoil ) areaV.get(i) ;
      e.reset() ;
  }
}

/**
 * Removes only the first station with that name; no match leaves the list unchanged.
 */
public void deleteWeatherStation( String weatherStationNameS ) {
  int i ;
  for (i=0; i<weatherStationV.size() ; i++ ) {
    WeatherStation weatherStation = ( WeatherStation )  weatherStationV.get(i) ;
    if( weatherStation.stationNameS.equals (weatherStationNameS) ) {
      break ;
    }
  }
  if( i < weatherStationV.size() ) {
      weatherStationV.remove( i );
  }
}

 public void print() {
    System.out.println ( "In region:  "+regionS) ;
        for( int i=0; i< areaV.size() ; i++) {
              AreaSoil e = ( AreaSoil ) areaV.get(i) ;
              e.print() ;
         }
 }
}
