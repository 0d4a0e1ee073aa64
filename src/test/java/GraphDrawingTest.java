import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Test;

public class GraphDrawingTest {

    /** A log axis with a manual minimum of 0 draws, rather than freezing the program. */
    @Test(timeout = 60000)
    public void logAxisFromZero() throws Exception {
        CMLS app = GraphicsTest.withFourSystems();
        final LineGraphP graph = GraphicsTest.lineGraph(app);
        // Vertical entry 4 is a log axis, as the title assertion shows.
        GraphicsTest.set((JComboBox) Gui.get(graph, "verticalAxisCB"), 4);
        GraphicsTest.set((JComboBox) Gui.get(graph, "horizontalAxisCB"), 1);
        graph.updateF = true;
        Gui.press(graph, "viewB");
        // The graph from the View press is finished before the panel is painted with the manual
        // limits.
        GraphicsTest.waitFor(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return graph.viewB.isEnabled(); } });
        LineGraphP.XYGraphP xy = new LineGraphP.XYGraphP(graph, new GraphAxesLimits(800, 0, 20, 0));
        xy.setBounds(0, 0, 660, 330);
        BufferedImage image = new BufferedImage(660, 330, BufferedImage.TYPE_INT_RGB);
        xy.paint(image.createGraphics());
        assertTrue(xy.yTitle, xy.yTitle.startsWith("Amount of Chemical(log)"));
    }

    /** The minor tic marks of a log axis on the upper edge stand along that edge. */
    @Test
    public void minorTicMarksOnTheUpperLogAxis() {
        BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 600, 300);
        g.setColor(Color.black);
        Tools.drawTicMarksOnUpLogX(0, 2, 2, 1, 0, 0, 10, g.getFontMetrics(), new Rectangle(100, 50, 400, 200), g);
        // 5 is log10(5) = 0.699 of the first decade: x = 100 + 200 * 0.699
        boolean tick = false;
        // The mark falls at about 239.8. x 238 to 241 allows a pixel of rounding either way, and y
        // 53 is just below the top edge at 50.
        for (int x = 238; x <= 241; x++)
            tick |= image.getRGB(x, 53) == Color.black.getRGB();
        assertTrue(tick);
    }

    /** Dashed lines on a panel too small for a dash of a pixel draw, rather than freezing the program. */
    @Test(timeout = 10000)
    public void dashedLinesOnASmallPanel() {
        // A 40 by 30 panel is too small for a dash of one pixel.
        Graphics2D g = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).createGraphics();
        Tools.drawVerticalDashedLine(5, 0, 10, 0, 0, new Rectangle(0, 0, 40, 30), g);
        Tools.drawHorizontalDashedLine(5, 0, 10, 0, 0, new Rectangle(0, 0, 40, 30), g);
    }

    /** The limits dialogs lay out, and check their input only when OK is pressed. */
    @Test
    public void limitsDialogsLayOut() throws Exception {
        final CMLS app = Gui.start();
        final int[] okWidth = new int[2];
        // Called while the dialog is up. An OK width of 0 would mean the dialog was not laid out.
        Gui.onDialog = new java.util.function.Consumer<JDialog>() {
            public void accept(JDialog d) {
                if (d instanceof GraphLimitsDialog || d instanceof GraphLimitsBarsDialog)
                    okWidth[d instanceof GraphLimitsDialog ? 0 : 1] = ((JButton) Gui.getQuietly(d, "OKB")).getWidth();
            }
        };
        // Cleared so that any message counted came from building the dialogs.
        Gui.messages.clear();
        Gui.edt(new Runnable() { public void run() {
            new GraphLimitsDialog(app.appWin, new GraphAxesLimits(10, 0, 10, 0));
            new GraphLimitsBarsDialog(app.appWin, new GraphAxesLimits(10, 0, 10, 0));
        } });
        Gui.onDialog = null;
        assertTrue(okWidth[0] > 0);
        assertTrue(okWidth[1] > 0);
        // No message means no input was checked before OK.
        assertEquals(0, Gui.messages.size());
    }
}
