import static org.junit.Assert.assertEquals;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

public class SoilCardTest {

    /** Soil card: move soils of the area to the selection and view their layer table. */
    @Test
    public void selectSoilsAndViewTheirProperties() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "soilB");
        final SoilP sp = app.getsoilP();
        Gui.edt(new Runnable() { public void run() { sp.soilL.setSelectedIndex(1); } });
        Gui.press(sp, "moveB");
        assertEquals(1, sp.getselectedSoilV().size());
        Gui.press(sp, "detailsB");
        JTable layers = (JTable) Gui.get(sp, "soilUserInputT");
        assertEquals(4, layers.getRowCount());
        assertEquals("1.80", layers.getValueAt(3, 1));
        assertEquals(true, layers.isShowing());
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
        assertEquals(4, layers.getRowCount());
        Gui.edt(new Runnable() { public void run() { layers.changeSelection(3, 1, false, false); } });
        Gui.answer = JOptionPane.YES_OPTION;
        Gui.press(edit, "deleteLayerB");
        assertEquals(4, layers.getRowCount());
        assertEquals("1.500", layers.getValueAt(2, 1));
    }
}
