/**
 * A soil profile. h holds nLayers layers kept ordered by bottom depth; rootLayer and chemicalLayer
 * are indices into h that follow their layers when orderLayers reorders. The array has room for 30
 * layers; adding a 31st throws ArrayIndexOutOfBoundsException.
 */
public class Soil {

    public String id;
    public String soilName;  // soil series name, assigned by user
    public int nLayers = 0;
    public Layer h[] = new Layer[30];  // has to declare extra space for the addition of cemical depth and root depth
    public double curveNumber;
    public double rootDepth;
    public int rootLayer = 1;
    public double chemicalDepth; // the bottom of the chemcial layer
    public int chemicalLayer = 0;
    private double fluxPassingChemical;
    
    //////////////para. that should be user supplied//////////////
    // coefficient of the depth-dependent evapotranspiration factor
    public double a = 20.0;
    private double dailyFluxPassingChemical;  // this variable contains the value of the flux passing the chemical layer daily
    private double totalAvailWater = 0.0;
    public int old_nLayers = 0;
    /**
     * Snapshot of the layers before root and chemical boundaries split them, filled by
     * genBackupLayers and read by the half-life and temperature lookups.
     */
    public Layer old_h[];

    public Soil()
    {
    }



    public Soil(String id, String soilName, double curveNumber, Layer h)
    {
        this.id=id;
        this.soilName = soilName;
        this.curveNumber=curveNumber;
        this.h[nLayers] = new Layer(h);
        nLayers++;
    }



    public Soil(String id, String soilName, double curveNumber, double top, double bottom, double oc, double bd, double fc, double pwp, double sat)
    {
        this.id=id;
        this.soilName = soilName;
        this.curveNumber=curveNumber;
        this.h[nLayers] = new Layer(top, bottom, oc, bd, fc, pwp, sat);
        nLayers++;
    }



    public Soil(String id, String soilName, double curveNumber, int nLayers, Layer[] h)
    {
        this.id=id;
        this.soilName = soilName;
        this.curveNumber=curveNumber;
        for (int i=0;i<nLayers;i++)
        {
            this.h[this.nLayers] = new Layer(h[i]);
            this.nLayers++;
        }
    }



    /**
     * These three layers are stored as given, not copied as in the other constructors.
     */
    public Soil(String id, String soilName, double curveNumber, Layer h1, Layer h2, Layer h3)
    {
        this.id=id;
        this.soilName = soilName;
        this.curveNumber=curveNumber;
        this.h[nLayers] = h1;
        nLayers++;
        this.h[nLayers] = h2;
        nLayers++;
        this.h[nLayers] = h3;
        nLayers++;
    }



    /**
     * new Double throws NumberFormatException if curveNumber is not a number.
     */
    public Soil(String id, String soilName, String curveNumber, int nLayers, String[] h)
    {
        this.id=id;
        this.soilName = soilName;
        this.curveNumber=new Double(curveNumber).doubleValue();
        for (int i=0;i<nLayers;i++)
        {
            this.h[this.nLayers] = new Layer(h[i]);
            this.nLayers++;
        }
    }



    public Soil(String id, String soilName, String curveNumber, int nLayers, double[][] h)
    {
        this.id=id;
        this.soilName = soilName;
        this.curveNumber=new Double(curveNumber).doubleValue();
        for (int i=0;i<nLayers;i++)
        {
            this.h[this.nLayers] = new Layer(h[i]);
            this.nLayers++;
        }
    }



    public void addLayer()
    {
        h[nLayers]=new Layer();
        nLayers++;
    }



    public void addLayer(Layer h)
    {
        this.h[nLayers] = new Layer(h);
        nLayers++;
    }



    public void addLayer(double top, double bottom, double oc, double bd, double fc, double pwp, double sat)
    {
        h[nLayers] = new Layer(top, bottom, oc, bd, fc, pwp, sat);
        nLayers++;
    }



    /**
     * Splits the layer containing chemicalDepth in two: layers 0-20 and 20-50 with depth 30 become
     * 0-20, 20-30 and 30-50, chemicalLayer pointing at 20-30. The new layer is appended, sorted
     * into place, and takes on the layer below before top and bottom are reset. With contiguous
     * layers a depth on an existing boundary yields a zero-thickness layer. If chemicalDepth is
     * below every layer, the new layer extends the profile from the deepest bottom to it with the
     * deepest layer's properties. With no layers nothing is inserted and false is returned.
     */
    public boolean insertChemicalLayer(double chemicalDepth)
    {
        if(nLayers>0)
        {
            this.chemicalDepth = chemicalDepth;
            addLayer();
            chemicalLayer=nLayers-1;
            h[chemicalLayer].bottom = this.chemicalDepth;
            orderLayers();
            if(chemicalLayer<nLayers-1)
            {
                h[chemicalLayer].copyOf(h[chemicalLayer+1]);  // copy the layer that has the same top of chemical depth
                h[chemicalLayer+1].top = this.chemicalDepth;
                h[chemicalLayer].bottom = this.chemicalDepth;
            }
            else
            {
                h[chemicalLayer].copyOf(h[chemicalLayer-1]);  // chemical depth is below all layers: extend from the deepest layer
                h[chemicalLayer].top = h[chemicalLayer-1].bottom;
                h[chemicalLayer].bottom = this.chemicalDepth;
            }
        }
        else
            chemicalLayer=0;
        return (chemicalLayer<nLayers-1);
    }



