/*
 * Checks that File > Reset system, run from the Chemical card after English units and two
 * chemicals were chosen, returns to the Introduction card, the full chemical list and metric
 * Databases columns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;

import org.junit.Test;

public class ResetTest {

    /**
     * Joins the list model's elements with commas and no spaces, as in "A,B".
     */
    static String names(ListModel m) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < m.getSize(); i++)
            s.append(i == 0 ? "" : ",").append(m.getElementAt(i));
        return s.toString();
    }

    /**
     * File > Reset system from the Chemical card, with application parameters entered in English
     * units: the Databases card is metric again.
     */
    @Test
    public void resetFromTheChemicalCard() throws Exception {
        final CMLS app = Gui.start();
        Gui.press(app, "customizeB");
        Gui.press(app.getCustomizeP(), "englishRB");
        Gui.press(app, "databasesB");
        Gui.press(app, "chemicalB");
        final ChemicalP cp = app.getchemicalP();
        Gui.edt(new Runnable() { public void run() { cp.getAvailableChemicalsList().setSelectedIndices(new int[] {0, 2}); } });
        Gui.press(cp, "moveB");
        Gui.press(cp, "nextB");
        assertEquals(2, CommonPanel.selectedChemicalApplicationsV.size());

        // startAgain runs on the event thread, and edt also waits for the events it queues, so the
        // checks below see the state after the reset.
        Gui.edt(new Runnable() { public void run() { app.startAgain(); } });
        // After the reset, oldB is the Introduction button.
        assertSame(app.introductionB, app.oldB);
        assertTrue(app.getintroductionP().isShowing());

        Gui.press(app, "chemicalB");
        assertTrue(app.getchemicalP().isShowing());
        assertEquals("Atrazine,Bromide,Metolachlor,Simazine",
                     names(((JList) app.getchemicalP().getAvailableChemicalsList()).getModel()));

        Gui.press(app, "databasesB");
        assertTrue(app.getDatabaseP().isShowing());
        JTable chemicals = (JTable) Gui.get(app.getDatabaseP(), "chemicalT");
        assertEquals("Simazine", chemicals.getModel().getValueAt(3, 0));
        JTable soils = (JTable) Gui.get(app.getDatabaseP(), "soilT");
        // The soil table's column 5 header must show metres again; on failure the assertion
        // message shows the header found.
        assertTrue(soils.getColumnName(5), soils.getColumnName(5).contains("(m)"));
    }
}
