/*
 * Passes the Mute check box state to the user information manager and sets the "Mute" mode, so
 * that later list selections are added to the mute list.
 */
package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

class MuteCheckBoxListener implements ItemListener {
  SwingChat parent;
  JCheckBoxMenuItem self;
  
  public MuteCheckBoxListener(SwingChat chat, JCheckBoxMenuItem item)
  {
    parent=chat;
    self=item;
  }
  
  public void itemStateChanged(ItemEvent ie) {
    parent.userInformationManager.updateMuteList(self.getState());
    parent.nowItem="Mute";
  }
}
