/*
 * Context menu for the chat user list that is rebuilt on every popup trigger from the list's
 * current selection. The Whisper and Mute checkboxes start checked when the selected name is
 * already in userInformationManager's whisper or mute list, and their toggles go to separate item
 * listeners. Reply to, Ring and Clear Selection come back to actionPerformed here. As a
 * MouseListener it opens on a click whose paramString matches isRightClicked, or on the platform
 * popup trigger in press or release. actionPerformed tells items apart by their label text, so the
 * labels in createPopup and the comparisons must stay equal.
 */
package mellatix.tango.applets.swingchat;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * リストのメニュー ・クラス.
 *
 */

public class UserPopupMenu extends JPopupMenu implements MouseListener,
        ActionListener {

    private JPopupMenu  popup;
    SwingChat parent;
    Component showBase;

    JCheckBoxMenuItem whisperItem;

    JCheckBoxMenuItem muteItem;

    JMenuItem replyItem;

    JMenuItem ringItem;

    JMenuItem selectAllItem;

    public void createPopup(Point point) {
        String tempString = (String) parent.userList.getSelectedValue();
        boolean exist = false;

        // The checkbox state mirrors membership of the selected name; a null selection is never in
        // the list, so it shows unchecked.
        if (parent.userInformationManager.whisperList.indexOf(tempString) == -1)
            exist = false;
        else
            exist = true;
        
        // Discards the previous items and their listeners, so repeated popups do not pile up
        // entries.
        this.removeAll();
        
        whisperItem = new JCheckBoxMenuItem("Whisper", exist);
        this.add(whisperItem);
        whisperItem.addItemListener(new _WhisperCheckBoxListener(parent,
                whisperItem));

        if (parent.userInformationManager.muteList.indexOf(tempString) == -1)
            exist = false;
        else
            exist = true;

        muteItem = new JCheckBoxMenuItem("Mute", exist);
        this.add(muteItem);
        muteItem.addItemListener(new _MuteCheckBoxListener(parent, muteItem));


        replyItem = new JMenuItem("Reply to");
        this.add(replyItem);
        replyItem.addActionListener(this);

        // With no selection or an empty name, Whisper, Mute and Reply to are disabled; Ring and
        // Clear Selection stay enabled.
        if (tempString == null) {
            whisperItem.setEnabled(false);
            muteItem.setEnabled(false);
            replyItem.setEnabled(false);

        }

        else if (tempString.length() == 0) {
            whisperItem.setEnabled(false);
            muteItem.setEnabled(false);
            replyItem.setEnabled(false);
        }

        ringItem = new JMenuItem("Ring");
        this.add(ringItem);
        ringItem.addActionListener(this);

        this.addSeparator();

        selectAllItem = new JMenuItem("Clear Selection");
        this.add(selectAllItem);
        selectAllItem.addActionListener(this);

        // The point comes from the mouse event and is used as coordinates within showBase.
        show(showBase, point.x, point.y);

    }

    public void mouseClicked(MouseEvent evt) {

        if (isRightClicked(evt.paramString())) {
            createPopup(evt.getPoint());
        }

    }
    public void mousePressed(MouseEvent evt) {

        if (evt.isPopupTrigger()) {

            createPopup(evt.getPoint());
        }

    }
    
    public UserPopupMenu(SwingChat chat,Component base) {
        parent = chat;
        showBase = base;
    }
    public void mouseReleased(MouseEvent evt) {

        if (evt.isPopupTrigger()) {

            createPopup(evt.getPoint());
        }

    }

    /**
     * Splits the string on whitespace and returns true only if some token equals "mods=4" exactly.
     */
    public boolean isRightClicked(String s) {

        StringTokenizer st = new StringTokenizer(s);
        String temp;
        for (; st.hasMoreTokens();) {
            temp = st.nextToken();
            if (temp.equals("mods=4"))
                return true;
        }

        return false;
    }
    public void mouseEntered(MouseEvent evt) {
    }
    public void mouseExited(MouseEvent evt) {

    }
    public void actionPerformed(ActionEvent evt) {

        JMenuItem mi = (JMenuItem) evt.getSource();
        String command = mi.getActionCommand();

        // With no selection the ring goes through sendSound; otherwise sendSoundToOneUser gets the
        // selected name.
        if (command.compareTo("Ring") == 0) {
            String tempString = (String) parent.userList.getSelectedValue();
            if (tempString == null)
                parent.sendSound("ring");
            else
                parent.sendSoundToOneUser("ring", tempString);
        }
        if (command.compareTo("Clear Selection") == 0) {
            // Deselects every row from 0 to the last participant index.
            parent.userList.removeSelectionInterval(0,
                    parent.userInformationManager.participantList.size() - 1);
            parent.invalidate();

        }

        // Reply to is enabled only for a non-empty selection, so replyName gets that name; nowItem
        // is set to a reply marker.
        if (command.compareTo("Reply to") == 0) {
            parent.isReply = true;
            String tempString = (String) parent.userList.getSelectedValue();
            parent.replyName = tempString;
            parent.nowItem = "------ReplyTo";
        }
    }


}
