/*
 * Reads a selection in the user list according to the parent's nowItem mode. In "Mute" or
 * "Whisper" mode the name is added once to that list, in "ReplyTo" mode it becomes the reply
 * target, and in any other mode it is ignored.
 */
package mellatix.tango.applets.swingchat;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MyListListener implements ListSelectionListener {
  SwingChat parent;
  JList self;
  public void valueChanged (ListSelectionEvent evt)
  {
    String tempString;  
    tempString = (String)self.getSelectedValue();
    // The selected value is null when the selection is cleared, so nothing is done.
    if (tempString==null) return;
    if (parent.nowItem.equals("Mute")) {      
      // Selection events can fire more than once for one choice, so names already listed and empty
      // names are not added.
      if (parent.userInformationManager.muteList.indexOf(tempString) == -1 && tempString.length() != 0)
        parent.userInformationManager.muteList.addElement(tempString); 
      return;
    }    
    if (parent.nowItem.equals("ReplyTo")){
      parent.isReply = true;
      parent.replyName = tempString;       
      return;
    }
    if (parent.nowItem.equals("Whisper")){
      if (parent.userInformationManager.whisperList.indexOf(tempString) == -1 && tempString.length() != 0)
        parent.userInformationManager.whisperList.addElement(tempString); 
      return; 
    }
   
  }

  public  MyListListener(SwingChat chat, JList list)
  {
    parent=chat;
    self=list;
  }
}
