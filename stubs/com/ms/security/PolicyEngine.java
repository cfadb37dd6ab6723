package com.ms.security;

/**
 * Stand-in for Microsoft's VM privilege call. Outside that VM there is no
 * privilege to ask for, so it does nothing.
 */
public class PolicyEngine {
	public static void assertPermission(PermissionID permission) {
	}
}
