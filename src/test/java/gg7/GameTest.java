/*
 * Drives the gg7 game through its windows the way a user would, with every click and lookup done
 * through the Ui helpers on the event thread. setUp starts a four-team game from the settings
 * frame at factor index 0 and keeps the Viewer and its console. Most tests open red's assignments
 * dialog, edit projects and maintenance, then commit or cancel. They check the Model behind the
 * Viewer (ppf, apf, yr) and the history chain in vw.main.hst. tearDown disposes every window, so
 * the next test's title lookup cannot find a stale frame.
 */
package gg7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ui.Ui.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GameTest {

    /**
     * Both fields are set in setUp before each test; cns is the same console reached through
     * vw.console.
     */
    Viewer vw;
    Viewer.Cns cns;

    /** Starts a game from the settings window, as a user does. */
    @SuppressWarnings("rawtypes")
    static Viewer start(int teams, int factor) {
        // Main builds the settings window on the event thread; frame then polls for up to 100
        // rounds of 50 ms until a frame with that title is showing.
        edt(Main::new);
        Frame f = frame("IT Governance Game (Offline)");
        // all returns components in the order they were added, so index 0 is the team-count box
        // and index 1 is the maintenance factor.
        List<JComboBox> cb = all(f, JComboBox.class);
        edt(() -> {
            cb.get(0).setSelectedItem(teams);
            cb.get(1).setSelectedIndex(factor);
        });
        // The click must come after the combo changes have finished on the event thread, because
        // edt waits for them.
        click(button(f, "Start Game"));
        assertFalse(f.isShowing());
        // The factor is a zero-based index, and the console title shows it plus one: index 0 gives
        // "console maintenance factor 1".
        return ((Viewer.Cns) frame("console maintenance factor " + (factor + 1))).viewer;
    }

    @Before
    public void setUp() {
        vw = start(4, 0);
        cns = vw.console;
    }

    @After
    public void tearDown() {
        // Disposing every window keeps frame(title) in the next test from matching a window left
        // over from this one.
        closeAll();
    }

    private Viewer.TA assignments() {
        // Assign button 0 opens the dialog titled "assignments red", so index 0 is red's team.
        click(cns.assignButtons[0]);
        return (Viewer.TA) frame("assignments red");
    }

    /**
     * Checks that the slot holds a project and that its tm, sgm and tp fields match.
     */
    private static void assertProject(Model.Project p, int tm, int sgm, int tp) {
        assertTrue(p.prj);
        assertEquals(tm, p.tm);
        assertEquals(sgm, p.sgm);
        assertEquals(tp, p.tp);
    }

    @Test
    public void assignmentsMakeExecuteMaintainAndCommit() {
        Viewer.TA ta = assignments();
        // While the dialog is open, the console's forward and mode buttons and the other teams'
        // assign buttons stay disabled.
        assertFalse(cns.forwardButton.isEnabled() || cns.modeButton.isEnabled() || cns.assignButtons[1].isEnabled());
        // The first index of ppf follows md.yr in these tests: ppf[1] is year 1 here and ppf[2]
        // after one forward.
        Model.Project[] prj = vw.md.ppf[1];
        // type first: defensive only fits segments where red has no system
        click(ta.typeButtons[0]);
        assertFalse(ta.newProjectButtons[0].isEnabled());
        // Red's first new project lands in slot 4 with tm 0, sgm 1 and tp 0.
        click(ta.newProjectButtons[1]);
        assertProject(prj[4], 0, 1, 0);
        // segment first: red's system in segment 1 has architecture, so only renewal fits
        click(ta.newProjectButtons[0]);
        for (int pi = 0; pi < 5; pi++) assertEquals(pi == 4, ta.typeButtons[pi].isEnabled());
        click(ta.typeButtons[4]);
        // The second new project takes the next slot, 5.
        assertProject(prj[5], 0, 0, 4);
        click(ta.newProjectButtons[0]);
        // Clicking an occupied segment button again removes the project instead of adding one.
        assertFalse(prj[5].prj);

        assertEquals("5", ta.executeButtons[1][1].getText());
        // Executing moves prj[4] to sts 2, and the total becomes the 5 shown on the button.
        click(ta.executeButtons[1][1]);
        assertEquals(2, prj[4].sts);
        assertEquals("5", ta.totalLabel.getText());
        click(ta.maintainButtons[0]);
        assertTrue(vw.md.apf[1][0][0].maintained);
        // Maintaining one system adds vw.md.mc() to that 5.
        assertEquals(Integer.toString(5 + vw.md.mc()), ta.totalLabel.getText());

        assertNull(vw.main.hst.prev);
        // OK commits the year: hst.prev now holds a year-1 model, and red's status button is
        // disabled while assign and forward open again.
        click(ta.okButton);
        assertFalse(ta.isShowing());
        assertEquals(1, vw.main.hst.prev.md.yr);
        assertEquals(2, vw.main.md.ppf[1][4].sts);
        assertFalse(cns.statusButtons[0].isEnabled());
        assertTrue(cns.assignButtons[0].isEnabled() && cns.forwardButton.isEnabled());
    }

    @Test
    public void cancelDropsTheEdits() {
        Viewer.TA ta = assignments();
        click(ta.typeButtons[0]);
        click(ta.newProjectButtons[1]);
        click(ta.maintainButtons[0]);
        // Cancel throws away all three edits and writes no history entry.
        click(ta.cancelButton);
        assertFalse(ta.isShowing());
        assertFalse(vw.md.ppf[1][4].prj || vw.md.apf[1][0][0].maintained);
        assertNull(vw.main.hst.prev);
        assertTrue(cns.statusButtons[0].isEnabled() && cns.forwardButton.isEnabled());
    }

    @Test
    public void statusReportShowsPhasesLeftAndEndOfLife() {
        Viewer.TA ta = assignments();
        // Maintains one system, commits, moves to year 2, then opens red's status report.
        click(ta.maintainButtons[6]);
        click(ta.okButton);
        click(cns.forwardButton);
        click(cns.statusButtons[0]);
        Viewer.SR sr = (Viewer.SR) frame("status report red");
        // Header cell [1][1] reads "2" after one forward.
        assertEquals("2", sr.headerLabels[1][1].getText());
        // the defensive project in segment 9 did not move, so it lost a phase
        assertEquals("defensive", sr.bodyLabels[1][9].getText());
        assertEquals("2", sr.bodyLabels[2][9].getText());
        // Column 3 marks "x" for segment 7 only, among segments 1 to 9.
        for (int smi = 1; smi < 10; smi++) assertEquals(smi == 7 ? "x" : "", sr.bodyLabels[3][smi].getText());
    }

    @Test
    public void forwardEndsTheYear() {
        Viewer.TA ta = assignments();
        click(ta.newProjectButtons[6]);
        click(ta.typeButtons[4]);
        click(ta.typeButtons[0]);
        click(ta.newProjectButtons[1]);
        click(ta.executeButtons[6][1]);
        click(ta.executeButtons[8][0]);
        click(ta.maintainButtons[6]);
        click(ta.okButton);
        // Forward runs the year-end step on the committed edits.
        click(cns.forwardButton);

        Model md = vw.md;
        assertEquals(2, md.yr);
        assertEquals("2", cns.yearValue.getText());
        // renewed, then aged as maintained
        assertTrue(md.apf[2][6][0].system);
        assertEquals(1, md.apf[2][6][0].lifeCycle);
        assertFalse(md.apf[2][6][0].maintained);
        // not maintained
        assertFalse(md.apf[2][0][0].system);
        // the completed defensive project became a system
        assertTrue(md.apf[2][8][0].system);
        assertEquals(1, md.apf[2][8][0].buildYear);
        // In year 2, slots 0 and 4 no longer hold projects.
        assertFalse(md.ppf[2][0].prj || md.ppf[2][4].prj);
        // unmoved: yellow's offensive project loses a phase, red's new one drops below 0
        assertEquals(1, md.ppf[2][1].sts);
        assertFalse(md.ppf[2][5].prj);
        // The history's current entry moves to the new year too.
        assertEquals(2, vw.main.hst.md.yr);
    }

    @Test
    public void backReturnsToTheStartOfTheYear() {
        // Forward then back restores year 1 exactly, including the project in slot 0 and red's
        // system.
        click(cns.forwardButton);
        click(cns.backButton);
        assertEquals(1, vw.md.yr);
        assertEquals(2, vw.md.ppf[1][0].sts);
        assertTrue(vw.md.apf[1][0][0].system);

        Viewer.TA ta = assignments();
        click(ta.typeButtons[0]);
        click(ta.newProjectButtons[1]);
        click(ta.okButton);
        // Back after a commit discards the committed project as well.
        click(cns.backButton);
        assertEquals(1, vw.md.yr);
        assertFalse(vw.md.ppf[1][4].prj);
        // the year is open again, also after an assignments dialog is cancelled
        click(assignments().cancelButton);
        assertTrue(cns.statusButtons[0].isEnabled());
    }

    @Test
    public void viewModeBrowsesTheHistory() {
        click(cns.forwardButton);
        click(cns.modeButton);
        // View mode disables assigning, and back and forward only move through recorded years,
        // disabling at either end.
        assertEquals("view", cns.modeLabel.getText());
        assertFalse(cns.assignButtons[0].isEnabled());
        click(cns.backButton);
        assertEquals(1, vw.md.yr);
        assertFalse(cns.backButton.isEnabled());
        click(cns.forwardButton);
        assertEquals(2, vw.md.yr);
        assertFalse(cns.forwardButton.isEnabled());
        click(cns.backButton);
        click(cns.modeButton);
        assertEquals("play", cns.modeLabel.getText());
        assertEquals(1, vw.md.yr);
        // Going back to play mode at year 1 drops the later history, so hst.next is null and
        // forward plays year 2 again.
        assertNull(vw.main.hst.next);
        click(cns.forwardButton);
        assertEquals(2, vw.md.yr);
    }

    private static Confirm confirm() {
        // Returns the showing Confirm window, or null when none is open.
        for (Window w : Window.getWindows()) if (w instanceof Confirm && w.isShowing()) return (Confirm) w;
        return null;
    }

    @Test
    public void closingTheConsoleAsksToQuit() {
        // Dispatching WINDOW_CLOSING on the event thread makes the console ask before quitting;
        // cancelling keeps it open.
        edt(() -> cns.dispatchEvent(new WindowEvent(cns, WindowEvent.WINDOW_CLOSING)));
        Confirm c = confirm();
        assertEquals("are you sure you want to quit the application?", c.txt.getText());
        click(c.ccl);
        assertNull(confirm());
        assertTrue(cns.isShowing());

        edt(() -> cns.dispatchEvent(new WindowEvent(cns, WindowEvent.WINDOW_CLOSING)));
        // Pressing OK runs System.exit(0), which exitCodeOf intercepts and reports as 0.
        assertEquals(Integer.valueOf(0), exitCodeOf(confirm().ok::doClick));
    }

    @Test
    public void portfoliosRedrawTheModel() {
        Viewer.PP pp = vw.projectPortfolio;
        // red's defensive project in segment 9, two phases done
        assertEquals("9", pp.cells[0][5].getText());
        assertEquals(Color.red, pp.cells[0][2].getBackground());
        assertEquals(Color.black, pp.cells[0][4].getBackground());
        // red's system in segment 7, built in -2 between two others, life cycle 4, architecture
        Viewer.AP.SF sf = vw.applicationPortfolio.segmentPanels[1][28];
        assertTrue(sf.teamFlags[0]);
        assertEquals(Color.red, sf.segmentLabels[5].getBackground());

        Viewer.TA ta = assignments();
        click(ta.typeButtons[0]);
        click(ta.newProjectButtons[1]);
        click(ta.maintainButtons[6]);
        // The portfolio windows redraw as soon as the dialog edits the model, before OK: slot 4
        // shows segment 2 and the system cells change colour.
        assertEquals("2", pp.cells[4][5].getText());
        assertEquals(Color.black, pp.cells[4][2].getBackground());
        assertEquals(Color.white, sf.segmentLabels[5].getBackground());
        assertEquals(Color.red, sf.segmentLabels[0].getBackground());
    }
}
