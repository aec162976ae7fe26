/*
 * Acts as a mail Transport that is also an XAResource and serves as the key comparator for its own
 * transactions map, which gets this instance in the constructor. prepare always votes XA_OK,
 * recover always returns an empty array, and the timeout is simply stored. Xids are matched by
 * content rather than identity through the equals and hashCode pair below.
 */
package com.dorbevel.server.mail;

import com.dorbevel.util.ExternalComparator;
import com.dorbevel.util.ExternalHashMap;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class OrionTransport extends Transport implements XAResource,
							 ExternalComparator
{
    /**
     * Keyed by Xid, compared through this instance.
     */
    private ExternalHashMap transactions;
    
    private int timeout;
    
    public OrionTransport(Session session, URLName url)
    {
	super(session, url);
	transactions = new ExternalHashMap(this);
    }

    public void sendMessage(Message message,
			    Address[] recipients)
    {
    }

    public Xid[] recover(int flag) { return new Xid[0]; }
    public void forget(Xid xid) {}
    public int prepare(Xid xid) { return XA_OK; }
    public void rollback(Xid xid) {}
    public void end(Xid xid) {}
    public void start(Xid xid, int flag) {}
    public void end(Xid xid, int flag) {}
    public void commit(Xid xid, boolean commit) {}

    public int getTransactionTimeout() { return timeout; }
    
    /**
     * Accepts any value, including zero or negative, and always reports success.
     */
    public boolean setTransactionTimeout(int seconds)
    { timeout = seconds; return true; }


    /**
     * Uses identity, so two transport instances never count as the same resource manager.
     */
    public boolean isSameRM(XAResource other)
    {
	return other == this;
    }

    /**
     * Two Xids are equal only when the global id bytes, the branch qualifier bytes and the format
     * id all match. Lengths are compared first, so arrays of different sizes are rejected before
     * any byte is read.
     */
    public boolean equals(Object obj1, Object obj2) {
	try {
	    Xid xid1 = (Xid) obj1;
	    Xid xid2 = (Xid) obj2;

	    byte[] gxid1 = xid1.getGlobalTransactionId();
	    byte[] gxid2 = xid2.getGlobalTransactionId();
	    if (gxid1.length != gxid2.length) return false;
	    for (int i = 0; i < gxid1.length; i++)
		if (gxid1[i] != gxid2[i]) return false;

	    byte[] bqual1 = xid1.getBranchQualifier();
	    byte[] bqual2 = xid2.getBranchQualifier();
	    if (bqual1.length != bqual2.length) return false;
	    for (int i = 0; i < bqual1.length; i++)
		if (bqual1[i] != bqual2[i]) return false;

	    if (xid1.getFormatId() != xid2.getFormatId())
		return false;
	    return true;
	} catch (ClassCastException e) {
	    return obj1.equals(obj2);
	}
    }

    /**
     * Hashes the same three parts that equals compares, so equal Xids get equal hashes. Example:
     * global id {1,2}, qualifier {3}, format 4 gives 0*2+1=1, 1*2+2=4, 4*2+3=11, then 11+4=15.
     * Bytes are signed, so negative bytes lower the sum. Doubling wraps in int, so a byte's share
     * is shifted out once 32 more bytes follow it.
     */
    public int hashCode(Object obj) {
	try {
	    Xid xid = (Xid) obj;
	    int hash = 0;
	    byte[] gxid = xid.getGlobalTransactionId();
	    for (int i = 0; i < gxid.length; i++)
		hash = hash * 2 + (int) gxid[i];
	    byte[] bqual = xid.getBranchQualifier();
	    for (int i = 0; i < bqual.length; i++)
		hash = hash * 2 + (int) bqual[i];
	    hash += xid.getFormatId();
	    return hash;
	} catch (ClassCastException e) {
	    // Mirrors the fallback in equals, so objects other than Xids use their own hashCode.
	    return obj.hashCode();
	}
    }
}
