/*
 * Startup window where players choose the number of teams and edit each team's name and color
 * before starting. The constructor reads MIN_TEAMS and MAX_TEAMS from the controller's
 * GameSettings. createInterface then sets up the fixed-size frame and calls updateInterface, which
 * builds every control at absolute coordinates. Changing the team-count box calls onChangeTeams to
 * enable the first NUM_TEAMS rows. Default rebuilds everything, and Start Game turns the enabled
 * rows into Team objects, hides the window and exits.
 */
package v1.Views;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

import v1.Controllers.ViewController;
import v1.Factories.FunctionFactory;
import v1.Models.Team;

public class View_Startup extends MainView {

    private ViewController viewController;
    private int MIN_TEAMS;
    private int MAX_TEAMS;
    /**
     * Count of selected teams: it starts at MIN_TEAMS, is re-read from cbTeams by onChangeTeams,
     * and sets how many rows onStart reads.
     */
    private int NUM_TEAMS;
    private JPanel pnlMain;
    private JComboBox cbTeams;
    /**
     * Parallel arrays sized MAX_TEAMS; index i holds the label, name field and color swatch of
     * team i+1.
     */
    private JLabel[] lblTeamName;
    private JTextField[] tfTeamName;
    private JPanel[] pnlTeamColor;

    public View_Startup(ViewController viewController){
        this.viewController = viewController;
        // The cast unboxes an Integer; if the key were missing, getSetting would return null and
        // this cast would throw a NullPointerException.
        MIN_TEAMS = (int) viewController.getGameSettings().getSetting("MIN_TEAMS");
        MAX_TEAMS = (int) viewController.getGameSettings().getSetting("MAX_TEAMS");
        // Matches the combo box's first item, which is selected by default.
        NUM_TEAMS = MIN_TEAMS; //Default
        createInterface();
    }

    private void createInterface(){
        // The close button does nothing, so the window is left through Start Game, which hides the
        // frame and calls System.exit.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setSize(490,200);
        setLocation(25, 25);
        setTitle("IT Governance Game (Offline)");
        setResizable(false);
        // With a null layout every component is placed by its own setBounds call.
        setLayout(null);

        pnlMain = new JPanel();
        pnlMain.setLayout(null);
        pnlMain.setBounds(0,0,getSize().width,getSize().height);
        // Fills pnlMain before it is added and shown; onDefault calls it again after clearing
        // pnlMain.
        updateInterface();

        add(pnlMain);
        setVisible(true);
    }

