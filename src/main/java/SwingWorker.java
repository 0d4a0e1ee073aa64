import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the event thread. The constructor
 * starts nothing, so a caller can set fields before start().
 */
public abstract class SwingWorker {

    public abstract Object construct();

    public void finished() {
    }

    public void start() {
        // Each start() makes a new thread, so two calls run construct() twice.
        new Thread() {
            public void run() {
                construct();
                // finished() is queued only after construct() returns. If construct() throws,
                // finished() never runs. construct()'s result is dropped.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        }.start();
    }
}
