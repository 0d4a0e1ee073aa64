/*
 * Sets the text field's verifier to invalid while the pointer is over the field and back to valid
 * when it leaves. The field's InputVerifier must be a UserInputVerifier, or the cast throws
 * ClassCastException.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;

public class TextFieldMouseListener extends MouseAdapter implements
		MouseListener {

	/**
	 * Verification is performed when mouse is outside the source
	 */
	private JTextField input;

	public TextFieldMouseListener(JTextField input) {
		this.input = input;

	}

	@Override
	public void mouseEntered(MouseEvent e) {
				((UserInputVerifier) input.getInputVerifier()).setValid(false);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		((UserInputVerifier) input.getInputVerifier()).setValid(true);
	}

}
