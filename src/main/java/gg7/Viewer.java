/*
 * Swing front end that draws the game model in three windows and turns button presses into changes
 * to that model and its history. Viewer builds the console, project portfolio and application
 * portfolio frames and refreshes all three from viewer.md, which is a separate object from main.md
 * and the history list main.hst. The console switches between play mode, where it advances or
 * rewinds years and saves snapshots to main.hst, and view mode, where it moves through that
 * history. Assignment windows (TA) edit viewer.md directly, so ok stores a new snapshot while
 * cancel rebuilds viewer.md from main.md. Every action ends with a full refresh.
 */
package gg7;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Owns the three frames and the model reference they all read; inner frames reach model, history
 * and each other through their viewer or main fields.
 */
public class Viewer
{
    Main main;
    /**
     * Model the windows draw; in view mode it is the history entry's own model object, not the
     * result of cMd.
     */
    Model md;
    
    Cns console;
    PP projectPortfolio;
    AP applicationPortfolio;
    
    /**
     * Button that carries an action string plus up to two ints, so one listener per frame can
     * dispatch on type and read the team, segment or type index from x and the step offset from y.
     */
    public class IB extends JButton
    {
        String type; // action identifier checked by the listeners
        /**
         * Index the button belongs to; its meaning depends on type (team for console rows, segment
         * or project type in TA).
         */
        int x;
        int y;
        
        public IB(String label,String type)
        {
            super(label);
            this.type = type;
        }
        
        public IB(String label,String type,int x)
        {
            super(label);
            this.type = type;
            this.x = x;
        }
        
        public IB(String label,String type,int x,int y)
        {
            super(label);
            this.type = type;
            this.x = x;
            this.y = y;
        }
    }
    
    /**
     * Console window: one row per team, with assignment and status buttons and a total, then year
     * and maintenance values and the navigation cluster that drives history and year steps.
     */
    public class Cns extends JFrame implements ActionListener,WindowListener
    {
        Viewer viewer;
        
        /**
         * True in play mode, where navigation changes the model; false in view mode, where it only
         * walks main.hst.
         */
        boolean playing;
        /**
         * Set while an assignment window is open; rfr then disables navigation, mode and all
         * per-team buttons, so only one TA edits viewer.md at a time.
         */
        boolean teamAssignOpen;
        
        IB backButton;
        IB modeButton;
        IB forwardButton;
        
        IB[] assignButtons;
        IB[] statusButtons;
        
        JLabel modeLabel;
        JLabel yearLabel;
        JLabel yearValue;
        JLabel maintenanceLabel;
        JLabel maintenanceValue;
        
        JLabel[] teamTotals;
        
