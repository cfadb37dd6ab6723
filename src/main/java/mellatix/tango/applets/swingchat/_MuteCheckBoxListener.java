/*
 * Item listener for the popup's Mute checkbox. A checked state adds the list's current selection
 * to the mute list and an unchecked state removes it. Either way parent.nowItem is then set to a
 * mute marker.
 */
package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * ミュートボタンのリスナー.
 *
 */

class _MuteCheckBoxListener implements ItemListener {
    SwingChat parent;
    JCheckBoxMenuItem self;

    public _MuteCheckBoxListener(SwingChat chat, JCheckBoxMenuItem item) {
    	parent = chat;
        self = item;
    }

    public void itemStateChanged(ItemEvent ie) {
        String tempString = (String) parent.userList.getSelectedValue();

        if (self.getState())
            parent.userInformationManager.addOneMuteUser(tempString);
        else
            parent.userInformationManager.removeOneMuteUser(tempString);

        parent.nowItem = "----Mute";

    }
}
