/*
 * Exercises each tab of the Databases card: regions and areas, soils, chemicals, crops and weather
 * stations. It adds, edits and deletes rows, then checks the shared CommonPanel data and the other
 * cards that follow them. Before each test the program is started, the Databases card opened and
 * its tab pane kept in a field. NAME_ASCENDING makes the test order alphabetical: chemicals,
 * crops, regionsAndAreas, soils, weatherStations.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DatabaseCardTest {
    CMLS app;
    DatabaseP db;
    JTabbedPane tabs;

    @Before
    public void databasesCard() throws Exception {
        app = Gui.start();
        Gui.press(app, "databasesB");
        db = app.getDatabaseP();
        tabs = (JTabbedPane) Gui.get(db, "tabbedPane");
    }

    /**
     * Tab indexes as the tests use them: 0 regions and areas, 1 soils, 2 chemicals, 3 crops, 4
     * weather stations.
     */
    void tab(final int i) throws Exception {
        Gui.edt(new Runnable() { public void run() { tabs.setSelectedIndex(i); } });
    }

    void select(String table, final int row) throws Exception {
        final JTable t = (JTable) Gui.get(db, table);
        // With both flags false, changeSelection replaces any selection with the single cell in
        // column 0, as a plain click does.
        Gui.edt(new Runnable() { public void run() { t.changeSelection(row, 0, false, false); } });
    }

    void edit(String table, final Object value, final int row, final int col) throws Exception {
        final JTable t = (JTable) Gui.get(db, table);
        // Writes through the table's model, so no cell editor is started or needs stopping.
        Gui.edt(new Runnable() { public void run() { t.getModel().setValueAt(value, row, col); } });
    }

    /** The table that Print report and Save report take. */
    Object reportTable() throws Exception {
        // Looks up the field named table on the shared CommonPanel.saveTable action.
        return Gui.get(CommonPanel.saveTable, "table");
    }

    /** Regions/Areas: add an area, rename a region (offered under its new name), delete an area. */
    @Test
    public void regionsAndAreas() throws Exception {
        tab(0);
        // Add appends an entry row, which brings the area table to four rows.
        Gui.press(db, "areaAddB");
        final JTable areas0 = (JTable) Gui.get(db, "areaT");
        assertEquals(4, areas0.getRowCount());
        // a delete answered No leaves the row in the table while asked and after
        final int[] shown = new int[1];
        // The dialog hook records the model's row count at the moment the confirm dialog shows, so
        // a row removed before asking would show up as 3.
        Gui.onDialog = new java.util.function.Consumer<javax.swing.JDialog>() {
            public void accept(javax.swing.JDialog d) { shown[0] = areas0.getModel().getRowCount(); }
        };
        Gui.answer = JOptionPane.NO_OPTION;
        select("areaT", 0);
        Gui.press(db, "areaDeleteB");
        Gui.onDialog = null;
        assertEquals(4, shown[0]);
        JTable areas = (JTable) Gui.get(db, "areaT");
        // Three rows remain, the count before Add: only the pending entry row is gone.
        assertEquals(3, areas.getRowCount());
        Gui.press(db, "areaAddB");
        areas = (JTable) Gui.get(db, "areaT");
        assertEquals(4, areas.getRowCount());
        // Filling the entry row's region and then its area name adds Canyon County to Redhill,
        // listed before Mesa County.
        edit("areaT", "Redhill", 3, 0);
        edit("areaT", "Canyon County", 3, 1);
        assertEquals("[Canyon County, Mesa County]", CommonPanel.queryRegion("Redhill").getAreaName().toString());
        areas = (JTable) Gui.get(db, "areaT");
        assertEquals(4, areas.getRowCount());
        // the last row is no entry row now: editing it renames
        edit("areaT", "Westhill", 3, 0);
        // The rename reaches both the shared region names and index 1 of the introduction card's
        // combo.
        assertEquals("[Greenvale, Westhill]", CommonPanel.regionNameV.toString());
        assertEquals("Westhill", app.getintroductionP().regionCB.getItemAt(1));

        Gui.answer = JOptionPane.YES_OPTION;
        // Answered Yes, deleting row 3 leaves Westhill with just Canyon County.
        select("areaT", 3);
        Gui.press(db, "areaDeleteB");
        assertEquals("[Canyon County]", CommonPanel.queryRegion("Westhill").getAreaName().toString());

        // the chosen region, renamed, stays chosen
        edit("areaT", "Zeeland", 0, 0);
        assertEquals("Zeeland", app.getintroductionP().regionCB.getSelectedItem());
        // Renaming back to Greenvale restores the name the other checks query.
        edit("areaT", "Greenvale", 1, 0);

        // with no area in any region, Add gives an entry row
        java.util.Vector[] kept = new java.util.Vector[CommonPanel.regionV.size()];
        // Every region's areas are swapped for empty vectors just long enough to build a fresh
        // model and add a row, then put back, so the shared data end as they began.
        for (int i = 0; i < kept.length; i++) {
            kept[i] = ((Region) CommonPanel.regionV.get(i)).areaV;
            ((Region) CommonPanel.regionV.get(i)).areaV = new java.util.Vector();
        }
        AreaEditTableModel none = new AreaEditTableModel(db);
        none.addInputRow();
        for (int i = 0; i < kept.length; i++)
            ((Region) CommonPanel.regionV.get(i)).areaV = kept[i];
        // The single row is the entry row, with no area rows.
        assertEquals(1, none.getRowCount());
    }

    /** Soils: the header's unit, the edit window's title, and delete stays on the tab. */
    @Test
    public void soils() throws Exception {
        tab(1);
        JTable soils = (JTable) Gui.get(db, "soilT");
        // The message argument shows the actual header if the unit check fails.
        assertTrue(soils.getColumnName(5), soils.getColumnName(5).endsWith("Depth (m)</center></B></html>"));
        select("soilT", 0);
        Gui.press(db, "soilEditB");
        Frame edit = Gui.window();
        assertEquals("Edit soil", edit.getTitle());
        // moved into an area that has a soil of the same name and pedon: refused, and kept
        final SoilAddEditP p = (SoilAddEditP) Gui.find(edit, SoilAddEditP.class);
        Gui.edt(new Runnable() { public void run() {
            ((JTextField) Gui.getQuietly(p, "soilNameTF")).setText("Cedarholm");
            ((JTextField) Gui.getQuietly(p, "pedonIDTF")).setText("P103");
            p.areaCB.setSelectedItem("Pine County");
        } });
        int id = CMLSIO.maxSoilID;
        Gui.press(p, "saveB");
        assertTrue(edit.isShowing());
        // An unchanged maxSoilID shows that no new soil ID was handed out, and Oak County keeping
        // both soils shows that nothing moved.
        assertEquals(id, CMLSIO.maxSoilID);
        assertEquals(2, CommonPanel.queryArea(CommonPanel.queryRegion("Greenvale").areaV, "Oak County").soilDetailsV.size());
        // Closed by hand, since a refused save leaves the window open.
        edit.dispose();

        // Counted before the delete, so that exactly one row is expected to go.
        int n = soils.getRowCount();
        Gui.answer = JOptionPane.YES_OPTION;
        select("soilT", 0);
        Gui.press(db, "soilDeleteB");
        assertEquals(n - 1, ((JTable) Gui.get(db, "soilT")).getRowCount());
    }

    /** Chemicals: add through the entry row, edit in place, delete. */
    @Test
    public void chemicals() throws Exception {
        tab(2);
        // The last index is the entry row; filling its four columns turns it into Zineb at that
        // same index of chemicalV.
        int last = CommonPanel.chemicalV.size() - 1;
        edit("chemicalT", "Zineb", last, 0);
        edit("chemicalT", "1000", last, 1);
        edit("chemicalT", "30", last, 2);
        edit("chemicalT", "0.1", last, 3);
        assertEquals("Zineb", ((Chemical) CommonPanel.chemicalV.get(last)).name);
        // Column 2 is the half-life, as the check on chemical 0 that follows shows.
        edit("chemicalT", "45", 0, 2);
        assertEquals(45.0, ((Chemical) CommonPanel.chemicalV.get(0)).halfLife, 0);

        Gui.answer = JOptionPane.YES_OPTION;
        // The row just added is selected and deleted, so Zineb can no longer be found by name.
        select("chemicalT", last);
        Gui.press(db, "chemicalDeleteB");
        assertNull(CommonPanel.queryChemical(CommonPanel.chemicalV, "Zineb"));
    }

    /**
     * Crops: edit through the edit window, delete; the card stays on the tab. With every crop of
     * the chosen region deleted, the other cards still open.
     */
    @Test
    public void crops() throws Exception {
        // The Crop card is opened first, so that it holds a crop of the chosen region when the
        // crops are deleted.
        Gui.press(app, "cropB");
        Gui.press(app, "databasesB");
        tab(3);
        select("cropT", 0);
        Gui.press(db, "cropEditB");
        CropEditP edit = (CropEditP) Gui.find(Gui.window(), CropEditP.class);
        // Pressing add in the edit window must leave the Databases card on tab 3.
        Gui.press(edit, "addB");
        assertEquals(3, tabs.getSelectedIndex());

        Gui.answer = JOptionPane.YES_OPTION;
        select("cropT", 0);
        Gui.press(db, "cropDeleteB");
        // Greenvale goes from two crops to one, and the card stays on the crop tab.
        assertEquals(1, CommonPanel.queryRegion("Greenvale").cropV.size());
        assertEquals(3, tabs.getSelectedIndex());
        // Print report and Save report now act on the crop table.
        assertEquals(Gui.get(db, "cropT"), reportTable());

        // Deleting the remaining crop empties the region; the Soil card must still open.
        select("cropT", 0);
        Gui.press(db, "cropDeleteB");
        Gui.press(app, "soilB");
        assertTrue(app.getsoilP().isShowing());
    }

    /** Weather stations: the temperature window takes the temperature dates; delete. */
    @Test
    public void weatherStations() throws Exception {
        tab(4);
        // Builds station 102's temperature window directly, with print and save actions that have
        // empty titles.
        JScrollPane window = db.createTemperatureWin("102", new TablePrintAction("", null, null, db), new TableSaveAction("", null, db));
        JTable t = (JTable) window.getViewport().getView();
        assertEquals(1990, ((Number) t.getValueAt(0, 0)).intValue());
        // Row 0 falls in 1990 and row 30 holds 31 in column 2, so the rows run one per day from 1
        // January.
        assertEquals(31, ((Number) t.getValueAt(30, 2)).intValue());
        // The region is looked up before the delete, through the station's region name.
        Region region = CommonPanel.queryRegion(CommonPanel.queryWeatherStation("102").regionNameS);

        Gui.answer = JOptionPane.YES_OPTION;
        select("weatherStationT", 1);
        Gui.press(db, "weatherStationDeleteB");
        // The region's station list ends empty, so row 1 was its only station.
        assertEquals(0, region.weatherStationV.size());
    }
}
