package mellatix.tango;

import java.applet.Applet;

/**
 * Stand-in for the collaboration system's link between an applet and its
 * session. The participant's name is the page's name parameter, or the
 * system user name when the applet runs without a page.
 */
public class TLAgentApplet {
	String userName;

	public TLAgentApplet(Applet applet) {
		try {
			userName = applet.getParameter("name");
		} catch (NullPointerException e) {
			// no stub: the applet runs without a page
		}
		if (userName == null) userName = System.getProperty("user.name");
	}
}
