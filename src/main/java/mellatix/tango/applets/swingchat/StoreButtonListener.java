package mellatix.tango.applets.swingchat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class implements a basic listener class to
 * listen for any actions from the store button.
 */
class StoreButtonListener implements ActionListener {

    SwingChat parent;


    public StoreButtonListener(SwingChat chat) {
       parent = chat;
    }

    /**
     * Each press hands off to bufferMessage, and no event data is used.
     */
    public void actionPerformed(ActionEvent evt) {
        parent.bufferMessage();
    }
}
