package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

/**
 * Test helper: drives the game's windows as a user does, on the event thread.
 */
public class Ui {

    static volatile Integer exitCode;

    public static void edt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public static void click(AbstractButton b) {
        edt(b::doClick);
    }

    /** The showing frame with this title. */
    public static Frame frame(String title) {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle())) return (Frame) w;
            sleep();
        }
        throw new AssertionError("no window " + title);
    }

    /** Every component of this type inside c, in the order they were added. */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    public static List<Object> items(JComboBox<?> cb) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < cb.getItemCount(); i++) items.add(cb.getItemAt(i));
        return items;
    }

    /** The colour panels of the team rows, 25 wide in both settings windows. */
    public static List<JPanel> colours(Container c) {
        List<JPanel> colours = new ArrayList<>();
        for (JPanel p : all(c, JPanel.class)) if (p.getWidth() == 25) colours.add(p);
        return colours;
    }

    /** The first n team rows are enabled with their colour shown, the others disabled and hidden. */
    public static void assertRows(Container c, int n) {
        List<JTextField> names = all(c, JTextField.class);
        List<JLabel> labels = new ArrayList<>();
        for (JLabel l : all(c, JLabel.class)) if (l.getText().matches("Team \\d:")) labels.add(l);
        List<JPanel> colours = colours(c);
        assertEquals(4, names.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i < n, names.get(i).isEnabled());
            assertEquals(i < n, labels.get(i).isEnabled());
            assertEquals(i < n, colours.get(i).isVisible());
        }
    }

    /** Presses b, which asks a modal question, and answers it with option. */
    public static void answer(AbstractButton b, int option) {
        SwingUtilities.invokeLater(b::doClick);
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                List<JOptionPane> panes = w.isShowing() ? all(w, JOptionPane.class) : new ArrayList<>();
                if (!panes.isEmpty()) {
                    edt(() -> panes.get(0).setValue(option));
                    edt(() -> {});
                    return;
                }
            }
            sleep();
        }
        throw new AssertionError("no question");
    }

    /** Runs r on the event thread and gives the code it passes to System.exit, or null. */
    public static Integer exitCodeOf(Runnable r) {
        exitCode = null;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {}

            @Override
            public void checkExit(int status) {
                exitCode = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            edt(r);
        } catch (RuntimeException e) {
            // the SecurityException that stopped the exit
        } finally {
            System.setSecurityManager(null);
        }
        return exitCode;
    }

    public static void closeAll() {
        edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
