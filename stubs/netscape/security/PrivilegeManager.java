package netscape.security;

/**
 * Stand-in for Netscape's browser privilege call. Outside Netscape's VM there
 * is no privilege to ask for, so it does nothing.
 */
public class PrivilegeManager {
	public static void enablePrivilege(String privilege) {
	}
}
