/*
 * Masks chat text in which any whitespace-separated token contains one of the parent's censor
 * words. The constructor seeds that shared word list, which ConfigFileManager also extends from
 * censor.cfg. clear() does nothing unless the parent's isCensored flag is set.
 */
package mellatix.tango.applets.swingchat;

import java.util.StringTokenizer;
import java.util.Vector;

class Censor {
	static final String[] words = { "fuck", "shit", "bitch" };

	SwingChat parent = null;

	/**
	 * Runs every content's text through clear() and replaces the paragraph's contents with new
	 * specs that have a null tag and the content's own style. The same paragraph object is returned.
	 */
	public ParagraphSpec process(ParagraphSpec paragraph) {
		int cnts = paragraph.contents.length;
		Vector newc = new Vector();
		for (int i = 0; i < cnts; i++) {
			ContentSpec cs = paragraph.contents[i];
			// This also overwrites the text of the original ContentSpec, so callers holding the
			// old array see the cleaned text.
			cs.text = clear(cs.text);
			newc.addElement(new ContentSpec(null, cs.style, cs.text));
		}
		ContentSpec[] cst = new ContentSpec[newc.size()];
		for (int i = 0; i < newc.size(); i++) {
			cst[i] = (ContentSpec) newc.elementAt(i);
		}
		paragraph.contents = cst;
		return paragraph;
	}

	public Censor(SwingChat parent) {
		this.parent = parent;
		for (int i = 0; i < words.length; i++) {
			// The built-in words are appended on every construction, so building two Censors with
			// one parent lists each word twice.
			parent.censorWords.addElement(words[i]);
		}
	}


	public String clear(String oldstring) {

		if (parent.isCensored == false) {
			return oldstring;
		}

		StringBuffer newstring = new StringBuffer();
		StringTokenizer tokenizer;

		tokenizer = new StringTokenizer(oldstring);
		// StringTokenizer splits on whitespace, so tabs and newlines collapse to single spaces and
		// empty input gives "".
		while (tokenizer.hasMoreTokens()) {
			String s = tokenizer.nextToken();
			boolean bad = false;

			for (int i = 0; i < parent.censorWords.size(); i++) {
				String s1 = (String) parent.censorWords.elementAt(i);
				s1 = s1.trim();
				// This is a substring match. With "cat" in the list, "a scatter cat" becomes "a
				// ***** ***** ", with the trailing space included.
				if (s.indexOf(s1) != -1) {
					bad = true;
				}
			}
			if (bad) {
				newstring.append("***** ");
			}
			else {
				newstring.append(s).append(" ");
			}
		}

		return newstring.toString();
	}
}
