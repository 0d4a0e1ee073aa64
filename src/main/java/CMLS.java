/*
 * Runs the Chemical Movement in Layered Soils desktop window. main shows a splash window with a
 * progress bar, builds the frame through init and makeMultiplePanels, then swaps the splash for
 * the frame. The frame has three menus, a column of ten navigation buttons and a CardLayout panel
 * whose cards are the data panels; most cards are built on their first click. One eventListener
 * serves every button and first calls adjust, which runs the exit check for the card being left
 * (tracked in oldB) and can cancel the switch. Nested actions print or save an image of the
 * window, reset the program and quit, using JNLP services when present and PrinterJob or
 * JFileChooser otherwise.
 */
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.jnlp.FileContents;
import javax.jnlp.FileSaveService;
import javax.jnlp.PrintService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * main creates the one instance kept in app and calls init and start itself, so these applet
 * methods run as ordinary calls that fill a JFrame.
 */
public class CMLS extends JApplet {

    /**
     * Text of the Help > About dialog; each line carries its own leading spaces and newline.
     */
    private static final String aboutS = "   CMLS\u2122 2000   Version 2003.10.17\n"+
        "   Copyright \u00a9 1994, 1998, 2002\n"+
        "   Example Research Center\n"+
        "   Example College\n"+
        "   Sampletown, Exampleland\n\n"+
        "Authors:\n"+
        "   Dr. A. Sample and Dr. B. Example \n\n"+
        "Programmer:\n"+
        "   A. Sample, C. Demo, B. Example \n\n"+
        "Contact:\n" +
        "   A. Sample, Professor\n"+
        "   Department of Plant and Soil Science\n"+
        "   Example College\n"+
        "   Sampletown, EX00000\n"+
        "   E-mail: contact@sample.example\n" +
        "   ";
	private BevelBorder raisedEdge = new BevelBorder(BevelBorder.RAISED);
	/**
	 * Cards sit 20 pixels from the sides and 10 from the top and bottom of windowP. Every name
	 * passed to show must match, case included, the name given at windowP.add, such as "SoilP"
	 * against "cropP".
	 */
	private CardLayout card = new CardLayout(20,10);
	private BorderLayout border = new BorderLayout();
	public JButton introductionB;
	private JButton soilB, chemicalB, cropB, weatherB, irrigationB,
                            graphicsB, reportsB, databasesB, customizeB;
	/**
	 * Content pane of appWin, set at the start of init; getRootP casts it to JPanel for use as a
	 * dialog parent.
	 */
	private Container mainP;
	/**
	 * Card container holding one panel per navigation button, keyed by the card names used in
	 * eventListener.
	 */
	public JPanel windowP;
	/**
	 * Each panel field stays null until its card is built and may be nulled or replaced by the
	 * reset methods and startAgain, so readers must check for null; getsoilP is the only getter
	 * that builds its panel on demand.
	 */
	private IntroductionP introductionP;
	private SoilP soilP;
	private ChemicalP chemicalP;
	private CropP cropP;
	private WeatherP weatherP;
	private IrrigationP irrigationP;
	private GraphicsP graphicsP;
        private DatabaseP databaseP;
        private CustomizeP customizeP;
        private ReportP reportP;

	/**
	 * One listener instance is shared by all ten navigation buttons and tells them apart by event
	 * source.
	 */
	private eventListener target;
	public JFrame appWin;
        /**
         * Button whose card is now shown. adjust compares it with the clicked button to choose the
         * exit check, and moves it to the clicked button only when the switch goes ahead.
         */
        public JButton oldB;
        /**
         * app, progressBar and screenDimension are set in main; setProgress reads progressBar, so
         * init and makeMultiplePanels need main to have created it first.
         */
        private static CMLS app;
        public static JProgressBar progressBar;
        private static Dimension screenDimension;

