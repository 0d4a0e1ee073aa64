/*
 * Swing action that prints a table, plus a second table when the flag is set, using the JNLP
 * PrintService when it can be found and a java.awt.print PrinterJob otherwise. Tables reach it
 * through setTable, and setFlag decides which slot each call fills. The page format lives in the
 * static CommonPanel.mPageFormat, so each print starts from the last chosen layout.
 */
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.jnlp.PrintService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class TablePrintAction extends AbstractAction {

	private PrintService ps;

	private PrinterJob printerJob;

	private JTableWithPrint table;

	private JTableWithPrint tableB;

	private JPanel parent;

	private boolean flag = false;
	
	/**
	 * The pf argument is not stored; printing always takes its page format from
	 * CommonPanel.mPageFormat.
	 */
	public TablePrintAction(String text, ImageIcon icon, PageFormat pf, JPanel p) {
		super(text, icon);
		parent = p;
	}

	/**
	 * Call with the flag false to fill the first slot, then call setFlag(true) and call again to
	 * fill the second; if the flag is true when printing runs, both tables print.
	 */
	public void setTable(JTableWithPrint t) {
		if(!flag)
			table = t;
		else
			tableB = t;
	}
	
	public void setFlag(boolean b){
		flag=b;
	}

	public void actionPerformed(ActionEvent e) {
		if (table == null) {
			JOptionPane
					.showMessageDialog(
							parent,
							"No table is available for printing.\nYou need to creat a table before you can print it.",
							"Unavailable table", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		/*
		 * Create a printer job for the table
		 */
		try {
			
			// Outside Java Web Start the lookup throws, and the catch block creates the
			// PrinterJob. That is the only place printerJob is assigned, so only the else branch
			// below uses it.
			ps = (PrintService) ServiceManager
					.lookup("javax.jnlp.PrintService");

		} catch (UnavailableServiceException ue) {
			ps = null;
			printerJob = PrinterJob.getPrinterJob();
		}

		if (ps != null) {
			try {
				if (CommonPanel.mPageFormat == null)
					CommonPanel.mPageFormat = ps.getDefaultPage();
				// The page format chosen here is shared through CommonPanel with Page setup, so the
				// next print starts from the user's last choice.
				CommonPanel.mPageFormat = ps.showPageFormatDialog(CommonPanel.mPageFormat);
				table.clearSelection();
				ps.print(table);
				if(flag){
					tableB.clearSelection();
					ps.print(tableB);
				}
			} catch (Exception ex) {
				// Print job failed
				ex.printStackTrace();
			}
		} else {
			if (CommonPanel.mPageFormat == null) {
				CommonPanel.mPageFormat = printerJob.defaultPage();
			}

			// pageDialog hands back the format it was given if the user cancels, so a cancel keeps
			// the previous layout.
			CommonPanel.mPageFormat = printerJob.pageDialog(CommonPanel.mPageFormat);

			// A cancelled print dialog returns false and nothing prints, but the page format just
			// chosen is still kept.
			boolean doPrint = printerJob.printDialog();

			if (doPrint) {
				try {
					table.clearSelection();
					printerJob.setPrintable(table, CommonPanel.mPageFormat);
					printerJob.print();
					if(flag){
						tableB.clearSelection();
						// The same job is reused; replacing the Printable before the second
						// print() sends tableB with the same page format.
						printerJob.setPrintable(tableB, CommonPanel.mPageFormat);
						printerJob.print();
					}
				} catch (PrinterException ex) {
					// Print job failed
				}
			}
		}

	}

}
