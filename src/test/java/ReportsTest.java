import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Reports wizards and the system windows, on the four systems of GraphicsTest. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest {
    CMLS app;

    /**
     * Runs before each test. The a_ to d_ prefixes fix the order under NAME_ASCENDING, so d_,
     * which deletes a system, comes last.
     */
    @Before
    public void fourSystems() throws Exception {
        app = GraphicsTest.withFourSystems();
    }

    /** Reports > Selected parameters as a function of time: all of them, 30 days. */
    @Test
    public void a_parametersOverTime() throws Exception {
        Gui.press(app, "reportsB");
        ReportP rp = app.getreportP();
        Gui.press(rp, "nextB");
        LineGraphSystems systems = (LineGraphSystems) Gui.get(rp, "lineGraphSystemsP");
        Gui.press(systems, "moveAllB");
        Gui.press(systems, "lineGraphSystemsNextB");
        final LineGraphYears years = (LineGraphYears) Gui.get(systems, "lineGraphYearsP");
        GraphicsTest.allYears(years);
        Gui.press(years, "finishB");
        final LineGraphReportParP parameters = (LineGraphReportParP) Gui.get(years, "resultP");
        Gui.press(parameters, "moveAllB");
        Gui.edt(new Runnable() { public void run() { parameters.applicationDaysTF.setText("30"); } });
        Gui.press(parameters, "nextB");
        GraphicsTest.waitFor(new Callable<Boolean>() { public Boolean call() {
            return LineGraphReportParP.lineGraphReportT != null && LineGraphReportParP.lineGraphReportT.isShowing(); } });
        JTable table = LineGraphReportParP.lineGraphReportT;
        // four systems, five years, 31 days each
        assertEquals(4 * 5 * 31, table.getRowCount());
        // The table shown is the one File > Save report would write.
        assertSame(table, Gui.get(CommonPanel.saveTable, "table"));

        // the years' page Back and Next with a pending change of days shows the new table
        Gui.edt(new Runnable() { public void run() { parameters.applicationDaysTF.setText("10"); } });
        // Calls the key listeners directly, with a null event, to mark the change of days as
        // pending.
        for (java.awt.event.KeyListener l : parameters.applicationDaysTF.getKeyListeners())
            l.keyPressed(null);
        Gui.press(parameters, "backB");
        Gui.press(years, "finishB");
        Gui.press(parameters, "nextB");
        GraphicsTest.waitFor(new Callable<Boolean>() { public Boolean call() {
            // 10 days give 4 × 5 × 11 = 220 rows.
            return LineGraphReportParP.lineGraphReportT.getRowCount() == 4 * 5 * 11 && LineGraphReportParP.lineGraphReportT.isShowing(); } });
    }

    /**
     * Reports > Tabular summaries, separate and combined, of the times until 0.5 remain: the runs
     * where that never happens (Bromide's) are left out.
     */
    @Test
    public void b_tabularSummaries() throws Exception {
        Gui.press(app, "reportsB");
        ReportP rp = app.getreportP();
        Gui.press(rp, "histogramsRB");
        Gui.press(rp, "nextB");
        final StatReportP sp = (StatReportP) Gui.get(rp, "statReportPanel");
        Gui.press(sp, "moveAllB");
        GraphicsTest.set(sp.probabilityCB, 11);
        Gui.edt(new Runnable() { public void run() { ((javax.swing.JTextField) Gui.getQuietly(sp, "probabilityStringTF")).setText("0.5"); } });
        for (String display : new String[] {"displaySeparateRB", "displayCombineRB"}) {
            // Cleared so the wait below finds this pass's table, not the one left from the last
            // pass.
            StatReportP.statReportT = null;
            Gui.press(sp, display);
            Gui.press(sp, "finishB");
            GraphicsTest.waitFor(new Callable<Boolean>() { public Boolean call() {
                return StatReportP.statReportT != null && StatReportP.statReportT.isShowing(); } });
            assertTrue(StatReportP.statReportT.getRowCount() > 0);
            for (int row = 0; row < StatReportP.statReportT.getRowCount(); row++)
                assertTrue(Double.parseDouble((String) StatReportP.statReportT.getValueAt(row, 2)) >= 0);
            // an edit of a value is kept
            StatReportP.statReportT.setValueAt("1.5", 0, 2);
            assertEquals("1.5", StatReportP.statReportT.getValueAt(0, 2));
            // Back to the options page for the next display choice.
            Gui.press(Gui.get(sp, "probabilityResultPanel"), "backB");
        }
    }

    /** The Details window of a system shows the crop coefficients of the month starts. */
    @Test
    public void c_detailsWindow() throws Exception {
        Gui.press(app, "reportsB");
        SoilChemical system = (SoilChemical) CommonPanel.chem.getreportP().getAvailableSystemsV().get(0);
        DetailsTableModel details = new DetailsTableModel(system);
        StringBuffer text = new StringBuffer();
        for (int row = 0; row < details.getRowCount(); row++)
            text.append(details.getValueAt(row, 0)).append('\n');
        // Corn: 0.30 on 1 January, 0.95 on 1 July, 1.00 on 1 August
        assertTrue(text.toString(), text.indexOf("July 1: 0.95") > 0);
        assertTrue(text.toString(), text.indexOf("August 1: 1.00") > 0);
    }

    /** A system deleted in one wizard is gone from the others' selections, which still open. */
    @Test
    public void d_systemDeletedInAnotherWizard() throws Exception {
        Gui.press(app, "reportsB");
        final ReportP rp = app.getreportP();
        Gui.press(rp, "lineGraphRB");
        Gui.press(rp, "nextB");
        final LineGraphSystems systems = (LineGraphSystems) Gui.get(rp, "lineGraphSystemsP");
        final JList available = (JList) Gui.get(systems, "availableSystemsL");
        Gui.edt(new Runnable() { public void run() { available.setSelectedIndex(0); } });
        Gui.press(systems, "deleteB");
        // Four systems less the one deleted.
        assertEquals(3, systems.getAvailableSystemsV().size());

        Gui.press(app, "reportsB");
        Gui.press(rp, "histogramsRB");
        Gui.press(rp, "nextB");
        StatReportP sp = (StatReportP) Gui.get(rp, "statReportPanel");
        // The histogram wizard's selection has lost the deleted system too.
        assertEquals(3, ((java.util.Vector) Gui.get(sp, "selectedSystemsV")).size());
        Gui.press(sp, "finishB");
        Object result = Gui.get(sp, "probabilityResultPanel");
        // finishB still opens a result with the shorter selection.
        assertNotNull(result);
    }
}