        public Cns(Viewer viewer)
        {
            this.viewer = viewer;
            
            playing = true;
            teamAssignOpen = false;
            
            // Closing is handed to a new Confirm through windowClosing instead of hiding the
            // frame.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            addWindowListener(this);
            setSize(625,200);
            setLocation(25,25);
            setTitle("console maintenance factor " + Integer.toString(Constants.ms));
            
            Container wd = getContentPane();
            wd.setLayout(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1;
            gc.weighty = 1;
            gc.insets = new Insets(3,3,3,3);
            
            // Each array holds one entry per team and row ti of the grid holds that team's three
            // cells, coloured with Constants.clr[ti].
            assignButtons = new IB[Constants.tm];
            statusButtons = new IB[Constants.tm];
            teamTotals = new JLabel[Constants.tm];
            for (int ti = 0;ti < Constants.tm;ti++)
            {
                assignButtons[ti] = new IB("assignments","team assignments",ti);
                assignButtons[ti].setBackground(Constants.clr[ti]);
                assignButtons[ti].addActionListener(this);
                gc.gridx = 0;
                gc.gridy = ti;
                wd.add(assignButtons[ti],gc);
                
                teamTotals[ti] = new JLabel();
                teamTotals[ti].setHorizontalAlignment(SwingConstants.CENTER);
                teamTotals[ti].setBackground(Color.lightGray);
                teamTotals[ti].setOpaque(true);
                gc.gridx = 1;
                gc.gridy = ti;
                wd.add(teamTotals[ti],gc);
                
                statusButtons[ti] = new IB("status report","status report",ti);
                statusButtons[ti].setBackground(Constants.clr[ti]);
                statusButtons[ti].addActionListener(this);
                gc.gridx = 2;
                gc.gridy = ti;
                wd.add(statusButtons[ti],gc);
            }
            
            // Columns 3 and 4 hold the year and maintenance captions and values in rows 0 and 1,
            // with the inner insets dropped so each caption sits against its value.
            gc.gridx = 3;
            gc.insets = new Insets(3,3,3,0);
            
            yearLabel = new JLabel("year");
            yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
            yearLabel.setBackground(Color.lightGray);
            yearLabel.setOpaque(true);
            gc.gridy = 0;
            wd.add(yearLabel,gc);
            maintenanceLabel = new JLabel("maintenance");
            maintenanceLabel.setHorizontalAlignment(SwingConstants.CENTER);
            maintenanceLabel.setBackground(Color.lightGray);
            maintenanceLabel.setOpaque(true);
            gc.gridy = 1;
            wd.add(maintenanceLabel,gc);
            
            gc.gridx = 4;
            gc.insets = new Insets(3,0,3,3);
            
            yearValue = new JLabel();
            yearValue.setHorizontalAlignment(SwingConstants.CENTER);
            yearValue.setBackground(Color.lightGray);
            yearValue.setOpaque(true);
            gc.gridy = 0;
            wd.add(yearValue,gc);
            
            maintenanceValue = new JLabel();
            maintenanceValue.setHorizontalAlignment(SwingConstants.CENTER);
            maintenanceValue.setBackground(Color.lightGray);
            maintenanceValue.setOpaque(true);
            gc.gridy = 1;
            wd.add(maintenanceValue,gc);
            
            // Navigation is laid out in its own grid: << and >> span two rows on either side of
            // the mode button stacked over the mode label.
            Container nav = new Container();
            nav.setLayout(new GridBagLayout());

            gc.gridx = 1;
            gc.insets = new Insets(3,3,3,3);
            
            modeButton = new IB("mode","pb");
            modeButton.addActionListener(this);
            gc.gridy = 0;
            nav.add(modeButton,gc);
            
            modeLabel = new JLabel();
            modeLabel.setBackground(Color.lightGray);
            modeLabel.setHorizontalAlignment(SwingConstants.CENTER);
            modeLabel.setOpaque(true);
            gc.gridy = 1;
            nav.add(modeLabel,gc);
            
            // gridheight stays 2 from here on, so the nav container added below also spans two
            // rows of the window.
            gc.gridheight = 2;
            gc.gridy = 0;
            
            backButton = new IB("<<","bw");
            backButton.addActionListener(this);
            gc.gridx = 0;
            nav.add(backButton,gc);
            
            forwardButton = new IB(">>","fw");
            forwardButton.addActionListener(this);
            gc.gridx = 2;
            nav.add(forwardButton,gc);
            
            gc.gridwidth = 2;
            gc.gridx = 3;
            gc.gridy = 2;

            gc.insets = new Insets(0,0,0,0);
            // Placed at column 3, row 2, spanning two columns and, because of the earlier
            // gridheight, rows 2 and 3.
            wd.add(nav,gc);
            
            setVisible(true);
        }
        
        /**
         * Rewrites values and enabled states from viewer.md and main.hst; it is called after every
         * action through Viewer.rfr, so it must not change the model.
         */
        public void rfr()
        {
            int[] to = new int[Constants.tm];
            
            yearValue.setText(Integer.toString(viewer.md.yr));
            maintenanceValue.setText(Integer.toString(viewer.md.mc()));
            
            // Back is allowed in play mode from year 2 on or once assignments are committed (b2p
            // false), and in view mode whenever an earlier history entry exists; the yr test
            // applies in both modes.
            if (!teamAssignOpen && ((viewer.md.yr >= 2) || (playing && !viewer.md.b2p) || (!playing && viewer.main.hst.prev != null)))
                backButton.setEnabled(true);
            else backButton.setEnabled(false);
            
            // Forward in play mode always advances a year; in view mode it needs a later history
            // entry.
            if (!teamAssignOpen && (playing || viewer.main.hst.next != null))
                forwardButton.setEnabled(true);
            else forwardButton.setEnabled(false);
            
            if (playing)
            {
                modeLabel.setText("play");
                modeLabel.setBackground(Color.red);
            }
            else
            {
                modeLabel.setText("view");
                modeLabel.setBackground(Color.green);
            }
            
            for (int ti = 0;ti < Constants.tm;ti++)
            {
                // Status reports open only before this year's assignments are committed, that is
                // while b2p is true.
                if (playing && !teamAssignOpen && viewer.md.b2p) statusButtons[ti].setEnabled(true);
                else statusButtons[ti].setEnabled(false);
                
                if (playing && !teamAssignOpen) assignButtons[ti].setEnabled(true);
                else assignButtons[ti].setEnabled(false);
            }
            
            if (teamAssignOpen) modeButton.setEnabled(false);
            else modeButton.setEnabled(true);
            
            // Team totals are the per-team sums of md.to over every segment; e.g. two segments
            // giving {1,2} and {3,0} show 4 and 2.
            for (int ti = 0;ti < Constants.tm;ti++) to[ti] = 0;
            for (int smi = 0;smi < Constants.sgm;smi++)
            {
                int[] sto = viewer.md.to(smi);
                for (int tmi = 0;tmi < Constants.tm;tmi++) to[tmi] += sto[tmi];
            }
            for (int ti = 0;ti < Constants.tm;ti++) this.teamTotals[ti].setText(Integer.toString(to[ti]));
        }
        
        /**
         * Dispatches on the pressed button's type and ends with a full refresh of all three
         * windows, so every branch only has to change the model and history.
         */
        public void actionPerformed(ActionEvent e)
        {
            // Arrays and year are read once before any branch; the forward step indexes with this
            // yr throughout, even after md.yr is incremented at its end.
            Model.Project[][] ppf = viewer.md.ppf;
            Model.System[][][] apf = viewer.md.apf;
            int yr = viewer.md.yr;
            
            IB bP = (IB)e.getSource();
            if (bP.type.equals("team assignments"))
            {
                new TA(viewer,bP.x);
                teamAssignOpen = true;
            }
            if (bP.type.equals("status report")) new SR(viewer.main,bP.x);
            // Switching back to play discards later history and restarts from the current history
            // entry, first placing a cMd result in main.md and then giving viewer.md a cMd of
            // that.
            if (bP.type.equals("pb"))
            {
                playing = !playing;
                if (playing)
                {
                    viewer.main.hst.next = null;
                    viewer.main.md = viewer.main.hst.md.cMd();
                    viewer.md = viewer.main.md.cMd();
                }
            }
            if (bP.type.equals("bw"))
            {
                // Rewind in play mode: with b2p true at year 5, yr becomes 4 and nY(3) runs, the
                // same call forward made when going from 3 to 4; with b2p false, yr stays 5 and
                // nY(4) runs instead.
                if (playing)
                {
                    // remove last single step/decrement year
                    if (viewer.md.b2p) viewer.md.yr--;
                    // Per-year step and project counters are cleared and b2p set, so the console
                    // offers assignments for the restored year again.
                    viewer.md.nY(viewer.md.yr - 1);
                    viewer.md.ps = 0;
                    viewer.md.sp = 0;
                    viewer.md.b2p = true;
                    // reset for player
                    viewer.main.md = viewer.md.cMd();
                    viewer.main.hst.add(viewer.main.md);
                }
                else
                {
                    // View mode only moves the history pointer; the back button rule guarantees
                    // prev is not null here.
                    viewer.main.hst = viewer.main.hst.prev;
                    viewer.md = viewer.main.hst.md;
                }
            }
            if (bP.type.equals("fw"))
            {
                if (playing)
                {
                    // single step
                    for (int li = 0;li < Constants.ln;li++)
                    {
                        // First pass: an active type 4 project at status 2 resets its team's
                        // system in that segment to life cycle 0 and ends.
                        if (ppf[yr][li].prj && ppf[yr][li].tp == 4 && ppf[yr][li].sts == 2)
                        {
                            apf[yr][ppf[yr][li].sgm][ppf[yr][li].tm].lifeCycle = 0;
                            ppf[yr][li].prj = false;
                        }
                    }
                    // Second pass ages every system: one that is maintained and below
                    // Constants.lcl gains a year and must be maintained again next year; any other
                    // system is removed, including one reset to 0 above but not maintained.
                    for (int smi = 0;smi < Constants.sgm;smi++)
                    {
                        for (int ti = 0;ti < Constants.tm;ti++)
                        {
                            if (apf[yr][smi][ti].system && apf[yr][smi][ti].maintained && apf[yr][smi][ti].lifeCycle < Constants.lcl)
                            {
                                apf[yr][smi][ti].lifeCycle++;
                                apf[yr][smi][ti].maintained = false;
                            }
                            else apf[yr][smi][ti].system = false;
                        }
                    }
                    // main.md is reassigned here, between aging and completions, and nSP below is
                    // asked of this object while newSystem changes viewer.md.
                    viewer.main.md = viewer.md.cMd();
                    for (int li = 0;li < Constants.ln;li++)
                    {
                        if (ppf[yr][li].prj)
                        {
                            // project completed
                            if (ppf[yr][li].sts == Constants.np[ppf[yr][li].tp])
                            {
                                // A completed project only takes effect if nSP allows it for the
                                // segment; either way the project line is freed.
                                if (viewer.main.md.nSP(ppf[yr][li].sgm))
                                {
                                   // Types 0 and 1 build a system with false, type 2 with true,
                                   // and type 3 only marks the existing system as having an
                                   // architecture.
                                   switch (ppf[yr][li].tp)
                                   {
                                       case 0 :
                                       case 1 :
                                           viewer.md.newSystem(ppf[yr][li].sgm,ppf[yr][li].tm,false);
                                           break;
                                       case 2 :
                                           viewer.md.newSystem(ppf[yr][li].sgm,ppf[yr][li].tm,true);
                                           break;
                                       case 3:
                                           apf[yr][ppf[yr][li].sgm][ppf[yr][li].tm].architecture = true;
                                           break;
                                   }
                                }
                                ppf[yr][li].prj = false;
                            }
                            else
                            {
                                // next phase
                                if (ppf[yr][li].sts == ppf[yr-1][li].sts) ppf[yr][li].sts--;
                                // A project whose status did not change since last year's line
                                // loses one phase; e.g. status 0 in both years drops to -1 and the
                                // project is cancelled.
                                if (ppf[yr][li].sts < 0) ppf[yr][li].prj = false;
                            }
                            // py counts phases executed this year on the line and TA.rfr caps it
                            // at 3, so it restarts at zero each year.
                            ppf[yr][li].py = 0;
                        }
                    }
                    // next year
                    viewer.md.nY(yr);
                    // nY is called with the year being closed before yr is incremented, then the
                    // step counters and b2p are reset for the new year.
                    viewer.md.yr++;
                    viewer.md.ps = 0;
                    viewer.md.sp = 0;
                    viewer.md.b2p = true;
                    // reset for player
                    viewer.main.md = viewer.md.cMd();
                    // Each new year becomes a history entry, which is what view mode later walks
                    // through.
                    viewer.main.hst.add(viewer.main.md);
                }
                else
                {
                    // The forward button rule guarantees next is not null here in view mode.
                    viewer.main.hst = viewer.main.hst.next;
                    viewer.md = viewer.main.hst.md;
                }
            }
            viewer.rfr();
        }
        
        public void windowOpened(WindowEvent arg0) {}
        /**
         * Every other window event is ignored; only a close request is acted on.
         */
        public void windowClosing(WindowEvent arg0) { new Confirm(); }
        public void windowClosed(WindowEvent arg0) {}
        public void windowIconified(WindowEvent arg0) {}
        public void windowDeiconified(WindowEvent arg0) {}
        public void windowActivated(WindowEvent arg0) {}
        public void windowDeactivated(WindowEvent arg0) {}
    }
    
