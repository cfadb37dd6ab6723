/*
 * Item listener for the popup's Whisper checkbox. By the checkbox state it adds or removes the
 * list's current selection as a whisper target, and those methods also update parent.isWhisper.
 * parent.nowItem is then set to a whisper marker.
 */
package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * ささやき( whisper )ボタンのリスナー.
 *
 */

class _WhisperCheckBoxListener implements ItemListener {
    SwingChat parent;

    JCheckBoxMenuItem self;

    public _WhisperCheckBoxListener(SwingChat chat, JCheckBoxMenuItem item) {
        parent = chat;
        self = item;
    }

    public void itemStateChanged(ItemEvent ie) {

        String tempString = (String) parent.userList.getSelectedValue();

        if (self.getState()) {

            parent.userInformationManager.addOneWhisperUser(tempString);
        } else {
            parent.userInformationManager.removeOneWhisperUser(tempString);
        }

        parent.nowItem = "---Whisper";

    }
}
