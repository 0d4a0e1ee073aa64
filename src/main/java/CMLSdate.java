/**
 * Holds a year/month/day triple. The no-argument form sets all three fields to -1, so isValid
 * stays false until every field is positive. compareTo orders by year, then month, then day,
 * returning -1, 0 or 1, and it casts its argument. getDate gives MM/DD/YYYY with month and day
 * padded to two digits, so 2004,3,7 becomes "03/07/2004".
 */
class CMLSdate implements Comparable {
    public int year, month, day;

    public CMLSdate() {
        year = -1;
        month = -1;
        day = -1;
    }

    public CMLSdate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int compareTo(Object o) {
        if (year < ((CMLSdate)o).year)
            return -1;
        if (year > ((CMLSdate)o).year)
            return 1;
        else {
            if (month < ((CMLSdate)o).month)
                return -1;
            if (month > ((CMLSdate)o).month)
                return 1;
            else {
                if (day < ((CMLSdate)o).day)
                    return -1;
                if (day > ((CMLSdate)o).day)
                    return 1;
                else
                    return 0;
            }
        }
    }

    public boolean isValid() {
        if (year <= 0 || month <= 0 || day <= 0)
            return false;
        return true;
    }

    public String getDate() {
        String date = "";

        if (month < 10)
            date = "0";
        date = date + Integer.toString(month) + "/";

        if (day < 10)
            date = date + "0";
        date = date + Integer.toString(day) + "/";

        date = date + Integer.toString(year);
        return date;
    }

    public void print() {
        System.out.println("year=" + year + " month=" + month + " day=" + day);
    }
}
