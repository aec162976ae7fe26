package com.dorbevel.server.jms.config;

/** A JMS configuration element could not be read, registered or applied. */
public class XMLConfigException extends Exception {
    public XMLConfigException(String message) {
        super(message);
    }

    public XMLConfigException(Throwable cause) {
        // Keeps the cause and takes its message, which may be null.
        super(cause.getMessage(), cause);
    }
}
