package com.dorbevel.server;

/** A configuration file holds a value the server cannot use. */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }
}
