package mellatix.tango.consts;

/**
 * Stand-in for the collaboration system's constants: which browser's Java VM
 * runs the applet, read from the java.vendor property.
 */
public class Const {
	public static boolean inNetscape() {
		return System.getProperty("java.vendor", "").indexOf("Netscape") != -1;
	}

	public static boolean inMSIE() {
		return System.getProperty("java.vendor", "").indexOf("Microsoft") != -1;
	}
}
