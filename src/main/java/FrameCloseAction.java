/*
 * Disposes a frame when invoked; if a thread was given at construction, it then waits for that
 * thread to finish.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Action class for frame closing.
 */
class FrameCloseAction extends AbstractAction {

  private JFrame frame;
  private Thread thread;
  /**
   * True only when the constructor with a thread was used, so join is never called on a null
   * thread.
   */
  private boolean threadF;

  public FrameCloseAction(String text, ImageIcon icon, JFrame frame,
      Thread thread) {
    super(text, icon);

    this.frame = frame;
    this.thread = thread;
    threadF = true;
  }

  public FrameCloseAction(String text, ImageIcon icon, JFrame frame) {
    super(text, icon);

    this.frame = frame;
    threadF = false;
  }

  public void actionPerformed(ActionEvent e) {
    frame.dispose();
 
    if (threadF) {
      try {
        // Blocks the calling thread until the given thread ends; an interruption simply stops the
        // wait.
        thread.join();
      } catch (InterruptedException e1) {}
    }
  }
}
