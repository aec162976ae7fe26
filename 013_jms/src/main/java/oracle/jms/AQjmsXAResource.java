package oracle.jms;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * This is a wrapper on top of the JDBC XAResource. This is the XA resource
 * that is returned by the XASession. It traces the XA calls made by the
 * application, passes them down to the JDBC XA resource and restarts the
 * session's consumers when a transaction branch ends.
 */
public class AQjmsXAResource implements XAResource
{
  // real xa resource
  private XAResource m_jdbcXAResource;

  // jms XA session
  private AQjmsXASession m_jmsXASession;

  /**
   * Non-Public constructor of wrapped JDBC XA resource
   *
   * @param session JMS XA session owning this resource
   * @param xares real XA Resource from the underlying JDBC driver
   */     
  AQjmsXAResource( AQjmsXASession session, XAResource xares )
  {
    // set the jdbc xares
    m_jdbcXAResource = xares; 

    // set the JMS XA session
    m_jmsXASession = session; 
  }

  /**
   * Returns the underlying JDBC XA resource.
   */
  XAResource getWrappedXARes() {
    // Used by isSameRM to compare the JDBC resources themselves, not their wrappers.
    return m_jdbcXAResource;
  }

  /**
   * Errors from the driver are traced and rethrown unchanged, so callers see the driver's error
   * code.
   */
  public void commit(Xid xid, boolean flag)
         throws XAException {

    AQjmsOracleDebug.trace(1, 
                           "AQjmsXAResource.commit", 
                           "enter: xid=" + xid + " onePhase=" + flag);

    try
    {

      // call the underlying JDBC XA resource
      m_jdbcXAResource.commit(xid, flag); 
    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.commit", e);
      throw e;
    }

    AQjmsOracleDebug.trace(1,
      "AQjmsXAResource.commit", "exit");

  }

  /**
   * Consumers restart only after the driver's end succeeds; if end throws, the restart is skipped.
   */
  public void end(Xid xid, int i)
         throws XAException {
    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.end", 
      "enter: xid=" + xid + " flags=" + i);

    try
    {

      // call the underlying JDBC XA resource
      m_jdbcXAResource.end(xid, i); 

      // restart the consumers of the session
      ((AQjmsSession)m_jmsXASession).restartConsumers();

    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.end", e);
      throw e;
    }

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.end", "exit");

  }

  public void forget(Xid xid)
         throws XAException {
    AQjmsOracleDebug.trace(1,
      "AQjmsXAResource.forget", "enter: xid=" + xid);

    try
    {

      // call the underlying JDBC XA resource
      m_jdbcXAResource.forget(xid); 

    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.forget", e);
      throw e;
    }

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.forget", "exit");

  }

  public int getTransactionTimeout()
         throws XAException
  {

    int retEx = 0;

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.getTransactionTimeout", "enter");

    try
    {

      // call the underlying JDBC XA resource
      retEx = m_jdbcXAResource.getTransactionTimeout();

    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.getTransactionTimeout", e);
      throw e;
    }

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.getTransactionTimeout", "exit");

    return retEx;

  }

  /**
   * A null argument gives false without reaching the driver, and the same wrapper gives true.
   */
  public boolean isSameRM(XAResource xares)
         throws XAException
  {
    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.isSameRM", "enter");

    boolean retEx = false;

    try
    {

      // do the comparison with actual jdbc xa resources
      if( xares == null)
      {
        retEx = false;
      }
      else if( this == xares)
      {
         retEx = true;
      }
      else if( xares instanceof AQjmsXAResource)
      {
        // Unwraps both sides so that two wrappers on one resource manager compare as the same.
        retEx = m_jdbcXAResource.isSameRM(
                    ((AQjmsXAResource)xares).getWrappedXARes());
      }
      else
      {
        // Other resources are passed to the driver as they are.
        retEx = m_jdbcXAResource.isSameRM(xares);
      }
    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.isSameRM", e);
      throw e;
    }

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.isSameRM", "exit");

    return retEx;
  }

  public int prepare(Xid xid)
         throws XAException
  {

    // This initial value is always overwritten by the driver's result or skipped by a throw.
    int retEx = XAResource.XA_OK;

    AQjmsOracleDebug.trace(1, 
                           "AQjmsXAResource.prepare", 
                           "enter: xid=" + xid);

    try
    {

      // call the underlying JDBC XA resource
      retEx = m_jdbcXAResource.prepare(xid); 
    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.prepare", e);
      throw e;
    }

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.prepare", "exit");

    return retEx;

  }

  public Xid[] recover(int flag)
      throws XAException
    {
      AQjmsOracleDebug.trace(1, 
        "AQjmsXAResource.recover", 
        "enter: flag=" + flag);

      // The array from the driver is returned as given, which may be null or empty.
      Xid[] retEx = null;

      try
      {

        // call the underlying JDBC XA resource
        retEx = m_jdbcXAResource.recover(flag); 
      }
      catch (XAException e)
      {
        AQjmsOracleDebug.traceEx(1, 
          "AQjmsXAResource.recover", e);
        throw e;
      }

      AQjmsOracleDebug.trace(1, 
                             "AQjmsXAResource.recover", "exit");

      return retEx;
    }

  public void rollback(Xid xid)
         throws XAException
  {

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.rollback", 
      "enter: xid=" + xid);

    try
    {
      // call the underlying JDBC XA resource
      m_jdbcXAResource.rollback(xid); 
    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.rollback", e);
      throw e;
    }

    AQjmsOracleDebug.trace(1, 
      "AQjmsXAResource.rollback", "exit");

  }

  public boolean setTransactionTimeout(int i)
         throws XAException {
    
      AQjmsOracleDebug.trace(1, 
        "AQjmsXAResource.setTransactionTimeout", 
        "enter: seconds=" + i);

    boolean retEx = false;

    try
    {

      // call the underlying JDBC XA resource
      retEx = m_jdbcXAResource.setTransactionTimeout(i); 
    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.setTransactionTimeout", e);
      throw e;
    }

      AQjmsOracleDebug.trace(1, 
        "AQjmsXAResource.setTransactionTimeout", "exit");

    return retEx;

  }

  public void start(Xid xid, int i)
         throws XAException {
      
      AQjmsOracleDebug.trace(1, 
        "AQjmsXAResource.start", 
        "enter: xid=" + xid + " flags=" + i);

    try
    {

      // call the underlying JDBC XA resource
      m_jdbcXAResource.start(xid, i); 
    }
    catch (XAException e)
    {
      AQjmsOracleDebug.traceEx(1, 
        "AQjmsXAResource.start", e);
      throw e;
    }

      AQjmsOracleDebug.trace(1, 
        "AQjmsXAResource.start", "exit");

  }
}
