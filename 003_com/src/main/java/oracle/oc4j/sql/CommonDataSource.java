package oracle.oc4j.sql;

/**
 * A data source of this server that can tell whether it is connected to an Oracle database.
 */
public interface CommonDataSource
{
    /**
     * Whether connections of this data source go to an Oracle database.
     */
    boolean isOracle();
}