    /**
     * Assignment window for one team: choose a project type and a segment in either order to
     * create a project, run project phases, maintain systems, then commit with ok or discard with
     * cancel.
     */
    public class TA extends JFrame implements ActionListener
    {
        // primary work variables
        Viewer viewer;
        /**
         * Team index that selects this window's projects, systems and title.
         */
        int team;
        /**
         * Projects counted for the year; starts from md.sp, is written back to md.sp on ok, and
         * new projects are offered only while it is below 6.
         */
        int projectCount;
        // child controls
        JLabel totalLabel;
        IB cancelButton;
        IB okButton;
        IB[] typeButtons;
        IB[] newProjectButtons;
        IB[] maintainButtons;
        IB[][] executeButtons;
        // secondary work variables
        int pendingType;                    // 9 = none, else 0...4
        int pendingNewProject;              // 9,0...8
        int totalCount;
        /**
         * 9 marks a segment without a project of this team, so it relies on Constants.ln being at
         * most 9.
         */
        int[] segmentToLine;    // 9;0...5
        
        public TA(Viewer viewer,int team)
        {
            int pi;
            
            this.viewer = viewer;
            this.team = team;
            
            // Local count so changes reach md.sp only when ok is pressed.
            projectCount = this.viewer.md.sp;
            
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            setSize(700,300);
            setLocation(200,200);
            setTitle("assignments " + Constants.nm[this.team]);

            Container wd = getContentPane();
            wd.setLayout(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1;
            gc.weighty = 1;
            gc.insets = new Insets(3,3,3,3);
            
            // Column 10 holds the running cost, ok and cancel; types sit in column 0 and segment s
            // in column s+1.
            gc.gridx = 10;
            totalLabel = new JLabel("0");
            totalLabel.setHorizontalAlignment(SwingConstants.CENTER);
            gc.gridy = 4;
            wd.add(totalLabel,gc);
            
            okButton = new IB("ok","ok");
            okButton.addActionListener(this);
            gc.gridy = 5;
            wd.add(okButton,gc);
            
            cancelButton = new IB("cancel","cancel");
            cancelButton.addActionListener(this);
            gc.gridy = 6;
            wd.add(cancelButton,gc);

            typeButtons = new IB[Constants.pt];
            newProjectButtons = new IB[Constants.sgm];
            maintainButtons = new IB[Constants.sgm];
            // Three execute buttons per segment, one for each number of phases (1 to 3) that can
            // be run in one press.
            executeButtons = new IB[Constants.sgm][3];
            
            gc.gridx = 0;
            for (int pti = 0;pti < Constants.pt;pti++)
            {
                typeButtons[pti] = new IB(Constants.tn[pti],"project type",pti);
                typeButtons[pti].addActionListener(this);
                gc.gridy = pti;
                wd.add(typeButtons[pti],gc);
            }
            
            for (int smi = 0;smi < Constants.sgm;smi++)
            {
                gc.gridy = 0;
                newProjectButtons[smi] = new IB(Integer.toString(smi + 1),"new project",smi);
                newProjectButtons[smi].addActionListener(this);
                gc.gridx = smi + 1;
                wd.add(newProjectButtons[smi],gc);
                gc.gridy = 6;
                maintainButtons[smi] = new IB(Integer.toString(smi + 1),"maintain project",smi);
                maintainButtons[smi].addActionListener(this);
                gc.gridx = smi + 1;
                wd.add(maintainButtons[smi],gc);
                for (pi = 0;pi < 3;pi++)
                {
                    // Row pi+2 holds the button that runs pi+1 phases; y carries pi for
                    // actionPerformed.
                    executeButtons[smi][pi] = new IB("","execute project",smi,pi);
                    executeButtons[smi][pi].addActionListener(this);
                    gc.gridx = smi + 1;
                    gc.gridy = pi + 2;
                    wd.add(executeButtons[smi][pi],gc);
                }
            }
            
            pendingType = 9;
            pendingNewProject = 9;
            totalCount = 0;
            segmentToLine = new int[Constants.sgm];     // filled in rfr
            
            rfr();
            setVisible(true);
        }
        
        /**
         * Recomputes button labels and enabled states from viewer.md and the pending choices;
         * called after construction and after every action.
         */
        public void rfr()
        {
            int pi;
            Model.Project[] prj = viewer.md.ppf[viewer.md.yr];

            totalLabel.setText(Integer.toString(totalCount));
            
            for (int smi = 0;smi < Constants.sgm;smi++)
            {
                // Maintain buttons start enabled and are only ever disabled here, once a segment
                // has no system or is already maintained.
                if (!viewer.md.apf[viewer.md.yr][smi][team].system
                    || viewer.md.apf[viewer.md.yr][smi][team].maintained)
                        maintainButtons[smi].setEnabled(false);
                for (pi = 0;pi < 3;pi++)
                {
                    executeButtons[smi][pi].setText("");
                    executeButtons[smi][pi].setEnabled(false);
                }
            }
            
            // Mapping rebuilt on each refresh so removed or new projects are picked up; if a team
            // had two projects in one segment the later line wins.
            for (int smi = 0;smi < Constants.sgm;smi++) segmentToLine[smi] = 9;
            
            for (int li = 0;li < Constants.ln;li++)
            {
                if (prj[li].prj && prj[li].tm == team)
                {
                    // Button count is the smallest of phases left, the year's 15-point budget left
                    // in md.ps, and 3 phases per project per year; e.g. np 4, sts 1, ps 13, py 0
                    // gives min(3, 2, 3) = 2.
                    for (pi = 0;pi < Math.min((Constants.np[prj[li].tp] - prj[li].sts),Math.min(15 - viewer.md.ps,3 - prj[li].py));pi++)
                    {
                        // Label is the cost of running pi+1 more phases, the difference of
                        // cumulative costs in Constants.xc; for py 0 and pi 1 it is xc[tp][2]
                        // minus xc[tp][0].
                        executeButtons[prj[li].sgm][pi].setText(Integer.toString(Constants.xc[prj[li].tp][pi + prj[li].py + 1] - Constants.xc[prj[li].tp][prj[li].py]));
                        executeButtons[prj[li].sgm][pi].setEnabled(true);
                    }
                    segmentToLine[prj[li].sgm] = li;
                }
            }
            
            // New projects need ffl() below Constants.ln and fewer than 6 projects; a chosen
            // segment then limits types to ones valid for it.
            if (viewer.md.ffl() < Constants.ln && projectCount < 6)
            {
                for (int smi = 0;smi < Constants.sgm;smi++) newProjectButtons[smi].setEnabled(true);
                for (pi = 0;pi < Constants.pt;pi++) typeButtons[pi].setEnabled(true);
                if (pendingNewProject != 9)
                {
                    for (int smi = 0;smi < Constants.sgm;smi++) if (smi != pendingNewProject) newProjectButtons[smi].setEnabled(false);
                    // A segment with a system accepts only types 3 and 4, and type 3 only if it
                    // has no architecture yet; an empty segment accepts only types 0 to 2.
                    if (viewer.md.apf[viewer.md.yr][pendingNewProject][team].system)
                    {
                        for (pi = 0;pi < 3;pi++) typeButtons[pi].setEnabled(false);
                        if (viewer.md.apf[viewer.md.yr][pendingNewProject][team].architecture) typeButtons[3].setEnabled(false);
                    }
                    else
                    {
                        for (pi = 3;pi < Constants.pt;pi++) typeButtons[pi].setEnabled(false);
                    }
                }
            }
            else
            {
                for (int smi = 0;smi < Constants.sgm;smi++) newProjectButtons[smi].setEnabled(false);
                for (pi = 0;pi < Constants.pt;pi++) typeButtons[pi].setEnabled(false);
                // With no room for new projects, only segments where this team has a project stay
                // enabled, so those projects can still be removed.
                for (int li = 0;li < Constants.ln;li++) if (prj[li].prj && prj[li].tm == team) newProjectButtons[prj[li].sgm].setEnabled(true);
            }
            
            // A chosen type works the other way round: busy segments and segments where that type
            // is not valid are disabled, matching the rules above.
            if (pendingType != 9)
            {
                for (pi = 0;pi < Constants.pt;pi++) if (pi != pendingType) typeButtons[pi].setEnabled(false);
                for (int smi = 0;smi < Constants.sgm;smi++)
                {
                    if (segmentToLine[smi] != 9) newProjectButtons[smi].setEnabled(false);
                    if (viewer.md.apf[viewer.md.yr][smi][team].system)
                    {
                        if (viewer.md.apf[viewer.md.yr][smi][team].architecture)
                        {
                            if (pendingType != 4) newProjectButtons[smi].setEnabled(false);
                        }
                        else
                        {
                            if (pendingType < 3) newProjectButtons[smi].setEnabled(false);
                        }
                    }
                    else
                    {
                        if (pendingType > 2) newProjectButtons[smi].setEnabled(false);
                    }
                }
            }
        }
        
        /**
         * Handles one click, then refreshes all windows and this one, so enabled states always
         * follow the latest model.
         */
        public void actionPerformed(ActionEvent e)
        {
            IB bP = (IB)e.getSource();
            if (bP.type.equals("ok"))
            {
                // Clearing every js flag means a project kept now will not lower projectCount if
                // it is removed in a later session.
                for (int li = 0;li < Constants.ln;li++) viewer.md.ppf[viewer.md.yr][li].js = false;
                viewer.md.sp = projectCount;
                viewer.md.b2p = false;
                viewer.main.md = viewer.md.cMd();
                viewer.main.hst.add(viewer.main.md);
                viewer.console.teamAssignOpen = false;
                dispose();
            }
            if (bP.type.equals("cancel"))
            {
               // Discards all edits by rebuilding viewer.md from main.md, the last committed
               // state.
               viewer.md = viewer.main.md.cMd();
               viewer.console.teamAssignOpen = false;
               dispose();
            }
            if (bP.type.equals("project type"))
            {
                // Without a chosen segment, a type click selects or unselects; only the pending
                // type stays enabled, so the second click can only be on it.
                if (pendingNewProject == 9)                 // SELECT
                {
                    if (pendingType == 9) pendingType = bP.x;
                    else pendingType = 9;
                }
                else                                        // CREATE
                {
                    viewer.md.nP(team,pendingNewProject,bP.x);
                    projectCount++;
                    pendingNewProject = 9;
                }
            }
            if (bP.type.equals("new project"))
            {
                // A free segment is selected or unselected, or receives a project of the pending
                // type; a busy segment click ends this team's project there.
                if (segmentToLine[bP.x] == 9)           // not busy
                {
                    if (pendingType == 9)               // SELECT
                    {
                       if (pendingNewProject == 9) pendingNewProject = bP.x;
                       else pendingNewProject = 9;
                    }
                    else                                // CREATE
                    {
                        viewer.md.nP(team,bP.x,pendingType);
                        projectCount++;
                        pendingType = 9;
                    }
                }
                else                                    // busy
                {
                    // The count drops only if the removed line has js set, so removing a project
                    // committed earlier does not free a slot.
                    viewer.md.ppf[viewer.md.yr][segmentToLine[bP.x]].prj = false;
                    if (viewer.md.ppf[viewer.md.yr][segmentToLine[bP.x]].js) projectCount--;
                }
            }
            if (bP.type.equals("execute project"))
            {
                // Pressing the button in row y runs y+1 phases, adding them to the project's
                // status, its yearly phase count and the year's point total.
                Model.Project prj = viewer.md.ppf[viewer.md.yr][segmentToLine[bP.x]];
                prj.sts += (1 + bP.y);
                prj.py += (1 + bP.y);
                viewer.md.ps += (1 + bP.y);
                // Cost is read back from the button label set in rfr, so label and charge cannot
                // differ.
                totalCount += Integer.parseInt(bP.getText());
            }
            if (bP.type.equals("maintain project"))
            {
                // Maintaining costs the current md.mc() and keeps the system alive at the next
                // forward step.
                viewer.md.apf[viewer.md.yr][bP.x][team].maintained = true;
                totalCount += viewer.md.mc();
            }
            // Console refresh first, so it sees teamAssignOpen already cleared after ok or cancel.
            viewer.rfr();
            rfr();
        }
    }
    
