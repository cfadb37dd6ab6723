/*
 * Builds the chat applet's menu bar (File, Edit, Options, Font, Sounds, Help) inside a FlowLayout
 * panel and routes menu actions back to the owning SwingChat. Checkbox and font radio items get
 * their own listener objects that call into the parent. Plain menu items all land in
 * actionPerformed, which dispatches on the item's action command text. Copy and paste request
 * browser-specific privileges before touching the system clipboard, and pasted text is fed line by
 * line into parent.dealOneLine. Saving walks the parent's stored paragraphs and writes them to a
 * file chosen in a save dialog.
 */
package mellatix.tango.applets.swingchat;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

import netscape.security.PrivilegeManager;

import mellatix.tango.consts.Const;

/**
 * This class is one of five classes to implement the main window of SWINGChat.
 * Like the their Swing equivalents, the TextPanel class and the MessageTextPanel
 * class take care of the text area. The cpanel of the SwingChat class takes care of
 * the menu bars. The InputField and its listener put the string typed into the text
 * box into the main panel. SwingChat is the main class.
 * @see SwingChat
 * @see TextPanel
 * @see MessageTextPanel
 * @see InputField
 */

class ControlPanel extends JPanel implements ItemListener, ActionListener{
	// all the menu bar items.
	public JMenuBar mb;
	JMenu editMenu;
	JMenu fileMenu;
	JMenu optionMenu;
	JMenu fontMenu;
	JMenu fontSizeMenu;
	JMenu fontFamilyMenu;
	JMenu fontStyleMenu;
	JMenu personalityMenu;
	JMenu popupPersonalityMenu;
	JMenu helpMenu;
	JMenu soundMenu;
	JMenu popupSoundMenu;
	
	JMenuItem copyItem;
	JMenuItem pasteItem;
	JMenuItem clearItem;
	JMenuItem dividerItem;
	JMenuItem mailtoItem;
	JMenuItem savetoItem;
	JMenuItem aboutItem;
	JRadioButtonMenuItem defaultItem;
	JRadioButtonMenuItem manItem;
	JRadioButtonMenuItem womanItem;
	JRadioButtonMenuItem kidItem;
	JRadioButtonMenuItem chipItem;
	JCheckBoxMenuItem whisperItem;
	JCheckBoxMenuItem soundItem;
	JCheckBoxMenuItem muteItem;
	JCheckBoxMenuItem lockItem;
	JCheckBoxMenuItem censorItem;
	JCheckBoxMenuItem bellItem;

	/**
	 * Shared state for every action here: the methods read and write the parent's fields, such as
	 * isPasted, isFirstLine, nowItem and paras.
	 */
	SwingChat parent;

