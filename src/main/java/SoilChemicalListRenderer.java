/*
 * Draws each SoilChemical of a JList as a panel with a bold id on the left and four detail lines
 * beside it. The constructor lays out the labels once. getListCellRendererComponent then refills
 * their text and the selection colors for each cell and returns the same panel every time.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
*     ListCellRenderer class
*/
class SoilChemicalListRenderer extends CommonPanel implements ListCellRenderer {
   // members
   private JLabel title; 
   private JLabel title1;
   private JLabel title2;
   private JLabel title3;
   private JLabel title4;
   /**
    * One constraints object is reused for every add, so an anchor or weightx set for one label
    * carries over to the labels added after it unless it is changed.
    */
   private GridBagConstraints gbc = new GridBagConstraints();

   /**
   *   constructor method
   */
  public SoilChemicalListRenderer() {
      setOpaque(true);
      setLayout(new GridBagLayout()); 
      gbc.weightx = 0.0;
      gbc.weighty = 1;
      title = new JLabel("");
      gbc.anchor = GridBagConstraints.CENTER;
      title.setFont(new Font("Serif", Font.BOLD, 18));
      title.setForeground(Color.black);
      setgbc(gbc, 0, 0, 1, 4); 
      gbc.insets = new Insets(0, 20, 0, 18);
      add(title, gbc);
      
      // weightx of 10 stays in force for all four detail labels, so spare width goes to the text
      // column rather than the id.
      gbc.weightx = 10;
      title1 = new JLabel("");
      title1.setForeground(Color.black);
      setgbc(gbc, 1, 0, 1, 1); 
      gbc.insets = new Insets(0, 5, 0, 5);
      gbc.anchor = GridBagConstraints.SOUTHWEST;
      add(title1, gbc);

      title2 = new JLabel("");
      title2.setForeground(Color.black);
      // This NORTHWEST anchor also applies to title3 and title4, which leaves title1 as the only
      // label anchored SOUTHWEST.
      gbc.anchor = GridBagConstraints.NORTHWEST;
      setgbc(gbc, 1, 1, 1, 1); 
      gbc.insets = new Insets(0, 5, 0, 5);
      add(title2, gbc);

      title3 = new JLabel("");
      title3.setForeground(Color.black);
      setgbc(gbc, 1, 2, 1, 1); 
      gbc.insets = new Insets(0, 5, 0, 5);
      add(title3, gbc);

      title4 = new JLabel("");
      title4.setForeground(Color.black);
      setgbc(gbc, 1, 3, 1, 1); 
      gbc.insets = new Insets(0, 5, 10, 5);
      add(title4, gbc);

      setOpaque(true);
   }

     public Component getListCellRendererComponent(JList list, 
     Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The value must be a SoilChemical: any other type throws ClassCastException, and a null
      // value fails on the first field read.
      SoilChemical chemical = (SoilChemical) value;
      title.setText(chemical.idS);
      // Fields are joined with single spaces, and a null field shows as the text null.
      title1.setText(chemical.areaS + " " +
       chemical.soilS + " " + 
       chemical.cropS);

  title2.setText(chemical.chemicalS + " " +
       chemical.appDateS + " " + 
       chemical.appDepthS + " " +
       chemical.appAmountS);

    title3.setText(chemical.infilSourceS + " " +
        chemical.etSourceS + " " +
        chemical.irrigationS);

     title4.setText(chemical.beginSimulationS + " " +
     chemical.endSimulationS + " " + 
     chemical.numOfsimulationsS);

      // Only the panel's colors change here; the labels keep the black foreground set in the
      // constructor.
      if (isSelected) {
         setBackground(list.getSelectionBackground());
         setForeground(list.getSelectionForeground());
      } else {
         setBackground(list.getBackground());
         setForeground(list.getForeground());
      }
      return this;
   }
}