    /**
     * Read-only status report for one team: rows for segments 1 to 9 showing project type, phases
     * left and a mark for systems at the end of their life cycle.
     */
    public class SR extends JFrame
    {
        Main main;
        int team;
        
        JLabel[][] headerLabels;
        JLabel[][] bodyLabels;
        
        public SR(Main main,int team)
        {
            this.main = main;
            this.team = team;
            
            // Reads main.md, not viewer.md, so in play mode it shows the last committed snapshot,
            // not edits still pending in an assignment window.
            Model.Project[] prj = this.main.md.ppf[this.main.md.yr];
            Model.System[][] sst = this.main.md.apf[this.main.md.yr];

            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setSize(500,400);
            setTitle("status report " + Constants.nm[this.team]);
            setLocation(450,50);
            
            Container wd = getContentPane();
            wd.setLayout(new GridBagLayout());
            wd.setBackground(Color.black);

            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1;
            gc.weighty = 1;
            gc.insets = new Insets (1,1,1,1);
            
            headerLabels = new JLabel[2][2];
            // Body has a caption row plus 9 segment rows, so Constants.sgm must be at most 9 for
            // the indexes below.
            bodyLabels = new JLabel[4][10];
            
            // header cells
            
            gc.gridwidth = 2;
            // Header cells span two columns each, captions at column 0 and values at column 2, on
            // rows 0 and 1 above the body.
            for (int x = 0;x < 2;x++)
            {
                for (int y = 0;y < 2;y++)
                {
                headerLabels[x][y] = new JLabel();
                headerLabels[x][y].setOpaque(true);
                headerLabels[x][y].setBackground(Color.white);
                headerLabels[x][y].setHorizontalAlignment(SwingConstants.CENTER);
                gc.gridx = 2 * x;
                gc.gridy = y;
                wd.add(headerLabels[x][y],gc);
                }
            }
            headerLabels[0][0].setText("team");
            headerLabels[0][1].setText("year");
            headerLabels[1][0].setText(Constants.nm[this.team]);
            headerLabels[1][1].setText(Integer.toString(this.main.md.yr));
            
            // body cells
            
            gc.gridwidth = 1;
            // Body rows start at grid row 2; row 0 of the array holds captions and rows 1 to 9
            // belong to segments 0 to 8.
            for (int x = 0;x < 4;x++)
            {
                for (int smi = 0;smi < 10;smi++)
                {
                bodyLabels[x][smi] = new JLabel();
                bodyLabels[x][smi].setOpaque(true);
                bodyLabels[x][smi].setBackground(Color.white);
                bodyLabels[x][smi].setHorizontalAlignment(SwingConstants.CENTER);
                gc.gridx = x;
                gc.gridy = smi + 2;
                wd.add(bodyLabels[x][smi],gc);
                
                if (smi == 0)
                {
                    switch (x)
                    {
                        case 0 : bodyLabels[x][smi].setText("segment"); break;
                        case 1 : bodyLabels[x][smi].setText("project type"); break;
                        case 2 : bodyLabels[x][smi].setText("phases left"); break;
                        case 3 : bodyLabels[x][smi].setText("end of life"); break;
                    }
                }
                if (x == 0 && smi > 0) bodyLabels[x][smi].setText(Integer.toString(smi));
                }
            }
            
            // Only active projects of this team are listed, at row segment + 1; phases left is
            // np[tp] minus status.
            for (int li = 0;li < Constants.ln;li++)
            {
                if (prj[li].prj && prj[li].tm == this.team)
                {
                    bodyLabels[1][prj[li].sgm + 1].setText(Constants.tn[prj[li].tp]);
                    bodyLabels[2][prj[li].sgm + 1].setText(Integer.toString(Constants.np[prj[li].tp] - prj[li].sts)); 
                }
            }
            
            // x marks a live system whose life cycle has reached Constants.lcl, so it is removed
            // at the next forward step unless a type 4 project resets it.
            for (int smi = 0;smi < Constants.sgm;smi++) if (sst[smi][this.team].system && sst[smi][this.team].lifeCycle == Constants.lcl) bodyLabels[3][smi + 1].setText("x");
            
            setVisible(true);
        }
    }
    
