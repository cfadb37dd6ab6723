/*
 * Builds a right-click menu for the chat applet the first time a popup trigger arrives, then only
 * reshows that same menu on later triggers. The three mouse callbacks all lead to createPopup, and
 * the alreadyCreate flag makes sure the menu items are built a single time. Plain menu items send
 * their clicks to actionPerformed, which picks a branch by the item's label and calls into the
 * parent SwingChat and its control panel. Check boxes and font choices do not go through
 * actionPerformed; each gets its own ItemListener. Some actions also set the parent's nowItem mode
 * string, which MyListListener reads.
 */
package mellatix.tango.applets.swingchat;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import netscape.security.PrivilegeManager;

import mellatix.tango.consts.Const;

public class MainJPopupMenu extends JPopupMenu implements MouseListener, ActionListener {
    /**
     * Set on the first build and never cleared, so each later trigger skips the building and only
     * calls show.
     */
    boolean alreadyCreate = false;
    private JPopupMenu popup;
    SwingChat parent;
    /**
     * The component the popup is placed against; the x and y of the triggering event are used as
     * coordinates within it.
     */
    Component showBase;
    JMenu editMenu;
    JMenu fileMenu, optionMenu, fontMenu, fontSizeMenu, fontFamilyMenu, fontStyleMenu, personalityMenu;
    JMenu helpMenu, soundMenu;
  
    JMenuItem copyItem, pasteItem;
    JMenuItem clearItem;
    JMenuItem dividerItem;
    JMenuItem mailtoItem, savetoItem;
    JMenuItem exitItem;
    JMenuItem aboutItem;
    JRadioButtonMenuItem defaultItem, manItem, womanItem, kidItem, chipItem;
    JCheckBoxMenuItem whisperItem, soundItem, muteItem, lockItem, censorItem, bellItem;
    
