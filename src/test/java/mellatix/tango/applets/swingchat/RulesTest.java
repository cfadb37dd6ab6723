/*
 * Checks single chat rules on the objects that carry them: the message protocol's nesting, name
 * colours, sound markers, the censor, config reading, pasting, saving and sound choice. Most tests
 * build a bare SwingChat and call one collaborator directly. The config test runs a SwingChat
 * through an AppletHost on a temporary page, writing the page and the .cfg files into one folder,
 * which the host takes as the code base. Only the last test joins a session through the inherited
 * join, and the inherited leave closes it.
 */
package mellatix.tango.applets.swingchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import applethost.AppletHost;

/**
 * The rules under what users do with the chat.
 */
public class RulesTest extends SessionTestCase {
	/**
	 * A fresh folder for each test, deleted after it; the config page and files and the saved
	 * transcript are written here.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Wraps the line as one Basic content in a paragraph and returns the style the finder gave the
	 * first content, which the tests read as the speaker name's colour.
	 */
	static String nameStyle(NameFinder finder, String line) {
		ContentSpec[] in = {new ContentSpec(null, "Basic", line)};
		return finder.process(new ParagraphSpec(null, in, null), true).contents[0].style;
	}

	@Test
	public void protocolEncodesNestsAndReportsMissingParams() {
		// A DATA message round-trips: TYPE is read with an empty enclosing type and CONTENT under
		// DATA. Asking for CONTENT under another type gives ERROR, and an unknown type encodes to
		// an empty string.
		String data = ChatMessageProtocol.encodeInformation("ann : hi", "DATA");
		assertEquals("DATA", ChatMessageProtocol.getParam(data, "TYPE", ""));
		assertEquals("ann : hi", ChatMessageProtocol.getParam(data, "CONTENT", "DATA"));
		assertEquals("ERROR", ChatMessageProtocol.getParam(data, "CONTENT", "ACTION"));
		assertEquals("", ChatMessageProtocol.encodeInformation("x", "OTHER"));

		// The first message itself holds an encoded DATA message, so unpacking the ONE_UPDATE with
		// count 1 must give back that nested encoding unchanged, next to the plain second part.
		String all = ChatMessageProtocol.encodeInformation(data, "NO0") + ChatMessageProtocol.encodeInformation("two", "NO1");
		String update = ChatMessageProtocol.encodeOneUpdateInformation(all, "ONE_UPDATE", 1);
		assertEquals("ONE_UPDATE", ChatMessageProtocol.getParam(update, "TYPE", ""));
		assertEquals("1", ChatMessageProtocol.getParam(update, "COUNT", "ONE_UPDATE"));
		String content = ChatMessageProtocol.getParam(update, "CONTENT", "ONE_UPDATE");
		assertEquals(data, ChatMessageProtocol.getParam(content, "CONTENT", "NO0"));
		assertEquals("two", ChatMessageProtocol.getParam(content, "CONTENT", "NO1"));
	}

	@Test
	public void nameFinderColoursRolesAndTakesColourLists() {
		SwingChat chat = new SwingChat();
		chat.userInformationManager = new UserInformationManager(chat);
		NameFinder finder = chat.namefinder;
		// Role names before the colon get fixed colours, whatever their case, and any other name
		// falls back to BlackText.
		assertEquals("GreenText", nameStyle(finder, "Assistant : x"));
		assertEquals("RedText", nameStyle(finder, "support : x"));
		assertEquals("GrayText", nameStyle(finder, "AV-operator : x"));
		assertEquals("BlackText", nameStyle(finder, "pupil : x"));

		// A colour list in map notation colours single names. Writing back what getUserColorList
		// returns keeps the entries, and an empty map drops them, so bo is BlackText again.
		finder.setUserColorList("{ann=CyanText, bo=PinkText}");
		assertEquals("CyanText", nameStyle(finder, "ann : x"));
		assertEquals("PinkText", nameStyle(finder, "bo : x"));
		finder.setUserColorList(finder.getUserColorList());
		assertEquals("PinkText", nameStyle(finder, "bo : x"));
		finder.setUserColorList("{}");
		assertEquals("BlackText", nameStyle(finder, "bo : x"));
	}