	/**
	 * the contructor of this class.
	 * @param par the SwingChat class which creates it.
	 */
	public ControlPanel(SwingChat par) {
		super();
		parent=par;
		// The menu bar is added as an ordinary child component of this panel rather than installed
		// on a frame.
		mb=new JMenuBar();
		setLayout (new FlowLayout ());
		add(mb);
		
		// the file menu.
		fileMenu=new JMenu("File");
		mb.add(fileMenu);
		mailtoItem=new JMenuItem("Mail to");
		fileMenu.add(mailtoItem);
		// Mail to stays disabled, so its branch in actionPerformed cannot be reached from the
		// menu.
		mailtoItem.setEnabled(false);
		
		savetoItem=new JMenuItem("Save to");
		fileMenu.add(savetoItem);
		fileMenu.setMnemonic('F');
		
		// edit menu.
		editMenu=new JMenu("Edit");
		mb.add(editMenu);
		copyItem=new JMenuItem("Copy");
		editMenu.add(copyItem);
		pasteItem=new JMenuItem("Paste");
		editMenu.add(pasteItem);
		editMenu.setMnemonic('E');
		clearItem=new JMenuItem("Clear");
		editMenu.addSeparator();
		editMenu.add(clearItem);
		dividerItem=new JMenuItem("Timemark");
		editMenu.add(dividerItem);
		
		// option menu.
		optionMenu=new JMenu("Options");
		mb.add(optionMenu);
		bellItem=new JCheckBoxMenuItem("Bell",true);
		optionMenu.add(bellItem);
		// Each checkbox listener is given its own item so it can read the item's state when it
		// changes.
		bellItem.addItemListener (new BellCheckBoxListener(parent,bellItem));
		
		soundItem=new JCheckBoxMenuItem("Audio Message",true);
		optionMenu.add(soundItem);
		soundItem.addItemListener (new SoundCheckBoxListener(parent,soundItem));
		
		lockItem=new JCheckBoxMenuItem("Lock Screen",false);
		optionMenu.add(lockItem);
		lockItem.addItemListener (new LockCheckBoxListener(parent,lockItem));
		
		censorItem=new JCheckBoxMenuItem("Censor Filter",true);
		optionMenu.add(censorItem);
		censorItem.addItemListener (new CensorCheckBoxListener(parent,censorItem));
		// When the parent forces censoring on, the item stays checked and disabled so the user
		// cannot turn the filter off.
		if(parent.censorAlwaysOn){
			censorItem.setEnabled(false);
		}
		optionMenu.addSeparator();
		personalityMenu=new JMenu("Personality");
		optionMenu.add(personalityMenu);
		// The popup variants of the Personality and Sounds menus are created but not attached to
		// the bar here.
		popupPersonalityMenu=new JMenu("Personality");
		
		// font menu has everything.
		fontMenu=new JMenu("Font");
		mb.add(fontMenu);
		fontSizeMenu=new JMenu("Font Size");
		fontMenu.add(fontSizeMenu);
		ButtonGroup fontSizeGroup=new ButtonGroup();
		// Creates sizes 10, 12, ..., 30, eleven items in all; the label doubles as the action
		// command that FontSizeListener parses with Integer.parseInt.
		for(int i=10;i<=30;i+=2){
			JRadioButtonMenuItem mi =new JRadioButtonMenuItem(Integer.toString(i));
			fontSizeGroup.add(mi);
			fontSizeMenu.add(mi);
			// Only an even default between 10 and 30 matches an item. Selecting before the
			// listener is added keeps the initial choice from firing changeFontSize.
			if(i==parent.defaultFontSize) mi.setSelected(true);
			mi.addItemListener(new FontSizeListener(parent));
		}
		
		fontFamilyMenu=new JMenu("Font Family");
		fontMenu.add(fontFamilyMenu);
		ButtonGroup fontFamilyGroup=new ButtonGroup();
		JRadioButtonMenuItem timesRomanItem=new JRadioButtonMenuItem("TimesRoman");
		fontFamilyMenu.add(timesRomanItem);
		timesRomanItem.addItemListener(new FontFamilyListener(parent));
		JRadioButtonMenuItem helveticaItem=new JRadioButtonMenuItem("Helvetica");
		fontFamilyMenu.add(helveticaItem);
		helveticaItem.addItemListener(new FontFamilyListener(parent));
		JRadioButtonMenuItem monospacedItem=new JRadioButtonMenuItem("Monospaced");
		fontFamilyMenu.add(monospacedItem);
		// Monospaced is preselected before its listener is attached, so building the menu triggers
		// no font change.
		monospacedItem.setSelected(true);
		monospacedItem.addItemListener(new FontFamilyListener(parent));
		fontFamilyGroup.add(timesRomanItem);
		fontFamilyGroup.add(helveticaItem);
		fontFamilyGroup.add(monospacedItem);

		fontStyleMenu=new JMenu("Font Style");
		fontMenu.add(fontStyleMenu);
		ButtonGroup fontStyleGroup=new ButtonGroup();
		JRadioButtonMenuItem plainItem=new JRadioButtonMenuItem("Plain");
		fontStyleMenu.add(plainItem);
		// Plain is preselected before its listener is added, for the same reason as Monospaced.
		plainItem.setSelected(true);
		plainItem.addItemListener(new FontStyleListener(parent));
		JRadioButtonMenuItem boldItem=new JRadioButtonMenuItem("Bold");
		fontStyleMenu.add(boldItem);
		boldItem.addItemListener(new FontStyleListener(parent));
		JRadioButtonMenuItem italicItem=new JRadioButtonMenuItem("Italic");
		fontStyleMenu.add(italicItem);
		italicItem.addItemListener(new FontStyleListener(parent));
		JRadioButtonMenuItem boldItalicItem=new JRadioButtonMenuItem("BoldItalic");
		fontStyleMenu.add(boldItalicItem);
		boldItalicItem.addItemListener(new FontStyleListener(parent));
		fontStyleGroup.add(plainItem);
		fontStyleGroup.add(boldItem);
		fontStyleGroup.add(italicItem);
		fontStyleGroup.add(boldItalicItem);

		// sound menu.
		soundMenu=new JMenu("Sounds");
		mb.add(soundMenu);
		popupSoundMenu=new JMenu("Sounds ");
		
		// help menu.
		helpMenu=new JMenu("Help");
		mb.add(helpMenu);
		aboutItem=new JMenuItem("About");
		helpMenu.add(aboutItem);
		
		// register the ActionListener.
		copyItem.addActionListener(this);
 		pasteItem.addActionListener(this);
		clearItem.addActionListener(this);
		dividerItem.addActionListener(this);
		mailtoItem.addActionListener(this);
		savetoItem.addActionListener(this);
 		aboutItem.addActionListener(this);
		// Replaces the default FlowLayout set earlier with a centered one that has 5-pixel gaps.
		setLayout (new FlowLayout (FlowLayout.CENTER,5,5));
  		setSize (20, 40);
	}

