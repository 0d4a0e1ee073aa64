import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

//***************************************************************************
// UserInputVerifier.java: Verifier checks JTextField(text) values.
//***************************************************************************
class UserInputVerifier extends InputVerifier {
	/**
	 * Only the constructors set this, and it selects the branch in verify.
	 */
	private int method;		// 0 = regular input check between lower and upper
							// 1 = date format check between lower and upper dates.
							// 2 = integer input check between lower and upper.
                             private double lower, upper;
                             private int lowerInt, upperInt;
                             private CMLSdate lowerDate, upperDate;
	private JComponent parent;
	private String var;		// Parameter about which error message is generated.
	private boolean inclusiveF;	// boundaries inclusive
	private boolean validF = true;

	// regular input check between lower and upper.
	public UserInputVerifier (JComponent parent,double lower,double upper,String var){
		this.parent = parent;
		method          = 0;
		this.lower  = lower;
		this.upper  = upper;
		this.var    = var;
		inclusiveF  = true;
	}
	// regular input check between lower and upper.
	public UserInputVerifier (JComponent parent,double lower,double upper,String var, boolean inclusiveF){
		this.parent = parent;
		method          = 0;
		this.lower    = lower;
		this.upper    = upper;
		this.var      = var;
		this.inclusiveF = inclusiveF;
	}
	// date format check between lower and upper dates.
	public UserInputVerifier (JComponent parent,CMLSdate lowerDate,CMLSdate upperDate,String var,String dateInput){
		this.parent   = parent;
		method        = 1;
		this.lowerDate   = lowerDate;
		this.upperDate   = upperDate;
		this.var      = var;
		inclusiveF    = true;
	}
	// integer input check between lower and upper.
     	public UserInputVerifier (JComponent parent,int lowerInt,int upperInt,String var){
		this.parent = parent;
		method          = 2;
		this.lowerInt  = lowerInt;
		this.upperInt  = upperInt;
		this.var    = var;
		inclusiveF  = true;
     	}


	/**
	 * While validF is false, focus may always leave the field without verify being run.
	 */
	public boolean shouldYieldFocus(JComponent input) {
		if(validF){
			return super.shouldYieldFocus(input);
		}
		else return true;
	}
	/**
	 * Switches the check in shouldYieldFocus on or off.
	 */
	public void setValid(boolean validF){
		this.validF = validF;
	}
	public boolean verify(JComponent input) {
		// The cast requires a JTextField, and any other component throws ClassCastException.
		JTextField inputField = (JTextField)input;
		boolean returnBoo = false;
		switch(method){
		case 0:
		      	returnBoo = CMLSutil.inputVerify(inputField.getText(),lower,upper,var,parent,inclusiveF,input);
			break;
		case 1:
			// Date bounds are always passed as inclusive.
			returnBoo = CMLSutil.dateVerifier(inputField.getText(),lowerDate,upperDate,var,parent,true, input);
			break;
              case 2:
                      returnBoo = CMLSutil.inputVerifyInt(inputField.getText(), lowerInt, upperInt, var, parent, input);
		}

		return returnBoo;
	}
}
