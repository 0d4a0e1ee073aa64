/*
 * Writes the cell values of a table's model as plain text: values separated by spaces, one row per
 * line, and a blank line before a second table when the flag is set. Under Java Web Start it
 * writes through the FileSaveService dialog's FileContents. Otherwise it opens a JFileChooser and
 * hands the chosen file to saveOptionFile. setFlag and setTable must be called in that order to
 * fill the second table slot.
 */
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.jnlp.FileContents;
import javax.jnlp.FileSaveService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

class TableSaveAction extends AbstractAction {

	private JPanel parent;

	private FileSaveService fss;

	private JFileChooser chooser;

	private boolean flag = false;
	
	private JTable table;

	private JTable tableB;
	
	public TableSaveAction(String text, ImageIcon icon, JPanel p) {
		super(text, icon);
		parent = p;

	}
	
	/**
	 * With the flag false this sets the primary table, which is the only one whose absence blocks
	 * saving; with the flag true it sets the second table.
	 */
	public void setTable(JTable t) {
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
							"No table is available for save.\nYou need to creat a table before you can save it.",
							"Unavailable table", JOptionPane.ERROR_MESSAGE);
			return;
		}

		try {
			/*
			 * Locate the FileSaveService to save the results
			 */
			fss = (FileSaveService) ServiceManager
					.lookup("javax.jnlp.FileSaveService");

		} catch (UnavailableServiceException ue) {
			fss = null;
			// This branch runs when the JNLP service is missing; only the chooser branch below
			// uses the chooser.
			File defFile = new File("CMLS.java");
			chooser = new JFileChooser(defFile.getPath());
		}

		if (fss != null) {
			try {
				/*
				 * Save chosen option file using FileSaveService
				 */
				ByteArrayInputStream contentStream = new ByteArrayInputStream(
						new byte[500000]);

				/*
				 * Launch FileSaveService to save the file
				 */
				FileContents fc = fss.saveFileDialog(null, null, contentStream,
						null);

				/*
				 * Write the table contents to the file
				 */

				if (fc != null) {

					/*
					 * If the file is offered as an output stream
					 * 
					 * */
					if (fc.canWrite()) {
						// getOutputStream(true) overwrites any existing content, and the text is
						// encoded as Latin-1 with CRLF line ends.
						OutputStreamWriter outStmWriter = new OutputStreamWriter(
								fc.getOutputStream(true), "latin1");
						BufferedWriter tableWriter = new BufferedWriter(
								outStmWriter);

						TableModel tm = table.getModel();
						int rowC = tm.getRowCount();
						int colC = tm.getColumnCount();
						for (int i = 0; i < rowC; i++) {
							for (int j = 0; j < colC; j++) {
								// Each cell is turned into a string by concatenation, so a null
								// cell becomes "null" and every value gets a trailing space; a 2×3
								// model gives two lines of three values each.
								tableWriter.write(tm.getValueAt(i, j) + " ");
							}
							tableWriter.write("\r\n");// newline
						}
						if(flag){
							TableModel tmB = tableB.getModel();
							rowC = tmB.getRowCount();
							colC = tmB.getColumnCount();
							// This blank line is all that separates the two tables in the output.
							tableWriter.write("\r\n");
							for (int i = 0; i < rowC; i++) {
								for (int j = 0; j < colC; j++) {
									tableWriter.write(tmB.getValueAt(i, j) + " ");
								}
								tableWriter.write("\r\n");// newline
							}
						}

						tableWriter.close();
					}
				}

			} catch (Exception ex) {
				// Any failure, from the dialog or from writing, is only printed to the error
				// stream.
				ex.printStackTrace();
			}

		} else {
			int returnVal = chooser.showSaveDialog(parent);
			File tmpFile = chooser.getSelectedFile();
			// Both the file and APPROVE_OPTION are checked, so a cancelled dialog writes nothing.
			if (tmpFile != null && returnVal == JFileChooser.APPROVE_OPTION) {
				saveOptionFile(tmpFile);
			}
		}
	}

	/**
	 * Writes the same layout as the JNLP branch, but with "\n" line ends and FileWriter's default
	 * charset. If the file exists, any answer other than Yes returns without touching it.
	 */
	public void saveOptionFile(File filewrite) {
		try {
			if (filewrite.exists()) {
				int option = JOptionPane.showConfirmDialog(parent, filewrite.getPath() + " already exists.\n" + 
						"Do you want to replace it?",
						"Save as", JOptionPane.YES_NO_OPTION);
				if (option != JOptionPane.YES_OPTION) {
					return;
				}
			}

			FileWriter tableWriter = new FileWriter(filewrite);
			TableModel tm = table.getModel();
			for (int i = 0; i < tm.getRowCount(); i++) {

				for (int subcol = 0; subcol < tm.getColumnCount(); subcol++) {
					tableWriter.write(tm.getValueAt(i, subcol) + " ");
				}
				tableWriter.write("\n");
			}
			if(flag){
				TableModel tmB = tableB.getModel();
				tableWriter.write("\n");
				for (int i = 0; i < tmB.getRowCount(); i++) {

					for (int subcol = 0; subcol < tmB.getColumnCount(); subcol++) {
						tableWriter.write(tmB.getValueAt(i, subcol) + " ");
					}
					tableWriter.write("\n");
				}
			}

			tableWriter.close();

		} catch (IOException e) {
			// Only an IOException is reported to the user, in a dialog owned by CommonPanel.chem's
			// root pane.
			JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(),
					"File Writing error", "Error", JOptionPane.ERROR_MESSAGE);
		}

	}

}
