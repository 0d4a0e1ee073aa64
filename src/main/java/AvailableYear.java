/**
 * Pairs a start and end CMLSdate. isValid is true only when both are set, and print calls each
 * date's print, so it needs both to be non-null.
 */
class AvailableYear {
  public CMLSdate start;
  public CMLSdate end;

  AvailableYear() {
    start = null;
    end = null;
  }

  AvailableYear(CMLSdate start, CMLSdate end) {
    this.start = start;
    this.end = end;
  }

  public boolean isValid() {
    boolean valid = true;
    if (start == null || end == null) valid = false;
    return valid;   
  }

  public void print(String text) {
    System.out.println(text + " start at: ");
    start.print();
    System.out.println(text + " end at: ");
    end.print();
  }
}
