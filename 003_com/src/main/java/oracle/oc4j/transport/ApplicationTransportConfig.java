package oracle.oc4j.transport;

/** What decides which transport (ORMI or IIOP) serves an application's remote clients. */
public interface ApplicationTransportConfig {
    /** Whether the application's beans are to be reached over IIOP. */
    boolean isIiopEnabled();
}
