import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

public class SoilAddEditP extends CommonPanel implements ActionListener {
  private boolean addF, updateF;
  
  JComboBox regionCB;
  private String oldRegionS;//the name of this region before being edited;
  private String oldAreaS;//the name of this area before being edited.
  JComboBox areaCB;
  private AreaSoil area;
  private int selectedSoil;//the selected soil to be edited.
  Region currentRegion;
  private Vector soilIDV;//all the soil IDs of the working version.
  
  private JTextField soilNameTF, pedonIDTF, mapUnitTF, maxRootDepthTF, curveNumberTF;
  private JScrollPane layerSP;
  private JTable layerT;
  private LayerEditTableModel model;
  private JButton saveB, closeB;
  private JButton deleteLayerB;
  private keyTypedListener keyTyped;
  
  private JFrame frame;
  private GridBagConstraints gbc = new GridBagConstraints();
  
  public SoilAddEditP(JFrame frame, Vector soilIDV) {
    super();
    
    addF = true;
    updateF = false;
    this.frame = frame;
    this.soilIDV = soilIDV;
    
    setLayout(new BorderLayout());

    keyTyped = new keyTypedListener(this);
    JPanel topP = new JPanel(new GridLayout(4, 4));
    
    JLabel lb = new JLabel("Region:");
    lb.setForeground(Color.black);
    addComponentRight(topP, lb);
    regionCB = new JComboBox(CommonPanel.regionNameV) {
      //refill the area list whenever another region is selected
      protected void selectedItemChanged() {
        super.selectedItemChanged();
        currentRegion = CommonPanel.queryRegion((String)CommonPanel.regionNameV.get(regionCB.getSelectedIndex()));
        areaCB.removeAllItems();
        Vector areaNameV = currentRegion.getAreaName();
        for (int i = 0; i < areaNameV.size(); i++) areaCB.addItem(areaNameV.get(i));
        // With no areas the area box is disabled, which blocks saving a new soil.
        if (areaNameV != null && areaNameV.size() != 0) {
          areaCB.enable();
          areaCB.setSelectedIndex(0);
        }
        else areaCB.disable();
      }
    };
    regionCB.setBackground(Color.white);
    regionCB.setSelectedIndex(0);
    // The area box below is filled from this region, so it must be set first.
    currentRegion = (Region)regionV.get(0);
    addComponentLeft(topP, regionCB);
    
    lb = new JLabel("Area:");
    lb.setForeground(Color.black);
    addComponentRight(topP, lb);
    areaCB = new JComboBox(currentRegion.getAreaName());
    areaCB.addActionListener(this);
    areaCB.setBackground(Color.white);
    addComponentLeft(topP, areaCB);
    
    lb = new JLabel("Soil:");
    lb.setForeground(Color.black);
    addComponentRight(topP, lb);
    soilNameTF = new JTextField(15);
    soilNameTF.addKeyListener(keyTyped);
    addComponentLeft(topP, soilNameTF);
    
    lb = new JLabel("Pedon ID:");
    lb.setForeground(Color.black);
    addComponentRight(topP, lb);
    pedonIDTF = new JTextField(10);
    pedonIDTF.addKeyListener(keyTyped);
    addComponentLeft(topP, pedonIDTF);
    
    lb = new JLabel("Map unit:");
    lb.setForeground(Color.black);
    addComponentRight(topP, lb);
    mapUnitTF = new JTextField(10);
    mapUnitTF.addKeyListener(keyTyped);
    addComponentLeft(topP, mapUnitTF);
    
    String lengthUnitS = (isMeter()) ? " (m)" : " (in)";
    lb = new JLabel("Maximum root depth:"+lengthUnitS);
    lb.setForeground(Color.black);
    addComponentRight(topP, lb);
    maxRootDepthTF = new JTextField(10);
    maxRootDepthTF.setText("0.5");
    maxRootDepthTF.addKeyListener(keyTyped);
    maxRootDepthTF.setInputVerifier(new UserInputVerifier(this, 0.0, 1000.0, "Maximum root depth"));
    maxRootDepthTF.addActionListener(this);
    addComponentLeft(topP, maxRootDepthTF);
    
    lb = new JLabel("Curve number:");
    lb.setForeground(Color.black);
    addComponentRight(topP, lb);
    curveNumberTF = new JTextField(10);
    curveNumberTF.setText("0.5");
    curveNumberTF.addKeyListener(keyTyped);
    curveNumberTF.setInputVerifier(new UserInputVerifier(this, 0.0, 99.0, "Maximum curve number"));
    curveNumberTF.addActionListener(this);
    addComponentLeft(topP, curveNumberTF);
    
    lb = new JLabel("Please input the parameters for each layer in the following table.");
    lb.setForeground(Color.black);
    model = new LayerEditTableModel(this);
    layerT = new JTable(model);
    layerT.setCellSelectionEnabled(true);
    TableColumnModel tcm = layerT.getColumnModel();
    // The table has seven columns; getLayer reads columns 1 to 6 as bottom depth, porosity, field
    // capacity, wilting point, organic carbon and bulk density.
    for (int i = 0; i < 7; i++) tcm.getColumn(i).setCellEditor(getDefaultCellEditor());
    setMultiLineHeader(layerT);
    tcm.getColumn(0).setCellRenderer(new CenterCellRenderer());
    RightCellRenderer rce = new RightCellRenderer();
    for (int i = 1; i < 7; i++) tcm.getColumn(i).setCellRenderer(rce);
    layerSP = new JScrollPane(layerT);
    model.setTable(layerT, layerSP);
    lb.setForeground(Color.black);
    /* Add to the panel */
    add(topP, BorderLayout.NORTH);
    add(layerSP, BorderLayout.CENTER);
    /* Button panel */
    saveB = new JButton("  Save  ");
    saveB.addActionListener(this);
    closeB = new JButton("  Cancel  ");
    closeB.addActionListener(this);
    deleteLayerB = new JButton("  Delete Layer  ");
    deleteLayerB.addActionListener(this);
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER, 70, 10));
    jp.add(saveB);
    jp.add(closeB);
    jp.add(deleteLayerB);
    add(jp, BorderLayout.SOUTH);
  }//end constructor
  
  /**
   * Switches the panel to edit mode, fills the fields from one database row and locks region and
   * area.
   */
  public void setEditedSoil(DatabaseTableModel model, int row, AreaSoil area, int selectedSoil) {
    addF = false;
    String regionS = (String)model.getValueAt(row, 0);
    // Selecting the region refills the area list, so it must come before the area is selected.
    regionCB.setSelectedItem(regionS);
    regionCB.setEnabled(false);
    oldRegionS = regionS;
    String areaS = (String)model.getValueAt(row, 1);
    oldAreaS = areaS;
    
    areaCB.setSelectedItem(areaS);
    areaCB.setEnabled(false);
    soilNameTF.setText((String)model.getValueAt(row, 2));
    pedonIDTF.setText((String)model.getValueAt(row, 3));
    mapUnitTF.setText((String)model.getValueAt(row, 4));
    // Columns 5 and 6 of the row must hold Double values, or these casts throw.
    maxRootDepthTF.setText(((Double)model.getValueAt(row, 5)).toString());
    curveNumberTF.setText(((Double)model.getValueAt(row, 6)).toString());
    this.model.setLayer((((CMLSsoil)area.soilDetailsV.get(selectedSoil))).getLayer(isMeter()));
    this.area = area;
    this.selectedSoil = selectedSoil;
  }//end setEditedSoil
  
  /**
   * The name and ID lists of the area must stay at the same positions as soilDetailsV, so each is
   * either updated at the same index or rebuilt. Returns whether the soil was added.
   */
  public boolean addSoil(CMLSsoil soil) {
    Region region = queryRegion((String)regionCB.getSelectedItem());
        
    if (region == null) CMLSutil.showError(this, "Region not found error.");
    else {
      AreaSoil area = queryArea(region.areaV, (String)areaCB.getSelectedItem());
      if (area == null) CMLSutil.showError(this, "Area not found error.");
      else {
        int index = addSoil(area.soilDetailsV, soil);
        // -1 means a duplicate or no soil list; the other lists are then left untouched.
        if (index > -1) {
          //If soilV or soilIDV hasn't been created, reset them from area.soilDetailsV;
          //otherwise, insert the new soil into them in name order, as the Soil card does.
          if (area.soilV != null) index = CMLSutil.getIndexByOrder(area.soilV, soil.soilName+"-"+soil.pedonId);
          if (area.soilV == null) area.getAvailableSoils();
          else 
            area.soilV.add(index, soil.soilName+"-"+soil.pedonId); 
          if (area.soilIDV == null) area.getAvailableSoilID();
          else 
            area.soilIDV.add(index, soil.soilId);
          return true;
        }//end if index > -1
      }//end if area != null
    }//end if region != null
    return false;
  }//end addSoil()
  
  /**
   * Add one soil.
   */
  public int addSoil(Vector soilV, CMLSsoil ss) {
    CMLSsoil ss1;
    String soilPedon = ss.soilName+ss.pedonId;
    String soilPedon1;
    int index = -1;
    if (soilV != null) {
      int i;
      for (i = 0; i < soilV.size(); i++) {
        ss1 = (CMLSsoil)soilV.get(i);
        soilPedon1 = ss1.soilName+ss1.pedonId;
        if (soilPedon.compareTo(soilPedon1) < 0) {
          index = i;
          break;
        }
        else if (soilPedon.compareTo(soilPedon1) == 0) {//the same soil name and pedon ID
          JOptionPane.showMessageDialog(this, "This soil already exists.", "Error", JOptionPane.ERROR_MESSAGE);
          return index;
        }
      }//end for
      if (i == soilV.size()) index = i;
      soilV.add(index, ss);
    }
    return index;
  }//end addSoil(Vector soilV, CMLSsoil ss)
  
  public void actionPerformed(ActionEvent ae) {
    Object obj = ae.getSource();
    if (obj == maxRootDepthTF) {
      CMLSutil.inputVerify(maxRootDepthTF.getText(), 0.0, 1000.0, "Maximum root depth", this, true, maxRootDepthTF);
    }
    else if (obj == curveNumberTF) {
      CMLSutil.inputVerify(curveNumberTF.getText(), 0.0, 99.0, "Maximum curve number", this, true, curveNumberTF);
    }
    else if (obj == saveB) {
      // A region with no areas leaves the area box disabled, so adding a soil there is refused.
      if (addF && !areaCB.isEnabled()) {
        JOptionPane.showMessageDialog(this, "Please add this pair of region and area first.", "Error", JOptionPane.ERROR_MESSAGE);
      }
      else if (isValidSoil() && 0 <= examineSoilData()) {
        Layer[] layerA = getLayer();
        double maxRootDepth = Double.parseDouble(maxRootDepthTF.getText());
        // Stored depths are in millimetres: 0.5 m gives 500, 20 in gives about 508.
        if (isMeter()) maxRootDepth *= 1000;
        else //convert to millimetres
          maxRootDepth *= Util.MMPERINCH;
        // "-1" is a placeholder ID; every branch below assigns the real one.
        CMLSsoil soil = new CMLSsoil("-1", pedonIDTF.getText(), soilNameTF.getText(), 
                                     mapUnitTF.getText(), Double.toString(maxRootDepth), curveNumberTF.getText());
        soil.setLayer(layerA);
        if (!addF) {//edit a soil
          if (oldRegionS.equals((String)regionCB.getSelectedItem()) && oldAreaS.equals(areaCB.getSelectedItem())) {
      	  	// set returns the replaced soil, whose ID the edited soil keeps.
      	  	CMLSsoil oldSoil = (CMLSsoil)area.soilDetailsV.set(selectedSoil, soil);
      	  	area.setSoilName(oldSoil.soilId, soil.soilName+"-"+soil.pedonId);
      	  	soil.soilId = oldSoil.soilId;
      	  }
          else {//area changed
            // Moving to another area gets a new ID and inserts the soil in sorted order into the
            // selected one, then removes it from the old area. A soil already there keeps the
            // window open, the soil in its old area and the ID unused.
            soil.soilId = Integer.toString(CMLSIO.maxSoilID + 1);
            if (!addSoil(soil)) return;
            CMLSIO.maxSoilID++;
            //delete from the old area.
            CMLSsoil soil1 = (CMLSsoil)area.soilDetailsV.remove(selectedSoil);
            area.removeSoilNameID(soil1.soilId);
          }
        }//end edit
        else {//add a soil
          // The new ID is one above the maximum, so with a maximum of 41 the new soil gets "42".
          // A soil already there keeps the window open and the ID unused.
          soil.soilId = Integer.toString(CMLSIO.maxSoilID + 1);
          if (!addSoil(soil)) return;
          CMLSIO.maxSoilID++;
        }
        frame.dispose();
        chem.getDatabaseP().adjustTab("soil");
        chem.resetSoil();
      }//end if validSoil
    }
    else if (obj == closeB) {
      frame.dispose();
    }
    else if (obj == deleteLayerB) {
      int row = layerT.getSelectedRow();
      // The last row is the blank one for appending a layer, not a layer.
      if (row < 0 || row == model.getRowCount() - 1) {
        JOptionPane.showMessageDialog(this, "No layer is selected.", "Warning", 
                                      JOptionPane.WARNING_MESSAGE);
      }
      else {
        String msg = "Delete Layer "+(row+1)+"?";
        int reply = JOptionPane.showConfirmDialog(this, msg, "Delete Layer", 
                                                JOptionPane.YES_NO_OPTION);
        if (reply == JOptionPane.YES_OPTION) {
          Layer[] layerA = getLayer();
          // One shorter than the current layers but never zero; when only one layer exists the
          // model is reset instead and this array is not used.
          Layer[] newLayerA = new Layer[(layerA.length > 1)?layerA.length-1:1];
          layerT.editCellAt(row, 0);
          int i;
          for (i = 0; i < row; i++) {
            newLayerA[i] = new Layer(layerA[i]);
          }
          // Later layers shift up one slot, and the first of them takes over the deleted layer's
          // top. Example: 0-100, 100-300, 300-600 with the middle layer deleted gives 0-100,
          // 100-600.
          for (i = row; i+1 < layerA.length; i++) {
            double origTop = layerA[i].top;
            newLayerA[i] = new Layer(layerA[i+1]);
            if (i == row) newLayerA[i].top = origTop;//the following layer takes over the top of the deleted layer.
          }
          if (layerA.length == 1) model.reset();
          else model.setLayer(newLayerA);
          layerT.changeSelection(row, 0, false, false);
          frame.repaint();
        }//end if okay
      }//end if row < 0
    }//end if deleteLayer
  }//end actionPerformed
  
  public boolean isValidRegion() {
    if (CMLSutil.isEmpty((String)regionCB.getSelectedItem())) 
      return false;
    else return true;
  }
  
  public boolean isValidArea() {
    if (CMLSutil.isEmpty((String)areaCB.getSelectedItem())) 
      return false;
    else return true;
  }
  
  public boolean isValidSoilName() {
    if (CMLSutil.isEmpty(soilNameTF.getText())) 
      return false;
    else return true;
  }
  
  public boolean isValidPedonID() {
    if (CMLSutil.isEmpty(pedonIDTF.getText())) 
      return false;
    else return true;
  }
  
  public boolean isValidMapUnit() {
    if (CMLSutil.isEmpty(mapUnitTF.getText())) 
      return false;
    else return true;
  }
  
  /**
   * The last row is the empty append row, so more than one row means at least one real layer.
   */
  public boolean isValidLayers() {
    if (model.dataV.size() > 1) return true;
    else return false;
  }
  
  public boolean isValidSoil() {
    // Only a missing layer gets a message; other empty fields just return false.
    if (!isValidLayers()) {
      JOptionPane.showMessageDialog(this, "A soil must have at least 1 layer before it can be saved.", "Error", JOptionPane.ERROR_MESSAGE);
    }
    if (isValidRegion() && isValidArea() && isValidSoilName() && isValidPedonID() && 
        isValidMapUnit() && isValidLayers())
      return true;
    else return false;
  }
  
  /**
   * Gathers errors and warnings for all layers before reporting. Any error blocks saving; warnings
   * alone let the user choose. Returns 0 to save, -1 otherwise.
   */
  public int examineSoilData() {
	  //0 if okay; -1 if not okay
	  int i;
	  Layer[] layerA = getLayer();
	  String[] messageSA = new String[100];//a maximum of 100 messages.
	  int msgNumber = 0, errorNumber = 0;
	  for (i = 0; i < layerA.length; i++) {
	    // A layer's top is the bottom of the layer above (see getLayer), so this flags a bottom
	    // that is not deeper than the previous one.
	    if (layerA[i].top >= layerA[i].bottom) {
	      messageSA[msgNumber++] = new String("Error: The depth of the bottom of layer "+(i+1)+" must be greater than that of layer "+i+".");
	      ++errorNumber;
	    }
	    if (layerA[i].sat <= layerA[i].fc) {
	      messageSA[msgNumber++] = new String("Error: The porosity of layer "+(i+1)+" must be greater than the field capacity of that layer.");
	      ++errorNumber;
	    }
	    if (layerA[i].fc <= layerA[i].pwp) {
	      messageSA[msgNumber++] = new String("Error: The field capacity of layer "+(i+1)+" must be greater than the wilting point of that layer.");
	      ++errorNumber;
	    }
	    if (layerA[i].oc > 0.1) {
	      messageSA[msgNumber++] = new String("Warning: The organic carbon content of layer "+(i+1)+" is unusually high.");
	    }
	    if (layerA[i].bd > 1.8) {
	      messageSA[msgNumber++] = new String("Warning: The bulk density of layer "+(i+1)+" is unusually high.");
	    }
	    if (layerA[i].bd < 0.9) {
	      messageSA[msgNumber++] = new String("Warning: The bulk density of layer "+(i+1)+" is unusually low.");
	    }
	    // Porosity is checked against 1-bd/2.65 with a 0.05 margin: bd 1.325 expects 0.5, so sat
	    // above 0.55 or below 0.45 warns.
	    if (layerA[i].sat-(1-layerA[i].bd/2.65) > 0.05) {
	      messageSA[msgNumber++] = new String("Warning: The porosity of layer "+(i+1)+" is unusually high for the specified bulk density.");
	    }
	    if ((1-layerA[i].bd/2.65)-layerA[i].sat > 0.05) {
	      messageSA[msgNumber++] = new String("Warning: The porosity of layer "+(i+1)+" is unusually low for the specified bulk density.");
	    }
	  }//end for i
	  if (msgNumber > 0) {
  	  String msg = new String(messageSA[0]);
  	  for (i = 1; i < msgNumber; i++)
  	    msg = new String(msg+"\n"+messageSA[i]);
  	  System.out.println(msg);
  	  if (errorNumber > 0) {//have errors, so halt.
  	    JOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
  	    return -1;
  	  }
  	  else {//only warnings
    	  int reply = 
    	    JOptionPane.showConfirmDialog(this, new String(msg+"\n\nSave data in spite of warnings?"),
    	                                  "Warning", JOptionPane.YES_NO_OPTION);
    	  if (reply == JOptionPane.YES_OPTION) return 0;
        else return -1;
  	  }	    
  	}//end if msgNumber > 0
	  
	  return 0;//all data is okay.
	}//end examineSoilData()
    
  public Layer[] getLayer() {
    /* The depth in the table is in meter or inch; it is converted to millimetres. */
    Layer[] layerA = new Layer[model.dataV.size()-1];//the last row is for appending layers.
    Vector v;
    double top, bottom, sat, fc, pwp, oc, bd, tempDouble;
    top = 0.0;
    for (int i = 0; i < model.dataV.size()-1; i++) {
      v = (Vector)model.dataV.get(i);
      tempDouble = Double.parseDouble((String)v.get(1));
      if (isMeter()) {
        bottom = tempDouble*1000;
      }
      else {
        // MMPERINCH is a float, so the factor is about 25.3999996 rather than exactly 25.4.
        bottom = tempDouble*Util.MMPERINCH;
      }
      sat = Double.parseDouble((String)v.get(2));
      fc = Double.parseDouble((String)v.get(3));
      pwp = Double.parseDouble((String)v.get(4));
      oc = Double.parseDouble((String)v.get(5));
      bd = Double.parseDouble((String)v.get(6));
      layerA[i] = new Layer(top, bottom, sat, fc, pwp, oc, bd);
      top = bottom;
    }//end for i
    return layerA;
  }//end getLayer()
  
  /**
   * Sets updateF on any key press in the fields it is attached to, even keys that do not change
   * the text.
   */
  public static class keyTypedListener extends KeyAdapter {
    private final SoilAddEditP soilPanel;
    
    public keyTypedListener(SoilAddEditP soilPanel) {
      super();
      this.soilPanel = soilPanel;
    }//end constructor
    
    public void keyPressed(KeyEvent ke) {
      soilPanel.updateF = true;
    }//end keyPressed
  }//end keyTypedListener class
}//end SoilAddEditP class