	/**
	 * ItemListener for the font combo boxes.
	 * @param ie the ItemEvent generated by the combo box
	 */
	public void itemStateChanged(ItemEvent ie) {
		// Expects a JComboBox source whose action command is "_fontSize", with an Integer item, or
		// "_fontFamily", with a String item. Any other command does nothing.
		String name=((JComboBox)ie.getSource()).getActionCommand();
		if(name.compareTo("_fontSize")==0){
			int i =((Integer)ie.getItem()).intValue();
			parent.getMessageTextPanel().changeFontSize(i);
		}
		if(name.compareTo("_fontFamily")==0){
			String f=(String)ie.getItem();
			parent.getMessageTextPanel().changeFontFamily(f);
		}
	}

	/**
	 * Process the selected string and send it to the textarea.
	 * @param pString the string to be processeed.
	 */
	public void dealWithPasteString(String pString){
		// The "# Pasted:" header is emitted only when no paste is already in progress. isPasted
		// stays true while the lines are handed to the parent and is reset afterwards.
		if(parent.isPasted==false){
			String title="# Pasted:";
			parent.dealOneLine(title);
		}
		parent.isPasted=true;
		String remainingString=pString;
		boolean stop=false;
		// Splits at each newline except a final one. "a\nb\n" yields "a" and then "b\n", with the
		// last chunk kept whole. "a\nb" yields "a" and "b". An empty string yields one empty line.
		while(!stop){
			int index=remainingString.indexOf("\n");
			if(index!=-1 && index!=remainingString.length()-1){
				String workingString=remainingString.substring(0,index);
				remainingString=remainingString.substring(index+1,remainingString.length());
				parent.dealOneLine(workingString);
			} else {
				stop=true;
				parent.dealOneLine(remainingString);
			}
		}
		parent.isPasted=false;
	}

