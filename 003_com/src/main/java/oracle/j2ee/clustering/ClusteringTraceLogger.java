package oracle.j2ee.clustering;

import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Trace loggers of clustering: the replication core's under "oracle.j2ee.clustering", and the
 * HTTP and EJB session replication's under ".http" and ".ejb" below it, so each can be turned on
 * alone.
 */
public class ClusteringTraceLogger extends TraceLogger {
    public static final String NAME = "oracle.j2ee.clustering";

    public static Logger getTraceLogger(Class cls) {
        // For example, class oracle.x.Foo gives oracle.j2ee.clustering.Foo.
        return getLogger(NAME + "." + shortName(cls));
    }

    public static Logger getHttpTraceLogger(Class cls) {
        return getLogger(NAME + ".http." + shortName(cls));
    }

    public static Logger getEJBTraceLogger(Class cls) {
        return getLogger(NAME + ".ejb." + shortName(cls));
    }

    private static String shortName(Class cls) {
        // Drops the package: oracle.x.Foo gives Foo. A class with no package keeps its whole name,
        // since lastIndexOf returns -1.
        return cls.getName().substring(cls.getName().lastIndexOf('.') + 1);
    }
}
