/*
 * Keeps one area's name with its soils in parallel lists. soilDetailsV holds the CMLSsoil records.
 * soilV and soilIDV list the available soil names and ids, built lazily from those records and
 * kept index-aligned. selectedSoilV and selectedSoilIDV hold the selected soils in the same paired
 * way. Each removal or rename acts on both members of a pair at the same index. reset empties the
 * lists and nulls the available ones so the getters rebuild them.
 */
import java.util.Vector;

public class AreaSoil {
  public String areaS;
  public Vector soilDetailsV = new Vector();
  public Vector soilV = null;
  public Vector soilIDV = null;
  public Vector selectedSoilV = new Vector();
  public Vector selectedSoilIDV = new Vector();
	
  public AreaSoil() {
  }

  public AreaSoil(String areaS) {
	this.areaS = areaS;
  }

  public AreaSoil(String areaS, Vector[] vv) {
	this.areaS = areaS;
	if (vv == null) {
	  this.soilV = null;
	  this.soilIDV = null;
	} else {
	  this.soilV = vv[0];
	  this.soilIDV = vv[1];
	}
  }

  public AreaSoil(String areaS, Vector soilDetailsV) {
	this.areaS = areaS;
	this.soilDetailsV = soilDetailsV;
  }

  /**
   * Returns the position of the first record whose soilId matches, or -1 when none does.
   */
  public int querySoilIndex(String soilIdS) {
	int index = -1;
	for (int i=0; i<soilDetailsV.size(); i++) {
	  if (((CMLSsoil)soilDetailsV.get(i)).soilId.equals(soilIdS)) {
		index = i;
		break;
      }
    }
    return index;
  }
  
  /**
   * The loop leaves soil holding the last record when no id matches, so null comes back only when
   * soilDetailsV is empty.
   */
  public CMLSsoil querySoil(String soilIdS) {
    CMLSsoil soil = null;
    for (int i=0; i<soilDetailsV.size(); i++) {
      soil = (CMLSsoil)soilDetailsV.get(i);
      if (soil.soilId.equals(soilIdS)) {
        break;
      }
    }
    return soil; 
  }  

  public void deleteSoil(String soilId) {
	int index = querySoilIndex(soilId);
	soilDetailsV.remove(index);

	if (soilIDV == null) return;

	// The id is looked up among the available soils first; the selected lists are searched only
	// when it is absent there, so at most one pair of lists loses an entry.
	index = 0;
	while (index<soilIDV.size() && !((String)soilIDV.get(index)).equals(soilId)) index++;
	if (index >= soilIDV.size()) {
	  index = 0;
	  while (index < selectedSoilIDV.size() && 
			 !((String)selectedSoilIDV.get(index)).equals(soilId)) index++;
	  if (index < selectedSoilIDV.size()) {
		selectedSoilIDV.remove(index);
		selectedSoilV.remove(index);
      }
	} else { //index < soilIDV.size()
	  soilIDV.remove(index);
	  soilV.remove(index);
    }	  
  }
  
  /**
   * Built once as name-pedonId strings and cached until reset nulls it. Entry j lines up with
   * entry j of getAvailableSoilID when both are built from the same soilDetailsV.
   */
  public Vector getAvailableSoils() {
    if (soilV == null) {
      if (soilDetailsV != null) {
	    soilV = new Vector();
	    CMLSsoil soil;
	    for (int j=0; j<soilDetailsV.size(); j++) {
		  soil = (CMLSsoil)soilDetailsV.get(j);
		  soilV.add(soil.soilName + "-" + soil.pedonId);
        }
	  } else { 
        soilV = null;		
      }
    }
	return soilV;
  }
  
  public Vector getAvailableSoilID() {
    if (soilIDV == null) {
      if (soilDetailsV != null) {
	    soilIDV = new Vector();
	    CMLSsoil soil;
	    for (int j=0; j<soilDetailsV.size(); j++) {
		  soil = (CMLSsoil)soilDetailsV.get(j);
		  soilIDV.add(soil.soilId);
        }
	  } else { 
        soilIDV = null;		
      }
    }
	return soilIDV; 
  }
  
  public void setSoilName(String id, String newName) {
	boolean unfound = true;
	if (soilIDV != null) {
	  for (int j=0; j<soilIDV.size(); j++) {
		if (id.equals((String)soilIDV.get(j))) {
		  soilV.set(j, newName);
          unfound = false;
        }
      }
	}
	// Selected entries carry the area prefix, so area A and name S give "A:S". They are renamed
	// only when the id was not found among the available soils.
	if (unfound==true && selectedSoilIDV != null) {
      for (int j=0; j<selectedSoilIDV.size(); j++) {
		if (id.equals((String)selectedSoilIDV.get(j))) {
		  selectedSoilV.set(j, areaS + ":" + newName);
        }
      }
	}
  }

  public void removeSoilNameID(String id) {
	boolean unfound = true;
	if (soilIDV != null) {
	  for (int j=0; j<soilIDV.size(); j++) {
		if (id.equals((String)soilIDV.get(j))) {
		  soilIDV.remove(j);
		  soilV.remove(j);
          unfound = false;
        }
      }
	}
	if (unfound==true && selectedSoilIDV != null) {
      for (int j=0; j<selectedSoilIDV.size(); j++) {
		if (id.equals((String)selectedSoilIDV.get(j))) {
		  selectedSoilIDV.remove(j);
		  selectedSoilV.remove(j);
        }
      }
	}
  }
  
  /**
   * Nulling the available lists, rather than only emptying them, makes the next getAvailableSoils
   * and getAvailableSoilID calls rebuild them from soilDetailsV.
   */
  public void reset() {
    if (soilV != null) {
      soilV.removeAllElements();
      soilV = null;
    }
    if (soilIDV != null) {
      soilIDV.removeAllElements();
      soilIDV = null;
    }
    if (selectedSoilV != null) {
	  selectedSoilV.removeAllElements();
    }
    if (selectedSoilIDV != null) {
      selectedSoilIDV.removeAllElements();
    }
  }
  
  public void print() {
    if (soilV != null) {
      System.out.println("In area:  " + areaS + " has the following soils.");
      for (int i=0; i<soilV.size(); i++) {
        System.out.println("soil:  " + (String)soilV.get(i));
      }
    } else {
      System.out.println("No soil in area:  " + areaS);
    }
  }
}
