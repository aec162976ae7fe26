/*
 * Wraps one XAResource for a transaction and passes each call through to it. After an end with
 * TMSUCCESS or TMFAIL, it ignores any further start and end calls.
 */
package com.dorbevel.server;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

// This wrapper records whether the resource enlistment has been ended with
// TMSUCCESS or TMFAIL; once it has, further start and end calls are ignored.
//
class TransactionEnlistment implements XAResource, WrappedXAResource
{
  private XAResource m_resource;
  private Xid        m_xid;
  /**
   * Set once and never cleared, so the wrapper serves one enlistment.
   */
  private boolean    m_isEndedWithTMSUCCESSOrTMFAIL;

  public TransactionEnlistment(XAResource resource)
  {
    m_resource = resource;
  }

  public XAResource getWrappedResource()
  {
    return m_resource;
  }

  Xid getXid()
  {
    return m_xid;
  }

  public void start(Xid xid, int flag) throws XAException
  {
    if (!m_isEndedWithTMSUCCESSOrTMFAIL)
    {
      m_resource.start(xid, flag);
      // Recorded only after the wrapped start returns, so a start that throws leaves the previous
      // xid.
      m_xid = xid;
    }
  }

  public void end(Xid xid, int flag) throws XAException
  {
    if (!m_isEndedWithTMSUCCESSOrTMFAIL)
    {
      m_resource.end(xid, flag);
      // Other flags, such as TMSUSPEND, leave the enlistment open for later start or end calls.
      if (flag == XAResource.TMSUCCESS || flag == XAResource.TMFAIL)
     {
      m_isEndedWithTMSUCCESSOrTMFAIL = true;
     }
    }
  }

  public int getTransactionTimeout() throws XAException
  {
    return m_resource.getTransactionTimeout();
  }

  public boolean setTransactionTimeout(int timeout) throws XAException
  {
    return m_resource.setTransactionTimeout(timeout);
  }

  public boolean isSameRM(XAResource xaResource) throws XAException
  {
    return m_resource.isSameRM(xaResource);
  }

  public Xid[] recover(int scanFlag) throws XAException
  {
    return m_resource.recover(scanFlag);
  }

  public int prepare(Xid xid) throws XAException
  {
    return m_resource.prepare(xid);
  }

  public void forget(Xid xid) throws XAException
  {
    m_resource.forget(xid);
  }

  public void rollback(Xid xid) throws XAException
  {
    m_resource.rollback(xid);
  }

  public void commit(Xid xid, boolean onePhase) throws XAException
  {
    m_resource.commit(xid, onePhase);
  }
}
