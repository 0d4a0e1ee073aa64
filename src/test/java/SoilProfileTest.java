import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The soil profile rules that every simulation rests on. */
public class SoilProfileTest {

    /** Layers 0-300 and 300-1000 mm. */
    static Soil twoLayers() {
        Soil soil = new Soil();
        soil.addLayer(new Layer(0, 300, 1, 1.4, 0.3, 0.1, 0.45));
        soil.addLayer(new Layer(300, 1000, 0.5, 1.5, 0.25, 0.1, 0.4));
        return soil;
    }

    /** A chemical applied at the bottom of the profile, and one carried through the deepest layer. */
    @Test
    public void chemicalAtTheBottomOfTheProfile() {
        Soil soil = twoLayers();
        // Inserting at the profile bottom, 1000, adds a third layer of zero thickness, 1000 to
        // 1000.
        soil.insertChemicalLayer(1000);
        assertEquals(3, soil.nLayers);
        assertEquals(1000, soil.h[2].top, 0);
        assertEquals(1000, soil.h[2].bottom, 0);

        soil = twoLayers();
        soil.insertChemicalLayer(100);
        soil.initializeTheta();
        soil.initializeThetaR(0);
        // A recharge this large carries the chemical past the deepest layer, and its depth stops
        // at the profile bottom.
        soil.rechargeAndTransport(100000);
        assertEquals(1000, soil.chemicalDepth, 0);
    }
}
