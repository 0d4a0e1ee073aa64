/*
 * Builds the introduction card: two read-only text areas that describe the program, placed above a
 * combo box of the region names in the inherited regionNameV. The selected name is resolved with
 * queryRegion into currentRegion, and each selection change also raises updateF, which
 * checkUpdated reports once and then clears. setModel rebuilds the list after regionNameV changes,
 * and reset returns the choice to the first region.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class IntroductionP extends CommonPanel {
    public JComboBox regionCB = null;
    boolean updateF = false;
    Region currentRegion = null;

    private String introductionS = "CMLS is a model designed to assist managers of agricultural chemicals\n" +
            "by predicting the movement and fate of pesticides applied to soils.\n" +
            "The buttons on the left allow the user to select soils, chemicals, crops,\n" +
            "weather stations, and irrigation strategies for the area of interest.\n" +
            "Results can then be displayed in graphs and tabular reports.";

    private String selectS = "The databases are organized by geographical regions of the world.\n" +
            "Please select the region of interest from the list below.";

    private GridBagConstraints gbc = new GridBagConstraints();


    public IntroductionP() {

        super("Introduction");
        setLayout(new BorderLayout());
        setBorder(edge);

        JPanel panel = new JPanel(new GridBagLayout());

        Color color = panel.getBackground();
        JTextArea taA = new JTextArea(introductionS);
        taA.setEditable(false);
        taA.setForeground(Color.black);
        // The text areas take the panel's background colour so they look like plain labels rather
        // than input fields.
        taA.setBackground(color);
        setgbc(gbc, 0, 0, 5, 1);
        gbc.insets = new Insets(20, 20, 20, 20);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weighty = 1.0;
        panel.add(taA, gbc);
        JTextArea taA1 = new JTextArea(selectS);
        taA1.setEditable(false);
        taA1.setForeground(Color.black);
        taA1.setBackground(color);
        gbc.insets = new Insets(20, 20, 20, 20);
        gbc.anchor = GridBagConstraints.SOUTH;
        setgbc(gbc, 1, 1, 3, 1);
        panel.add(taA1, gbc);
        gbc.anchor = GridBagConstraints.NORTH;
        // Selecting an entry switches the current region and marks the panel as updated
        regionCB = new JComboBox(regionNameV) {
            protected void selectedItemChanged() {
                super.selectedItemChanged();
                // The selected index is looked up in regionNameV, so the combo box model and
                // regionNameV must list the names in the same order.
                currentRegion = queryRegion((String) regionNameV.get(regionCB.getSelectedIndex()));
                updateF = true;
            }
        };
        regionCB.setBackground(Color.white);
        setgbc(gbc, 2, 2, 1, 1);
        gbc.insets = new Insets(5, 120, 100, 20);
        panel.add(regionCB, gbc);
        add(titleP, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
        // The first name is the starting region; regionNameV must not be empty at construction, or
        // get(0) throws.
        currentRegion = queryRegion((String) regionNameV.get(0));

    }

    public Region getRegion() {
        return currentRegion;

    }

    /**
     * Returns true at most once per change, because the flag is cleared as it is read; a second
     * call with no new selection returns false.
     */
    boolean checkUpdated() {
        if (updateF) {
            updateF = false;
            return true;
        } else
            return false;
    }


    public void setRegion() {
        currentRegion = queryRegion((String) regionNameV.get(regionCB.getSelectedIndex()));
    }

    public void reset() {
        // setSelectedIndex(0) runs the overridden selectedItemChanged whenever the selection
        // actually moves, which sets updateF, so the flag is cleared afterward and a reset does
        // not count as a user change.
        regionCB.setSelectedIndex(0);
        updateF = false;
    }

    public void setModel() {
        // DefaultComboBoxModel keeps the given vector itself, so the list shows regionNameV as it
        // currently stands.
        regionCB.setModel(new DefaultComboBoxModel<String>(regionNameV));
    }

}
