/*
 * Builds a panel where the user picks a vertical and a horizontal quantity and a number of days,
 * runs a Simulation, and plots its results as lines. The View results branch of actionPerformed
 * maps the two combo indexes to output codes, shows a progress bar and starts the run. addGraph
 * later takes sim.resultA, installs an XYGraphP and shows or hides the year and system controls
 * for the chosen axes. XYGraphP reads resultA, yearIndex and systemCB at paint time. The shared
 * flag updateF marks the results as stale: axis changes, key presses in the days field and
 * resetUpdate set it, and starting a run clears it.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * Holds the controls, the latest results and the current graph, and acts as the ActionListener for
 * every button and for the days field.
 */
class LineGraphP extends CommonPanel implements ActionListener
{
  private JButton backB, customizeB;
  private JComboBox verticalAxisCB, horizontalAxisCB;
  private JProgressBar p;
  private JPanel displayP;
  /**
   * Stays null until the first addGraph, so customizeB only applies limits once a graph exists.
   */
  private XYGraphP graphP = null;
  private CardLayout card;
  /**
   * Rows follow selectedSystemsV (paint takes row i's colour from selectedSystemsV.get(i)) and
   * columns are years, filled from column 0; the first null in a row ends its years.
   */
  public SimCMLS[][] resultA;
  public JPanel xyPanel;
  public JTextField applicationDaysTF;
  private Vector availableSysV, selectedSystemsV;
  JTextField  yearTF;
  JButton previousYearB;
  JButton nextYearB;
  JComboBox systemCB;
  /**
   * Column of resultA shown when a daily quantity is plotted against a horizontal axis other than
   * Time.
   */
  int  yearIndex;
  private JPanel subP;
  public SoilChemicalTableModel model;
  JButton viewB;
  private Simulation sim;
  
  /**
   * Entry i is the output code for axisXA[i], and the same quantity gets the same code on both
   * axes: axisXA[5] "Cumulative Rainfall" maps to 1005, as does axisYA[6]. 999 is Time, and
   * addGraph tests it.
   */
  private static final int[] xMappingA = {999, 1000, 1001, 1002, 1003, 1005, 1007, 1009, 1011, 1013, 1015};
  /**
   * One code per axisYA entry, in the same order. The daily quantities at indexes 5, 7, 9, 11, 13
   * and 15 get the even codes 1004 to 1014, which addGraph tests to decide on year paging.
   */
  private static final int[] yMappingA =  {999, 1000, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1015};
   
  boolean updateF = true; // update F is initially set to "true" because Graph must be displayed.
  private GridBagConstraints gbc = new GridBagConstraints();
  private String titleOfParent;
  private CommonPanel parentP;
  /**
   * Limits chosen in the Customize dialog. Each axis or system change sets this to null, so the
   * next graph falls back to the stored entry in limits.
   */
  GraphAxesLimits graphLimits = null;
  /**
   * Order must match yMappingA one for one, and its length (17) sizes the first dimension of
   * limits.
   */
  public static final String[] axisYA = {
     "Time", "Time After Application", "Depth of Chemical",  "Amount of Chemical (linear)", 
     "Amount of Chemical (log)", 
     "Daily Rainfall", "Cumulative Rainfall", "Daily Evapotranspiration", "Cumulative Evapotranspiration",
     "Daily Irrigation", "Cumulative Irrigation", "Daily Infiltration", "Cumulative Infiltration",
     "Daily Drainage", "Cumulative Drainage", "Daily Flux Passing Chemical", "Cumulative Flux Passing Chemical"
  };

  /**
   * Holds only the non-daily quantities, in the order of xMappingA; its length (11) sizes the
   * second dimension of limits.
   */
  public static final String[] axisXA = {"Time", "Time After Application", "Depth of Chemical",  "Amount of Chemical (linear)", 
                                     "Amount of Chemical (log)", 
                                    "Cumulative Rainfall", "Cumulative Evapotranspiration",
                                    "Cumulative Irrigation", "Cumulative Infiltration",
                                    "Cumulative Drainage", "Cumulative Flux Passing Chemical"};
  /**
   * One limits object per vertical and horizontal pair. XYGraphP writes the extents it computes
   * back into the one it is given, so the dialog for that pair opens with the last drawn extents.
   */
  public GraphAxesLimits[][] limits;
  Runtime time;
  

