/*
 * Tests the v1 start-up screen and its settings store. The team list defaults to 2, Default resets
 * names to "Team n" and draws new colours only after a YES, Start Game exits with code 0, and
 * GameSettings adds, reads and removes values by key.
 */
package v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ui.Ui.*;

import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import v1.Models.GameSettings;

public class StartupTest {

    Frame f;
    JComboBox<?> teams;

    @Before
    public void setUp() {
        edt(Main::new);
        f = frame("IT Governance Game (Offline)");
        // The first combo box is the team count.
        teams = all(f, JComboBox.class).get(0);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Collects the backgrounds of the 25-wide colour panels, in the order the rows were added.
     */
    private List<Color> colourList() {
        List<Color> list = new ArrayList<>();
        for (JPanel p : colours(f)) list.add(p.getBackground());
        return list;
    }

    @Test
    public void teamListRunsFromMinToMax() {
        assertEquals(Arrays.asList(2, 3, 4), items(teams));
        assertEquals(2, teams.getSelectedItem());
        assertRows(f, 2);
        // All four colour panels exist even when only two teams are selected; the extra ones are
        // hidden.
        assertEquals(4, colourList().size());
        edt(() -> teams.setSelectedItem(4));
        assertRows(f, 4);
    }

    @Test
    public void defaultAsksBeforeItResets() {
        List<Color> before = colourList();
        edt(() -> {
            teams.setSelectedItem(3);
            all(f, JTextField.class).get(1).setText("Blue");
        });
        answer(button(f, "Default"), JOptionPane.NO_OPTION);
        assertEquals(3, teams.getSelectedItem());
        assertEquals("Blue", all(f, JTextField.class).get(1).getText());
        // After NO, the team count, the edited name and every colour stay as they were.
        assertEquals(before, colourList());

        answer(button(f, "Default"), JOptionPane.YES_OPTION);
        assertEquals(2, all(f, JComboBox.class).get(0).getSelectedItem());
        for (int i = 0; i < 4; i++) assertEquals("Team " + (i + 1), all(f, JTextField.class).get(i).getText());
        assertRows(f, 2);
        // After YES the test expects the colour list to differ from the one before.
        assertNotEquals(before, colourList());
    }

    @Test
    public void startEndsTheProgram() {
        edt(() -> teams.setSelectedItem(3));
        // Start Game calls System.exit(0) on the event thread; exitCodeOf stops the exit and
        // returns the code.
        assertEquals(Integer.valueOf(0), exitCodeOf(button(f, "Start Game")::doClick));
        assertFalse(f.isShowing());
    }

    @Test
    public void settingsStoreAddsReadsAndRemoves() {
        GameSettings gs = new GameSettings();
        // An unknown key reads as null, and removeSetting returns true only while the key is
        // present.
        assertNull(gs.getSetting("TEAM_NAMES"));
        gs.addSetting("MAX_TEAMS", 6);
        assertEquals(6, gs.getSetting("MAX_TEAMS"));
        assertTrue(gs.removeSetting("MAX_TEAMS"));
        assertFalse(gs.removeSetting("MAX_TEAMS"));
        assertNull(gs.getSetting("MAX_TEAMS"));
    }
}