    /**
     * Project portfolio: one column per project line with five phase cells and a segment cell
     * below them.
     */
    public class PP extends JFrame
    {
        Viewer viewer;
        JLabel[][] cells;
        
        public PP(Viewer viewer)
        {
            this.viewer = viewer;
            
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            setSize(300,300);
            setLocation(25,250);
            setTitle("project portfolio");
            
            Container wd = getContentPane();
            wd.setLayout(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1;
            gc.weighty = 1;
            gc.insets = new Insets(3,3,3,3);
            
            // Rows 0 to 4 are phase cells, so Constants.ep values must not exceed 5; row 5 shows
            // the segment number.
            cells = new JLabel[Constants.ln][6];
            
            for (int li = 0;li < Constants.ln;li++)
            {
                for (int pi = 0;pi < 6;pi++)
                {
                cells[li][pi] = new JLabel("  ");
                cells[li][pi].setOpaque(true);
                cells[li][pi].setBackground(Color.lightGray);
                // Lines are laid out as columns and phases as rows.
                gc.gridx = li;
                gc.gridy = pi;
                wd.add(cells[li][pi],gc);
                }
                cells[li][5].setHorizontalAlignment(SwingConstants.CENTER);
            }
            
            setVisible(true);
        }
        
        /**
         * Colours each active line from its type's start and end phases and its status; inactive
         * lines are cleared fully, text included.
         */
        public void rfr()
        {
            for (int li = 0;li < Constants.ln;li++)
            {
                Model.Project prj = viewer.md.ppf[viewer.md.yr][li];
                if (prj.prj)
                {
                    // Before sp[tp] grey, then sts cells in team colour, then black up to ep[tp],
                    // then grey; e.g. sp 1, ep 4, sts 2 gives grey, colour, colour, black, grey.
                    for (int pi = 0;pi < Constants.sp[prj.tp];pi++) cells[li][pi].setBackground(Color.lightGray);
                    for (int pi = Constants.sp[prj.tp];pi < (Constants.sp[prj.tp] + prj.sts);pi++) cells[li][pi].setBackground(Constants.clr[prj.tm]);
                    for (int pi = Constants.sp[prj.tp] + prj.sts;pi < Constants.ep[prj.tp];pi++) cells[li][pi].setBackground(Color.black);
                    for (int pi = Constants.ep[prj.tp];pi < 5;pi++) cells[li][pi].setBackground(Color.lightGray);
                    cells[li][5].setBackground(Constants.clr[prj.tm]);
                    cells[li][5].setText(Integer.toString(prj.sgm + 1));
                }
                else
                {
                    for (int pi = 0;pi <= 5;pi++)
                    {
                        cells[li][pi].setBackground(Color.lightGray);
                        cells[li][pi].setText("  ");
                    }
                }
            }
        }
    }
    
