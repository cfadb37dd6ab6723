/*
 * Gives each speaker a color style, remembering the first color chosen for a name. process splits
 * each "name : text" piece into a name part and a message part, and sets the parent's current
 * color and muted flag. The name-to-color table can be saved as text with getUserColorList and
 * loaded back with setUserColorList.
 */
package mellatix.tango.applets.swingchat;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class NameFinder {
  Hashtable hashtable;
  String[] table={"OrangeText", "CyanText", "GreenText", "PinkText"};
  Vector userlist;
  SwingChat parent;
  int pos;
  
  /**
   * Returns the paragraph unchanged.
   */
  public ParagraphSpec _process(ParagraphSpec input, boolean reversed) {    
  return input;
  }
  
  public ParagraphSpec process(ParagraphSpec input, boolean reversed) {   
    int contentCount = input.contents.length;
    Vector contents = new Vector();
    ContentSpec cs;
    for (int j=0; j<contentCount; j++) {
      
     
      cs = input.contents[j];
      StringBuffer sb = new StringBuffer();
      StringTokenizer token = new StringTokenizer(cs.text);
      // The first whitespace token is taken as the speaker, so each piece needs at least one
      // non-blank token.
      String username = token.nextToken();
      String color = (String) hashtable.get(username);
      if (color == null) {
	      color = "BlackText";
	      System.out.println("Now the username is-->" + username);
	      // The four role names match in any letter case; every other new name gets black. The
	      // choice is stored and the name is added to userlist.
	      if (username.toLowerCase().compareTo("teacher")==0) color = "MagentaText";
        if (username.toLowerCase().compareTo("assistant")==0) color = "GreenText";
        if (username.toLowerCase().compareTo("support")==0) color = "RedText";
        if (username.toLowerCase().compareTo("av-operator")==0) color = "GrayText";
 	      hashtable.put(username,color);
        userlist.addElement(username);
      }
      // These parent fields are overwritten for each piece, so after several pieces they reflect
      // only the last one.
      parent.currentColorText=color;
      parent.isMutedUser = false;
      // "amy : hello" splits into "amy" and " : hello", and both parts get amy's color.
      int index = cs.text.indexOf(" : ");
      if (index != -1) {
        String userPart = cs.text.substring(0, index);
        String remain = cs.text.substring(index, cs.text.length());
        // the reversed order is always switched off
        reversed = false;
	      if (reversed) {
	        contents.addElement(new ContentSpec(null, "Basic", remain));
	        contents.addElement(new ContentSpec(null, color, userPart));
	      }
	      else {
	        contents.addElement(new ContentSpec(null, color, userPart));
	        contents.addElement(new ContentSpec(null, color, remain));
	      }
        if (parent.userInformationManager.muteList.size() > 0) {
          // The mute check uses the exact text before " : ".
          int ind = parent.userInformationManager.muteList.indexOf(userPart);
          if (ind > -1) parent.isMutedUser = true;    
        }
      }  
      else 
	      contents.addElement(new ContentSpec(null, "Basic", cs.text));
    }
    ContentSpec[] cst = new ContentSpec[contents.size()];
    for (int i=0; i<contents.size(); i++) { 
      cst[i] = (ContentSpec) contents.elementAt(i);   
    }
    // Unlike MusicFinder, this builds a new paragraph and does not change the input.
    ParagraphSpec newOne = new ParagraphSpec(null, cst, null);
    return newOne;
  }
    
  public NameFinder(SwingChat chat)  { 
    
    parent = chat;
    
    hashtable = new Hashtable();   
    userlist = new Vector(10,10); 
  }
  
  
  public String getUserColorList()
  {
    // Produces Hashtable's text form, e.g. "{amy=BlackText, bob=RedText}".
    return hashtable.toString();
  }
  
  public void setUserColorList(String s)
  {
    hashtable.clear();
    // Expects that same form. "{amy=BlackText, bob=RedText}" gives "amy" and then " bob", which is
    // trimmed to "bob", and the last entry ends at "}". Only the table is refilled; userlist is
    // not changed.
    String remain=s.substring(1,s.length());
   
    while (remain.length() !=0)
    { 
      int pos = remain.indexOf(",");
      if (pos==-1) pos = remain.indexOf("}");

      String working = remain.substring(0,pos );
      remain=remain.substring(pos+1, remain.length());
     
      pos = working.indexOf("=");
      // an empty list "{}" leaves an entry without "="
      if (pos==-1) continue;
      String user=working.substring(0, pos).trim();
      String color=working.substring(pos+1, working.length());
    
      hashtable.put(user, color);
    }
   
  }

}
