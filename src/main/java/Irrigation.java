/**
 * Holds an irrigation schedule of one of three kinds, none, periodic or on demand, chosen by the
 * constructor that is used, and computes the water to apply on a given day. irrigAmount first
 * checks the active day window, then either gives a fixed amount every period days or asks the
 * given Soil for its available and maximum available water. adjust converts the stored amount
 * between units, and equals compares only the fields that matter for the current method.
 */
public class Irrigation {
    public static final int NONE = 0;
    public static final int PERIODIC = 1;
    public static final int DEMAND = 2;


    /**
     * Day numbers; the defaults cover days 1 to 365 and are kept by the no-argument constructor.
     */
    public int beginDay = 1;
    public int endDay = 365;
    public int period = 7;
    public int scheduleMethod;

    public double amount = 25.0;
    public double criticalDepletion = 50.0;
    public double efficiency = 70.0;
    public double minAmount = 5.0;

    public Irrigation() {
        scheduleMethod = NONE;
    }

    public Irrigation(int beginDay, int endDay, int period, double amount) {
        this.beginDay = beginDay;
        this.endDay = endDay;
        scheduleMethod = PERIODIC;
        // A period of zero or less becomes 1, so the modulo in irrigAmount never divides by zero.
        if (period > 0)
            this.period = period;
        else
            this.period = 1;
        this.amount = amount;
    }

    public Irrigation(int beginDay, int endDay, double criticalDepletion,
                      double efficiency, double minAmount) {
        this.beginDay = beginDay;
        this.endDay = endDay;
        scheduleMethod = DEMAND;
        this.criticalDepletion = criticalDepletion;
        // Efficiency is a percentage used as a divisor, so zero or less becomes 0.01 and the
        // division in irrigAmount stays finite.
        if (efficiency > 0.0)
            this.efficiency = efficiency;
        else
            this.efficiency = 0.01;
        this.minAmount = minAmount;
    }

    public double irrigAmount(int day, Soil soil) {
        double irrigAmount = 0.0;

        // When beginDay >= endDay the window wraps past the end of the year: with begin 300 and
        // end 60, days 320 and 10 qualify but day 100 does not.
        if (beginDay < endDay && beginDay <= day && day <= endDay
                || beginDay >= endDay && (beginDay <= day || day <= endDay)) {
            switch (scheduleMethod) {
                case PERIODIC:
                    // Periods are counted from day 1, not from beginDay: with period 7, water is
                    // given on days 1, 8, 15 and so on, but only on those that fall inside the
                    // window.
                    irrigAmount = (day - 1) % period == 0 ? amount : 0.0;
                    break;
                case DEMAND:
                    double availWater = soil.availWater();
                    double maxAvailWater = soil.maxAvailWater();
                    // Irrigates once only criticalDepletion percent of the available water remains.
                    // Example: maxAvail 10, critical 50, avail 5, efficiency 70 gives
                    // (10-5)/0.70 = 7.14, raised to minAmount if lower.
                    if (availWater <= maxAvailWater * (criticalDepletion / 100.0)) {
                        irrigAmount = (maxAvailWater - availWater) / (efficiency / 100.0);
                        if (irrigAmount < minAmount)
                            irrigAmount = minAmount;
                    } else
                        irrigAmount = 0.0;
                    break;
                default:
                    irrigAmount = 0.0;
            }
        }
        return irrigAmount;
    }

    /**
     * With f true the amount is multiplied by Util.MMPERINCH, otherwise divided, and then rounded
     * to decimalplace; only amount or minAmount changes, while criticalDepletion and efficiency
     * stay percentages.
     */
    public void adjust(boolean f, int decimalplace) {
        if (this.scheduleMethod == this.NONE)
            return;
        else if (this.scheduleMethod == this.PERIODIC) {
            if (f)
                this.amount *= Util.MMPERINCH;
            else
                this.amount /= Util.MMPERINCH;
            this.amount = CMLSutil.formatDouble(this.amount, decimalplace, 0);
        } else if (this.scheduleMethod == this.DEMAND) {
            if (f)
                this.minAmount *= Util.MMPERINCH;
            else
                this.minAmount /= Util.MMPERINCH;
            this.minAmount = CMLSutil.formatDouble(this.minAmount, decimalplace, 0);
        }
    }

    /**
     * Overloads rather than overrides Object.equals, so collections that call equals(Object) do
     * not reach it; a null argument throws.
     */
    public boolean equals(Irrigation irr1) {
        if (this.scheduleMethod != irr1.scheduleMethod) {
            return false;
        } else if (this.scheduleMethod == this.NONE) {
            return true;
        } else if (this.scheduleMethod == this.PERIODIC) {
            if (this.beginDay != irr1.beginDay || this.endDay != irr1.endDay || this.period != irr1.period ||
                    !(Util.doubleEquals(this.amount, irr1.amount)))
                return false;
            else
                return true;
        } else {
            if (this.beginDay != irr1.beginDay || this.endDay != irr1.endDay ||
                    !(Util.doubleEquals(this.criticalDepletion, irr1.criticalDepletion)) ||
                    !(Util.doubleEquals(this.efficiency, irr1.efficiency)) ||
                    !(Util.doubleEquals(this.minAmount, irr1.minAmount))
                    )
                return false;
            else
                return true;
        }
    }
}
