/*
 * Drives the Soil and Databases cards in method-name order: deleting on the blank layer row, then
 * moving a soil to the selection and viewing its layers, then Databases deletes, a rename and an
 * added soil that the Soil card must pick up. All three tests share one started program, so each
 * later test sees the selections and database changes left by the earlier ones.
 */
import static org.junit.Assert.assertEquals;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoilCardTest {

    /** Soil card: move soils of the area to the selection and view their layer table. */
    @Test
    public void selectSoilsAndViewTheirProperties() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "soilB");
        final SoilP sp = app.getsoilP();
        // Only index 1 of the soil list is moved, so the selection holds one soil.
        Gui.edt(new Runnable() { public void run() { sp.soilL.setSelectedIndex(1); } });
        Gui.press(sp, "moveB");
        assertEquals(1, sp.getselectedSoilV().size());
        Gui.press(sp, "detailsB");
        JTable layers = (JTable) Gui.get(sp, "soilUserInputT");
        assertEquals(4, layers.getRowCount());
        assertEquals("1.80", layers.getValueAt(3, 1));
        assertEquals(true, layers.isShowing());
    }

    /**
     * The Soil card after Databases changes: a deleted selected soil and a deleted area are gone,
     * a renamed area shows its new name, and a soil added after a selection is offered.
     */
    @Test
    public void soilCardFollowsTheDatabase() throws Exception {
        final CMLS app = Gui.start();
        Gui.press(app, "soilB");
        Gui.press(app.getsoilP(), "moveAllB");
        Gui.press(app, "databasesB");
        final DatabaseP db = app.getDatabaseP();
        // Yes answers the confirmation that Gui's watcher closes, so the delete goes ahead.
        Gui.answer = JOptionPane.YES_OPTION;
        Gui.edt(new Runnable() { public void run() { db.soilT.setRowSelectionInterval(0, 0); } });
        Gui.press(db, "soilDeleteB");
        Gui.press(app, "soilB");
        // All soils were moved to the selection; after table row 0 is deleted, only
        // Brookfield-P102 of Oak County is left in it.
        assertEquals("[Oak County:Brookfield-P102]", app.getsoilP().getselectedSoilV().toString());

        Gui.press(app, "databasesB");
        Gui.edt(new Runnable() { public void run() { ((JTable) Gui.getQuietly(db, "areaT")).setRowSelectionInterval(1, 1); } });
        Gui.press(db, "areaDeleteB");
        Gui.press(app, "soilB");
        // Deleting area row 1 leaves one area in the Soil card's combo box.
        assertEquals(1, app.getsoilP().areaCB.getItemCount());

        Gui.press(app, "databasesB");
        Gui.press(db, "soilAddB");
        // The Add window is the last frame shown besides the main one, and its SoilAddEditP is
        // found by type.
        SoilAddEditP add = (SoilAddEditP) Gui.find(Gui.window(), SoilAddEditP.class);
        final String[] fields = { "soilNameTF", "Wynford", "pedonIDTF", "P104", "mapUnitTF", "MU13",
                                  "maxRootDepthTF", "1.0", "curveNumberTF", "80" };
        for (int i = 0; i < fields.length; i += 2)
            ((javax.swing.JTextField) Gui.get(add, fields[i])).setText(fields[i + 1]);
        // The layers of the first soil in Greenvale's first area give the new soil a layer table
        // to save.
        final Layer[] layers = ((CMLSsoil) ((AreaSoil) CommonPanel.queryRegion("Greenvale").areaV.get(0))
                                .soilDetailsV.get(0)).getLayer(true);
        final LayerEditTableModel model = (LayerEditTableModel) Gui.get(add, "model");
        Gui.edt(new Runnable() { public void run() { model.setLayer(layers); } });
        Gui.press(add, "saveB");
        // Area row 0 is renamed to Elm County through the table model.
        Gui.edt(new Runnable() { public void run() {
            ((JTable) Gui.getQuietly(db, "areaT")).getModel().setValueAt("Elm County", 0, 1);
        } });

        Gui.press(app, "soilB");
        SoilP sp = app.getsoilP();
        assertEquals("Elm County", sp.areaCB.getItemAt(0));
        assertEquals("[Elm County:Brookfield-P102]", sp.getselectedSoilV().toString());
        // Wynford-P104, added after the earlier selection, is now first in the soil list.
        assertEquals("Wynford-P104", sp.soilL.getModel().getElementAt(0));
    }

    /** Databases > Soils > Edit: Delete Layer on the blank append row deletes nothing. */
    @Test
    public void deleteLayerOnTheBlankRow() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "databasesB");
        final DatabaseP db = app.getDatabaseP();
        Gui.edt(new Runnable() { public void run() { db.soilT.setRowSelectionInterval(0, 0); } });
        Gui.press(db, "soilEditB");
        SoilAddEditP edit = (SoilAddEditP) Gui.find(Gui.window(), SoilAddEditP.class);
        final JTable layers = (JTable) Gui.get(edit, "layerT");
        // The four rows are three layers plus the blank row for appending.
        assertEquals(4, layers.getRowCount());
        Gui.edt(new Runnable() { public void run() { layers.changeSelection(3, 1, false, false); } });
        Gui.answer = JOptionPane.YES_OPTION;
        Gui.press(edit, "deleteLayerB");
        // Even with Yes answered, the row count stays 4 and the third layer still reads 1.500.
        assertEquals(4, layers.getRowCount());
        assertEquals("1.500", layers.getValueAt(2, 1));
    }
}
