/*
 * Updates the parent's isCensored flag from the censor menu checkbox and records "Censor" as the
 * last item used.
 */
package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

class CensorCheckBoxListener implements ItemListener {
	SwingChat parent = null;
	JCheckBoxMenuItem self;
	public void itemStateChanged(ItemEvent e) {
		parent.isCensored = self.getState();
		// When censorAlwaysOn is set, unticking the box cannot turn censoring off.
		if (parent.censorAlwaysOn == true)
			parent.isCensored = true;
		parent.nowItem = "Censor";

	}

	public CensorCheckBoxListener(SwingChat parent, JCheckBoxMenuItem self) {
		this.parent = parent;
		this.self = self;

	}

}
