import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JList;

import org.junit.Test;

public class ExportImportTest {
    // sorts last, and is longer in bytes than in characters
    static final String NAME = "\u00dcr\u00e9\u00e9\u00e9\u00e9\u00e9 \u00b0\u00b0\u00b0\u00b0";

    /** File > Export user data, then File > Import user data of that zip, through the file chooser. */
    @Test
    public void exportThenImportGivesTheSameData() throws Exception {
        final CMLS app = Gui.start();
        Gui.press(app, "chemicalB");
        // a name with a non-ASCII character, and regions renamed, so that the import has to bring
        // them back
        CommonPanel.chemicalV.add(CommonPanel.chemicalV.size() - 1, new Chemical(NAME, 50, 30, 0.01));
        CommonPanel.chemicalUpdateF = true;
        // a station whose series stand each in its own file
        WeatherStation sandy = (WeatherStation) CommonPanel.queryRegion("Redhill").weatherStationV.get(0);
        // Each series has its own file, so the export must carry both files.
        sandy.historicalTemperatureS = "SandyFlatsTemperature.txt";
        sandy.historicalPETS = "SandyFlatsPET.txt";
        File zip = File.createTempFile("cmls", ".zip");
        // Only the temp file's name is kept, so the export writes a new file at that path.
        zip.delete();
        // The file chooser returns this file for both export and import.
        Gui.file = zip;
        Gui.edt(new Runnable() { public void run() { new ExportUserData("Export", null).actionPerformed(null); } });
        assertTrue(zip.length() > 0);

        // The data are changed after the export, so the assertions pass only if the import brings
        // them back.
        CommonPanel.renameRegion(CommonPanel.regionV, "Redhill", "Elsewhere");
        CommonPanel.removeAllChemicals();
        Gui.edt(new Runnable() { public void run() { new ImportUserData("Import", null).actionPerformed(null); } });

        assertEquals("[Greenvale, Redhill]", CommonPanel.regionNameV.toString());
        assertEquals("Greenvale", app.getintroductionP().regionCB.getItemAt(0));
        assertEquals("Redhill", app.getintroductionP().regionCB.getItemAt(1));
        // NAME sorts last in the list of names.
        assertEquals("[Atrazine, Bromide, Metolachlor, Simazine, " + NAME + "]", CommonPanel.chemicalQuery().toString());
        Gui.press(app, "chemicalB");
        assertEquals("Atrazine,Bromide,Metolachlor,Simazine," + NAME,
                     ResetTest.names(((JList) app.getchemicalP().getAvailableChemicalsList()).getModel()));

        assertEquals(0.01, CommonPanel.queryChemical(CommonPanel.chemicalV, NAME).HAL, 1e-9);
        Region red = CommonPanel.queryRegion("Redhill");
        assertEquals(2, ((AreaSoil) red.areaV.get(0)).soilDetailsV.size());
        assertEquals(2, red.cropV.size());
        WeatherStation ws = (WeatherStation) red.weatherStationV.get(0);
        // Index 0 of the date arrays is unused, hence length - 1. Five years with one leap day
        // give 5 * 365 + 1 = 1826. No rainfall gives 0.
        assertEquals(5 * 365 + 1, ws.rainfallM.r.length > 0 ? ws.rainfallDate.year.length - 1 : 0);
        assertNotNull(ws.temperature);
        assertEquals("SandyFlatsPET.txt", ws.historicalPETS);
        assertNotNull(ws.petM);
        assertEquals(0.75f, ws.wgenInput.ALPHA[0], 1e-6);
    }

    /** File > Import user data of a zip that holds other files: refused, the data stay. */
    @Test
    public void importOfAnotherArchive() throws Exception {
        Gui.start();
        File zip = File.createTempFile("other", ".zip");
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip));
        // The zip holds no user data files, only notes.txt.
        out.putNextEntry(new java.util.zip.ZipEntry("notes.txt"));
        out.write("notes".getBytes());
        out.close();
        Gui.file = zip;
        Gui.edt(new Runnable() { public void run() { new ImportUserData("Import", null).actionPerformed(null); } });
        // On failure the message shows the last text displayed.
        assertTrue(Gui.lastMessage(), Gui.lastMessage().endsWith("Importation is aborted."));
        // The refused import must leave the regions and crops as they were.
        assertEquals("[Greenvale, Redhill]", CommonPanel.regionNameV.toString());
        assertEquals(2, CommonPanel.queryRegion("Greenvale").cropV.size());
    }
}
