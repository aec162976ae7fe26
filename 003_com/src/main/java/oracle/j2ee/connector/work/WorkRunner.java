package oracle.j2ee.connector.work;

/**
 * Starts a submitted work on a pool thread right away when the pool has room.
 */
interface WorkRunner
{
    /** Whether the work was started; false when the pool is full. */
    boolean runWork(WorkWrapper workWrapper);
}
