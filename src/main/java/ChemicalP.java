/*
 * Lets the user move chemicals from an available list into a selected list, then edit one
 * application row per selection in a table shown on a second card of the same panel. The arrow
 * buttons change selectedChemicalsV and set updateF. checkUpdate then matches the selections
 * against the shared CommonPanel.selectedChemicalApplicationsV, drops or adds entries and rebuilds
 * the table; this must happen before the "table" card is shown. adjust redisplays the depths in
 * the current unit, and checkChemicalApplications checks each row's date against the weather
 * data's year range.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ChemicalP extends CommonPanel implements ActionListener{
  /**
   * available chemicals with left list
   */
  private Vector availableChemicalsV;
  private JList availableChemicalsL;
  /**  selected chemicals in right list
   */
  protected Vector selectedChemicalsV;
  private JList selectedChemicalsL;

  private JButton moveB, moveAllB, removeB, removeAllB,userOKB;
  public JButton nextB;
  /**
   * Kept in step with selectedChemicalsV by the move, remove and delete paths, and used by the two
   * move buttons to cap the list at 20.
   */
  private int numOfselectedChemicals = 0;
  private JTableWithPrint chemicalUserInputT;
  private JPanel subP,chemicalUserInputP;
  /**
   * isTableF is true only while the table card is shown, which decides whether resetPrintSaveTable
   * hands the table on. updateF starts true so the first checkUpdate builds the table, and each
   * change to the selection sets it again.
   */
  private boolean isTableF = false, updateF = true;
  private boolean unitChangedF=false;
  /**
   * One constraints object is reused for every component. GridBagLayout keeps its own copy on add,
   * so each setting stays in force for later components until it is changed.
   */
  private GridBagConstraints gbc = new GridBagConstraints();
  /**
   * Switches subP between the "chemical" selection card and the "table" card that checkUpdate
   * adds.
   */
  private CardLayout card = new CardLayout(0,0);
  private String introductionS="What chemicals should be used in the simulation?\n\nYou may select up to 20 chemicals.The same chemical can be entered more than once.\nEach chemical selected is used with each soil selected.\n\nPress the button below to enter the application date, depth, and amount for each chemical.";
  
  public ChemicalP(Vector chemicalV){
    super("Select Chemicals and Application Parameters");
    this.availableChemicalsV=chemicalV;
    this.selectedChemicalsV=new Vector();
    
    setLayout(new BorderLayout());
    setBorder(edge);
    add(titleP,BorderLayout.NORTH);

    subP = new JPanel(card);
    
    JPanel selectChemicalsP=new JPanel(new GridBagLayout());
    Font infoFont=new Font(Font.SERIF,Font.BOLD,14);
    Color bgColor=selectChemicalsP.getBackground();
    JTextArea introductionA=new JTextArea(introductionS);
    introductionA.setFont(infoFont);
    introductionA.setEditable(false);
    introductionA.setForeground(Color.black);
    introductionA.setBackground(bgColor);
    setgbc(gbc,0,0,3,1);
    gbc.insets=new Insets(20,20,5,20);
    gbc.anchor=GridBagConstraints.CENTER;
    gbc.weighty=0.3;
    selectChemicalsP.add(introductionA,gbc);
    gbc.fill=GridBagConstraints.NONE;
    
    JLabel availableL=new JLabel("Available Chemicals");
    availableL.setForeground(Color.black);
    gbc.anchor=GridBagConstraints.SOUTHWEST;
    setgbc(gbc,0,1,1,1);
    gbc.insets=new Insets(10,5,0,0);
    selectChemicalsP.add(availableL,gbc);

    JLabel selectedL=new JLabel("Selected Chemicals");
    selectedL.setForeground(Color.black);
    setgbc(gbc,2,1,2,1);
    gbc.anchor=GridBagConstraints.SOUTHWEST;
    gbc.insets=new Insets(10,5,0,0);
    selectChemicalsP.add(selectedL,gbc);
  
    JPanel buttonsP=new JPanel();
    buttonsP.setLayout(new GridLayout(4,1,5,15));
    moveB=new JButton("   >   ");
    moveB.setBorder(edge);
    moveB.addActionListener(this);
    moveAllB=new JButton("   >>   ");
    moveAllB.setBorder(edge);
    moveAllB.addActionListener(this);
    removeB=new JButton("   <   ");
    removeB.setBorder(edge);
    removeB.addActionListener(this);
    removeAllB=new JButton("   <<   ");
    removeAllB.setBorder(edge);
    removeAllB.addActionListener(this);
    buttonsP.add(moveB);
    buttonsP.add(moveAllB);
    buttonsP.add(removeB);
    buttonsP.add(removeAllB);
    setgbc(gbc,1,2,1,1);
    gbc.insets=new Insets(15,2,15,2);
    // The small horizontal weight keeps the arrow-button column narrow, while the two lists, given
    // weight 1.0 below, share the extra width.
    gbc.weightx=0.01;
    gbc.anchor=GridBagConstraints.CENTER;
    selectChemicalsP.add(buttonsP,gbc);


    gbc.weightx=1.0;
    gbc.weighty=1.0;
    availableChemicalsL=new JList(availableChemicalsV);
    JScrollPane leftScrollP=new JScrollPane(availableChemicalsL,
					    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    setgbc(gbc,0,2,1,1);
    gbc.fill=GridBagConstraints.BOTH;
    gbc.insets=new Insets(0,5,2,3);
    selectChemicalsP.add(leftScrollP,gbc);
    
    selectedChemicalsL=new JList(selectedChemicalsV);
    JScrollPane rightScrollP=new JScrollPane(selectedChemicalsL,
					     ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    setgbc(gbc,2,2,1,1);
    gbc.fill=GridBagConstraints.BOTH;
    gbc.anchor=GridBagConstraints.NORTH;
    gbc.insets=new Insets(0,5,2,5);
    selectChemicalsP.add(rightScrollP,gbc);

    gbc.fill=GridBagConstraints.NONE;
    gbc.anchor=GridBagConstraints.CENTER;

    nextB=new JButton(" Enter Application Parameters ");
    nextB.setBorder(edge);
    nextB.addActionListener(this);
    gbc.insets=new Insets(0,60,2,5);
    setgbc(gbc,2,3,1,1);
    gbc.anchor=GridBagConstraints.WEST;
    selectChemicalsP.add(nextB,gbc);
    
    subP.add(selectChemicalsP,"chemical");
    
    add(subP,BorderLayout.CENTER);
  }

  /**
   * Does nothing until a selection exists and the table has been built. In metric mode the stored
   * depth is divided by 1000, so 254 shows as 0.254 before formatting; otherwise it is divided by
   * Util.MMPERINCH. Row i of the model is the i-th entry of selectedChemicalApplicationsV, which
   * holds because the model is built on that vector.
   */
  public void adjust(){
    if(selectedChemicalsV==null || selectedChemicalsV.size()==0)
      return;
    if(chemicalUserInputT==null)
      return;
    boolean meter=CommonPanel.isMeter();
    unitChangedF=true;
    ChemicalInputTableModel model=(ChemicalInputTableModel)chemicalUserInputT.getModel();
    ChemicalApplication chemApp;
    for(int i=0;i<CommonPanel.selectedChemicalApplicationsV.size();i++){
      chemApp=(ChemicalApplication)CommonPanel.selectedChemicalApplicationsV.get(i);
      // Only the shown text is rounded: the stored depth is put back after it.
      double depth=chemApp.applDepth;
      if(meter){
	model.setValueAt(Tools.formatDouble(chemApp.applDepth/1000,3,0),i,2);
      }
      else
	model.setValueAt(Tools.formatDouble(chemApp.applDepth/Util.MMPERINCH,2,0),i,2);
      chemApp.applDepth=depth;
    }
    model.adjustColumns("<html><B><center>Appl. Depth<br>"+CommonPanel.depthUnit+"</center></B></html>");
    setRenderEditor();
  }
  /** Resets the print/save table while the input table is shown. */
  public void resetPrintSaveTable(){
    if(isTableF)
      CommonPanel.setTable(chemicalUserInputT);
  }

  /**
   * Gives columns 1 to 3 the shared editor, centres every column but the first, and sizes all
   * seven columns through CMLSutil, with the first 10% wider. When the summed widths exceed the
   * panel's width, auto-resize is turned off, so the table keeps those widths and the scroll pane
   * scrolls sideways.
   */
  public void setRenderEditor(){
    TableColumnModel columnModel=chemicalUserInputT.getColumnModel();
    columnModel.getColumn(1).setCellEditor(getDefaultCellEditor());
    
    columnModel.getColumn(2).setCellEditor(getDefaultCellEditor());

    columnModel.getColumn(3).setCellEditor(getDefaultCellEditor());

    CenterCellRenderer centerCellRenderer=new CenterCellRenderer();
    TableColumn column;
    for (int i = 0; i < 7; i++) {
      column=columnModel.getColumn(i);
      if(i!=0){
	column.setCellRenderer(centerCellRenderer);
	column.setPreferredWidth((int)(CMLSutil.getPreferredWidthForColumn(3,column,chemicalUserInputT)));
      }
      else
        column.setPreferredWidth((int)(1.1*CMLSutil.getPreferredWidthForColumn(3,column,chemicalUserInputT)));
    }
    if(subP.getWidth()<chemicalUserInputT.getColumnModel().getTotalColumnWidth())
      chemicalUserInputT.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);      
  }

  /**
   * Handles the button events.
   */
  public void actionPerformed(ActionEvent e){
    Object source=e.getSource();
    if(source==nextB){
      setTitle("Enter Application Parameters for Each Chemcial");
      // Application dates are checked against the weather data's years, so without weather data
      // the table is neither built nor shown.
      if(!chem.getweatherP().isAvailable())
	JOptionPane.showMessageDialog(chem.getRootP(),"Weather data is not available.\nYou need to select weather data so as to choose application date for chemicals.","Unavailable weather data:",JOptionPane.ERROR_MESSAGE);
      else{
	// Must run before the card is shown, since it creates or rebuilds the "table" card and
	// chemicalUserInputT.
	checkUpdate();
	card.show(subP,"table");
	isTableF=true;
	CommonPanel.setTable(chemicalUserInputT);
      }
    }
    else if(source==userOKB){
      setTitle("Select Chemicals and Application Parameters");
      isTableF=false;
      CommonPanel.setTable(null);
      card.show(subP,"chemical");
    }
    else if(source==moveB){
      int selected[]=availableChemicalsL.getSelectedIndices();
      // With 19 already chosen, one more is added and the loop stops. Duplicates are allowed, so a
      // name can be added again.
      for(int i=0;i<selected.length && numOfselectedChemicals<=19;i++){
	selectedChemicalsV.add((String)availableChemicalsV.elementAt(selected[i]));
	numOfselectedChemicals++;
      }
      selectedChemicalsL.setListData(selectedChemicalsV);
      updateF=true;
    }
    else if(source==moveAllB){
      // Adds available chemicals in list order until 20 are selected, whether or not they are
      // already in the selected list.
      for(int i=0;i<availableChemicalsV.size()&&numOfselectedChemicals<=19; i++) {
	selectedChemicalsV.add((String)availableChemicalsV.elementAt(i));
	numOfselectedChemicals++;
      }
      selectedChemicalsL.setListData(selectedChemicalsV);
      updateF=true;
    }
    else if(source==removeB){
      int selected[]=selectedChemicalsL.getSelectedIndices();
      // remove from the last selected index so earlier indices stay valid
      for(int i=0;i<selected.length;i++){
	selectedChemicalsV.removeElementAt(selected[selected.length-1-i]);
	numOfselectedChemicals--;
      }
      selectedChemicalsL.setListData(selectedChemicalsV);
      updateF=true;
    }
    else if(source==removeAllB){
      // Only the selections are cleared; the matching applications are pruned on the next
      // checkUpdate because updateF is set.
      selectedChemicalsV.removeAllElements();
      selectedChemicalsL.setListData(selectedChemicalsV);
      numOfselectedChemicals=0;
      	updateF=true;
    }

  }

  /**
   * Returns true without checking when the table was never built. Otherwise each row whose
   * column-1 date fails the check against the weather start and end adds a line naming that row's
   * chemical, and all failures appear in one dialog before false is returned.
   */
  public boolean checkChemicalApplications(){
    if(chemicalUserInputT==null)
      return true;
    TableModel model=chemicalUserInputT.getModel();
    CMLSdate begin=chem.getweatherP().getAvailableYear().start;
    CMLSdate end=chem.getweatherP().getAvailableYear().end;
    StringBuffer failedS=new StringBuffer("");
    boolean successF=true;
    for(int row=0;row<model.getRowCount();row++){
      if(!CMLSutil.dateVerifier((String)model.getValueAt(row,1),begin,end,"application date",this,false,null)){
	successF=false;
	failedS.append("The application date of "+(String)model.getValueAt(row,0)+" is invalid.\n");
      }
    }
    
    if(!successF)
      JOptionPane.showMessageDialog(chem.getRootP(),failedS.toString(),"Error",JOptionPane.ERROR_MESSAGE);
    return successF;
  }

  /**
   * Counts the first n entries of vector, chemical names or applications, that are of the chemical
   * name.
   */
  private int countChemical(Vector vector,int n,String name){
    int count=0;
    for(int i=0;i<n;i++){
      Object o=vector.get(i);
      // Strings are compared directly, and any other element is taken as a ChemicalApplication and
      // compared by its chemical's name. Counting only the first n entries tells a caller how many
      // times a name occurs up to a given position.
      if(name.equals((o instanceof String)?(String)o:((ChemicalApplication)o).chemical.name))
	count++;
    }
    return count;
  }

  /**
   * Rebuilds the application table only when the selection changed. Applications whose chemical is
   * no longer selected are dropped. Newly selected chemicals get an application dated 01/01/1972
   * with 10 and 0 as the next two parameters, of the chemical itself, so that edits on Databases
   * reach it. Existing entries keep the values the user entered.
   */
  public void checkUpdate(){
    // While updateF is clear nothing is rebuilt, so values the user entered stay untouched until
    // the selection changes.
    if(updateF){
      updateF=false;      
      if(chemicalUserInputP!=null)
        subP.remove(chemicalUserInputP);
      
      Chemical chemical;

      if( CommonPanel.selectedChemicalApplicationsV==null)
	CommonPanel.selectedChemicalApplicationsV=new Vector();

      // Worked case: applications A, C and selections A, B, A. C counts 1 against 0 selections and
      // is removed, with i stepped back so the next entry is not skipped; A counts 1 against 2 and
      // stays.
      for(int i=0;i< CommonPanel.selectedChemicalApplicationsV.size();i++){
	ChemicalApplication chemApp=(ChemicalApplication)CommonPanel.selectedChemicalApplicationsV.get(i);
	// An application is dropped when there are more of its chemical than selections of it.
	if(countChemical(CommonPanel.selectedChemicalApplicationsV,i+1,chemApp.chemical.name)>
	   countChemical(selectedChemicalsV,selectedChemicalsV.size(),chemApp.chemical.name)){
	  CommonPanel.selectedChemicalApplicationsV.remove(i);i--;
	}
      }

      // Continuing the case, B has 0 applications against its first selection and gets one. The
      // second A has 1 application against 2 selections and gets one, giving A, B, A.
      for(int i=0;i<selectedChemicalsV.size();i++){
	// The k-th selection of a chemical is matched with its k-th application, so picking one
	// chemical twice gives two applications.
	if(countChemical(CommonPanel.selectedChemicalApplicationsV,CommonPanel.selectedChemicalApplicationsV.size(),(String)selectedChemicalsV.get(i))<
	   countChemical(selectedChemicalsV,i+1,(String)selectedChemicalsV.get(i))){
	  chemical=CommonPanel.queryChemical(CommonPanel.chemicalV,(String)selectedChemicalsV.get(i));
	  
	  CommonPanel.selectedChemicalApplicationsV.add(new ChemicalApplication(chemical,"01/01/1972",10.,0.));
	}
      }
      
      chemicalUserInputP=new JPanel(new BorderLayout());
      // A new model and table are built on the shared vector each time, so the table's rows follow
      // its order.
      ChemicalInputTableModel model=new ChemicalInputTableModel(CommonPanel.selectedChemicalApplicationsV);
      chemicalUserInputT=new JTableWithPrint(model);
      model.setTable(chemicalUserInputT);
      chemicalUserInputT.setCellSelectionEnabled(true);
      setRenderEditor();
      CommonPanel.setTable(chemicalUserInputT);
      JScrollPane scrollPane=new JScrollPane(chemicalUserInputT);
      chemicalUserInputP.add(scrollPane,BorderLayout.CENTER);

      // The Back button is recreated with each table, and actionPerformed matches it through
      // userOKB.
      userOKB=new JButton(" Back ");
      userOKB.addActionListener(this);
      userOKB.setBorder(edge);
      JPanel bottomP=new JPanel();
      bottomP.add(userOKB);
      chemicalUserInputP.add(bottomP,BorderLayout.SOUTH);
      subP.add(chemicalUserInputP,"table");
      revalidate();

    }
  }

  /**
   * Builds the table without switching cards, under the same weather check as the next button.
   */
  public void testDetails(){
    if(!chem.getweatherP().isAvailable())
      JOptionPane.showMessageDialog(chem.getRootP(),"Weather data is not available.\nYou need to select weather data so as to choose application date for chemicals.","Unavailable weather data:",JOptionPane.ERROR_MESSAGE);
    else{
      checkUpdate();
    }
  }

  /**
   * Removes the table panel and sets updateF, so the next checkUpdate builds the "table" card
   * again.
   */
  public void resetChemical(Vector chemicalV){
    // The selected list and numOfselectedChemicals are left as they are.
    availableChemicalsL.setListData(chemicalV);
    if(chemicalUserInputP!=null){
      subP.remove(chemicalUserInputP);
      // the selection list shows again, as the table's OK button leaves it
      setTitle("Select Chemicals and Application Parameters");
      isTableF=false;
    }
    updateF=true;
  }

  public JList getAvailableChemicalsList(){
    return availableChemicalsL;
  }

  /**
   * Each search stops at the first equal name. So only the first occurrence leaves the selected
   * list, and a chemical selected twice keeps its second entry.
   */
  public void deleteChemical(Chemical chemical){
    int i;
    for(i=0;i<availableChemicalsV.size()&&!chemical.name.equals((String)availableChemicalsV.get(i));i++);
    if(i<availableChemicalsV.size()){
      availableChemicalsV.remove(i);
      availableChemicalsL.setListData(availableChemicalsV);
    }

    for(i=0;i<selectedChemicalsV.size()&&!chemical.name.equals((String)selectedChemicalsV.get(i));i++);
    if(i<selectedChemicalsV.size()){
      selectedChemicalsV.remove(i);
      numOfselectedChemicals--;
      selectedChemicalsL.setListData(selectedChemicalsV);
      updateF=true;  // the application table is built again without it
    }
  }

  /**
   * Refreshes the available list from availableChemicalsV after CommonPanel.chemicalQuery runs.
   */
  public void adjustAvailableChemicals(){
    CommonPanel.chemicalQuery();
    availableChemicalsL.setListData(availableChemicalsV);
  }

}
