/*
 * Oc4jPlatform variant whose only change is to report the server name and version from the
 * OC4JServer.INFO constant; construction goes straight to the parent.
 */
package oracle.toplink.platform.server.oc4j;

import com.dorbevel.server.OC4JServer;

import oracle.toplink.sessions.DatabaseSession;

/**
 * <p>
 * <b>Purpose</b>: Provide an interface to OC4J 10.1.2
 * 
 */
public class Oc4j_10_1_2_Platform extends Oc4jPlatform {
    public Oc4j_10_1_2_Platform(DatabaseSession databaseSession) {
        super(databaseSession);
    }
    
    public String getServerNameAndVersion(){
        return OC4JServer.INFO;
    }
}
