/**
 * Pairs a string id with a first year, held in two public mutable fields.
 */
class IndexYear {
    public String id;
    public int firstYear;

    public IndexYear(String id, int firstYear) {
        this.id = id;
        this.firstYear = firstYear;
    }
}
