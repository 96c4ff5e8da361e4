import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.text.JTextComponent;

/** Finds the components and windows the tests drive. */
class Ui {

    /** The first component of type in c whose text, for a button, is text (any when null). */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            // A non-null text works only for button types, since any match is cast to
            // AbstractButton. The search is depth first, in component order.
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
                return type.cast(k);
            if (k instanceof JMenu)
                k = ((JMenu) k).getPopupMenu();
            if (k instanceof Container) {
                T t = find((Container) k, type, text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** The texts of every label and text component in c, each between bars. */
    static String texts(Container c) {
        StringBuilder b = new StringBuilder("|");
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel)
                b.append(((JLabel) k).getText()).append('|');
            if (k instanceof JTextComponent)
                b.append(((JTextComponent) k).getText()).append('|');
            if (k instanceof Container)
                b.append(texts((Container) k).substring(1));
        }
        return b.toString();
    }

    /** Waits for a showing window of type, as a modal dialog opened by another thread. */
    static <T extends Window> T window(Class<T> type) throws InterruptedException {
        // Polls every 50 ms for up to 10 seconds.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " shown");
    }

    interface Action {
        void run() throws Exception;
    }

    /** What r prints on System.out. */
    static String output(Action r) throws Exception {
        java.io.PrintStream old = System.out;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(out, true));
        try {
            r.run();
        } finally {
            // Restored even when r throws, so later tests print to the real output.
            System.setOut(old);
        }
        return out.toString();
    }
}
