import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

public class WeatherCardTest {

    /**
     * A daily file of the given columns, 1 January of first to 31 December of last: 5 mm of rain
     * or PET and 50 degrees a day.
     */
    static StringBuffer series(int first, int last, String columns) {
        // Each name in columns starts with a tab, so it follows Day directly in the header.
        StringBuffer s = new StringBuffer("Year\tMonth\tDay" + columns + "\n");
        for (int y = first; y <= last; y++)
            for (int m = 1; m <= 12; m++)
                for (int d = 1; d <= (Util.isLeapYear(y) ? Util.leapDaysInMonth : Util.daysInMonth)[m - 1]; d++) {
                    s.append(y + "\t" + m + "\t" + d);
                    // substring(1) drops the leading tab, so split yields no empty first name.
                    for (String c : columns.substring(1).split("\t"))
                        s.append(c.endsWith("Temperature") ? "\t50" : "\t5");
                    s.append("\n");
                }
        return s;
    }

    /** A station read the way an imported one is, from files held by the zip handler. */
    static WeatherStation station(String region, String name, String id, String rain, String temp,
                                  String pet, String tempUnit) {
        return new WeatherStation(region, name, id, "36.5", "97.0", "N", "W", 300f, rain, temp, pet,
                                  "0", "M", "MM", tempUnit, true);
    }

    /** A region of the given stations, chosen on the Introduction card; then the Weather card. */
    static void region(CMLS app, WeatherStation... stations) throws Exception {
        // The first station founds the region and names it. The rest are appended.
        Region region = new Region(stations[0].regionNameS, stations[0]);
        for (int i = 1; i < stations.length; i++)
            region.weatherStationV.add(stations[i]);
        CommonPanel.insertRegion(CommonPanel.regionV, region);
        chooseRegion(app, region.regionS);
    }

    static void chooseRegion(final CMLS app, final String name) throws Exception {
        // The region list is updated before the Introduction card, so its combo box offers a
        // region just inserted.
        CommonPanel.updateRegion();
        Gui.press(app, "introductionB");
        Gui.edt(new Runnable() { public void run() { app.getintroductionP().regionCB.setSelectedItem(name); } });
        Gui.press(app, "weatherB");
    }

    /** The three sources of the sample data: the years they cover, and generated weather. */
    @Test
    public void eachSource() throws Exception {
        CMLS app = Gui.start();
        chooseRegion(app, "Greenvale");
        WeatherP wp = app.getweatherP();
        assertEquals(0, CommonPanel.selectedWeather);
        assertTrue(wp.isAvailable());
        assertEquals(1990, wp.getAvailableYear().start.year);
        assertEquals(1994, wp.getAvailableYear().end.year);

        // Historical weather is selection 1; the default on start is 0.
        Gui.press(wp, "hWRB");
        assertEquals(1, CommonPanel.selectedWeather);
        assertTrue(wp.isAvailable());
        assertEquals(1990, wp.getAvailableYear().start.year);
        assertEquals(1994, wp.getAvailableYear().end.year);
        WeatherInformation historical = wp.getWeatherInformation();
        historical.getRainfallPET(1991, 1992);
        float most = 0;
        for (float p : historical.pet.pET) most = Math.max(most, p);
        // Daily PET between 1 and 20 shows the historical values were read in the expected unit.
        assertTrue("largest PET " + most, most > 1 && most < 20);

        Gui.press(wp, "wGRB");
        assertTrue(wp.isAvailable());
        WeatherInformation generated = wp.getWeatherInformation();
        assertTrue(generated.isWGEN());
        // The generator needs no records, so 2001, outside the data years, still gives a year of
        // rain.
        generated.getRainfallPET(2001, 2001);
        float[] rain = generated.rainfall.r;
        double sum = 0;
        for (float r : rain) sum += r;
        assertTrue("yearly rain " + sum, sum > 200 && sum < 3000);
    }

