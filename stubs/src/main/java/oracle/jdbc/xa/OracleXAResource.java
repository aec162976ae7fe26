// Stand-in for the JDBC driver's OracleXAResource: the XA resource of the driver underneath (see
// oracle.jdbc.OracleDriver and oracle.jdbc.xa.client.OracleXADataSource), to which every call is handed
// on, so that database prepares, commits, rolls back and recovers the branches itself.
package oracle.jdbc.xa;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class OracleXAResource implements XAResource {
    private final XAResource driver;
    private String dbLink;

    public OracleXAResource(XAResource driver) { this.driver = driver; }

    /** The database link the branch runs over (kept for the transaction's own use). */
    public void setDBLink(String link) { dbLink = link; }
    public String getDBLink() { return dbLink; }

    public void start(Xid xid, int flags) throws XAException { driver.start(xid, flags); }
    public void end(Xid xid, int flags) throws XAException { driver.end(xid, flags); }
    public int prepare(Xid xid) throws XAException { return driver.prepare(xid); }
    public void commit(Xid xid, boolean onePhase) throws XAException {
        try { driver.commit(xid, onePhase); } catch (XAException e) { throw coded(xid, e); }
    }

    public void rollback(Xid xid) throws XAException {
        try { driver.rollback(xid); } catch (XAException e) { throw coded(xid, e); }
    }

    /**
     * A failure the driver underneath gives no XA error code is XAER_NOTA when the database holds no
     * such branch (it was ended already, e.g. committed before a crash), as the XA rules name it.
     */
    private XAException coded(Xid xid, XAException e) throws XAException {
        if (e.errorCode != 0) return e;
        Xid[] held = driver.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
        for (int i = 0; held != null && i < held.length; i++)
            if (held[i].getFormatId() == xid.getFormatId()
                    && java.util.Arrays.equals(held[i].getGlobalTransactionId(), xid.getGlobalTransactionId())
                    && java.util.Arrays.equals(held[i].getBranchQualifier(), xid.getBranchQualifier()))
                return e;
        XAException nota = new XAException(XAException.XAER_NOTA);
        nota.initCause(e);
        return nota;
    }
    public void forget(Xid xid) throws XAException { driver.forget(xid); }
    public Xid[] recover(int flag) throws XAException { return driver.recover(flag); }

    public boolean isSameRM(XAResource r) throws XAException {
        return driver.isSameRM(r instanceof OracleXAResource ? ((OracleXAResource) r).driver : r);
    }

    public int getTransactionTimeout() throws XAException { return driver.getTransactionTimeout(); }
    public boolean setTransactionTimeout(int seconds) throws XAException { return driver.setTransactionTimeout(seconds); }
}
