/*
 * Lets the user pick one of four graph kinds, then moves to a panel for that kind. The panel holds
 * a CardLayout whose first card is the selection screen. Pressing Next builds the chosen sub-panel
 * on first use, registers it as a card under a fixed name, and shows it with a matching title; on
 * later visits it resets and reshows the existing panel instead. showTypeOfGraphP returns to the
 * selection card, and adjust drops three of the cached sub-panels so they are rebuilt on the next
 * visit.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <p>Title: GraphicsP</p>
 *
 * <p>Description: Panel to allow selection of type of graph.</p>
 */

public class GraphicsP extends CommonPanel implements ActionListener
{
	private JRadioButton lineGraphRB;
	private JRadioButton histogramsRB;
    private JRadioButton cumulativeProbabilityRB;
    private JRadioButton rankRB;
	/**
	 * Passed to every sub-panel's constructor along with subP.
	 */
	private CardLayout card = new CardLayout(0, 0);
	private JButton nextB;
	private JPanel subP;
	
	//sub-panels
	private LineGraphSystems lineGraphP = null;
    /**
     * Cached after first creation; null means the panel has not been built yet or was dropped by
     * adjust.
     */
    private HistogramsP histograms = null;
    private CumulativeProbabilityP cumulativeProbability = null;
    private RankP rankP = null;

    /**
     * One constraints object is reused for every add. GridBagLayout copies the constraints on each
     * add, so later changes affect only later components, while weightx and weighty carry over
     * until they are set again.
     */
    private GridBagConstraints gbc = new GridBagConstraints();
    private static String titleS = "Select Type of Graph";
	
	public GraphicsP()
	{
        super(titleS);

        setLayout(new BorderLayout());
		setBorder(edge);
		add(titleP,"North");

        subP = new JPanel();
		subP.setLayout(card);
	
		//=============================
		//first report: select type of graph
		//=============
		JPanel selectTypeOfGraphReport = new JPanel(new GridBagLayout());
	
		
		JLabel phraseL1 = new JLabel("Select the Type of Graph Desired.");
		phraseL1.setForeground(Color.black);
		
		gbc.weightx = 1;
		gbc.weighty = 1;
		setgbc(gbc, 0, 0, 1, 1);
		gbc.insets = new Insets(20, 30, 0, 20);
		selectTypeOfGraphReport.add(phraseL1,gbc);
		
		lineGraphRB = new JRadioButton("Line graph of results from individual");
		histogramsRB = new JRadioButton("Histograms of results of more than 1");
		cumulativeProbabilityRB = new JRadioButton("Cumulative probability distribution of");
		rankRB  =  new JRadioButton("Rank by retardation factor or");
		// Only Next's events are acted on, and the radio selection is read when Next is pressed,
		// so rankRB works without a listener.
		lineGraphRB.addActionListener(this); 
		histogramsRB.addActionListener(this);
		cumulativeProbabilityRB.addActionListener(this);
				
		ButtonGroup BG = new ButtonGroup() ;
		BG.add(lineGraphRB);
		BG.add(histogramsRB);
		BG.add(cumulativeProbabilityRB);
        BG.add(rankRB);
		
		// Preselecting line graph means the group always has exactly one selected button when Next
		// is pressed.
		lineGraphRB.setSelected(true);
			
		Box VB = Box.createVerticalBox() ;
		VB.add(lineGraphRB);
		JLabel L1 = new JLabel("      simulations");
		L1.setForeground(Color.black);
		VB.add(L1);
		VB.add(Box.createVerticalStrut(20));
		VB.add(histogramsRB);
		JLabel L2 = new JLabel("      simulation");
		L2.setForeground(Color.black);
		VB.add(L2);
		VB.add(Box.createVerticalStrut(20));
		VB.add(cumulativeProbabilityRB);
		JLabel L3 = new JLabel("      results of more than 1 simulation");
		L3.setForeground(Color.black);
        VB.add(L3);
        VB.add(Box.createVerticalStrut(20));
		VB.add(rankRB);
		JLabel L4 = new JLabel("      by attenuation factor");
		L4.setForeground(Color.black);

        VB.add(L4);
		// Gives the button row more vertical weight than the heading row; this weighty also stays
		// in gbc for the Next button added below.
		gbc.weighty = 5;
		setgbc(gbc, 0, 1, 1, 1);
		gbc.insets = new Insets(0, 30, 0, 20);
		selectTypeOfGraphReport.add(VB, gbc);
			
		nextB = new JButton("   Next   ");
		nextB.addActionListener(this);
		nextB.setBorder(edge);

        setgbc(gbc, 1, 2, 1, 1);
		gbc.insets = new Insets(0,50,50,50);
		selectTypeOfGraphReport.add(nextB,gbc);
				
		// This card name must match the one showTypeOfGraphP passes to card.show.
		subP.add(selectTypeOfGraphReport,"selectTypeOfGraphReport");
		

		add(subP,"Center");
	}
	
	/**
	 * Restores the title and the selection card; every sub-panel already built stays in subP.
	 */
	public void showTypeOfGraphP()
	{
        setTitle(titleS);
		card.show(subP, "selectTypeOfGraphReport");
	}
	
	
	public void adjust()
	{
		// Histograms, Cumulative probability and Rank label their inputs in the units of their
		// making, so they are made again on the next visit.
		if (histograms != null) subP.remove(histograms);
		// Setting the field to null is what makes Next build a new panel; lineGraphP is kept and
		// only reset on its next visit.
		histograms = null;
		if (cumulativeProbability != null) subP.remove(cumulativeProbability);
		cumulativeProbability = null;
		if (rankP != null) subP.remove(rankP);
		rankP = null;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object org = e.getSource();
		
		// Each branch follows the same steps: add the card once or reset the existing one, then
		// set the title and show the card by name.
		if (org == nextB)
		{
			if (lineGraphRB.isSelected())
	    	{
	    		//lineGraphP 
                if (lineGraphP == null) {
                    // Unlike the other three sub-panels, this one takes subP before card and an
                    // extra argument of 0.
                    lineGraphP = new LineGraphSystems(this, subP, card, 0);
                    subP.add(lineGraphP, "lineGraphSystems");
                } else
                    lineGraphP.reset();
                setTitle("Select Soil-Chemical Systems to be Displayed");
                card.show(subP, "lineGraphSystems");
	    	}
	    	else 
	    	if (histogramsRB.isSelected())
	    	{
	    		//histograms
                if (histograms == null) {
                    histograms = new HistogramsP(this, card, subP);
                    subP.add(histograms, "histograms");
                } else
                    histograms.reset();

                setTitle("Define Histogram of Interest");
	    		card.show(subP,"histograms");
	    	}
	    	else 
            if (cumulativeProbabilityRB.isSelected())
	    	{
                //cumulative distribution
                if (cumulativeProbability == null) {
                    cumulativeProbability = new CumulativeProbabilityP(this, card, subP);
                    subP.add(cumulativeProbability, "cumulativeProbability");
                } else
                    cumulativeProbability.reset();

                setTitle("Define Cumulative Probability Graph of Interest");
				card.show(subP, "cumulativeProbability");
            }
            else if (rankRB.isSelected()) {
                if (rankP == null) {
                    rankP = new RankP(this, card, subP);
                    subP.add(rankP, "rank");
                } else
                    rankP.reset();
                
                setTitle("Ranking Schemes");
                card.show(subP, "rank");
            }
		}
	}
	
}
