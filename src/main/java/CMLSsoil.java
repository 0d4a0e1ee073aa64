/**
 * The soil values are held as strings and numbers; maxRootDepth is in millimetres.
 */
public class CMLSsoil {
    public String soilId, pedonId, soilName, mapUnitId;
    public Double maxRootDepth, curveNumber;
    public Layer h[];

    public CMLSsoil(String id, String pedonid, String soilname, String mapunitid,
                    String maxrootdepth, String curvenumber) {
        soilId = id;
        pedonId = pedonid;
        soilName = soilname;
        mapUnitId = mapunitid;
        maxRootDepth = new Double(maxrootdepth);
        curveNumber = new Double(curvenumber);
    }

    public void setLayer(Layer l[]) {
        h = l;
    }

    public Soil getSoil(boolean metric) {
        return new Soil(soilId, soilName + "-" + pedonId,
                        curveNumber.doubleValue(), h.length, getLayer(metric));
    }

    public Layer[] getLayer(boolean metric) {
        return h;
    }

    /**
     * The metric result is in metres, for example 1500 mm gives 1.5. Otherwise the value is in
     * inches to 2 decimals, for example 254 mm gives 10.0.
     */
    public Double getMaxRootDepth(boolean metric) {
        double result = maxRootDepth.doubleValue();

        if (metric)
            return new Double(result / 1000); // mm to m
        else
            return new Double(CMLSutil.formatDouble(result /Util.MMPERINCH, 2, 0));
    }
}
