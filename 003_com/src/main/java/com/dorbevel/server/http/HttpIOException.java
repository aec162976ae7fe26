/*
 * An IOException subtype whose only constructor passes a message straight through.
 */
package com.dorbevel.server.http;

import java.io.IOException;

public class HttpIOException extends IOException {

    public HttpIOException(String message) {
        super(message);
    }
}
