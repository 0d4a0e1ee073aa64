/*
 * Opens the Graphics and Reports pages in metric units, switches Customize to English units and
 * reapplies the four systems at 2 inches. It then checks that depths, infiltration and attenuation
 * inputs are read in inches, and that the depth labels show inches.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Graphics and Reports results in English units, on the four systems of GraphicsTest applied at 2
 * inches, with their pages first opened in metric units.
 */
public class EnglishUnitsTest {

    @Test
    public void resultsInInches() throws Exception {
        CMLS app = Gui.start();
        // Each page is opened once in metric, so the later switch must update pages that already
        // exist.
        GraphicsTest.wizard(app, "histogramsRB", "histograms");
        GraphicsTest.wizard(app, "rankRB", "rankP");
        GraphicsTest.wizard(app, "cumulativeProbabilityRB", "cumulativeProbability");
        Gui.press(app, "reportsB");
        Gui.press(app.getreportP(), "histogramsRB");
        Gui.press(app.getreportP(), "nextB");
        Gui.press(app, "customizeB");
        Gui.press(app.getCustomizeP(), "englishRB");
        Gui.press(app, "soilB");
        // With English chosen, the application depth 2 is taken as inches.
        GraphicsTest.systems(app, "2");

        // the line graph's depth starts at the application depth
        LineGraphP graph = GraphicsTest.lineGraph(app);
        // Under metric the same value reads 0.05 metres, so the line graph gives depth in the
        // units shown.
        assertEquals(2.0, graph.resultA[0][0].XY_Axis[1][0], 1e-6);

        // cumulative infiltration a year after application: some 40 inches, not 1000
        double[] infiltration = (double[]) Gui.get(GraphicsTest.histogram(app, 20, "365"), "combinedResults");
        for (double d : infiltration)
            assertTrue("" + d, d > 10 && d < 80);

        // attenuation at 39.37 in (1 m) for 0.0787 in/day (2 mm/day)
        double expected = Double.MAX_VALUE;
        for (Object o : app.getgraphicsP().getAvailableSystemsV()) {
            SoilChemical sc = (SoilChemical) o;
            // The expected factor is the smallest over all systems, computed from 1000 and 2 in
            // the metric units of the comment above; the rank's first entry is compared with it.
            expected = Math.min(expected, sc.soil.getAttenuationFactor(1000, 2, sc.chemApplication.chemical.koc,
                                                                       sc.chemApplication.chemical.halfLife));
        }
        // 39.370079 in is 1 m and 0.0787402 in/day is 2 mm/day, and the factor must match to
        // within 0.1 %.
        assertEquals(expected, GraphicsTest.rank(app, 1, "39.370079", "0.0787402"), expected * 1e-3);
        javax.swing.JTextField depth = (javax.swing.JTextField) Gui.get(Gui.get(app.getgraphicsP(), "rankP"), "controlDepthTF");
        // The 39.37 in depth must pass the field's own input verifier under English units.
        assertTrue(depth.getInputVerifier().verify(depth));
        Object histograms = Gui.get(app.getgraphicsP(), "histograms");
        // Entry 5 of the distribution list asks for a depth, so its label has to carry inches.
        GraphicsTest.set((javax.swing.JComboBox) Gui.get(histograms, "distributionCB"), 5);
        assertTrue(((javax.swing.JLabel) Gui.get(histograms, "distributionS")).getText().contains("Depth of Interest (in)"));

        Object probability = GraphicsTest.wizard(app, "cumulativeProbabilityRB", "cumulativeProbability");
        // Entry 10 of the probability list also takes a depth, and the label text is shown if the
        // check fails.
        GraphicsTest.set((javax.swing.JComboBox) Gui.get(probability, "probabilityCB"), 10);
        assertTrue(((javax.swing.JLabel) Gui.get(probability, "probabilityS")).getText(),
                   ((javax.swing.JLabel) Gui.get(probability, "probabilityS")).getText().contains("(in)"));

        Gui.press(app, "reportsB");
        Gui.press(app.getreportP(), "nextB");
        StatReportP sp = (StatReportP) Gui.get(app.getreportP(), "statReportPanel");
        GraphicsTest.set(sp.probabilityCB, 10);
        // The report page's label for the same entry shows inches too, with no space before the
        // unit.
        assertEquals("Depth of Interest(in):", ((javax.swing.JLabel) Gui.get(sp, "probabilityS")).getText());
    }
}
