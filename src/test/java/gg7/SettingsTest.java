/*
 * Tests the gg7 settings window and the game it starts. Team count and factor choices, the row
 * enabling, the confirm before Default resets, and the totals and Constants set by Start are
 * checked through the Ui helpers.
 */
package gg7;

import static org.junit.Assert.assertEquals;
import static ui.Ui.*;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class SettingsTest {

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Each call builds a fresh settings window and waits for it to show.
     */
    private static Frame settings() {
        edt(Main::new);
        return frame("IT Governance Game (Offline)");
    }

    @SuppressWarnings("rawtypes")
    @Test
    public void teamCountEnablesItsRows() {
        Frame f = settings();
        List<JComboBox> cb = all(f, JComboBox.class);
        // Team choices run from 2 to 4 with 4 selected, and the factor box offers "Total" and
        // "Total / 2".
        assertEquals(Arrays.asList(2, 3, 4), items(cb.get(0)));
        assertEquals(Arrays.asList("Total", "Total / 2"), items(cb.get(1)));
        assertEquals(4, cb.get(0).getSelectedItem());
        assertRows(f, 4);
        // Dropping to 2 teams disables rows 3 and 4 and hides their colours.
        edt(() -> cb.get(0).setSelectedItem(2));
        assertRows(f, 2);
    }

    @SuppressWarnings("rawtypes")
    @Test
    public void defaultAsksBeforeItResets() {
        Frame f = settings();
        List<JComboBox> cb = all(f, JComboBox.class);
        edt(() -> {
            cb.get(0).setSelectedItem(2);
            cb.get(1).setSelectedIndex(1);
            all(f, JTextField.class).get(0).setText("Purple");
        });
        answer(button(f, "Default"), JOptionPane.NO_OPTION);
        // Answering NO leaves the same two combo box instances and all edits in place.
        assertEquals(Arrays.asList(cb.get(0), cb.get(1)), all(f, JComboBox.class));
        assertEquals(2, cb.get(0).getSelectedItem());
        assertEquals(1, cb.get(1).getSelectedIndex());
        assertEquals("Purple", all(f, JTextField.class).get(0).getText());

        answer(button(f, "Default"), JOptionPane.YES_OPTION);
        // Boxes are looked up again after YES so the check reads whatever the window shows now.
        List<JComboBox> fresh = all(f, JComboBox.class);
        assertEquals(4, fresh.get(0).getSelectedItem());
        assertEquals("Total", fresh.get(1).getSelectedItem());
        String[] names = {"Red", "Yellow", "Green", "Blue"};
        for (int i = 0; i < 4; i++) assertEquals(names[i], all(f, JTextField.class).get(i).getText());
        assertRows(f, 4);
    }

    private static String[] totals(Viewer vw) {
        // Reads each team's total label on the console, for Constants.tm teams.
        String[] to = new String[Constants.tm];
        for (int ti = 0; ti < Constants.tm; ti++) to[ti] = vw.console.teamTotals[ti].getText();
        return to;
    }

    @Test
    public void startOpensTheGameOfTheChosenSize() {
        Viewer vw = GameTest.start(2, 0);
        assertEquals(1, Constants.ms);
        frame("project portfolio");
        frame("application portfolio");
        assertEquals("1", vw.console.yearValue.getText());
        // Two teams at factor index 0 give ms 1, totals of 18 each, and maintenance 4.
        assertEquals(Arrays.asList("18", "18"), Arrays.asList(totals(vw)));
        assertEquals("4", vw.console.maintenanceValue.getText());
        // Closing first keeps the second start from finding this game's windows.
        closeAll();

        vw = GameTest.start(3, 1);
        assertEquals(2, Constants.ms);
        // Three teams at index 1 give ms 2, totals of 12, and maintenance 2.
        assertEquals(Arrays.asList("12", "12", "12"), Arrays.asList(totals(vw)));
        assertEquals("2", vw.console.maintenanceValue.getText());
    }
}
