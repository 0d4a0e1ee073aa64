/*
 * Draws a SoilChemical in a JTable cell as a panel with a bold id on the left and four detail
 * lines, with optional selection borders and a choice of text color. The constructor lays out the
 * labels once on a white opaque panel. getTableCellRendererComponent recolors the labels, fills
 * their text from the chemical's string fields, sets the border and background when isBordered is
 * true, and returns the same panel for every cell.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
*
*     TableCellRenderer class
*
*/
  class SoilChemicalTableRenderer extends CommonPanel implements TableCellRenderer {
     // members
     private JLabel title;
     private JLabel title1;
     private JLabel title2;
     private JLabel title3;
     private JLabel title4;
     /**
      * Label color mode: 1 paints the text black, and any other value uses the chemical's color.
      * The one-argument constructor leaves it at 0.
      */
     private int color;
     /**
      * Both borders are built on first use and then cached, so they keep the table colors seen at
      * that first call.
      */
     private Border unselectedBorder = null;
     private Border selectedBorder = null;
     boolean isBordered = true;
     /**
      * Reused for every label, so the anchor and weightx left by one add still apply to the labels
      * added later.
      */
     private GridBagConstraints gbc = new GridBagConstraints();

      /**
      *   constructor method
      */
     public SoilChemicalTableRenderer(boolean isBordered) {
        this.isBordered = isBordered;
        setLayout(new GridBagLayout());
        gbc.weightx = 0.0;
        gbc.weighty = 1;
        title = new JLabel("");
        gbc.anchor = GridBagConstraints.CENTER;
        title.setFont(new Font("Serif", Font.BOLD, 18));
        title.setForeground(Color.black);
        setgbc(gbc, 0, 0, 1, 4); 
        gbc.insets = new Insets(0, 12, 0, 10);
        add(title, gbc);
      
        gbc.weightx = 10;
        title1 = new JLabel("");
        title1.setForeground(Color.black);
        setgbc(gbc, 1, 0, 1, 1); 
        gbc.insets = new Insets(0, 5, 0, 5);
        // title2 to title4 inherit this NORTHWEST anchor and the weightx of 10, which gives the
        // text column the spare width.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(title1, gbc);

        title2 = new JLabel("");
        title2.setForeground(Color.black);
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

        setBackground(Color.white);
        setOpaque(true);
      
}

     public SoilChemicalTableRenderer(boolean isBordered, int color) {
         // Delegates the layout to the one-argument constructor, then stores the color mode.
         this(isBordered);
         this.color = color;
       }

      public Component getTableCellRendererComponent(JTable table, 
         Object value, boolean isSelected, boolean hasFocus, 
         int row, int column) {
         // A value that is not a SoilChemical throws ClassCastException, and a null value fails
         // when its fields are read.
         SoilChemical chemical = (SoilChemical) value;
         // color 1 draws all labels in black, otherwise in the chemical's own color
         if (color == 1) {
         title.setForeground(Color.black);
         title1.setForeground(Color.black);
         title2.setForeground(Color.black);
         title3.setForeground(Color.black);
         title4.setForeground(Color.black);
        } else {
         title.setForeground(chemical.color);
         title1.setForeground(chemical.color);
         title2.setForeground(chemical.color);
         title3.setForeground(chemical.color);
         title4.setForeground(chemical.color);
      }
         title.setText(chemical.idS);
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

       // With isBordered false, no border or selection color is applied and the panel keeps the
       // white background from the constructor, so selected rows look the same as the rest.
       if (isBordered) {
          if (isSelected) {
             if (selectedBorder == null) {
                selectedBorder = BorderFactory.createMatteBorder(1,1,1,1,
                table.getSelectionBackground());
             }
             setBorder(selectedBorder);
             setBackground(table.getSelectionBackground());
             // This colors the panel only; the labels keep the foreground set above.
             setForeground(table.getSelectionForeground());
          } else {
             if (unselectedBorder == null) {
                unselectedBorder = BorderFactory.createMatteBorder(1,1,1,1,
                table.getBackground());
             }
             setBorder(unselectedBorder);
             setBackground(table.getBackground());
             setForeground(table.getForeground());
          }
       }
         return this;
      }
   }
