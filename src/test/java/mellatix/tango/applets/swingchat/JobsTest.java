package mellatix.tango.applets.swingchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job of ../shared/JOBS.md, driven as a user drives it.
 */
public class JobsTest extends SessionTestCase {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	static Vector labels(JMenu menu) {
		Vector v = new Vector();
		for (int i = 0; i < menu.getItemCount(); i++) v.addElement(menu.getItem(i).getText());
		return v;
	}

	/** Selects the name in the user list (null keeps the selection), right-clicks it and chooses the item. */
	static void userMenu(SwingChat chat, String name, String item) throws Exception {
		if (name != null) onEdt(() -> chat.userList.setSelectedValue(name, false));
		rightClick(chat.userList, 5, 5);
		UserPopupMenu menu = listener(chat.userList, UserPopupMenu.class);
		onEdt(() -> {
			for (int i = 0; i < menu.getComponentCount(); i++) {
				Component c = menu.getComponent(i);
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) ((JMenuItem) c).doClick();
			}
		});
	}

	static void paste(SwingChat chat, String text) throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		rightClick(chat.inputField, 5, 5);
		onEdt(() -> listener(chat.inputField, PasteCopyPopupMenu.class).pasteItem.doClick());
	}

	/** File → Save to, answering the file dialog with the folder and file (null cancels). */
	static void saveTo(SwingChat chat, File folder, String file) throws Exception {
		boolean[] done = new boolean[1];
		SwingUtilities.invokeLater(() -> {
			chat.controlPanel.savetoItem.doClick();
			done[0] = true;
		});
		FileDialog[] dialog = new FileDialog[1];
		await(() -> {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i] instanceof FileDialog && windows[i].isShowing()) dialog[0] = (FileDialog) windows[i];
			}
			return dialog[0] != null;
		});
		dialog[0].setDirectory(folder.getPath() + File.separator);
		dialog[0].setFile(file);
		dialog[0].setVisible(false);
		await(() -> done[0]);
	}

	@Test
	public void j01StartReadsTheCodeBaseAndJoins() throws Exception {
		SwingChat alice = join("alice");
		assertEquals(Arrays.asList("superhuman", "man", "woman"), labels(alice.controlPanel.personalityMenu));
		assertEquals(Arrays.asList("laugh : laughs", "applause : applauds"), labels(alice.controlPanel._soundMenu));
		assertEquals("alice", alice.userList.getModel().getElementAt(0));
		assertTrue(alice.inputField.isShowing() && alice.storeButton.isShowing() && alice.controlPanel.mb.isShowing());
	}
}
