package PelteDor.Interface;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the editor's components on the Swing event thread, as a user's mouse and keyboard do. */
public class UserInput {
    public interface Action { void run() throws Exception; }

    public static void onEdt(Action action) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static MouseEvent event(Component c, int id, int x, int y) {
        return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                MouseEvent.BUTTON1);
    }

    public static void mouse(Component c, int id, int x, int y) throws Exception {
        onEdt(() -> c.dispatchEvent(event(c, id, x, y)));
    }

    /** Moves onto the point, then presses, releases and clicks there. */
    public static void click(Component c, int x, int y) throws Exception {
        mouse(c, MouseEvent.MOUSE_MOVED, x, y);
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
    }

    public static void click(Component c) throws Exception {
        click(c, 3, 3);
    }

    /** Clicks a button that opens a modal dialog: the click's handler runs on while the test answers. */
    public static void clickLater(Component c) {
        SwingUtilities.invokeLater(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                c.dispatchEvent(event(c, id, 3, 3));
        });
    }

    public static void drag(Component c, int fromX, int fromY, int toX, int toY) throws Exception {
        mouse(c, MouseEvent.MOUSE_MOVED, fromX, fromY);
        mouse(c, MouseEvent.MOUSE_PRESSED, fromX, fromY);
        mouse(c, MouseEvent.MOUSE_DRAGGED, (fromX + toX) / 2, (fromY + toY) / 2);
        mouse(c, MouseEvent.MOUSE_DRAGGED, toX, toY);
        mouse(c, MouseEvent.MOUSE_RELEASED, toX, toY);
    }

    public static Component find(Container root, Predicate<Component> wanted) {
        for (Component c : root.getComponents()) {
            if (wanted.test(c))
                return c;
            if (c instanceof Container) {
                Component found = find((Container) c, wanted);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Answers the modal dialog that is showing: types the text into its first text field (when
     * text is not null) and presses the named button. Returns the dialog's title.
     */
    public static String answer(String text, String button) throws Exception {
        JDialog dialog = (JDialog) waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return w;
            return null;
        });
        onEdt(() -> {
            if (text != null)
                ((JTextField) find(dialog, c -> c instanceof JTextField)).setText(text);
            ((AbstractButton) find(dialog, c -> c instanceof AbstractButton
                    && button.equals(((AbstractButton) c).getText()))).doClick();
        });
        onEdt(() -> {});
        return dialog.getTitle();
    }

    /** Polls until the value is not null (or true), for at most 20 seconds. */
    public static Object waitFor(Callable<Object> value) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Object v = value.call();
            if (v != null && !Boolean.FALSE.equals(v))
                return v;
            Thread.sleep(10);
        }
        fail("waited 20 s in vain");
        return null;
    }
}
