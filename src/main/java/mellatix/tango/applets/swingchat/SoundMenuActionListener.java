package mellatix.tango.applets.swingchat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * This class implements a basic listener class to
 * listen for any actions from the sound menu items.
 */
class SoundMenuActionListener implements ActionListener {

    SwingChat parent;
   

    public SoundMenuActionListener(SwingChat chat) {				   
       parent = chat;
    }

    public void actionPerformed(ActionEvent evt) {

    	   JMenuItem mi=(JMenuItem)evt.getSource();
	   String command = mi.getActionCommand();
       // cut off the description
     int end = command.indexOf(" : ");
     String sound = command.substring( 0,end );
     sound = "## "+ sound;
	sound = parent.musicfinder.processLine(sound );  		
	    //  hand the processed line to the chat to play

            parent.dealOneLine(sound);

    }
}
