package com.bridazo.test.permission;

/**
 * The process-wide permission checker; the main process creates it at start.
 */
public class PermissionChecker {
    public static PermissionChecker instance;
}
