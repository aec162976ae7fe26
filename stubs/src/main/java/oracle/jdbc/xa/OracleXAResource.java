// Stand-in for the JDBC driver's OracleXAResource: as no XA-capable database is at hand, it runs the
// transaction branch as the connection's local transaction (start turns auto-commit off, commit and
// rollback end it); one branch per connection at a time, prepared branches are not kept after a crash.
package oracle.jdbc.xa;

import java.sql.Connection;
import java.sql.SQLException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class OracleXAResource implements XAResource {
    private final Connection conn;
    private Xid current;
    private boolean autoCommit;
    private String dbLink;
    private int timeout;

    public OracleXAResource(Connection conn) { this.conn = conn; }

    /** The database link the branch runs over (kept for the transaction's own use). */
    public void setDBLink(String link) { dbLink = link; }
    public String getDBLink() { return dbLink; }

    private XAException fail(int code, SQLException e) {
        OracleXAException x = new OracleXAException(code, e == null ? 0 : e.getErrorCode(), e == null ? null : e.getMessage());
        x.initCause(e);
        return x;
    }

    public void start(Xid xid, int flags) throws XAException {
        if (flags == TMJOIN || flags == TMRESUME) {
            if (!xid.equals(current)) throw fail(XAException.XAER_NOTA, null);
            return;
        }
        if (current != null) throw fail(XAException.XAER_PROTO, null);
        try {
            autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            throw fail(XAException.XAER_RMERR, e);
        }
        current = xid;
    }

    public void end(Xid xid, int flags) throws XAException {
        if (!xid.equals(current)) throw fail(XAException.XAER_NOTA, null);
    }

    public int prepare(Xid xid) throws XAException {
        if (!xid.equals(current)) throw fail(XAException.XAER_NOTA, null);
        return XA_OK;
    }

    public void commit(Xid xid, boolean onePhase) throws XAException { finish(xid, true); }

    public void rollback(Xid xid) throws XAException { finish(xid, false); }

    private void finish(Xid xid, boolean commit) throws XAException {
        if (!xid.equals(current)) throw fail(XAException.XAER_NOTA, null);
        try {
            if (commit) conn.commit();
            else conn.rollback();
            conn.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            throw fail(commit ? XAException.XA_RBROLLBACK : XAException.XAER_RMERR, e);
        } finally {
            current = null;
        }
    }

    public void forget(Xid xid) throws XAException {
        if (xid.equals(current)) current = null;
    }

    public Xid[] recover(int flag) { return new Xid[0]; }

    public boolean isSameRM(XAResource r) { return r == this; }

    public int getTransactionTimeout() { return timeout; }

    public boolean setTransactionTimeout(int seconds) {
        timeout = seconds;
        return true;
    }
}
