/**
 * Pairs a Chemical with an application day text, amount and depth, and the name-based constructor
 * builds the Chemical itself. applDayInt is only set through setapplDayInt or the copy
 * constructor. Copying shares the same Chemical object and leaves temperatureDegradationF and
 * parameterA at their defaults. equals overloads equals(Object) and matches the day text, amount
 * and depth, using Util.doubleEquals for the numbers, plus Chemical.equals. It ignores applDayInt.
 */
public class ChemicalApplication {
    public String applDay;
    public int applDayInt;
    public double applAmount, applDepth;
    public Chemical chemical;
    public boolean temperatureDegradationF;
    public double parameterA[];

    public ChemicalApplication(Chemical chemical, String applDay,
                               double applAmount, double applDepth) {
        this.chemical = chemical;
        this.applDay = applDay;
        this.applAmount = applAmount;
        this.applDepth = applDepth;
    }

    public ChemicalApplication(String name, double koc, double halfLife,
                               double HAL, String applDay, double applAmount,
                               double applDepth) {
        this(new Chemical(name, koc, halfLife, HAL),
             applDay, applAmount, applDepth);
    }

    public void setapplDayInt(int date) {
        applDayInt = date;
    }

    public ChemicalApplication(ChemicalApplication temp) {
        applDay = new String(temp.applDay);
        applDayInt = temp.applDayInt;
        applAmount = temp.applAmount;
        applDepth = temp.applDepth;
        chemical = temp.chemical;
    }

    public boolean equals(ChemicalApplication ca) {
        if (applDay.equals(ca.applDay) &&
            Util.doubleEquals(applAmount, ca.applAmount) &&
            Util.doubleEquals(applDepth, ca.applDepth) &&
            chemical.equals(ca.chemical))
            return true;
        return false;
    }
}
