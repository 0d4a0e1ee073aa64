/*
 * Describes one soil layer between two depths, with its organic carbon, its bulk and particle
 * density and its water contents, and tracks a current water content theta. The depth-based
 * methods turn volumetric contents into water amounts: thickness times a content difference gives
 * the water held. recharge fills the layer toward field capacity and returns the overflow, and
 * removeET moves theta toward the wilting point. The constructors fill in defaults, and copyOf or
 * the copy constructor duplicate every field.
 */
import java.util.StringTokenizer;

public class Layer {
    public double top, bottom; //cm
    public double oc;        //organic carbon %
    public double fc;        //field capacity: cm3/cm3
    public double pwp;       //permant wilting point cm3/cm3

    public double bd;        // bulk density in g/cm3
    public double theta;     //current water content cm3/cm3
    public double sat;       //saturated water content cm3/cm3
    public double pd = 2.65; //particle density g/cm3, default is 2.65
    public double thetaR;    //residual water content cm3/cm3

    public double referenceHalfLife;
    public double referenceTemperature;

    public Layer(double top, double bottom, double oc,
                 double bd, double fc, double pwp,
                 double sat, double theta, double pd,
                 double thetaRConst) {
        this.top = top;
        this.bottom = bottom;
        this.oc = oc;
        this.fc = fc;
        this.pwp = pwp;
        this.bd = bd;
        this.theta = theta;
        this.sat = sat;
        this.pd = pd;
        // thetaR is field capacity plus thetaRConst times bulk density; with the default constant
        // 0.0 it equals fc.
        this.thetaR = fc + thetaRConst * bd;
    }

    public Layer(double top, double bottom, double oc,
                 double bd, double fc, double pwp,
                 double sat, double theta, double pd) {
        this(top, bottom, oc, bd, fc, pwp, sat, theta, pd, 0.0);
    }

    public Layer(double top, double bottom, double oc,
                 double bd, double fc, double pwp,
                 double sat, double theta) {
        this(top, bottom, oc, bd, fc, pwp, sat, theta, 2.65, 0.0);
    }

    public Layer(double top, double bottom, double oc,
                 double bd, double fc, double pwp,
                 double sat) {
        // With no starting content given, the layer begins at field capacity.
        this(top, bottom, oc, bd, fc, pwp, sat, fc, 2.65, 0.0);
    }

    public Layer(
            double top,
            double bottom,
            double oc,
            double bd,
            double fc,
            double pwp) {
        // Saturation is then reset to the porosity from bd and particle density 2.65: bd 1.59
        // gives 1 - 1.59/2.65 = 0.4.
        this(top, bottom, oc, bd, fc, pwp, 0.5, fc, 2.65, 0.0);
        this.sat = porosity();
    }

    public Layer(Layer aLayer) {
        this.top = aLayer.top;
        this.bottom = aLayer.bottom;
        this.oc = aLayer.oc;
        this.fc = aLayer.fc;
        this.pwp = aLayer.pwp;
        this.bd = aLayer.bd;
        this.theta = aLayer.theta;
        this.sat = aLayer.sat;
        this.pd = aLayer.pd;
        this.thetaR = aLayer.thetaR;
        this.referenceHalfLife = aLayer.referenceHalfLife;
        this.referenceTemperature = aLayer.referenceTemperature;

    }