    /**
     * Application portfolio: a 3 by 3 block of segments, each three build-year columns wide and
     * ten rows tall, with a cell per life cycle year and architecture state.
     */
    public class AP extends JFrame
    {
        // primary work variables
        Viewer viewer;
        
        // child controls
        JLabel[] horizontalRules;
        JLabel[] verticalRules;
        SF[][] segmentPanels;
        
        /**
         * One cell, a row of 12 labels split evenly between the teams whose systems fall in it,
         * with a white centre for maintained systems.
         */
        public class SF extends Container
        {
            // working variables
            boolean[] teamFlags;
            boolean[] maintainedFlags;
            JLabel[] segmentLabels;
            
            // constructor
            public SF()
            {
                setLayout(new GridBagLayout());
                GridBagConstraints gc = new GridBagConstraints();
                gc.fill = GridBagConstraints.BOTH;
                gc.weightx = 1;
                gc.weighty = 1;
                
                teamFlags = new boolean[Constants.tm];
                maintainedFlags = new boolean[Constants.tm];
                
                // 12 divides evenly by 1, 2, 3 and 4 teams, so up to four teams get equal blocks.
                segmentLabels = new JLabel[12];
                
                gc.gridy = 0;
                for (int si = 0;si < 12;si++)
                {
                segmentLabels[si] = new JLabel();
                segmentLabels[si].setOpaque(true);
                gc.gridx = si;
                add(segmentLabels[si],gc);
                }
                
                rst();
                setVisible(true);
            }
            
