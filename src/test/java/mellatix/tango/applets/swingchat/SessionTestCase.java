package mellatix.tango.applets.swingchat;

import static org.junit.Assert.fail;

import java.applet.AudioClip;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;

import org.junit.After;

import applethost.AppletHost;

/**
 * Participants of one session in this JVM: each a SwingChat made from
 * web/SwingChat.html and run by the applet host, as a user starts it.
 * Each test leaves the session at its end.
 */
public abstract class SessionTestCase {
	/** The host, keeping what the applet asked it to show and to play. */
	static class Host extends AppletHost {
		Vector shown = new Vector();
		Vector played = new Vector();

		Host(String name) throws Exception {
			super(new File("web/SwingChat.html"), new String[] {"name=" + name});
		}

		public void showDocument(URL url, String target) {
			shown.addElement(url.toString());
		}

		public AudioClip getAudioClip(URL url) {
			played.addElement(new File(url.getPath()).getName());
			return super.getAudioClip(url);
		}
	}

	Vector hosts = new Vector();
	Vector chats = new Vector();

	SwingChat join(String name) throws Exception {
		Host host = new Host(name);
		SwingChat chat = (SwingChat) host.create();
		host.open();
		hosts.addElement(host);
		chats.addElement(chat);
		for (int i = 0; i < chats.size(); i++) {
			final SwingChat each = (SwingChat) chats.elementAt(i);
			await(() -> each.userList.getModel().getSize() == chats.size());
		}
		return chat;
	}

	Host host(SwingChat chat) {
		return (Host) hosts.elementAt(chats.indexOf(chat));
	}

	@After
	public void leave() throws Exception {
		for (int i = hosts.size() - 1; i >= 0; i--) {
			Host host = (Host) hosts.elementAt(i);
			if (host.isActive()) onEdt(host::close);
		}
	}

	static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			onEdt(() -> {});
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			Thread.sleep(50);
		}
	}

	static String transcript(SwingChat chat) {
		try {
			return chat.messageTextPanel.sd.getText(0, chat.messageTextPanel.sd.getLength());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void awaitLine(SwingChat chat, String text) throws Exception {
		await(() -> transcript(chat).contains(text));
	}

	/** The attributes of the transcript's text where the given text starts. */
	static AttributeSet charAt(SwingChat chat, String text) {
		return chat.messageTextPanel.sd.getCharacterElement(transcript(chat).indexOf(text)).getAttributes();
	}

	/** Types the line into the input field and presses Enter. */
	static void type(SwingChat chat, String line) throws Exception {
		onEdt(() -> {
			chat.inputField.setText(line);
			chat.inputField.postActionEvent();
		});
	}

	/** Right-clicks the component, which opens the popup menu listening to it. */
	static void rightClick(Component component, int x, int y) throws Exception {
		onEdt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3)));
	}

	static <T> T listener(Component component, Class<T> type) {
		MouseListener[] listeners = component.getMouseListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (type.isInstance(listeners[i])) return type.cast(listeners[i]);
		}
		return null;
	}
}
