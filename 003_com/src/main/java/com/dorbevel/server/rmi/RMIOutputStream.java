package com.dorbevel.server.rmi;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * The object stream ORMI messages are written with: objects may be replaced on the way out
 * (remote objects by the information a client needs to call them).
 */
public class RMIOutputStream extends ObjectOutputStream {
    public RMIOutputStream(OutputStream out) throws IOException {
        super(out);
        // Without this, ObjectOutputStream never calls replaceObject, so remote objects could not
        // be swapped for their call information.
        enableReplaceObject(true);
    }

    /** Writes an exception a call ended with, for the peer to throw again. */
    public void writeException(Throwable t) throws IOException {
        writeObject(t);
    }
}
