package oracle.j2ee.ws.tools.wsa.db;

import oracle.j2ee.ws.common.tools.api.StatefulConfig;

/**
 * Stateful configuration of a database port type. A database service keeps its connection in the
 * HTTP session, so a session timeout is meaningful and recoverable sessions are not: recoverable
 * is always dropped.
 */
public class DBStatefulConfig extends StatefulConfig {
    public DBStatefulConfig(boolean recoverable, int timeout, boolean session, boolean callScope, boolean strict)
            throws InvalidStatefulConfigException {
        // The recoverable argument is ignored; false is always passed up, whatever the caller asks
        // for.
        super(false, timeout, session, callScope, strict);
    }
}
