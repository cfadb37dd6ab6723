/*
 * Runs a chat client as a Swing applet over a TAgent session. Typed lines go out through
 * dealOneLine. Incoming bytes arrive on receive, are moved to the Swing event thread, and are
 * decoded by type in onReceive, then shown after censoring and name, time and link processing.
 * Join and leave callbacks also move to the event thread; on the master client they broadcast a
 * notice, and on a join the master replays every raw message it has received to the newcomer as
 * one ONE_UPDATE bundle. init must run first, since it builds the panels and the agent that the
 * other methods use.
 */
package mellatix.tango.applets.swingchat;

import java.applet.AudioClip;
import java.awt.Frame;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import mellatix.tango.TAgent;
import mellatix.tango.TControlListener;
import mellatix.tango.TDataListener;
import mellatix.tango.TLAgentApplet;

public class SwingChat extends JApplet implements TDataListener,TControlListener
{
	/**
	 * when the system is in debug mode,more detailed information will be given
	 * in the standard output terminal.
	 */
	boolean isDebug=true; 
	boolean isFirstLine=true;
	/**
	 * if it is true, an enter (carriage return) will be added before the
	 * current message.
	 */
	boolean addEnter=false;
	boolean isSendState;
	int timeInterval;
	int longTime;
	boolean censorAlwaysOn=true;
	Vector imageNames=new Vector(10,10);
	Vector censorWords=new Vector(10,10);
	Vector personalityList=new Vector(10,10);
	String currentPersonality;
	Thread thread = null;
	int loops = 0;
	int imageNo = 0;
	int imageIndex = 0;
	ConfigFileManager configFileManager;
	UserInterfaceManager userInterfaceManager;
	UserInformationManager userInformationManager;
	//	user interface components,---begin---
	JTextField inputField;
	JComboBox inputBox;
	JScrollPane textScrollPane;
	JButton storeButton;
	JMenu soundMenu=new JMenu("Sounds");
	MessageTextPanel messageTextPanel;
	ControlPanel controlPanel;
	//	user interface components,---end---
	TAgent agent;
	/**
	 * Holds "defaultOne" until init replaces it with the agent's user name; sendToSelf addresses
	 * messages to this name.
	 */
	String myname="";
	int currentPos=0;
	Vector paras=new Vector(10,10); // Vector of ParagraphSpec
	/**
	 * Filled only on the master client, with each raw string passed to doReceive;
	 * participantJoinedAction replays it in order to a newcomer.
	 */
	Vector msgBuffer=new Vector(10,10);
	/**
	 * Messages held back while lockScreen is set. onReceive adds raw Strings and _storeThisMessage
	 * adds ParagraphSpec objects; displayStoredMessages reads elements as Strings,
	 * _displayStoredMessages as ParagraphSpec.
	 */
	Vector storedMessageList=new Vector(10,10);
	JScrollPane userPane;
	JList userList;
	boolean _bool=false;
	/**
	 * true if users are pasting a big paragraph of text.
	 */
	boolean isPasted=false;
	int whisperCount=0;
	/**
	 * true if users are whispering.
	 */
	boolean isWhisper;
	boolean isSoundOn=false;
	boolean isBellOn=true;
	AudioClip _sound=null;
	boolean isMuted;
	boolean isMutedUser;
	/**
	 * While true, onReceive stores incoming raw messages instead of showing them.
	 */
	boolean lockScreen=false;
	boolean isCensored=true;
	/**
	 * whether the reply field is valid.
	 */
	boolean isReply=false;
	String replyName="";
	String nowItem=" nothing";
	/**
	 * Second slot that bufferMessage swaps with the input field's text.
	 */
	String InternalString="";
	/**
	 * Style name URLFinder gives to the text around a link.
	 */
	String currentColorText="BlackText";
	NameFinder namefinder=new NameFinder(this);
	Censor censor=new Censor(this);
	/**
	 * Maps a sound label such as "bell" to its MusicInfo; playReceivedSound looks labels up here.
	 */
	Hashtable sound_hashtable=null;
	MusicFinder musicfinder;
	URLFinder urlFinder=new URLFinder(this);
	String helpFileName;
	/**
	 * parameters relative stuffs.
	 *
	 */
	boolean showBanner;
	boolean showUserList=true;
	boolean showMenuBar;
	int defaultFontSize;
	boolean initialAudioState;
	boolean canUseAudio;

