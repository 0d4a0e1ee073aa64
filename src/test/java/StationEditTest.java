import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class StationEditTest {

    /**
     * Databases > Weather Stations > Edit of a WGEN station: decimal coordinates are accepted, the
     * generator parameters stay, and the Weather card offers the station under its new name; a
     * later edit that only unticks the generator and PET is saved.
     */
    @Test
    public void editAWeatherGeneratorStation() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "weatherB");
        Gui.press(app, "databasesB");
        final DatabaseP db = app.getDatabaseP();
        // Swing is touched only on the event thread. Row 0 is the station edited and later queried
        // as "101".
        Gui.edt(new Runnable() { public void run() { db.weatherStationT.changeSelection(0, 0, false, false); } });
        Gui.press(db, "weatherStationEditB");
        WeatherStationAddEditP edit = (WeatherStationAddEditP) Gui.find(Gui.window(), WeatherStationAddEditP.class);
        final JTextField latitude = (JTextField) Gui.get(edit, "latitudeTF");
        final JTextField elevation = (JTextField) Gui.get(edit, "elevationTF");
        final JTextField name = (JTextField) Gui.get(edit, "weatherStationTF");
        Gui.edt(new Runnable() { public void run() {
            latitude.setText("36.12");
            name.setText("Maple Hill");
        } });
        // The verifiers must accept a decimal latitude and the elevation the station already
        // holds. On failure, the elevation text is the message.
        assertTrue(latitude.getInputVerifier().verify(latitude));
        assertTrue(elevation.getText(), elevation.getInputVerifier().verify(elevation));
        Gui.press(edit, "wHemisphereRB");
        Gui.press(edit, "saveB");

        WeatherStation ws = CommonPanel.queryWeatherStation("101");
        assertEquals("Maple Hill", ws.stationNameS);
        // "1" keeps the generator ticked, and its parameters, such as ALPHA[3], survive the edit.
        assertEquals("1", ws.WGENparameterS);
        assertEquals(0.75f, ws.wgenInput.ALPHA[3], 1e-6);
        // The latitude is held as a float, so 36.12 is compared to within 1e-4.
        assertEquals(36.12f, ws.wgenInput.ALAT, 1e-4);

        // Pressing Weather again rebuilds its lists, so the renamed station must head the rainfall
        // combo box.
        Gui.press(app, "weatherB");
        JComboBox rainfall = (JComboBox) Gui.get(app.getweatherP(), "rSCB");
        assertEquals("Maple Hill", rainfall.getItemAt(0));

        // the generator and PET unticked, and nothing else changed, are saved too
        Gui.press(app, "databasesB");
        // The selection is set again before the second edit.
        Gui.edt(new Runnable() { public void run() { db.weatherStationT.changeSelection(0, 0, false, false); } });
        Gui.press(db, "weatherStationEditB");
        edit = (WeatherStationAddEditP) Gui.find(Gui.window(), WeatherStationAddEditP.class);
        Gui.press(edit, "wgenJC");
        Gui.press(edit, "petJC");
        Gui.press(edit, "saveB");
        // The ws queried before is checked, so the save must change that same object.
        assertEquals("0", ws.WGENparameterS);
        assertFalse(ws.hasHistoricalPET());
    }

    /** Databases > Weather Stations > Add with a source ticked and no file chosen is refused. */
    @Test
    public void addWithoutTheFileOfATickedSource() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "databasesB");
        Gui.press(app.getDatabaseP(), "weatherStationAddB");
        WeatherStationAddEditP add = (WeatherStationAddEditP) Gui.find(Gui.window(), WeatherStationAddEditP.class);
        ((JTextField) Gui.get(add, "weatherStationTF")).setText("Dry Creek");
        ((JTextField) Gui.get(add, "elevationTF")).setText("300");
        // Rainfall and PET are ticked with no file chosen for either.
        Gui.press(add, "rainfallJC");
        Gui.press(add, "petJC");
        Gui.press(add, "saveB");
        assertEquals("This is not a valid weather station.", Gui.lastMessage());
        // The refusal leaves Greenvale with its single station.
        assertEquals(1, CommonPanel.queryRegion("Greenvale").weatherStationV.size());
    }
}
