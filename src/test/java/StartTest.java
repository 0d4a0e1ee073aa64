import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    /** Start: the splash's progress runs out, the main window shows, the sample data are loaded. */
    @Test
    public void startLoadsTheSampleData() throws Exception {
        CMLS app = Gui.start();
        assertTrue(app.appWin.isVisible());
        // The splash's progress has reached 10 once start returns.
        assertEquals(10, CMLS.progressBar.getValue());
        assertTrue(app.getintroductionP().isShowing());
        // The sample regions are listed in this order.
        assertEquals("[Greenvale, Redhill]", CommonPanel.regionNameV.toString());
    }
}
