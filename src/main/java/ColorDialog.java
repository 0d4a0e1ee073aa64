/*
 * Shows a modal dialog whose color chooser starts at the current color of the SoilChemical system
 * found by name. OK stores the chosen color in that system and repaints the parent frame, while
 * Cancel or closing the window leaves the system unchanged. Because the dialog is modal and made
 * visible inside the constructor, the constructing call returns only after the dialog closes.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;

/** A dialog allows the user to choose a color for a selected system. */
public class ColorDialog extends JDialog implements ActionListener{
  /** a swing color chooser */
  private JColorChooser colorChooser;
  private JRadioButton currentRB, futureRB;
  private JButton OKB, cancellB;
  private Vector systemNamesV;
  private SoilChemical selectedSystem;
  private BevelBorder edge=new BevelBorder(BevelBorder.RAISED);
  private JFrame parent;

  ColorDialog(Vector soilChemicalVector,String selectedSystemName,JFrame rootFrame){
    super(rootFrame,"Choose colors",true);
    parent=rootFrame;
    // The chooser below reads selectedSystem.color, so it relies on the search finding a system
    // for this name.
    this.selectedSystem= CMLSutil.searchSystem(soilChemicalVector,selectedSystemName);

    Container dialogPane=getContentPane();
    dialogPane.setLayout(new BorderLayout());
    JPanel northP=new JPanel();
    northP.add(CMLSutil.blackLabel("Choose a color for the system with the index: "+selectedSystemName));
    dialogPane.add(northP,BorderLayout.NORTH);

    JPanel middleP=new JPanel();
    colorChooser= new JColorChooser(selectedSystem.color);
    middleP.add(colorChooser);
    dialogPane.add(middleP,BorderLayout.CENTER);

    OKB = new JButton("  OK  ");
    OKB.setBorder(edge);
    OKB.addActionListener(this);
    cancellB = new JButton("  Cancel  ");
    cancellB.setBorder(edge);
    cancellB.addActionListener(this);

    JPanel bottomP=new JPanel(new FlowLayout(FlowLayout.CENTER,40,0));
    bottomP.add(OKB);
    bottomP.add(cancellB);
    dialogPane.add(bottomP,BorderLayout.SOUTH);

    setBounds(100,100,550,450);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e){
    Object source=e.getSource();
    if(source==OKB){
      selectedSystem.color=colorChooser.getColor();
      setVisible(false);
      dispose();
      // Repainting the parent lets anything drawn in the system's color pick up the new one.
      parent.repaint();

    }
    else if(source==cancellB){
      setVisible(false);
      dispose();
    }
  }
}
