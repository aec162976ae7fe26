/*
 * Checks a JNDI pooled data source by opening and then closing a requested number of pooled
 * connections in one GET. The data source's string form is written first, so the page shows which
 * pool was used even if later steps fail. Any error, including a missing or non-numeric "count"
 * parameter, is caught and its stack trace printed rather than sent to the client.
 */
package com.dorbevel.servlet;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

public class PoolCheckServlet extends HttpServlet {
  public void doGet(HttpServletRequest request, HttpServletResponse response) {
    try {
      ServletOutputStream out = response.getOutputStream();

      ConnectionPoolDataSource dataSource = (ConnectionPoolDataSource) new InitialContext().lookup("/jdbc/HypersonicPooledDS");
      out.println("DataSource: "+dataSource);
      // Integer.parseInt throws NumberFormatException when "count" is absent or not a number,
      // which the catch below absorbs.
      int times = Integer.parseInt(request.getParameter("count"));
      List list = new ArrayList();
      for (int i = 0; i < times; i++)
        list.add(dataSource.getPooledConnection());

      // Closing with remove(0) releases the connections in the order they were opened, so with
      // count 3 the first one acquired is closed first.
      for (int i = 0; i < times; i++)
        ((PooledConnection) list.remove(0)).close();
      
      out.println(" ... done.");
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
