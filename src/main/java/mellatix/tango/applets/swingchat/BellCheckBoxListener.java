/*
 * Mirrors the bell menu checkbox into the parent's isBellOn flag and records "Bell" as the last
 * menu item used.
 */
package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

class BellCheckBoxListener implements ItemListener {
	SwingChat parent = null;
	JCheckBoxMenuItem self;
	public void itemStateChanged(ItemEvent e) {
		parent.nowItem = "Bell";
		parent.isBellOn = self.getState();

	}

	public BellCheckBoxListener(SwingChat parent, JCheckBoxMenuItem self) {
		this.parent = parent;
		this.self = self;

	}
}
