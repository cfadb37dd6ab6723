/*
 * Holds one piece of paragraph content as a tag, a style name and its text.
 */
package mellatix.tango.applets.swingchat;

class ContentSpec {

	protected ContentSpec (String _tag, String _style, String _text) {
		this.tag = _tag;
		this.style = _style;
		this.text = _text;
	}
	
	public String tag;
	public String style;
	public String text;
}