    /**
     * A temperature station without rainfall and with its own span gives the historical range
     * from its temperature dates, which the Databases temperature window shows; its empty
     * temperature unit (taken as Fahrenheit) is Celsius once read.
     */
    @Test
    public void temperatureStationWithItsOwnSpan() throws Exception {
        CMLS app = Gui.start();
        // init empties the zip handler before the test files are added.
        CommonPanel.zipFileHandler.init();
        CommonPanel.zipFileHandler.addFile("r.txt", series(1990, 1994, "\tRainfall\tPET"));
        CommonPanel.zipFileHandler.addFile("t.txt", series(1991, 1993, "\tMinimumTemperature\tMaximumTemperature"));
        // A file name of "0" stands for no source. The empty unit is read as Fahrenheit, so 50
        // becomes (50 - 32) * 5 / 9 = 10 Celsius.
        WeatherStation temp = station("Testland", "Temp", "202", "0", "t.txt", "0", "");
        assertEquals("C", temp.temperatureUnitS);
        assertEquals(10.0, temp.temperature.maxTemp[1], 0.01);
        // Rainfall and PET cover 1990-1994 and temperature 1991-1993. The historical range is
        // their overlap, 1991-1993.
        region(app, station("Testland", "Rain", "201", "r.txt", "0", "r.txt", "C"), temp);

        WeatherP wp = app.getweatherP();
        Gui.press(wp, "hWRB");
        assertTrue(wp.isAvailable());
        assertEquals(1991, wp.getAvailableYear().start.year);
        assertEquals(1993, wp.getAvailableYear().end.year);

        Gui.press(app, "databasesB");
        // The print and save actions are only placeholders the window needs in order to be built.
        JTable t = (JTable) app.getDatabaseP().createTemperatureWin("202", new TablePrintAction("", null, null, null),
                                                                    new TableSaveAction("", null, null)).getViewport().getView();
        assertEquals(1991, ((Number) t.getValueAt(0, 0)).intValue());
    }

    /** Rainfall and PET that share no year: the weather is not available, and the Chemical card says so. */
    @Test
    public void noCommonYear() throws Exception {
        CMLS app = Gui.start();
        CommonPanel.zipFileHandler.init();
        // Rainfall covers 1990-1991 and PET 1993-1994, so no year holds both.
        CommonPanel.zipFileHandler.addFile("a.txt", series(1990, 1991, "\tRainfall"));
        CommonPanel.zipFileHandler.addFile("b.txt", series(1993, 1994, "\tPET"));
        region(app, station("Splitland", "A", "301", "a.txt", "0", "0", "C"), station("Splitland", "B", "302", "0", "0", "b.txt", "C"));
        assertFalse(app.getweatherP().isAvailable());

        Gui.press(app, "chemicalB");
        // Messages are cleared, so the one checked can only come from Next.
        Gui.messages.clear();
        Gui.press(app.getchemicalP(), "nextB");
        assertTrue(Gui.lastMessage().startsWith("Weather data is not available."));
    }

    /**
     * Generated temperatures of a Celsius station are plausible, any manual seed generates, and an
     * automatic seed differs between runs.
     */
    @Test
    public void generatedWeather() throws Exception {
        Gui.start();
        WGENInputData input = ((WeatherStation) CommonPanel.queryRegion("Greenvale").weatherStationV.get(0)).wgenInput;
        // A negative manual seed; ran1 is drawn twice before generating.
        WeatherGenerator manual = new WeatherGenerator(-5, 1, 1991, input);
        manual.ran1();
        manual.ran1();
        manual.generate();
        float[] tmax = manual.getTmax("C");
        // 1991 is not a leap year, so it has 365 days.
        for (int d = 0; d < 365; d++)
            assertTrue(d + ": " + tmax[d], tmax[d] > -30 && tmax[d] < 50);
        // a manual seed near the int minimum generates too
        WeatherGenerator lowest = new WeatherGenerator(Integer.MIN_VALUE, 1, 1991, input);
        lowest.ran1();
        lowest.generate();

        // true asks for an automatic seed. Two generators built back to back must still give
        // different rain.
        WeatherGenerator auto1 = new WeatherGenerator(1, 1991, input, true);
        WeatherGenerator auto2 = new WeatherGenerator(1, 1991, input, true);
        auto1.generate();
        auto2.generate();
        assertFalse(Arrays.equals(auto1.getRain("mm"), auto2.getRain("mm")));

        // a positive manual seed is the caller's: the same seed gives the same weather, another seed other weather
        float[][] rain = new float[3][];
        int[] seeds = {7, 7, 8};
        for (int i = 0; i < 3; i++) {
            WeatherGenerator seeded = new WeatherGenerator(seeds[i], 1, 1991, input);
            seeded.generate();
            rain[i] = seeded.getRain("mm");
        }
        assertTrue(Arrays.equals(rain[0], rain[1]));
        assertFalse(Arrays.equals(rain[0], rain[2]));
    }
}
