/*
 * Builds the data-management card: a five-tab pane that lists regions and areas, soils, chemicals,
 * crops and weather stations, each tab a table with its own buttons. Each make...Panel method
 * builds one tab from the shared regionV data and reassigns that tab's table, model and button
 * fields. adjustTab and adjust rebuild tabs after the data changes, so the tables are regenerated
 * from regionV. actionPerformed finds the clicked button by comparing the event source with those
 * fields, changes the region data, then rebuilds the tabs it touched. Double-clicks on soil or
 * weather cells open detail windows built by createLayerWin and the create...Win methods, each
 * with its own print and save actions.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
  * The main panel of data management.
  * Contains the tabs for regions and areas, soils, chemicals, crops and weather stations.
  */

@SuppressWarnings("serial")
public class DatabaseP extends CommonPanel implements ActionListener {
	/**
	 * Soil ids in the same order as the rows of the soil table, so row n of soilT belongs to
	 * soilIDV.get(n). Rows are matched by index only, so any change to the table rows must make
	 * the same change to this vector.
	 */
	Vector soilIDV; //vector used to store soil id used as indentifier

	/**
	 * Tab order is fixed at areas 0, soils 1, chemicals 2, crops 3, weather stations 4; adjustTab
	 * and resetPrintSaveTable use these positions directly.
	 */
	private JTabbedPane tabbedPane;

	//for region/area
	private JComponent areaP;
	/**
	 * Handed to the area model with its table in makeAreaPanel.
	 */
	private JScrollPane areaSP;
	/**
	 * Replaced each time the area tab is rebuilt; actionPerformed always works on the newest one.
	 */
	private AreaEditTableModel areaModel;
	private JTableWithPrint areaT;
	/**
	 * Button fields are compared by identity in actionPerformed, so they must point at the buttons
	 * of the panel currently in the tab.
	 */
	private JButton areaAddB;
	private JButton areaDeleteB;

	//for soil
	private JComponent soilP;
	/**
	 * The soil delete step detaches soilT from this scroll pane's viewport while the data changes
	 * and attaches it again afterwards.
	 */
	private JScrollPane soilSP;
	private DatabaseTableModel soilModel;
	/**
	 * Package-visible, unlike most table fields here.
	 */
	JTableWithPrint soilT;
	private JButton soilAddB;
	private JButton soilEditB;
	private JButton soilDeleteB;

	//for chemical
	private ChemicalEditTableModel chemicalModel;
	private JComponent chemicalP;
	/**
	 * The chemical add button scrolls this pane to its bottom so the input row comes into view.
	 */
	private JScrollPane chemicalScrollPane;
	private JTableWithPrint chemicalT;
	private JButton chemicalAddB;
	private JButton chemicalDeleteB;

	//for crop
	private JComponent cropP;
	private JScrollPane cropSP;
	/**
	 * Rows are region name, crop name, root depth and twelve monthly coefficients; the crop edit
	 * and delete steps read region at column 0 and crop at column 1.
	 */
	private DatabaseTableModel cropModel;
	private JTableWithPrint cropT;
	private JButton cropAddB;
    private JButton cropEditB;
	private JButton cropDeleteB;

	//for weather
	private JComponent weatherStationP;
	private JScrollPane weatherStationSP;
	/**
	 * Column 0 holds the region name and column 1 the station name; the edit and delete steps use
	 * both to find the station.
	 */
	private DatabaseTableModel weatherStationModel;
	private JButton weatherStationAddB;
    private JButton weatherStationEditB;
	private JButton weatherStationDeleteB;
	/**
	 * Package-visible; getSelectedStationName reads the selected row of this table.
	 */
	JTableWithPrint weatherStationT;

	/**
	 * One centering renderer shared by every column of the rainfall and PET detail tables and of
	 * the temperature detail table.
	 */
	private CenterCellRenderer center = new CenterCellRenderer();

	/**
	 * Overwritten with fresh constraints each time a WGEN window is built; setgbc changes it in
	 * place between add calls.
	 */
	private GridBagConstraints gbc;

