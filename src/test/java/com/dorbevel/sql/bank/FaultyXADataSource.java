/*
 * Wraps the driver's XA data source so that its connections carry a resource that can fail the
 * transaction on request. The pool names this class as its factory. The URL, user and password
 * setters pass through to the wrapped driver, each XA connection is wrapped in Faulty, and Faulty
 * wraps its XA resource in Resource. Resource reads the static fault field, set by the bean, at
 * prepare and at commit.
 */
package com.dorbevel.sql.bank;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Logger;
import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;
import oracle.jdbc.xa.client.OracleXADataSource;

/**
 * The driver's XA data source with a fault of the test's choosing (set by the bean): "veto" refuses the next prepare,
 * "crash" ends the server's JVM at the next commit.
 */
public class FaultyXADataSource implements XADataSource
{
   /**
    * Volatile so a value written on the bean's thread is seen by whichever thread calls prepare or
    * commit; null, or any value other than veto or crash, means no fault.
    */
   public static volatile String fault;
   private final OracleXADataSource driver;

   public FaultyXADataSource() throws SQLException
   {
      driver = new OracleXADataSource();
   }

   public void setURL(String url)
   {
      driver.setURL(url);
   }

   public void setUser(String user)
   {
      driver.setUser(user);
   }

   public void setPassword(String password)
   {
      driver.setPassword(password);
   }

   public XAConnection getXAConnection() throws SQLException
   {
      // Each new XA connection is wrapped, so every resource the pool enlists goes through
      // Resource.
      return new Faulty(driver.getXAConnection());
   }

   public XAConnection getXAConnection(String user, String password) throws SQLException
   {
      return new Faulty(driver.getXAConnection(user, password));
   }

   public PrintWriter getLogWriter()
   {
      return null;
   }

   public void setLogWriter(PrintWriter out)
   {
   }

   public void setLoginTimeout(int seconds)
   {
   }

   public int getLoginTimeout()
   {
      return 0;
   }

   public Logger getParentLogger()
   {
      return Logger.getGlobal();
   }

   /** The XA connection with the faulty resource. */
   public static class Faulty implements XAConnection
   {
      private final XAConnection connection;
      private final XAResource resource;

      /**
       * The resource is wrapped once, here, and getXAResource returns that same wrapper every
       * time.
       */
      Faulty(XAConnection connection) throws SQLException
      {
         this.connection = connection;
         resource = new Resource(connection.getXAResource());
      }

      public XAResource getXAResource()
      {
         return resource;
      }

      public Connection getConnection() throws SQLException
      {
         return connection.getConnection();
      }

      public void close() throws SQLException
      {
         connection.close();
      }

      public void addConnectionEventListener(ConnectionEventListener listener)
      {
         connection.addConnectionEventListener(listener);
      }

      public void removeConnectionEventListener(ConnectionEventListener listener)
      {
         connection.removeConnectionEventListener(listener);
      }

      public void addStatementEventListener(StatementEventListener listener)
      {
      }

      public void removeStatementEventListener(StatementEventListener listener)
      {
      }
   }

   /** The driver's resource, with the fault. */
   public static class Resource implements XAResource
   {
      private final XAResource driver;

      Resource(XAResource driver)
      {
         this.driver = driver;
      }

      public int prepare(Xid xid) throws XAException
      {
         // veto works once: the field is cleared first, the branch is rolled back in the driver,
         // and XA_RBROLLBACK reports that this branch rolled back, so the whole transaction fails.
         if ("veto".equals(fault)) {
            fault = null;
            driver.rollback(xid);
            throw new XAException(XAException.XA_RBROLLBACK);
         }
         return driver.prepare(xid);
      }

      public void commit(Xid xid, boolean onePhase) throws XAException
      {
         // halt ends the JVM at once, without running shutdown hooks; at this point both branches
         // are prepared but not committed, which leaves prepared work for recovery after the
         // restart.
         if ("crash".equals(fault))
            Runtime.getRuntime().halt(1);
         driver.commit(xid, onePhase);
      }

      public void start(Xid xid, int flags) throws XAException
      {
         driver.start(xid, flags);
      }

      public void end(Xid xid, int flags) throws XAException
      {
         driver.end(xid, flags);
      }

      public void rollback(Xid xid) throws XAException
      {
         driver.rollback(xid);
      }

      public void forget(Xid xid) throws XAException
      {
         driver.forget(xid);
      }

      public Xid[] recover(int flag) throws XAException
      {
         return driver.recover(flag);
      }

      /**
       * Only this same wrapper counts as the same resource manager, so no other resource, even one
       * over the same database, is treated as one this branch could join.
       */
      public boolean isSameRM(XAResource other) throws XAException
      {
         return other == this;
      }

      public int getTransactionTimeout() throws XAException
      {
         return driver.getTransactionTimeout();
      }

      public boolean setTransactionTimeout(int seconds) throws XAException
      {
         return driver.setTransactionTimeout(seconds);
      }
   }
}