    public void initializeTheta()
    {
        for(int i=0;i<nLayers;i++)
            h[i].theta=h[i].fc;
    }



    // restrictive water content of each layer: fc + bd*fraction*oc
    public void initializeThetaR(double fraction)
    {
        for(int i=0;i<nLayers;i++)
            h[i].thetaR = h[i].fc + h[i].bd * fraction * h[i].oc;
    }



    // A method that can move the chemical layer down to a new depth
    public void moveChemicalLayerDown()
    {
        h[chemicalLayer].bottom = h[chemicalLayer+1].bottom;  // push the first layer (upper layer) down
        chemicalLayer++;  // increase chemical layer number
        if(chemicalLayer == rootLayer)
            rootLayer--;
        if(chemicalLayer<nLayers-1)
            h[chemicalLayer].copyOf(h[chemicalLayer+1]);  // copy the layer that has the same top of chemical depth
        else
            h[chemicalLayer].top = h[chemicalLayer].bottom;  // past the deepest layer: the chemical is at its bottom
        h[chemicalLayer].theta=h[chemicalLayer].fc; // water content = field capacity for empty new-created layer
        h[chemicalLayer].bottom = h[chemicalLayer].top;
    }



    /**
     * Same split as insertChemicalLayer. If rootDepth is below every layer, the new layer instead
     * extends the profile from the deepest bottom to rootDepth with the deepest layer's
     * properties, and false is returned.
     */
    public boolean insertRootLayer(double rootDepth)
    {
        if(nLayers>0)
        {
            this.rootDepth = rootDepth;   // e.g., 40cm
            addLayer();                   // nLayers=3 -> nLayers=4  e.g., bottom:3
            rootLayer=nLayers-1;          //                            e.g., rootLayer: 3
            h[rootLayer].bottom = this.rootDepth;                     // e.g., new bottom: 40
            orderLayers();
            if(rootLayer<nLayers-1)
            {
                h[rootLayer].copyOf(h[rootLayer+1]);  // copy the layer that has the same top of root depth   // e.g., top:20, bottom:40
                h[rootLayer+1].top = this.rootDepth;                                                           // e.g., top:40, bottom:70
                h[rootLayer].bottom = this.rootDepth;
            }
            else
            {
                h[rootLayer].copyOf(h[rootLayer-1]);  // root depth is below all layers: extend from the deepest layer
                h[rootLayer].top = h[rootLayer-1].bottom;
                h[rootLayer].bottom = this.rootDepth;
            }
        }
        else
            rootLayer=0;
        return (rootLayer<nLayers-1);
    }



    //re-orders the layers from shallowest to deepest.  Also automatically adjusts rootLayer and chemicalLayer
    //if needed.
    public void orderLayers()
    {
        Layer temp = new Layer();
        int begin = nLayers;

        int i=1;
        while(begin>1 && i>0)
        {
            i=0;
            for(int j=1;j<begin;j++)
            {
                if(h[j].bottom<h[j-1].bottom)
                {
                    temp = h[j];
                    h[j] = h[j-1];
                    h[j-1] = temp;
                    if(j==rootLayer)
                        rootLayer=j-1;
                    else if(j-1==rootLayer)
                        rootLayer=j;
                    if(j==chemicalLayer)
                        chemicalLayer=j-1;
                    else if(j-1==chemicalLayer)
                        chemicalLayer=j;
                    i++;
                }
            }
            begin--;
        }
    }



    public double maxAvailWater()
    {
        double sum=0;
        orderLayers();
        // Stops at the first layer ending below rootDepth, so a layer straddling it counts for
        // nothing; a boundary at rootDepth from insertRootLayer lets the layer above count in
        // full.
        for(int i=0;i<nLayers && h[i].bottom<=rootDepth;i++) {
            sum+=h[i].maxAvailWater();
        }
        return sum;
    }



    public double availWater()
    {
        double sum=0;
        orderLayers();
        for(int i=0;i<nLayers && h[i].bottom<=rootDepth;i++)
            sum+=h[i].availWater();
        return sum;
    }