    /**
     * The first call builds every submenu and then shows it at p; later calls only show the menu
     * that is already built.
     */
    public void createPopup(Point p)
    {
        if (alreadyCreate) //己產生過popup menu
        {            
            show(showBase, p.x, p.y);
        }
        else   //產生 popup menu
        { 
            alreadyCreate = true;  //設立旗號
            
            fileMenu = new JMenu("File");
            add(fileMenu);
   
            mailtoItem = new JMenuItem("Mail to");
            fileMenu.add(mailtoItem);
            mailtoItem.setEnabled(false) ;
            savetoItem = new JMenuItem("Save to");          
            fileMenu.add(savetoItem);
            fileMenu.setMnemonic('F');
            exitItem = new JMenuItem("Exit"); 
                                            
            editMenu = new JMenu("Edit");
            add(editMenu);
            copyItem = new JMenuItem("Copy");
            editMenu.add(copyItem);
            pasteItem = new JMenuItem("Paste");
            editMenu.add(pasteItem);
            editMenu.setMnemonic('E');
            clearItem = new JMenuItem("Clear");
            editMenu.addSeparator(); //add a line to separate 
            editMenu.add(clearItem);
            dividerItem = new JMenuItem("Timemark");
            editMenu.add(dividerItem);
            
            optionMenu = new JMenu("Options");
            add(optionMenu);
            // Each check box gets its own listener holding the parent and the item, so a toggle is
            // handled there and never reaches actionPerformed.
            bellItem = new JCheckBoxMenuItem("Bell", true);
            optionMenu.add(bellItem);
            bellItem.addItemListener(new BellCheckBoxListener(parent, bellItem));
            soundItem = new JCheckBoxMenuItem("Audio Message", true);
            optionMenu.add(soundItem);
            
            soundItem.addItemListener(new SoundCheckBoxListener(parent, soundItem));
            
            lockItem = new JCheckBoxMenuItem("Lock Screen", false);
            optionMenu.add(lockItem);
            lockItem.addItemListener(new LockCheckBoxListener(parent, lockItem));
    
            censorItem = new JCheckBoxMenuItem("Censor Filter", true);
            optionMenu.add(censorItem);   
            censorItem.addItemListener(new CensorCheckBoxListener(parent, censorItem));
            // When the parent forces censoring, the box is left checked and disabled, so the user
            // cannot turn the filter off.
            if (parent.censorAlwaysOn) censorItem.setEnabled(false);
               
            optionMenu.addSeparator();
            
          
            // This is the very menu object held by the control panel, not a copy, so it is shared
            // with that panel.
            personalityMenu = parent.controlPanel.popupPersonalityMenu;
            optionMenu.add(personalityMenu);

            
            fontMenu = new JMenu("Font");
            add(fontMenu);
            fontSizeMenu = new JMenu("Font Size");
            fontMenu.add(fontSizeMenu);
            ButtonGroup fontSizeGroup = new ButtonGroup();
            
            // The loop makes sizes 10, 12, ... 30, which is 11 items. Only the size equal to
            // defaultFontSize starts selected; an odd or out-of-range default leaves none
            // selected.
            for (int i = 10; i <= 30; i+=2) {
                JRadioButtonMenuItem mi = new JRadioButtonMenuItem(Integer.toString(i));
                fontSizeGroup.add(mi);
                fontSizeMenu.add(mi);
                if (i==parent.defaultFontSize) mi.setSelected(true);
                // The ButtonGroup makes the choices exclusive, so each listener gets a DESELECTED
                // event as well as SELECTED ones.
                mi.addItemListener(new FontSizeListener(parent));
            }
            
            fontFamilyMenu = new JMenu("Font Family");
            fontMenu.add(fontFamilyMenu);
            ButtonGroup fontFamilyGroup = new ButtonGroup();
            JRadioButtonMenuItem timesRomanItem = new JRadioButtonMenuItem("TimesRoman");
            fontFamilyMenu.add(timesRomanItem);
            timesRomanItem.addItemListener(new FontFamilyListener(parent));
            JRadioButtonMenuItem helveticaItem = new JRadioButtonMenuItem("Helvetica");
            fontFamilyMenu.add(helveticaItem);
            helveticaItem.addItemListener(new FontFamilyListener(parent));
            JRadioButtonMenuItem monospacedItem = new JRadioButtonMenuItem("Monospaced");
            fontFamilyMenu.add(monospacedItem);
            // Starting on Monospaced matches the "monospaced" family that MessageTextPanel gives
            // its default style.
            monospacedItem.setSelected(true);
            monospacedItem.addItemListener(new FontFamilyListener(parent));
            fontFamilyGroup.add(timesRomanItem);
            fontFamilyGroup.add(helveticaItem);
            fontFamilyGroup.add(monospacedItem);
      
            fontStyleMenu = new JMenu("Font Style");
            fontMenu.add(fontStyleMenu);
            ButtonGroup fontStyleGroup = new ButtonGroup();
            JRadioButtonMenuItem plainItem = new JRadioButtonMenuItem("Plain");            
            fontStyleMenu.add(plainItem);
            // Starting on Plain matches the default style, which MessageTextPanel sets to neither
            // bold nor italic.
            plainItem.setSelected(true);
            plainItem.addItemListener(new FontStyleListener(parent));
            JRadioButtonMenuItem boldItem = new JRadioButtonMenuItem("Bold");
            fontStyleMenu.add(boldItem);
            boldItem.addItemListener(new FontStyleListener(parent));
            JRadioButtonMenuItem italicItem = new JRadioButtonMenuItem("Italic");
            fontStyleMenu.add(italicItem);
            italicItem.addItemListener(new FontStyleListener(parent));
            JRadioButtonMenuItem boldItalicItem = new JRadioButtonMenuItem("BoldItalic");
            fontStyleMenu.add(boldItalicItem);
            boldItalicItem.addItemListener(new FontStyleListener(parent));
            fontStyleGroup.add(plainItem);
            fontStyleGroup.add(boldItem);
            fontStyleGroup.add(italicItem);
            fontStyleGroup.add(boldItalicItem);
            
            // Like the personality menu, this menu object belongs to the control panel and is
            // shown here as is.
            soundMenu = parent.controlPanel.popupSoundMenu;
            add(soundMenu);
      
            helpMenu = new JMenu("Help");
            add(helpMenu);
            aboutItem = new JMenuItem("About"); 
            helpMenu.add(aboutItem);
            
            // Only the items registered here reach actionPerformed, where the branch is chosen
            // from their label text.
            copyItem.addActionListener(this);
            pasteItem.addActionListener(this);
            clearItem.addActionListener(this);
            dividerItem.addActionListener(this);
            mailtoItem.addActionListener(this);
            savetoItem.addActionListener(this);
           
            aboutItem.addActionListener(this);
            
            // Shown at the end, so the first trigger both builds the menu and shows it.
            show(showBase, p.x, p.y);
        }
    }
    
