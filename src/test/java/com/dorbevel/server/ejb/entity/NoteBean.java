/*
 * Bean-managed persistence for notes, where each callback opens its own connection through connect
 * and closes it on return. Create and find check for the row first. ejbLoad copies TXT into the
 * text field, using the context's primary key. Business methods touch only the fields, and
 * ejbStore writes text back to the row.
 */
package com.dorbevel.server.ejb.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/** A bean-managed entity in the table NOTE(ID, TXT) of jdbc/EntityDS. */
public class NoteBean implements EntityBean
{
   /**
    * Set by the container before any load; ejbLoad reads the primary key from it.
    */
   private EntityContext context;
   private String id;
   private String text;

   private static Connection connect() throws Exception
   {
      Connection c = ((DataSource) new InitialContext().lookup("jdbc/EntityDS")).getConnection();
      // Runs on every connection, so no schema step is needed before the first create or find.
      c.createStatement().execute("CREATE TABLE IF NOT EXISTS NOTE(ID VARCHAR(40) PRIMARY KEY, TXT VARCHAR(200))");
      return c;
   }

   /**
    * True when a row with this ID exists; it closes the statement but leaves the connection to the
    * caller.
    */
   private static boolean exists(Connection c, String id) throws SQLException
   {
      try (PreparedStatement p = c.prepareStatement("SELECT 1 FROM NOTE WHERE ID = ?")) {
         p.setString(1, id);
         return p.executeQuery().next();
      }
   }

   public String ejbCreate(String id, String text) throws CreateException
   {
      try (Connection c = connect()) {
         // DuplicateKeyException is a CreateException, so the first catch passes it to the client
         // unwrapped.
         if (exists(c, id))
            throw new DuplicateKeyException("note " + id + " exists");
         try (PreparedStatement p = c.prepareStatement("INSERT INTO NOTE VALUES(?, ?)")) {
            p.setString(1, id);
            p.setString(2, text);
            p.executeUpdate();
         }
      } catch (CreateException e) {
         throw e;
      } catch (Exception e) {
         // Any other JDBC or JNDI failure becomes a system exception.
         throw new EJBException(e);
      }
      this.id = id;
      this.text = text;
      // The returned id is the primary key the container binds to this instance.
      return id;
   }

   public void ejbPostCreate(String id, String text)
   {
   }

   public String ejbFindByPrimaryKey(String id) throws FinderException
   {
      try (Connection c = connect()) {
         // ObjectNotFoundException is a FinderException, so the next catch passes it on unwrapped.
         if (!exists(c, id))
            throw new ObjectNotFoundException("no note " + id);
      } catch (FinderException e) {
         throw e;
      } catch (Exception e) {
         throw new EJBException(e);
      }
      // A found key is returned as given; the row itself is read later, in ejbLoad.
      return id;
   }

   public String getText()
   {
      return text;
   }

   /** An empty text is refused after the change, which the container must roll back. */
   public void setText(String text)
   {
      this.text = text;
      if (text.isEmpty())
         throw new IllegalArgumentException("empty note");
   }

   public void ejbLoad()
   {
      id = (String) context.getPrimaryKey();
      try (Connection c = connect(); PreparedStatement p = c.prepareStatement("SELECT TXT FROM NOTE WHERE ID = ?")) {
         p.setString(1, id);
         ResultSet rs = p.executeQuery();
         // NoSuchEntityException extends EJBException, so the first catch rethrows it instead of
         // wrapping it again.
         if (!rs.next())
            throw new NoSuchEntityException("no note " + id);
         text = rs.getString(1);
      } catch (EJBException e) {
         throw e;
      } catch (Exception e) {
         throw new EJBException(e);
      }
   }

   public void ejbStore()
   {
      // Writes the cached text even when it is unchanged; the update matches no row if the note is
      // gone.
      try (Connection c = connect(); PreparedStatement p = c.prepareStatement("UPDATE NOTE SET TXT = ? WHERE ID = ?")) {
         p.setString(1, text);
         p.setString(2, id);
         p.executeUpdate();
      } catch (Exception e) {
         throw new EJBException(e);
      }
   }

   public void ejbRemove()
   {
   }

   public void setEntityContext(EntityContext c)
   {
      context = c;
   }

   public void unsetEntityContext()
   {
   }

   public void ejbActivate()
   {
   }

   public void ejbPassivate()
   {
   }
}
