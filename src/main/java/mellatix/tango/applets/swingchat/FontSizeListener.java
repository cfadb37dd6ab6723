package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * This class is used to act as a listener to change font size.
 * @see SwingChat  
 */

class FontSizeListener implements ItemListener{
	// the parent of this class is SwingChat.
	SwingChat parent;
	
	// constructor of this class.
	// @param par the SwingChat class what creates it.
	public FontSizeListener(SwingChat par){
		parent=par;
	}
	
	// this is the method that should be implemented according to ItemListener.
	public void itemStateChanged(ItemEvent ie){
		JRadioButtonMenuItem mi = (JRadioButtonMenuItem)ie.getSource();
		String size=mi.getActionCommand();
		parent.getMessageTextPanel().changeFontSize(Integer.parseInt(size));
	}
}
