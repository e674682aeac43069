/*
 * Shows the startup settings window and starts a game from it. updateInterface fills the frame
 * with the team-count and maintenance-factor choices and four team rows, and onChangeTeams enables
 * only as many rows as teams are chosen. Default tears down and rebuilds every component,
 * restoring the initial selections. Start hides the window, writes the choices into the static
 * settings in Constants, builds and initialises a Model, and hands copies of it to a new Viewer
 * and a new History.
 */
package gg7;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class Main extends JFrame
{
        Model md;
        History hst;

/* Swing components */

        private final int MAX_TEAMS = 4;
        /**
         * Holds both panels. onDefault empties it and updateInterface refills it, so the component
         * fields below are replaced on every reset.
         */
        private JPanel pnlMain;
        
        private JComboBox cbTeams;
        private JComboBox cbMF;
        
        private JLabel[] lblTeamName;
        private JTextField[] tfTeamName;
        private JPanel[] pnlTeamColor;

        public static void main(String[] args)
{
        new Main();
}

        public Main()
{
        createInterface();
}

/* Interface Logic */

        private void createInterface()
{
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setSize(480, 200);
        this.setLocation(25, 25);
        this.setTitle("IT Governance Game (Offline)");
        this.setResizable(false);
        // Absolute positioning: every component is placed by setBounds, so all sizes and offsets
        // below are in pixels.
        this.setLayout(null);
            
        pnlMain = new JPanel();
        pnlMain.setLayout(null);
        pnlMain.setBounds(0, 0, this.getSize().width, this.getSize().height);       
            
        updateInterface();
            
        add(pnlMain); // add main panel
        this.setVisible(true);
}
        private void updateInterface() {
            
        JPanel pnlSettings = new JPanel();
        pnlSettings.setLayout(null);
        pnlSettings.setBounds(10, 10, 235, 150);
        pnlSettings.setBorder(BorderFactory.createTitledBorder("Settings"));
        JLabel lblTeamSettings = new JLabel("No. of Teams:");
        lblTeamSettings.setBounds(15, 20, 85, 25);
        cbTeams = new JComboBox(new Integer[]{2, 3, 4});
        // Placed right of the label at x = 15 + 85 + 45 = 145, y = 20. The listener is added after
        // construction, so the automatic selection of the first item does not call onChangeTeams
        // before the row arrays exist.
        cbTeams.setBounds(lblTeamSettings.getBounds().x + lblTeamSettings.getBounds().width + 45, lblTeamSettings.getBounds().y, 75, 25);
        cbTeams.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onChangeTeams();
            }
        });
            
        JLabel lblMF = new JLabel("Maintenance Factor:");
        // Rows step down by label height plus 5: this row sits at y = 20 + 25 + 5 = 50, and the
        // skip row below sits at 80.
        lblMF.setBounds(lblTeamSettings.getBounds().x,
            lblTeamSettings.getBounds().y + lblTeamSettings.getBounds().height + 5,
            125, 25);
        // Index 0 (Total) and index 1 (Total / 2) become Constants.ms values 1 and 2 in onStart.
        cbMF = new JComboBox(new String[] {"Total", "Total / 2"});
        cbMF.setBounds(lblMF.getBounds().x + lblMF.getBounds().width + 5, lblMF.getBounds().y, 75, 25);
            
        JLabel lblSkip1stFase = new JLabel("Skip first fase?");
        lblSkip1stFase.setBounds(lblMF.getBounds().x,
            lblMF.getBounds().y + lblMF.getBounds().height + 5,
            125, 25);
        JCheckBox tbSkip1stFase = new JCheckBox();
        tbSkip1stFase.setBounds(lblSkip1stFase.getBounds().width + 15, lblSkip1stFase.getBounds().y, 25, 25);

            
        JPanel pnlTeams = new JPanel();
        pnlTeams.setLayout(null);
        pnlTeams.setBounds(pnlSettings.getBounds().x + pnlSettings.getBounds().width + 10,
            pnlSettings.getBounds().y, 205, 150);
        pnlTeams.setBorder(BorderFactory.createTitledBorder("Team Names"));
            
        lblTeamName = new JLabel[MAX_TEAMS];
        tfTeamName = new JTextField[MAX_TEAMS];
        pnlTeamColor = new JPanel[MAX_TEAMS];
        // Each row i sits at y = 20 + 30 * i, so the fourth row (i = 3) is at y = 110, inside the
        // 150-pixel panel.
        for(int i = 0; i < MAX_TEAMS; i++) {
            lblTeamName[i] = new JLabel("Team " + (i + 1) + ":");
            lblTeamName[i].setBounds(15, 20 + (i * 30), 85, 25);
            tfTeamName[i] = new JTextField("Team " + (i + 1));
            tfTeamName[i].setBounds(70, 20 + (i * 30), 85, 25);
            pnlTeamColor[i] = new JPanel();
            pnlTeamColor[i].setBounds(165, 20 + (i * 30), 25, 25);
                
            switch (i) {
                case 0:
                    tfTeamName[i].setText("Red");
                    pnlTeamColor[i].setBackground(Color.red);
                    break;
                case 1:
                    tfTeamName[i].setText("Yellow");
                    pnlTeamColor[i].setBackground(Color.yellow);
                    break;
                case 2:
                    tfTeamName[i].setText("Green");
                    pnlTeamColor[i].setBackground(Color.green);
                    break;
                case 3:
                    tfTeamName[i].setText("Blue");
                    pnlTeamColor[i].setBackground(Color.blue);
                    break;
            }
                
            pnlTeams.add(lblTeamName[i]);
            pnlTeams.add(tfTeamName[i]);
            pnlTeams.add(pnlTeamColor[i]);
        }
        // Runs once with the combo's current item, 2, so only the first two rows start enabled.
        // The later setSelectedIndex changes that.
        onChangeTeams();
            
        JButton cmdDefault = new JButton("Default");
        // Both buttons share the row below the skip label (y = 110). Start Game is placed 10
        // pixels after Default's 98-pixel width, at x = 123.
        cmdDefault.setBounds(lblSkip1stFase.getBounds().x,
            lblSkip1stFase.getBounds().y + lblSkip1stFase.getBounds().height + 5,
            98, 25);
        cmdDefault.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDefault();
            }
        });
        JButton cmdStart = new JButton("Start Game");
        cmdStart.setBounds(cmdDefault.getBounds().x + cmdDefault.getBounds().width + 10,
            lblSkip1stFase.getBounds().y + lblSkip1stFase.getBounds().height + 5,
            98, 25);
        cmdStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onStart();
            }
        });
            
        //add components to their respective panels
        pnlMain.add(pnlSettings);
        pnlSettings.add(lblTeamSettings);
        pnlSettings.add(cbTeams);
        pnlSettings.add(lblMF);
        pnlSettings.add(cbMF);
        pnlSettings.add(cmdDefault);
        pnlSettings.add(cmdStart);
        pnlMain.add(pnlTeams);
            
        //set defaults
        cbTeams.setSelectedIndex(2);
        cbMF.setSelectedIndex(0);
}
        
        /**
         * Row i is active when i is below the chosen team count. With 3 teams, rows 0 to 2 are
         * enabled and row 3 is disabled with its colour square hidden. The cast unboxes the
         * Integer item, since cbTeams holds only 2, 3 or 4.
         */
        private void onChangeTeams() {
            int numteams = ((int)cbTeams.getSelectedItem());

            for(int i = 0; i < numteams; i++) { // enable selected numbers
                lblTeamName[i].setEnabled(true);
                tfTeamName[i].setEnabled(true);
                pnlTeamColor[i].setVisible(true);
            }
            for(int i = numteams; i < MAX_TEAMS; i++) { // disable non-selected numbers
                lblTeamName[i].setEnabled(false);
                tfTeamName[i].setEnabled(false);
                pnlTeamColor[i].setVisible(false);
            }            
        }
        
        /**
         * Only a Yes answer resets. No, or closing the dialog, leaves every setting as it is.
         */
        private void onDefault() {
            int answer = JOptionPane.showConfirmDialog(null, "Are you sure you wish the reset all settings to their default value?", "Reset to default settings", JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                // Removing everything first keeps the old panels from staying under the rebuilt
                // ones. repaint then redraws the refilled panel.
                this.pnlMain.removeAll();
                this.updateInterface();
                this.repaint();
            }
        }
        /**
         * Order matters here. Constants.tm must be set before new Model(), whose arrays are sized
         * by it, and Constants.ms feeds the rounding in Model.mc.
         */
        private void onStart() {
            setVisible(false);
            
            // import settings to model's constants
            Constants.tm = (int)cbTeams.getSelectedItem();
            Constants.ms = cbMF.getSelectedIndex()+1;
            
            // initialize portfolio management
            md = new Model();
            md.init();

            Viewer vw = new Viewer(this);
            // History and Viewer each get a separate cMd copy, so neither shares Project or System
            // objects with md or with each other.
            hst = new History(md.cMd());
            vw.md = md.cMd();
            vw.rfr();
        }
}
