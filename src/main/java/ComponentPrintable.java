/*
 * Lets a print job render one component as a single page: every page index above 0 returns
 * NO_SUCH_PAGE, which ends the job.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints a component as one page, inside the page format's imageable area, scaled down to fit.
 */
public class ComponentPrintable implements Printable {
    private Component component;

    public ComponentPrintable(Component component) {
        this.component = component;
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        if (pageIndex > 0)
            return NO_SUCH_PAGE;

        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // The scale is capped at 1.0, so only a component larger than the area shrinks; a
        // component 1000 units wide in 500 units of width gets 0.5.
        double scale = Math.min(1.0, Math.min(pageFormat.getImageableWidth() / component.getWidth(),
                                              pageFormat.getImageableHeight() / component.getHeight()));
        g2.scale(scale, scale);
        component.paint(g2);
        return PAGE_EXISTS;
    }
}
