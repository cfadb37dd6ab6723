/*
 * Loads the chat applet's settings from files under the code base and from applet parameters,
 * writing them into the parent's fields. read() handles images, timing, censoring and display
 * flags. loadPersonality fills two personality menus from personality.cfg. loadSound rebuilds the
 * sound table and its three menus from sound.cfg, then calls loadSecretSound to add entries from
 * ssound.cfg that get no menu items. Last it replaces the parent's MusicFinder with one built on
 * the finished table.
 */
package mellatix.tango.applets.swingchat;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

class ConfigFileManager {

	public void loadPersonality() {
		// Old entries are cleared first, so a reload does not duplicate menu items.
		parent.personalityList.removeAllElements();
		parent.controlPanel.personalityMenu.removeAll();
		parent.controlPanel.popupPersonalityMenu.removeAll();
		try {
			Properties prop = new Properties();
			try {
				URL url = new URL(parent.getCodeBase(), "personality.cfg");
				InputStream ins = url.openStream();
				prop.load(ins);
				ins.close();
			}
			catch (Exception ex) {
				parent.debugMessage("Cannot find the file : personality.cfg");
			}
			String no = prop.getProperty("personality_no");
			// If personality.cfg could not be read, the count is null and parseInt throws. The
			// outer catch then leaves both menus empty.
			int pcno = Integer.parseInt(no);
			// There are separate groups for the menu bar and the popup, so each menu keeps its own
			// single selection.
			ButtonGroup bg = new ButtonGroup();
			ButtonGroup bg2 = new ButtonGroup();
			for (int i = 0; i < pcno; i++) {
				String msg = prop.getProperty("personality" + i);
				parent.personalityList.addElement(msg);
				JRadioButtonMenuItem cb = new JRadioButtonMenuItem(msg);
				// The first entry is selected and becomes currentPersonality.
				if (i == 0) {
					cb.setSelected(true);
					parent.currentPersonality = msg;
				}
				bg.add(cb);
				parent.controlPanel.personalityMenu.add(cb);
				cb.addItemListener(new _PersonalityListener(parent, cb));
				

				JRadioButtonMenuItem cb2 = new JRadioButtonMenuItem(msg);
				if (i == 0) {
					cb2.setSelected(true);
					parent.currentPersonality = msg;
				}
				bg2.add(cb2);
				parent.controlPanel.popupPersonalityMenu.add(cb2);
				cb2.addItemListener(new _PersonalityListener(parent, cb2));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	SwingChat parent = null;
	public ConfigFileManager(SwingChat p) {
		parent = p;
	}

	public void read() {
		Properties prop = new Properties();
		InputStream ins = null;
		URL url;
		try {
			url = new URL(parent.getCodeBase(), "chat.cfg");
			ins = url.openStream();
			prop.load(ins);
			ins.close();
			// A default of -1 leaves imageNo at or below zero, which makes AniPanel paint random
			// colours instead of images.
			String no = prop.getProperty("ImageNo", "-1");
			parent.imageNo = Integer.parseInt(no);
			for (int i = 0; i < parent.imageNo; i++) {
				String msg = prop.getProperty("Image" + i, "error");
				// A missing ImageN entry is still stored, as the literal "error", so imageNames
				// keeps exactly imageNo entries.
				if (msg.equals("error")) {
					parent.debugMessage("loading error!!!");
				}
				parent.imageNames.addElement(msg);
			}
			no = prop.getProperty("TimeInterval", "6000");
			parent.timeInterval = Integer.parseInt(no);

			// Only a case-insensitive "false" changes the flag. Any other value leaves
			// censorAlwaysOn as it was.
			no = prop.getProperty("CensorAlwaysOn", "true");
			no = no.toLowerCase();
			if (no.equals("false"))
				parent.censorAlwaysOn = false;
		}
		catch (Exception ex) {
			parent.debugMessage("chat.cfg not found!");
		}

		String r = "";
		try {
			url = new URL(parent.getCodeBase(), "censor.cfg");
			ins = url.openStream();
			// The same Properties object is reused, so keys loaded from chat.cfg stay visible
			// here.
			prop.load(ins);
			ins.close();
			String no = prop.getProperty("censorWordListNo", "0");
			int wordListNo = Integer.parseInt(no);
			for (int i = 0; i < wordListNo; i++) {
				// each list entry holds comma-separated censor words
				String msg = prop.getProperty("censorWordList" + i, "");
				String msg2 = msg;
				boolean go = true;
				// Splits on commas, e.g. "a,b,c" gives a, b and c. A trailing comma ends the loop
				// without adding an extra word, and a blank item adds none.
				while (go == true) {
					int a = msg2.indexOf(",");
					if (a == -1) {
						r = msg2;
						if (r.trim().length() > 0) parent.censorWords.addElement(r);
						go = false;
					}
					else {
						r = msg2.substring(0, a);
						if (r.trim().length() > 0) parent.censorWords.addElement(r);
						if (a == msg2.length() - 1)
							go = false;
						else
							msg2 = msg2.substring(a + 1, msg2.length());
					}
				}
				
			}
		}
		catch (Exception ex) {
			parent.debugMessage("censor.cfg not found!");
		}

		// These defaults stay in place when a missing parameter below throws NullPointerException
		// partway through.
		parent.showBanner = true;
		parent.showUserList = true;
		parent.showMenuBar = true;
		parent.initialAudioState = true;
		parent.canUseAudio = true;
		try {
			String username = "jin";
			username = this.parent.getParameter("name");

			String pwd = this.parent.getParameter("master");
			parent.helpFileName = this.parent.getParameter("helpfile");

			boolean master = Boolean.valueOf(pwd).booleanValue();

			String showbar = this.parent.getParameter("showBanner");
			parent.showBanner = true;
			// If showBanner is absent, compareTo on null throws here. The remaining flags then
			// keep their defaults, and the font size falls back to 16.
			if (showbar.compareTo("true") == 0) {
				parent.showBanner = true;
				parent.debugMessage("show bar is true");
			}
			else {
				parent.showBanner = false;
			}

			String showlist = this.parent.getParameter("showUserList");
			parent.showUserList = true;
			if (showlist.compareTo("true") == 0) {
				parent.showUserList = true;
			}
			else {
				parent.showUserList = false;
			}

			String showmenu = this.parent.getParameter("showMenuBar");
			parent.showMenuBar = true;
			if (showmenu.compareTo("true") == 0) {
				parent.showMenuBar = true;
			}
			else {
				parent.showMenuBar = false;
			}

			String audio = this.parent.getParameter("initialAudioState");
			// Audio starts off unless the parameter is exactly "on". canUseAudio likewise needs
			// exactly "yes".
			if (audio.compareTo("on") != 0) {
				parent.initialAudioState = false;
			}

			String canuse = this.parent.getParameter("canUseAudio");
			if (canuse.compareTo("yes") == 0) {
				parent.canUseAudio = true;
			}
			else {
				parent.canUseAudio = false;
			}

			String font = this.parent.getParameter("defaultFontSize");
			parent.defaultFontSize = Integer.parseInt(font);

		}
		catch (Exception e) {
			parent.defaultFontSize = 16;
		}
		// Whatever the parameter said, showBanner ends this method false.
		parent.showBanner = false;

	}

	public void loadSecretSound() {
		try {
			Properties prop = new Properties();
			InputStream ins = null;
			URL url;
			try {
				url = new URL(parent.getCodeBase(), "ssound.cfg");
				ins = url.openStream();
				prop.load(ins);
				ins.close();
			}
			catch (Exception ex) {
				parent.debugMessage("ssound.cfg load failed!!!");
			}
			String no = prop.getProperty("sound_no");
			int cmdno = Integer.parseInt(no);

			for (int i = 0; i < cmdno; i++) {
				String file = prop.getProperty("file" + i);
				String label = prop.getProperty("label" + i);
				String desc = prop.getProperty("desc" + i);

				parent.getAudioClip(parent.getCodeBase(), file);
				MusicInfo inf = new MusicInfo(desc, file);
				// Entries go into the table that loadSound has just created, so this method must
				// run after that table exists.
				if (inf != null)
					parent.sound_hashtable.put(label, inf);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadSound(String person) {
		parent.sound_hashtable = null;
		parent.soundMenu.removeAll();
		parent.soundMenu.invalidate();
		parent.controlPanel.soundMenu.removeAll();
		parent.controlPanel.popupSoundMenu.removeAll();

		try {
			parent.sound_hashtable = new Hashtable();

			Properties prop = new Properties();
			InputStream ins = null;
			URL url;

			try {
				url = new URL(parent.getCodeBase(), "sound.cfg");
				ins = url.openStream();
				prop.load(ins);
				ins.close();
			}
			catch (Exception ex) {
				parent.debugMessage("sound.cfg load failed!!!");
			}
			String no = prop.getProperty("sound_no");
			// If sound.cfg fails, parseInt throws, the table stays empty, and the secret sounds
			// are still loaded afterwards.
			int cmdno = Integer.parseInt(no);

			for (int i = 0; i < cmdno; i++) {
				String file = prop.getProperty("file" + i);
				String label = prop.getProperty("label" + i);
				String desc = prop.getProperty("desc" + i);
				MusicInfo inf = new MusicInfo(desc, file);
				if (inf != null) {
					parent.sound_hashtable.put(label, inf);

					// Each sound gets one item in each of three menus, labelled as label, " : ",
					// then desc.
					JMenuItem soundItem = new JMenuItem(label + " : " + desc);
					soundItem.addActionListener(new SoundMenuActionListener(this.parent));
					parent.soundMenu.add(soundItem);
					soundItem = new JMenuItem(label + " : " + desc);
					soundItem.addActionListener(new SoundMenuActionListener(this.parent));
					parent.controlPanel.soundMenu.add(soundItem);
					soundItem = new JMenuItem(label + " : " + desc);
					soundItem.addActionListener(new SoundMenuActionListener(this.parent));
					parent.controlPanel.popupSoundMenu.add(soundItem);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the outer try/catch, so it happens even when sound.cfg fails.
		loadSecretSound();

		parent.musicfinder = null;
		parent.musicfinder = new MusicFinder(parent, parent.sound_hashtable);
	}

}
