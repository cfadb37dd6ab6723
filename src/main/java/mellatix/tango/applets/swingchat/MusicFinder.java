/*
 * Finds sound tokens written as "## name" or "##name" in each piece of a paragraph, sends and
 * plays each one found in the table, and puts the table's display text in its place. Each piece is
 * rebuilt in the "Basic" style. A line with any sound token gets a leading "#".
 */
package mellatix.tango.applets.swingchat;

import java.applet.AudioClip;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MusicFinder {
  SwingChat parent;
  MusicInfo inf;
  Hashtable ht;
  AudioClip ac;
  /**
   * Changes the given paragraph in place and returns that same object, its pieces replaced by
   * "Basic" ones.
   */
  public ParagraphSpec process(ParagraphSpec input) {
    int contentCount = input.contents.length;
    Vector contents = new Vector();
    for (int j=0; j<contentCount; j++) {
      ContentSpec cs = input.contents[j];
      // process it.
      cs.text = processLine(cs.text);   
      contents.addElement(new ContentSpec(null, "Basic", cs.text));
    }
    ContentSpec[] cst = new ContentSpec[contents.size()];
    for (int i=0; i<contents.size(); i++) { cst[i] = (ContentSpec) contents.elementAt(i); }
    input.contents = cst;
    return input;
  }
  public MusicFinder(SwingChat chat, Hashtable table)   {   
    parent = chat;
    ht = table;
  }
  public String processLine(String s)
  {
    StringBuffer sb = new StringBuffer();
    // Splits on whitespace, so the output has single spaces and a trailing space after each plain
    // word.
    StringTokenizer st = new StringTokenizer(s);
    String tempString;
    MusicInfo tempInfo;
    boolean issound=false;
    
    while (st.hasMoreTokens()) {
      tempString = st.nextToken();
      // For "hi ##laugh" with laugh in the table, the sound is sent and played, and the result is
      // "hi " followed by its display text. Unknown names are dropped but still set issound.
      if (tempString.equals("##")) {
        issound = true;
        // a trailing "##" names no sound
        if (!st.hasMoreTokens()) break;
        tempString = st.nextToken();
        tempInfo = (MusicInfo) ht.get(tempString);
        if (tempInfo != null) {    
          parent.sendSound(tempString);     
          parent.playSound(tempInfo.fileName, parent.currentPersonality);      
          sb.append(tempInfo.str);          
        }
      }
      else if (tempString.indexOf("##") == 0) {
        issound = true;
        String name = tempString.substring(2, tempString.length());
        tempInfo = (MusicInfo) ht.get(name);
        if (tempInfo != null) { 
          parent.sendSound(name);           
          parent.playSound(tempInfo.fileName, parent.currentPersonality);
          sb.append(tempInfo.str);   
        } 
      }
      else {
        sb.append(tempString).append(" ");
      }           
    }  // while 
    String result = sb.toString();
    // The "#" marks a line that held a sound token, even if no name in it was found.
    if (issound) result = "#"+result;
    return result;  
  } // func processLine 
}
