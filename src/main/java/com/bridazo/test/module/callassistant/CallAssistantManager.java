package com.bridazo.test.module.callassistant;

/**
 * The call assistant of the ":work" process; it exists there while the call assistant is enabled.
 */
public class CallAssistantManager {
    public static CallAssistantManager instance;
}
