/*
 * Drives the Irrigation card to choose demand irrigation at a 30% critical level, then asks the
 * resulting Irrigation for amounts on day 180 for two one-layer soils, one just above and one just
 * below that level.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

public class IrrigationCardTest {

    static Soil soil(double remaining) {
        Soil soil = new Soil("1", "test", 75, new Layer(0, 1000, 0.01, 1.4, 0.30, 0.10, 0.45));
        soil.rootDepth = 1000;
        // Theta is 0.10 plus remaining times 0.20, so remaining 0.35 gives 0.17 and remaining 0.25
        // gives 0.15.
        soil.h[0].theta = 0.10 + remaining * 0.20;
        return soil;
    }

    /** Demand irrigation at 30% starts when 30% of the available water remains. */
    @Test
    public void demandIrrigation() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "irrigationB");
        IrrigationP ip = app.getirrigationP();
        Gui.press(ip, "demandRB");
        assertEquals("demand", ip.getIrrigation());
        final JTextField level = (JTextField) Gui.get(ip, "criticalAWLevelTF");
        Gui.edt(new Runnable() { public void run() { level.setText("30"); } });
        Irrigation demand = ip.getCurrentIrrigation();
        assertEquals(0.0, demand.irrigAmount(180, soil(0.35)), 0);
        assertTrue(demand.irrigAmount(180, soil(0.25)) > 0);
    }
}
