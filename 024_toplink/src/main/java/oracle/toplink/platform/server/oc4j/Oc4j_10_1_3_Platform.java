package oracle.toplink.platform.server.oc4j;

import oracle.toplink.sessions.DatabaseSession;

/**
 * The platform of this server release.
 */
public class Oc4j_10_1_3_Platform extends Oc4jPlatform {
    /**
     * Adds no behaviour of its own; the session goes straight to Oc4jPlatform.
     */
    public Oc4j_10_1_3_Platform(DatabaseSession databaseSession) {
        super(databaseSession);
    }
}
