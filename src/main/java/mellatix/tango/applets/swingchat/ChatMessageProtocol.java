/*
 * Builds and parses the chat's tagged message strings. Each field is wrapped as "<" + name + type,
 * then the value, then type + name + ">". getParam finds a value by searching for those same two
 * markers.
 */
package mellatix.tango.applets.swingchat;

class ChatMessageProtocol {

	/**
	 * Only the type "ONE_UPDATE" is encoded, and any other type returns "". For example, text "x"
	 * with count 3 gives
	 * "<TYPEONE_UPDATETYPE><CONTENTONE_UPDATExONE_UPDATECONTENT><COUNTONE_UPDATE3ONE_UPDATECOUNT>".
	 */
	public static String encodeOneUpdateInformation(String text, String type, int count) {

		String mark1 = "<TYPE";
		String mark2 = "TYPE>";
		String mark3 = "<CONTENT";
		String mark4 = "CONTENT>";
		String mark5 = "<COUNT";
		String mark6 = "COUNT>";
		String news = "";
		if (type.compareTo("ONE_UPDATE") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4 + mark5 + type + count + type + mark6;
		}

		return news;
	}

	/**
	 * Unlisted types return "". The type must be at least two characters long, because of the "NO"
	 * prefix check at the end.
	 */
	public static String encodeInformation(String text, String type) {

		String mark1 = "<TYPE";
		String mark2 = "TYPE>";
		String mark3 = "<CONTENT";
		String mark4 = "CONTENT>";
		String news = "";
		if (type.compareTo("USER_COLOR") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}
		if (type.compareTo("DATA") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}
		if (type.compareTo("SOUND") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}
		if (type.compareTo("PASTE") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}
		if (type.compareTo("COMMAND") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}
		if (type.compareTo("ACTION") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}
		if (type.compareTo("UPDATE") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}
		if (type.substring(0, 2).compareTo("NO") == 0) {
			news = mark1 + type + mark2 + mark3 + type + text + type + mark4;
		}

		return news;
	}

	/**
	 * Returns "ERROR" when either marker is missing. For
	 * "<TYPEDATATYPE><CONTENTDATAhiDATACONTENT>" with paraName "CONTENT" and type "DATA", start
	 * moves 12 characters past "<CONTENTDATA" to "hi", and end is the index of "DATACONTENT>", so
	 * the result is "hi".
	 */
	public static String getParam(String message, String paraName, String type) {
		int start = 0;
		int end = 0;
		start = message.indexOf("<" + paraName + type);
		if (start == -1) {
			return "ERROR";
		}
		start += paraName.length() + type.length() + 1;
		end = message.indexOf(type + paraName + ">");
		if (end == -1) {
			return "ERROR";
		}
		return message.substring(start, end);
	}

}
