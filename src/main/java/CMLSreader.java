/*
 * Opens a text source as a Latin-1 BufferedReader, either from JNLP FileContents or from a named
 * class-path resource. It keeps the byte stream, the decoder and the buffer in fields so that
 * close() on the same instance can shut all of them. Callers use getReader, read, then close.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.jnlp.FileContents;
import javax.swing.JOptionPane;

class CMLSreader {
    public InputStream in;
    public InputStreamReader reader;
    public BufferedReader bufferedReader;

    public CMLSreader() {

    }

    public BufferedReader getReader(FileContents filecontents) {
        try {
            in = filecontents.getInputStream();
            // A fixed charset makes every byte decode the same way whatever the platform default
            // encoding is.
            reader = new InputStreamReader(in, "latin1");
            bufferedReader = new BufferedReader(reader);
            return bufferedReader;
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(CommonPanel.chem.getRootP(), "Illegal file!", "Error", JOptionPane.ERROR_MESSAGE);
            // Callers receive null after the dialog and must check for it before reading.
            return null;
        }
    }

    public BufferedReader getReader(String filename) {
        try {
            in = Util.classLoader.getResourceAsStream(filename);
            reader = new InputStreamReader(in, "latin1");
            bufferedReader = new BufferedReader(reader);
            return bufferedReader;
        }
        catch (IOException e) {
            // This variant fails silently with null, with no dialog.
            return null;
        }
    }

    /**
     * The null checks let close run even if getReader was never called or failed partway. Any
     * IOException is only printed.
     */
    public void close() {
        try {
            if (in != null)
                in.close();
            if (reader != null)
                reader.close();
            if (bufferedReader != null)
                bufferedReader.close();
        }
        catch (IOException e) {
            System.out.println(e);
        }
    }
}