  /**
   * Lays out three rows of controls on a GridBagLayout at the top and a placeholder in the centre.
   * If any system is selected, it then starts a first run through viewB. The caller owns the
   * vectors and the model, which the panel keeps and reads later.
   */
  public LineGraphP(CommonPanel parentP, JPanel subP, Vector availableSysV, Vector selectedSystemsV, CardLayout card, SoilChemicalTableModel model)
  {
    this.parentP = parentP;
    titleOfParent = this.parentP.getTitle();
    this.model = model;
    this.subP = subP;
    this.card = card;
    this.availableSysV = availableSysV;
    this.selectedSystemsV = selectedSystemsV;
    // The bounds 17 and 11 are the lengths of axisYA and axisXA, so every index pair the two
    // combos can produce has an entry.
    this.limits = new GraphAxesLimits[17][11];
    for (int i = 0; i < 17; i++)
       for (int j = 0; j < 11; j++) 
          limits[i][j] = new GraphAxesLimits();
    
    yearIndex = 0;

    setLayout(new BorderLayout());
    JPanel topP = new JPanel(new GridBagLayout());
    
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.SOUTHWEST; 

    JLabel axis = new JLabel("Vertical Axis");
    axis.setForeground(Color.black);
    setgbc(gbc, 0, 0, 4, 1);
    gbc.insets = new Insets(10, 50, 0, 0);
    topP.add(axis, gbc);
    // selectedItemChanged is the JComboBox hook that runs on each selection change. Overriding it
    // makes every axis choice, the initial setSelectedIndex included, mark the results stale and
    // drop custom limits.
    verticalAxisCB = new JComboBox(axisYA)
    {
      protected void selectedItemChanged()
      {
         super.selectedItemChanged();
         updateF = true;
	 graphLimits = null;
      }
    };
    verticalAxisCB.setBackground(Color.white);
    // Starts on "Depth of Chemical" against "Time After Application" (index 1 below).
    verticalAxisCB.setSelectedIndex(2);
    setgbc(gbc,0, 1, 4, 1);
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(0, 50, 0, 10);
    gbc.fill = GridBagConstraints.NONE; 
    topP.add(verticalAxisCB, gbc);
    
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    axis = new JLabel("Horizontal Axis");
    axis.setForeground(Color.black);
    setgbc(gbc, 4, 0, 5, 1);
    gbc.insets = new Insets(10, 10, 0, 0);
    topP.add(axis, gbc);
    gbc.anchor = GridBagConstraints.NORTHWEST;
    horizontalAxisCB = new JComboBox(axisXA)
    {
      protected void selectedItemChanged()
      {
         super.selectedItemChanged();
         updateF = true;
	 graphLimits = null;
      }
    };

    horizontalAxisCB.setBackground(Color.white);
    horizontalAxisCB.setSelectedIndex(1);
    setgbc(gbc,4, 1, 7, 1);
    gbc.insets = new Insets(0, 10, 0, 9);
    topP.add(horizontalAxisCB, gbc);
    gbc.fill = GridBagConstraints.NONE;

    JLabel label = new JLabel(" Number of days simulated: ");
    label.setForeground(Color.black);
    setgbc(gbc, 0, 2, 1, 1);
    gbc.insets = new Insets(5, 50, 0, 0);
    topP.add(label, gbc);
    applicationDaysTF = new JTextField();
    applicationDaysTF.setText(Long.toString(NumOfDaysSimulated));
    applicationDaysTF.addActionListener(this);
    // Any key press in the field marks the results stale, so the next View results reruns with the
    // new day count.
    applicationDaysTF.addKeyListener(new keyTypedListener(this));
    // Focus cannot leave the field with a value outside 1 to 14600; Enter checks the same range in
    // actionPerformed.
    applicationDaysTF.setInputVerifier(new UserInputVerifier(this, 1, 14600, "Number of days simulated"));
    applicationDaysTF.addMouseListener(new TextFieldMouseListener(applicationDaysTF));
    // The 40 pixel padding widens only this field; it is reset to 0 before the next component is
    // added.
    gbc.ipadx = 40;
    applicationDaysTF.setForeground(Color.black);
    setgbc(gbc, 1, 2, 1, 1);
    gbc.insets = new Insets(5, 0, 0, 0);
    topP.add(applicationDaysTF , gbc);
    
    viewB = new JButton(" View results ");
    viewB.setBorder(edge);
    viewB.addActionListener(this);
    gbc.ipadx = 0;
    gbc.ipady = 0;
    setgbc(gbc, 4, 2, 1, 1); 
    gbc.insets = new Insets(5, 10, 0, 0);
    topP.add(viewB, gbc);
    
    backB = new JButton(" Back ");
    backB.setBorder(edge);
    backB.addActionListener(this);
    setgbc(gbc, 5, 2, 1, 1); 
    gbc.insets = new Insets(5, 20, 0, 0);
    topP.add(backB, gbc);
    
 
    previousYearB = new JButton(" < ");
    previousYearB.setBorder(edge);
    previousYearB.addActionListener(this);
    // The year controls and the system combo stay hidden until addGraph shows those that fit the
    // chosen axes.
    previousYearB.setVisible(false);
    setgbc(gbc, 6, 2, 1, 1);
    gbc.anchor = GridBagConstraints.EAST; 
    gbc.insets = new Insets(5, 15, 0, 0);
    topP.add(previousYearB, gbc);
     
    gbc.anchor = GridBagConstraints.CENTER;
    yearTF = new JTextField(4);
    yearTF.setVisible(false);
    yearTF.setEditable(false);
    gbc.insets = new Insets(5, 0, 0, 0);
    yearTF.setText("1972");
    setgbc(gbc, 7, 2, 1, 1);
    topP.add(yearTF, gbc);
    
    gbc.ipadx = 0; 
    nextYearB = new JButton(" > ");
    nextYearB.setBorder(edge);
    nextYearB.addActionListener(this);
    nextYearB.setVisible(false);
    gbc.anchor = GridBagConstraints.WEST;
    setgbc(gbc, 8, 2, 1, 1);
    topP.add(nextYearB, gbc);
    
    // Each system change either reruns, when the results are stale, or resets paging to that
    // system's first year and repaints from the results already held.
    systemCB = new JComboBox(selectedSystemsV)
     {
      protected void selectedItemChanged()
      {
       super.selectedItemChanged();
       graphLimits = null;
       if (updateF)  viewB.doClick(1);
       else                   
        {
         yearIndex = 0;
         // Column 1 of the model row for the selected system holds that system's years as Integer
         // values; a null or empty vector leaves the year box blank.
         Vector yearsV = (Vector) model.data[systemCB.getSelectedIndex()][1];
         if (yearsV == null || yearsV.size() <= 0)  
         { yearTF.setText(""); nextYearB.setEnabled(false); }
         else    
         {
          if (yearsV.size() == 1)  nextYearB.setEnabled(false);
          else if (yearIndex == getLastYearForDaily(systemCB.getSelectedIndex())) nextYearB.setEnabled(false); 
          else  nextYearB.setEnabled(true);
          yearTF.setText(((Integer) yearsV.get(0)).toString());
         }
         previousYearB.setEnabled(false);
         refresh();
        }
       }
      };
    systemCB.setVisible(false);   
    if (selectedSystemsV != null &&  selectedSystemsV.size() > 0) systemCB.setSelectedIndex(0);
    setgbc(gbc, 9, 2, 1, 1);
    gbc.insets = new Insets(5, 10, 0, 0);
    topP.add(systemCB, gbc);
    
    gbc.anchor = GridBagConstraints.NORTHWEST;
    label = new JLabel("Change limits on the graph:");
    label.setForeground(Color.black);
    setgbc(gbc, 0, 3, 1, 1);
    gbc.insets = new Insets(5, 50, 0, 0);
    topP.add(label, gbc);
    customizeB = new JButton(" Customize ");
    customizeB.setBorder(edge);
    customizeB.addActionListener(this);
    setgbc(gbc, 1, 3, 1, 1);
    gbc.insets = new Insets(5, 0, 0, 0);
    topP.add(customizeB, gbc);
   
    add(topP, BorderLayout.NORTH);

    displayP = new JPanel();
    add(displayP, BorderLayout.CENTER);
    // The combo shows its first system from the start, so selecting it fired nothing.
    if (selectedSystemsV != null &&  selectedSystemsV.size() > 0) viewB.doClick(1);
  }
  
