package oracle.j2ee.server;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * A shutdown class configured in server.xml: called before applications are undeployed at
 * shutdown and after, with its configured parameters and the server's naming context.
 */
public interface OC4JShutdown {
    /**
     * May throw any exception; the implementation need not wrap its failures.
     */
    String preUndeploy(Hashtable args, Context context) throws Exception;

    String postUndeploy(Hashtable args, Context context) throws Exception;
}