	@Test
	public void musicFinderMarksEverySoundMarker() {
		// With no sounds known, processLine turns each run of whitespace into one space and ends
		// every word with one. A ## marker that names no sound, or nothing at all, is dropped and
		// the line gets a leading #.
		MusicFinder finder = new MusicFinder(new SwingChat(), new Hashtable());
		assertEquals("hi there ", finder.processLine("hi  there"));
		assertEquals("#hi ", finder.processLine("hi ##nosuch"));
		assertEquals("#hi ", finder.processLine("hi ##"));
	}

	@Test
	public void censorMasksWholeWordsUntilSwitchedOff() {
		SwingChat chat = new SwingChat();
		chat.censorWords.addElement("darn");
		// Any listed word inside a longer word masks the whole word, and tabs and doubled spaces
		// become single spaces; with isCensored off the line comes back unchanged.
		assertEquals("so ***** good ", chat.censor.clear("so  darned\tgood"));
		chat.isCensored = false;
		assertEquals("so  darned", chat.censor.clear("so  darned"));
	}

	@Test
	public void configSplitsCensorListsAndCanKeepTheFilterOn() throws Exception {
		File page = temp.newFile("page.html");
		Files.write(page.toPath(), "<applet code=mellatix.tango.applets.swingchat.SwingChat width=9 height=9>".getBytes());
		// CensorAlwaysOn=True is expected to disable the panel's censor item, and deselecting that
		// item must leave isCensored true.
		Files.write(temp.newFile("chat.cfg").toPath(), "CensorAlwaysOn=True\n".getBytes());
		// Empty items between or after commas are skipped, and the count of 3 with no third list
		// adds nothing, giving a, b, c.
		Files.write(temp.newFile("censor.cfg").toPath(), "censorWordListNo=3\ncensorWordList0=a,,b\ncensorWordList1=c,\n".getBytes());
		SwingChat chat = (SwingChat) new AppletHost(page, new String[0]).create();
		// Words that were already listed before read are left out, so only the words read from the
		// file are compared.
		int before = chat.censorWords.size();
		new ConfigFileManager(chat).read();
		assertEquals(Arrays.asList("a", "b", "c"), chat.censorWords.subList(before, chat.censorWords.size()));
		ControlPanel panel = new ControlPanel(chat);
		assertFalse(panel.censorItem.isEnabled());
		panel.censorItem.setSelected(false);
		assertTrue(chat.isCensored);
	}

	@Test
	public void pasteSplitsTheClipboardIntoLines() {
		Vector lines = new Vector();
		// The override records every line dealOneLine gets, marking those sent while isPasted is
		// set.
		SwingChat chat = new SwingChat() {
			public void dealOneLine(String line) {
				lines.addElement(isPasted ? "paste:" + line : line);
			}
		};
		ControlPanel panel = new ControlPanel(chat);
		panel.dealWithPasteString("a\nb\n");
		panel.dealWithPasteString("");
		// Each paste sends "# Pasted:" as an unmarked line first, then one marked line per piece;
		// the last piece keeps its trailing newline, an empty clipboard still gives the header and
		// one empty line, and isPasted is false afterwards.
		assertEquals(Arrays.asList("# Pasted:", "paste:a", "paste:b\n", "# Pasted:", "paste:"), lines);
		assertFalse(chat.isPasted);
	}

	@Test
	public void saveJoinsNameTextAndLinkOfALine() throws Exception {
		SwingChat chat = new SwingChat();
		// Name, separator, link and trailing text sit in four contents; saving joins their texts
		// in order onto one line, adding no spaces.
		chat.paras.addElement(new ParagraphSpec(null, new ContentSpec[] {new ContentSpec(null, "BlackText", "ann"),
			new ContentSpec(null, "BlackText", " : see "), new ContentSpec(null, "URL", "http://x.org"),
			new ContentSpec(null, "BlackText", " now")}, null));
		File file = temp.newFile();
		new ControlPanel(chat).saveToFile(file.getPath());
		assertEquals(Arrays.asList("ann : see http://x.org now"), Files.readAllLines(file.toPath()));
	}

	@Test
	public void playSoundTakesThePersonalitysClipInLowerCase() throws Exception {
		SwingChat alice = join("alice");
		host(alice).played.clear();
		// The lowercased personality is put before the extension: laugh.au with Woman becomes
		// laugh_woman.au.
		alice.playSound("laugh.au", "Woman");
		assertEquals(Arrays.asList("laugh_woman.au"), host(alice).played);
	}
}
