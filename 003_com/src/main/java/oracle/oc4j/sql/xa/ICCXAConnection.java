/*
 * Wraps an OracleXADataSource as a javax.sql.XAConnection. Each constructor first checks the data
 * source is not null, then opens one physical OracleConnection from it, with or without a user and
 * password. That one connection is what getConnection returns, what supplies the XAResource, and
 * what close closes. The listener registration methods do nothing, so no connection or statement
 * events are sent from this class.
 */
package oracle.oc4j.sql.xa;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.jdbc.internal.OracleConnection;
import oracle.jdbc.xa.client.OracleXADataSource;

public class ICCXAConnection implements XAConnection   
{
   /**
    * Held only so getIccXADataSource can hand it back; it is not used again after the constructor
    * opens the connection.
    */
   private OracleXADataSource m_iccXADataSource = null;       
   /**
    * Opened in the constructor and never replaced, so every method below works on the same
    * physical connection.
    */
   private OracleConnection m_iccConnection = null; 

   /**
    * Must run before the getConnection call in each constructor, because it sets the field that
    * call reads. A null source fails here with an IllegalArgumentException before any connection
    * attempt.
    */
   private void init(OracleXADataSource iccXADataSource)
     throws IllegalArgumentException
   {
    if (iccXADataSource==null )  
    {     
      String msg
        = DataSourceMessages.
              severeICCOracleXADataSourceNull();
      throw new IllegalArgumentException(msg);
    }
    
    m_iccXADataSource      = iccXADataSource;         
   }
    
   public ICCXAConnection(OracleXADataSource iccXADataSource)
     throws IllegalArgumentException, SQLException         
   {
    init(iccXADataSource);
    // The cast requires the driver to return an OracleConnection; any other type fails with a
    // ClassCastException.
    m_iccConnection        = (OracleConnection)
                             m_iccXADataSource.getConnection();
   }

   public ICCXAConnection(OracleXADataSource iccXADataSource,
                          String user,
                          String password)
     throws IllegalArgumentException, SQLException                 
   {
    init(iccXADataSource);
    m_iccConnection        = (OracleConnection)
                             m_iccXADataSource.getConnection(user, password);
   }
    
   /*--------------------------------------------------------*
    *                       XAConnection                     *
    *--------------------------------------------------------*/
   public XAResource getXAResource() throws SQLException
   { 
     // The XA resource comes from the held connection, so it enlists the same session that
     // getConnection hands out.
     return m_iccConnection.getXAResource(); 
   }
   
   public Connection getConnection() throws SQLException
   {  
     // Returns the same physical connection on every call, not a new logical handle, so closing
     // the returned object closes the connection held here.
     return m_iccConnection; 
   }
   public void close() throws SQLException
   {   
     m_iccConnection.close(); 
   }
   /**
    * Listeners are dropped without being stored.
    */
   public void addConnectionEventListener(ConnectionEventListener listener)
   {
   }
   public void removeConnectionEventListener(ConnectionEventListener listener)
   {
   }
   // Statement events are not delivered either, like the connection events above.
   public void addStatementEventListener(javax.sql.StatementEventListener listener)
   {
   }
   public void removeStatementEventListener(javax.sql.StatementEventListener listener)
   {
   }
   /*--------------------------------------------------------*
    *                Not belonging to XAConnectionI          *
    *--------------------------------------------------------*/
   public OracleXADataSource getIccXADataSource()
   {
     return m_iccXADataSource;
   }   
}
