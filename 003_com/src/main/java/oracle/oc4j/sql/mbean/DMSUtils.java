package oracle.oc4j.sql.mbean;

/**
 * Whether the data sources gather performance (DMS) statistics. On unless turned off, e.g.
 * when no management (JMX) state is available, or by the system property
 * oracle.oc4j.sql.dms.active=false.
 */
public class DMSUtils
{
    /**
     * Read once at class load. Unset, or any value but false in any case, leaves it on. It is
     * volatile so setDMSActive is seen by all threads.
     */
    private static volatile boolean s_dmsActive =
        !"false".equalsIgnoreCase(System.getProperty("oracle.oc4j.sql.dms.active"));

    private DMSUtils()
    {
    }

    public static boolean isDMSActive()
    {
        return s_dmsActive;
    }

    public static void setDMSActive(boolean active)
    {
        s_dmsActive = active;
    }
}
