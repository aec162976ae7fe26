package com.dorbevel.server.ejb.tally;

import java.sql.Connection;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/** A stateful session bean that keeps a total and reaches a data source through an unmapped resource-ref. */
public class TallyBean implements SessionBean
{
   /**
    * Conversational state of one client's instance; starts at zero on create.
    */
   private int total;

   public void ejbCreate() {}

   public int add(int n)
   {
      // The compound assignment yields the new total.
      return total += n;
   }

   public String ledger()
   {
      // Reached under java:comp/env through the resource-ref; the connection closes once its URL
      // is read.
      try (Connection c = ((DataSource) new InitialContext().lookup("java:comp/env/jdbc/Ledger")).getConnection()) {
         return c.getMetaData().getURL();
      } catch (Exception e) {
         throw new EJBException(e);
      }
   }

   public void setSessionContext(SessionContext context) {}
   public void ejbRemove() {}
   public void ejbActivate() {}
   public void ejbPassivate() {}
}