	/**
	  * Create GUI.
	  */
	public DatabaseP(){
		// The string passed to the superclass is the instruction text for this card.
		super("Choose the desired table from the database");

		//UI, main panel
		setLayout(new BorderLayout());
		// edge and titleP come from the superclass.
		setBorder(edge);

		add(titleP, BorderLayout.NORTH);

		/**
		  * set up the tabbedpane of regions, areas, soils, chemicals, crops, weather stations
		  */
		tabbedPane = new JTabbedPane();

		//adjust the table of print and save when change tab.
		tabbedPane.addChangeListener(new ChangeListener(){
			// Called whenever the selected tab changes, including when adjustTab restores the
			// selection.
			public void stateChanged(ChangeEvent e){
				resetPrintSaveTable();
			}
		});

		// makeAreaPanel also hands areaT to print and save, but each later make...Panel call does
		// the same for its own table, so the explicit setTable calls below put the area table
		// back.
		areaP = makeAreaPanel(); //in makeAreaPanel, to set the areaT's table for print and save
		tabbedPane.addTab("Regions/Areas", areaP);

		soilP = makeSoilPanel();
		tabbedPane.addTab("Soils", soilP);

		chemicalP = makeChemicalPanel();
		tabbedPane.addTab("Chemicals", chemicalP);

		cropP = makeCropPanel();
		tabbedPane.addTab("Crops", cropP);

		weatherStationP = makeWeatherPanel();
		tabbedPane.addTab("Weather Stations", weatherStationP);

		// With index 0 shown, the area table is what print and save act on when the card first
		// appears.
		tabbedPane.setSelectedIndex(0);
		printTable.setTable(areaT);
		saveTable.setTable(areaT);

		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	  * Sends the table of the tab shown to the shared print and save actions.
	  */
	public void resetPrintSaveTable(){
		// Tab indexes here must follow the order of addTab calls in the constructor.
		switch(tabbedPane.getSelectedIndex()){
			// Index 0 is the area table.
			case 0:
				setTable(areaT);
				break;
			case 1:
				setTable(soilT);
				break;
			case 2:
				setTable(chemicalT);
				break;
			case 3:
				//for crop
				setTable(cropT);
				break;
			// An index outside 0 to 4 matches no case, so print and save keep their previous
			// table.
			case 4:
				//for weatherStation
				setTable(weatherStationT);
				break;
		}
	}

	/**
	  * Four points need adjustment when regions change.
	  * 1. area tab, when delete regions.
	  * 2. soil tab, when delete regions.
	  * 3. crop tab, when delete regions.
	  * 4. weatherstation tab, when delete/add regions.
	  */
	public void adjustTabForRegionChange() {
		// A region deletion or addition can change the rows of all four data-driven tabs;
		// chemicals do not depend on regions and are not rebuilt.
		adjustTab("area");
		adjustTab("soil");
		adjustTab("crop");
		adjustTab("weatherStation");
	}

	/**
	  * Three points need adjustment when areas change.
	  * 1. area tab, when delete areas.
	  * 2. soil tab, when delete areas.
	  * 3. crop tab, when delete areas.
	  */
	public void adjustTabForAreaChange(){
		// The weather-station tab is not rebuilt here, since its rows depend on regions and
		// stations, not on areas.
		adjustTab("area");
		adjustTab("soil");
		adjustTab("crop");
	}

	// adjust the certain specific tab
	public void adjustTab(String what){
		// Removing the selected tab moves the selection, so it is restored at the end.
		int selected = tabbedPane.getSelectedIndex();
		// Each branch removes the old tab at its fixed index, builds a new panel from the current
		// data and inserts it with its title at the same index. An unknown name rebuilds nothing,
		// but the selection is still restored and the UI refreshed.
		if(what.equals("area")){
			// The index must match the position given to the tab in the constructor; the other
			// tabs keep theirs because the new tab goes back at the same index.
			tabbedPane.remove(0);
			areaP = makeAreaPanel();
			tabbedPane.add(areaP,0);
			tabbedPane.insertTab("Regions/Areas",null, areaP,null, 0) ;
		}
		else if(what.equals("soil")){
			// makeSoilPanel also refills soilIDV, so the id list matches the rebuilt soil rows.
			tabbedPane.remove(1);
			soilP = makeSoilPanel();
			tabbedPane.add(soilP,1);
			tabbedPane.insertTab("Soils", null, soilP,null, 1);
		}
		else if(what.equals("chemical")){
			tabbedPane.remove(2);
			chemicalP = makeChemicalPanel();
			tabbedPane.add(chemicalP,2);
			tabbedPane.insertTab("Chemicals", null, chemicalP,null, 2);
		}
		else if(what.equals("crop")){
            tabbedPane.remove(3);
			cropP = makeCropPanel();
			tabbedPane.add(cropP,3);
			tabbedPane.insertTab("Crops", null, cropP,null, 3);
		}
		else if(what.equals("weatherStation")){
	        // makeWeatherPanel builds a new station-id list, so the rebuilt double-click handler
	        // reads ids for the new rows.
	        tabbedPane.remove(4);
            weatherStationP = makeWeatherPanel();
			tabbedPane.add(weatherStationP,4);
			tabbedPane.insertTab("Weather Stations", null, weatherStationP,null,4);
		}
		// The tab that was selected stays selected; selecting it again hands its rebuilt table to
		// print and save through the change listener.
		tabbedPane.setSelectedIndex(selected);
		// Makes the tab pane repaint with the replaced components.
		tabbedPane.updateUI();
	}

	// adjust the whole panel
	public void adjust(){
		// The soil, crop and weather tabs are rebuilt from regionV; the area and chemical tabs are
		// put back with the panels built earlier.
		tabbedPane.removeAll();
		tabbedPane.addTab("Regions/Areas", areaP);

		soilP = makeSoilPanel();
		tabbedPane.addTab("Soils", soilP);

		tabbedPane.addTab("Chemicals", chemicalP);

		cropP = makeCropPanel();
		tabbedPane.addTab("Crops", cropP);

        weatherStationP = makeWeatherPanel();
		tabbedPane.addTab("Weather Stations", weatherStationP);

		tabbedPane.updateUI();
		// Tab 0 is shown again after every full rebuild, whatever tab was open before.
		tabbedPane.setSelectedIndex(0);
		// This runs while the user leaves Preference, so no table of this card is offered; the
		// Databases button sets the shown tab's table again.
		setTable(null);
	}

	/**
	  * Create the region and area interface.
      * set the table for print and save
	  */
	public JComponent makeAreaPanel(){

		// flow is a field inherited from the superclass, not a local layout, so this gap is set on
		// that shared object.
		flow.setHgap(50);

		//"add a new area" button panel
		JPanel SouthP = new JPanel(flow);

		// Each call makes new buttons and overwrites the fields, so actionPerformed sees only the
		// buttons of the newest area panel.
		areaAddB = new JButton("Add a new area");
		areaAddB.addActionListener(this);
		SouthP.add(areaAddB);

		areaDeleteB = new JButton("Delete an area");
		areaDeleteB.addActionListener(this);
		SouthP.add(areaDeleteB);

		// the main panel
		JPanel MainP;
		// The root panel is passed to the model, which may use it as the parent of its own
		// dialogs.
		MainP = chem.getRootP(); // root pane

		//table
		areaModel = new AreaEditTableModel(MainP);
		areaT = new JTableWithPrint(areaModel);
		areaT.setCellSelectionEnabled(true);

		TableColumnModel cModel = areaT.getColumnModel();
		TableColumn col;
		// Only columns 0 and 1 get the default cell editor; the loop assumes the model has at
		// least two columns.
		for(int i=0;i<2;i++){ //set two columns to be editable
			col = cModel.getColumn(i);
			col.setCellEditor(getDefaultCellEditor());
		}
		// Builds the tab's table and also hands it to print and save; the constructor and
		// resetPrintSaveTable correct this when another tab is shown.
		setTable(areaT);

		areaSP = new JScrollPane(areaT);
		// The model receives the table and its scroll pane so it can work with both after rows
		// change.
		areaModel.setTable(areaT,areaSP); // set table in model

		//set so the table can grow and shrink as the window does
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(areaT),BorderLayout.CENTER);
		panel.add(SouthP,BorderLayout.SOUTH);

		return panel;
	}

