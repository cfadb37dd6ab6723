/*
 * Keeps the chat window's user lists as string Vectors: the participants shown in parent.userList,
 * the users to whisper to, and the users to mute. updateUserList rebuilds the participants from
 * parent.agent and hands the result to the Swing list. The add and remove methods are called from
 * the popup menu's checkbox listeners and keep entries unique. The update*List methods clear a
 * list, set parent.isWhisper or parent.isMuted from the checked flag, and change the row
 * selection.
 */
package mellatix.tango.applets.swingchat;

import java.util.Vector;

/**
 * ユーザリストを更新 ・マネージャ・クラス.
 *
 */

class UserInformationManager {
    SwingChat parent;

    Vector whisperList = new Vector(10, 10); // ささやき(whisper)リスト

    Vector muteList = new Vector(10, 1); // 沈黙(mute)リスト

    /**
     * Starts with one blank placeholder row from the constructor; updateUserList clears it before
     * adding names.
     */
    Vector participantList;


    public void removeOneMuteUser(String user) {
        muteList.removeElement(user);
    }   
    
     
    public void updateUserList() {
        participantList.removeAllElements();
        String[] templist = parent.agent.getParticipantNames();
        // An empty name array returns right after the clear, so participantList ends empty and
        // parent.userList is not given new data.
        if (templist.length <= 0)
            return;
        for (int i = 0; i < templist.length; i++) {
            // Drops repeated names, e.g. agent names a, b, a give the list a, b.
            if (participantList.indexOf(templist[i]) == -1)
                participantList.addElement(templist[i]);
        }

        // The master name is appended last, and only when the agent did not already list it.
        if (participantList.indexOf(parent.agent.getMasterName()) == -1)
            participantList.addElement(parent.agent.getMasterName());

        parent.userList.setListData(participantList);
        parent.userList.repaint();
    }


    public void updateWhisperList(boolean checked) {
        parent.isWhisper = checked;

        // Both branches empty the whisper list; checked deselects every row, unchecked selects
        // every row 0 to size-1.
        if (checked) {

            whisperList.removeAllElements();

            parent.userList.removeSelectionInterval(0, participantList
                    .size() - 1);
        } else {
            whisperList.removeAllElements();
            parent.userList.setSelectionInterval(0, participantList.size() - 1);
        }
    }

    public UserInformationManager(SwingChat chat) {
        parent = chat;
        participantList = new Vector(10, 10);

        participantList.addElement("     ");
    }

    public void addOneMuteUser(String user) {

        // A duplicate add is ignored, so one remove always takes the user out.
        if (muteList.indexOf(user) == -1)
            muteList.addElement(user);
    }

    public void removeOneWhisperUser(String user) {
        whisperList.removeElement(user);

        // The whisper flag drops once no target is left, even if the removed user was not in the
        // list.
        if (whisperList.size() == 0)
            parent.isWhisper = false;
    }

    public void addOneWhisperUser(String user) {

        if (whisperList.indexOf(user) == -1)
            whisperList.addElement(user);

        // Set on every call, including when the user was already a target.
        parent.isWhisper = true;
    }

    public void updateMuteList(boolean checked) {
        parent.isMuted = checked;

        if (checked) {

            muteList.removeAllElements();
            
            parent.userList.removeSelectionInterval(0, participantList.size() -1);
        } else
            muteList.removeAllElements();
    }

}