            // aux methods
            public void rst()
            {
                // Clears all team flags and repaints the cell grey; AP.rfr calls this on every
                // cell before placing systems again.
                for (int ti = 0;ti < Constants.tm;ti++)
                {
                    teamFlags[ti] = false;
                    maintainedFlags[ti] = false;
                }
                rfr();
            }
            
            /**
             * Adds one team to the cell and repaints at once, so a cell shared by several teams
             * repaints once per team.
             */
            public void aT(int team,boolean maintained)
            {
                teamFlags[team] = true;
                maintainedFlags[team] = maintained;
                rfr();
            }
            
            /**
             * With no team flagged nt is 0, but the divisions only run inside the flagged branch,
             * so an empty cell just stays grey.
             */
            public void rfr()
            {
                for (int si = 0;si < 12;si++) segmentLabels[si].setBackground(Color.lightGray);
                
                int nt = 0;
                for (int ti = 0;ti < Constants.tm;ti++) if (teamFlags[ti]) nt++;
                    
                int tn = 0;
                for (int ti = 0;ti < Constants.tm;ti++)
                {
                    if (teamFlags[ti])
                    {
                        // Team with rank tn gets labels tn*12/nt up to (tn+1)*12/nt; with nt 2 the
                        // second team gets 6 to 11.
                        for (int sfi = (tn * 12 / nt);sfi < ((tn + 1) * 12 / nt);sfi++) segmentLabels[sfi].setBackground(Constants.clr[ti]);
                        if (maintainedFlags[ti])
                        {
                            // The white centre drops 4/nt labels at each end: nt 1 whitens 4 to 7,
                            // nt 2 whitens 2 and 3 of its block, nt 3 the middle two of four, nt 4
                            // the middle one of three.
                            for (int si = ((tn * 12 / nt) + (4 / nt));si < ((tn + 1) * 12 / nt) - (4 / nt);si++) segmentLabels[si].setBackground(Color.white);
                        }
                        tn++;
                    }
                }
            }
        }
        
