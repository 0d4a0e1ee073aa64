/*
 * Shows a page-setup dialog and keeps the chosen page format in the shared
 * CommonPanel.mPageFormat. It uses the JNLP PrintService when one can be looked up, and otherwise
 * falls back to java.awt.print.PrinterJob. In both paths, the first use starts from the service's
 * default page.
 */
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

import javax.jnlp.PrintService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

class FilePageSetupAction extends AbstractAction
{
    private PrintService ps;

    public FilePageSetupAction( String text, ImageIcon icon) {
	super( text, icon);
    }

    public void actionPerformed(ActionEvent e) {
	try {
	    ps = (PrintService)ServiceManager.lookup("javax.jnlp.PrintService");
	} catch (UnavailableServiceException ue) {
	    // Lookup failure leaves ps null, which selects the PrinterJob path below.
	    ps = null;
	}
	if (ps != null) {
	    try {
		if ( CommonPanel.mPageFormat == null ) {
		    CommonPanel.mPageFormat = ps.getDefaultPage();
		}
		CommonPanel.mPageFormat = ps.showPageFormatDialog(CommonPanel.mPageFormat);
	    } catch ( Exception ex ) {
		// If the dialog throws, the assignment is skipped and the shared format keeps its previous
		// value.
		ex.printStackTrace();
	    }
	} else {
	    PrinterJob printJob = PrinterJob.getPrinterJob();
	    if ( CommonPanel.mPageFormat == null ) {
		CommonPanel.mPageFormat = printJob.defaultPage();
	    }
	    // PrinterJob.pageDialog returns the format passed in when the user cancels, so cancelling
	    // keeps the earlier setting.
	    CommonPanel.mPageFormat = printJob.pageDialog(CommonPanel.mPageFormat);
        }
    }
}
