import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

/** The date and number rules that the application dates and the wizards' fields rest on. */
public class DatesAndInputsTest {

    @Test
    public void dayOfYear() {
        // 1992 is a leap year: 31 + 29 = 60.
        assertEquals(60, CMLSutil.getfirstDay(2, 29, 1992));
    }

    @Test
    public void datesWithinARangeThatDoesNotStartOnTheFirstOfJanuary() {
        Gui.start();
        // The range starts on 1 March, not 1 January.
        CMLSdate start = new CMLSdate(1990, 3, 1), end = new CMLSdate(1994, 10, 15);
        assertTrue(CMLSutil.dateVerifier("01/15/1991", start, end, "date", null, false, null));
        // Compared with TRUE, so a null result counts as false.
        assertTrue(Boolean.TRUE.equals(CMLSutil.dateVerifierWithInput("12/31/1993", start, end, "date", null, false, null)));
        // 28 February is one day before the start.
        assertFalse(CMLSutil.dateVerifier("02/28/1990", start, end, "date", null, false, null));
        // One day after the end.
        assertFalse(CMLSutil.dateVerifier("10/16/1994", start, end, "date", null, false, null));
    }

    /** The median and the exceedance of a range of more days than the data has years. */
    @Test
    public void statisticsOfADayRange() {
        double[][] days = {{1, 2, 3, 4, 5}, {6, 7, 8, 9, 10}};
        // Days 0 to 4 of both rows give ten values. The middle pair is 5 and 6, so (5 + 6) / 2 =
        // 5.5.
        assertEquals(5.5, Util.median(days, 0, 1, 0, 4), 0);
        assertEquals(6.0 / 11, Util.poe(days, 0, 1, 0, 4, 6), 1e-9);
    }

    @Test
    public void blankNumbers() {
        // Blank or whitespace-only text gives -1, not an exception.
        assertEquals(-1, CMLSutil.TFParseInt(new JTextField("")));
        assertEquals(-1, CMLSutil.TFParseDouble(new JTextField("  ")), 0);
    }
}
