import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SaveReportTest {

    /**
     * File > Save report writes the table shown, here the Databases card's Regions/Areas table,
     * shown again after another card; a unit switch while Databases is built leaves the
     * Introduction card with no table, and the Databases tabs with their names.
     */
    @Test
    public void saveReportWritesTheTableShown() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "databasesB");
        Gui.press(app, "customizeB");
        Gui.press(app.getCustomizeP(), "englishRB");
        Gui.press(app, "introductionB");
        // Introduction has no table, so the save shows a message rather than a file chooser.
        Gui.edt(new Runnable() { public void run() { CommonPanel.saveTable.actionPerformed(null); } });
        assertTrue(Gui.lastMessage().startsWith("No table is available for save."));
        Gui.press(app, "databasesB");
        javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) Gui.get(app.getDatabaseP(), "tabbedPane");
        // The tab at index 4 keeps its title after the unit switch.
        assertEquals("Weather Stations", tabs.getTitleAt(4));
        File out = File.createTempFile("report", ".txt");
        // Deleted so that only the save can create the file; Gui.file makes the chooser approve
        // it.
        out.delete();
        Gui.file = out;
        Gui.edt(new Runnable() { public void run() { CommonPanel.saveTable.actionPerformed(null); } });
        String text = new String(Files.readAllBytes(out.toPath()));
        // Each row is written as its cells followed by a space, then a newline.
        assertTrue(text, text.startsWith("Greenvale Oak County \nGreenvale Pine County \nRedhill Mesa County \n"));
    }
}
