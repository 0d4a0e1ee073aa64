/*
 * Lets the user pick one of the region's crops and edit its root depth and twelve month-start crop
 * coefficients, writing each valid keystroke straight back into the shared CommonPanel.cropV
 * entry. dataInit must run before the combo box is built, since it fills both cropV and the name
 * list the box shows in the same order, so a combo index is also a cropV index. Selecting a crop
 * pushes its values into the fields through setTextFields, and key listeners push edits back,
 * rebuilding the daily coefficient array with getcropcoef. Root depth is stored in millimetres and
 * shown in metres or inches, and adjust converts the shown text when the unit changes.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CropP extends CommonPanel implements ActionListener{

  /**
   * Crop names in the same order as cropV, used as the combo box's data.
   */
  private Vector cropNameV;
  public JComboBox cropCB;
  JTextField rootTF;
  private JLabel rootDepthL;
  /**
   * Twelve month-start fields, index 0 for January through 11 for December; setTextFields and
   * getcropcoef map each index to the same day-of-year slot of the coefficient array.
   */
  private JTextField[] coefficientTF;
  private String[] month={"January 1","February 1","March 1","April 1","May 1","June 1",
                          "July 1","August 1","September 1","Octorber 1","November 1","December 1"};
  /**
   * Stays -1 only when the region has no crops; the selection handler keeps it equal to the shown
   * selection.
   */
  int selectedCropIndex = -1;
  private static final int numOfDigitsDatabase = 2;
  /**
   * Set true by any edit that passes its range check; nothing in this class clears it.
   */
  public boolean updateF = false;
  /**
   * One constraints object is shared by every add below, so setgbc and the insets must be set
   * again before each add or the previous cell's settings carry over.
   */
  private GridBagConstraints gbc = new GridBagConstraints();

  public CropP() {
    super("Select Crop Growing in the Area");
    this.setLayout(new BorderLayout());
    dataInit();

    // Built before the combo box because the box's selection handler writes into this field.
    rootTF = new JTextField();
    if(cropNameV.size() > 0) selectedCropIndex = 0;
    cropCB = new JComboBox(cropNameV) {
      // Runs on each selection change: shows the stored depth converted from millimetres, dividing
      // by 1000 for metres or by Util.MMPERINCH for inches, then the twelve coefficients, and
      // records the index.
      protected void selectedItemChanged() {
        super.selectedItemChanged();
        int selectedIndex = cropCB.getSelectedIndex();
        double d = 1.0;
        if (isMeter())
          d = 1000;
        else
          d = Util.MMPERINCH;
        rootTF.setText(Tools.formatDouble(
            ( (Crop) cropV.get(selectedIndex)).rootDepth / d, isMeter() ? 3 : 2, 0));
        setTextFields(selectedIndex);
        selectedCropIndex = selectedIndex; 
      }
    };
    this.setBorder(edge);
    add(titleP,BorderLayout.NORTH);
    
    Insets insets = new Insets(0,5,0,5);
    JPanel centerP = new JPanel(new GridBagLayout());
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;

    JPanel miscP = new JPanel(new GridLayout(2,2,10,5));
    JLabel geoRegL = new JLabel("Crop : ");
    geoRegL.setForeground(Color.black);
    JPanel p1 = new JPanel();
    // The shared FlowLayout from CommonPanel is right-aligned so each label sits against the
    // control to its right; p2 below reuses the same object.
    flow.setAlignment(FlowLayout.RIGHT);
    p1.setLayout(flow);
    p1.add(geoRegL);
    miscP.add(p1);

    cropCB.setBackground(Color.white);
    miscP.add(cropCB);

    rootDepthL = new JLabel("Root Depth " + CommonPanel.depthUnit + " : ");
    rootDepthL.setForeground(Color.black);
    JPanel p2 = new JPanel(flow);
    p2.add(rootDepthL);
    miscP.add(p2);

    // Divisor from stored millimetres to the shown unit, as in the selection handler.
    float a = 1;
    if (isMeter())
      a = 1000;
    else
      a = Util.MMPERINCH;
    // With no crops the field stays read-only and gets no verifier or listeners, which resetCrop
    // later reads to keep it read-only.
    if (CommonPanel.cropV == null || CommonPanel.cropV.size()==0) {
      rootTF.setEditable(false);
    }else {
      rootTF.setText(Tools.formatDouble(
          ( (Crop) cropV.get(0)).rootDepth / a, 3, 3));
      rootTF.setInputVerifier(new UserInputVerifier(this,0,999.99,"root depth"));
      rootTF.addActionListener(this);
      rootTF.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          // Only text inside 0 to 999.99 is stored, multiplied back to millimetres, so 0.5 shown
          // in metres becomes 500.
          if (CMLSutil.inputVerify(rootTF.getText(),0,999.99d,"root depth",true)) {
            updateF = true;
            int selectedIndex = cropCB.getSelectedIndex();
            double d = 1.0;
            if (isMeter())
              d = 1000;
            else
              d = Util.MMPERINCH;
            ((Crop) cropV.get(selectedIndex)).rootDepth= Double.parseDouble(
                rootTF.getText())*d;
          }
        }
      });
      rootTF.addMouseListener(new TextFieldMouseListener(rootTF));
    }
    miscP.add(rootTF);


    // Row 0 spans all four columns and holds the crop and root depth block; rows 1 to 7 form two
    // date and coefficient column pairs.
    JPanel pm = new JPanel();
    pm.add(miscP);
    setgbc(gbc,0,0,4,1);
    insets.top = 30;
    insets.bottom = 15;
    gbc.insets = insets;
    centerP.add(pm,gbc);

    insets = new Insets(0,30,0,0);
    gbc.insets = insets;
    JLabel dateL = new JLabel("Date");
    dateL.setForeground(Color.black);
    setgbc(gbc,0,1,1,1);
    centerP.add(dateL,gbc);
    JLabel coefficientL = new JLabel("Crop Coefficient");
    coefficientL.setForeground(Color.black);
    setgbc(gbc,1,1,1,1);
    insets = new Insets(0,0,0,10);
    gbc.insets = insets;
    centerP.add(coefficientL,gbc);
    JLabel dateL2 = new JLabel("Date");
    dateL2.setForeground(Color.black);
    setgbc(gbc,2,1,1,1);
    insets = new Insets(0,30,0,0);
    gbc.insets = insets;
    centerP.add(dateL2,gbc);
    JLabel coefficientL2 = new JLabel("Crop Coefficient");
    coefficientL2.setForeground(Color.black);
    setgbc(gbc,3,1,1,1);
    insets = new Insets(0,0,0,30);
    gbc.insets = insets;
    centerP.add(coefficientL2,gbc);

    coefficientTF = new JTextField[12];
    // Left pair: January to June in rows 2 to 7, with extra bottom padding on the last row.
    for (int i=0;i<6;i++) {
      JLabel dateL3 = new JLabel(month[i]);
      dateL3.setForeground(Color.black);
      setgbc(gbc, 0, i+2, 1, 1);
      insets = new Insets(0,30 , 3, 10);
      if (i ==5) insets.bottom = 20;
      gbc.insets = insets;
      centerP.add(dateL3, gbc);
      coefficientTF[i] = new JTextField();
      if (CommonPanel.cropV == null || CommonPanel.cropV.size()==0) {
        coefficientTF[i].setEditable(false);
      }else {
        coefficientTF[i].setInputVerifier(new UserInputVerifier(this,0,1,
                                                                "Crop Coefficient",true));
        coefficientTF[i].addActionListener(this);
        coefficientTF[i].addKeyListener(new keyTypedListener(this, i));
        coefficientTF[i].addMouseListener(new TextFieldMouseListener(coefficientTF[i]));
      }
      setgbc(gbc, 1, i+2, 1, 1);
      insets = new Insets(0,0, 0, 10);
      if (i ==5) insets.bottom = 20;
      gbc.insets = insets;
      centerP.add(coefficientTF[i], gbc);
    }

    // Right pair: July to December, filling coefficientTF[6] to coefficientTF[11].
    for (int i=0;i<6;i++) {
      JLabel dateL5 = new JLabel(month[i+6]);
      dateL5.setForeground(Color.black);
      setgbc(gbc, 2, i+2, 1, 1);
      insets = new Insets(0,30 , 3, 10);
      if (i ==5) insets.bottom = 20;
      gbc.insets = insets;
      centerP.add(dateL5, gbc);
      coefficientTF[i+6] = new JTextField();
      if (CommonPanel.cropV == null || CommonPanel.cropV.size()==0) {
        coefficientTF[i+6].setEditable(false);
      }else {
        coefficientTF[i+6].setInputVerifier(new UserInputVerifier(this,0,1,
                                                                  "Crop Coefficient",true));
        coefficientTF[i+6].addActionListener(this);
        coefficientTF[i+6].addKeyListener(new keyTypedListener(this, i+6));
        coefficientTF[i+6].addMouseListener(new TextFieldMouseListener(coefficientTF[i+6]));
      }
      setgbc(gbc, 3, i+2, 1, 1);
      insets = new Insets(0,0, 3, 30);
      if (i ==5) insets.bottom = 20;
      gbc.insets = insets;
      centerP.add(coefficientTF[i+6],gbc);
    }

    // Fills the coefficients for the first crop, matching the initial root depth shown above.
    if(cropV.size() > 0) setTextFields(0);
    add(centerP, BorderLayout.CENTER);

  }

  /**
   * Returns a new Crop built from the selected entry's name, root depth in millimetres and
   * coefficient array, or a placeholder named none with -1 when the region has no crops.
   */
  public Crop getInputCrop() {
    if (CommonPanel.cropV ==null || CommonPanel.cropV.size()==0) {
      return new Crop("none",-1);
    }
    Crop crop1 = (Crop) cropV.get(cropCB.getSelectedIndex());
    return new Crop(crop1.name,crop1.rootDepth, crop1.cropCoef);
  }

  /*
  * Adjust root depth related information when users
  * switch between English and metric units.
  */
  public void adjust() {
    // isMeter already reports the new unit, so true means the text is still in inches and must
    // become metres.
    boolean b = isMeter();

    String text = rootTF.getText();
    // An empty field has nothing to convert, so even the label keeps its old unit.
    if (text == null || text.equals(""))
      return;
    double d = CMLSutil.TFParseDouble(rootTF);
    // For example d inches becomes d times Util.MMPERINCH divided by 1000 metres; the reverse
    // multiplies by 1000 and divides by Util.MMPERINCH.
    double newValue = d;
    if (b)
      newValue = d * Util.MMPERINCH / 1000;
    else
      newValue = d * 1000 / Util.MMPERINCH;

    // Three decimals for metres and two for inches, matching the selection handler.
    rootTF.setText(Tools.formatDouble(newValue, b ? 3 : 2, 0));
    rootDepthL.setText("Root Depth " + CommonPanel.depthUnit + " : ");
  }

  /**
   * Builds a 366-slot daily array from the twelve fields: every slot is -1 except the twelve
   * zero-based day-of-year starts, e.g. February 1 at 31 after January's 31 days, which
   * fillCropCoef later fills in between. With no crops it returns all zeros, and any field text
   * that is not a number makes Double.parseDouble throw.
   */
  double[] getcropcoef(){
    double[] cropcoef=new double[366];
    if (CommonPanel.cropV == null || CommonPanel.cropV.size()==0) {
      return cropcoef;
    }

    for (int i =0;i<366;i++) {
      cropcoef[i] = -1;
    }
    cropcoef[0]=Double.parseDouble(coefficientTF[0].getText());
    cropcoef[31]=Double.parseDouble(coefficientTF[1].getText());
    cropcoef[60]=Double.parseDouble(coefficientTF[2].getText());
    cropcoef[91]=Double.parseDouble(coefficientTF[3].getText());
    cropcoef[121]=Double.parseDouble(coefficientTF[4].getText());
    cropcoef[152]=Double.parseDouble(coefficientTF[5].getText());
    cropcoef[182]=Double.parseDouble(coefficientTF[6].getText());
    cropcoef[213]=Double.parseDouble(coefficientTF[7].getText());
    cropcoef[243]=Double.parseDouble(coefficientTF[8].getText());
    cropcoef[274]=Double.parseDouble(coefficientTF[9].getText());
    cropcoef[304]=Double.parseDouble(coefficientTF[10].getText());
    cropcoef[334]=Double.parseDouble(coefficientTF[11].getText());
    return cropcoef;
  }

  /**
   * Takes the region's crop list itself as CommonPanel.cropV, not a copy, and rebuilds the name
   * list in the same order.
   */
  public void dataInit() {
    Vector tempV = chem.getintroductionP().getRegion().cropV;
    cropNameV = new  Vector(tempV.size());
    cropV = tempV;
    for (int i=0;i<tempV.size();i++) {
      Crop crop = (Crop) tempV.get(i);
      cropNameV.add(crop.name);
    }
  }

  /**
   * Shows the chosen crop's coefficients from the same twelve day slots getcropcoef writes, two
   * decimals each; the index must be valid in cropV.
   */
  public void setTextFields(int selectedIndex) {
    coefficientTF[0].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[0], 2, 0));
    coefficientTF[1].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[31], 2, 0));
    coefficientTF[2].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[60], 2, 0));
    coefficientTF[3].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[91], 2, 0));
    coefficientTF[4].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[121], 2, 0));
    coefficientTF[5].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[152], 2, 0));
    coefficientTF[6].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[182], 2, 0));
    coefficientTF[7].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[213], 2, 0));
    coefficientTF[8].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[243], 2, 0));
    coefficientTF[9].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[274], 2, 0));
    coefficientTF[10].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[304], 2, 0));
    coefficientTF[11].setText(Tools.formatDouble(((Crop) CommonPanel.cropV.get(selectedIndex)).cropCoef[334], 2, 0));
  }

  public void resetCrop() {
    int selectedIndex = cropCB.getSelectedIndex();
    // With no crop the fields are emptied and read-only, as the constructor leaves them, and take
    // no focus, which their checks would not let go; fields built with no crop have no listeners
    // and stay read-only.
    for (int i=0;i<13;i++) {
      // Thirteen passes: indices 0 to 11 are the coefficient fields and 12 is the root depth
      // field.
      JTextField field = i<12 ? coefficientTF[i] : rootTF;
      field.setEditable(selectedIndex >= 0 && field.getInputVerifier() != null);
      field.setFocusable(selectedIndex >= 0);
      if (selectedIndex < 0) field.setText("");
    }
    if (selectedIndex < 0)
      return;
    // With a valid selection the fields are refreshed from the stored crop, as the selection
    // handler does.
    double d = 1.0;
    if (isMeter())
      d = 1000;
    else
      d = Util.MMPERINCH;
    rootTF.setText(Tools.formatDouble(
        ( (Crop) cropV.get(selectedIndex)).rootDepth / d, isMeter() ? 3 : 2, 0));
    setTextFields(selectedIndex);
  }

  /**
   * Enter in a field reruns its range check with the reporting variant, 0 to 999.99 for root depth
   * and 0 to 1 for coefficients; the loop stops at the field that fired.
   */
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == rootTF) {
      CMLSutil.inputVerify(rootTF.getText(), 0,999.99d,"root depth", this,true, rootTF);
    }
    else {
      for (int i=0;i<12;i++) {
        if (o == coefficientTF[i]) {
          CMLSutil.inputVerify(coefficientTF[i].getText(), 0,1,"Crop Coefficient",
                               this,true, coefficientTF[i]);
          break;
        }
      }
    }
  }

  //Reload the crop data and refresh the ComboBox model
  public void setModel() {
    // Re-reads the region's crops before swapping in a new model, so cropV and the names stay
    // index-aligned.
    dataInit();
    cropCB.setModel(new DefaultComboBoxModel(cropNameV));
  }

  /**
   * Once the edited month's field holds a valid coefficient, writes the fields into the selected
   * crop. tfIndex follows the field order, 0 = January through 11 = December.
   */
  public static class keyTypedListener extends KeyAdapter {
    private int tfIndex;
    private final CropP cropP;

    public keyTypedListener(CropP cropP, int tfIndex) {
      this.cropP = cropP;
      this.tfIndex = tfIndex;
    }

    public void keyReleased(KeyEvent e) {
      // Checks only the edited field, then rebuilds the whole daily array from all twelve fields.
      if (CMLSutil.inputVerify(cropP.coefficientTF[tfIndex].getText(), 0,1,"Crop Coefficient",true)) {
        cropP.updateF = true;
        int SelectedIndex = cropP.cropCB.getSelectedIndex();
        Crop crop = (Crop) CommonPanel.cropV.get(SelectedIndex);
        // The daily values are interpolated again from the month starts in the fields.
        crop.cropCoef = cropP.getcropcoef();
        crop.fillCropCoef(crop.cropCoef);
      }
    }

  }

}
