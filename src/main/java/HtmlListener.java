/*
 * Opens the URL string given at construction in the platform's browser through the JNLP
 * BasicService whenever an action fires. The lookup and the request run on a new thread, and a
 * malformed string or a missing service shows an error dialog over the root pane of
 * CommonPanel.chem.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.JOptionPane;

public class HtmlListener implements ActionListener {
    String document;

    public HtmlListener(String doc) {
        document = doc;
    }


    public void actionPerformed(ActionEvent e) {
        // A fresh thread is started for every action, so repeated clicks each make their own
        // request, and the error dialogs are shown from that thread.
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(document);
                    BasicService bs = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
                    bs.showDocument(url);
                } catch (MalformedURLException mue) {
                    JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "malformed url", "Error", JOptionPane.ERROR_MESSAGE);
                } catch (UnavailableServiceException use) {
                    JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "Service is not available", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }.start();
    }
}