    public static void main (String args[]){
        app = new CMLS();
        // Fonts go into UIManager before any Swing component exists, because components take their
        // default fonts from UIManager when their UI is installed.
        app.setFont();
        JWindow window = new JWindow();

        // Horizontal bar (orientation 0) from 0 to 10; startup calls setProgress with 1, 2, 7, 8,
        // 9 and 10 as stages finish.
        progressBar = new JProgressBar(0, 0, 10);
        progressBar.setPreferredSize(new Dimension(360, 30));
        progressBar.setString("Loading CMLS...");
        progressBar.setStringPainted(true);

        JLabel label = new JLabel(CommonPanel.osu_image);
        label.setOpaque(true);

        window.getContentPane().setLayout(new BorderLayout());
        window.getContentPane().add(label,"Center");
        window.getContentPane().add(progressBar, "South");

        window.pack();
        screenDimension = Toolkit.getDefaultToolkit().getScreenSize();

        int width = window.getSize().width;
        int height = window.getSize().height;
        // Centres the packed splash: on a 1024 by 768 screen a 400 by 300 window gets x =
        // (1024-400)/2 = 312 and y = (768-300)/2 = 234.
        window.setBounds((screenDimension.width-width)/2,
                        (screenDimension.height-height)/2,
                        width,height);

        // Half-second pause before the splash appears; an interrupt is ignored.
        try{
           Thread.sleep(500);
         }catch(Exception e){}

         window.setVisible(true);
         app.setProgress(1);

        // The frame must exist before init, which reads its content pane and sets its menu bar.
        app.appWin = new JFrame("Chemical Movement in Layered Soils");
        app.appWin.setBounds(5,5,810,575);
        // Closing the window ends the program directly, without the needSave check that the Quit
        // action makes.
        app.appWin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        app.init();
        app.start();

        app.setProgress(10);
        // The splash is hidden only after init has built every starting card, so the frame appears
        // complete.
        window.setVisible(false);
        app.appWin.setVisible(true);

	}

