import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Graphics wizards, run on four systems: two soils and two chemicals. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GraphicsTest {
    CMLS app;

    /** The soils and chemicals of the four systems, applied on 15 April at 5 cm. */
    @Before
    public void fourSystems() throws Exception {
        app = withFourSystems();
    }

    /** The program, with the four systems' soils and chemicals chosen once a JVM. */
    static CMLS withFourSystems() throws Exception {
        CMLS app = Gui.start();
        // Applications are static, so only the first call in a JVM selects the systems. Later
        // calls reuse them. "0.05" is read in the units shown, metres at first.
        if (CommonPanel.selectedChemicalApplicationsV.size() == 0)
            systems(app, "0.05");
        return app;
    }

    /** Graphics > the given type: its first page, with every system selected. */
    static Object wizard(CMLS app, String type, String page) throws Exception {
        Gui.press(app, "graphicsB");
        GraphicsP gp = app.getgraphicsP();
        Gui.press(gp, type);
        Gui.press(gp, "nextB");
        Object wizard = Gui.get(gp, page);
        // Moves every available system to the selected list.
        Gui.press(wizard, "moveAllB");
        return wizard;
    }

    static void systems(CMLS app, final String depth) throws Exception {
        Gui.press(app, "soilB");
        final SoilP sp = app.getsoilP();
        // Two soils and two chemicals make four systems.
        Gui.edt(new Runnable() { public void run() { sp.soilL.setSelectedIndices(new int[] {0, 1}); } });
        Gui.press(sp, "moveB");
        Gui.press(app, "chemicalB");
        ChemicalCardTest.select(app.getchemicalP(), 0, 1);
        Gui.press(app.getchemicalP(), "nextB");
        final JTable t = (JTable) Gui.get(app.getchemicalP(), "chemicalUserInputT");
        Gui.edt(new Runnable() { public void run() {
            for (int row = 0; row < 2; row++) {
                // Both applications get the same date and depth, so every system starts alike.
                t.getModel().setValueAt("04/15/1990", row, 1);
                t.getModel().setValueAt(depth, row, 2);
            }
        } });
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 600 * 100 ms = 60 s. The empty task then runs after the events queued so
        // far, and the final check fails if the condition never held.
        for (int i = 0; i < 600 && !done.call(); i++)
            Thread.sleep(100);
        Gui.edt(new Runnable() { public void run() {} });
        assertTrue(done.call());
    }

    /**
     * Every system's years are moved to its desired years. The last row is first deselected,
     * which leaves no years to move, then selected again.
     */
    static void allYears(LineGraphYears years) throws Exception {
        final JTable table = (JTable) Gui.get(years, "selectedSystemsTable");
        final int last = table.getRowCount() - 1;
        JList available = (JList) Gui.get(years, "availableYearsL");
        for (int row = 0; row <= last; row++) {
            final int r = row;
            Gui.edt(new Runnable() { public void run() { table.setRowSelectionInterval(r, r); } });
            if (row == last) {
                // A toggle click deselects the last row and leaves no row selected. The buttons
                // must then do nothing and throw nothing.
                Gui.edt(new Runnable() { public void run() { table.changeSelection(last, 0, true, false); } });
                assertEquals(0, available.getModel().getSize());
                for (String b : new String[] {"moveB", "moveAllB", "removeB", "removeAllB"})
                    Gui.press(years, b);
                Gui.edt(new Runnable() { public void run() { table.setRowSelectionInterval(last, last); } });
                // With the row selected again, its five years are back.
                assertEquals(5, available.getModel().getSize());
            }
            Gui.press(years, "removeAllB");
        }
    }

    static void set(final JComboBox combo, final int index) throws Exception {
        Gui.edt(new Runnable() { public void run() { combo.setSelectedIndex(index); } });
    }

    /** Graphics > Line graph: all systems, all years, then depth against time over 800 days. */
    static LineGraphP lineGraph(CMLS app) throws Exception {
        LineGraphSystems systems = (LineGraphSystems) wizard(app, "lineGraphRB", "lineGraphP");
        assertEquals(4, systems.getAvailableSystemsV().size());
        Gui.press(systems, "lineGraphSystemsNextB");
        LineGraphYears years = (LineGraphYears) Gui.get(systems, "lineGraphYearsP");
        allYears(years);
        Gui.press(years, "finishB");
        final LineGraphP graph = (LineGraphP) Gui.get(years, "resultP");
        // the first visit draws the first system's graph
        waitFor(new Callable<Boolean>() { public Boolean call() { return graph.viewB.isEnabled() && graph.resultA != null; } });
        set((JComboBox) Gui.get(graph, "horizontalAxisCB"), 0);
        // 800 days, the range the callers check.
        Gui.edt(new Runnable() { public void run() { graph.applicationDaysTF.setText("800"); } });
        graph.updateF = true;
        Gui.press(graph, "viewB");
        waitFor(new Callable<Boolean>() { public Boolean call() { return graph.viewB.isEnabled() && graph.resultA != null; } });
        return graph;
    }

    @Test
    public void lineGraphOverTime() throws Exception {
        LineGraphP graph = lineGraph(app);
        assertEquals(4, graph.resultA.length);
        double[][] xy = graph.resultA[0][0].XY_Axis;
        // the time axis: decimal years, rising steadily across the new year
        for (int k = 1; k < 800; k++)
            assertTrue(k + ": " + xy[0][k - 1] + " " + xy[0][k], xy[0][k] > xy[0][k - 1]);
        // 105 = 31 + 28 + 31 + 15, the day of the year of the application, over a 365-day year.
        assertEquals(1990 + 105.0 / 365, xy[0][1], 0.001);
        // 1992 has 366 days.
        assertEquals(1992 + 105.0 / 366, xy[0][731], 0.001);
        // the depth starts at the application depth, in metres
        assertEquals(0.05, xy[1][0], 1e-9);
        // The chemical moves down over 800 days.
        assertTrue(xy[1][799] > 0.05);

        // an axis changed while the graph is made leaves it to be made again
        final JComboBox vertical = (JComboBox) Gui.get(graph, "verticalAxisCB");
        graph.updateF = true;
        // The press and the axis change run in one event-thread task, so the change lands while
        // the graph is being made.
        Gui.edt(new Runnable() { public void run() { graph.viewB.doClick(0); vertical.setSelectedIndex(4); } });
        waitFor(new Callable<Boolean>() { public Boolean call() { return graph.viewB.isEnabled(); } });
        // The axis changed mid-run, so the graph must still be marked for remaking.
        assertTrue(graph.updateF);

        // a line graph built without the years table runs every available year to the data's end
        Simulation all = new Simulation(0, graph, new OutputDesired(999, 1000, new JProgressBar(), 3, 1, 1, true),
                new JProgressBar(), (Vector) Gui.get(graph, "availableSysV"), (Vector) Gui.get(graph, "selectedSystemsV"));
        all.processData();
        xy = all.resultA[0][0].XY_Axis;
        assertEquals(1990 + 105.0 / 365, xy[0][1], 0.001);
        // The run ends at the end of the data, which closes at 1995.
        assertEquals(1995, xy[0][xy[0].length - 1], 0.01);
    }

    /** Graphics > Histograms: amounts a year after application, over every application year. */
    @Test
    public void histograms() throws Exception {
        final Object result = histogram(app, 7, "365");
        double[] amounts = (double[]) Gui.get(result, "combinedResults");
        // four systems, five application years each; the runs of the last year end with the
        // record before the year is out, and give no result
        assertEquals(16, amounts.length);

        // the inputs that are times tell the simulation so
        HistogramsP hp = (HistogramsP) Gui.get(app.getgraphicsP(), "histograms");
        set((JComboBox) Gui.get(hp, "distributionCB"), 15);
        // Entry 15 is not a time and entry 8 is.
        assertEquals(false, ((HistogramsP.histogramResultP) result).isInterestedInTime());
        set((JComboBox) Gui.get(hp, "distributionCB"), 8);
        assertEquals(true, ((HistogramsP.histogramResultP) result).isInterestedInTime());
    }

    /** Graphics > Histograms of the given result (its index in the list) for all systems. */
    static Object histogram(CMLS app, int index, final String input) throws Exception {
        HistogramsP hp = (HistogramsP) wizard(app, "histogramsRB", "histograms");
        set((JComboBox) Gui.get(hp, "distributionCB"), index);
        final JTextField days = (JTextField) Gui.get(hp, "distributionStringTF");
        Gui.edt(new Runnable() { public void run() { days.setText(input); } });
        Gui.press(hp, "finishB");
        final Object result = Gui.get(hp, "histogramResultPanel");
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return Gui.get(result, "graphP") != null; } });
        return result;
    }

    /** Bars of values with a repeated largest value sum to 1; a log histogram leaves out zero amounts. */
    @Test
    public void histogramOfRepeatedMaxima() throws Exception {
        Gui.press(app, "graphicsB");
        HistogramsP hp = new HistogramsP(app.getgraphicsP(), null, null);
        HistogramsP.histogramResultP result = new HistogramsP.histogramResultP(hp, app.getgraphicsP());
        // Five values, so each counts 0.2.
        double[][] bars = result.histogramCalculation(new double[] {1, 2, 3, 3, 3}, 2);
        assertEquals(0.2, bars[1][1], 1e-9);
        assertEquals(0.8, bars[1][5], 1e-9);

        SimCMLS none = new SimCMLS(), some = new SimCMLS();
        none.Cumulative_result = 0;
        some.Cumulative_result = 2;
        hp.distributionCB.setSelectedIndex(8);
        // Entry 8 with results of 0 and 2 gives one value: the zero is left out.
        assertEquals(1, result.getCombinedResults(new SimCMLS[][] {{none, some}}).length);
    }

    /** Graphics > Cumulative probability of the times to reach a depth, combined. */
    @Test
    public void cumulativeProbability() throws Exception {
        CumulativeProbabilityP cp = (CumulativeProbabilityP) wizard(app, "cumulativeProbabilityRB", "cumulativeProbability");
        set((JComboBox) Gui.get(cp, "probabilityCB"), 20);
        Gui.press(cp, "displayCombineRB");
        Gui.press(cp, "finishB");
        final Object result = Gui.get(cp, "probabilityResultPanel");
        waitFor(new Callable<Boolean>() { public Boolean call() throws Exception { return Gui.get(result, "graphP") != null; } });
        // An empty last message means no error was shown.
        assertEquals("", Gui.lastMessage());
    }

    /** Graphics > Rank by retardation factor and by attenuation factor. */
    @Test
    public void rank() throws Exception {
        // A retardation factor is above 1. An attenuation factor lies between 0 and 1.
        assertTrue(rank(app, 0, "1.0", "2.0") > 1);
        double attenuation = rank(app, 1, "1.0", "2.0");
        assertTrue(attenuation > 0 && attenuation < 1);
    }

    /** The factor ranked first, for the control depth and recharge rate in the units shown. */
    static double rank(CMLS app, int by, final String depth, final String rate) throws Exception {
        final RankP rp = (RankP) wizard(app, "rankRB", "rankP");
        set((JComboBox) Gui.get(rp, "distributionCB"), by);
        // The inputs are set on the event thread together, before Finish is pressed.
        Gui.edt(new Runnable() { public void run() {
            rp.rechargeRateTF.setText(rate);
            ((JTextField) Gui.getQuietly(rp, "controlDepthTF")).setText(depth);
            rp.resetUpdateF(true);
        } });
        Gui.press(rp, "finishB");
        Object result = Gui.get(rp, by == 0 ? "retardationP" : "attenuationP");
        // Entry 0 of dataV is the factor ranked first.
        return ((RankP.Factor) ((java.util.Vector) Gui.get(result, "dataV")).get(0)).factor;
    }
}
