/*
 * Numbers the global transaction states 0 to 16 and uses each number as an index into two parallel
 * tables, NAMES and JTA_STATUS. Both lookups check the range and fall back on values outside it. A
 * new state therefore needs an entry at the same index in both arrays.
 */
package oracle.as.j2ee.transaction;

import javax.transaction.Status;

/**
 * The states of a global transaction (the numbers GlobalTransaction's state table uses), their
 * names and their JTA status.
 */
public class TransactionState
{
    public static final int ACTIVE = 0;
    public static final int READ_ONLY = 1;
    public static final int ROLLBACK_ONLY = 2;
    public static final int ROLLINGBACK = 3;
    public static final int COMMIT1 = 4;
    public static final int COMMITTING = 5;
    public static final int PREPARING = 6;
    public static final int HEURISTIC_COMMITTING = 7;
    public static final int HEURISTIC_ROLLINGBACK = 8;
    public static final int IN_DOUBT = 9;
    public static final int HEURISTIC_COMMITTED = 10;
    public static final int HEURISTIC_ROLLEDBACK = 11;
    public static final int COMMITTED = 12;
    public static final int ROLLEDBACK = 13;
    public static final int INCONSISTENT = 14;
    public static final int HEURISTIC_INCONSISTENT = 15;
    /** Set on a transaction invalidated by a protocol error. */
    public static final int INVALID = 16;

    /**
     * Indexed by state, so NAMES[9] is "IN DOUBT" for IN_DOUBT.
     */
    private static final String[] NAMES = {
        "ACTIVE", "READ ONLY", "ROLLBACK ONLY", "ROLLINGBACK", "COMMIT1", "COMMITTING", "PREPARING",
        "HEURISTIC COMMITTING", "HEURISTIC ROLLINGBACK", "IN DOUBT", "HEURISTIC COMMITTED",
        "HEURISTIC ROLLEDBACK", "COMMITTED", "ROLLEDBACK", "INCONSISTENT", "HEURISTIC INCONSISTENT",
        "INVALID" };

    /**
     * Several states share one JTA status. READ_ONLY maps to STATUS_COMMITTED. COMMIT1, COMMITTING
     * and HEURISTIC_COMMITTING map to STATUS_COMMITTING. IN_DOUBT maps to STATUS_PREPARED. The
     * last three states map to STATUS_UNKNOWN.
     */
    private static final int[] JTA_STATUS = {
        Status.STATUS_ACTIVE, Status.STATUS_COMMITTED, Status.STATUS_MARKED_ROLLBACK,
        Status.STATUS_ROLLING_BACK, Status.STATUS_COMMITTING, Status.STATUS_COMMITTING,
        Status.STATUS_PREPARING, Status.STATUS_COMMITTING, Status.STATUS_ROLLING_BACK,
        Status.STATUS_PREPARED, Status.STATUS_COMMITTED, Status.STATUS_ROLLEDBACK,
        Status.STATUS_COMMITTED, Status.STATUS_ROLLEDBACK, Status.STATUS_UNKNOWN,
        Status.STATUS_UNKNOWN, Status.STATUS_UNKNOWN };

    public static String toString(int state)
    {
        // Out-of-range values are still printed, so toString(20) gives "UNKNOWN(20)" and
        // toString(-1) gives "UNKNOWN(-1)".
        return (state >= 0 && state < NAMES.length) ? NAMES[state] : "UNKNOWN(" + state + ")";
    }

    /** The javax.transaction.Status value of a state. */
    public static int convertToJTAStatus(int state)
    {
        // An out-of-range state reports STATUS_UNKNOWN, the same value as INCONSISTENT,
        // HEURISTIC_INCONSISTENT and INVALID.
        return (state >= 0 && state < JTA_STATUS.length) ? JTA_STATUS[state] : Status.STATUS_UNKNOWN;
    }
}
