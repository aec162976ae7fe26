package oracle.toplink.platform.server.oc4j;

import com.dorbevel.server.OC4JServer;
import oracle.toplink.sessions.DatabaseSession;

/**
 * The persistence framework's view of this server: the session it serves and whether it serves
 * container-managed entity beans.
 */
public class Oc4jPlatform {
    private final DatabaseSession databaseSession;
    /**
     * False until setIsCMP is called.
     */
    private boolean isCMP;

    public Oc4jPlatform(DatabaseSession databaseSession) {
        this.databaseSession = databaseSession;
    }

    public DatabaseSession getDatabaseSession() { return databaseSession; }
    public boolean isCMP() { return isCMP; }
    public void setIsCMP(boolean isCMP) { this.isCMP = isCMP; }
    public String getServerNameAndVersion() { return OC4JServer.INFO; }
}