    //recharges the soil with the given amount of water
    public double recharge(double flux)
    {
        // Water fills layers from the top through the root layer; each layer passes on what it
        // cannot hold, and what leaves the root layer is returned.
        orderLayers();
        for(int i=0;i<=rootLayer && flux>0;i++)
            flux=h[i].recharge(flux);

        return flux;
    }



    // recharges the soil with the given amount of water and moves the chemical
    // down with the water that passes the chemical layer
    public double rechargeAndTransport(double flux)
    {
        orderLayers();
        this.fluxPassingChemical = 0.0;
        // The daily value is kept for getfluxPassingChemical because fluxPassingChemical is used
        // up on the way down.
        dailyFluxPassingChemical = 0.0;
        for (int i=0; i < nLayers && flux > 0.0; i++) {
            // layers down to the chemical layer are simply filled with water
            if (i <= chemicalLayer) {
                flux = h[i].recharge(flux);  // fill in water
                if (i == chemicalLayer) {  // the water leaving the chemical layer carries the chemical
                    this.fluxPassingChemical = flux;
                    dailyFluxPassingChemical = this.fluxPassingChemical;
                }
            } else if (this.fluxPassingChemical > 0.0) {  // if there is still any flux coming along with the flux coming from the previous layer
                double spaceLeft = h[i].thickness()*h[i].thetaR;
                // the chemical passes the whole layer
                if (this.fluxPassingChemical >= spaceLeft) {
                    flux = h[i].recharge(flux);
                    this.fluxPassingChemical -= spaceLeft;
                    moveChemicalLayerDown();  // move the chemical layer to the next deeper layer
                    chemicalDepth = h[i].bottom;
                }
                // otherwise the chemical stays within this layer
                else {
                    chemicalDepth = chemicalDepth + this.fluxPassingChemical/h[i].thetaR; // interpolate the chemical depth
                    this.fluxPassingChemical = 0.0;
                    // Water needed to bring the part above the new chemical depth to field
                    // capacity is taken out before the rest recharges the layer; the layer above
                    // and this one then meet at the new depth.
                    double remainingFlux = flux - (chemicalDepth - h[i].top)*(h[i].fc-h[i].theta);
                    h[i-1].bottom = chemicalDepth;
                    h[i].top = chemicalDepth;
                    flux = h[i].recharge(remainingFlux);
                }
            } else  // if there is no any chemical partilce moving from upper layers them simply recharge this layer
                flux = h[i].recharge(flux);
        }

        return flux;
    }



    public double removeET(double pet)
    {
        double evap = 0, ratio = 1.0;
        orderLayers();
        totalAvailWater = availWater();
        // E.g. pet 0.5 with 2.0 available gives ratio 0.25 and evap 0.5. When pet reaches the
        // available water, all of it is taken and ratio stays 1; with nothing available no
        // division happens and evap is 0. Only layers through the root layer lose water.
        if(pet<totalAvailWater) {
            ratio = pet/totalAvailWater;
            totalAvailWater -= pet;  // update the amount of available water for this soil
            evap = pet;
        }
        else {
            evap = totalAvailWater;
            totalAvailWater = 0.0;    // reset availbale water
        }
        
        for(int i=0;i<=rootLayer;i++)
            h[i].removeET(pet, ratio);
        return evap;
    }



    public double etFactor(double depth)
    {
        // With a = 20, f1 is about 2e-9, so the factor is about 0 at depth 0, about 0.76 at depth
        // 0.1 and exactly 1 at depth 1.
        double f1 = Math.exp(-this.a);  // will not change
        double f2 = Math.exp(-this.a*depth);
        return (1-f2)/(1-2*f1+f2);
    }


    // two util functions
    /* return the MUID */
    public String getMUID(){
        // id must contain "-"; otherwise indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return id.substring(0, id.indexOf("-"));
    }


    public String getSoilName() {
        return soilName;
    }



    /**
     * Copies id, name, curve number and layers only; depths, rootLayer and chemicalLayer keep
     * their defaults and no backup is taken.
     */
    public Soil(Soil soil)
    {
        this.id=soil.id;
        this.soilName = soil.soilName;
        this.curveNumber=soil.curveNumber;
        this.nLayers=soil.nLayers;
        for(int i=0;i<soil.nLayers;i++)
            this.h[i] = new Layer(soil.h[i]);
    }



    public void genBackupLayers()
    {
        old_nLayers = this.nLayers;
        old_h = new Layer[nLayers];
        for(int i=0;i<nLayers;i++)
            old_h[i] = new Layer(h[i]);
    }