  /**
   * Repainting this panel repaints the graph child, which reads yearIndex and the selected system
   * at paint time, so paging needs no new XYGraphP.
   */
  public void refresh()
  {
   repaint();
  }
  
  public int  getNumOfDaysSimulated()  {return( CMLSutil.TFParseInt(applicationDaysTF) );}
   
  /**
   * Called from outside this panel; it triggers a rerun only when the combined flag is true.
   */
  public void resetUpdate(boolean _updateF)
  {
   // A change still pending here is kept, so the years' own flag only adds to it.
   this.updateF = this.updateF || _updateF;
   if (updateF)  viewB.doClick(1);
  } 

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    if (source == backB)
    { 
      // Gives the parent back the title it had when this panel was built, then shows the card
      // named "lineGraphYears" in subP.
      parentP.setTitle(titleOfParent);
      card.show(subP, "lineGraphYears");
    }
    else if (source == customizeB)
    {
      // The dialog starts from the stored limits for the current axis pair. When it returns
      // limits, they are applied to the current graph and kept in graphLimits for the next graph
      // too; when it returns null, the graph is left as it is.
      graphLimits = new GraphLimitsDialog(chem.appWin, limits[verticalAxisCB.getSelectedIndex()][horizontalAxisCB.getSelectedIndex()]).getGraphAxesLimits();
      if (graphP != null && graphLimits != null)  
      {
       graphP.setLimits(graphLimits);
       refresh();
      }
     } 
    else if (source == applicationDaysTF)
       CMLSutil.inputVerifyInt(applicationDaysTF.getText(), 1, 14600, "Number of days simulated", this, applicationDaysTF);
    else if (source == previousYearB)
    {
      // While the results are stale, both arrows rerun the simulation instead of paging.
      if (updateF) 
         viewB.doClick(1);
      else
      {
         // Relies on previousYearB being disabled at index 0, so the index does not pass below the
         // first year.
         yearIndex--;
         yearTF.setText(((Integer) ((Vector ) model.data[systemCB.getSelectedIndex()][1]).get(yearIndex)).toString());
          if (!nextYearB.isEnabled()) nextYearB.setEnabled(true);
          if  (yearIndex == 0) previousYearB.setEnabled(false);
          refresh();
       }
    }
    else if (source == nextYearB)
    {
       if (updateF) 
         viewB.doClick(1);
       else
        {
         // After the step, the next button is disabled on reaching the last filled column: with
         // columns 0 to 2 filled, moving from 1 to 2 disables it.
         int i = systemCB.getSelectedIndex();
         yearIndex++;
         yearTF.setText(((Integer) ((Vector ) model.data[systemCB.getSelectedIndex()][1]).get(yearIndex)).toString());
         if (!previousYearB.isEnabled()) previousYearB.setEnabled(true);
         if (yearIndex == getLastYearForDaily(i)) nextYearB.setEnabled(false);
         refresh();
        }
     }
    else if (source == viewB && updateF) 
     {
      yearIndex = 0;
      // Disabled until addGraph re-enables it, so a second run cannot start while one is in
      // progress.
      viewB.setEnabled(false);
      if (displayP != null) remove( displayP);
      displayP = new JPanel();
      displayP.setBackground(Color.WHITE);
      displayP.add(CMLSutil.blackLabel("Calculating "));
      int days = getNumOfDaysSimulated();
      // The maximum allows 5% over days times years: 365 days and 3 years give ceil(1.05 × 1095) =
      // ceil(1149.75) = 1150.
      p = new JProgressBar(0, (int) Math.ceil((1 + 0.05) * days * getNumOfYearsForTable(model.data)));
      displayP.add(p);
      add(displayP, BorderLayout.CENTER);
      revalidate();
      int horizontalCode = xMappingA[horizontalAxisCB.getSelectedIndex()];
      int verticalCode = yMappingA[verticalAxisCB.getSelectedIndex()];
      // The Simulation receives this panel, the progress bar, both system vectors and the model;
      // addGraph later reads its resultA.
      sim = new Simulation(0, this, new OutputDesired(horizontalCode, verticalCode, p, isMeter() ? 3 : 2, isMeter() ? 1 : 2, 1, isMeter()), days, p, availableSysV, selectedSystemsV, model);
      // Cleared as the run starts, so a change made while it runs keeps the results stale.
      updateF = false;
      sim.start();
      
      }
  }
  
  /**
   * Counts the filled columns at the start of row i and returns the index of the last one: a row
   * of [a, b, null, …] gives 1. An empty row and a row with one entry both give 0.
   */
  public int  getLastYearForDaily(int  i)  
  {
   int j = 0; 
   while (j < resultA[i].length)
    {
     if (resultA[i][j] == null) break;
     j++;
    }
   if (j == 0) return(j);
   return(j - 1);
  }
  
 
  /**
   * Replaces the progress panel with a new graph, then shows the year and system controls that fit
   * the chosen axes.
   */
  public void addGraph()
    {
      // Needs the sim of the latest run; it is set to null at the end, so each run's results are
      // installed once.
      resultA = sim.resultA;
      displayP.removeAll();
      remove(displayP);
      if (graphP != null)
      { 
	graphP.removeAll();
        remove(graphP);
      }
      // Custom limits win over the stored ones until an axis or system change sets graphLimits to
      // null.
      if (graphLimits == null)
        graphP = new XYGraphP(this, limits[verticalAxisCB.getSelectedIndex()][horizontalAxisCB.getSelectedIndex()]);
      else
	graphP = new XYGraphP(this, graphLimits);
      // Fills the bar, whose maximum was only an estimate of the work.
      p.setValue(p.getMaximum());
      add(graphP, BorderLayout.CENTER);
      int horizontalCode = xMappingA[horizontalAxisCB.getSelectedIndex()];
      int verticalCode = yMappingA[verticalAxisCB.getSelectedIndex()];
      // A daily quantity against Time is drawn for one system across all its years, so only the
      // system chooser is useful, and only when the model has more than one row.
      if (horizontalCode == 999 && isDaily((String) verticalAxisCB.getSelectedItem()))
      {
       if (model.data.length > 1) systemCB.setVisible(true);
       else systemCB.setVisible(false);
       previousYearB.setVisible(false);
       yearTF.setVisible(false);
       nextYearB.setVisible(false);
      }
      else if (verticalCode != 1004 && verticalCode != 1006 && verticalCode != 1008 && verticalCode != 1010 && verticalCode != 1012&& verticalCode != 1014)
      {
        previousYearB.setVisible(false);
        yearTF.setVisible(false);
        nextYearB.setVisible(false);
        systemCB.setVisible(false);
      }
      else
      {
       yearTF.setVisible(true);
       if (selectedSystemsV == null || selectedSystemsV.size() == 0) { yearTF.setText(""); nextYearB.setEnabled(false); }
       else    
        {
         Vector yearsV = (Vector) model.data[systemCB.getSelectedIndex()][1];
         if (yearsV == null || yearsV.size() <= 0)  
         { yearTF.setText(""); nextYearB.setEnabled(false); }
         else    
         {
          if (yearsV.size() == 1)  nextYearB.setEnabled(false);
          else if (yearIndex == getLastYearForDaily(systemCB.getSelectedIndex())) nextYearB.setEnabled(false); 
          else  nextYearB.setEnabled(true);
          yearTF.setText(((Integer) yearsV.get(0)).toString());
         }
        }
       // yearIndex was reset to 0 when the run started, so there is no earlier year.
       previousYearB.setEnabled(false);
       previousYearB.setVisible(true);
       nextYearB.setVisible(true);
       if (model.data.length > 1) systemCB.setVisible(true);
       else systemCB.setVisible(false);
      }
      revalidate();
      // Dropping sim leaves resultA as the only copy of the results, which paging and paint read
      // from here on.
      sim = null;
      viewB.setEnabled(true);
      // From here on, unless a change came during the run, the year and system controls page
      // through resultA without rerunning.
    }
    
  /**
   * A plain substring test. It is applied to the combo labels and to yTitle, which carries its
   * unit but still contains the word.
   */
  public boolean isDaily(String s)
  {
   return (s.indexOf("Daily") != -1);
  }
  
 
 /**
  * Marks the owning panel's results as stale on any key press in the days field, including keys
  * that change no text.
  */
 public static class keyTypedListener extends KeyAdapter 
 {
  private final LineGraphP lineGraph; 
  
  public keyTypedListener(LineGraphP lineGraph) {this.lineGraph = lineGraph;}
  
  public void keyPressed(KeyEvent e)  { lineGraph.updateF = true; }

 }
 
 /**
  * Draws the axes and curves for lineGraph.resultA. Its constructor takes the titles and extents
  * from the first results, and paint converts log axes to decades before plotting.
  */
 static class XYGraphP extends JPanel
 {
  private FontMetrics fm;
  public String xTitle, yTitle;
  /**
   * True when resultA holds no result; titles and extents then stay unset and paint draws only the
   * background.
   */
  boolean flag;
  double  xMax, xMin, yMax, yMin;
  int lengthTicMark, yMinOffset, yMaxOffset, nTicMarksX, nTicMarksY, xnDecimals, ynDecimals;
  private GraphAxesLimits xyLimits;
  private final LineGraphP lineGraph;


  public XYGraphP(LineGraphP lineGraph, GraphAxesLimits limits)
  {
   this.lineGraph = lineGraph;
   xTitle = null;
   yTitle = null;
   lengthTicMark = 8;
   yMinOffset = 12;
   yMaxOffset = 12;
   xyLimits = limits;
   // With no layout manager the panel lays out no children and draws everything itself in
   // paintComponent.
   setLayout(null);
   dataInit();
   fm = getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
   setBackground(Color.WHITE);
   setOpaque(true);
  }
      
  /**
   * titleInit must run first, because limitsInit chooses its rounding by comparing titles.
   * saveLimits then copies the final extents into the shared limits object.
   */
  public void dataInit()
  {
   titleInit();
   limitsInit();
   saveLimits();
  }

  /**
   * Scans rows and then columns for the first non-null result and takes the axis titles from it.
   * Every later comparison also passes its label through CommonPanel.addUnit, so both sides carry
   * the same unit text.
   */
  public void titleInit()
  {
   int i = 0, j = 0;
   flag = true;
   while (i < lineGraph.resultA.length && flag)
    {
     if (lineGraph.resultA[i] != null)
     {
      for (j = 0; j < lineGraph.resultA[i].length; j++)
        if (lineGraph.resultA[i][j] != null) { flag = false;  break; }   
     } 
     if (flag)  i++;
    }
   // With no result found, both titles stay null.
   if (flag) return;
   SimCMLS rs = lineGraph.resultA[i][j];
   xTitle = rs.xyTitle[0];
   yTitle = rs.xyTitle[1];
   xTitle = CommonPanel.addUnit(xTitle);
   yTitle = CommonPanel.addUnit(yTitle);
  }

  public void saveLimits()
  {
   xyLimits.setXmax(xMax);
   xyLimits.setXmin(xMin);
   xyLimits.setYmax(yMax);
   xyLimits.setYmin(yMin);
  }


  /**
   * In automatic mode it takes the extents of every result; otherwise it takes the stored values.
   * It then rounds each linear axis to tidy numbers and tick counts. Log axes keep their raw
   * extents for paint to convert.
   */
  public void limitsInit()
  {

   // Defaults used for an axis that no branch below rounds; a log axis never reads them.
   NiceNumber nn = new NiceNumber(1, 0, 10, 1);
   NiceNumber mm = new NiceNumber(1, 0, 10, 1);

   if (xyLimits.getAuto())
   {

    int i = 0, j = 0;
    flag = true;
    while (i < lineGraph.resultA.length && flag)
    { 
     if (lineGraph.resultA[i] != null)
     {
      for (j = 0; j < lineGraph.resultA[i].length; j++)
          if (lineGraph.resultA[i][j] != null) { flag = false;  break; }   
     } 
     if (flag)  i++;
    }
    // Returning here leaves the extents as they were before the call.
    if (flag) return;
   
    SimCMLS rs = lineGraph.resultA[i][j];

    xMax = rs.xyMinMax[0][1];
    xMin = rs.xyMinMax[0][0];
    yMax = rs.xyMinMax[1][1];
    yMin = rs.xyMinMax[1][0];

    // Each row is read only up to its first null, the same end marker getLastYearForDaily uses.
    for (int row = 0; row < lineGraph.resultA.length; row++)
    { 
     if (lineGraph.resultA[row] != null)
     {
      for (int col = 0; col < lineGraph.resultA[row].length; col++)
      {
       rs = lineGraph.resultA[row][col];
       if (rs == null) break;
       if (xMax < rs.xyMinMax[0][1])
           xMax = rs.xyMinMax[0][1];
       if (xMin > rs.xyMinMax[0][0])
           xMin = rs.xyMinMax[0][0];
       if (yMax < rs.xyMinMax[1][1])
           yMax = rs.xyMinMax[1][1];
       if (yMin > rs.xyMinMax[1][0])
           yMin = rs.xyMinMax[1][0];
      }
     }
    }
   
    // Most quantities are drawn from zero up; only Time and log amounts keep their smallest value.
    if (!(yTitle.equals(CommonPanel.addUnit("Time")) || yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)"))))
       yMin = 0.0;
    
    // A Time axis is widened to whole numbers first. Spans strictly between 3 and 10 use the span
    // itself as the division count: ends 0.4 and 5.2 become 0 and 6, giving 6 divisions with no
    // decimals.
    if (xTitle.equals(CommonPanel.addUnit("Time"))) 
    { 
     xMax = Math.ceil( xMax);
     xMin = Math.floor( xMin); 

     if (xMax - xMin <= 3.0 || xMax - xMin >= 10.0)  nn = CMLSutil.getNiceNumber(xMax, xMin, false);
     else nn = new NiceNumber( xMax, xMin, (int) Math.round(xMax - xMin), 0);
    }
    else
     nn = CMLSutil.getNiceNumber(xMax, xMin, true); 
       
    if (!yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))
    {
     if (yTitle.equals(CommonPanel.addUnit("Time"))) 
     { 
      yMax = Math.ceil( yMax);
      yMin = Math.floor( yMin); 

      if (yMax - yMin <= 3.0 || yMax - yMin >= 10.0)  mm = CMLSutil.getNiceNumber(yMax, yMin, false);
      else mm = new NiceNumber( yMax, yMin, (int) Math.round(yMax - yMin), 0);
     }  
     else            
      mm = CMLSutil.getNiceNumber(yMax, yMin, true);
    }
    } 
   else  
    {
     // Limits entered by the user are taken as they are, then rounded by getNiceNumber in the same
     // way for both linear axes.
     xMax = xyLimits.getXmax();
     xMin = xyLimits.getXmin();
     yMax = xyLimits.getYmax();
     yMin = xyLimits.getYmin();
     if (!xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))
        nn = CMLSutil.getNiceNumber(xMax, xMin, false);
     if (!yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))
        mm = CMLSutil.getNiceNumber(yMax, yMin, false);
     }
    if (!(xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)"))))
     {
      xMax = nn.max;
      xMin = nn.min;
      nTicMarksX = nn.numOfDiv;
      xnDecimals = nn.nDecimals;
      // "Time After Application" drops decimals on the x axis only above 5, and always on the y
      // axis.
      if (xTitle.equals(CommonPanel.addUnit("Time After Application")) && xMax > 5.0) xnDecimals = 0;
    }
    if (!(yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)"))))
     {
      yMax = mm.max;
      yMin = mm.min;
      nTicMarksY = mm.numOfDiv;
      ynDecimals = mm.nDecimals;
      if (yTitle.equals(CommonPanel.addUnit("Time After Application")))  ynDecimals = 0;
    }
   }
   
   /**
    * Unlike dataInit, it keeps the titles and does not write the extents back, so the dialog's own
    * values stay in the limits object it returned.
    */
   public void setLimits(GraphAxesLimits limits)  {xyLimits = limits; limitsInit(); } 

   
            
   /**
    * adjustGraphSize fits lineGraphR to the current panel size before anything is drawn, because
    * every tick and plot call maps into that rectangle.
    */
   public void paintComponent(Graphics g)
   {
     adjustGraphSize((int) getSize().getWidth(), (int) getSize().getHeight());
     super.paintComponent(g);

     // getLogLimits fills these arrays: slots 0 and 1 are the log bounds used for plotting, and
     // slots 2 and 3 are passed on to the tick drawing.
     double xLogLimit[] = {0, 1., 1., 1};
     double yLogLimit[] = {0, 1., 1., 1};

     if (flag) return;

     // log10 needs a positive minimum, so one that is zero or negative is clamped before the log
     // limits are taken, as the histograms do.
     if (xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")) && xMin < Double.MIN_VALUE)
       xMin = Double.MIN_VALUE;
     if (yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")) && yMin < Double.MIN_VALUE)
       yMin = Double.MIN_VALUE;
     
     g.setColor(Color.black);
     
     CMLSutil.drawXYTitle( lineGraphR, g, xTitle, yTitle);
     Tools.drawBorder(lineGraphR, 2, g); 
      
    // With depth on the vertical axis, ticks use the Up variants for both axes, while every other
    // vertical quantity uses the plain tick calls.
    if (yTitle.equals(CommonPanel.addUnit("Depth of Chemical")))  
    { 
     if (xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)"))) 
     { 
      // The log base 10 comes from the ratio of natural logs: an xMax of 1000 gives 3.
      double max = Math.log(xMax) / Math.log(10.);
      Tools.getLogLimits(Math.log(xMin) / Math.log(10.), max, xLogLimit);
      Tools.drawTicMarksOnUpLogX(xLogLimit[0], xLogLimit[1], (int) xLogLimit[2], (int) xLogLimit[3], 0, 0, 10, fm, lineGraphR, g);
     }   
     else
      CMLSutil.drawTicMarksOnUpX(xMin, xMax, 0, 0, nTicMarksX, xnDecimals, 4, lengthTicMark, fm, lineGraphR, g);
     CMLSutil.drawTicMarksOnUpY(yMin, yMax, 0, 0, nTicMarksY, ynDecimals, 4, lengthTicMark, fm, lineGraphR, g);

    }   
    else
    {
       if (yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))  
       { 
        double max = Math.log(yMax) / Math.log(10.);
        Tools.getLogLimits(Math.log(yMin) / Math.log(10.), max, yLogLimit);
        Tools.drawTicMarksOnLogY(yLogLimit[0], yLogLimit[1], (int) yLogLimit[2], (int) yLogLimit[3], 0, 0, 10, fm, lineGraphR, g);
       }   
       else
         Tools.drawTicMarksOnY(yMin, yMax, 0, 0, nTicMarksY, ynDecimals, 4, lengthTicMark, fm, lineGraphR, g);
        if (xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)"))) 
        { 
         double max = Math.log(xMax) / Math.log(10.);
         Tools.getLogLimits(Math.log(xMin) / Math.log(10.), max, xLogLimit);
         Tools.drawTicMarksOnLogX(xLogLimit[0], xLogLimit[1], (int) xLogLimit[2], xLogLimit[3], 0, 0, 10, fm, lineGraphR, g);
        }   
        else
          Tools.drawTicMarksOnX(xMin, xMax, 0, 0, nTicMarksX, xnDecimals, 4, lengthTicMark, fm, lineGraphR, g);
    }

    // Only the selected system is drawn, every one of its years in that system's colour, joined
    // end to end along the time axis.
    if (lineGraph.isDaily(yTitle) && xTitle.equals(CommonPanel.addUnit("Time")))
    {
     int i = lineGraph.systemCB.getSelectedIndex();
     g.setColor(CMLSutil.searchSystem(lineGraph.availableSysV, (String) lineGraph.selectedSystemsV.get(i)).color);
     for (int j = 0; j < lineGraph.resultA[i].length; j++)
     {
      SimCMLS rs = lineGraph.resultA[i][j];
      if (rs != null)
       CMLSutil.plotSparcXY(rs.XY_Axis[0].length, rs.XY_Axis[0], rs.XY_Axis[1], xMin, xMax, yMin, yMax,
                  0, 0, 0, 0, lineGraphR, g, 1);
     }
     }
    else if (lineGraph.isDaily(yTitle) && !xTitle.equals(CommonPanel.addUnit("Time")))
     {
      // Only the paged year of the selected system is drawn, so that column of resultA must be
      // filled.
      int i = lineGraph.systemCB.getSelectedIndex();
      SimCMLS rs = lineGraph.resultA[i][lineGraph.yearIndex];
      g.setColor(CMLSutil.searchSystem(lineGraph.availableSysV,(String)lineGraph.selectedSystemsV.get(i)).color);
      if (xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))
      {
       double X[] = rs.XY_Axis[0];
       double Y[] = rs.XY_Axis[1];
       double logX[] = new double[X.length];
       for (int j = 0; j < X.length; j++)  
        logX[j] = Math.log(X[j]) / Math.log(10.);
        CMLSutil.plotSparcXY(logX.length, logX, Y, xLogLimit[0], xLogLimit[1], yMin, yMax, 0,
                  0, 0, 0, lineGraphR, g, 1);
      }
      else  
      {
      CMLSutil.plotSparcXY(rs.XY_Axis[0].length, rs.XY_Axis[0], rs.XY_Axis[1], xMin, xMax, yMin, yMax,
                  0, 0, 0, 0, lineGraphR, g, 1);
      }
    }
    else            
    {
     // Overlays every system and year, skipping empty slots. Each row's colour is found by looking
     // up its system name in availableSysV.
     for (int i = 0; i < lineGraph.resultA.length; i++)
     {
      if (lineGraph.resultA[i] != null)
      {
       g.setColor(CMLSutil.searchSystem(lineGraph.availableSysV, (String) lineGraph.selectedSystemsV.get(i)).color);
       for (int j = 0; j < lineGraph.resultA[i].length; j++)
       {
        SimCMLS rs = lineGraph.resultA[i][j];
        if (rs == null) continue;
        double X[] = rs.XY_Axis[0];
        double Y[] = rs.XY_Axis[1];
        if (yTitle.equals(CommonPanel.addUnit("Depth of Chemical")))  
        {
         if (xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))  
         {
          // A log horizontal axis converts each point to log base 10 so that it lines up with the
          // log bounds in xLogLimit.
          double logX[] = new double[X.length];
          for (int k = 0; k < X.length; k++)  
               logX[k] = Math.log(X[k]) / Math.log(10.);
          CMLSutil.plotXY(logX.length, logX, Y, xLogLimit[0], xLogLimit[1], yMin, yMax,
                  0, 0, 0, 0, lineGraphR, g);
         }   
         else
          CMLSutil.plotXY(X.length, X, Y, xMin, xMax, yMin, yMax,
                  0, 0, 0, 0, lineGraphR, g);
         }
         else 
         if (xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")) && yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))
         {
          // With both axes logarithmic, both coordinates are converted and plotted against both
          // sets of log bounds.
          double logX[] = new double[X.length];
          for (int k = 0; k < X.length; k++)  
               logX[k] = Math.log(X[k]) / Math.log(10.);
          double logY[] = new double[Y.length];
          for (int k = 0; k < Y.length; k++)  
               logY[k] = Math.log(Y[k]) / Math.log(10.);
          Tools.plotXY(logX.length, logX, logY, xLogLimit[0], xLogLimit[1], yLogLimit[0], yLogLimit[1],
                  0, 0, 0, 0, lineGraphR, g);
         }
         else 
         if (yTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))  
         {
          double logY[] = new double[Y.length];
          for (int k = 0; k < Y.length; k++)  
               logY[k] = Math.log(Y[k]) / Math.log(10.);
          Tools.plotXY(X.length, X, logY, xMin, xMax, yLogLimit[0], yLogLimit[1],
                  0, 0, 0, 0, lineGraphR, g);
         }   
         else 
         if (xTitle.equals(CommonPanel.addUnit("Amount of Chemical(log)")))  
         {
          double logX[] = new double[X.length];
          for (int k = 0; k < X.length; k++)  
               logX[k] = Math.log(X[k]) / Math.log(10.);
          Tools.plotXY(logX.length, logX, Y, xLogLimit[0], xLogLimit[1], yMin, yMax,
                  0, 0, 0, 0, lineGraphR, g);
         }   
         else
          Tools.plotXY(X.length, X, Y, xMin, xMax, yMin, yMax,
                  0, 0, 0, 0, lineGraphR, g);
        
       }
      }
     }
    }
   }
 }
      
}
