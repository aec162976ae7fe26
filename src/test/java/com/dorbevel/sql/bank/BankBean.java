/*
 * Stateless bean whose transfer subtracts the amount from the acct row of jdbc/BankA and adds it
 * to jdbc/BankB, each through its own looked-up connection, and whose balances reads both rows.
 * The container's transaction makes the two updates commit or roll back together. The fault string
 * reaches FaultyXADataSource through that class's static field.
 */
package com.dorbevel.sql.bank;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/** The bean of the deployed test application: a transfer between two data sources in the container's transaction. */
public class BankBean implements SessionBean
{
   public String transfer(int amount, String fault)
   {
      try {
         // Set before either connection opens, so B's resource sees it at prepare or commit; every
         // transfer sets it, even to null, so a fault never carries over into the next transfer.
         FaultyXADataSource.fault = fault;
         add("jdbc/BankA", -amount);
         add("jdbc/BankB", amount);
      } catch (Exception e) {
         throw new EJBException(e);
      }
      // Thrown only after both updates, so the container must roll back a transaction that has
      // already changed both databases.
      if ("fail".equals(fault))
         throw new EJBException("failing after both updates");
      return "transferred " + amount;
   }

   public String balances()
   {
      try {
         return "A=" + balance("jdbc/BankA") + " B=" + balance("jdbc/BankB");
      } catch (Exception e) {
         throw new EJBException(e);
      }
   }

   private static void add(String dataSource, int amount) throws Exception
   {
      try (Connection c = ((DataSource) new InitialContext().lookup(dataSource)).getConnection();
           PreparedStatement p = c.prepareStatement("update acct set bal = bal + ?")) {
         p.setInt(1, amount);
         p.executeUpdate();
      }
   }

   private static int balance(String dataSource) throws Exception
   {
      try (Connection c = ((DataSource) new InitialContext().lookup(dataSource)).getConnection();
           ResultSet r = c.createStatement().executeQuery("select bal from acct")) {
         r.next();
         return r.getInt(1);
      }
   }

   public void ejbCreate()
   {
   }

   public void setSessionContext(SessionContext context)
   {
   }

   public void ejbRemove()
   {
   }

   public void ejbActivate()
   {
   }

   public void ejbPassivate()
   {
   }
}