	/**
	 * @see mellatix.tango.TControlListener#participantLeft(java.lang.String)
	 * 
	 */
	public void participantLeft(String participantName)
	{
		// Copied into a final local for the anonymous Runnable; the list update then runs on the
		// Swing event thread.
		final String name = participantName;
		Runnable action= new Runnable(){
			public void run() {
				participantLeftAction(name);
			}
		};
		SwingUtilities.invokeLater(action);
	}
	/**
	 * To check if the file whose name is name can be loaded from the code base.
	 * @param name
	 * @return true if it can be loaded; false otherwise.
	 */
	public boolean fileExist(String name)
	{
		// The stream is parsed as a Properties file only to prove it can be read. Any exception
		// while building the URL, opening or loading yields false, and the loaded values are
		// discarded.
		Properties props=new Properties();
		try{
			URL url= new URL(getCodeBase(),name);
			InputStream stream=url.openStream();
			props.load(stream);
			stream.close();
			return true;
		}
		catch(Exception e){
			debugMessage(name+" not found!");
			return false;
		}
		
	}
	/**
	 * Queues an already built paragraph; _displayStoredMessages is the method that shows these.
	 */
	public void _storeThisMessage(ParagraphSpec paragraph)
	{
		storedMessageList.addElement(paragraph);
	}
	/**
	 * @see mellatix.tango.TControlListener#audioRequested(boolean)
	 * 
	 */
	public void audioRequested(boolean isRequested)
	{
		
	}
	/**
	 * @see mellatix.tango.TControlListener#masterChanged(boolean, java.lang.String)
	 * 
	 */
	public void masterChanged(boolean isMaster,String masterName)
	{
		
	}
	public void showURLString(String url)
	{
		try{
			// Any exception, such as a malformed URL, is only logged.
			getAppletContext().showDocument(new URL(url),"Browserwindow");
		}
		catch(Exception e){
			debugMessage("URL :: "+url+"  error !");
		}
	}
	/**
	 * to perform the actions which will be taken when a user left the session.
	 * @param participantName
	 */
	void participantLeftAction(String participantName)
	{
		// Every client refreshes its list, but only the master announces the departure: it
		// broadcasts an ACTION notice and also addresses it to its own name.
		userInformationManager.updateUserList();
		if(!agent.isMaster()) return;
		String temps=participantName+" just left this session !";
		// prepare and send it
		agent.send(ChatTool.stringToBytes(ChatMessageProtocol.encodeInformation(temps,"ACTION")));
		sendToSelf(ChatMessageProtocol.encodeInformation(temps,"ACTION"));
		
	}
	public static void main(String args[])
	{
		// Runs outside a browser: init builds the interface and agent before the applet goes into
		// a Frame, and start follows once the frame is shown.
		SwingChat chat=new SwingChat();
		chat.init();
		Frame frame=new Frame();
		frame.add(chat);
		frame.pack();
		frame.show();
		chat.start();	
	}
	void doReceive(final byte[] data)
	{
		// This constructor makes each byte one char with a zero high byte, so the payload is read
		// as 8-bit text.
		String s= new String(data,0);
		// check for kill
		if(s.equals("kill")){
			System.out.println("hide it");
			destroy();
		}
		// The master keeps every raw message, ONE_UPDATE bundles included, so it can replay
		// history to later joiners.
		if(agent.isMaster()){
			msgBuffer.addElement(s);
			for(int i=0;i<msgBuffer.size();i++){
				
			}
		}
		String _type=ChatMessageProtocol.getParam(s,"TYPE","");
		// A ONE_UPDATE bundle holds COUNT+1 messages under keys NO0 to NO<COUNT>, each handled as
		// if received alone; e.g. COUNT 2 yields NO0, NO1 and NO2.
		if(_type.compareTo("ONE_UPDATE")==0){
			String countString=ChatMessageProtocol.getParam(s,"COUNT","ONE_UPDATE");
			int count=Integer.parseInt(countString);
			String info=ChatMessageProtocol.getParam(s,"CONTENT","ONE_UPDATE");
			for(int i=0;i<=count;i++){
				String msg=ChatMessageProtocol.getParam(info,"CONTENT","NO"+i);
				onReceive(msg);
			}
			return;
		}
		onReceive(s);
	}
	public void bufferMessage()
	{
		// Swaps the field text with InternalString. E.g. field "hi" with an empty buffer: the
		// buffer becomes "hi" and the field is cleared; then field "yo": the buffer becomes "yo"
		// and the field shows "hi" again.
		String temp=InternalString;
		InternalString=inputField.getText();
		inputField.setText("");
		if(temp.length()>0) inputField.setText(temp);
	}
	public void debugMessage(String msg)
	{
		if(isDebug) System.out.println(msg);
	}
	public ControlPanel getControlPanel()
	{
		return controlPanel;
	}
	public MessageTextPanel getMessageTextPanel()
	{
		return messageTextPanel;
	}
	/**
	 * @see mellatix.tango.TDataListener#receive(byte[])
	 * 
	 */
	public void receive(final byte[] data)
	{
		// Decoding and display are queued on the Swing event thread, so all panel updates happen
		// there.
		Runnable action = new Runnable (){
			public void run () {
				doReceive (data);
			}
		};
		SwingUtilities.invokeLater (action);
	}
	public void newAddText(ParagraphSpec p)
	{
		// addEnter is a one-shot flag: one paragraph gets a leading line break, then the flag is
		// cleared.
		if(addEnter){
			getMessageTextPanel().addTextPlusEnter(p);
			addEnter=false;
		}
		else{
			getMessageTextPanel().addText(p);
		}
	}
	public void displayStoredMessages()
	{
		// Replays held raw messages through onReceive, each after a line break; lockScreen must be
		// false by then, or onReceive would store them again.
		for(int i=0;i<storedMessageList.size();i++){
			String s=(String)storedMessageList.elementAt(i);
			addEnter=true;
			onReceive(s);
		}
		storedMessageList.removeAllElements();
	}
	public void _displayStoredMessages()
	{
		for(int i=0;i<storedMessageList.size();i++){
			ParagraphSpec p=(ParagraphSpec)storedMessageList.elementAt(i);
			getMessageTextPanel().addText(p);
		}
		storedMessageList.removeAllElements();
	}
	/**
	 * Figure out what the music label is and who is the current receiver's
	 * voice personality,then call playSound to play the sound.
	 * @param s the string from the sound broadcasting method except from the
	 * symbol ";" inserted to separate the music label and personality.
	 */
	public void playReceivedSound(String s)
	{
		if(!isSoundOn) return;
		// The string must contain ';'. The text before it is the label and the text after it is
		// the sender's personality; e.g. "bell;happy" gives "bell" and "happy".
		int sep=s.indexOf(";");
		String label=s.substring(0,sep);
		String params=s.substring(sep+1,s.length());
		MusicInfo tempInfo=(MusicInfo)sound_hashtable.get(label);
		if(tempInfo!=null){
			playSound(tempInfo.fileName,params);
		}
		else{
			debugMessage("the MusicInfo is null");
		}
	}
	public synchronized void playSound(String fileName,String person)
	{
		// Both the canUseAudio parameter and the user's sound toggle must allow playback.
		if(!canUseAudio) return;
		if(!isSoundOn) return;
		String temp=person.toLowerCase();
		// every personality except "superhuman" has its own variant of the clip
		if(!temp.equals("superhuman")) {
			// Drops the last three characters, the ".au" extension, and appends the personality;
			// e.g. "bell.au" with "Happy" becomes "bell_happy.au".
			fileName=fileName.substring(0,fileName.length()-3)+"_"+temp+".au";
		}
		AudioClip ac=getAudioClip(getCodeBase(),fileName);
		if(ac==null) return;
		// The clip plays only when the agent also reports audio as available; it is kept in
		// _sound.
		if(agent.isAudioAvailable()){
			_sound=ac;
			_sound.play();
		}
	}
	public void storeThisString(String s)
	{
		storedMessageList.addElement(s);
	}
	public void printHLine()
	{
		Date date=new Date();
		// The deprecated Date getters give no zero padding, so 9:05:03 reads "9:5:3".
		String timeString="Time : "+date.getHours()+":"+date.getMinutes()+":"+date.getSeconds()+" ";
		// In dealOneLine, the leading '#' and the "=====>" marker make this an ACTION message
		// without the user's name.
		dealOneLine("# =====> "+timeString);
	}
	public void destroy()
	{
		// Leaves the session before the applet is torn down; agent is null-checked in case init
		// did not create it.
		if (agent != null) agent.exit();
		super.destroy();
	}
	public void onReceive(String s)
	{
		// this is a data sink
		if(lockScreen){
			// Stored undecoded, so displayStoredMessages can later run it back through onReceive.
			storeThisString(s);
			return;
		}
		String _type=ChatMessageProtocol.getParam(s,"TYPE","");
		// Sound messages are played, never shown, and skip the bell.
		if(_type.compareTo("SOUND") == 0){
			s=ChatMessageProtocol.getParam(s,"CONTENT","SOUND");
			playReceivedSound(s);
			return;
		}
		// Every other type rings the bell in this client's own personality when the bell is on.
		if(isBellOn)	playReceivedSound("bell;"+currentPersonality);
		if(_type.compareTo("COMMAND") == 0){
			s=ChatMessageProtocol.getParam(s,"CONTENT","COMMAND");
			try {
				// only the http:// links that a click in the transcript sends
				if(s.startsWith("http://")) getAppletContext().showDocument(new URL(s),"BrowserWindow");
			} catch (Exception e) {
				debugMessage("url error!");
			}
		}
		if(_type.compareTo("ACTION") == 0){
			s=ChatMessageProtocol.getParam(s,"CONTENT","ACTION");
			// ACTION text is shown as is, with no censoring or name, time or link processing, and
			// is not added to paras.
			ParagraphSpec ps=new ParagraphSpec("Basic",new ContentSpec[]{new ContentSpec(null,"ActionText",s)},null);
			newAddText(ps);
			
		}
		if(_type.compareTo("PASTE") == 0){
			s=ChatMessageProtocol.getParam(s,"CONTENT","PASTE");
			ParagraphSpec ps=new ParagraphSpec("Basic",new ContentSpec[]{new ContentSpec(null,"PasteText",s)},null);
			// Pasted text is censored and time-stamped but gets no name or link processing.
			ps=censor.process(ps);
			ps=TimeFinder.process(ps,"");
			paras.addElement(ps);
			newAddText(ps);
			
		}
		if(_type.compareTo("DATA") == 0){
			s=ChatMessageProtocol.getParam(s,"CONTENT","DATA");
			ParagraphSpec ps=new ParagraphSpec(null,new ContentSpec[]{new ContentSpec(null,"Basic",s)},null);
			ps=censor.process(ps);
			// Cleared before namefinder.process and checked after it; if it is true by then, the
			// message is dropped before it reaches paras or the screen.
			isMutedUser=false;
			ps=namefinder.process(ps,true);
			if(isMutedUser) return;
			ps=TimeFinder.process(ps,"");
			// paras holds the same object that urlFinder then splits in place, so the stored
			// paragraph gets the link runs too.
			paras.addElement(ps);
			ps=urlFinder.process(ps);
			newAddText(ps);
			
		}
		if(_type.compareTo("UPDATE") == 0){
			s=ChatMessageProtocol.getParam(s,"CONTENT","UPDATE");
			ParagraphSpec ps=new ParagraphSpec("Basic",new ContentSpec[]{new ContentSpec(null,"Basic",s)},null);
			ps=censor.process(ps);
			// Unlike DATA, namefinder gets false here, there is no mute check and no time stamp.
			ps=namefinder.process(ps,false);
			paras.addElement(ps);
			ps=urlFinder.process(ps);
			newAddText(ps);
		}
		if(_type.compareTo("USER_COLOR") == 0){
			s=ChatMessageProtocol.getParam(s,"CONTENT","USER_COLOR");
			// Only updates namefinder's colour table; nothing is displayed.
			namefinder.setUserColorList(s);
		}
	}
	public void sendToSelf(String info)
	{
		String[] list=new String[1];
		list[0]=myname;
		// Addressed to this client's own name, so the sender's transcript gets the message through
		// the normal receive path.
		agent.selectiveSend(list, ChatTool.stringToBytes(info));
	}
	public void changePersonality(String personality)
	{
		// Stored lowercased and appended after ';' to the sounds this client sends, and to its own
		// bell.
		currentPersonality=personality.toLowerCase();
	}
	public String getInputText()
	{
		String s=inputField.getText();
		inputField.setText("");
		return s;
	}
	/**
	 * @see java.applet.AppletContext#showDocument(URL)
	 * 
	 */
	public void showURL(URL url)
	{
		try{
			getAppletContext().showDocument(url,"Browserwindow");
		}catch(Exception e){
			debugMessage("URL :: "+url+"  error !");
		}
	}
	public void sendSoundToOneUser(String sound,String name)
	{
			// prepare the string which will be sent over
			String sForOther= ChatMessageProtocol.encodeInformation(sound+";"+currentPersonality,"SOUND");
			// The payload "label;personality" goes in a SOUND message to the named user only.
			String[] list=new String[1];
			list[0]=name;
			getAgent().selectiveSend(list,ChatTool.stringToBytes(sForOther));
	}
	public void init()
	{
		// The config file is read before the control panel is built and the personality and sound
		// tables are loaded.
		configFileManager=new ConfigFileManager(this);
		configFileManager.read();
		controlPanel=new ControlPanel(this);
		configFileManager.loadPersonality();
		configFileManager.loadSound("");
		userInformationManager=new UserInformationManager(this);
		messageTextPanel=new MessageTextPanel(this);
		messageTextPanel.addMouseListener(new MainJPopupMenu(this,messageTextPanel));
		messageTextPanel.addMouseListener(messageTextPanel);
		textScrollPane=new JScrollPane(messageTextPanel);
		// The JList shares userInformationManager's participant vector, so that manager must exist
		// first.
		userList=new JList(userInformationManager.participantList);
		userList.setSelectionMode (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		userList.addListSelectionListener(new MyListListener(this,userList));
		userList.addMouseListener(new UserPopupMenu(this,userList));
		// when point to a empty area, the following statement is essential.(first time)
		userList.clearSelection();
		userPane= new JScrollPane(userList);
		inputField=new InputField(this);
		try{
			// If building the icon URL throws, the button falls back to a text label.
			ImageIcon imageIcon=new ImageIcon(new URL(getCodeBase(),"button.gif"));
			storeButton=new JButton(imageIcon);
		}catch(Exception e){
			storeButton=new JButton("Pop/Push");
		}
		// The layout is arranged only after every component above exists.
		userInterfaceManager=new UserInterfaceManager(this);
		userInterfaceManager.arrange();
		storeButton.addActionListener(new StoreButtonListener(this));
		myname="defaultOne";
		try {
			agent = new TAgent(new TLAgentApplet(this));
		} catch (Exception e) {
			debugMessage("TAgent create error!");
		}
		agent.addTDataListener(this);
		agent.addTControlListener(this);
		myname=agent.getUserName();
		// The list starts with only this user before updateUserList refreshes it.
		userInformationManager.participantList.removeAllElements();
		userInformationManager.participantList.addElement(myname);
		userList.setListData(userInformationManager.participantList);
		userInformationManager.updateUserList();
		if(initialAudioState) isSoundOn=true;
		else isSoundOn=false;
		getMessageTextPanel().changeFontSize(defaultFontSize);
	}
	/**
	 * @see mellatix.tango.TControlListener#participantJoined(java.lang.String)
	 * 
	 */
	public void participantJoined(String participantName)
	{
		final String name = participantName;
		Runnable action= new Runnable(){
			public void run() {
				participantJoinedAction(name);
			}
		};
		SwingUtilities.invokeLater(action);
	}
	public void sendSound(String sound)
	{
		
		String sForOther= ChatMessageProtocol.encodeInformation(sound+";"+currentPersonality,"SOUND");
		// When whispering, the sound goes only to the names in whisperList; otherwise it is
		// broadcast.
		if (isWhisper) {
			// extract whisperList to template list
			String[] templist = new String[userInformationManager.whisperList.size()];
			for (int i = 0; i < userInformationManager.whisperList.size(); i++) {
				templist[i] = (String) userInformationManager.whisperList.elementAt(i);
			}
			getAgent().selectiveSend(templist,ChatTool.stringToBytes(sForOther));
			return;
		}
		getAgent().send(ChatTool.stringToBytes(sForOther));
	}
	/**
	 * The following statement is the major output routine when return is pressed. 
	 */
	public void dealOneLine(String inputString)
	{
		// These commands only print to standard output; the line is still sent below like any
		// other.
		if(inputString.indexOf("chat->version")!=-1){
			System.out.println("this version is built on Nov. 1999");
			System.out.println("Parameters supported in html file :");
			System.out.println("1.  showBanner ");
			System.out.println("2.  showUserList ");
			System.out.println("3.  showMenuBar ");
			System.out.println("4.  defaultFontSize ");
			System.out.println("5.  initialAudioState ");
			System.out.println("6.  canUseAudio ");
		}
		if(inputString.indexOf("chat->color")!=-1){
			System.out.println("Login Name(case Insensitive)        Color");
			System.out.println("");
			System.out.println("teacher                             Magenta");
			System.out.println("support                             Red");
			System.out.println("assistant                           Green");
			System.out.println("av-operator                         Gray");
			System.out.println("");
			System.out.println("");
			System.out.println("Otherwise, you identity is a student and chat will use black color.");
		}
		// Sent ahead of each whispered message so recipients see it was whispered.
		String whisperTitle=ChatMessageProtocol.encodeInformation("the following message is whispered !","ACTION");
		String s=getAgent().getUserName();
		String sForOther;
		
		// first handle paste operations
		if (isPasted) {
			// now send the string
			sForOther= ChatMessageProtocol.encodeInformation(inputString,"PASTE");
			// A whisper sends two messages, the notice and then the text, to each name in
			// whisperList; otherwise one broadcast. The sender always gets a copy through
			// sendToSelf.
			if(isWhisper){
				String[] templist=new String[userInformationManager.whisperList.size()];
					for(int i=0;i<userInformationManager.whisperList.size();i++){
						templist[i]=(String)userInformationManager.whisperList.elementAt(i);
					}
				getAgent().selectiveSend(templist,ChatTool.stringToBytes(whisperTitle));
				getAgent().selectiveSend(templist,ChatTool.stringToBytes(sForOther));
			}
			else getAgent().send(ChatTool.stringToBytes( sForOther));
			sendToSelf(sForOther);
			return;
		}
		// A line that does not start with '#', with no reply pending, becomes a DATA message such
		// as "alice : hi".
		if (inputString.indexOf("#") != 0 && !isReply) {
			// leave out action messages
			// now send the string
			s += " : ";
			s += inputString;
			sForOther= ChatMessageProtocol.encodeInformation(s,"DATA");
			if(isWhisper){
				String[] templist=new String[userInformationManager.whisperList.size()];
					for(int i=0;i<userInformationManager.whisperList.size();i++){
						templist[i]=(String)userInformationManager.whisperList.elementAt(i);
					}
				getAgent().selectiveSend(templist,ChatTool.stringToBytes(whisperTitle));
				getAgent().selectiveSend(templist,ChatTool.stringToBytes(sForOther));
			}
			else getAgent().send(ChatTool.stringToBytes(sForOther));
			sendToSelf(sForOther);
			return;
		}
		// check reply properties
		if (isReply) {
			// A reply becomes an ACTION such as "alice to bob : ok" and clears the flag, so only
			// one line is sent as a reply.
			s += " to " + replyName + " : " + inputString;
			sForOther= ChatMessageProtocol.encodeInformation(s,"ACTION");
			isReply=false;	
		} 
		else {
			// deal action message operations
			if(inputString.indexOf("=====>")!=-1){
				s = inputString.substring(1, inputString.length());
			}
			else s += " " + inputString.substring(1, inputString.length());
			sForOther= ChatMessageProtocol.encodeInformation(s,"ACTION");
		}
		if(isWhisper){
			String[] templist=new String[userInformationManager.whisperList.size()];
				for(int i=0;i<userInformationManager.whisperList.size();i++){
					templist[i]=(String)userInformationManager.whisperList.elementAt(i);
				}
			getAgent().selectiveSend(templist,ChatTool.stringToBytes(whisperTitle));
			getAgent().selectiveSend(templist,ChatTool.stringToBytes(sForOther));
		}
		else getAgent().send(ChatTool.stringToBytes(sForOther));
		sendToSelf(sForOther);
	}
	public TAgent getAgent()
	{
		return agent;
	}
	/**
	 * to perform the actions which will be taken when a user joins the session.
	 * @param participantName
	 */
	void participantJoinedAction(String participantName)
	{
		int msgCount=0;
		String TotalMsg="";
		userInformationManager.updateUserList();
		// All clients refresh the list, but only the master announces the arrival and sends the
		// history.
		if(!agent.isMaster()) return;
		String temps=participantName+" just joined this session!";
		// prepare and send it
		// send it to others
		agent.send(ChatTool.stringToBytes( ChatMessageProtocol.encodeInformation(temps,"ACTION")));
		sendToSelf(ChatMessageProtocol.encodeInformation(temps,"ACTION"));
		// synchronize situation
		String[] list=new String[1];
		list[0]=participantName;
		TotalMsg="";
		// Each buffered message is wrapped under key NO0, NO1 and so on, and COUNT is the last
		// index. E.g. three messages give COUNT 2, which doReceive unpacks as NO0 to NO2; an empty
		// buffer gives COUNT -1, and nothing is unpacked.
		for(int i=0;i<msgBuffer.size();i++){
			String info=(String)msgBuffer.elementAt(i);
			String thisMsg= ChatMessageProtocol.encodeInformation(info,"NO"+i);
			TotalMsg+=thisMsg;
		}
		msgCount=msgBuffer.size()-1;
		TotalMsg= ChatMessageProtocol.encodeOneUpdateInformation(TotalMsg,"ONE_UPDATE",msgCount);
		agent.selectiveSend(list, ChatTool.stringToBytes(TotalMsg));
	}
}
