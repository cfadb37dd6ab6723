/*
 * Converts a Vector of Strings to an array, and a String to one byte per character.
 */
package mellatix.tango.applets.swingchat;

import java.util.Vector;

class ChatTool {

	//change Vector to String array
	public static String[] vectorToString(Vector source) {
		String[] templist = new String[source.size()];
		for (int i = 0; i < source.size(); i++) {
			// Every element must be a String, or the cast throws ClassCastException.
			templist[i] = (String) source.elementAt(i);
		}
		return templist;
	}

	//Change String to Bytes
	public static byte[] stringToBytes(String instr) {
		int length = instr.length();
		byte[] temp = new byte[length];
		// This form keeps only the low eight bits of each char, so characters above 0xFF lose
		// their high bits.
		instr.getBytes(0, length, temp, 0);
		return temp;
	}

}
