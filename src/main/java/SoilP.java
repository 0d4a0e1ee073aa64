/*
 * Builds a Swing panel where the user picks soils for each area of the current region and then
 * views the layer properties of a chosen soil. Area names and AreaSoil records come from chem's
 * region; the area combo rebinds the available and selected lists to that area's vectors, and the
 * four arrow buttons move entries between them. Three collections must stay in step:
 * selectedSoilCBV holds "area:soil" names from every area, and selectedSoilSimV holds the matching
 * Soil at the same position. Within each area, the name and ID vectors stay index-aligned. The
 * details button switches a CardLayout from the "soil" card to a "table" card drawn from one Soil.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumnModel;

public class SoilP
    extends CommonPanel
    implements ActionListener
{
  /**
   * AreaSoil records of the region, read by the area combo's selected index, so their order must
   * match the names in areaV.
   */
  Vector availableDataV;
  private Vector areaV;
  public JComboBox areaCB;

  /**
   * Names of the current area's available soils; soilIDV holds their IDs at the same positions.
   */
  Vector soilV;
  Vector soilIDV = null;
  /**
   * "area:soil" names selected across all areas; the properties combo takes it as its data, and
   * selectedSoilSimV holds the Soil for each entry at the same index.
   */
  private Vector selectedSoilCBV;

  JList soilL;
  JComboBox selectedSoilCB;
  /**
   * The current area's selected names and IDs; they are the AreaSoil's own vectors, so edits here
   * change that area's stored selection.
   */
  Vector selectedSoilV;
  Vector selectedSoilIDV;


  JList selectedSoilL;

  private Vector selectedSoilDetailsV;
  private JTableWithPrint soilUserInputT;

  private JButton userBackB;

  /**
   * Seven column headers for the properties table; index 1 is the depth header, rewritten when the
   * unit changes.
   */
  private Vector fieldV;
  /**
   * Rows of the properties table, one Vector of seven cells per soil layer.
   */
  public Vector soilUserInputV;

  public JPanel soilUserInputP;

  public JButton detailsB;

  private JButton moveB, moveAllB, removeB, removeAllB;
  private JScrollPane soilSP;

  private JPanel dataP;
  public JPanel subP;

  private JScrollPane soilUserInputSP;

  private GridBagConstraints gbc = new GridBagConstraints();
  private CardLayout card = new CardLayout(0, 0);

  /**
   * True only while the properties table card is showing; resetPrintSaveTable reads it.
   */
  private boolean isTableF = false;

  private String introductionS =
      "What is the name of the soil in the area of interest?\n\n" +
      "You may select several soils from one or more areas.\n" +
      "Each soil will be used with the each chemical selected.";

  public SoilP()
  {
    super("Select Soils of Interest");


    // Runs before any component exists, so query skips the combo and only binds the first area's
    // vectors for the lists built below.
    dataInit();
    setLayout(new BorderLayout());

    setBorder(edge);

    dataP = new JPanel(new GridBagLayout());
    subP = new JPanel(card);

    Font font = new Font("Serif", Font.BOLD, 14);
    JTextArea introductionA = new JTextArea(introductionS);
    introductionA.setFont(font);
    introductionA.setEditable(false);

    introductionA.setForeground(Color.black);
    introductionA.setBackground(dataP.getBackground());

    gbc.weighty = 0.3;
    gbc.insets = new Insets(20,20,10,20);
    gbc.anchor = gbc.WEST;
    setgbc(gbc, 0, 0, 4, 1);
    dataP.add(introductionA, gbc);


    JLabel areaLabel = new JLabel("Area");
    areaLabel.setForeground(Color.black);
    setgbc(gbc, 0, 2, 1, 1);
    gbc.insets = new Insets(5, 5, 0, 0);
    gbc.anchor = gbc.SOUTHWEST;
    dataP.add(areaLabel, gbc);


    // Switching the area reloads the available and selected soil lists of that area.
    areaCB = new JComboBox(areaV)
    {
      protected void selectedItemChanged()
      {
        super.selectedItemChanged();
        // The index is -1 when the combo is empty, and there is then no AreaSoil to read.
        int index = areaCB.getSelectedIndex();

        if (index < 0)
        {
          return;
        }

        // These lines rebind rather than copy, so both lists then show and edit the chosen area's
        // own vectors.
        soilV = ( (AreaSoil) availableDataV.get(index)).getAvailableSoils();
        soilIDV = ( (AreaSoil) availableDataV.get(index)).getAvailableSoilID();

        selectedSoilV = ( (AreaSoil) availableDataV.get(index)).selectedSoilV;
        selectedSoilIDV = ( (AreaSoil) availableDataV.get(index)).
            selectedSoilIDV;

        soilL.setListData(soilV);
        selectedSoilL.setListData(selectedSoilV);

        chem.resetCrop();



      }
    };
    if (areaV.size() > 0)
    {
      areaCB.setSelectedIndex(0);
    }

    areaCB.setBackground(Color.white);
    areaCB.addActionListener(this);
    setgbc(gbc, 0, 3, 1, 1);
    gbc.insets = new Insets(0, 5, 5, 0);
    gbc.fill = gbc.HORIZONTAL;
    gbc.anchor = gbc.NORTHWEST;
    dataP.add(areaCB, gbc);

    gbc.weighty = 1;

    gbc.fill = gbc.NONE;

    JLabel cropLabel = new JLabel("Available Soils");
    cropLabel.setForeground(Color.black);
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    setgbc(gbc, 0, 4, 1, 1);
    gbc.insets = new Insets(0, 5, 0, 0);
    dataP.add(cropLabel, gbc);

    JLabel selectedCropLabel = new JLabel("Selected Soils");
    selectedCropLabel.setForeground(Color.black);
    setgbc(gbc, 2, 4, 4, 1);
    gbc.insets = new Insets(0, 5, 0, 0);
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    dataP.add(selectedCropLabel, gbc);

    JPanel moveP = new JPanel();
    moveP.setLayout(new GridLayout(4, 1, 5, 15));

    moveB = new JButton("   >   ");
    moveB.setBorder(edge);
    moveB.addActionListener(this);

    moveAllB = new JButton("   >>   ");
    moveAllB.setBorder(edge);
    moveAllB.addActionListener(this);

    removeB = new JButton("   <   ");
    removeB.setBorder(edge);
    removeB.addActionListener(this);

    removeAllB = new JButton("   <<   ");
    removeAllB.setBorder(edge);
    removeAllB.addActionListener(this);

    moveP.add(moveB);
    moveP.add(moveAllB);
    moveP.add(removeB);
    moveP.add(removeAllB);

    setgbc(gbc, 1, 5, 1, 1);

    gbc.insets = new Insets(15, 10, 15, 10);

    gbc.weightx = 0.1;
    gbc.anchor = GridBagConstraints.CENTER;
    dataP.add(moveP, gbc);

    gbc.weightx = 1;

    soilL = new JList(soilV);
    soilSP = new JScrollPane(soilL,
                             ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                             ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    setgbc(gbc, 0, 5, 1, 1);
    gbc.fill = gbc.BOTH;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(0, 5, 2, 3);
    dataP.add(soilSP, gbc);


    selectedSoilL = new JList(selectedSoilV);
    JScrollPane selectedSoilSP = new JScrollPane(selectedSoilL,
                                                 ScrollPaneConstants.
                                                 VERTICAL_SCROLLBAR_ALWAYS,
                                                 ScrollPaneConstants.
                                                 HORIZONTAL_SCROLLBAR_AS_NEEDED);


    setgbc(gbc, 2, 5, 2, 1);
    gbc.fill = gbc.BOTH;
    gbc.insets = new Insets(0, 5, 2, 5);

    gbc.weightx = 0.5;

    dataP.add(selectedSoilSP, gbc);

    gbc.weightx = 1;

    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    detailsB = new JButton("  View Soil Properties  ");
    detailsB.setBorder(edge);
    detailsB.addActionListener(this);
    setgbc(gbc, 3, 6, 1, 1);

    dataP.add(detailsB, gbc);
    gbc.anchor = gbc.WEST;

    gbc.weighty = 1.0;

    subP.add(dataP, "soil");
    add(subP, BorderLayout.CENTER);
    add(titleP, BorderLayout.NORTH);

    // Collect the soils already selected in every area.
    for (int i = 0; i < areaCB.getItemCount(); i++)
    {
      AreaSoil tem = (AreaSoil) availableDataV.get(i);
      if (tem.selectedSoilV == null || tem.selectedSoilV.size() <= 0)
      {
        continue;
      }
      for (int j = 0; j < tem.selectedSoilV.size(); j++)
      {
        selectedSoilCBV.add(tem.selectedSoilV.get(j));
        // Appended in the same order as the name above, so a combo position in selectedSoilCBV
        // finds its Soil; querySoil gets the area's soilDetailsV and the soil ID.
        this.selectedSoilSimV.add(querySoil(tem.soilDetailsV,
                                            (String) tem.selectedSoilIDV.get(j)));
      }

    }

  }

  /**
   * Loads region data and resets the selection state; the order matters because query sets the
   * soil vectors that the constructor's lists use.
   */
  public void dataInit()
  {
    // An existing vector is emptied in place, so any holder of the same reference sees the reset.
    if (selectedSoilSimV != null)
    {
      selectedSoilSimV.removeAllElements();
    }
    else
    {
      selectedSoilSimV = new Vector();
    }

    query();
    userInputTableInit();
    selectedSoilCBV = new Vector();
  }


  /**
   * Points the panel at the region's areas and binds the soil vectors to the first area.
   */
  public void query()
  {
    Region tem = chem.getintroductionP().getRegion();

    areaV = tem.getAreaName();
    availableDataV = tem.areaV;

    // With no areas, empty vectors are used so the JLists can still be built.
    if ( (availableDataV == null || availableDataV.size() == 0))
    {

      soilV = new Vector();
      soilIDV = new Vector();

      selectedSoilV = new Vector();
      selectedSoilIDV = new Vector();

      return;
    }

    if (areaCB != null)
    {
      areaCB.setSelectedIndex(0);
    }

    soilV = ( (AreaSoil) availableDataV.get(0)).getAvailableSoils();
    soilIDV = ( (AreaSoil) availableDataV.get(0)).getAvailableSoilID();

    selectedSoilV = ( (AreaSoil) availableDataV.get(0)).selectedSoilV;
    selectedSoilIDV = ( (AreaSoil) availableDataV.get(0)).selectedSoilIDV;


  }

  /**
   * Builds the table headers; only the depth header depends on the unit, showing m or in.
   */
  public void userInputTableInit()
  {
    boolean isMeter = isMeter();

    fieldV = new Vector();
    fieldV.add("<html><B>Layer<br></B></html>");
    fieldV.add("<html><B><center>Depth<br>(" + (isMeter ? "m" : "in") +
               ")</center></B></html>");

    fieldV.add(
        "<html><B><center>Organic Carbon<br>(Kg/Kg)</center></B></html>");
    fieldV.add("<html><B><center>Bulk Density<br>(Mg/m\u00b3)</center></B></html>");
    fieldV.add("<html><B><center>FC<br>(V/V)</center></B></html>");
    fieldV.add("<html><B><center>PWP<br>(V/V)</center></B></html>");
    fieldV.add("<html><B><center>Porosity<br></center></B></html>");

    soilUserInputV = new Vector();
  }


  /**
   * Returns a new Vector with the same entries as selectedSoilCBV, so callers changing it leave
   * the panel unchanged; it is empty when no selection list exists.
   */
  public Vector getselectedSoilV()
  {
    Vector tem = new Vector();
    if (selectedSoilCBV == null)
    {
      return tem;
    }
    for (int i = 0; i < selectedSoilCBV.size(); i++)
    {
      tem.add(selectedSoilCBV.get(i));
    }

    return tem;
  }

  /**
   * Registers the table with setTable again only while the properties card is shown.
   */
  public void resetPrintSaveTable()
  {
    if (isTableF)
    {
      setTable(soilUserInputT);
    }
  }

  /**
   * Returns a two-element array, [0] the area's available soil names and [1] their IDs, or null
   * when no area matches areaCode.
   */
  public Vector[] querySoil(String areaCode)
  {




    AreaSoil temAS = CommonPanel.queryArea(chem.getintroductionP().getRegion().
                                           areaV, areaCode);

    if (temAS == null)
    {
      return null;
    }
    else
    {
      Vector[] soilV = new Vector[2];
      soilV[0] = temAS.getAvailableSoils();
      soilV[1] = temAS.getAvailableSoilID();
      return soilV;

    }


  }

  /**
   * Converts the depth column already in the table after a unit change; it does nothing without
   * selected soils or a table.
   */
  public void adjust()
  {



    if (selectedSoilSimV == null || selectedSoilSimV.size() == 0)
    {
      return;
    }
    if (soilUserInputT == null)
    {
      return;
    }

    boolean isMeter = isMeter();

    // Convert the shown depths between inches and meters.
    for (int i = 0; i < soilUserInputV.size(); i++)
    {
      // The stored value is taken to be in the other unit: going to meters, d inches becomes
      // d*MMPERINCH/1000; going back, d meters becomes d*1000/MMPERINCH.
      double depth = Double.parseDouble( (String) ( (Vector) soilUserInputV.get(
          i)).get(1));
      if (isMeter)
      {
        soilUserInputT.getModel().setValueAt(Tools.formatDouble(depth * Util.MMPERINCH /
            1000., 2, 0), i, 1);

      }

      else
      {
        soilUserInputT.getModel().setValueAt(Tools.formatDouble(depth * 1000 /
            Util.MMPERINCH, 1, 0), i, 1);

      }
    }

    ( (SoilDetailsTableModel) soilUserInputT.getModel()).adjustColumns(
        "<html><B><center>Depth<br>(" + (isMeter ? "m" : "in") + ")</center></B></html>");

    TableColumnModel columnModel = soilUserInputT.getColumnModel();
    CenterCellRenderer render = new CenterCellRenderer();

    // Seven columns, one per header in fieldV; the renderers are set again after adjustColumns.
    for (int i = 0; i < 7; i++)
    {
      columnModel.getColumn(i).setCellRenderer(render);

    }



  }


  /**
   * Handles every button: the details and back buttons swap cards, and the four arrow buttons move
   * entries between the available and selected lists.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object temO = event.getSource();
    if (temO == detailsB)
    {
      // Without a selected Soil there is nothing to draw, so the user gets an error and the card
      // stays.
      if (selectedSoilSimV == null || selectedSoilSimV.size() == 0)
      {
        CMLSutil.showError(this,
                           "No soil is selected. Please select soils first.");
        return;
      }

      setTitle("Soil Properties");
      isTableF = true;

      if (soilUserInputP != null)
      {
        subP.remove(soilUserInputP);
      }
      if (soilUserInputV != null)
      {
        soilUserInputV.removeAllElements();
      }



      // The combo shares selectedSoilCBV as its data; picking an item drops the current table
      // panel and redraws it for that index, which also indexes selectedSoilSimV.
      selectedSoilCB = new JComboBox(selectedSoilCBV)
      {
        protected void selectedItemChanged()
        {
          super.selectedItemChanged();
          subP.remove(soilUserInputP);

          userInputTableDraw(selectedSoilCB.getSelectedIndex());
        }
      };

      soilUserInputP = new JPanel();
      soilUserInputP.setLayout(new BorderLayout());



      soilUserInputV.removeAllElements();

      JPanel selectedP = new JPanel(new FlowLayout(FlowLayout.LEFT));
      soilUserInputP.add(selectedP, BorderLayout.NORTH);
      selectedP.add(selectedSoilCB);
      // Its events reach this method but match no branch; redrawing happens in
      // selectedItemChanged.
      selectedSoilCB.addActionListener(this);
      soilUserInputP.add(selectedP, BorderLayout.NORTH);

      userBackB = new JButton("  Back  ");
      userBackB.addActionListener(this);
      userBackB.setBorder(edge);

      JPanel backPL = new JPanel();
      backPL.add(userBackB);
      soilUserInputP.add(backPL, BorderLayout.SOUTH);


      // The first selected soil is shown by default.
      userInputTableDraw(0);


    }
    else if (temO == userBackB)
    {
      setTitle("Select Soils of Interest");
      isTableF = false;
      // Clearing the table tells the superclass no table is shown, matching isTableF.
      setTable(null);
      card.show(subP, "soil");
    }


    else if (temO == moveB)
    {
      // getSelectedIndices returns ascending indices; an empty selection does nothing.
      int[] selectedIndex = soilL.getSelectedIndices();
      if (selectedIndex == null || selectedIndex.length <= 0)
      {
        return;
      }

      for (int i = 0; i < selectedIndex.length; i++)
      {
        // For area "A1" and soil "Loam" the entry reads "A1:Loam"; the name and its ID go in at
        // the position CMLSutil.getIndexByOrder returns, keeping both vectors aligned.
        String tem = (String) areaCB.getSelectedItem() + ":" +
            (String) soilV.get(selectedIndex[i]);
        int index = CMLSutil.getIndexByOrder(selectedSoilV, tem);

        selectedSoilV.add(index, tem);
        selectedSoilIDV.add(index, (String) soilIDV.get(selectedIndex[i]));

        // The position in selectedSoilCBV is computed separately because it spans all areas, and
        // selectedSoilsQuery inserts the Soil at that same position.
        int indexCB = CMLSutil.getIndexByOrder(selectedSoilCBV, tem);
        selectedSoilCBV.add(indexCB, tem);
        selectedSoilsQuery(indexCB,
                           (String) soilIDV.get(selectedIndex[i]));

      }
      selectedSoilL.setListData(selectedSoilV);


      // Remove from the end so the remaining indices stay valid.
      for (int i = 0; i < selectedIndex.length; i++)
      {
        // For indices [1, 3], element 3 goes first, then 1, so removing 3 cannot shift 1.
        soilV.removeElementAt(selectedIndex[selectedIndex.length - 1 - i]);
        soilIDV.removeElementAt(selectedIndex[selectedIndex.length - 1 - i]);
      }
      soilL.setListData(soilV);




    }
    else if (temO == moveAllB)
    {
      // Every available soil of the current area moves across in one pass, then the available
      // vectors are emptied.
      for (int i = 0; i < soilV.size(); i++)
      {
        String tem = (String) areaCB.getSelectedItem() + ":" +
            (String) soilV.get(i);

        int index = CMLSutil.getIndexByOrder(selectedSoilV, tem);

        selectedSoilV.add(index, tem);
        selectedSoilIDV.add(index, (String) soilIDV.get(i));

        int indexCB = CMLSutil.getIndexByOrder(selectedSoilCBV, tem);
        selectedSoilCBV.add(indexCB, tem);
        selectedSoilsQuery(indexCB,
                           (String) soilIDV.get(i));

      }
      selectedSoilL.setListData(selectedSoilV);

      soilV.removeAllElements();
      soilIDV.removeAllElements();









      soilL.setListData(soilV);

    }
    else if (temO == removeB)
    {
      // Entries return to the available lists first; the selected vectors are cut only afterwards,
      // so the indices stay valid during the first loop.
      int[] selectedIndex = selectedSoilL.getSelectedIndices();
      if (selectedIndex == null || selectedIndex.length <= 0)
      {
        return;
      }


      for (int i = 0; i < selectedIndex.length; i++)
      {

        String temS = (String) selectedSoilV.elementAt(selectedIndex[i]);

        String temID = (String) selectedSoilIDV.get(selectedIndex[i]);


        // Selected entries read "area:soil"; only the soil name goes back.
        int index = temS.indexOf(':');
        // Each entry must contain ':'; the name ends at the first one, so "A1:Loam" gives "A1" and
        // "Loam".
        String ACode = temS.substring(0, index);
        String SID = temS.substring(index + 1, temS.length());





        // The name and ID go back at the position CMLSutil.getIndexByOrder returns, keeping soilV
        // and soilIDV aligned.
        int orderI = CMLSutil.getIndexByOrder(soilV, SID);
        soilV.add(orderI, SID);
        soilIDV.add(orderI, temID);
      }

      soilL.setListData(soilV);

      // Removal runs from the highest index down; selectedSoilDelete also takes the entry out of
      // the combo list and the Soil list.
      for (int i = 0; i < selectedIndex.length; i++)
      {

        selectedSoilDelete( (String) selectedSoilV.remove(selectedIndex[
            selectedIndex.length - 1 - i]),
                           (String) selectedSoilIDV.remove(selectedIndex[
            selectedIndex.length - 1 - i]));
      }








      selectedSoilL.setListData(selectedSoilV);

    }
    else if (temO == removeAllB)
    {

      // Entries of the current area only are returned; other areas' selections are untouched.
      for (int i = 0; i < selectedSoilV.size(); i++)
      {

        String temS = (String) selectedSoilV.get(i);
        String temID = (String) selectedSoilIDV.get(i);


        int index = temS.indexOf(':');
        String ACode = temS.substring(0, index);
        String SID = temS.substring(index + 1, temS.length());


        int orderI = CMLSutil.getIndexByOrder(soilV, SID);
        soilV.add(orderI, SID);
        soilIDV.add(orderI, temID);
      }

      soilL.setListData(soilV);


      // Runs backward so each remove leaves the lower indices in place.
      for (int i = selectedSoilV.size() - 1; i >= 0; i--)
      {
        selectedSoilDelete( (String) selectedSoilV.remove(i),
                           (String) selectedSoilIDV.remove(i));
      }








      selectedSoilL.setListData(selectedSoilV);

    }
  }

  /**
   * Inserts the Soil at the index its name got in selectedSoilCBV; details come from the area
   * selected in the combo, so the soil must belong to that area.
   */
  void selectedSoilsQuery(int index, String soilID)
  {
    if (selectedSoilSimV == null)
    {
      selectedSoilSimV = new Vector();
    }
    selectedSoilSimV.add(index,
                         querySoil( ( (AreaSoil) availableDataV.get(areaCB.
        getSelectedIndex())).soilDetailsV, soilID));

  }

  /**
   * Removes the name from the combo list and the Soil matched by ID; either one is skipped when
   * the search returns a negative index.
   */
  void selectedSoilDelete(String soilName, String soilID)
  {
    int index = CMLSutil.searchStringInVector(soilName, selectedSoilCBV);
    if (index >= 0)
    {
      selectedSoilCBV.remove(index);


    }

    int position = CMLSutil.searchSoilByID(soilID, selectedSoilSimV);
    if (position >= 0)
    {
      selectedSoilSimV.remove(position);
    }

  }

  /**
   * Appends one Soil for each ID selected in the current area, in that order.
   */
  void selectedSoilsQuery()
  {
    if (selectedSoilSimV == null)
    {
      selectedSoilSimV = new Vector();
    }


    for (int i = 0; i < selectedSoilIDV.size(); i++)
    {
      selectedSoilSimV.add(querySoil( ( (AreaSoil) availableDataV.get(areaCB.
          getSelectedIndex())).soilDetailsV, (String) selectedSoilIDV.get(i)));

    }
  }

  /**
   * Rebuilds the table for the Soil at index in selectedSoilSimV and shows it on the "table" card;
   * the old scroll pane and rows are dropped first.
   */
  public void userInputTableDraw(int index)
  {
    if (soilUserInputSP != null)
    {
      soilUserInputP.remove(soilUserInputSP);
    }
    if (soilUserInputV != null)
    {
      soilUserInputV.removeAllElements();
    }

    boolean toMeter = isMeter();

    fieldV.setElementAt("<html><B><center>Depth Bottom<br>(" + (toMeter ? "m" : "in") +
                        ")</center></B></html>", 1);


    // With no selected soils the table is built with headers and no rows.
    if(selectedSoilSimV.size()!=0){
      Soil soil = (Soil)selectedSoilSimV.get(index);

      for(int j=0;j<soil.nLayers;j++){
    	  
    	  // The divisors treat bottom as millimetres: a bottom of 300 shows as 0.30 m, or
    	  // 300/MMPERINCH inches with one decimal.
    	  double depthCM = soil.h[j].bottom;

          if(toMeter){
        	  depthCM /= 1000.;
          }else{
        	  depthCM /= Util.MMPERINCH;
          }
	    	  
		Vector temV = new Vector();

		temV.add(new Integer(j+1));
		temV.add(Tools.formatDouble(depthCM, (toMeter)?2:1, 0));
		temV.add(Tools.formatDouble(soil.h[j].oc, 1, 0,"E"));
		temV.add(Tools.formatDouble(soil.h[j].bd, 2, 0));
		temV.add(Tools.formatDouble(soil.h[j].fc, 2, 0));
		temV.add(Tools.formatDouble(soil.h[j].pwp, 2, 0));
		temV.add(Tools.formatDouble(soil.h[j].sat, 2, 0));

		soilUserInputV.add(temV);
	  }

    }

    // A new table is made each time, so code holding the previous one must receive it again
    // through setTable.
    soilUserInputT = new JTableWithPrint(new SoilDetailsTableModel(
        soilUserInputV, fieldV));

	    TableColumnModel columnModelSoil = soilUserInputT.getColumnModel();
	    CenterCellRenderer render = new CenterCellRenderer();
	    
	    for(int i=0;i<7;i++)
	    	columnModelSoil.getColumn(i).setCellRenderer(render);

    // The card is added again each draw; the panel was removed from subP before each call.
    setTable(soilUserInputT);
    soilUserInputSP = new JScrollPane(soilUserInputT);
    soilUserInputP.add(soilUserInputSP, BorderLayout.CENTER);


    subP.add(soilUserInputP, "table");
    card.show(subP, "table");

  }

  /**
   * Returns null when areaIDV is null or empty, else the name shown in the area combo.
   */
  public String getAreaName()
  {
    if (areaIDV == null || areaIDV.size() == 0)
    {
      return null;
    }
    return (String) areaCB.getSelectedItem();
  }

  /**
   * Reloads area names from the region and gives the combo a new model built from them.
   */
  public void setModel()
  {
    areaV = chem.getintroductionP().getRegion().getAreaName();
    areaCB.setModel(new DefaultComboBoxModel(areaV));
  }

}
