/*
 * Drives the Crop card through the Gui test helpers. It checks a monthly coefficient typed into a
 * field and the daily values filled in from it, crop deletions made in the Databases card and how
 * the card follows them, down to an empty read-only state, and a region that holds only a weather
 * station. Each test starts the program with Gui.start, presses buttons by field name, and runs
 * Swing calls on the event thread through Gui.edt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class CropCardTest {

    /** An edited monthly coefficient changes the daily values up to the next month start. */
    @Test
    public void editedCoefficientChangesTheDailyValues() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "cropB");
        final CropP cp = app.getcropP();
        assertEquals("Corn", cp.getInputCrop().name);
        // Read before the edit, while the mid-February value is still the crop's own; the assert
        // below checks that it is 0.3.
        double midFebruary = cp.getInputCrop().cropCoef[45];
        final JTextField february = ((JTextField[]) Gui.get(cp, "coefficientTF"))[1];
        Gui.edt(new Runnable() { public void run() {
            february.setText("1.00");
            // setText alone raises no key event, so each key listener is called by hand with a
            // synthetic release; the test relies on them to take the new text into the crop.
            for (KeyListener l : february.getKeyListeners())
                l.keyReleased(new KeyEvent(february, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
        } });
        // With index 31 as 1 February and 59 as 1 March, index 45 is 14 of 28 days along, giving
        // 1.0 + 0.5 × (0.3 − 1.0) = 0.65; the 0.03 tolerance allows for rounding.
        Crop corn = cp.getInputCrop();
        assertEquals(1.0, corn.cropCoef[31], 0);
        assertEquals(0.3, midFebruary, 1e-9);
        // half way from 1.0 on 1 February to 0.3 on 1 March
        assertEquals(0.65, corn.cropCoef[45], 0.03);
    }

    /**
     * After a crop is deleted in Databases, the Crop card offers and uses the same crop; with none
     * left it shows none.
     */
    @Test
    public void cropCardFollowsTheDatabase() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "cropB");
        Gui.press(app, "databasesB");
        final DatabaseP db = app.getDatabaseP();
        final JTable crops = (JTable) Gui.get(db, "cropT");
        // Row 0 is Corn, the crop the card had shown, so deleting it makes the card choose
        // another.
        assertEquals("Corn", crops.getValueAt(0, 1));
        Gui.edt(new Runnable() { public void run() { crops.setRowSelectionInterval(0, 0); } });
        Gui.answer = JOptionPane.YES_OPTION;
        Gui.press(db, "cropDeleteB");
        Gui.press(app, "cropB");
        JComboBox combo = (JComboBox) Gui.get(app.getcropP(), "cropCB");
        assertEquals("Winter wheat", combo.getSelectedItem());
        assertEquals("Winter wheat", app.getcropP().getInputCrop().name);
        // Winter wheat is both the selected item and the only item, so the deleted crop is no
        // longer offered.
        assertEquals(1, combo.getItemCount());

        // with the last crop deleted the fields are empty and read-only, and typing throws nothing
        Gui.press(app, "databasesB");
        // Fetched again after the first delete and card switch.
        final JTable rest = (JTable) Gui.get(db, "cropT");
        Gui.edt(new Runnable() { public void run() { rest.setRowSelectionInterval(0, 0); } });
        Gui.press(db, "cropDeleteB");
        Gui.press(app, "cropB");
        final JTextField root = (JTextField) Gui.get(app.getcropP(), "rootTF");
        final JTextField january = ((JTextField[]) Gui.get(app.getcropP(), "coefficientTF"))[0];
        assertEquals("", root.getText() + january.getText());
        assertEquals(false, root.isEditable() || root.isFocusable() || january.isEditable());
        // Key releases on the emptied, read-only fields must not throw, since any exception here
        // fails the test.
        Gui.edt(new Runnable() { public void run() {
            for (JTextField f : new JTextField[] {root, january})
                for (KeyListener l : f.getKeyListeners())
                    l.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
        } });
    }

    /** A region that has only a weather station opens the Crop card. */
    @Test
    public void stationOnlyRegion() throws Exception {
        final CMLS app = Gui.start();
        WeatherStation ws = (WeatherStation) CommonPanel.queryRegion("Redhill").weatherStationV.get(0);
        // Aaland is built from just a name and Redhill's first station, and updateRegion is called
        // so that the introduction combo offers it.
        CommonPanel.insertRegion(CommonPanel.regionV, new Region("Aaland", ws));
        CommonPanel.updateRegion();
        Gui.press(app, "introductionB");
        Gui.edt(new Runnable() { public void run() { app.getintroductionP().regionCB.setSelectedItem("Aaland"); } });
        Gui.press(app, "cropB");
        assertTrue(app.getcropP().isShowing());
        // With no crop to show, the card falls back to a crop named none rather than failing to
        // open.
        assertEquals("none", app.getcropP().getInputCrop().name);
        Gui.press(app, "soilB");
        assertTrue(app.getsoilP().isShowing());
    }
}
