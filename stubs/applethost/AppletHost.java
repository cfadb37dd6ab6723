package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a browser's applet container (Java 17 has no appletviewer).
 * It reads a page's applet tag and its params, takes the page's folder as the
 * code base, and runs the applet in a window of the tag's size. There is no
 * browser here: showDocument prints the URL and target.
 *
 * Usage: AppletHost page.html [name=value ...]  (the pairs override params)
 */
public class AppletHost implements AppletStub, AppletContext {
	URL documentBase;
	URL codeBase;
	String code;
	int width;
	int height;
	Hashtable params = new Hashtable();
	Applet applet;
	Frame frame;
	boolean active;

	public AppletHost(File page, String[] overrides) throws Exception {
		documentBase = page.toURI().toURL();
		codeBase = page.getAbsoluteFile().getParentFile().toURI().toURL();
		String html = new String(Files.readAllBytes(page.toPath()), "ISO-8859-1");
		Matcher tag = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
		if (!tag.find()) throw new IllegalArgumentException("no applet tag in " + page);
		code = attribute(tag.group(1), "code").replaceAll("\\.class$", "").replace('/', '.');
		width = Integer.parseInt(attribute(tag.group(1), "width"));
		height = Integer.parseInt(attribute(tag.group(1), "height"));
		Matcher param = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
		while (param.find()) {
			params.put(attribute(param.group(1), "name").toLowerCase(), attribute(param.group(1), "value"));
		}
		for (int i = 0; i < overrides.length; i++) {
			int eq = overrides[i].indexOf('=');
			params.put(overrides[i].substring(0, eq).toLowerCase(), overrides[i].substring(eq + 1));
		}
	}

	static String attribute(String attributes, String name) {
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
			Pattern.CASE_INSENSITIVE).matcher(attributes);
		if (!m.find()) return null;
		return m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
	}

	/**
	 * Creates the applet of the tag's code, with this host as its stub.
	 */
	public Applet create() throws Exception {
		applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(width, height));
		return applet;
	}

	/**
	 * Shows the applet in a window, then calls init and start, on the event
	 * dispatch thread so that nothing the applet receives meanwhile races them.
	 */
	public void open() throws Exception {
		if (applet == null) create();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				frame = new Frame(code);
				frame.add(applet);
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						close();
					}
				});
				applet.init();
				frame.pack();
				frame.setVisible(true);
				active = true;
				applet.start();
			}
		});
	}

	/**
	 * Calls stop and destroy, and closes the window.
	 */
	public void close() {
		active = false;
		applet.stop();
		applet.destroy();
		frame.dispose();
	}

	public static void main(String[] args) throws Exception {
		String[] overrides = new String[args.length - 1];
		System.arraycopy(args, 1, overrides, 0, overrides.length);
		final AppletHost host = new AppletHost(new File(args[0]), overrides);
		host.open();
		host.frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	// AppletStub

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return documentBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return (String) params.get(name.toLowerCase());
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return name.equals(getParameter("name")) ? applet : null;
	}

	public Enumeration getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument: " + url + " " + target);
	}

	public void showStatus(String status) {
		System.out.println("status: " + status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return Collections.emptyIterator();
	}
}
