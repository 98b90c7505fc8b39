package com.bridazo.test.module.callassistant.messageassistant;

/**
 * The message assistant of the ":work" process.
 */
public class MessageAssistantManager {
    public static MessageAssistantManager instance;
}
