/*
 * Command-line access to a coordinator's transaction log while the server is down. The constructor
 * parses the options. analyzeTransactionLogs or updateTransactionLogs then opens a MultiFileStore
 * over a directory or a DatabaseStore over a database, works through it, and shuts it down in a
 * finally block. Xids are read and printed in the formatId:hex:hex form that parseXid and format
 * share. Failures are reported as AdminCommandException, numbered 2 for bad input and 3 for a log
 * that cannot be opened, read or updated.
 */
package oracle.as.j2ee.transaction.tpc;

import com.dorbevel.client.orion.AdminCommandException;
import com.dorbevel.client.orion.AdminCommandUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.TransactionState;

/**
 * Reads, and updates, a coordinator's transaction log while the server is down. The log is a
 * directory of transaction files (-file <directory>) or the database tables
 * (-url <jdbc url> -username <user> -password <password>, with -instance <server id> to list
 * a server's transactions).
 * <pre>
 * -analyzeTransactionLogs &lt;log&gt; [-xid &lt;xid&gt;]            lists the logged transactions
 * -updateTransactionLogs &lt;log&gt; -xid &lt;xid&gt; -state &lt;state&gt;  records a new state
 * -updateTransactionLogs &lt;log&gt; -xid &lt;xid&gt; -forget        drops the transaction
 * </pre>
 * An xid is written formatId:globalIdHex:branchQualifierHex; a state by name (e.g. ROLLEDBACK)
 * or number.
 */
public class OfflineTransactionLogTool
{
    private final Map m_options;

    public OfflineTransactionLogTool(List arguments) throws AdminCommandException
    {
        AdminCommandUtils.getNextArgument(arguments, "<-analyzeTransactionLogs|-updateTransactionLogs>");
        m_options = AdminCommandUtils.parseInput(arguments);
        // Either kind of log is enough here; the database user name and password are only demanded
        // by option() when openStore runs.
        if (m_options.get("file") == null && m_options.get("url") == null)
            throw new AdminCommandException("Missing -file <log directory> or -url <jdbc url> -username <user> -password <password>", 2);
    }

    public void analyzeTransactionLogs() throws AdminCommandException
    {
        String xid = (String) m_options.get("xid");
        // Listing a whole database log needs a server id, so -instance is required only when no
        // xid narrows the listing.
        if (xid == null && m_options.get("url") != null)
            option("instance");
        Store store = openStore();
        try
        {
            List transactions = (xid == null) ? store.recover()
                                              : Collections.singletonList(find(store, parseXid(xid)));
            System.out.println(transactions.size() + " transaction(s) in " + store.getLogLocation());
            for (Iterator i = transactions.iterator(); i.hasNext();)
            {
                GlobalTransaction tx = (GlobalTransaction) i.next();
                System.out.println("xid " + format(tx.getXid()) + ", parent " + tx.getParentReference());
                System.out.println(tx);
            }
        }
        catch (Store.StoreException e)
        {
            throw new AdminCommandException(e, "Unable to read the transaction log: " + e.getMessage(), 3);
        }
        finally
        {
            store.shutdown();
        }
    }

    public void updateTransactionLogs() throws AdminCommandException
    {
        Xid xid = parseXid(option("xid"));
        boolean forget = m_options.get("forget") != null;
        // A forget needs no state, so INVALID fills the parameter and -state is not demanded.
        int state = forget ? TransactionState.INVALID : parseState(option("state"));
        Store store = openStore();
        try
        {
            GlobalTransaction tx = find(store, xid);
            // The database log takes the offline change through its own call, which also carries
            // the forget flag; the file log uses the ordinary noteForget or noteState.
            if (store instanceof DatabaseStore)
                ((DatabaseStore) store).noteOffline(tx, state, forget);
            else if (forget)
                store.noteForget(tx);
            else
                store.noteState(tx, state);
            System.out.println(forget ? "Forgot transaction " + format(xid)
                                      : "Transaction " + format(xid) + " is now " + TransactionState.toString(state));
        }
        catch (Store.StoreException e)
        {
            throw new AdminCommandException(e, "Unable to update the transaction log: " + e.getMessage(), 3);
        }
        catch (SQLException e)
        {
            throw new AdminCommandException(e, "Unable to update the transaction log: " + e.getMessage(), 3);
        }
        finally
        {
            store.shutdown();
        }
    }

