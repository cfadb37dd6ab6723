/*
 * Passes the action command of a personality radio menu item to parent.changePersonality.
 * ie.getStateChange() is not checked, so deselection events also pass their item's command.
 */
package mellatix.tango.applets.swingchat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

class _PersonalityListener implements ItemListener {

	SwingChat parent;
	JRadioButtonMenuItem self;

	public _PersonalityListener(SwingChat chat, JRadioButtonMenuItem item) {
		parent = chat;
		self = item;
	}

	/**
	 * 設定されたラジオメニューを取り出し、キャラクタを変更する。
	 * @param ie
	 */
	public void itemStateChanged(ItemEvent ie) {

		JRadioButtonMenuItem mi = (JRadioButtonMenuItem) ie.getItem();

		String command = mi.getActionCommand();
		parent.changePersonality(command);
	}

}
