/**
 * The dates of one daily series, one entry a record. Index 0 is unused: the readers fill the
 * records from index 1.
 */
public class TimeData {
    public int[] year;
    public int[] month;
    public int[] day;

    /**
     * The three arrays are stored as passed, not copied, and are read together by record index.
     */
    public TimeData(int[] year, int[] month, int[] day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