    /**
     * The logged transaction with this xid. The whole log is read first: the file log opens the
     * files of the transactions it lists, which recover(xid) and the updates then use.
     */
    private static GlobalTransaction find(Store store, Xid xid) throws Store.StoreException
    {
        for (Iterator i = store.recover().iterator(); i.hasNext();)
        {
            GlobalTransaction tx = (GlobalTransaction) i.next();
            if (tx.getXid().equals(xid))
                return tx;
        }
        return store.recover(xid);
    }

    private String option(String name) throws AdminCommandException
    {
        String value = (String) m_options.get(name);
        // An absent option and one whose value is the string "true" are both rejected as missing.
        if (value == null || value.equals("true"))
            throw new AdminCommandException("Missing -" + name + " <value>", 2);
        return value;
    }

    private Store openStore() throws AdminCommandException
    {
        String file = (String) m_options.get("file");
        try
        {
            // When both -file and -url are given, the file log is used.
            if (file != null)
                return new MultiFileStore(file);
            DatabaseStore store = new DatabaseStore(option("url"), option("username"), option("password"));
            if (m_options.get("instance") != null)
                store.setServerId(option("instance"));
            return store;
        }
        catch (Store.StoreException e)
        {
            throw new AdminCommandException(e, "Unable to open the transaction log " + file + ": " + e.getMessage(), 3);
        }
        catch (SQLException e)
        {
            throw new AdminCommandException(e, "Unable to connect to the transaction log database: " + e.getMessage(), 3);
        }
    }

    /** formatId:globalIdHex:branchQualifierHex (also accepts the Xid(formatId,global,branch) form). */
    static Xid parseXid(String text) throws AdminCommandException
    {
        String s = text.trim();
        // Strips the Xid(...) wrapper that NormalXid.toString prints. Parts may be separated by
        // ':' or ','. The -1 limit keeps empty trailing parts, so "1:ab:" gives three parts and an
        // empty qualifier.
        if (s.startsWith("Xid(") && s.endsWith(")"))
            s = s.substring(4, s.length() - 1);
        String[] parts = s.split("[:,]", -1);
        // Two parts mean no branch qualifier: "1:0a0b" becomes format 1, global id {0x0a, 0x0b}
        // and a null qualifier, which NormalXid stores as empty.
        if (parts.length < 2 || parts.length > 3)
            throw new AdminCommandException("Invalid xid " + text + ", expected formatId:globalIdHex:branchQualifierHex", 2);
        try
        {
            return new NormalXid(hex(parts[1]), Integer.parseInt(parts[0]), parts.length == 3 ? hex(parts[2]) : null);
        }
        catch (IllegalArgumentException e)
        {
            throw new AdminCommandException(e, "Invalid xid " + text + ": " + e.getMessage(), 2);
        }
    }

    private static byte[] hex(String s)
    {
        // Two digits make one byte: "0a1" is rejected, and "ff" becomes (byte) 255, that is -1.
        if (s.length() % 2 != 0)
            throw new IllegalArgumentException("odd number of hex digits");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String format(Xid xid)
    {
        // Uses the separator and hex digits that parseXid reads, so a printed xid can be passed
        // back with -xid.
        return xid.getFormatId() + ":" + toHex(xid.getGlobalTransactionId()) + ":" + toHex(xid.getBranchQualifier());
    }

    private static String toHex(byte[] bytes)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            b.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(bytes[i] & 0xf, 16));
        return b.toString();
    }

    private static int parseState(String text) throws AdminCommandException
    {
        // Underscores stand for spaces. Each state from ACTIVE to INVALID is tried in turn, by
        // name ignoring case or by its number.
        String name = text.trim().replace('_', ' ');
        for (int state = TransactionState.ACTIVE; state <= TransactionState.INVALID; state++)
            if (TransactionState.toString(state).equalsIgnoreCase(name) || String.valueOf(state).equals(name))
                return state;
        throw new AdminCommandException("Unknown transaction state " + text, 2);
    }
}
