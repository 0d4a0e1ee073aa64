/*
 * Replaces the program's region and chemical data with the contents of an archive the user picks.
 * actionPerformed gets an input stream through the shared CommonPanel.zipFileHandler, reads it,
 * and checks that four named text entries exist. It then clears all regions and passes each
 * entry's text to a CMLSIO reader that fills CommonPanel.regionV or CommonPanel.chemicalV.
 * Afterward the region list, the database and the panels of CommonPanel.chem are reset, in that
 * order.
 */
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import javax.jnlp.PrintService;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

class ImportUserData extends AbstractAction {

    private PrintService ps;

    public ImportUserData(String text, ImageIcon icon) {
        super(text, icon);
    }


    public void actionPerformed(ActionEvent e) {
        // The handler is created once, on first use, and is then reused by later imports through
        // the static field.
        if (CommonPanel.zipFileHandler == null)
            CommonPanel.zipFileHandler = new ZipFileHandler();

        CommonPanel.zipFileHandler.setInputStream();
        // When setInputStream leaves no stream, the import ends before anything is read or
        // cleared.
        if (CommonPanel.zipFileHandler.inputStream == null)
            return;

        CommonPanel.zipFileHandler.read();
        // An archive without the four files is not user data, and the current data stay.
        if (CommonPanel.zipFileHandler.getData("Soils.txt") == null
            || CommonPanel.zipFileHandler.getData("Chemicals.txt") == null
            || CommonPanel.zipFileHandler.getData("Crops.txt") == null
            || CommonPanel.zipFileHandler.getData("WeatherStations.txt") == null) {
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
                "The selected file doesn't contain the user data. Importation is aborted.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Regions are cleared only after the check above passes, so a rejected file leaves the
        // current data in place; soils, crops and weather stations are then all read into the same
        // regionV.
        CommonPanel.removeAllRegions();
        importSoils();
        importChemicals();
        importCrops();
        importWeather();
        // The region names are rebuilt for the Introduction card before the region is read from it.
        CommonPanel.updateRegion();
        CommonPanel.chem.resetDatabase();
        CommonPanel.chem.resetForDifferentRegion();
        CommonPanel.chem.resetPanel();
    }


    /**
     * Wraps the stored text of Soils.txt in a reader and lets CMLSIO.readRegion fill regionV; an
     * IOException is dropped without notice, so a failed read keeps whatever regions were added
     * before it.
     */
    public void importSoils() {
        try {
            String oneFilename = CommonPanel.zipFileHandler.getData("Soils.txt");
            BufferedReader in = new BufferedReader
                    (new StringReader(oneFilename));
            if (in == null)
                return;

            CMLSIO.readRegion(CommonPanel.chem.getRootP(), in, CommonPanel.regionV, "Soils.txt");
            in.close();

        } catch (IOException ioe) {
        }
    }


    /**
     * Reads Chemicals.txt into chemicalV and raises CommonPanel.chemicalUpdateF; the chemical
     * panel is adjusted only if it has already been created.
     */
    public void importChemicals() {
        try {
            String oneFilename = CommonPanel.zipFileHandler.getData("Chemicals.txt");
            BufferedReader in = new BufferedReader
                    (new StringReader(oneFilename));
            if (in == null)
                return;

            CMLSIO.readChemical(CommonPanel.chem.getRootP(), in, CommonPanel.chemicalV);
            in.close();

            CommonPanel.chemicalUpdateF = true;

            // The placeholder Chemical built from null is appended before the available-chemical
            // adjustment, which skips the last element.
            CommonPanel.chemicalV.add(new Chemical(null));
            ChemicalP chemicalP = CommonPanel.chem.getchemicalP();
            if (chemicalP != null) {
                chemicalP.adjustAvailableChemicals();
            }

        } catch (IOException ioe) {
        }
    }


    /**
     * Crop data are read through regionV, not chemicalV, so CMLSIO.readCrop receives the regions
     * that importSoils has just filled.
     */
    public void importCrops() {
        try {
            String oneFilename = CommonPanel.zipFileHandler.getData("Crops.txt");
            BufferedReader in = new BufferedReader
                    (new StringReader(oneFilename));
            if (in == null)
                return;

            CMLSIO.readCrop(CommonPanel.chem.getRootP(), in, CommonPanel.regionV);
            in.close();

        } catch (IOException ioe) {
        }
    }


    /**
     * Reads WeatherStations.txt into regionV through CMLSIO.readWeatherStation, and ignores an
     * IOException in the same way as the other readers.
     */
    public void importWeather() {
        try {
            String oneFilename = CommonPanel.zipFileHandler.getData("WeatherStations.txt");
            BufferedReader in = new BufferedReader
                    (new StringReader(oneFilename));
            if (in == null)
                return;

            CMLSIO.readWeatherStation(CommonPanel.chem.getRootP(), in, CommonPanel.regionV, true);
            in.close();

        } catch (IOException ioe) {
        }
    }
}
