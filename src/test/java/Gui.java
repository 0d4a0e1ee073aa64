import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program the way main() does, once a JVM (each test class runs in a JVM of its own),
 * and answers every modal dialog so that no test waits on one: the dialog's message is kept in
 * messages, and the pane gets the value of answer (null closes it).
 */
public class Gui {
    public static final Vector messages = new Vector();
    public static volatile Object answer = null;

    public static synchronized CMLS start() {
        if (CommonPanel.chem == null) {
            Thread watcher = new Thread() {
                public void run() {
                    while (true) {
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
                                close((JDialog) w);
                        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                    }
                }
            };
            watcher.setDaemon(true);
            watcher.start();
            CMLS.main(new String[0]);
        }
        return CommonPanel.chem;
    }

    private static void close(final JDialog d) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!d.isShowing()) return;
                JOptionPane pane = find(d);
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    pane.setValue(answer);
                }
                d.dispose();
            }
        });
    }

    private static JOptionPane find(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JOptionPane) return (JOptionPane) k;
            if (k instanceof java.awt.Container) {
                JOptionPane p = find((java.awt.Container) k);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Runs r on the event thread and waits for it, and for what it queued. */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }

    /** The last dialog message, or "" when none was shown. */
    public static String lastMessage() {
        return messages.isEmpty() ? "" : (String) messages.lastElement();
    }
}