	/**
	  * Table of all soils, using DatabaseTableModel.
	  */
	public JComponent makeSoilPanel(){
		// The layout is BorderLayout: instruction label north, table centre, buttons south.
		JPanel panel = new JPanel(new BorderLayout());

		// Only columns 2 and 3 react to the double-click named in this label.
		panel.add(CMLSutil.centerColorLabel("Please double click the soil names or the pedon IDs to see more details.",Color.black), "North");

		//header
		String[] columnTitle ={"<html><B><center>Region<br>Name</center></B></html>",     //region name
								"<html><B><center>Area<br>Name</center></B></html>",      //area name
								"<html><B><center>Soil<br>Name</center></B></html>",     //soil name
			                    "<html><B><center>Pedon<br></center></B></html>",
							    "<html><B><center>Map<br>Unit</center></B></html>",
	                            "<html><B><center>Maximum Root<br>Depth",
								"<html><B><center>Curve<br>Number</center></B></html>"	} ;

		//set root depth unit
		boolean isMeter = isMeter();
		// The column 5 header was left open above; this closes it with the unit, giving for
		// example "...Maximum Root<br>Depth (m)</center></B></html>".
		if(isMeter){
			columnTitle[5] += " (m)</center></B></html>";
		}
		else{
			columnTitle[5] += " (in)</center></B></html>";
		}

		//data
		Vector dataV = new Vector();
		// A new row vector is made for each soil, so no two rows share a vector.
		Vector rowV = null;

		CMLSsoil ssoil; // soil name from database

		Region region;
		AreaSoil areaSoil;

		//to get all soil id's; the same vector is kept so that its holders see the refreshed ids
		if(soilIDV == null)
			soilIDV = new Vector();
		else
			soilIDV.removeAllElements();

		// Rows are produced region by region, area by area, soil by soil. soilIDV is filled in the
		// same loop, which keeps it in step with the rows.
		for( int i = 0 ; i < regionV.size() ; i++ ){ //off outer loop----------------
			region = (Region) regionV.get(i); //first region
			// Each region's areaV holds AreaSoil entries; each of those holds the soils in
			// soilDetailsV.
			for( int j = 0 ; j < region.areaV.size() ; j++ ){ //for inner loop----------
				areaSoil = (AreaSoil)region.areaV.get(j);
		        // An area with an empty soilDetailsV produces no rows.
		        for(int k=0; k<areaSoil.soilDetailsV.size(); k++){ // beginning of each soil-------
					ssoil = (CMLSsoil)areaSoil.soilDetailsV.get(k);
					//for store soil_id

					soilIDV.add(ssoil.soilId);

					// Column order here must match the seven headers: region, area, soil name,
					// pedon, map unit, root depth, curve number.
					rowV = new Vector();
					rowV.add(region.regionS); //region name
					rowV.add(areaSoil.areaS);
					rowV.add(ssoil.soilName);
					rowV.add(ssoil.pedonId);

					rowV.add(ssoil.mapUnitId);

					// The root depth value is taken in the unit chosen by isMeter, to match the
					// header suffix set above.
					rowV.add(ssoil.getMaxRootDepth(isMeter));

					rowV.add(ssoil.curveNumber);

					dataV.add(rowV);
				} // end of each soil --------------------------------
			}// end of inner loop -----------
		}// end of outter loop ---------------

		// The model is replaced on each rebuild; the edit and delete steps read it through
		// soilModel or through soilT.getModel().
		soilModel = new DatabaseTableModel(columnTitle, dataV);

		soilT = new JTableWithPrint(soilModel);
		soilT.setCellSelectionEnabled(true);
		// The handler reads the row and column selection at the time of the click; the selection
		// must already be on the double-clicked cell.
		soilT.addMouseListener(
			new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// Single clicks are ignored; only a second click within the click count opens
					// a window.
					if(e.getClickCount() == 2){
						// The detail window opens only when the selection is on the soil name or
						// pedon column.
						if(soilT.getSelectedColumn() == 2 || soilT.getSelectedColumn() == 3)
							new Thread(){
							// The window is built in a separate thread started here; it reads the
							// selected row again when it runs.
							public void run(){
								JFrame window = new JFrame("Layer information");
								JPanel p = (JPanel)window.getContentPane();

								JMenuBar menubar = new JMenuBar();
							    JMenu menu = new JMenu("File");

								// These actions start without a table; createLayerWin gives them
								// the layer table it builds.
								TablePrintAction printAction = new TablePrintAction("Print report ", iconPrint, mPageFormat, p);
								TableSaveAction saveAction = new TableSaveAction("Save report ", iconSave, p);

								menu.add(printAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
								menu.add(saveAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));

								menu.addSeparator();

								menu.add(new FilePageSetupAction("Page setup ", iconPageSetup)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
								// The close action also receives this thread object.
								menu.add(new FrameCloseAction("Close the window", iconExit, window, this)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));

								menubar.add(menu);
								window.setJMenuBar(menubar);

								// The row index is used directly in soilIDV, which relies on both
								// keeping the order produced by the loop above.
								int selectedRow = soilT.getSelectedRow();
								// Region and area names from the row are the keys createLayerWin
								// uses to find the soil.
								String regionS = (String)((DatabaseTableModel)soilT.getModel()).getValueAt(selectedRow,0);
								String areaS = (String)((DatabaseTableModel)soilT.getModel()).getValueAt(selectedRow,1);
								String soilIDS = (String)soilIDV.get(selectedRow); //get soil id (identifier for storing data)

								JScrollPane panel = createLayerWin(regionS, areaS, soilIDS,printAction,saveAction);

								window.getContentPane().add(panel);

								// Height follows the table's preferred height but is capped at
								// 550; width is fixed at 750.
								int myHeight = (int)(panel.getPreferredSize().getHeight());

								if(myHeight > 550)
									myHeight = 550;

								window.setBounds(10,10,750,myHeight); //bounds of layer info

								window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
								window.setVisible(true);
							}}.start();
					}
				}// end of mouseClicked()
			}// end of mouseAdapter
		); // end of adding mouse listener

		// Needed because the headers are multi-line HTML strings.
		setMultiLineHeader(soilT);

		RightCellRenderer rightRenderer = new RightCellRenderer();
		TableColumn col = null;

		//right
		col = soilT.getColumnModel().getColumn(4);
		// Only column 4, the map unit, is right-aligned.
		col.setCellRenderer(rightRenderer);

		//scrollPane
		soilSP = new JScrollPane(soilT);
		// Put in the CENTER region so the table grows and shrinks with the window.
		panel.add(soilSP,BorderLayout.CENTER);//JComponent

		//button
		FlowLayout flow = new FlowLayout();
		flow.setHgap(50);
		JPanel SouthP = new JPanel(flow);

		// The add button opens a separate add window; the other two act on the selected row.
		soilAddB = new JButton("Add a new soil");
		SouthP.add(soilAddB);
		soilAddB.addActionListener(this);

		soilEditB = new JButton("Edit an existing soil");
		SouthP.add(soilEditB);
		soilEditB.addActionListener(this);

		soilDeleteB = new JButton("Delete an existing soil");
		SouthP.add(soilDeleteB);
		soilDeleteB.addActionListener(this);

		panel.add(SouthP, BorderLayout.SOUTH);

		// Every call makes new buttons and reassigns the soil fields, so only the newest panel's
		// buttons match in actionPerformed.
		return panel; // JComponent
	}

	/**
	  * Create the interface of layer information.
	  */
	public JScrollPane createLayerWin( String regionS, String areaS, String soilIDS, TablePrintAction printAction, TableSaveAction saveAction){
		// header
		String[] layerTitle ={"<html><B><center>Layer<br>Number</center></B></html>",
								"<html><B><center>Depth Bottom<br>",
			                    "<html><B><center>Organic Carbon<br>(g OC / g soil)</center></B></html>",
							    "<html><B><center>Bulk Density<br>(Mg/m\u00B3)</center></B></html>",
	                            "<html><B><center>Field Capacity<br>(V/V)</center></B></html>",
								"<html><B><center>Wilting Point<br>(V/V)</center></B></html>",
			                    "<html><B><center>Porosity<br></center></B></html>"
		} ;

		//data
		CMLSsoil soil = queryArea(queryRegion( regionS ).areaV, areaS).querySoil(soilIDS);
		// The soil is found by region name, then area name, then soil id; each lookup must
		// succeed, because the results are used without a null check.
		Layer[] layer = soil.getLayer(isMeter());	//get layer data

		// unit of depth
		boolean isMeter = isMeter();
		// As in makeSoilPanel, the depth header is finished with its unit and closing tags here.
		if(isMeter)
			layerTitle[1] += "(m)</center></B></html>";
		else
			layerTitle[1] += "(in)</center></B></html>";

		Vector dataV = new Vector();
		// One row per layer, numbered from 1 in the first column.
		for(int i = 0; i < layer.length; i++)
		{
			Vector rowV = new Vector(layer.length);
			rowV.add(new Integer(i+1));

			// The bottom depth is divided by 1000 and shown with 2 decimals in meter mode, for
			// example a bottom of 1500 gives 1.50; otherwise it is divided by Util.MMPERINCH and
			// shown with 1 decimal.
			if(isMeter) //m
				rowV.add(Tools.formatDouble(layer[i].bottom /1000.0 ,2,0));
			else		//inch
				rowV.add(Tools.formatDouble(layer[i].bottom /Util.MMPERINCH ,1,0));

			// Organic carbon goes through the formatDouble overload with "E", which the other
			// columns do not use.
			rowV.add(Tools.formatDouble(layer[i].oc, 1, 0, "E"));
			rowV.add(Tools.formatDouble(layer[i].bd ,2,0));
			rowV.add(Tools.formatDouble(layer[i].fc, 2, 0));
			rowV.add(Tools.formatDouble(layer[i].pwp, 2, 0));
			rowV.add(Tools.formatDouble(layer[i].sat, 2, 0));

			dataV.add(rowV);
		}

		// This anonymous subclass makes every cell read-only, so the layer window only displays
		// data.
		JTableWithPrint table = new JTableWithPrint(dataV,layerTitle){
			public boolean isCellEditable(int row, int col){
				return false;
			}
		};

		// The print and save actions of the detail window act on this table, not on the main
		// tab's.
		printAction.setTable(table);
		saveAction.setTable(table);

		setMultiLineHeader(table);

		TableColumn col = null;
		TableColumnModel cm = table.getColumnModel();

		CenterCellRenderer cellRend = new CenterCellRenderer();
		// The count 7 matches the seven layer headers; all columns are centered.
		for(int i=0; i<7; i++){
			col = cm.getColumn(i);
			col.setCellRenderer(cellRend);
		}

		JScrollPane layerSP = new JScrollPane(table);
		return layerSP;
	}

	/**
	  * Table for all availble chemicals, use ChemicalEditTableModel.
	  */
	public JComponent makeChemicalPanel(){
		JPanel MainP;																                // main panel
		// The root panel is passed to the chemical model as in makeAreaPanel.
		MainP =(JPanel) chem.getRootP();									 		// root pane

		String[] columnTitle = { "<html><B><center>Common<br>Name</center></B></html>",		    // Common Name
			                     "<html><B><center>koc<br></center></B></html>",		        // koc
			                     "<html><B><center>Half Life<br>(days)</center></B></html>",		    // Half life
			                     "<html><B><center>Critical<br>concentration</center></B></html>"		// Critical Concentration
		} ;

		chemicalModel = new ChemicalEditTableModel(MainP);
		chemicalT = new JTableWithPrint( chemicalModel );
		chemicalT.setCellSelectionEnabled(true);

		TableColumnModel cModel = chemicalT.getColumnModel();
		TableColumn col;
		// The loop runs over the four local titles, which assumes the model has at least four
		// columns; the titles are used only for this count.
		for(int i=0;i<columnTitle.length;i++){ //set columns to be editable
			col = cModel.getColumn(i);
			col.setCellEditor(getDefaultCellEditor());
		}

		setMultiLineHeader(chemicalT);

		//set width
		col = cModel.getColumn(0);
		// Column 0 is widened to 1.1 times the width computed by CMLSutil for it.
		col.setPreferredWidth((int)(1.1*CMLSutil.getPreferredWidthForColumn(3,col,chemicalT)));

		// Like the other builders, this hands the new table to print and save.
		setTable(chemicalT);

		chemicalScrollPane = new JScrollPane( chemicalT );

		// The model gets the table and scroll pane so it can act on both when rows change.
		chemicalModel.setTable(chemicalT,chemicalScrollPane);

		FlowLayout flow = new FlowLayout();
		flow.setHgap(50);
		JPanel btnP=new JPanel(flow);

		chemicalAddB = new JButton("Add a new chemical");
		chemicalAddB.addActionListener(this);
		btnP.add(chemicalAddB);

		chemicalDeleteB = new JButton("Delete a chemical");
		chemicalDeleteB.addActionListener(this);
		btnP.add(chemicalDeleteB);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(chemicalScrollPane,"Center");
		panel.add(btnP,"South");

		// Area and chemical panels have only add and delete buttons; edits happen in the table
		// cells through the editors set above.
		return panel;
	}

	/**
	  * Table for all crops, using DatabaseTableModel.
	  */
	public JComponent makeCropPanel(){
		// Laid out like the soil tab: label north, table centre, buttons south.
		JPanel panel = new JPanel(new BorderLayout());

		JLabel label = CMLSutil.centerColorLabel("Crop coefficients of all crops", Color.black);
		panel.add(label, "North");

		// the table
		String[] columnTitle = {
           "Region Name",
           "Crop",
           "Root Depth ",
		"January 1",
           "February 1",
           "March 1",
           "April 1",
           "May 1",
           "June 1",
           "July 1",
           "August 1",
           "September 1",
           "October 1",
           "November 1",
           "December 1"
		} ;

		//root depth

		columnTitle[2] += isMeter() ? "(m)" : "(in)";

		// divisor from the stored root depth to m or in
		double lengthR = (isMeter() ? 1000.0 : Util.MMPERINCH);

		// Crops are stored per region, so the crop table has a region column and no area column.
		Vector dataV = new Vector();
		Vector rowV = null;

		// Region/area iterater
		Region region; // crop is located only as a region data

		// Every region adds one row per crop; a region whose cropV is null adds none.
		for(int i = 0; i < regionV.size(); i++)
		{
		    region = (Region) regionV.get(i);	// region

		    if( region.cropV != null)
		    {
		    	for(int j = 0; j < region.cropV.size(); j++){ // crop ----------
			    	Crop crop = (Crop)region.cropV.get(j);

			    	rowV = new Vector();

			    	rowV.add( region.regionS ); 										// region name

			    	rowV.add( crop.name );												// crop name

			    	// The root depth is divided by lengthR: 1000.0 in meter mode, shown with 3
			    	// decimals, so 1200 gives 1.200; otherwise Util.MMPERINCH with 2 decimals.
			    	rowV.add(Tools.formatDouble(crop.rootDepth/lengthR, (isMeter() ? 3 : 2), 0));		// root depth,

			    	// crop coefficient on the first day of each month
			    	rowV.add(Tools.formatDouble((crop.cropCoef[ 0]),2 ,0));
			    	// Each month column reads one fixed index of cropCoef, with 0 for the January
			    	// column, so cropCoef must hold at least 335 values for the last index, 334.
			    	rowV.add(Tools.formatDouble((crop.cropCoef[31]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[60]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[91]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[121]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[152]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[182]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[213]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[243]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[274]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[304]),2 ,0));
			    	rowV.add(Tools.formatDouble((crop.cropCoef[334]),2 ,0));

		    		dataV.add( rowV );
		    	} // for j loop ------------------------------------------------
		    }// for if loop ---------------------------------------------
		} // for i loop --------------------------------------------------

		// Fifteen columns are made here: region, crop, root depth and twelve months.
		cropModel = new DatabaseTableModel(columnTitle,dataV);

		cropT = new JTableWithPrint(cropModel);
		// With automatic resizing off, the fifteen columns keep their widths and the scroll pane
		// scrolls sideways instead of squeezing them.
		cropT.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		//for number alignment
		TableColumnModel cModel = cropT.getColumnModel();
		TableColumn col;
		CenterCellRenderer cellRend = new CenterCellRenderer();
		// Columns from root depth onward are centered; region and crop names keep the default
		// alignment.
		for(int i=2;i<columnTitle.length;i++){
			cModel.getColumn(i).setCellRenderer(cellRend);
		}
		// The first four columns (region, crop, root depth, January) are widened to 1.1 times
		// CMLSutil's computed width.
		for(int i=0;i<4;i++){
			col = cModel.getColumn(i);
			col.setPreferredWidth((int)(1.1*CMLSutil.getPreferredWidthForColumn(3,col,cropT)));
		}
		cropSP = new JScrollPane(cropT);
		panel.add(cropSP,BorderLayout.CENTER); // cropSP, JComponent

		//button panel
		FlowLayout flow = new FlowLayout( );
		flow.setHgap(50);

		JPanel btnP = new JPanel(flow);

		cropAddB =new JButton("Add a new crop");
		btnP.add(cropAddB);
		cropAddB.addActionListener(this);

		cropEditB = new JButton("Edit an existing crop");
		btnP.add(cropEditB);
		cropEditB.addActionListener(this);

		cropDeleteB =new JButton("Delete an existing crop");
		btnP.add(cropDeleteB);
		cropDeleteB.addActionListener(this);

		panel.add(btnP,"South");
		return panel; // JComponent
	}

	//===============================
	public void actionPerformed(ActionEvent e)
	{
		// Buttons are told apart by object identity against the current fields; only one branch
		// runs per event.
		Object ob = e.getSource();

		// Adding an area only asks the model to add an input row; no tab is rebuilt.
		if(ob == areaAddB){ //region/area add button
			areaModel.addInputRow();
		}
		else if(ob == areaDeleteB){ //region area delete button
			// An empty table gives an error; rows but no selection gives a warning; only a
			// selected row is deleted.
			int rowCount = areaModel.getRowCount();
			int row = areaT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No region and area exist.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No region and area is selected.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				// Deleting an area row changes what the soil and crop tabs list, so those tabs are
				// rebuilt and the soil view elsewhere is reset.
				areaModel.deleteRow(row);
				adjustTabForAreaChange(); //refresh
				chem.resetSoil();
			}
		}
		else if(ob == soilAddB){//soil add button
			JFrame frame1 = new JFrame("Add soil");

			JPanel p = (JPanel)frame1.getContentPane();

			JMenuBar menubar = new JMenuBar();

		    JMenu menu = new JMenu("File");
		    menu.add(new FrameCloseAction("Close the window", iconExit, frame1)).
					setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));

			menubar.add(menu);
			frame1.setJMenuBar(menubar);

			// The add window gets the same soilIDV object this panel fills, which is why
			// makeSoilPanel clears and reuses it instead of making a new vector.
			SoilAddEditP soilAddEditP = new SoilAddEditP(frame1,soilIDV);

			p.add(soilAddEditP);

			frame1.setBounds(10,10,750,500); //bounds of addsoil button pressed

			frame1.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame1.setVisible(true);
		}
		else if(ob == soilEditB){ //soil panel edit button click
			// Same checks as the other delete and edit branches: no rows gives an error, no
			// selection a warning.
			int rowCount = soilModel.getRowCount();
			int row = soilT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No soils exist.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No soil is selected.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				JFrame window = new JFrame("Edit soil");
				JPanel p = (JPanel)window.getContentPane();

				JMenuBar menubar = new JMenuBar();

			    JMenu menu = new JMenu("File");
			    menu.add(new FrameCloseAction("Close the window", iconExit, window)).
						setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));
				menubar.add(menu);

				window.setJMenuBar(menubar);

				SoilAddEditP soilEdit = new SoilAddEditP(window,soilIDV);

				//get some stuff from selected row
				String regionS = (String)((DatabaseTableModel)soilT.getModel()).getValueAt(row,0);
				String areaS = (String)((DatabaseTableModel)soilT.getModel()).getValueAt(row,1);

				// The soil is found through the region and area names in the selected row and the
				// id at the same index in soilIDV.
				AreaSoil dArea = queryArea( (queryRegion( regionS )).areaV, areaS );
				String myID = (String)soilIDV.get(row);

				int soilIndex = dArea.querySoilIndex(myID);

				// The editor receives the model and row so it can work on the row it was opened
				// for, along with the area and the soil's index within it.
				soilEdit.setEditedSoil((DatabaseTableModel)soilT.getModel(), row, dArea, soilIndex);

				p.add(soilEdit);

				window.setBounds(10,10,750,500); //bounds of soil editing window

				window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				window.setVisible(true);
			}
		}
		else if(ob == soilDeleteB){ // soil delete button
			int rowCount = soilModel.getRowCount();
			int row = soilT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No soil exists.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No soil is selected.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				// Nothing changes unless the user answers Yes in the dialog.
				if(JOptionPane.showConfirmDialog(chem.getRootP(),
						"Are you sure that you want to delete the selected soil?",
						"Delete confirmation",
						JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
					// Always true here, because the outer branch already rejected a negative row.
					if(row >= 0){
						// The table is detached from the viewport while its row and the soil data
						// are removed, and attached again at the end of the step.
						soilSP.getViewport().remove(soilT);

						// The id and the table row are removed at the same index so the two stay
						// parallel.
						String myID = (String)soilIDV.remove(row);
						Vector old = (Vector)soilModel.deleteRow(row);
						// The removed row's columns 0 and 1 give the region and area names used to
						// delete the soil from the region data.
						String regionRemove = (String)old.get(0);
						String areaRemove = (String)old.get(1);

						(queryArea((queryRegion(regionRemove).areaV),areaRemove)).deleteSoil(myID);
						chem.resetSoil();

						soilSP.getViewport().add(soilT,null);
					}
				}
			}
		}
		else if(ob == chemicalAddB){ //chemical add button
			// Scrolls to the bottom, where the model keeps its input row, so a new chemical can be
			// typed there.
			chemicalT.scrollRectToVisible(chemicalT.getCellRect(chemicalT.getRowCount(),0,true));
			chemicalScrollPane.getVerticalScrollBar().setValue(chemicalScrollPane.getVerticalScrollBar().getMaximum());
		}
		else if(ob == chemicalDeleteB){ //chemical delete button
			int rowCount = chemicalModel.getRowCount();
			int row = chemicalT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No chemical exists.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No chemical is selected.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				if(JOptionPane.showConfirmDialog(chem.getRootP(),
						"Are you sure that you want to delete the selected chemical?",
						"Delete confirmation",
						JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
					// The last row is excluded; with five rows, rows 0 to 3 can be deleted, and
					// choosing row 4 does nothing.
					if(rowCount > 0 && row < rowCount-1){	//the last row is input row
						chemicalModel.deleteRow(row);
						// The chemical tab is rebuilt so its table reflects the deleted chemical.
						adjustTab("chemical"); // refresh
					}
				}
			}
		}
		else if(ob == cropAddB){//crop add button
			JFrame window = new JFrame("Add crop");
			JPanel p = (JPanel)window.getContentPane();

			JMenuBar menubar = new JMenuBar();

		    JMenu menu = new JMenu("File");
		    menu.add(new FrameCloseAction("Close the window", iconExit, window)).
					setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));
			menubar.add(menu);
			window.setJMenuBar(menubar);

			// Crop adding happens in a separate window built by CropAddP.
			CropAddP cropAP = new CropAddP(window);
			p.add(cropAP);

			window.setBounds(10,10,750,500); //bounds of crop add

			window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			window.setVisible(true);
		}
		else if(ob == cropEditB){// crop edit button
			int rowCount = cropModel.getRowCount();
			int row = cropT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No crop exists.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No crop is selected.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				JFrame window = new JFrame("Edit crop");
				JPanel p = (JPanel)window.getContentPane();

				JMenuBar menubar = new JMenuBar();

			    JMenu menu = new JMenu("File");
			    menu.add(new FrameCloseAction("Close the window", iconExit, window)).
						setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));
				menubar.add(menu);
				window.setJMenuBar(menubar);

				CropEditP cropEditP = new CropEditP(window);
				p.add(cropEditP);


				//some info from selected row
				String regionS = (String)((DatabaseTableModel)cropT.getModel()).getValueAt(row,0);
				String cropS = (String)((DatabaseTableModel)cropT.getModel()).getValueAt(row,1);

				cropEditP.setEditedCrop(regionS, cropS);

				window.setBounds(10,10,750,500); //bounds of crop editing
				window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				window.setVisible(true);
			}
		}
		else if(ob == cropDeleteB){//crop delete button
			int rowCount = cropModel.getRowCount();
			int row = cropT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No crop exists.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No crop is selected.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				if(JOptionPane.showConfirmDialog(chem.getRootP(),
						"Are you sure that you want to delete the selected crop?",
						"Delete confirmation",
						JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
					// The table is detached and re-added around the data change, as in the soil
					// delete step.
					cropSP.getViewport().remove(soilT);

					// deleteRow returns the removed row, which gives the region (column 0) and
					// crop name (column 1) to delete from the region data.
					Vector old = (Vector)cropModel.deleteRow(row);
					String cropName = (String)old.get(1);
					String regionName = (String)old.get(0);

					queryRegion(regionName).deleteCrop(cropName);
					// cropUpdateF is a superclass field set to record that the crop data changed.
					cropUpdateF = true;

					cropSP.getViewport().add(cropT,null);
				}
			}
		}
		else if(ob == weatherStationAddB){//weatherstation add button
			JFrame window = new JFrame("Add weather station");
			JPanel p = (JPanel)window.getContentPane();

			JMenuBar menubar = new JMenuBar();

		    JMenu menu = new JMenu("File");
		    menu.add(new FrameCloseAction("Close the window", iconExit, window)).
					setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));
			menubar.add(menu);
			window.setJMenuBar(menubar);

			// Adding a station is left to WeatherStationAddEditP in its own window.
			p.add(new WeatherStationAddEditP(window));

			window.setBounds(10,50,780,500); //bounds of weather stationAddButton

			window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			window.setVisible(true);
		}
		else if(ob == weatherStationEditB){//weather station edit button
			int rowCount = weatherStationModel.getRowCount();
			int row = weatherStationT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No weather station exists.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No weather station is selected.", "Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				JFrame window = new JFrame("Edit weather station");
				JPanel p = (JPanel)window.getContentPane();

				JMenuBar menubar = new JMenuBar();

			    JMenu menu = new JMenu("File");
			    menu.add(new FrameCloseAction("Close the window", iconExit, window)).
						setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));
				menubar.add(menu);
				window.setJMenuBar(menubar);

				WeatherStationAddEditP weatherStationEditP = new WeatherStationAddEditP(window);

				// The station is found by region name (column 0) and station name (column 1) of
				// the selected row.
				String regionS = (String)weatherStationModel.getValueAt(row,0);
				String weatherStationS = (String)weatherStationModel.getValueAt(row,1);

				WeatherStation ws = queryWeatherStation(queryRegion(regionS).weatherStationV,weatherStationS);

				// The editor receives the model and row as well as the station, like the soil
				// editor.
				weatherStationEditP.setEditedStation(weatherStationModel,row,ws);

				p.add(weatherStationEditP);

				window.setBounds(10,50,780,500); //bounds of weather station editing

				window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				window.setVisible(true);

			}
		}
		else if(ob == weatherStationDeleteB){//weahter station delete
			int rowCount = weatherStationModel.getRowCount();
			int row = weatherStationT.getSelectedRow();

			if(rowCount == 0){
				JOptionPane.showMessageDialog(this, "No weather station exists.",
												"Error", JOptionPane.ERROR_MESSAGE);
			}
			else if(row < 0){
				JOptionPane.showMessageDialog(this, "No weather station is selected.",
												"Warning", JOptionPane.WARNING_MESSAGE);
			}
			else{
				if(JOptionPane.showConfirmDialog(chem.getRootP(),
						"Are you sure that you want to delete the selected weather station?",
						"Delete confirmation",
						JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
					// Always true here, as the outer branch already rejected a negative row.
					if(row >= 0){
						String regionS = (String)weatherStationModel.getValueAt(row,0);
						String weatherStationName = (String)weatherStationModel.getValueAt(row,1);

						// The station is removed from its region by name before any view is
						// refreshed.
						queryRegion(regionS).deleteWeatherStation(weatherStationName);
						// The weather view is reset only when chem reports that it exists.
						if(chem.getweatherP()!=null){ // if weather panel exists
							chem.resetWeather();
						}

						// Rebuild the station tab and keep it shown; chem.resetDatabasePanel is
						// then called as the last step.
						adjustTab("weatherStation"); //refresh
						tabbedPane.setSelectedIndex(4);
						chem.resetDatabasePanel();
					}
				}
			}
		}
	}

	/**
	  * Table for weather data.
	  */
	public JComponent makeWeatherPanel(){
		JPanel weatherP = new JPanel(new BorderLayout());

		// The instruction refers to the true values in columns 3 to 6.
		String clickS = "Please double click the checked boxes to see more details.";

		JLabel clickL = CMLSutil.centerColorLabel( clickS, Color.black );

		weatherP.add( clickL, "North" );

		//table
		String[] columnTitle ={"<html><B><center>Region<br>Name</center></B></html>",
								"<html><B><center>Station<br>Name</center></B></html>",
								"<html><B><center>Elevation<br></center></B></html>",
								"<html><B><center>Rainfall<br></center></B></html>",
								"<html><B><center>PET<br></center></B></html>",
								"<html><B><center>Temperature<br></center></B></html>",
								"<html><B><center>WGEN<br>Parameters</center></B></html>"
		} ;
		//the still empty data view
		Vector dataV = new Vector(); //original data
		Vector rowV;

		// Station ids in the same order as the rows, like soilIDV for soils, but held locally; the
		// double-click handler made below keeps using this list.
		Vector stationIDV = new Vector();

		//iterate through the regions and get data
		Region region;
		WeatherStation station;
		for(int i = 0; i < regionV.size(); i++)
		{
			// get every first region
			region = (Region) regionV.get(i);	// this is a region class

			// A region with a null station list adds no rows.
			if(region.weatherStationV != null )
			{
				for(int j = 0; j < region.weatherStationV.size(); j++)
				{
					rowV = new Vector();
					station = (WeatherStation) region.weatherStationV.get(j);
					double elevation = 0;

					// get region name and station name
					rowV.add( station.regionNameS );		// region name
					rowV.add( station.stationNameS );		// station name

					// set units
					elevation = station.elevation;
					// In meter mode elevation is shown as stored with " m"; otherwise it is
					// multiplied by 1000 and divided by Util.MMPERINCH and Util.INCHPERFOOT before
					// " ft" is added.
					if (isMeter()) {
						rowV.add( Tools.formatDouble(elevation, 2, 0) + " m" );	// elevation
					} else {
						rowV.add( Tools.formatDouble(elevation * 1000 / Util.MMPERINCH / Util.INCHPERFOOT, 2, 0) + " ft");	// elevation
					}

					// Columns 3 to 6 hold Boolean values saying whether each kind of data exists;
					// the double-click handler reads them back as Boolean.
					rowV.add( new Boolean(station.hasHistoricalRainfall()) ); // rainfall
					rowV.add( new Boolean(station.hasHistoricalPET()) ); // PET
					rowV.add( new Boolean(station.hasHistoricalTemperature()) ); // weahter - temperature
					rowV.add( new Boolean( station.hasWGENparameter()) );	//WGEN parameters

					// Added at the same point as its row, so stationIDV.get(n) belongs to row n.
					stationIDV.add(station.stationIDS); //store station id as identifier for find certain data

					dataV.add( rowV );	// add into data
				}
			}
		}

		// columnTitle and dataV describe seven columns; the handler below relies on columns 3 to 6
		// being the Boolean ones.
		weatherStationModel = new DatabaseTableModel(columnTitle, dataV);

		weatherStationT = new JTableWithPrint( weatherStationModel );

		setMultiLineHeader(weatherStationT);

		weatherStationT.setCellSelectionEnabled(true);

		TableColumn col;
		TableColumnModel cModel = weatherStationT.getColumnModel();
		col = cModel.getColumn(1); //the width of station name
		// The station-name column gets CMLSutil's computed width.
		col.setPreferredWidth(CMLSutil.getPreferredWidthForColumn(3,col,weatherStationT));

		RightCellRenderer rightRenderer = new RightCellRenderer();

		//right : alignment of elevation
		int i = 2;
		// Column 2, the elevation text with its unit, is right-aligned.
		col = cModel.getColumn(i);
		col.setCellRenderer(rightRenderer);

		//detail figure information
		//double click on boolean values
		weatherStationT.addMouseListener(
			new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// Only a double-click with the selection in one of the four data columns does
					// anything.
					if(  e.getClickCount() == 2 &&
							(weatherStationT.getSelectedColumn() == 3 ||
							weatherStationT.getSelectedColumn() == 4 ||
							weatherStationT.getSelectedColumn() == 5 ||
							weatherStationT.getSelectedColumn() == 6)){ //the last is for WGEN parameters
							// The cast assumes columns 3 to 6 hold Boolean values, as built above.
							Boolean booleanValue =(Boolean)weatherStationT.getValueAt(weatherStationT.getSelectedRow(),weatherStationT.getSelectedColumn());
						// True opens a detail window in a new thread; false shows a warning naming
						// the missing data.
						if(booleanValue.booleanValue()){
						new Thread(){
							public void run(){
								JFrame window = new JFrame();
								JPanel p = (JPanel)window.getContentPane();

								JMenuBar menubar = new JMenuBar();
							    JMenu menu = new JMenu("File");

								TablePrintAction printAction = new TablePrintAction("Print report ", iconPrint, mPageFormat, p);

								menu.add(printAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));

								TableSaveAction saveAction = new TableSaveAction("Save report ", iconSave, p);
								menu.add(saveAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));

								menu.addSeparator();

								menu.add(new FilePageSetupAction("Page setup ", iconPageSetup)).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
								menu.add(new FrameCloseAction("Close the window", iconExit, window, this)).
											setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));

								menubar.add(menu);
								window.setJMenuBar(menubar);

								JComponent layerWin=null;
								String stationName = (String)weatherStationT.getValueAt(weatherStationT.getSelectedRow(),1);

								// The station id comes from stationIDV at the selected row,
								// matching the order the rows were built in.
								String stationIDS = (String)stationIDV.get(weatherStationT.getSelectedRow()); //get station id

								int nowIndex = weatherStationT.getSelectedColumn();
								// Column 3 opens rainfall, 4 PET, 5 temperature and 6 WGEN
								// parameters; each builder also gives the print and save actions
								// their table.
								switch(nowIndex){
									case 3:
										window.setTitle("Rainfall information of " + stationName);
										layerWin = createRainfallWin(stationIDS, printAction, saveAction);
										break;
									case 4:
										window.setTitle("PET information of " + stationName);
										layerWin = createPETWin(stationIDS, printAction, saveAction);
										break;
									case 5:
										window.setTitle("Temperature information of " + stationName);
										layerWin = createTemperatureWin(stationIDS, printAction, saveAction);
										break;
									case 6:
										window.setTitle("Weather generator parameters information of " + stationName);
										layerWin = createWGENParametersWin(stationIDS, printAction, saveAction);
										break;
								}

								window.getContentPane().add(layerWin);
								// The window height follows the detail view's preferred height,
								// capped at 550, as in the soil layer window.
								int myHeight = (int)(layerWin.getPreferredSize().getHeight());
								if(myHeight > 550)
									myHeight = 550;
								window.setBounds(10,10,750,myHeight); //bounds of detail info of weatherstation

								window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
								window.setVisible(true);
							}
						}.start();
					}
						else{
							String messageS = "";
							// The message matches the column clicked; the outer check limits it to
							// 3 to 6, so it is never left empty.
							switch(weatherStationT.getSelectedColumn()){
								case 3:
									messageS = "No rainfall data are available for this weather station.";
									break;
								case 4:
									messageS = "No PET data are available for this weather station.";
									break;
								case 5:
									messageS = "No temperature data are available for this weather station.";
									break;
								case 6:
									messageS = "No weather generator parameters are available for this weather station.";
									break;
							}

							JOptionPane.showMessageDialog(chem.getRootP(), messageS, "Warning", JOptionPane.WARNING_MESSAGE);
						}
				}
			}
		}
		);

		weatherStationSP = new JScrollPane(weatherStationT);

		weatherP.add(weatherStationSP, "Center");

		//for adding weatherstation button
		FlowLayout flow = new FlowLayout( );
		// The weather buttons use a 20-pixel gap; the other tabs use 50.
		flow.setHgap(20);

		JPanel btnP = new JPanel(flow);

		weatherStationAddB = new JButton( "Add a new weather station" );
		btnP.add( weatherStationAddB );
		weatherStationAddB.addActionListener(this);

		weatherStationEditB = new JButton("Edit a weather station");
		btnP.add( weatherStationEditB );
		weatherStationEditB.addActionListener(this);

		weatherStationDeleteB = new JButton( "Delete a weather station" );
		btnP.add( weatherStationDeleteB );
		weatherStationDeleteB.addActionListener(this);

		weatherP.add(btnP,"South");

		return weatherP; //JComponent
	}

	public void dataInit(){
	}

	//====================================================================================================
	// the window for detailed rainfall information
	//of a certain weather station

	/**
	  * Show the detailed rainfall info in a table.
	  */
	public JScrollPane createRainfallWin(String stationIDS,TablePrintAction printAction, TableSaveAction saveAction)
	{	// weather station id as para

		// The unit suffix is added to the Rainfall header below according to isMeter.
		String[] columnTitle = {"Year",
						  "Month",
						  "Day",
                          "Rainfall"	} ;

		if(isMeter())
			columnTitle[3] += " (mm)";
		else
			columnTitle[3] += " (in)";

		// Each call to queryWeatherStation looks the station up again by the same id; the rainfall
		// values and the date arrays are read by the same index.
		Rainfall r = queryWeatherStation(stationIDS).getRainfall();
		float rainfallData[] = r.r;

		int[] year = (queryWeatherStation(stationIDS).rainfallDate).year;
		int[] month = (queryWeatherStation(stationIDS).rainfallDate).month;
		int[] day = (queryWeatherStation(stationIDS).rainfallDate).day;

		// The capacity is one less than the value count because rows start at index 1.
		Vector dataV = new Vector(rainfallData.length - 1);
		Vector rowV = null;

		String rainfallValueS=null;

		boolean isMeter = isMeter();
		// Rows start at index 1, so element 0 of the rainfall and date arrays is never listed; the
		// date arrays must be at least as long as the rainfall array.
		for(int j = 1; j < rainfallData.length; j++)
		{
			rowV = new Vector(4);

			rowV.add(new Integer(year[j]));
			rowV.add(new Integer(month[j]));
			rowV.add(new Integer(day[j]));

			//the rainfall value property is in metric.. change into corresponding unit
			if(isMeter)
				rainfallValueS = Tools.formatDouble(rainfallData[j],2,0);
			else
				rainfallValueS = Tools.formatDouble(rainfallData[j]/Util.MMPERINCH,3,0);

			// The value is stored as in metric mode with 2 decimals, or divided by Util.MMPERINCH
			// and shown with 3 decimals.
			rowV.add(rainfallValueS);

			dataV.add(rowV);
		} //end of for

		// The table goes straight into a DatabaseTableModel; no column is widened.
		JTableWithPrint table = new JTableWithPrint(new DatabaseTableModel( columnTitle, dataV ));

		printAction.setTable(table);
		saveAction.setTable(table);

		TableColumnModel cModel = table.getColumnModel();
		for(int i=0;i<columnTitle.length;i++){
			cModel.getColumn(i).setCellRenderer(center);
		}

		JScrollPane panel = new JScrollPane(table);

		return panel; //JScrollPane
	}

	//====================================================================================================
	//the window for detailed PET information
	//of a certain weather station
	/**
	  * Show the detailed PET info in a table.
	  */
	public JScrollPane createPETWin(String stationIDS,TablePrintAction printAction, TableSaveAction saveAction)
	{	// weather station id as para

		// Built like the rainfall window, but from the station's PET values and petDate.
		String[] columnTitle = {"Year",
						  "Month",
						  "Day",
                          "PET"	} ;

		if(isMeter())
			columnTitle[3] += " (mm)";
		else
			columnTitle[3] += " (in)";

		// The local array keeps the name rainfallData, but it holds the PET values.
		PET r = queryWeatherStation(stationIDS).getPET();
		float rainfallData[] = r.pET;

		int year[] = (queryWeatherStation(stationIDS).petDate).year;
		int month[] = (queryWeatherStation(stationIDS).petDate).month;
		int day[] = (queryWeatherStation(stationIDS).petDate).day;

		Vector dataV = new Vector(rainfallData.length - 1);
		Vector rowV = null;

		String petValueS=null;

		boolean isMeter = isMeter();
		// As for rainfall, index 0 is skipped and the date arrays must be at least as long as the
		// values.
		for(int j = 1; j < rainfallData.length; j++)
		{
			rowV = new Vector(4);

			rowV.add(new Integer(year[j]));
			rowV.add(new Integer(month[j]));
			rowV.add(new Integer(day[j]));

			//the PET value property is in metric.. change into corresponding unit
			if(isMeter)
				petValueS = Tools.formatDouble(rainfallData[j],2,0);
			else
				petValueS = Tools.formatDouble(rainfallData[j]/Util.MMPERINCH,3,0);

			rowV.add(petValueS);

			dataV.add(rowV);
		} //end of for

		JTableWithPrint table = new JTableWithPrint(new DatabaseTableModel( columnTitle, dataV ));

		printAction.setTable(table);
		saveAction.setTable(table);

		TableColumnModel cModel = table.getColumnModel();
		for(int i=0;i<columnTitle.length;i++){
			cModel.getColumn(i).setCellRenderer(center);
		}

		JScrollPane panel = new JScrollPane(table);

		return panel; //JScrollPane
	}

	//====================================================================================================
	//the window for detailed temperature information of a certain weather station
	/**
	  * Show the detailed temperature info in a table.
	  */
	public JScrollPane createTemperatureWin(String stationIDS, TablePrintAction printAction, TableSaveAction saveAction) {
		String columnTitle[] = {"Year",
								"Month",
								"Day",
								"Minimum Temperature",
								"Maximum Tempreature"	} ; //variable

		// flag mirrors isMeter so the loop below does not call it for every row.
		int flag; //1 for meter, 0 for English

		if(isMeter()){
			flag = 1;
			columnTitle[3] += " (\u00B0C)";
			columnTitle[4] += " (\u00B0C)";
		} // deg C
		else{
			flag = 0;
			columnTitle[3] += " (\u00B0F)";
			columnTitle[4] += " (\u00B0F)";
		} // deg F

		WeatherStation w = queryWeatherStation( stationIDS );
		int year[], month[], day[];
		// Dates come from temperatureDate; the min and max arrays are read at the same index.
		year  = w.temperatureDate.year;
		month = w.temperatureDate.month;
		day   = w.temperatureDate.day;

		float maxT[] = w.temperature.maxTemp;
		float minT[] = w.temperature.minTemp;

		Vector dataV = new Vector(maxT.length - 1);
		Vector rowV = null;

		// The loop length comes from maxT, so minT and the date arrays must be at least as long;
		// index 0 is skipped as in the rainfall window.
		for(int i = 1; i < maxT.length; i++)
		{
			rowV = new Vector(5);
			rowV.add( new Integer(year[i]) );
			rowV.add( new Integer(month[i]));
			rowV.add( new Integer(day[i]) );

			// Values are stored in degrees Celsius; in English mode they become F = C × 1.8 + 32,
			// for example 25.0 gives 77.0.
			if( flag != 0 ){ // in deg C
				rowV.add( Tools.formatDouble(minT[i], 1, 0) );
				rowV.add( Tools.formatDouble(maxT[i], 1, 0) );
			}
			else{ //in deg F
				rowV.add( Tools.formatDouble((minT[i]*1.8 + 32),1,0) );
				rowV.add( Tools.formatDouble((maxT[i]*1.8 + 32),1,0) );
			}
			dataV.add(rowV);
		} // end of for

		JTableWithPrint table = new JTableWithPrint(new DatabaseTableModel(columnTitle, dataV));

		printAction.setTable(table);
		saveAction.setTable(table);

		TableColumnModel cModel = table.getColumnModel();
		for(int i=0;i<columnTitle.length;i++){
			cModel.getColumn(i).setCellRenderer(center);
		}

		TableColumn col = null;
		col = cModel.getColumn(3);		//minimum temperature
		// Only the two temperature columns are given CMLSutil's computed width.
		col.setPreferredWidth(CMLSutil.getPreferredWidthForColumn(3,col,table));
		col = cModel.getColumn(4);		//maximum temperature
		col.setPreferredWidth(CMLSutil.getPreferredWidthForColumn(3,col,table));

		JScrollPane panel = new JScrollPane(table);
		return panel; //JScrollPane
	}

	//====================The WGEN parameter details================================================
	/**
	  * Table for the value of the WGEN data.
	  */
	public JComponent createWGENParametersWin(String stationID, TablePrintAction printAction, TableSaveAction saveAction)
	{
		// The window shows two tables side by side: the twelve scalar parameters on the left and
		// the twelve monthly rows on the right.
		WeatherStation w = queryWeatherStation( stationID );
		WGENInputData d= w.wgenInput;

		JPanel content = new JPanel(new GridBagLayout());	// convert to table, monthly
		// Labels in row 0 get weights of 0.1 and southern anchoring; the tables in row 1 get full
		// weight and fill, so the tables take the extra space.
		gbc = new GridBagConstraints();

		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		gbc.anchor = GridBagConstraints.SOUTH;

		setgbc(gbc, 0, 0, 1, 1);
		// The labels read the station name from the main table's selected row, so a row must be
		// selected when this runs.
		content.add(CMLSutil.blackLabel("Parameter values of "+getSelectedStationName()), gbc);

		setgbc(gbc, 1, 0, 2, 1);
		content.add(CMLSutil.blackLabel("Monthly data of "+getSelectedStationName()), gbc);

		String[] columnTitle = { "Parameter", "Value" };

		// The order of names must match the order of the value array below, as rows pair them by
		// index.
		String parameterName[] = { "MEANTMAXDRY","AMPTMAX","MEANCVTMAX","AMPCVTMAX",
			"MEANTMAXWET","MEANTMIN","AMPTMIN","MEANCVTMIN","AMPCVTMIN",
			"MEANRDRY","AMPR","MEANRWET" };

		int flag; //depends on meter
		if(isMeter()){
			flag = 1;
			// The first nine parameters get the temperature unit; the last three (the R values)
			// do not.
			for(int i=0;i<9;i++)
				parameterName[i] +=" (C\u00B0)";
		}
		else{
			flag = 0;
			for(int i=0;i<9;i++)
				parameterName[i] +=" (F\u00B0)";
		}

		// Twelve values in the same order as parameterName; h indexes both.
		float[] value = {d.TXMD, d.ATX, d.CVTX, d.ACVTX, d.TXMW,
						d.TN, d.ATN, d.CVTN, d.ACVTN,
						d.RMD, d.AR, d.RMW}; // num
		Vector dataV = null;
		Vector rowV = null;
		dataV = new Vector();

		// In metric mode, means at 0, 4 and 5 go through farToCel, and amplitudes at 1 and 6 are
		// divided by 1.8, so an amplitude of 18 becomes 10.00; every other value is shown as
		// stored.
		for(int h = 0; h < parameterName.length; h++)
		{
		    rowV = new Vector();
		    rowV.add(parameterName[h]);		 // parameter name

			// The stored temperature parameters are converted to Celsius only in metric mode, so
			// in English mode they are shown as stored, in Fahrenheit. Means are temperatures,
			// amplitudes differences, and coefficients of variation ratios, as in WGENInputData.
			if(flag == 1 && (h == 0 || h == 4 || h == 5)){		//convert to deg C
				rowV.add(new Float(CMLSutil.farToCel(value[h])));
			}
			else if(flag == 1 && (h == 1 || h == 6))
				rowV.add(new Float(CMLSutil.formatDouble(value[h] / 1.8f, 2, 0)));
			else
				rowV.add(new Float(value[h]));

			dataV.add(rowV);
		}

		JTableWithPrint table = new JTableWithPrint(new DatabaseTableModel(columnTitle, dataV));
		printAction.setTable(table);
		// The flag is set on both actions.
		printAction.setFlag(true);
		saveAction.setTable(table);
		saveAction.setFlag(true);

		String[] columnTitle2 = {"Month", "PWW", "PWD", "ALPHA", "BETA"};
		dataV = new Vector();

		// One row per month, 1 to 12, so PWW, PWD, ALPHA and BETA must each hold at least 12
		// values.
		for(int m=0; m<12; m++) // month
		{
			rowV = new Vector();
			rowV.add(new Integer(m+1));
			rowV.add(Float.toString(d.PWW[m]));
			rowV.add(Float.toString(d.PWD[m]));
			rowV.add(Float.toString(d.ALPHA[m]));
			rowV.add(Float.toString(d.BETA[m]));

			dataV.add(rowV);
		} // for loop

		JTableWithPrint table2 = new JTableWithPrint(new DatabaseTableModel(columnTitle2, dataV));
		// The second setTable call on each action comes after the first, with the monthly table.
		printAction.setTable(table2);
		saveAction.setTable(table2);

		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;

		// The parameter table sits at column 0, and the monthly table at column 1 spans two
		// columns, both four rows tall.
		setgbc(gbc, 0, 1, 1, 4);
		content.add(new JScrollPane(table), gbc);

		JScrollPane panel = new JScrollPane(table2);
		setgbc(gbc, 1, 1, 2, 4);
		content.add(panel, gbc);

		return content;
	}

	public String getSelectedStationName()
	{
		// Returns the name in column 1 of the selected row; with no selection the row index is -1,
		// so this is meant for calls made while a station row is selected, as in the WGEN window.
		return (String)weatherStationT.getValueAt(weatherStationT.getSelectedRow(),1);
	}
}