    //-----------------------------------------------------------
    public void mouseClicked(MouseEvent evt)  
    {
        // The clicked event is tested by parsing its parameter string, while the press and release
        // callbacks ask isPopupTrigger.
        if (isRightClicked(evt.paramString())) //是否為mouse的右鍵 
            {
                createPopup(evt.getPoint()); //創造popup menu
            }
    }
    //-----------------------------------------------------------
    public void mousePressed(MouseEvent evt) 
    {
        // Platforms report the popup trigger on either the press or the release, which is why both
        // callbacks check it.
        if (evt.isPopupTrigger()) createPopup(evt.getPoint()); //創造popup menu
    }
        
    
   /**
    * Only stores the references; no menu item exists until the first trigger calls createPopup.
    */
   public MainJPopupMenu(SwingChat p, Component base) {
	     super();
	     parent = p;
	     showBase = base; 
   }
    
    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent evt)
    {
      if (evt.isPopupTrigger()) createPopup(evt.getPoint()); //創造popup menu
    }
    
     
    /** decide if the mouse event is trigger by mouse's right button. */
    public boolean isRightClicked(String org) 
  {
	  // Splits on whitespace and needs a token exactly equal to "mods=4"; "mods=5" or "mods=4,"
	  // gives false.
	  StringTokenizer st = new StringTokenizer(org);
	  String temp;
	  while (st.hasMoreTokens()) {
	    temp = st.nextToken();
	    if (temp.equals("mods=4")) return true; 
	  }
      return false;	
  }
	   
    public void mouseEntered(MouseEvent evt) {}
    public void mouseExited(MouseEvent evt) {}

    /**
     * A JMenuItem with no action command set reports its label, so the commands compared below are
     * the menu labels.
     */
    public void actionPerformed(ActionEvent evt) {    
    String command;
    JMenuItem mi = (JMenuItem) evt.getSource();
    command = mi.getActionCommand();
    // The tests are separate ifs, not else-if; only Copy and Paste return early, and because the
    // labels differ only one branch runs.
    if (command.compareTo("About") == 0) {
      // nowItem is the shared mode string; a value other than Mute, ReplyTo or Whisper makes
      // MyListListener ignore list selections.
      parent.nowItem = "About";
      // The help page URL is resolved against the applet's code base; any failure is only printed.
      try { parent.showURL(new URL(parent.getCodeBase(),parent.helpFileName)); } catch (Exception e) { System.out.println("help file url error!"); }
    }
    if (command.compareTo("Clear") == 0) {
      parent.nowItem = "Clear";
      parent.getMessageTextPanel().clearScreen();
      // Resets the parent's flag so the next message is again treated as the first line of the
      // empty pane.
      parent.isFirstLine = true;
    }  
    if (command.compareTo("Timemark") == 0) {
      parent.nowItem = "Timemark";
      parent.printHLine();
    }  

    if (command.compareTo("Copy") == 0) {
    
      parent.getControlPanel().MyCopy();
      return;
    }
    if (command.compareTo("Paste") == 0) {
      
      parent.getControlPanel().MyPaste();
      return;
    }
    if (command.compareTo("Mail to") == 0) {
      JDialog dialog = new JDialog((Frame)null, "fdsafdsa", true);
      dialog.show();
    }
    if (command.compareTo("Exit") == 0) {
      parent.destroy();
    }
    if (command.compareTo("Save to") == 0) {
      // Adds the same mark the Timemark item prints, before the text is saved.
      parent.printHLine();
      // Asks the running browser for file-write rights; in other environments no privilege call is
      // made.
      if (Const.inNetscape())
                PrivilegeManager.enablePrivilege( "UniversalFileWrite");
            else if (Const.inMSIE())
                PolicyEngine.assertPermission( PermissionID.SYSTEM);
            // FileDialog needs a Frame owner, so a hidden frame is made for it and disposed once
            // the modal dialog returns.
            Frame frame = new Frame();
            FileDialog dialog = new FileDialog(frame, "", FileDialog.SAVE);
      
            dialog.show();
            frame.dispose();
            // the dialog returns no file when it was cancelled
            if (dialog.getFile() != null) {
              // The directory and file name are joined directly to form the path that the control
              // panel writes.
              String filename = dialog.getDirectory() + dialog.getFile();
      
              parent.getControlPanel().saveToFile(filename);
            }
      
    }    
  }
    
  
}
