package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * This class is used to act as a listener to change font Style.
 * @see SwingChat  
 */

class FontStyleListener implements ItemListener{
	// the parent of this class is SwingChat.
	SwingChat parent;
	
	// constructor of this class.
	// @param par the SwingChat class what creates it.
	public FontStyleListener(SwingChat par){
		parent=par;
	}
	
	// this is the method that should be implemented according to ItemListener.
	public void itemStateChanged(ItemEvent evt){
		JRadioButtonMenuItem mi = (JRadioButtonMenuItem)evt.getSource();
		String f=mi.getActionCommand();
		if(f.equals("Plain"))
			parent.getMessageTextPanel().changeFontStyle(false,false);
		if(f.equals("Bold"))
			parent.getMessageTextPanel().changeFontStyle(true,false);
		if(f.equals("Italic"))
			parent.getMessageTextPanel().changeFontStyle(false,true);
		if(f.equals("BoldItalic"))
			parent.getMessageTextPanel().changeFontStyle(true,true);
	}
}
