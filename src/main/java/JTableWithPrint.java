/*
 * A JTable that can print itself page by page and that draws an extra left border line when
 * painted. Every constructor turns off column reordering on the header, and the boolean
 * constructor can also turn off the left line. print shrinks the table to the page width when it
 * is wider and works out how many whole rows fit below the header. It then shifts and clips the
 * table to the rows of the requested page, paints them, and paints the header above them.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

class JTableWithPrint extends JTable implements Printable {

    private PageFormat pageFormat;
    private JTableHeader tableHeader;
    private boolean leftF = true;

    public JTableWithPrint(TableModel dm) {
        super(dm);
        tableHeader = getTableHeader();
        if (tableHeader != null)
            tableHeader.setReorderingAllowed(false);
    }

    public JTableWithPrint(TableModel dm, boolean f) {
        super(dm);
        leftF = f;
        tableHeader = getTableHeader();
        if (tableHeader != null)
            tableHeader.setReorderingAllowed(false);
    }


    public JTableWithPrint(Object[][] data, String[] columnNames) {
        super(new TableModelWithAlignment(data, columnNames));
        tableHeader = getTableHeader();
        if (tableHeader != null)
            tableHeader.setReorderingAllowed(false);
    }

    public JTableWithPrint(Vector data, String[] columnNames) {
        super(new TableModelWithAlignment(data, columnNames));
        tableHeader = getTableHeader();
        if (tableHeader != null)
            tableHeader.setReorderingAllowed(false);
    }


    public JTableWithPrint(Vector data, Vector columnNames) {
        super(new TableModelWithAlignment(data, columnNames));
        tableHeader = getTableHeader();
        if (tableHeader != null)
            tableHeader.setReorderingAllowed(false);
    }

    public void paint(Graphics g) {
        super.paint(g);


        Color color = g.getColor();
        g.setColor(getGridColor());

        g.drawString("Hello" + "LLLLLLLLLLLL", 0, -20);

        if (leftF) {
            // left border line of the table
            g.drawLine(0, 0, 0, getRowCount() * getRowHeight());
        }
        g.setColor(color);
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        RepaintManager currentManager = RepaintManager.currentManager(this);
        // With double buffering off, painting goes straight to the printer graphics instead of an
        // off-screen buffer.
        currentManager.setDoubleBufferingEnabled(false);

        Graphics2D g2d = (Graphics2D) g;

        g2d.setColor(Color.black);
        int fontHeight = g2d.getFontMetrics().getHeight();
        int fontDescent = g2d.getFontMetrics().getDescent();

        //leave room for page number
        double pageHeight = pageFormat.getImageableHeight() - fontHeight;
        double pageWidth = pageFormat.getImageableWidth();
        double tableWidth = this.getColumnModel().getTotalColumnWidth();
        double scale = 1;
        // Only a table at least as wide as the printable width is scaled, so a narrower one prints
        // at full size; a table 800 wide on a page 400 wide gets scale 0.5.
        if (tableWidth >= pageWidth) {
            scale = pageWidth / tableWidth;
        }

        double headerHeightOnPage = 0;
        if (tableHeader != null) {
            headerHeightOnPage = tableHeader.getHeight() * scale;
        }
        double tableWidthOnPage = tableWidth * scale;
        // scaled height of one row
        double pageHeightRowsOnly = (double) this.getHeight() / this.getRowCount() * scale;
        // Example: 700 of page height left after the page-number strip, a header of 20 and rows of
        // 16 give 680 / 16 = 42.5, truncated to 42 rows.
        int rowsOnPage = (int) ((pageHeight - headerHeightOnPage) / pageHeightRowsOnly);

        double pageLastRowsOnly = pageHeightRowsOnly * rowsOnPage;

        //total no of pages
        int totalNumPages = (int) Math.ceil((double) this.getRowCount() / rowsOnPage);

        if (pageIndex >= totalNumPages) {
            return NO_SUCH_PAGE;
        }

        //regulate margins
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        g2d.drawString("Page: " + (pageIndex + 1), (int) pageWidth / 2 - 35, (int) (pageHeight + fontHeight - fontDescent));//bottom center

        //Move printable region by headerHeightOnPage
        g2d.translate(0, headerHeightOnPage);
        // Shifts the table up by all earlier pages' rows, so the first row of this page lands just
        // under the header.
        g2d.translate(0f, -pageIndex * pageLastRowsOnly);

        //If this piece of the table is smaller than the size available,
        //clip to the appropriate bounds.
        if (pageIndex + 1 == totalNumPages) {
            // rowsOnPage * pageIndex counts the rows on earlier pages; with 100 rows at 42 per
            // page, the third page has 100 - 84 = 16 rows left.
            int lastRowPrinted = rowsOnPage * pageIndex;
            int numRowsLeft = this.getRowCount() - lastRowPrinted;


            g2d.setClip(0,
                    (int) (pageLastRowsOnly * pageIndex),
                    (int) Math.ceil(tableWidthOnPage),
                    (int) Math.ceil(pageHeightRowsOnly * numRowsLeft));
        }
        //else clip to the entire area available.
        else {
            g2d.setClip(0,
                    (int) (pageLastRowsOnly * pageIndex),
                    (int) Math.ceil(tableWidthOnPage),
                    (int) Math.ceil(pageLastRowsOnly));
        }

        // The clip was set in unscaled page units before scaling, so it still bounds exactly this
        // page's rows once the table is drawn scaled.
        g2d.scale(scale, scale);
        this.paint(g2d);

        // paint header at top
        g2d.scale(1 / scale, 1 / scale);
        g2d.translate(0f, pageIndex * pageLastRowsOnly);
        g2d.translate(0f, -headerHeightOnPage);
        g2d.setClip(0, 0,
                (int) Math.ceil(tableWidthOnPage),
                (int) Math.ceil(headerHeightOnPage));

        g2d.scale(scale, scale);

        if (tableHeader != null) {
            tableHeader.paint(g2d);
        }

        return Printable.PAGE_EXISTS;
    }
}