    public Layer(String dataStr) {
        try {
            StringTokenizer st = new StringTokenizer(dataStr);
            // The first token is a count; the next seven are top, bottom, oc, bd, fc, pwp and sat,
            // in that order.
            int count = new Integer(st.nextToken()).intValue();
            top = new Double(st.nextToken()).doubleValue();
            bottom = new Double(st.nextToken()).doubleValue();
            oc = new Double(st.nextToken()).doubleValue();
            bd = new Double(st.nextToken()).doubleValue();
            fc = new Double(st.nextToken()).doubleValue();
            pwp = new Double(st.nextToken()).doubleValue();
            sat = new Double(st.nextToken()).doubleValue();

            pd = 2.65;
            theta = fc;
            thetaR = fc;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Takes the same seven values as the string form, in the same order; an array shorter than
     * seven stops at the first missing index and leaves the later fields at zero.
     */
    public Layer(double[] dataA) {
        try {
            top = dataA[0];
            bottom = dataA[1];
            oc = dataA[2];
            bd = dataA[3];
            fc = dataA[4];
            pwp = dataA[5];
            sat = dataA[6];

            pd = 2.65;
            theta = fc;
            thetaR = fc;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Every value stays zero except pd, which is 2.65 from its initializer.
     */
    public Layer() {

    }

    public void copyOf(Layer aLayer) {
        this.top = aLayer.top;
        this.bottom = aLayer.bottom;
        this.bd = aLayer.bd;
        this.pd = aLayer.pd;
        this.oc = aLayer.oc;
        this.fc = aLayer.fc;
        this.pwp = aLayer.pwp;
        this.sat = aLayer.sat;
        this.theta = aLayer.theta;
        this.thetaR = aLayer.thetaR;
        this.referenceHalfLife = aLayer.referenceHalfLife;
        this.referenceTemperature = aLayer.referenceTemperature;
    }


    /**
     * Example: bd 1.325 with pd 2.65 gives porosity 0.5.
     */
    public double porosity() {
        return 1.0 - bd / pd;
    }


    public double thickness() {
        return bottom - top;
    }

    // Derived Quantities


    public double maxAvailWater() {
        // Gives water depth in cm: a layer 30 cm thick with fc 0.30 and pwp 0.10 holds 6 cm.
        return thickness() * (fc - pwp);
    }

    public double availWater() {
        return thickness() * (theta - pwp);
    }

    /*Returns the difference between a soil's water holding capacity
    at a given moisture content and its water holding capacity
    at field capacity.
    */
    public double soilWaterDeficit() {
        // Zero at field capacity; in the same layer, theta 0.20 leaves 3 cm available, so the
        // deficit is 6 - 3 = 3 cm.
        return maxAvailWater() - availWater();
    }

    /*Adds water to the soil and returns any excess water that cannot be
    contained by the soil.*/
    public double recharge(double water) {
        double excess;
        double deficit = soilWaterDeficit();
        // Water below the deficit raises theta by water over thickness; otherwise theta is set to
        // fc and the rest is returned, so 5 cm added to a 3 cm deficit returns 2 cm.
        if (water < deficit) {
            theta += water / thickness();
            excess = 0.0;
        } else {
            excess = water - deficit;
            theta = fc;
        }
        return excess;
    }

    /*Removes soil moisture to supply part or all of the soil moisture
    utilization possible, the combination of water transpired by plants and
    evaporated from the soil.
    */
    public double removeET(double potET, double fractionOfAvailWater) {
        double removedWater;
        double availWater = availWater();
        // A fraction of 1 sends theta straight to pwp; otherwise theta moves that fraction of the
        // way toward pwp. With theta 0.20, pwp 0.10 and fraction 0.5 in a 30 cm layer, theta
        // becomes 0.15 and 1.5 of the 3 cm is removed.
        if (fractionOfAvailWater == 1.0) {
            theta = pwp;
            removedWater = availWater;
        } else {
            removedWater = availWater * fractionOfAvailWater;
            theta = (1.0 - fractionOfAvailWater) * theta
                    + fractionOfAvailWater * pwp;
        }
        return removedWater;
    }

    /**
     * Compares the ten physical fields through Util.doubleEquals but skips referenceHalfLife and
     * referenceTemperature; as an overload, it is not reached through equals(Object).
     */
    public boolean equals(Layer layer1) {
        if (!(Util.doubleEquals(this.top, layer1.top) &&
                Util.doubleEquals(this.bottom, layer1.bottom) &&
                Util.doubleEquals(this.oc, layer1.oc) &&
                Util.doubleEquals(this.pwp, layer1.pwp) &&
                Util.doubleEquals(this.fc, layer1.fc) &&
                Util.doubleEquals(this.bd, layer1.bd) &&
                Util.doubleEquals(this.theta, layer1.theta) &&
                Util.doubleEquals(this.sat, layer1.sat) &&
                Util.doubleEquals(this.pd, layer1.pd) &&
                Util.doubleEquals(this.thetaR, layer1.thetaR)))
            return false;
        else return true;
    }

    /**
     * Writes every field, including the two reference values, to standard output, one per line.
     */
    public void print() {
        System.out.println("\ntop=" + top);
        System.out.println("bottom=" + bottom);
        System.out.println("oc=" + oc);
        System.out.println("fc=" + fc);
        System.out.println("pwp=" + pwp);
        System.out.println("bd=" + bd);
        System.out.println("theta=" + theta);
        System.out.println("sat=" + sat);
        System.out.println("pd=" + pd);
        System.out.println("thetaR=" + thetaR);
        System.out.println("referenceHalfLife=" + referenceHalfLife);
        System.out.println("referenceTemperature=" + referenceTemperature);
    }
}
