package oracle.j2ee.connector.work;

import java.util.HashSet;
import java.util.Set;

import javax.resource.spi.XATerminator;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.SubordinateTransactionManager;

/**
 * The work manager's link to the transaction manager for works that carry an imported
 * transaction (an ExecutionContext with an Xid), and the record of which imported transactions a
 * work is running in right now: one transaction may run in only one work at a time.
 */
class ExecutionContextManager
{
    /**
     * Null until initialize runs; the getters then return null, which callers have to check.
     */
    private static SubordinateTransactionManager c_transactionManager;
    private static XATerminator c_xaTerminator;
    /**
     * Holds the keys built by key(), not the Xid objects; guarded by its own lock, not the class
     * lock.
     */
    private static final Set c_activeXids = new HashSet();

    static synchronized void initialize(SubordinateTransactionManager tm, XATerminator xaTerminator)
    {
        c_transactionManager = tm;
        c_xaTerminator = xaTerminator;
    }

    static synchronized SubordinateTransactionManager getTransactionManager()
    {
        return c_transactionManager;
    }

    static synchronized XATerminator getXATerminator()
    {
        return c_xaTerminator;
    }

    static boolean isActive(Xid xid)
    {
        synchronized (c_activeXids)
        {
            return c_activeXids.contains(key(xid));
        }
    }

    /** Marks the transaction as running in a work; false if a work already runs in it. */
    static boolean activate(Xid xid)
    {
        synchronized (c_activeXids)
        {
            // Set.add is false when the key is already there, so the check and the mark happen as
            // one step.
            return c_activeXids.add(key(xid));
        }
    }

    static void deactivate(Xid xid)
    {
        synchronized (c_activeXids)
        {
            c_activeXids.remove(key(xid));
        }
    }

    /** Xid implementations need not define equals, so the ids are compared by value. */
    private static String key(Xid xid)
    {
        // E.g. format id 1, global id {0x0A, 0xFF}, empty branch qualifier gives "1:0aff:". A null
        // array writes nothing, like an empty one.
        StringBuffer sb = new StringBuffer().append(xid.getFormatId()).append(':');
        hex(sb, xid.getGlobalTransactionId());
        sb.append(':');
        hex(sb, xid.getBranchQualifier());
        return sb.toString();
    }

    private static void hex(StringBuffer sb, byte[] b)
    {
        // Masking after the shift keeps a negative byte to two digits: (byte) 0xFF gives "ff", not
        // a sign-extended value.
        for (int i = 0; b != null && i < b.length; i++)
            sb.append(Character.forDigit((b[i] >> 4) & 0xf, 16)).append(Character.forDigit(b[i] & 0xf, 16));
    }
}
