/**
 * Holds a chemical's name, Koc, half-life and HAL. Construction copies halfLife into
 * referenceHalfLife and HAL into criticalConcentration, while referenceTemperature and
 * activationEnergy start at -1. The no-argument form gives koc 0 and a half-life and HAL of 1. The
 * copy constructor gives zeros and an empty name for null, and it leaves PH, referenceTemperature
 * and activationEnergy at their defaults. equals overloads rather than overrides equals(Object),
 * comparing the name and three numbers through Util.doubleEquals.
 */
public class Chemical {
    public double koc, halfLife, HAL;
    public String name = new String();
    public double criticalConcentration, PH, referenceHalfLife;
    public double referenceTemperature = -1d, activationEnergy = -1d;

    public Chemical(String name, double koc, double halfLife, double HAL) {
        this.name = new String(name);
        this.koc = koc;
        this.halfLife = halfLife;
        this.HAL = HAL;
        referenceHalfLife = halfLife;
        criticalConcentration = HAL;
    }

    public Chemical(double koc, double halfLife, double HAL) {
        this("", koc, halfLife, HAL);
        referenceHalfLife = halfLife;
        criticalConcentration = HAL;
    }

    public Chemical() {
        this("", 0d, 1d, 1d);
    }

    public Chemical(Chemical temp) {
        if (temp == null) {
            name = "";
            koc = 0d;
            halfLife = 0d;
            HAL = 0d;
            referenceHalfLife = 0d;
            criticalConcentration = 0d;
        }
        else {
            name = new String(temp.name);
            koc = temp.koc;
            halfLife = temp.halfLife;
            HAL = temp.HAL;
            referenceHalfLife = temp.referenceHalfLife;
            criticalConcentration = temp.criticalConcentration;
        }
    }

    public boolean equals(Chemical c) {
        if (name.equals(c.name) &&
            Util.doubleEquals(koc, c.koc) &&
            Util.doubleEquals(halfLife, c.halfLife) &&
            Util.doubleEquals(HAL, c.HAL))
            return true;
        return false;
    }
}
