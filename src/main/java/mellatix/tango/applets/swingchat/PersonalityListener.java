package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * This class implements a basic listener class to
 * listen for changes of the personality menu items.
 */
class PersonalityListener implements ItemListener {

    SwingChat parent;
    JRadioButtonMenuItem self;

    public PersonalityListener(SwingChat chat,
			   JRadioButtonMenuItem item){
       parent = chat;
       self=item;
     }

    /**
     * Radio items report both selection and deselection, so changePersonality also runs for the
     * item being turned off.
     */
    public void itemStateChanged(ItemEvent e) {
	  JRadioButtonMenuItem mi=(JRadioButtonMenuItem)e.getItem();
           String command = mi.getActionCommand();
	//    command: names the personality to switch to
          parent.changePersonality(command);
    }
}