    /**
     * Recreates cbTeams and the team arrays on every call, so callers clear pnlMain first; each
     * position is derived from the bounds of a neighbouring control.
     */
    private void updateInterface(){
        //Settings Panel
        JPanel pnlSettings = new JPanel();
        pnlSettings.setLayout(null);
        pnlSettings.setBounds(10,10,235,150);
        pnlSettings.setBorder(BorderFactory.createTitledBorder("Settings"));

        //Settings
            //No. of Teams
        JLabel lblTeamSettings = new JLabel("No. of Teams:");
        lblTeamSettings.setBounds(15, 20, 85, 25);

        //Dynamic List depending on the MIN_TEAMS and MAX_TEAMS of the game Settings
        Integer[] lstTeams =  new Integer[(MAX_TEAMS - MIN_TEAMS) + 1];
        for(int i = 0; i < lstTeams.length; i++){
            lstTeams[i] = MIN_TEAMS + i;
        }

        cbTeams = new JComboBox(lstTeams);
        // Same row as the label, at x = 15 + 85 + 45 = 145.
        cbTeams.setBounds(lblTeamSettings.getBounds().x + lblTeamSettings.getBounds().width + 45, lblTeamSettings.getBounds().y, 75, 25);
            cbTeams.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onChangeTeams();
                }
            });
            //Maintenance Factor
            JLabel lblMF = new JLabel("Maintenance Factor:");
            // Each settings row sits 5 pixels below the previous one: 20 + 25 + 5 = 50 here, then
            // 80 for the checkbox row.
            lblMF.setBounds(lblTeamSettings.getBounds().x, lblTeamSettings.getBounds().y + lblTeamSettings.getBounds().height + 5, 125, 25);

            JComboBox cbMF = new JComboBox(new String[] {"Total", "Total * 2"});
            cbMF.setBounds(lblMF.getBounds().x + lblMF.getBounds().width + 5, lblMF.getBounds().y, 75, 25);
            //Skip first fase is a game setting not a team setting!
            JLabel lblSkip1stFase = new JLabel("Skip first fase?");
            lblSkip1stFase.setBounds(lblMF.getBounds().x, lblMF.getBounds().y + lblMF.getBounds().height + 5, 125, 25);


            JCheckBox tbSkip1stFase = new JCheckBox();
            tbSkip1stFase.setBounds(lblSkip1stFase.getBounds().width + 15, lblSkip1stFase.getBounds().y, 25, 25);




        //Team Settings
        JPanel pnlTeams = new JPanel();
        pnlTeams.setLayout(null);
        pnlTeams.setBounds(0,0,190,150);

        //Dynamic List depending on the MAX_TEAMS of the game Settings
        lblTeamName = new JLabel[MAX_TEAMS];
        tfTeamName = new JTextField[MAX_TEAMS];
        pnlTeamColor = new JPanel[MAX_TEAMS];

        for(int i = 0; i < MAX_TEAMS; i++){
            lblTeamName[i] = new JLabel("Team " + (i+1) + ":");
            // Rows are 30 pixels apart: team 1 at y 0, team 2 at y 30, and so on.
            lblTeamName[i].setBounds(10, i * 30, 85, 25);

            tfTeamName[i] = new JTextField("Team " + (i + 1));
            tfTeamName[i].setBounds(65, i * 30, 85, 25);

            pnlTeamColor[i] = new JPanel();
            pnlTeamColor[i].setBounds(160, i * 30, 25, 25);
            // Every rebuild calls FunctionFactory.randomColor again for each swatch.
            pnlTeamColor[i].setBackground(FunctionFactory.randomColor());

            pnlTeams.add(lblTeamName[i]);
            pnlTeams.add(tfTeamName[i]);
            pnlTeams.add(pnlTeamColor[i]);
                // The preferred height covers the last row so the scroll pane can scroll; it ends
                // at MAX_TEAMS * 30, e.g. 120 for four teams.
                pnlTeams.setPreferredSize(new Dimension(190, (i * 30) + 30));
        }
        // Must run after the arrays are filled because it indexes them; it resets NUM_TEAMS to the
        // new combo box's first item.
        onChangeTeams();

        JScrollPane scrollTeams = new JScrollPane(pnlTeams);
        // Placed 10 pixels right of the settings panel: x = 10 + 235 + 10 = 255.
        scrollTeams.setBounds(pnlSettings.getBounds().x + pnlSettings.getBounds().width + 10, pnlSettings.getBounds().y, 220, 150);
        scrollTeams.setBorder(BorderFactory.createTitledBorder("Team Names"));
        scrollTeams.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        //Options
        JButton cmdDefault = new JButton("Default");
        // Buttons sit on the row below the checkbox, at y = 80 + 25 + 5 = 110.
        cmdDefault.setBounds(lblSkip1stFase.getBounds().x, lblSkip1stFase.getBounds().y + lblSkip1stFase.getBounds().height + 5, 98, 25);
        cmdDefault.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDefault();
            }
        });

        JButton cmdStart = new JButton("Start Game");
        cmdStart.setBounds(cmdDefault.getBounds().x + cmdDefault.getBounds().width + 10, lblSkip1stFase.getBounds().y + lblSkip1stFase.getBounds().height + 5, 98, 25);
        cmdStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onStart();
            }
        });

        pnlMain.add(pnlSettings);
        pnlSettings.add(lblTeamSettings);
        pnlSettings.add(cbTeams);
        pnlSettings.add(lblMF);
        pnlSettings.add(cbMF);
        pnlSettings.add(lblSkip1stFase);
        pnlSettings.add(tbSkip1stFase);
        pnlSettings.add(cmdDefault);
        pnlSettings.add(cmdStart);
        pnlMain.add(scrollTeams);
    }

    private void onChangeTeams(){
        // The selected item lies between MIN_TEAMS and MAX_TEAMS, so both loops stay within the
        // MAX_TEAMS-sized arrays.
        NUM_TEAMS = (int) cbTeams.getSelectedItem();
        for(int i = 0; i < NUM_TEAMS; i++){
            lblTeamName[i].setEnabled(true);
            tfTeamName[i].setEnabled(true);
            pnlTeamColor[i].setVisible(true);
        }
        // Unselected rows stay in place but are greyed out with hidden swatches; choosing 3 of 4
        // disables only index 3.
        for(int i = NUM_TEAMS; i < MAX_TEAMS; i++){
            lblTeamName[i].setEnabled(false);
            tfTeamName[i].setEnabled(false);
            pnlTeamColor[i].setVisible(false);
        }
    }

    private void onDefault(){
        int answer = JOptionPane.showConfirmDialog(null,
                "Are you sure you wish the reset all settings to their default value?", "Reset to default settings",
                JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // Clearing first keeps the rebuilt panels from stacking on the old ones; repaint then
            // shows the new controls.
            pnlMain.removeAll();
            updateInterface();
            this.repaint();
        }
    }

    private void onStart(){
        // Team ids are 1-based (i+1); each team takes the color and text of its row, for the first
        // NUM_TEAMS rows only.
        Team[] lstTeams = new Team[NUM_TEAMS];
        for(int i = 0; i < NUM_TEAMS; i++){
            lstTeams[i] = new Team(i+1, pnlTeamColor[i].getBackground(), tfTeamName[i].getText());
        }
        //Hide the current frame
        this.setVisible(false);

        // Ends the JVM, which also closes the hidden window.
        System.exit(0);
    }

}
