/*
 * Adapts an OracleXADataSource to the javax.sql.XADataSource interface. The constructor accepts
 * only a non-null source. Each getXAConnection call builds a new ICCXAConnection, which opens its
 * own physical connection through that source. The log writer, login timeout and parent logger
 * calls pass straight through to the wrapped source and keep no state of their own.
 */
package oracle.oc4j.sql.xa;

import java.io.PrintWriter;
import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.sql.XADataSource;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.jdbc.xa.client.OracleXADataSource;

/*
 * The JDBC driver vendor provides an implementation of the XADataSource  
 * interface as part of the driver package.
 */
public class ICCXADataSource implements XADataSource
{  
   /**
    * Set once by the constructor and shared by every connection this object creates.
    */
   private OracleXADataSource m_iccXADataSource = null; 

   /*--------------------------------------------------------*
    *                       XADataSource                     *
    *--------------------------------------------------------*/
   public ICCXADataSource(OracleXADataSource iccXADataSource)
     throws IllegalArgumentException            
   {
    // Null is rejected with its own message, which differs from the one ICCXAConnection uses for
    // the same check.
    if (iccXADataSource==null )  
    {     
      String msg
        = DataSourceMessages.
              severeOracleXADataSourceNull();
       throw new IllegalArgumentException(msg);
    }
    
    m_iccXADataSource         = iccXADataSource;         
   }
        
   /*--------------------------------------------------------*
    *                       XADataSourceI                       *
    *--------------------------------------------------------*/
   public XAConnection getXAConnection() throws SQLException
   {  
    // Each call opens a new physical connection; the SQLException from the driver passes through
    // unchanged.
    return new ICCXAConnection(m_iccXADataSource);  
   }
       
   /**
    * The credentials go directly to the wrapped source's getConnection(user, password).
    */
   public XAConnection getXAConnection(String user, String password)
     throws SQLException
   {    
    return new ICCXAConnection(m_iccXADataSource, user, password);     
   }
   
   public PrintWriter getLogWriter() throws SQLException
   {  
     return m_iccXADataSource.getLogWriter();     
   }
   
   public void setLogWriter(PrintWriter out) throws SQLException
   {  
    m_iccXADataSource.setLogWriter(out);           
   }
   
   /**
    * The timeout is stored on the wrapped source, which is what the connections created here use
    * to open.
    */
   public void setLoginTimeout(int seconds) throws SQLException
   {  
    m_iccXADataSource.setLoginTimeout(seconds);   
   }
   
   public int getLoginTimeout() throws SQLException
   {  
    return m_iccXADataSource.getLoginTimeout();   
   }


   /*--------------------------------------------------------*
    *                Not belonging to XADataSourceI             *
    *--------------------------------------------------------*/
   public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
   {
     // Delegating means the wrapped source decides whether a SQLFeatureNotSupportedException is
     // thrown.
     return m_iccXADataSource.getParentLogger();
   }

   public OracleXADataSource getIccXADataSource()
   {
     return m_iccXADataSource;
   }   
}
