package com.dorbevel.server.ejb;

/** RMI object information of a stateful session EJB object: its home's binding path, session id and checksum. */
public class StatefulSessionObjectInfo extends EJBHomeObjectInfo {
    private final long sessionId;
    private final long checksum;

    /**
     * Both values are final, so one info object always names the same session of the home at
     * homeBindingPath.
     */
    public StatefulSessionObjectInfo(String homeBindingPath, long sessionId, long checksum) {
        super(homeBindingPath);
        this.sessionId = sessionId;
        this.checksum = checksum;
    }

    public long getSessionId() { return sessionId; }
    /** The session's own checksum (the binding's checksum, sent with calls, is getChecksum()). */
    public long getSessionChecksum() { return checksum; }

    /**
     * The checksum is left out of the text.
     */
    public String toString() { return "StatefulSession[" + getBindingPath() + ", " + sessionId + "]"; }
}
