/*
 * Wraps one JMS Session as a pooled server session, optionally together with the Oracle JDBC
 * connection, JMS connection, destination and consumer it was built from. start passes the object
 * to the server's request thread pool, and run calls session.run and then always gives itself back
 * to the pool. release rolls back any attached application transaction before handing itself to
 * the pool's three-argument release. destroy closes the session, then the JMS connection, then the
 * JDBC connection, and clears each reference whether or not its close succeeded.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.ServerProperties;

import java.sql.SQLException;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;

import oracle.jdbc.OracleConnection;
import oracle.jms.AQjmsSession;

public class OrionServerSession implements ServerSession, Runnable
{

  // =========================================================================
  // CONSTRUCTORS
  // =========================================================================

  public OrionServerSession(OrionServerSessionPool parent, Session session)
  {
    // With this constructor the connection fields stay null, so destroy closes only the session
    // and the migrate flag keeps its default of false.
    this.pool = parent;
    this.session = session;
  }

  // Oracle specific objects are kept; needed for connection cleanup
  public OrionServerSession(OrionServerSessionPool pool
                          , OracleConnection conn
                          , Connection connection
                          , Session session
                          , Destination dest
                          , MessageConsumer consumer
                          , String messageSelector)
  {
    this.pool = pool;
    this.oraJdbcConn = conn;
    this.connection = connection;
    this.session = session;
    this.destination = dest;
    this.consumer = consumer;
    this.messageSelector = messageSelector;
    this.migrateThread_flag = false;
    
    // This logs the session and its JDBC connection only when application server debug output is
    // enabled.
    Print("OrionServerSession()::end:");  
  }

  // =========================================================================
  // INTERFACE Runnable
  // =========================================================================

  public void run()
  {
    try
    {
      // Session.run is the JMS hook through which the application server makes the session deliver
      // its loaded messages.
      session.run();
    }
    finally
    {
      // Running this in finally returns the session to the pool even when session.run throws an
      // unchecked exception, so a failed delivery does not permanently drain the pool.
      pool.release(this);
    }
    
  }

  /**
   * This is synchronized with destroy, so marking and closing the same session cannot interleave.
   */
  public synchronized void markDestroyed() 
  {
    // mark the AQ session as closed.
    if(ServerProperties.getApplicationServerDebug())
	    System.out.println(System.currentTimeMillis()
                      + " Thr["+ThreadState.getCurrentState().toString()+"]-"
                      + "OrionServerSession::markDestroyed: begin; "
                      +"OrionServerSession="+this
                      );

    // The exact class-name test guards the cast: only a session whose runtime class is exactly
    // AQjmsSession is marked, and any other session, including a subclass, is left untouched.
    if (session != null &&
        session.getClass().getName().equals("oracle.jms.AQjmsSession"))
    {
      ((AQjmsSession) session).markClosed();
      
    }
    
  }

  // closes the JMS session, the JMS connection and the JDBC connection
  public synchronized void destroy() 
  {
     if (ServerProperties.getApplicationServerDebug())

      System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                      + "OrionServerSession::destroy: begin; "
                      +"OrionServerSession="+this
                      );
    
   // Each close sits in its own try block, so a failure closing the session still lets the JMS and
   // JDBC connections be closed.
   try {
    
    if (session != null)
    {
       if (ServerProperties.getApplicationServerDebug())
      
         System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                          +"OrionServerSession::destroy: closing JMS session"
                          );

      session.close();
    }
    
   } catch(JMSException exc) {
     
       if (ServerProperties.getApplicationServerDebug())
         
         System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                            +"OrionServerSession::destroy: closing JMS session"
                            +": exc="+exc.getMessage()
                            );
       
    }
    // The references are cleared even when close threw, so a second destroy call skips the
    // resources it already tried to close.
    session = null;
    consumer = null;
    // Any pending application transaction is rolled back after the session is closed and before
    // the connections are closed.
    cleanTransaction();

   try {
    
    if (connection != null)
    {
       if (ServerProperties.getApplicationServerDebug())
         System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                          +"OrionServerSession::destroy: closing JMS connection"
                          );
      connection.close();
    }
    
   } catch(JMSException exc) {
     
       if (ServerProperties.getApplicationServerDebug())
         
         System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                            +"OrionServerSession::destroy: closing JMS connection"
                            +": exc="+exc.getMessage()
                            );
    }
    // This is cleared after the close attempt whatever its outcome, as the session was.
    connection = null;
    
  try {
    // The JDBC connection is closed last, after both JMS objects.
    if (oraJdbcConn != null)
    {
       if (ServerProperties.getApplicationServerDebug())
         System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                          +"OrionServerSession::destroy: closing JDBC connection"
                          );
       oraJdbcConn.close();
    }
  
  } catch(SQLException exc) {

       if (ServerProperties.getApplicationServerDebug())
       System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                          +"OrionServerSession::destroy: closing JDBC connection"
                          +": exc="+exc.getMessage()
                          );
    }
  oraJdbcConn  = null;

  if (ServerProperties.getApplicationServerDebug())
   System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                        + "OrionServerSession::destroy: end");
}

  /**
   * donotreturnpool is passed unchanged as the third argument of the pool's release, while the
   * second argument is always true.
   */
  public void release(boolean donotreturnpool)
  {
    if (ServerProperties.getApplicationServerDebug())
      System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                      + "OrionServerSession::release: begin; "
                      +"OrionServerSession="+this
                      );
    // cleanup resources before returning to the jmsSessionPool.
    cleanTransaction();
    // The transaction is cleaned first, so the pool never receives this session with a transaction
    // still attached.
    pool.release(this, true, donotreturnpool);
    if (ServerProperties.getApplicationServerDebug())
      System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                       + "OrionServerSession::release: end");
  }
  
  public void setTransaction(ApplicationServerTransaction newTransaction)
  {
    if (ServerProperties.getApplicationServerDebug())
      System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                          +"OrionServerSession::setTransaction: begin/end; "
                          +"OrionServerSession="+this
                          +"|new txn="+((newTransaction == null) ? "null" : newTransaction)
                          );
    transaction = newTransaction;
  }

  public void cleanTransaction()
  {
    // Rollback is attempted only when a transaction is attached, so repeated calls do nothing once
    // it has been cleared.
    if (getTransaction() !=  null)
    {
      if (ServerProperties.getApplicationServerDebug())
        System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                            +"OrionServerSession::cleanTransaction: active txn="+getTransaction()
                            +"; rollback");
      // Catching Throwable means even an Error thrown by rollback is only logged, which keeps
      // release and destroy running to completion.
      try {
         getTransaction().rollback();
      } catch(Throwable  thre) {

        if (ServerProperties.getApplicationServerDebug())
           System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                       +"OrionServerSession::cleanTransaction: exc="+thre.getMessage());
      }
      // The transaction is detached even when rollback failed, so a later cleanup does not try to
      // roll it back again.
      setTransaction(null);
    }
    
  }

  public void Print(String str)
  {
    if ( ServerProperties.getApplicationServerDebug())
        System.out.println("Thr["+ThreadState.getCurrentState().toString()+"]-"
                        + "OrionServerSession::Print: " + str
                        +"\n\tOrionServerSession=" + this
                        +"\n\toraJdbcConn       ="+oraJdbcConn
                        );
  }

  public MessageConsumer getConsumer()
  {
    return consumer;
  }
  public ApplicationServerTransaction getTransaction()
  {
    return transaction;
  }

  public ServerSessionPool getServerSessionPool()
  {
    return pool;
  }

  public boolean isMigrateThread()
  {
    return migrateThread_flag;
  }
  public Session getSession()
  {
    return   session;
  }
  
  public void start()
  {
    // The work is not run on the caller's thread; this Runnable is handed to the server's request
    // thread pool.
    pool.server.getRequestThreadPool().launch(this);
  }
  
  // =========================================================================
  // MEMBERS
  // =========================================================================

  /**
   * Oracle specific objects, needed for connection cleanup
   */
  private OrionServerSessionPool pool;
  private Session session;

  /**
   * This is set only by the second constructor, and destroy closes it after the JMS objects.
   */
  private OracleConnection oraJdbcConn;
  private Connection connection;
  private Destination destination;
  /**
   * destroy clears this reference without closing the consumer itself, so the consumer closes only
   * when the session closes.
   */
  private MessageConsumer consumer;
  protected String messageSelector;
  protected ApplicationServerTransaction transaction;
  /**
   * Both constructors leave this false, and isMigrateThread reports it.
   */
  protected boolean migrateThread_flag;
}
