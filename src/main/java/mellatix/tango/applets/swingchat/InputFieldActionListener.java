package mellatix.tango.applets.swingchat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * a Listener to process the action after you type
 * the text in the JTextField and press a return.
 * @see SwingChat
 * @see InputField  
 */

class InputFieldActionListener implements ActionListener{
	// the parent of this class is SwingChat.
	SwingChat parent;
	
	// constructor of this class.
	// @param par the SwingChat class what creates it.
	public InputFieldActionListener(SwingChat par){
		parent=par;
	}
	
	// this is the method that should be implemented according to ActionListener. 
	public void actionPerformed(ActionEvent e){
		String inputString=parent.getInputText();
		
		// let the music finder process the typed line.
		inputString=parent.musicfinder.processLine(inputString);
		// The line is marked as being sent before dealOneLine sees it.
		parent.isSendState=true;
		parent.dealOneLine(inputString);
	}
}
