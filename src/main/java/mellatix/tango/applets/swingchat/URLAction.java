package mellatix.tango.applets.swingchat;

import java.applet.Applet;
import java.net.URL;

/**
 * Action that opens the given URL in the browser window of the applet.
 */
public class URLAction implements TextAction {
    private Applet parent;

    public URLAction(Applet p){
	this.parent = p;

    }

    public void process(String s){
	try{ 
	    parent.getAppletContext().showDocument(new URL(s), 
			       "BrowserWindow");
	} catch (Exception e){
	    System.out.println("url error : " + s);
	}
    }
}
