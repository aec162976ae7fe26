/*
 * Table helpers shared by DiaryBean and JournalBean. Each call opens and closes its own connection
 * to jdbc/FaultDS, creating the table if it is absent.
 */
package com.dorbevel.server.ejb.fault;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/** The table LINE(TXT) of jdbc/FaultDS, which the beans write in their transaction. */
final class Lines
{
   private Lines()
   {
   }

   /** Writes the line, then fails with a NullPointerException when it is "bad". */
   static void write(String line)
   {
      try (Connection c = connect(); PreparedStatement p = c.prepareStatement("INSERT INTO LINE VALUES(?)")) {
         p.setString(1, line);
         p.executeUpdate();
      } catch (Exception e) {
         throw new EJBException(e);
      }
      // This check sits outside the try, so the NullPointerException reaches the container
      // unwrapped, after the row is already inserted; only a rollback removes that row, which
      // count() then shows.
      if (line.equals("bad"))
         ((String) null).length();
   }

   static int count()
   {
      try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM LINE")) {
         // COUNT(*) always yields one row, so the result of next() is not checked.
         rs.next();
         return rs.getInt(1);
      } catch (Exception e) {
         throw new EJBException(e);
      }
   }

   private static Connection connect() throws Exception
   {
      Connection c = ((DataSource) new InitialContext().lookup("jdbc/FaultDS")).getConnection();
      c.createStatement().execute("CREATE TABLE IF NOT EXISTS LINE(TXT VARCHAR(40))");
      return c;
   }
}
