import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startLoadsTheSampleData() throws Exception {
        CMLS app = Gui.start();
        assertTrue(app.appWin.isVisible());
        assertEquals(10, CMLS.progressBar.getValue());

        assertEquals(2, CommonPanel.regionV.size());
        assertEquals("[Greenvale, Redhill]", CommonPanel.regionNameV.toString());
        Region green = CommonPanel.queryRegion("Greenvale");
        assertEquals("[Oak County, Pine County]", green.getAreaName().toString());
        assertEquals(2, ((AreaSoil) green.areaV.get(0)).soilDetailsV.size());
        CMLSsoil soil = (CMLSsoil) ((AreaSoil) green.areaV.get(0)).soilDetailsV.get(0);
        assertEquals(3, soil.h.length);
        assertEquals(250.0, soil.h[0].bottom, 0);

        // four chemicals and the placeholder at the end
        assertEquals("[Atrazine, Bromide, Metolachlor, Simazine]", CommonPanel.chemicalQuery().toString());
        assertEquals(5, CommonPanel.chemicalV.size());
        assertEquals(2, green.cropV.size());

        WeatherStation ws = (WeatherStation) green.weatherStationV.get(0);
        assertEquals("Maple Springs", ws.stationNameS);
        assertEquals(1990, ws.rainfallM.firstYear);
        assertEquals(1994, ws.petM.lastYear);
        assertEquals(5 * 365 + 1 + 1, ws.rainfallDate.year.length);
        assertNotNull(ws.temperature);
        assertTrue(ws.wgenInput.PWW[6] > 0);
    }
}
