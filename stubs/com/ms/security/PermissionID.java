package com.ms.security;

/**
 * Stand-in for Microsoft's VM permission names; only SYSTEM is asked for.
 */
public class PermissionID {
	public static final PermissionID SYSTEM = new PermissionID();
}
