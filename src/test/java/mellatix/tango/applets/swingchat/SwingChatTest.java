/*
 * Drives whole chat sessions as a user does: each test joins one to three participants through the
 * inherited join, then types lines and clicks menu items and popup entries on the event dispatch
 * thread, and uses await until the text reaches the other transcripts. The helpers here add
 * user-list popups, clipboard pastes, an answered save dialog and a transcript click on top of the
 * inherited type, rightClick and listener. Assertions read transcripts, text attributes and the
 * clips and URLs each host recorded. The inherited leave closes every participant still active
 * after each test.
 */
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
 * What users do with the chat, one test each, driven as a user drives it.
 */
public class SwingChatTest extends SessionTestCase {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Collects the texts of a menu's items in order, so that menus are compared by label.
	 */
	static Vector labels(JMenu menu) {
		Vector v = new Vector();
		for (int i = 0; i < menu.getItemCount(); i++) v.addElement(menu.getItem(i).getText());
		return v;
	}

	/** Selects the name in the user list (null keeps the selection), right-clicks it and chooses the item. */
	static void userMenu(SwingChat chat, String name, String item) throws Exception {
		// Selection runs on the event thread before the right-click, so the popup acts on the
		// selected name.
		if (name != null) onEdt(() -> chat.userList.setSelectedValue(name, false));
		rightClick(chat.userList, 5, 5);
		// The popup is found among the list's mouse listeners; every item whose text equals the
		// label is clicked, and nothing is clicked when none matches.
		UserPopupMenu menu = listener(chat.userList, UserPopupMenu.class);
		onEdt(() -> {
			for (int i = 0; i < menu.getComponentCount(); i++) {
				Component c = menu.getComponent(i);
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) ((JMenuItem) c).doClick();
			}
		});
	}

	static void paste(SwingChat chat, String text) throws Exception {
		// This replaces whatever the system clipboard held; the input field's right-click then
		// opens its PasteCopyPopupMenu, whose paste item is clicked.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		rightClick(chat.inputField, 5, 5);
		onEdt(() -> listener(chat.inputField, PasteCopyPopupMenu.class).pasteItem.doClick());
	}

	/** Save to, answering the file dialog with the folder and file (null cancels). */
	static void saveTo(JMenuItem item, File folder, String file) throws Exception {
		// The click goes through invokeLater, not invokeAndWait, because the modal save dialog
		// holds the click handler until it closes; done turns true once that handler has returned.
		boolean[] done = new boolean[1];
		SwingUtilities.invokeLater(() -> {
			item.doClick();
			done[0] = true;
		});
		FileDialog[] dialog = new FileDialog[1];
		// Polls the open windows until a FileDialog is showing; if several show, the last one
		// found is used.
		await(() -> {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i] instanceof FileDialog && windows[i].isShowing()) dialog[0] = (FileDialog) windows[i];
			}
			return dialog[0] != null;
		});
		assertEquals(FileDialog.SAVE, dialog[0].getMode());
		// Hiding the dialog ends its modal wait, so the click handler continues with the directory
		// and file set here; the last await waits for that handler to finish.
		dialog[0].setDirectory(folder.getPath() + File.separator);
		dialog[0].setFile(file);
		dialog[0].setVisible(false);
		await(() -> done[0]);
	}

	/** Clicks the transcript where the text starts. */
	static void click(SwingChat chat, String text) throws Exception {
		onEdt(() -> {
			MessageTextPanel panel = chat.messageTextPanel;
			try {
				// modelToView gives the box of the text's first character; the click lands one
				// pixel in and halfway down, so it hits that character.
				Rectangle r = panel.modelToView(transcript(chat).indexOf(text));
				panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + r.height / 2, 1, false));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void startReadsTheCodeBaseAndJoins() throws Exception {
		SwingChat alice = join("alice");
		assertEquals(Arrays.asList("superhuman", "man", "woman"), labels(alice.controlPanel.personalityMenu));
		assertEquals(Arrays.asList("laugh : laughs", "applause : applauds"), labels(alice.controlPanel.soundMenu));
		assertEquals(labels(alice.controlPanel.soundMenu), labels(alice.soundMenu));
		// A lone participant sees only itself in the user list.
		assertEquals("alice", alice.userList.getModel().getElementAt(0));
		assertTrue(alice.inputField.isShowing() && alice.storeButton.isShowing() && alice.controlPanel.mb.isShowing());
	}

	@Test
	public void chatLineReachesEveryoneInTheSendersColour() throws Exception {
		SwingChat teacher = join("teacher");
		SwingChat bob = join("bob");
		// teacher gets its own colour, magenta, and darn is masked; the link stays in the line,
		// and the sender sees the same censored line as the receiver.
		type(teacher, "see darn http://example.org/a now");
		String line = "teacher : see ***** http://example.org/a now";
		awaitLine(teacher, line);
		awaitLine(bob, line);
		assertEquals(Color.magenta, StyleConstants.getForeground(charAt(bob, line)));
		assertTrue(StyleConstants.isUnderline(charAt(bob, "http://")));
		MessageTextPanel panel = bob.messageTextPanel;
		Rectangle r = panel.modelToView(transcript(bob).indexOf(line));
		// Hovering over the line shows its arrival time; \d+ also accepts unpadded parts such as
		// 9:5:7, the same stamp the last paragraph keeps as control info.
		String tip = panel.getToolTipText(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 2, r.y + 2, 0, false));
		assertTrue(tip.matches("\\d+:\\d+:\\d+"));
		assertTrue(((ParagraphSpec) bob.paras.lastElement()).GetControlInfo().matches("\\d+:\\d+:\\d+"));
	}

	@Test
	public void actionLineAndTimemark() throws Exception {
		SwingChat alice = join("alice");
		SwingChat bob = join("bob");
		// A line starting with # arrives as an action: the name, then the rest with no colon, in
		// blue italics.
		type(alice, "#waves");
		awaitLine(bob, "alice waves");
		AttributeSet action = charAt(bob, "alice waves");
		assertTrue(StyleConstants.isItalic(action));
		assertEquals(Color.blue, StyleConstants.getForeground(action));
		// The divider item sends a time mark; (?s) lets .* cross the transcript's newlines, and
		// the mark ends with a space before its newline.
		onEdt(() -> alice.controlPanel.dividerItem.doClick());
		await(() -> transcript(bob).matches("(?s).*=====> Time : \\d+:\\d+:\\d+ \n.*"));
	}

	@Test
	public void soundsPlayInTheSendersPersonality() throws Exception {
		SwingChat alice = join("alice");
		SwingChat bob = join("bob");
		Vector played = host(bob).played;
		// Item 1 of the personality menu is man, so alice's clips then carry _man.
		onEdt(() -> alice.controlPanel.personalityMenu.getItem(1).doClick());
		played.clear();
		// Choosing a sound plays alice's clip and then bell.au at bob, and the line alice laughs
		// appears there.
		onEdt(() -> alice.controlPanel.soundMenu.getItem(0).doClick());
		awaitLine(bob, "alice laughs");
		assertEquals(Arrays.asList("laugh_man.au", "bell.au"), played);
		type(alice, "##ring");
		await(() -> played.contains("ring_man.au"));
		// After bob's bell and sound items are clicked, no clip plays at bob, yet the lines still
		// arrive; the awaited text shows the three action lines in order.
		onEdt(() -> bob.controlPanel.bellItem.doClick());
		onEdt(() -> bob.controlPanel.soundItem.doClick());
		played.clear();
		type(alice, "##laugh");
		awaitLine(bob, "alice laughs\nalice rings\nalice laughs\n");
		assertEquals(Collections.emptyList(), played);
	}

	@Test
	public void sessionFollowsWhoComesAndGoes() throws Exception {
		SwingChat alice = join("alice");
		// A line sent before bob joins is in bob's transcript after joining.
		type(alice, "before you came");
		awaitLine(alice, "alice : before you came");
		SwingChat bob = join("bob");
		awaitLine(bob, "alice : before you came");
		awaitLine(bob, "bob just joined this session!");
		SwingChat carol = join("carol");
		// Alice was the oldest member and so the master; after she closes, bob, the next oldest,
		// is expected to be master.
		onEdt(host(alice)::close);
		awaitLine(carol, "alice just left this session !");
		assertEquals(Arrays.asList("bob", "carol"), Collections.list(bob.userInformationManager.participantList.elements()));
		assertTrue(bob.agent.isMaster());
		// alice has left: a newcomer joins bob and carol
		hosts.removeElementAt(0);
		chats.removeElementAt(0);
		SwingChat dave = join("dave");
		assertEquals(Arrays.asList("bob", "carol", "dave"), Collections.list(dave.userInformationManager.participantList.elements()));
		assertTrue(bob.userInformationManager.participantList.contains("dave"));
		// bob sends the plain bytes kill to every other participant, after which bob's user list
		// is expected to hold one name.
		bob.agent.send(ChatTool.stringToBytes("kill"));
		await(() -> bob.userList.getModel().getSize() == 1);
	}

	@Test
	public void userMenuWhispersMutesRepliesAndRings() throws Exception {
		SwingChat alice = join("alice");
		SwingChat bob = join("bob");
		SwingChat carol = join("carol");
		// Whisper on bob sends alice's next line to bob only, with a notice line before it; carol
		// never sees it.
		userMenu(alice, "bob", "Whisper");
		type(alice, "psst");
		awaitLine(bob, "the following message is whispered !\n");
		awaitLine(bob, "alice : psst");
		userMenu(alice, "bob", "Whisper");
		// Mute at carol hides alice's chat lines but, as the awaited action line shows, not her
		// actions.
		userMenu(carol, "alice", "Mute");
		type(alice, "loud");
		type(alice, "#done");
		awaitLine(bob, "alice : loud");
		awaitLine(carol, "alice done");
		assertFalse(transcript(carol).contains("psst"));
		assertFalse(transcript(carol).contains("alice : loud"));

		// Reply to puts "to alice" after bob's name on his next line.
		userMenu(bob, "alice", "Reply to");
		type(bob, "yes");
		awaitLine(alice, "bob to alice : yes");

		host(alice).played.clear();
		host(carol).played.clear();
		// Ring with carol selected rings her alone; after Clear Selection, Ring with nothing
		// selected rings everyone else, so carol hears two rings and alice one. Bob's #end is sent
		// after the rings, so awaiting it at both comes after they arrive.
		userMenu(bob, "carol", "Ring");
		userMenu(bob, "carol", "Clear Selection");
		userMenu(bob, null, "Ring");
		type(bob, "#end");
		awaitLine(alice, "bob end");
		awaitLine(carol, "bob end");
		assertEquals(1, Collections.frequency(host(alice).played, "ring.au"));
		assertEquals(2, Collections.frequency(host(carol).played, "ring.au"));
	}

	@Test
	public void lockScreenHoldsLinesAndCensorFilterSwitches() throws Exception {
		SwingChat alice = join("alice");
		SwingChat bob = join("bob");
		// While bob's screen is locked, incoming lines wait in storedMessageList instead of the
		// transcript; unlocking shows them at once, still censored.
		onEdt(() -> bob.controlPanel.lockItem.doClick());
		type(alice, "one darn");
		await(() -> bob.storedMessageList.size() > 0);
		assertFalse(transcript(bob).contains("alice : one"));
		onEdt(() -> bob.controlPanel.lockItem.doClick());
		assertTrue(transcript(bob).contains("alice : one *****"));
		// Here the censor item is enabled, and clicking it turns the filter off for bob's later
		// lines.
		assertTrue(bob.controlPanel.censorItem.isEnabled());
		onEdt(() -> bob.controlPanel.censorItem.doClick());
		type(alice, "two darn");
		awaitLine(bob, "alice : two darn");
	}

	@Test
	public void fontMenuChangesTheTranscriptText() throws Exception {
		SwingChat alice = join("alice");
		type(alice, "hello");
		awaitLine(alice, "alice : hello");
		// Item 3 of the size menu starts selected; items 7 and 1 of size, family and style are
		// expected to restyle the existing text to 24 points, Helvetica and bold.
		assertTrue(alice.controlPanel.fontSizeMenu.getItem(3).isSelected());
		onEdt(() -> {
			alice.controlPanel.fontSizeMenu.getItem(7).doClick();
			alice.controlPanel.fontFamilyMenu.getItem(1).doClick();
			alice.controlPanel.fontStyleMenu.getItem(1).doClick();
		});
		AttributeSet text = charAt(alice, "hello");
		assertEquals(24, StyleConstants.getFontSize(text));
		assertEquals("Helvetica", StyleConstants.getFontFamily(text));
		assertTrue(StyleConstants.isBold(text));
		// the transcript menu, built on the first right-click, keeps the chosen font
		rightClick(alice.messageTextPanel, 20, 20);
		text = charAt(alice, "hello");
		assertEquals(24, StyleConstants.getFontSize(text));
		assertEquals("Helvetica", StyleConstants.getFontFamily(text));
	}

	@Test
	public void copyPasteAndClear() throws Exception {
		SwingChat alice = join("alice");
		SwingChat bob = join("bob");
		type(alice, "copy me");
		awaitLine(alice, "alice : copy me");
		// Selects the seven characters of copy me and copies them to the system clipboard.
		int at = transcript(alice).indexOf("copy me");
		onEdt(() -> {
			alice.messageTextPanel.select(at, at + 7);
			alice.controlPanel.copyItem.doClick();
		});
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		assertEquals("copy me", clipboard.getData(DataFlavor.stringFlavor));
		paste(alice, "first\nsecond");
		// A two-line paste reaches bob as a Pasted action line, then one line per piece, each
		// ending in a space.
		awaitLine(bob, "alice  Pasted:\nfirst \nsecond \n");
		onEdt(() -> bob.controlPanel.clearItem.doClick());
		// Clearing empties only bob's own transcript.
		assertEquals("", transcript(bob));
	}

	@Test
	public void saveToWritesTheChatLines() throws Exception {
		SwingChat alice = join("alice");
		type(alice, "hi");
		type(alice, "see http://example.org/a now");
		paste(alice, "pasted");
		awaitLine(alice, "pasted");
		File folder = temp.newFolder();
		saveTo(alice.controlPanel.savetoItem, folder, "chat.txt");
		// Saved lines end with a space, as the transcript shows them, and the pasted line carries
		// no name.
		assertEquals(Arrays.asList("alice : hi ", "alice : see http://example.org/a now ", "pasted "),
			Files.readAllLines(new File(folder, "chat.txt").toPath()));
		rightClick(alice.messageTextPanel, 20, 20);
		// The transcript popup's own save item, cancelled, writes nothing, so the folder still
		// holds only chat.txt.
		saveTo(listener(alice.messageTextPanel, MainJPopupMenu.class).savetoItem, folder, null);
		assertEquals(Arrays.asList("chat.txt"), Arrays.asList(folder.list()));
	}

	@Test
	public void aboutShowsTheHelpPage() throws Exception {
		SwingChat alice = join("alice");
		onEdt(() -> alice.controlPanel.aboutItem.doClick());
		// About asks the host to show help.html resolved against the code base.
		assertEquals(new URL(host(alice).getCodeBase(), "help.html").toString(), host(alice).shown.lastElement());
	}

	@Test
	public void clickedLinkOpensForEveryone() throws Exception {
		SwingChat alice = join("alice");
		SwingChat bob = join("bob");
		type(alice, "look http://example.org/x ok");
		awaitLine(bob, "http://example.org/x");
		// Bob's click opens the link at bob and, through the session, at alice too.
		click(bob, "example.org");
		assertEquals(Arrays.asList("http://example.org/x"), host(bob).shown);
		await(() -> host(alice).shown.contains("http://example.org/x"));
		// a COMMAND opens only an http:// link; with the censor off, a link that ends its line ends there
		onEdt(() -> alice.controlPanel.censorItem.doClick());
		// dave is no participant; his lines come as raw DATA, and the ftp COMMAND must not be
		// opened anywhere.
		bob.agent.send(ChatTool.stringToBytes(ChatMessageProtocol.encodeInformation("ftp://example.org/f", "COMMAND")));
		bob.agent.send(ChatTool.stringToBytes(ChatMessageProtocol.encodeInformation("dave : see http://example.org/y", "DATA")));
		bob.agent.send(ChatTool.stringToBytes(ChatMessageProtocol.encodeInformation("dave : more", "DATA")));
		awaitLine(alice, "dave : more");
		click(alice, "example.org/y");
		// shown holds only x then y, so the ftp command opened nothing.
		assertEquals(Arrays.asList("http://example.org/x", "http://example.org/y"), host(alice).shown);
	}

	@Test
	public void storeButtonSwapsTheDraft() throws Exception {
		SwingChat alice = join("alice");
		onEdt(() -> {
			alice.inputField.setText("draft");
			// The store button swaps the field with the kept draft: the first click empties the
			// field and the second brings the draft back.
			alice.storeButton.doClick();
		});
		assertEquals("", alice.inputField.getText());
		onEdt(() -> {
			alice.inputField.setText("other");
			alice.storeButton.doClick();
		});
		assertEquals("draft", alice.inputField.getText());
	}

	@Test
	public void consoleCommandsPrintTheTables() throws Exception {
		SwingChat alice = join("alice");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped only while typing; type waits on the event thread, so the printing
		// is expected to be done before it is restored.
		System.setOut(new PrintStream(printed, true));
		try {
			type(alice, "chat->version");
			type(alice, "chat->color");
		} finally {
			System.setOut(out);
		}
		// One line of each printed table is checked, its spacing included.
		assertTrue(printed.toString().contains("6.  canUseAudio"));
		assertTrue(printed.toString().contains("teacher                             Magenta"));
	}

	@Test
	public void protocolMessagesFromTheSession() throws Exception {
		SwingChat alice = join("alice");
		SwingChat bob = join("bob");
		// Raw protocol messages from bob: USER_COLOR colours dave red at alice, DATA adds his line
		// and UPDATE an earlier one; two paragraphs in all means the colour message adds none.
		bob.agent.send(ChatTool.stringToBytes(ChatMessageProtocol.encodeInformation("{dave=RedText}", "USER_COLOR")));
		bob.agent.send(ChatTool.stringToBytes(ChatMessageProtocol.encodeInformation("dave : hi", "DATA")));
		bob.agent.send(ChatTool.stringToBytes(ChatMessageProtocol.encodeInformation("eve : earlier", "UPDATE")));
		awaitLine(alice, "eve : earlier");
		assertEquals(Color.red, StyleConstants.getForeground(charAt(alice, "dave : hi")));
		assertEquals(2, alice.paras.size());
	}

	@Test
	public void transcriptMenuHoldsTheMenuBarsMenus() throws Exception {
		SwingChat alice = join("alice");
		type(alice, "soon gone");
		awaitLine(alice, "alice : soon gone");
		// The first right-click builds and shows the transcript's popup; its items are the menu
		// bar's menus, with label padding trimmed.
		rightClick(alice.messageTextPanel, 20, 20);
		MainJPopupMenu menu = listener(alice.messageTextPanel, MainJPopupMenu.class);
		assertTrue(menu.isShowing());
		Vector names = new Vector();
		for (int i = 0; i < menu.getComponentCount(); i++) names.addElement(((JMenu) menu.getComponent(i)).getText().trim());
		assertEquals(Arrays.asList("File", "Edit", "Options", "Font", "Sounds", "Help"), names);
		assertEquals(Arrays.asList("laugh : laughs", "applause : applauds"), labels(menu.soundMenu));
		// The popup's clear item empties the transcript, like the menu bar's.
		onEdt(() -> menu.clearItem.doClick());
		assertEquals("", transcript(alice));
	}
}
