/*
 * Checks the Customize card's units and temperature settings. Switching between metric and English
 * converts the shown values while stored amounts keep what was entered, and Save then Open of a
 * settings file brings back the saved units and temperature choice. The static block installs a
 * proxy as the JNLP service manager stub, so the card's Save and Open buttons read and write the
 * file field without Web Start or a dialog. Both tests use the one program that Gui starts, so the
 * card's state carries from one test to the other.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.FileSaveService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;
import javax.swing.JTextField;

import org.junit.Test;

public class PreferenceCardTest {
    /**
     * Every proxied file service reads and writes this file, so it must be set before Save or Open
     * is pressed.
     */
    static File file;

    /** The JNLP file services as Web Start hands them in, on one file. */
    static {
        // One handler serves all four interfaces: lookup and any method ending in FileDialog
        // return the proxy itself, so it acts as the service and as the FileContents it hands
        // back; can-methods answer true and max lengths are 1L << 20 = 1048576.
        InvocationHandler jnlp = new InvocationHandler() {
            public Object invoke(Object self, Method m, Object[] args) throws Exception {
                String n = m.getName();
                if (n.equals("lookup") || n.endsWith("FileDialog")) return self;
                if (n.equals("getName")) return file.getName();
                if (n.equals("getInputStream")) return new FileInputStream(file);
                if (n.equals("getOutputStream")) return new FileOutputStream(file);
                if (n.startsWith("can")) return true;
                if (n.endsWith("MaxLength")) return 1L << 20;
                return null;
            }
        };
        // Once this stub is registered, ServiceManager.lookup returns the proxy.
        ServiceManager.setServiceManagerStub((ServiceManagerStub) Proxy.newProxyInstance(
            PreferenceCardTest.class.getClassLoader(),
            new Class[] {ServiceManagerStub.class, FileOpenService.class, FileSaveService.class, FileContents.class},
            jnlp));
    }

    static String text(CustomizeP cp, String field) throws Exception {
        return ((JTextField) Gui.get(cp, field)).getText();
    }

    /**
     * The text is set on the event thread, and edt waits for it before the caller reads any value.
     */
    static void set(CustomizeP cp, String field, final String text) throws Exception {
        final JTextField f = (JTextField) Gui.get(cp, field);
        Gui.edt(new Runnable() { public void run() { f.setText(text); } });
    }

    /**
     * Units change to English and back: every value converts both ways, the thermal diffusivity
     * reaches the simulation in mm squared per day in both, and the stored application depth and
     * minimum irrigation stay as entered.
     */
    @Test
    public void unitsChange() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "chemicalB");
        ChemicalCardTest.select(app.getchemicalP(), 0);
        Gui.press(app.getchemicalP(), "nextB");
        final javax.swing.JTable t = (javax.swing.JTable) Gui.get(app.getchemicalP(), "chemicalUserInputT");
        Gui.press(app, "irrigationB");
        final JTextField minimum = (JTextField) Gui.get(app.getirrigationP(), "minimumAmountTF");
        // The table edit and the minimum amount are made before any unit switch. postActionEvent
        // commits the minimum as Enter would, so later checks can see that both survive.
        Gui.edt(new Runnable() { public void run() {
            t.getModel().setValueAt("0.05", 0, 2);
            minimum.setText("12");
            minimum.postActionEvent();
        } });
        Gui.press(app, "customizeB");
        CustomizeP cp = app.getCustomizeP();
        Gui.press(cp, "withTempRB");
        set(cp, "thermalTF", "0.05");
        // The entered 0.05 reaches the simulation multiplied by 10^6, which is 50000, and it must
        // still be 50000 after the switch to English.
        assertEquals(0.05e6, cp.getTemperatureParameter()[2], 1);
        Gui.press(cp, "englishRB");
        // 95.00 °F is 35 °C, and 308.15 K at index 0 is the same 35 °C.
        assertEquals("95.00", text(cp, "maxTempTF"));
        assertEquals(0.05e6, cp.getTemperatureParameter()[2], 1);
        assertEquals(308.15, cp.getTemperatureParameter()[0], 0.01);
        Gui.press(app, "soilB");
        assertEquals("(in)", CommonPanel.depthUnit);
        // Depths are shown in inches, but the stored application depth stays 50.0 as entered.
        assertEquals(50.0, ((ChemicalApplication) CommonPanel.selectedChemicalApplicationsV.get(0)).applDepth, 1e-9);
        Gui.press(app, "customizeB");
        Gui.press(cp, "metricRB");
        assertEquals(0.05, Double.parseDouble(text(cp, "thermalTF")), 1e-4);
        assertEquals(35.0, Double.parseDouble(text(cp, "maxTempTF")), 1e-9);
        Gui.press(app, "soilB");
        assertEquals(12.0, Double.parseDouble(minimum.getText()), 0);
    }

    /** Save to in English units, then Load from in a metric session (Web Start's file services). */
    @Test
    public void saveInEnglishThenLoadInMetric() throws Exception {
        CMLS app = Gui.start();
        Gui.press(app, "customizeB");
        CustomizeP cp = app.getCustomizeP();
        // A fresh temp file that the proxy's streams write to and read from.
        file = File.createTempFile("cmls", ".cmls");
        Gui.press(cp, "withTempRB");
        Gui.press(cp, "englishRB");
        set(cp, "referenceTempTF", "77");
        // Save runs while English units and temperature are selected, so those are what the file
        // holds.
        Gui.press(cp, "saveB");
        Gui.press(cp, "metricRB");
        Gui.press(cp, "withoutTempRB");
        set(cp, "maxTempTF", "30");

        // Open brings back what was saved, undoing the later switch to metric, the switch to no
        // temperature and the 30 just typed.
        Gui.press(cp, "openB");
        assertTrue(cp.isSelectedTemperatureDegration());
        assertEquals("(in)", CommonPanel.depthUnit);
        assertEquals("95.00", text(cp, "maxTempTF"));
        // The 77 °F entered before saving comes back as 298.15 K, which is 25 °C.
        assertEquals(298.15, cp.getChemicalReferenceTemperature(), 0.01);
        JTextField max = (JTextField) Gui.get(cp, "maxTempTF");
        assertTrue(max.getInputVerifier().verify(max));
        assertTrue(((JTextField) Gui.get(cp, "referenceTempTF")).isEditable());
        assertTrue(cp.referenceTempUpdateF);

        // a file without temperature values in the other units converts the fields
        Gui.press(cp, "withoutTempRB");
        Gui.press(cp, "saveB");
        Gui.press(cp, "metricRB");
        // In metric the field reads 35.00; Open of the file saved in English shows 95.00 again.
        assertEquals("35.00", text(cp, "maxTempTF"));
        Gui.press(cp, "openB");
        assertEquals("95.00", text(cp, "maxTempTF"));
        assertFalse(cp.isSelectedTemperatureDegration());
    }
}
