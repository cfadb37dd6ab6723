package mellatix.tango.applets.swingchat;

import javax.swing.JTextField;

/**
 * the JTextField in which you type the text. 
 * corresponding listener is set too.
 * @see SwingChat
 * @see InputFieldActionListener  
 */
class InputField extends JTextField {
	// the parent of this class is SwingChat.
	SwingChat parent;
	
	// constructor of this class.
	// @param par the SwingChat class what creates it.
	public InputField(SwingChat par) {
		// Pressing Enter sends the line, and mouse events open the paste and copy popup.
		super();
		parent=par;
		addActionListener(new InputFieldActionListener(parent));
		addMouseListener(new PasteCopyPopupMenu(parent,this));
	}
}