	// implement my own paste.
	public void MyPaste() {
		// The privilege must be requested before the clipboard is read in these browsers; outside
		// both of them nothing is requested.
		if (Const.inNetscape()){
			PrivilegeManager.enablePrivilege("UniversalSystemClipboardAccess");
		} else if (Const.inMSIE()){
			PolicyEngine.assertPermission(PermissionID.SYSTEM);
		}
		// Puts the caret at the end of the document before the pasted lines are added.
		parent.getMessageTextPanel().setCaretPosition(parent.getMessageTextPanel().sd.getLength());
		Clipboard clipboard= getToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(this);

		// Null contents or non-text contents make the paste do nothing. Errors from
		// getTransferData are printed and swallowed.
		if ((contents != null) &&  (contents.isDataFlavorSupported(DataFlavor.stringFlavor))){ 
			try {
				String pasteString = (String)contents.getTransferData(DataFlavor.stringFlavor);
				dealWithPasteString(pasteString);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// a very long ActionListener which has everything!
	public void actionPerformed(ActionEvent evt){
		// A JMenuItem's action command defaults to its label, so renaming a label changes the
		// dispatch below. Copy and Paste return early; the other branches are checked in turn, and
		// at most one matches.
		JMenuItem mi = (JMenuItem)evt.getSource();
		String command=mi.getActionCommand();
		if(command.compareTo("About") == 0){
			parent.nowItem="About"; 
			try{
				// The help file is resolved against the applet's code base; any failure is only
				// reported on standard output.
				parent.showURL(new URL(parent.getCodeBase(),parent.helpFileName ));
			} catch(Exception e){
				System.out.println("help file url error!");
			}
		}
		if(command.compareTo("Clear") == 0) {
			parent.nowItem="Clear";
			parent.getMessageTextPanel().clearScreen();
			// Resetting isFirstLine makes the parent treat the next line as the first line after
			// the clear.
			parent.isFirstLine=true;
		}
		if (command.compareTo("Timemark") == 0) {
			parent.nowItem="Timemark";
			parent.printHLine();
		}
		if (command.compareTo("Copy") == 0) {
			MyCopy();
			return;
		}
		if (command.compareTo("Paste") == 0) {
			MyPaste();
			return;
		}
		if (command.compareTo("Mail to") == 0) {
			JDialog dialog=new JDialog((Frame)null,"fdsafdsa",true);
			dialog.show();
		}
		if (command.compareTo("Exit") == 0) {
			parent.destroy();
		}
		if (command.compareTo("Save to") == 0){
			// The timemark is printed before the dialog opens, so it is part of the content that
			// gets saved.
			parent.printHLine();
			if (Const.inNetscape()){
				PrivilegeManager.enablePrivilege("UniversalFileWrite");
			} else if (Const.inMSIE()){
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			
			// A throwaway Frame serves as owner of the modal dialog and is disposed once show
			// returns.
			Frame frame=new Frame();
			FileDialog dialog=new FileDialog(frame,"",FileDialog.SAVE);
			dialog.show();
			frame.dispose();
			// nothing is saved when the dialog was cancelled.
			if(dialog.getFile()!=null){
				String filename=dialog.getDirectory()+dialog.getFile();
				saveToFile(filename);
			}
		}
	}

	/**
	 * For each paragraph in parent.paras, an entry styled ActionText or PasteText is written alone
	 * and j advances by one. Otherwise the entry is joined with the next entry and j advances by
	 * two. If the entry two ahead contains "http:", it and the entry after it are appended too,
	 * and j jumps there first. Example: [name, msg, "http:x", tail] gives j=0, line
	 * name+msg+"http:x"+tail, then j=2, then j=4, so one line.
	 */
	public void saveToFile(String filename){
		try{
			FileOutputStream fs=new FileOutputStream(filename);
			// Autoflush is on, so each println reaches the stream. Any exception is reported
			// through parent.debugMessage and a stack trace.
			PrintWriter pw=new PrintWriter(fs,true);
			for(int i=0;i<parent.paras.size();i++){
				ParagraphSpec tempP=(ParagraphSpec)parent.paras.elementAt(i);
				int count=tempP.contents.length;
				int j=0;
				while(j<count){
					boolean isAction=false;
					boolean isPaste=false;
					ContentSpec cs=tempP.contents[j];
					ContentSpec succ;
					String succtext,line;
					if(cs.style=="ActionText" || cs.style=="PasteText") {
						if(cs.style=="PasteText") isPaste=false;
						succtext="";
						isAction=true;
					}else{
						succ=tempP.contents[j+1];
						succtext=succ.text;
					}
					line=cs.text+succtext;
					int temp=j+2;
					if(temp<count && !isAction){
						succ=tempP.contents[temp];
						// A third entry is appended only if it contains "http:", with the text after it.
						if(succ.text.indexOf("http:")!=-1){
							line+=succ.text;
							if(temp+1<count) line+=tempP.contents[temp+1].text;
							j=temp;
						}
					}
					pw.println(line);
					if(isAction) j++;
					else j+=2;
				}
			}
			pw.close();
		} catch (Exception e){
			parent.debugMessage("write failed"); 
			e.printStackTrace();
		}
	}
	// implement a self copy code.
	public void MyCopy(){
		// The selection is read before privileges are requested. The StringSelection acts as both
		// the clipboard contents and its owner.
		String selected=parent.messageTextPanel.getSelectedText();
		if (Const.inNetscape()){
			PrivilegeManager.enablePrivilege("UniversalSystemClipboardAccess");
		} else if (Const.inMSIE()){
			PolicyEngine.assertPermission(PermissionID.SYSTEM);
		}
		Clipboard clipboard= getToolkit().getSystemClipboard ();
		StringSelection contents = new StringSelection (selected);
		clipboard.setContents (contents, contents);
		// Moving the caret to the end collapses the selection once it has been copied.
		parent.getMessageTextPanel().setCaretPosition(parent.getMessageTextPanel().sd.getLength());
	}
}
