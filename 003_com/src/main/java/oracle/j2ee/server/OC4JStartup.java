package oracle.j2ee.server;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * A startup class configured in server.xml: called before applications are deployed and after,
 * with its configured parameters and the server's naming context; returns a message to log.
 */
public interface OC4JStartup {
    /**
     * The returned text is what gets logged for this call; any exception may escape.
     */
    String preDeploy(Hashtable args, Context context) throws Exception;

    String postDeploy(Hashtable args, Context context) throws Exception;
}