    /**
     * Both branches fill the same UIManager keys from the Util fonts; it has to run before
     * components are created to take effect on them.
     */
    public void setFont(){
	if(System.getProperty("os.name").startsWith("Windows")){
            UIManager.put("MenuItem.font", Util.font3);
            UIManager.put("Menu.font", Util.font3);
            UIManager.put("MenuItem.acceleratorFont", Util.font8);
            UIManager.put("Label.font", Util.font3);
            UIManager.put("Button.font", Util.font3);
            UIManager.put("ToggleButton.font", Util.font3);
            UIManager.put("ToolTip.font", Util.font1);
            UIManager.put("List.font", Util.font3);
            UIManager.put("Table.font", Util.font1);
            UIManager.put("TextField.font", Util.font3);
            UIManager.put("TextArea.font", Util.font3);
            UIManager.put("ComboBox.font", Util.font3);
            UIManager.put("RadioButton.font", Util.font3);
            UIManager.put("CheckBox.font", Util.font3);
            UIManager.put("RadioButtonMenuItem.font", Util.font3);
            UIManager.put("CheckBoxMenuItem.font", Util.font3);
            UIManager.put("TableHeader.font", Util.font2);
            UIManager.put("Panel.font", Util.font3);
	}else{
           // for other systems
            UIManager.put("MenuItem.font", Util.font3);
            UIManager.put("Menu.font", Util.font3);
            UIManager.put("MenuItem.acceleratorFont", Util.font8);
            UIManager.put("Label.font", Util.font3);
            UIManager.put("Button.font", Util.font3);
            UIManager.put("ToggleButton.font", Util.font3);
            UIManager.put("ToolTip.font", Util.font1);
            UIManager.put("List.font", Util.font3);
            UIManager.put("Table.font", Util.font1);
            UIManager.put("TextField.font", Util.font3);
            UIManager.put("TextArea.font", Util.font3);
            UIManager.put("ComboBox.font", Util.font3);
            UIManager.put("RadioButton.font", Util.font3);
            UIManager.put("CheckBox.font", Util.font3);
            UIManager.put("RadioButtonMenuItem.font", Util.font3);
            UIManager.put("CheckBoxMenuItem.font", Util.font3);
            UIManager.put("TableHeader.font", Util.font2);
            UIManager.put("Panel.font", Util.font3);
	}
	}
	/**
	 * Needs appWin set and progressBar created. Builds the menu bar, the buttons, the card panel
	 * and its first cards, then lays them out in the content pane's BorderLayout regions.
	 */
	public void init(){
	mainP = appWin.getContentPane();

	// menu part: file and help
        JMenuBar mb = new JMenuBar();

	JMenu menu0 = new JMenu("File");
	JMenuItem m;
        m = menu0.add(new ImportUserData("Import User data ", CommonPanel.iconSave));
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK));
        m = menu0.add(new ExportUserData("Export User data ", CommonPanel.iconSave));
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
        menu0.addSeparator();
        m = menu0.add(new screenPrintAction(this, "Print screen ", CommonPanel.iconPrint));
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
        m = menu0.add(new screenSaveAction(this, "Save screen as...", CommonPanel.iconSave));
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
        // The report print and save actions are kept in static CommonPanel fields as well as added
        // to the menu; both take the content pane as their parent.
        CommonPanel.printTable = new TablePrintAction("Print report ", CommonPanel.iconPrint, CommonPanel.mPageFormat, getRootP());
        m = menu0.add(CommonPanel.printTable);
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
        CommonPanel.saveTable = new TableSaveAction("Save report ", CommonPanel.iconSave, getRootP());
        m = menu0.add(CommonPanel.saveTable);
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));

        menu0.addSeparator();
        m = menu0.add(new ResetAction(this,"Reset system", CommonPanel.iconReset));
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));

        menu0.addSeparator();
        m = menu0.add(new FilePageSetupAction("Page setup ", CommonPanel.iconPageSetup));
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));

        menu0.addSeparator();
        m = menu0.add(new FileQuitAction(this,"Quit the program", CommonPanel.iconExit));
        m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
        mb.add(menu0);


	// menu data requr.
	JMenu menu1 = new JMenu("Data Requirements");
    // Base address for the Data Requirements and Documentation items; each item opens one page
    // under it through an HtmlListener.
    String url = "http://docs.example/software/cmls/";
	    m = new JMenuItem("Regions/Areas");
        m.addActionListener(new HtmlListener(url + "regions.html"));
        m.setToolTipText("Show the data requirements of regions and areas");

        menu1.add(m);
        m = new JMenuItem("Soils");
        m.addActionListener(new HtmlListener(url + "soils.html"));
        m.setToolTipText("Show the data requirements of soils");
        menu1.add(m);
        m = new JMenuItem("Chemicals");
        m.addActionListener(new HtmlListener(url + "chemicals.html"));
        m.setToolTipText("Show the data requirements of chemicals");                      
        menu1.add(m);
        m = new JMenuItem("Crops");
        m.addActionListener(new HtmlListener(url + "crops.html"));
        m.setToolTipText("Show the data requirements of crops");
        menu1.add(m);
        m = new JMenuItem("Weather");
        m.addActionListener(new HtmlListener(url + "weather.html"));
        m.setToolTipText("Show the data requirements of weather");
        menu1.add(m);
       mb.add(menu1);


        // menu help
        JMenu menu = new JMenu("Help");

        m = new JMenuItem("Documentation");
				m.setMnemonic('d');
                                m.setToolTipText("Show user's guide");
                                m.addActionListener(new HtmlListener(url + "document.html"));
		menu.add(m);
                m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK));

		m = new JMenuItem("About");
				m.setMnemonic('a');
                                m.setToolTipText("Show author's information");
                                m.addActionListener(new ActionListener(){
                                      public void actionPerformed(ActionEvent e){
                                                // The About dialog runs on a new thread, so
                                                // actionPerformed returns at once while the modal
                                                // dialog stays open over the content pane.
                                                final Thread t =  new Thread() {
                                                    public void run() {
                                                        JOptionPane.showMessageDialog(getRootP(), aboutS);
                                                    }
                                                };
                                                t.start();
                                      }
                                });
		menu.add(m);
                m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
        mb.add(menu);
        appWin.setJMenuBar(mb);

        // Every navigation button gets the same raised bevel border and the shared listener.
        target = new eventListener();
        introductionB = new JButton(" Introduction ");
		introductionB.setBorder(raisedEdge);
	soilB = new JButton(" Soil ");
		soilB.setBorder(raisedEdge);
	chemicalB = new JButton(" Chemical ");
		chemicalB.setBorder(raisedEdge);
	cropB = new JButton(" Crop ");
		cropB.setBorder(raisedEdge);
	weatherB = new JButton(" Weather ");
            weatherB.setBorder(raisedEdge);
        irrigationB = new JButton(" Irrigation ");
		irrigationB.setBorder(raisedEdge);
        graphicsB = new JButton(" Graphics ");
		graphicsB.setBorder(raisedEdge);
        reportsB = new JButton(" Reports ");
		reportsB.setBorder(raisedEdge);
        databasesB = new JButton(" Databases ");
		databasesB.setBorder(raisedEdge);
        customizeB = new JButton(" Preference ");
		customizeB.setBorder(raisedEdge);
	introductionB.addActionListener(target);
	soilB.addActionListener(target);
	chemicalB.addActionListener(target);
	cropB.addActionListener(target);
	weatherB.addActionListener(target);
	irrigationB.addActionListener(target);
	graphicsB.addActionListener(target);
	reportsB.addActionListener(target);
	databasesB.addActionListener(target);
	customizeB.addActionListener(target);
        // windowP gets its CardLayout before makeMultiplePanels adds the first cards to it.
        windowP = new JPanel();
	windowP.setLayout(card);

        setProgress(2);

        makeMultiplePanels();

        JPanel westP = new JPanel();
	// Ten rows and one column, so the ten buttons share the left strip in equal heights.
	westP.setLayout(new GridLayout(10,1,0,0));
        westP.add(introductionB);
	westP.add(soilB);
	westP.add(chemicalB);
	westP.add(cropB);
	westP.add(weatherB);
	westP.add(irrigationB);
	westP.add(graphicsB);
	westP.add(reportsB);
	westP.add(databasesB);
        westP.add(customizeB);

        JLabel label = new JLabel("Chemical Movement in Layered Soils : CMLS");
	label.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 26));
	label.setHorizontalAlignment(JLabel.CENTER);
	label.setForeground(Color.black);
        // Title across the top, buttons on the left, cards filling the rest.
        mainP.add(label, "North");
	mainP.add(westP, "West");
	mainP.add(windowP, "Center");

        setProgress(9);
	}

        /**
         * Shows the applet panel; main calls it after init.
         */
        public void start(){
            setVisible(true);
        }

        /**
         * Moves the splash progress bar; n is expected between 0 and 10.
         */
        public void  setProgress(int n){
            progressBar.setValue(n);
        }
    /**
     * CommonPanel.dataInit(app) runs before any panel is built. Only the customize, introduction
     * and weather cards are made here; the introduction card is shown and oldB set to its button,
     * so the first click runs the introduction exit check in adjust.
     */
    public void makeMultiplePanels()
    {
        CommonPanel.dataInit(app);
        setProgress(7);

        customizeP = new CustomizeP();
        windowP.add(customizeP, "customize");

        introductionP = new IntroductionP();
        windowP.add(introductionP, "IntroductionP");
        setProgress(8);
        weatherP = new WeatherP();
        windowP.add(weatherP, "weatherP");

	card.show(windowP, "IntroductionP");
        oldB = introductionB;
   }

        /**
         * Removes the old weather card before adding the new one, so windowP holds a single panel
         * under the name "weatherP".
         */
        public void resetWeather(){
            if(weatherP != null)
                windowP.remove(weatherP);
            weatherP = new WeatherP();
            windowP.add(weatherP, "weatherP");
        }

        /**
         * The region is set on the introduction panel first, then the soil, crop and weather
         * panels are rebuilt from it; the chemical panel is kept and only rechecks its
         * applications when it exists.
         */
        public void resetForDifferentRegion(){
         introductionP.setRegion();
         resetSoil();
         resetCrop();
         resetWeather();
         if(chemicalP != null)
                chemicalP.checkChemicalApplications();
        }

        /**
         * Builds the soil card even if it had never been opened.
         */
        public void resetSoil(){
            if(soilP != null)
                windowP.remove(soilP);
            soilP = new SoilP();
            windowP.add(soilP, "SoilP");
        }

        /**
         * Replaces the crop card the same way, dropping any state the old panel held.
         */
        public void resetCrop(){
            if(cropP != null)
                windowP.remove(cropP);
            cropP = new CropP();
            windowP.add(cropP, "cropP");
        }

        /**
         * Replaces the database card under the name "databaseP".
         */
        public void resetDatabase(){
            if(databaseP != null)
                windowP.remove(databaseP);
             databaseP = new DatabaseP();
             windowP.add(databaseP, "databaseP");
        }

        /**
        * Creates the data panels that do not exist yet.
        */
        public void testAllButtons(){
            // Uses the same card names as eventListener, so later clicks find these panels instead
            // of building second copies.
            if(soilP == null){
                soilP = new SoilP();
                windowP.add(soilP, "SoilP");
            }
            if(chemicalP == null){
                chemicalP = new ChemicalP(CommonPanel.chemicalQuery());
                windowP.add(chemicalP, "ChemicalP");
            }
            if(cropP == null){
                cropP = new CropP();
                windowP.add(cropP, "cropP");
            }
            if(weatherP == null){
                weatherP = new WeatherP();
                windowP.add(weatherP, "weatherP");
            }
            if(irrigationP == null){
                irrigationP = new IrrigationP();
                windowP.add(irrigationP, "irrigationP");
            }
        }
      /**
       * Runs the exit check for the card being left and returns true to cancel the switch.
       * Returning false means the caller may show the new card, and oldB has by then been moved to
       * b.
       */
      private boolean adjust(JButton b){
             boolean re = false;
             if(oldB == b){
                // Clicking the shown button again cancels for every card but graphics and reports,
                // so those two can redraw: a second Graphics click returns false and the listener
                // calls showTypeOfGraphP.
                re = (oldB != graphicsB && oldB != reportsB)? true : false;
                return re;
             }
             if(oldB == introductionB){
                // A changed region on the introduction card rebuilds the soil, crop and weather
                // panels before the next card opens.
                if(introductionP.checkUpdated())
                    resetForDifferentRegion();
             }else if(oldB == chemicalB)
                  chemicalP.testDetails();
             else if(oldB == cropB){
                // The crop update flag is cleared only once the database panel has adjusted its
                // crop tab; with no database panel the flag stays set and the check repeats on a
                // later exit.
                if(cropP.updateF){
                    if(databaseP != null){
                        databaseP.adjustTab("crop");
                        cropP.updateF = false;
                    }
                }
             }else if(oldB == customizeB){
                 // A false check keeps the user on the preference card. When it passes and the
                 // depth unit differs from the last one applied, each existing panel converts,
                 // then oldDepthUnit is updated so the conversion runs once per change.
                 if(customizeP.check()){
                    if (!CommonPanel.oldDepthUnit.equals(CommonPanel.depthUnit)) {
                        if(soilP != null)
                            soilP.adjust();
                        if(chemicalP != null)
                            chemicalP.adjust();
                        if(cropP != null)
                            cropP.adjust();
                        if(irrigationP != null)
                            irrigationP.adjust();
                        if(graphicsP != null)
                            graphicsP.adjust();
                        if(reportP != null)
                            reportP.adjust();
                        if(databaseP != null)
                            databaseP.adjust();
                        CommonPanel.oldDepthUnit = CommonPanel.depthUnit;
                        CommonPanel.adjustAvailableSystems();
                    }
                    customizeP.referenceTempUpdateF = false;
                }else
                    return true;
            }else if(oldB == irrigationB){
                 // An irrigation range whose start is after its end shows an error and keeps the
                 // irrigation card.
                 if(irrigationP != null){
                    if(!irrigationP.isValidateDate()){
                        JOptionPane.showMessageDialog(getRootP(),
                         "The date of begining irrigation can not be late than the date of ending irrigation.\n"+
                        "You need to specify a valid irrigation range.", "Unavailable irrigation",JOptionPane.ERROR_MESSAGE);
                        return true;
                    }
                 }
            }else if(oldB == databasesB){
                // After the databases card, the chemical panel reloads from a fresh chemical query
                // and the crop panel rebuilds its model; cropUpdateF is cleared only when a crop
                // panel was there to take the update.
                if(CommonPanel.chemicalUpdateF){
                    if(chemicalP != null)
                        chemicalP.resetChemical(CommonPanel.chemicalQuery());
                }

                if(CommonPanel.cropUpdateF){
                    if(cropP != null){
                        cropP.setModel();
                        cropP.resetCrop();
                        CommonPanel.cropUpdateF = false;
                    }
                }
            }
             // Reached on every allowed switch, so oldB always names the card that will be shown
             // next.
             oldB = b;
             return false;
      }

	/**
	 * For each button: run adjust and stop on true, build the panel on first use under its card
	 * name, otherwise refresh it, then show its card.
	 */
	class eventListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object scr = e.getSource();
             // The shared CommonPanel table is cleared on every click, even when adjust then
             // cancels the switch.
             CommonPanel.setTable(null);
			if (scr == introductionB){
                            if(adjust(introductionB))
                                return;
                            // The introduction panel is made at startup, so this branch only
                            // builds it when it is missing.
                            if(introductionP == null){
                               introductionP = new IntroductionP();
                               windowP.add(introductionP, "IntroductionP");
                            }
				card.show(windowP, "IntroductionP");
			}else if (scr == soilB) {
                            if(adjust(soilB)) return;
                            if(soilP == null){
                                soilP = new SoilP();
                                windowP.add(soilP, "SoilP");
                            }else
                                soilP.resetPrintSaveTable();
                            card.show(windowP, "SoilP");

			}else if (scr == chemicalB) {
                            if(adjust(chemicalB)) return;
                            if(chemicalP == null){
                                chemicalP = new ChemicalP(CommonPanel.chemicalQuery());
                                windowP.add(chemicalP, "ChemicalP");
                            }else
                                chemicalP.resetPrintSaveTable();
                            card.show(windowP, "ChemicalP");

			}else if (scr == cropB) {
                            if(adjust(cropB)) return;
                            if(cropP == null){
                                     cropP = new CropP();
                                     windowP.add(cropP, "cropP");
                            }

                            card.show(windowP, "cropP");

			}else if (scr == weatherB) {
                            if(adjust(weatherB)) return;
                            // resetWeather both builds and adds the panel, so it serves here for
                            // first use.
                            if(weatherP == null)
                                resetWeather();
                            card.show(windowP, "weatherP");

			}else if (scr == irrigationB) {
                            if(adjust(irrigationB)) return;
                            if(irrigationP == null){
                                irrigationP = new IrrigationP();
                                windowP.add(irrigationP, "irrigationP");
                            }
                            card.show(windowP, "irrigationP");

			}else if (scr == graphicsB) {
                            if(adjust(graphicsB)) return;
                            if(graphicsP == null){
                                graphicsP = new GraphicsP();
                                windowP.add(graphicsP, "graphicsP");
                            }else
                                graphicsP.showTypeOfGraphP();
                            card.show(windowP, "graphicsP");
			}else if (scr == reportsB) {
                            if(adjust(reportsB)) return;
                            if(reportP == null){
                                reportP = new ReportP();
                                windowP.add(reportP, "reportP");
                            }else
                                reportP.showTypeOfGraphP();
                            card.show(windowP, "reportP");
			}else if (scr == databasesB) {
                            if(adjust(databasesB)) return;
                            if(databaseP == null){
                                 databaseP = new DatabaseP();
                                 windowP.add(databaseP, "databaseP");
                            }else
                                databaseP.resetPrintSaveTable();
                            card.show(windowP, "databaseP");
			}else if (scr == customizeB) {
                            if(adjust(customizeB)) return;
                            if(customizeP == null){
                                customizeP = new CustomizeP();
                                windowP.add(customizeP, "customize");
                            }
                                card.show(windowP, "customize");
			}

		}
	}
        /**
         * The card is shown directly because doClick may do nothing: when oldB is already
         * introductionB, adjust cancels and the listener returns before its own show.
         */
        public void resetPanel() {
			card.show(windowP, "IntroductionP");
			introductionB.doClick();
			introductionB.requestFocus();
        }

        /**
         * Shows the database card without going through adjust, so oldB and the exit checks are
         * left as they were; CardLayout ignores the call if no "databaseP" card has been added.
         */
        public void resetDatabasePanel(){
            card.show(windowP, "databaseP");
            databasesB.requestFocus();
        }

 /**
  * Prints the frame's content pane, through the JNLP print service when one is found and through a
  * PrinterJob otherwise.
  */
 static class screenPrintAction extends AbstractAction {
 	private PrintService ps;
        private PrinterJob printerJob;
        private final CMLS cmls;
        public screenPrintAction(CMLS cmls, String text, ImageIcon icon) {
            super(text, icon);
            this.cmls = cmls;
        }

        public void actionPerformed(ActionEvent e) {
	     // Get the PrintService.
	    try {
	       // The service is looked up on every click; printerJob is only set when the lookup
	       // fails, so it is null on the JNLP path.
	       ps = (PrintService)
			ServiceManager.lookup("javax.jnlp.PrintService");
	     }catch(UnavailableServiceException ue){
	    	// no JNLP service available
	    	ps = null;
	    	printerJob = PrinterJob.getPrinterJob();
	    }
	    if(ps != null){
	        try{
		    // The page format is shared in CommonPanel and reused, so the page dialog opens with
		    // the last choice, or the default page on first use.
		    if(CommonPanel.mPageFormat == null) CommonPanel.mPageFormat = ps.getDefaultPage();
		    CommonPanel.mPageFormat = ps.showPageFormatDialog(CommonPanel.mPageFormat);
	            ps.print(new ComponentPrintable(cmls.appWin.getContentPane()));
	        } catch (Exception ex) {
	            ex.printStackTrace();
		}
            } else {
                // Same page format handling on the PrinterJob path; the page dialog result becomes
                // the shared format.
                if (CommonPanel.mPageFormat == null) {
                    CommonPanel.mPageFormat = printerJob.defaultPage();
                }
                CommonPanel.mPageFormat = printerJob.pageDialog(CommonPanel.mPageFormat);
                // Nothing is printed when the user cancels the print dialog.
                if (printerJob.printDialog()) {
                    try {
                        printerJob.setPrintable(new ComponentPrintable(cmls.appWin.getContentPane()), CommonPanel.mPageFormat);
                        printerJob.print();

                    } catch (PrinterException ex) {
                    }
                }
          }
        }
    }

  /**
   * Saves a JPEG image of the whole frame, through the JNLP save service when present and through
   * a JFileChooser otherwise.
   */
  static class screenSaveAction extends AbstractAction {
  		private FileSaveService fss;
		String[] extension;
  		private JFileChooser  chooser;
	    private CustView jpg;
	    private final CMLS cmls;

        public screenSaveAction(CMLS cmls, String text, ImageIcon icon) {
            super(text, icon);
            this.cmls = cmls;
            // Extension list offered to the JNLP save dialog.
            extension = new String[]{"jpg"};
        }

        /**
         * Builds the chooser, its file filter and its file view; it runs each time the JNLP lookup
         * fails, so every save on that path gets a new chooser.
         */
        public void dataInit(){
        	File file = new File("CMLS.java");
			chooser = new JFileChooser(file.getPath());
			jpg = new CustView(1);
			chooser.addChoosableFileFilter(jpg);
			chooser.setFileView(new CustFileView(chooser,1, jpg));
        }

        public void actionPerformed(ActionEvent e) {
              // Get the FileSaveService.
		try {
	                      fss = (FileSaveService)
			          ServiceManager.lookup("javax.jnlp.FileSaveService");
		 }catch(UnavailableServiceException ue){
		        // no JNLP service available
		        fss = null;
		        dataInit();
		 }
		if(fss == null){
			 try {
				//  Give option to choose save file name by JFileChooser class
			    int res = chooser.showSaveDialog(cmls.mainP);
			    File file = chooser.getSelectedFile();
			    // A cancelled dialog or no selected file ends the action without writing.
			    if(file == null || res != JFileChooser.APPROVE_OPTION) return;
			    // With the JPEG filter chosen, a missing extension is added: "chart" becomes
			    // "chart.jpg", while "Chart.JPG" is kept because the test lowercases the path.
			    if(chooser.getFileFilter().getDescription().equals("JPEG(*.jpg)")
			    		&& !file.getPath().toLowerCase().endsWith(".jpg")){
			    	file = new File(file.getPath()+".jpg");
			    }

		      		// An existing file is replaced only after the user answers Yes.
		      		if (file.exists()){
		      		    if(JOptionPane.showConfirmDialog(cmls.mainP, file.getPath()+ " already exists.\nDo you want to replace it?", "Save as", JOptionPane.YES_NO_OPTION)
		      			!= JOptionPane.YES_OPTION) return;
		    	}
		      	Dimension dim = cmls.appWin.getSize();
	            // The image matches the frame size, 810 by 575 as set in main unless resized. It
	            // is filled with the frame background first, then the frame paints itself onto it.
	            BufferedImage image = new BufferedImage(dim.width,
	                          dim.height, BufferedImage.TYPE_INT_RGB);
	            Graphics2D g2 = image.createGraphics();
	 	
		       	g2.setPaint(cmls.appWin.getBackground());
		        Dimension size = cmls.appWin.getSize();
		       	g2.fillRect(0, 0, size.width, size.height);
		      	g2.setPaint(cmls.appWin.getForeground());
		      	
	                cmls.appWin.paint(g2);
		      		
	                // Any failure while writing is caught below and printed to standard output.
	                OutputStream out = new FileOutputStream(file);
	                JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
	                encoder.encode(image);
	                out.close();
	            } catch (Exception ex) {
	                System.out.println(ex);
	            }

		}else{
		    try {
	                // The dialog gets the extension list and a 5000-byte stream as initial
	                // contents; a null result means the user cancelled.
	                FileContents fc = fss.saveFileDialog(null, extension,
	                                  new ByteArrayInputStream(new byte[5000]), null);

	                if (fc != null) {
                                 // Caps the chosen file at 1024*1024 = 1,048,576 bytes; the image
                                 // is written only when the contents report that they can be
                                 // written.
                                 fc.setMaxLength(1024*1024);
	                   	if (fc.canWrite()){

	                   		 Dimension dim = cmls.appWin.getSize();
				            BufferedImage image = new BufferedImage(dim.width,
				                          dim.height, BufferedImage.TYPE_INT_RGB);
				            Graphics2D g2 = image.createGraphics();
					       	g2.setPaint(cmls.appWin.getBackground());
					      	Dimension size = cmls.appWin.getSize();
					     	g2.fillRect(0, 0, size.width, size.height);
					      	g2.setPaint(cmls.appWin.getForeground());
				
				      	    cmls.appWin.paint(g2);
				      		
				            // Opens the stream in overwrite mode, so earlier contents are replaced
				            // by the encoded image.
				            OutputStream out = fc.getOutputStream(true);
				            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				            encoder.encode(image);
				            out.close();
	                            }
                           }
                        } catch (Exception ex) {
                           ex.printStackTrace();
                       }
                }
	    }
   }



    /**
     * Menu action that returns the program to its first-run state through startAgain.
     */
    static class ResetAction extends AbstractAction {
        private final CMLS cmls;
        public ResetAction(CMLS cmls, String text, ImageIcon icon) {
            super(text, icon);
            this.cmls = cmls;
        }
        public void actionPerformed(ActionEvent e) {
          cmls.startAgain();
        }
    }

    /**
     * Menu action that ends the program.
     */
    static class FileQuitAction extends AbstractAction {
        private final CMLS cmls;

        public FileQuitAction(CMLS cmls, String text, ImageIcon icon) {
            super(text, icon);
            this.cmls = cmls;
        }

        public void actionPerformed(ActionEvent e) {
		// Exits with status 0 only when CommonPanel.needSave() returns true; otherwise the window
		// stays open.
		if(CommonPanel.needSave()) System.exit(0);
        }
    }
   /**
    * mainP is the frame's content pane, used as the parent for dialogs and report actions.
    */
   public JPanel getRootP() {
            return (JPanel)mainP;
   }

   public IntroductionP getintroductionP(){
   	return introductionP;
   }

   public CropP getcropP(){
   	return cropP;
   }

   /**
    * Unlike the other getters, builds and adds the soil card when it is missing, so it never
    * returns null.
    */
   public SoilP getsoilP(){
   	if(soilP == null){
   		soilP = new SoilP();
   		windowP.add(soilP, "SoilP");
   	}
   	return soilP;
   }

   public ChemicalP getchemicalP(){
   	return chemicalP;
   }

   public WeatherP getweatherP(){
   	return weatherP;
   }

   public IrrigationP getirrigationP(){
   	return irrigationP;
   }

   public GraphicsP getgraphicsP(){
   	return graphicsP;
   }

   public ReportP getreportP(){
   	return reportP;
   }
   public DatabaseP getDatabaseP(){
   	return databaseP;
   }

   public CustomizeP getCustomizeP(){
   	return customizeP;
   }

   /**
    * Always returns null, so callers write field = (Type)removePanel(field) to take the panel out
    * of windowP and clear the field in one step.
    */
   public JPanel removePanel(JPanel oldP){
   	    if(oldP != null)
   	    	windowP.remove(oldP);
   	    return null;
   }

   /**
    * Method startAgain
    * reset program options as the first run.
    */
   public void startAgain() {
 	    // Restores the program to its first-run state. The preference panel is rebuilt at once;
 	    // the other data panels are dropped and rebuilt on demand.
 	    CommonPanel.chemicalQuery();
        CommonPanel.restart();
        customizeP = (CustomizeP)removePanel(customizeP);
        customizeP = new CustomizeP();
        windowP.add(customizeP, "customize");

        // These cards are rebuilt later by the reset calls below or by the first click on their
        // buttons.
        soilP = (SoilP)removePanel(soilP);
        chemicalP = (ChemicalP)removePanel(chemicalP);
        cropP = (CropP)removePanel(cropP);
        weatherP = (WeatherP)removePanel(weatherP);
        irrigationP = (IrrigationP)removePanel(irrigationP);
        graphicsP = (GraphicsP)removePanel(graphicsP);
        reportP = (ReportP)removePanel(reportP);
        databaseP = (DatabaseP)removePanel(databaseP);
        // The introduction panel is reset in place rather than rebuilt. resetForDifferentRegion
        // then builds new soil, crop and weather panels, and skips the chemical check because
        // chemicalP is null at this point.
        introductionP.reset();
        resetForDifferentRegion();
        // The panels the exit checks would read are gone, so no card counts as shown: doClick then
        // runs no exit check and shows the introduction card. oldB is then forced to introductionB.
        oldB = null;
        introductionB.doClick();
        oldB = introductionB;
    }

}
