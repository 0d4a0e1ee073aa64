import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SaveReportTest {

    /**
     * File > Save report writes the table shown, here the Databases card's Regions/Areas table,
     * shown again after another card.
     */
    @Test
    public void saveReportWritesTheTableShown() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "databasesB");
        Gui.press(app, "soilB");
        Gui.press(app, "databasesB");
        File out = File.createTempFile("report", ".txt");
        out.delete();
        Gui.file = out;
        Gui.edt(new Runnable() { public void run() { CommonPanel.saveTable.actionPerformed(null); } });
        String text = new String(Files.readAllBytes(out.toPath()));
        assertTrue(text, text.startsWith("Greenvale Oak County \nGreenvale Pine County \nRedhill Mesa County \n"));
    }
}