        // constructor
        public AP(Viewer viewer)
        {
            this.viewer = viewer;
            
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            setSize(300,300);
            setLocation(350,250);
            setTitle("application portfolio");
            
            Container wd = getContentPane();
            wd.setLayout(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1;
            gc.weighty = 1;
            gc.ipadx = 5;
            gc.ipady = 5;
            gc.insets = new Insets(1,1,1,1);
            
            // 9 columns are three build-year slots for each of three segment columns; 30 rows are
            // ten rows for each of three segment rows.
            segmentPanels = new SF[9][30];
            for (int smi = 0;smi < 9;smi++)
            {
                for (int sci = 0;sci < 30;sci++)
                {
                    segmentPanels[smi][sci] = new SF();

                    // Integer division leaves one empty grid column after every three columns and
                    // one empty grid row after every five rows for the rules.
                    gc.gridx = smi + (smi / 3);            // 0,1,2,4...
                    gc.gridy = sci + (sci / 5);             // 0,1,2,3,4,6,...
                    
                    wd.add(segmentPanels[smi][sci],gc);
                }
            }

            verticalRules = new JLabel[2];
            
            // Vertical rules fill grid columns 3 and 7 across all 35 rows, 30 cell rows plus 5
            // rule rows, and get no horizontal weight so they stay thin.
            gc.gridheight = 35;  // 6*5+5
            gc.weightx = 0;
            gc.gridy = 0;
            for (int vri = 0;vri < 2;vri++)
            {
                verticalRules[vri] = new JLabel();
                verticalRules[vri].setOpaque(true);
                verticalRules[vri].setBackground(Color.black);
                gc.gridx = ((( vri + 1 )* 4) - 1);   // 3,7
                wd.add(verticalRules[vri],gc);
            }
            
            gc.gridheight = 1;
            gc.weightx = 1;
            
            horizontalRules = new JLabel[5];
            
            gc.gridwidth = 11;
            gc.weighty = 0;
            for (int hri = 0;hri < 5;hri++)
            {
                horizontalRules[hri] = new JLabel();
                horizontalRules[hri].setOpaque(true);

                // Rows 5, 17 and 29 are white and split the first five rows of a segment from its
                // architecture rows; rows 11 and 23 are black and separate segment rows.
                if (hri % 2 == 0)
                {
                    horizontalRules[hri].setBackground(Color.white);
                }
                else
                {
                    horizontalRules[hri].setBackground(Color.black);
                }
                gc.gridx = 0;
                gc.gridy = ((( hri + 1 )* 6) - 1);  // 5,11,17,23,29
                wd.add(horizontalRules[hri],gc);
            }
            
            gc.gridwidth = 1;
            gc.weighty = 1;
            
            setVisible(true);
        }
        
        /**
         * Rebuilds the whole view from viewer.md each time: clears all 270 cells, then places each
         * team's system in every segment.
         */
        public void rfr()
        {
            // reset existing panels
            for (int cli = 0;cli < 9;cli++)
            {
                for (int rwi = 0;rwi < 30;rwi++) segmentPanels[cli][rwi].rst();
            
            }
            // color systems
            for (int si = 0;si < Constants.sgm;si++)
            {
                Model.System[] sst = viewer.md.apf[viewer.md.yr][si];
                int[] by = new int[Constants.tm];
                // Built fresh for each segment, so offsets from another segment cannot carry over.
                int[] mb = new int[100];     // build year to column offset
                
                for (int ti = 0;ti < Constants.tm;ti++)
                {
                    
                    // Build year is offset by 5 so years down to -5 index mb; 100 marks a team
                    // without a system and sorts last.
                    if (sst[ti].system)
                    {
                        by[ti] = sst[ti].buildYear + 5;
                    }
                    else
                    {
                        by[ti] = 100;
                    }
                }

                // Insertion sort puts build years in ascending order.
                for (int ti = 1;ti < Constants.tm;ti++)
                {
                    for (int bi = ti;bi > 0 && by[bi - 1] > by[bi];bi--)
                    {
                        int tby = by[bi];
                        by[bi] = by[bi - 1];
                        by[bi - 1] = tby;
                    }
                }
                
                int mo = 0;
                // Each distinct build year gets the next column offset; e.g. years 3, 1, 3 and
                // none give by 8, 6, 8, 100 and mb[6]=0, mb[8]=1, so both year-3 teams share a
                // column.
                for (int tmi = 0;tmi < Constants.tm;tmi++)
                {
                    if (by[tmi] < 100 && (tmi == 0 || by[tmi - 1] != by[tmi]))
                    {
                        mb[by[tmi]] = mo;
                        mo++;
                    }
                   
                }
                for (int ti = 0;ti < Constants.tm;ti++)
                {
                    if (sst[ti].system)
                    {
                        // More than three distinct build years in a segment would push cells into
                        // the next segment's columns or past column 8.
                        int ci = (3 * (si % 3) + mb[(sst[ti].buildYear + 5)]);     // base column + build year offset
                        // Life cycle 1 to 5 maps to rows 0 to 4 of the segment's band, and
                        // architecture moves the system into the lower five rows.
                        int ri = (10 * (si / 3) + sst[ti].lifeCycle - 1);           // base row + life cycle, + 5 with architecture
                        if (sst[ti].architecture) ri += 5;
                        // Teams with the same column and row share one cell and split its 12
                        // labels.
                        segmentPanels[ci][ri].aT(ti,sst[ti].maintained);
                    }
                }
            }
        }
    }
    
    /**
     * Frames are built console first, then project and application portfolios; md is not set here
     * and must be set before rfr, since all three refreshes read it.
     */
    public Viewer(Main main)
    {
        this.main = main;
        console = new Cns(this);
        projectPortfolio = new PP(this);
        applicationPortfolio = new AP(this);
    }
    
    /**
     * Single refresh entry used after every action so the three windows never show different model
     * states.
     */
    public void rfr()
    {
        console.rfr();
        projectPortfolio.rfr();
        applicationPortfolio.rfr();
    }
}
