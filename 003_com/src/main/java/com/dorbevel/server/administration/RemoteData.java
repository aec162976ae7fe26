package com.dorbevel.server.administration;

import java.io.Serializable;

/** Bytes sent to a remote client with the time they last changed; null data: the client's copy is current. */
public class RemoteData implements Serializable {
    private final byte[] data;
    private final long lastModified;

    public RemoteData(byte[] data, long lastModified) {
        // The array is kept as passed, not copied, so later changes by the caller show through.
        this.data = data;
        this.lastModified = lastModified;
    }

    public byte[] getData() {
        return data;
    }

    public long getLastModified() {
        return lastModified;
    }
}