    /**
     * Reads the snapshot, so genBackupLayers must have run first. A depth inside a layer takes
     * that layer's value; a depth exactly on a boundary averages the two, e.g. 20 and 40 give 30;
     * a depth below the profile takes the deepest layer's. Setting i to old_nLayers ends the loop.
     */
    double getReferenceHalfLife()
    {
        int i=0;
        double temp=-1.0;

        if(chemicalDepth>old_h[old_nLayers-1].bottom)
        {
            temp = old_h[old_nLayers-1].referenceHalfLife;
            return temp;
        }

        while(i<old_nLayers)
        {
            if(chemicalDepth<old_h[i].bottom)
            {
                temp = old_h[i].referenceHalfLife;
                i=old_nLayers;
            }
            else if(chemicalDepth>old_h[i].bottom)
                i++;
            else
            {
                if(i==old_nLayers-1)
                {
                    temp = old_h[i].referenceHalfLife;
                    i=old_nLayers;
                }
                else
                {
                    temp = (old_h[i].referenceHalfLife + old_h[i+1].referenceHalfLife)/2.0;
                    i=old_nLayers;
                }
            }
        }
        return temp;
    }



    /**
     * Same lookup as getReferenceHalfLife, for the reference temperature.
     */
    double getReferenceTemperature()
    {
        int i=0;
        double temp=-1.0;

        if(chemicalDepth>old_h[old_nLayers-1].bottom)
        {
            temp = old_h[old_nLayers-1].referenceTemperature;
            return temp;
        }

        while(i<old_nLayers)
        {
            if(chemicalDepth<old_h[i].bottom)
            {
                temp = old_h[i].referenceTemperature;
                i=old_nLayers;
            }
            else if(chemicalDepth>old_h[i].bottom)
                i++;
            else
            {
                if(i==old_nLayers-1)
                {
                    temp = old_h[i].referenceTemperature;
                    i=old_nLayers;
                }
                else
                {
                    temp = (old_h[i].referenceTemperature + old_h[i+1].referenceTemperature)/2.0;
                    i=old_nLayers;
                }
            }
        }
        return temp;
    }



    /**
     * Average of 1+kd/fc over the current layers down to leachingDepth, weighted by each layer's
     * share of that depth times fc, i.e. sum of (fc+kd) over sum of fc. One layer with fc 0.3 and
     * kd 0.015 gives 1.05. A leachingDepth above the first layer's top leaves both sums 0 and
     * returns NaN.
     */
    double getRetardationFactor(double leachingDepth, double bulkDensityAdjustmentFactor)
    {
        double retardationNumerator = 0.0;
        double retardationDenominator = 0.0;

        for(int i=0;i<nLayers;i++)
        {
            if(h[i].top>leachingDepth)
                break;

            double fractionOfLayerWithinLeachingDepth;
            if(h[i].bottom>leachingDepth)
                fractionOfLayerWithinLeachingDepth = (leachingDepth-h[i].top)/leachingDepth;
            else
                fractionOfLayerWithinLeachingDepth = (h[i].bottom-h[i].top)/leachingDepth;

            double kd = h[i].bd*bulkDensityAdjustmentFactor*h[i].oc;
            retardationDenominator += fractionOfLayerWithinLeachingDepth * h[i].fc;
            retardationNumerator += fractionOfLayerWithinLeachingDepth * (1+kd/h[i].fc) * h[i].fc;
        }
        return retardationNumerator/retardationDenominator;
    }



    // return C(h)/C0
    double getAttenuationFactor(double leachingDepth, double fluxRate, double bulkDensityAdjustmentFactor, double attenuationCoefficient)
    {
        double zeta = 0.0;
        for(int i=0;i<nLayers;i++)
        {
            double kd = h[i].bd*bulkDensityAdjustmentFactor*h[i].oc;
            double reF = 1+kd/h[i].fc;
            double k = 0.693/h[i].referenceHalfLife;

            if(h[i].top>leachingDepth)
                break;

            if(h[i].bottom>leachingDepth)
                zeta += k*((leachingDepth-h[i].top)*reF*h[i].fc/fluxRate);
            else
                zeta += k*((h[i].bottom-h[i].top)*reF*h[i].fc/fluxRate);
        }

        return Math.exp(-1.0 * zeta);
    }



    // get the flux passing the chemical layer
    public double getfluxPassingChemical()
    {
        return this.dailyFluxPassingChemical;
    }



    /**
     * Overloads rather than overrides Object.equals, so collections and equals(Object) still
     * compare by identity. Layers are compared by position up to this soil's nLayers.
     */
    public boolean equals(Soil s)
    {
        boolean condition = this.id.equals(s.id);
        if(condition) {
            for(int i=0; i<nLayers; i++) {
                if(!h[i].equals(s.h[i])) {
                    condition = false;
                    break;
                }
            }
        }

        return condition;
    }



    /**
     * Assumes at least one layer and layers ordered by bottom.
     */
    public double getdepthOfAllLayers()
    {
        return this.h[nLayers-1].bottom;  // return the depth of the soil
    }
}  // end of class Soil
