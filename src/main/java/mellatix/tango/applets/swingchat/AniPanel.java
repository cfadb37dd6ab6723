/*
 * Draws a rotating image banner for the chat applet. Each paint shows the next configured image,
 * taking its name, count and position from the shared SwingChat fields that ConfigFileManager.read
 * fills in. With no images configured, it fills the visible clip with a random colour.
 */
package mellatix.tango.applets.swingchat;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Random;

import javax.swing.JPanel;

class AniPanel extends JPanel {
	SwingChat parent = null;
	ActionListener listener;
	Image image;
	Image loadedImage;
	public void paint(Graphics g) {

		// without configured images, fill the visible area with a random colour
		if (parent.imageNo <= 0) {
			Random r = new Random();
			int red = Math.abs(r.nextInt()) % 256;
			int green = Math.abs(r.nextInt()) % 256;
			int blue = Math.abs(r.nextInt()) % 256;
			g.setColor(new Color(red, green, blue));
			Rectangle rect = g.getClipBounds();
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			return;
		}
		Image img = null;
		// imageIndex is shared state on the parent, so every repaint moves the banner forward by
		// one image.
		String imageString = (String) parent.imageNames.elementAt(parent.imageIndex);
		imageString = imageString.trim();
		if (imageString.indexOf("http://") == -1) {
			img = parent.getImage(parent.getCodeBase(), imageString);
		}
		else {
			try {
				URL url = new URL(imageString);
				img = parent.getImage(url);
			}
			catch (Exception ex) {
				System.out.println("image url error!");
			}
		}
		// The index wraps at imageNo. For example, with imageNo 3 the images shown are 0, 1, 2, 0
		// and so on.
		parent.imageIndex++;
		if (parent.imageIndex == parent.imageNo)
			parent.imageIndex = 0;
		g.drawImage(img, 1, 1, this);

	}
	public AniPanel(SwingChat parent) {
		super();
		this.parent = parent;
	}
}
