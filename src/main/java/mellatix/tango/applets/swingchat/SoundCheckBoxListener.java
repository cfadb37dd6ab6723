package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * This class implements a basic listener class to
 * listen for any actions from the SoundCheckBox.
 */
class SoundCheckBoxListener implements ItemListener {

    SwingChat parent;
    JCheckBoxMenuItem self;

    public SoundCheckBoxListener(SwingChat chat,
			   JCheckBoxMenuItem item){
       parent = chat;
       self=item;
     }

    public void itemStateChanged(ItemEvent e) {
        // The new state is read from the stored item rather than from the event.
        parent.nowItem="Sound";
        parent.isSoundOn=self.getState();
    }
}
