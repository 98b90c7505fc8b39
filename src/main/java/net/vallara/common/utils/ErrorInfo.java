package net.vallara.common.utils;

/** A failure with its code and message, as HTTP requests and ad loads report it. */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
