/*
 * Copies mailing-list rows from the database at "jdbc/SybaseOldDS" into the one at "jdbc/SybaseDS"
 * when it receives a GET. Each copy method reads every row of one table from the first connection
 * and inserts it through a prepared statement on the second, inside one transaction that commits
 * only after all rows are inserted. Errors end up printed as stack traces in doGet.
 */
package com.dorbevel.servlet;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

public class TableMoverServlet extends HttpServlet {

  public void doGet (HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    try {
      DataSource oldSource = (DataSource) new InitialContext().lookup ("jdbc/SybaseOldDS");
      DataSource newSource = (DataSource) new InitialContext().lookup ("jdbc/SybaseDS");
      
      // Only the subscription table is copied on a GET.
      moveSubscriptions (oldSource.getConnection(), newSource.getConnection());
    } catch (Throwable e) {
      e.printStackTrace();
    }
      
  }
  
  /**
   * Copies every MailingListMessage row, mapping the seven columns by name to the insert's
   * parameters in the same order. Auto-commit is off, so an exception part way through propagates
   * before commit, and the inserted rows are not committed.
   */
  protected void move (Connection sybase, Connection hypersonic) throws Throwable {
    hypersonic.setAutoCommit (false);
    
    ResultSet rs = sybase.createStatement().executeQuery ("select * from MailingListMessage");
    
    PreparedStatement ps = hypersonic.prepareStatement ("insert into MailingListMessage (id, list, submitter, parent, subject, body, _date) values (?, ?, ?, ?, ?, ?, ?)");
    
    while (rs.next()) {
      ps.setInt (1, rs.getInt ("id"));
      ps.setString (2, rs.getString ("list"));
      ps.setString (3, rs.getString ("submitter"));
      ps.setInt (4, rs.getInt ("parent"));
      ps.setString (5, rs.getString ("subject"));
      ps.setString (6, rs.getString ("body"));
      ps.setTimestamp (7, rs.getTimestamp ("_date"));
      ps.executeUpdate();
    }
    
    rs.close();
    sybase.close();
    
    hypersonic.commit();
    hypersonic.close();
  }

  /**
   * Copies every MailingListSubscription row's list, address and _username columns, committing all
   * inserts together once the source result set is exhausted.
   */
  protected void moveSubscriptions (Connection sybase, Connection hypersonic) throws Throwable {
    hypersonic.setAutoCommit (false);
    
    ResultSet rs = sybase.createStatement().executeQuery ("select * from MailingListSubscription");

    PreparedStatement ps = hypersonic.prepareStatement ("insert into MailingListSubscription (list, address, _username) values (?, ?, ?)");
        
    while (rs.next()) {
      ps.setString (1, rs.getString ("list"));
      ps.setString (2, rs.getString ("address"));
      ps.setString (3, rs.getString ("_username"));
      ps.executeUpdate();
    }
    
    rs.close();
    sybase.close();
    
    hypersonic.commit();
    hypersonic.close();
  }
  
}
