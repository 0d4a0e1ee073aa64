/*
 * Edits a table cell by handing back the renderer's own component, built in editing mode, with
 * selection and focus forced on. The edited value is the renderer's yearsV, and getSelectedYears
 * returns list positions, not year values.
 */
import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class  DesiredYearsCellEditor extends AbstractCellEditor implements TableCellEditor {
  public static int[] selectedYears;
  DesiredYearsCellRenderer renderer;

  public DesiredYearsCellEditor() {
    this.renderer = new DesiredYearsCellRenderer(true);
  }

  public Object getCellEditorValue() {
    return renderer.yearsV;
  }

  public int[] getSelectedYears() {
    if (renderer.yearsL == null)
      return null;
    else
      return renderer.yearsL.getSelectedIndices();
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row,
                                               int column) {
    return renderer.getTableCellRendererComponent(table, value, true, true,
        row, column);
  }

  //refresh the year list with new yearsV
  public void repaint(Vector yearsV) {
    if (renderer.yearsL != null) {
      // Skipped until the renderer has created its list.
      renderer.yearsL.setListData(yearsV);;
    }
  }

}
