import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

public class ChemicalCardTest {

    /**
     * Rows are indices in the available list. They are selected on the event thread before Move is
     * pressed.
     */
    static void select(final ChemicalP cp, final int... rows) throws Exception {
        Gui.edt(new Runnable() { public void run() { cp.getAvailableChemicalsList().setSelectedIndices(rows); } });
        Gui.press(cp, "moveB");
    }

    /**
     * Chemicals selected (one of them twice) get one application row each; deleting one in
     * Databases > Chemicals drops its application, an edited and renamed one keeps it, and the
     * card comes back as the selection list, whose Next shows the parameters as they are now, also
     * after a selected chemical is deleted alone.
     */
    @Test
    public void applicationParameters() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "chemicalB");
        ChemicalP cp = app.getchemicalP();
        select(cp, 0, 2);
        // Atrazine is moved a second time and gets a second application row rather than being
        // merged with the first.
        select(cp, 0);
        Gui.press(cp, "nextB");
        JTable table = (JTable) Gui.get(cp, "chemicalUserInputT");
        assertEquals(3, table.getRowCount());
        assertEquals("Atrazine", table.getValueAt(0, 0));
        assertEquals("Metolachlor", table.getValueAt(1, 0));
        assertEquals("Atrazine", table.getValueAt(2, 0));
        assertEquals("01/01/1972", table.getValueAt(2, 1));
        final JTable applications = table;
        // This application date is edited on row 0 and is checked again after the rename.
        Gui.edt(new Runnable() { public void run() { applications.getModel().setValueAt("04/15/1990", 0, 1); } });

        Gui.press(app, "databasesB");
        final DatabaseP db = app.getDatabaseP();
        final JTable chemicals = (JTable) Gui.get(db, "chemicalT");
        // Row 2 of the chemical table is Metolachlor. Its single application goes, leaving the two
        // Atrazine rows.
        Gui.edt(new Runnable() { public void run() { chemicals.setRowSelectionInterval(2, 2); } });
        // The answer is set before the press, so the confirmation dialog is answered Yes.
        Gui.answer = JOptionPane.YES_OPTION;
        Gui.press(db, "chemicalDeleteB");
        assertEquals(2, CommonPanel.selectedChemicalApplicationsV.size());
        Gui.edt(new Runnable() { public void run() {
            // Column 1 is edited before the name, and both edits must reach the existing
            // application.
            chemicals.getModel().setValueAt("110", 0, 1);
            chemicals.getModel().setValueAt("Atrazine 4L", 0, 0);
        } });

        // the card comes back as the selection list, with no table to save
        Gui.press(app, "chemicalB");
        assertEquals("Select Chemicals and Application Parameters", cp.getTitle());
        // Save is called directly with no event. With no table on the card it must show a message
        // and not throw.
        Gui.edt(new Runnable() { public void run() { CommonPanel.saveTable.actionPerformed(null); } });
        assertTrue(Gui.lastMessage().startsWith("No table is available for save."));
        Gui.press(cp, "nextB");
        // Metolachlor is gone and Atrazine now has its new name.
        assertEquals("[Atrazine 4L, Bromide, Simazine]", CommonPanel.chemicalQuery().toString());
        table = (JTable) Gui.get(cp, "chemicalUserInputT");
        assertEquals(true, table.isShowing());
        assertEquals(2, table.getRowCount());
        // the rows show the chemical as it is now
        assertEquals("Atrazine 4L", table.getValueAt(0, 0));
        // The "110" typed in Databases shows here as a double.
        assertEquals("110.0", table.getValueAt(0, 4));
        assertEquals("04/15/1990", table.getValueAt(0, 1));

        // a selected chemical deleted alone: Next shows the table without its application
        Gui.press(cp, "userOKB");
        Gui.press(app, "databasesB");
        final JTable chemicals2 = (JTable) Gui.get(db, "chemicalT");
        Gui.edt(new Runnable() { public void run() { chemicals2.setRowSelectionInterval(0, 0); } });
        Gui.press(db, "chemicalDeleteB");
        Gui.press(app, "chemicalB");
        Gui.press(cp, "nextB");
        // The row count must equal the applications left, whatever that number is.
        assertEquals(CommonPanel.selectedChemicalApplicationsV.size(), ((JTable) Gui.get(cp, "chemicalUserInputT")).getRowCount());
    }
}
