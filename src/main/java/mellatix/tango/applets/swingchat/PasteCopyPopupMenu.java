package mellatix.tango.applets.swingchat;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This class implements a basic right-click popup menu to
 * copy paste.
 */

public class PasteCopyPopupMenu extends JPopupMenu implements MouseListener,ActionListener {

  SwingChat parent;
  Component showBase;
  JMenuItem copyItem;
  JMenuItem pasteItem;


  /*
   *  This method sets up the basic copy/paste menu.
   *
   */
  public void createPopup(Point p) {

     // Clears the items from any earlier popup, so repeated clicks never stack duplicate Copy and
     // Paste entries.
     removeAll();

     copyItem=new JMenuItem("Copy");
     this.add(copyItem);
     pasteItem=new JMenuItem("Paste");
     this.add(pasteItem);

      copyItem.addActionListener(this);
      pasteItem.addActionListener(this);


    // Points from getPoint are relative to the event's source component, so showBase is expected
    // to be that component.
    this.show(showBase, p.x, p.y);
  }


  /**
   *  events for the copy/paste
   */
  public void mouseClicked(MouseEvent evt) {
    if (isRightClicked(evt.paramString())) {
      createPopup(evt.getPoint());
    }
  }


  public void mousePressed(MouseEvent evt){
    // The popup trigger comes on press on some platforms and on release on others, so both
    // handlers check it.
    if(evt.isPopupTrigger()){
      createPopup(evt.getPoint());
    }
  }


  /**
   *  Constructor for the PasteCopyPopupMenu object
   */
  public PasteCopyPopupMenu(SwingChat chat,Component base) {
    super();
    parent = chat;
    showBase=base;
  }



  public void mouseReleased(MouseEvent evt){
    if(evt.isPopupTrigger()){
      createPopup(evt.getPoint());
    }
  }



  /**
   * Only a whitespace-separated token exactly equal to "mods=4" counts, so an empty string gives
   * false.
   */
  public boolean isRightClicked(String s) {
    //set up a tokenizer
    StringTokenizer st = new StringTokenizer(s);
    String temp;
    // look through each token of the event description
    // and report a right click once the "mods=4" token shows up
    while (true) {
      if (!st.hasMoreTokens()) {
        return (false);
      }
      temp = st.nextToken();
      if (temp.equals("mods=4")) {
        return (true);
      }
    }
  }



  public void mouseEntered(MouseEvent evt){}
  public void mouseExited(MouseEvent evt){}

  /**
   * Dispatch goes by the item's command string, so renaming the Copy or Paste item means changing
   * these comparisons too.
   */
  public void actionPerformed(ActionEvent evt) {
	  JMenuItem mi=(JMenuItem)evt.getSource();
           String command = mi.getActionCommand();

	    if(command.compareTo("Copy")==0){
              parent.controlPanel.MyCopy();
            }

	    if(command.compareTo("Paste")==0){
              parent.controlPanel.MyPaste();
            }
  }


}
