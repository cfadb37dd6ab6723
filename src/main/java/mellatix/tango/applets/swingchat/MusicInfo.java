/*
 * Holds a sound's display text and its file name, as looked up by MusicFinder.
 */
package mellatix.tango.applets.swingchat;

 class MusicInfo{   
   
    String str;    
     
    String fileName;    
     
    public MusicInfo (String s, String f) {    
      str = s;    
      fileName = f;    
    }    
  }
