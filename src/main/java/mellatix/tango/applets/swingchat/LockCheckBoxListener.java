package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * This class is used to act as a listener to change Lock.
 * @see SwingChat
 */

class LockCheckBoxListener implements ItemListener{
	// the parent of this class is SwingChat.
	SwingChat parent;
	JCheckBoxMenuItem self;

	// constructor of this class.
	// @param par the SwingChat class what creates it.
	public LockCheckBoxListener(SwingChat par,JCheckBoxMenuItem item){
		parent=par;
		self=item;
	}
	
	// this is the method that should be implemented according to ItemListener.
	public void itemStateChanged(ItemEvent ie){
		parent.lockScreen=self.getState();
		if(!parent.lockScreen) parent.displayStoredMessages();
	}
}
