import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program the way main() does, once a JVM (each test class runs in a JVM of its own),
 * and answers every modal dialog so that no test waits on one: an option pane's message is kept in
 * messages and the pane gets the value of answer (null closes it); a file chooser approves file,
 * or is cancelled when file is null.
 */
public class Gui {
    /**
     * A Vector, so its synchronized methods let the event thread append while a test thread reads.
     */
    public static final Vector messages = new Vector();
    /**
     * Volatile because the event thread reads answer and file while the test thread sets them; a
     * value stays in force for every later dialog until a test sets another.
     */
    public static volatile Object answer = null;
    public static volatile File file = null;
    /** Called with each modal dialog before it is answered. */
    public static volatile java.util.function.Consumer<JDialog> onDialog = null;

    /**
     * Synchronized so two callers cannot both see chem null and start the program twice; once
     * CommonPanel.chem is set, later calls return it without starting another.
     */
    public static synchronized CMLS start() {
        if (CommonPanel.chem == null) {
            // Started before main so that dialogs shown while the program starts up are answered
            // too.
            Thread watcher = new Thread() {
                public void run() {
                    // A dialog is answered once it has been seen showing a pass before: one that
                    // a worker thread shows, hidden before its show() waits, would block it.
                    java.util.Set<Window> seen = new java.util.HashSet<Window>();
                    while (true) {
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()
                                && !seen.add(w))
                                close((JDialog) w);
                        // Polls every 100 ms; an interrupt ends the watcher.
                        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                    }
                }
            };
            // A daemon thread, so its endless loop does not keep the JVM alive once the tests
            // finish.
            watcher.setDaemon(true);
            watcher.start();
            CMLS.main(new String[0]);
        }
        return CommonPanel.chem;
    }

    private static void close(final JDialog d) {
        // Runs on the event thread, where Swing components must be touched. The watcher may queue
        // a dialog more than once before the first run, so each run checks that the dialog is
        // still showing.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!d.isShowing()) return;
                if (onDialog != null) onDialog.accept(d);
                JOptionPane pane = (JOptionPane) find(d, JOptionPane.class);
                JFileChooser chooser = (JFileChooser) find(d, JFileChooser.class);
                if (pane != null) {
                    // The pane is looked for first; a dialog holding neither a pane nor a chooser
                    // is only disposed.
                    messages.add(String.valueOf(pane.getMessage()));
                    // A null value makes a confirm dialog report CLOSED_OPTION.
                    pane.setValue(answer);
                } else if (chooser != null && file != null) {
                    chooser.setSelectedFile(file);
                    // Makes the chooser's show call return APPROVE_OPTION with file selected;
                    // cancelSelection below makes it return CANCEL_OPTION.
                    chooser.approveSelection();
                } else if (chooser != null) {
                    chooser.cancelSelection();
                }
                d.dispose();
            }
        });
    }

    /**
     * Depth-first in component order, returning the first match below c (c itself is not tested),
     * or null.
     */
    static Component find(Container c, Class type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return k;
            if (k instanceof Container) {
                Component p = find((Container) k, type);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** A field of the program's, private ones too. */
    public static Object get(Object owner, String name) throws Exception {
        // A Class owner reads a static field, fetched with a null instance.
        Class c = owner instanceof Class ? (Class) owner : owner.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                // getDeclaredField sees only the class's own fields, so the search climbs the
                // superclasses; past Object the last NoSuchFieldException is thrown.
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    /** The window the program opened beside its main one, the last one shown. */
    public static java.awt.Frame window() {
        java.awt.Frame window = null;
        // Keeps the last showing frame in getFrames order other than the main window, or null when
        // there is none.
        for (java.awt.Frame f : java.awt.Frame.getFrames())
            if (f.isShowing() && f != CommonPanel.chem.appWin)
                window = f;
        return window;
    }

    /** get, for use where no exception may be thrown. */
    public static Object getQuietly(Object owner, String name) {
        // Wraps the checked exception for use inside a Runnable.
        try { return get(owner, name); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** Presses a button of the program's (a field, private ones too) and waits for it. */
    public static void press(Object owner, String button) throws Exception {
        final AbstractButton b = (AbstractButton) get(owner, button);
        // doClick(0) presses with no hold time, on the event thread.
        edt(new Runnable() { public void run() { b.doClick(0); } });
    }

    /** Runs r on the event thread and waits for it, and for what it queued. */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
        // The event queue runs in order, so this empty task finishes only after everything r
        // queued; tasks those tasks queue are not waited for.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }

    /** The last dialog message, or "" when none was shown. */
    public static String lastMessage() {
        return messages.isEmpty() ? "" : (String) messages.lastElement();
    }
}
