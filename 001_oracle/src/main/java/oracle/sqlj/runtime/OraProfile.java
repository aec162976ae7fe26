/*
 * Oracle-specific SQLJ profile that supplies cached statements, result-set wrappers and per-type
 * conversion closures for each profile entry. Statements are built from the entry info held in
 * OraProfileData. Columns and parameters find their closure through getTypeClosure, using the type
 * info's Oracle type index. Scrollable statements and calls are prepared directly when the
 * context's connection is an OracleConnection. Otherwise they use a reflectively found
 * three-argument prepare method, falling back to the plain one for forward-only read-only cursors.
 */
package oracle.sqlj.runtime;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.error.ProfileRefErrors;
import sqlj.runtime.profile.BatchContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.ScrollableResultSetDescriptor;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.CachedStatement;
import sqlj.runtime.profile.ref.JDBCProfile;

public class OraProfile extends JDBCProfile implements OraConsts
{

    private OraProfileData  m_oraProfile;
    /**
     * Indexed by OraTypeInfo.getOracleType(); slot 0 also serves every index outside the array's
     * range except -99.
     */
    private OraTypeClosure[] m_typeClosures;
    private boolean              m_isNativeSQL;
    /**
     * Set only when the context's connection is an OracleConnection; null selects the reflective
     * path in both prepare methods.
     */
    private OracleConnection m_oConn;

    /**
     * Created on the first request for type -99 and then reused for the life of this profile.
     */
    private OraTypeClosure m_serializableClosure = null;

    public OraProfile(ConnectionContext connCtx, OraProfileData oraProfile,
                      OraTypeClosure[] typeClosures, boolean isNativeSQL)
    {
        super(connCtx, oraProfile.getProfileData());
        m_oraProfile = oraProfile;
        m_typeClosures = typeClosures;
        m_isNativeSQL = isNativeSQL;
        if (connCtx.getConnection() instanceof OracleConnection)
            m_oConn = (OracleConnection) connCtx.getConnection();
        else
            m_oConn = null;
    }

    protected String getSQLString(int entryNum)
        throws SQLException
    {
        return m_oraProfile.getEntryInfo(entryNum).getSQLString();
    }

    OraTypeClosure getTypeClosure(OraTypeInfo typeInfo)
    {
        int table_index = typeInfo.getOracleType();
  // out-of-range types fall back to the closure at index 0

  if (table_index <0 || table_index >= m_typeClosures.length)
      {
        // -99 is checked before the fallback to slot 0, so it gets the serializable closure
        // instead of the default one.
        if (table_index == -99) // serializable closure
          {
            if (m_serializableClosure == null)
              m_serializableClosure = new OraSerializableClosure(getConnection());
            return m_serializableClosure;
          }
        table_index = 0;
      }
  return m_typeClosures[table_index];
}

    /**
     * Role 18 entries get an OraIterConvertStatement built from the entry info alone. Every other
     * role pairs a new OraRTStatement with the statement cached by JDBCProfile.
     */
    public CachedStatement getCachedStatement(int entryNum)
        throws SQLException
    {
        OraEntryInfo entryInfo = m_oraProfile.getEntryInfo(entryNum);
        int role = entryInfo.getEntryInfo().getRole();

        switch(role) {
        case 18:
            return (new OraIterConvertStatement(this, entryInfo));
        default:
            return (new OraCachedStatement(newStatement(entryInfo,role,entryNum),
            super.getCachedStatement(entryNum)));
        }
    }

    // override getCachedStatement in JDBCProfile
    public CachedStatement getCachedStatement(int entryNum,
                                                  BatchContext batchCtx)
        throws SQLException
    {
        OraEntryInfo entryInfo = m_oraProfile.getEntryInfo(entryNum);
        int role = entryInfo.getEntryInfo().getRole();

        switch(role) {
        case 18:
            return (new OraIterConvertStatement(this, entryInfo));
        default:
            OraRTStatement rtStmt = null;
            CachedStatement cachedStmt = null;
            // With a batch context, only an OraBatchContext is accepted, and only the statement it
            // already caches for this profile and entry is reused, together with the statement
            // that one wraps. Any other context, or a missing cached statement, makes the method
            // return null.
            if (batchCtx != null)
            {
                if (!(batchCtx instanceof OraRTStatement.OraBatchContext))
                    return null;
                if ((rtStmt =
                    ((OraRTStatement.OraBatchContext) batchCtx).getCachedStatement(this, entryNum))
                    != null)
                    cachedStmt = (CachedStatement) rtStmt.getWrappedRTStatement();
                else
                    return null;
            }
            else
            {
                // Without a batch, a fresh OraRTStatement is paired with the superclass's cached
                // statement, as in the one-argument overload.
                rtStmt = newStatement(entryInfo, role, entryNum);
                cachedStmt = super.getCachedStatement(entryNum, batchCtx);
            }
            return (new OraCachedStatement(rtStmt,cachedStmt,this,entryNum));
        }
    }

    protected OraRTStatement newStatement(OraEntryInfo entryInfo, int role,
                                          int entryNum)
            throws SQLException
    {
        // The runtime statement starts with a null first argument and takes this profile's
        // native-SQL flag and the entry number.
        return new OraRTStatement(null, entryInfo, this, m_isNativeSQL,
                                  entryNum);
    }

    protected RTResultSet newResultSet(RTResultSet rs,
                                           OraEntryInfo entryInfo)
        throws SQLException
    {
        // Entries with no Oracle entry info or with role 19 keep the plain result set. All others
        // are wrapped in OraRTResultSet, which maps columns and type closures through this
        // profile.
        if (entryInfo == null ||
            entryInfo.getEntryInfo().getRole() == 19)
            return rs;
        else
            return (new OraRTResultSet(rs, entryInfo, this));
    }

    Class getTypeClass(TypeInfo typeInfo)
    {
        return getProfileData().getProfile().getJavaType(typeInfo);
    }

// override of prepareScrollableStatement in JDBCProfile to prepare
       // statements with the appropriate scroll properties.

       protected PreparedStatement prepareScrollableStatement(String sql,
         ScrollableResultSetDescriptor rsDesc) throws SQLException
       {
         if (m_oConn == null) // we have been passed some weird JDBC
                              // connection. Attempt using reflection to prepare
                              // iterators.
           {
             Method prepareMethod = null;
             try
  {
    // java.lang.String is looked up once and kept in stringClass. Any exception from getMethod
    // leaves prepareMethod null, which selects the fallback below.
    prepareMethod =  getConnection().getClass().
      getMethod("prepareStatement", new Class[] {stringClass == null?(stringClass = classForName("java.lang.String")):stringClass,int.class,int.class});
  }
             catch (Exception e) {}
             if (prepareMethod == null) // The JDBC driver does not support iterator preparation.
               {

               // Without a three-argument method, only the default cursor kind can be served, by
               // the one-argument prepareStatement. Any other scroll type or concurrency is
               // reported as a missing method.
               if (rsDesc.getConcurrency() == ResultSet.CONCUR_READ_ONLY &&
                   rsDesc.getType() == ResultSet.TYPE_FORWARD_ONLY)
                 return getConnection().prepareStatement(sql);
               else
       {
         String errorMessage =
     (getConnection().getClass().getName() +
      ".prepareStatement(java.lang.String,int,int)");

         ProfileRefErrors.raise_EXCEPTION_IN_METHOD(errorMessage,
       new NoSuchMethodException(errorMessage));
         // this return is never executed.
         return(null);
       }
     }
             else
               // invoke the 3 arg prepareStatement reflectively.
     return (PreparedStatement)
       OraDynamicClosure.invoke(prepareMethod, getConnection(),
    new Object[] { sql,
     OraDynamicClosure.toInteger(rsDesc.getType()),
     OraDynamicClosure.toInteger(rsDesc.getConcurrency())
     });
          }

         // the JDBC connection supplied by the user is an Oracle Connection
         if (rsDesc.getReturnability())
                 {
                   // For a returnable result set, the connection's ref-cursor flag is switched on
                   // just for this prepare. The finally block switches it back, so it is reset
                   // even if the prepare throws; a flag that was already on is left untouched.
                   boolean oldSetting = m_oConn.getCreateStatementAsRefCursor();
     if (oldSetting == false)
                     m_oConn.setCreateStatementAsRefCursor(true);
                   PreparedStatement pStmt;
                   try {
                     pStmt =
     m_oConn.prepareStatement(sql,
            rsDesc.getType(),
            rsDesc.getConcurrency());
                   } finally {
     if (oldSetting == false)
                     m_oConn.setCreateStatementAsRefCursor(false);
                   }
                   return pStmt;
                 }
               else
                 return m_oConn.prepareStatement(sql,
                             rsDesc.getType(),
                             rsDesc.getConcurrency());
       }

    // override of prepareScrollableCall in JDBCProfile to prepare
       // statements with the appropriate scroll properties.

       protected CallableStatement prepareScrollableCall(String sql,
         ScrollableResultSetDescriptor rsDesc) throws SQLException
       {
         if (m_oConn == null) // we have been passed some weird JDBC
                              // connection. Attempt using reflection to
                              // prepare iterators.
           {
             Method prepareMethod = null;
             try
  {
    // Same lookup as for statements, but for prepareCall(String,int,int).
    prepareMethod =  getConnection().getClass().
      getMethod("prepareCall", new Class[] {stringClass == null?(stringClass = classForName("java.lang.String")):stringClass,
     int.class,int.class});
  }
             catch (Exception e) {}
             if (prepareMethod == null) // The JDBC driver does not support iterator preparation.
               {

         // As with statements, only forward-only read-only calls fall back to the one-argument
         // prepareCall.
         if (rsDesc.getConcurrency() == ResultSet.CONCUR_READ_ONLY &&
             rsDesc.getType() == ResultSet.TYPE_FORWARD_ONLY)
     return getConnection().prepareCall(sql);
         else
     {
       String errorMessage =
         (getConnection().getClass().getName() +
          ".prepareCall(java.lang.String,int,int)");

       ProfileRefErrors.raise_EXCEPTION_IN_METHOD(errorMessage,
        new NoSuchMethodException(errorMessage));
       // this return is never executed.
       return(null);
     }
       }
             else
               // invoke the 3 arg prepareCall reflectively.
     return (CallableStatement)
       OraDynamicClosure.invoke(prepareMethod, getConnection(),
      new Object[] {sql,
      OraDynamicClosure.toInteger(rsDesc.getType()),
      OraDynamicClosure.toInteger(rsDesc.getConcurrency())});
           }

         // The JDBC connection supplied by the user is an Oracle Connection
         if (rsDesc.getReturnability())
           {
             // Same temporary switch of the ref-cursor flag as in prepareScrollableStatement,
             // restored in finally.
             boolean oldSetting = m_oConn.getCreateStatementAsRefCursor();
             if (oldSetting == false)
               m_oConn.setCreateStatementAsRefCursor(true);
             CallableStatement cStmt;
             try {
               cStmt =
         m_oConn.prepareCall(sql,
           rsDesc.getType(),
           rsDesc.getConcurrency());
             } finally {
                   if (oldSetting == false)
               m_oConn.setCreateStatementAsRefCursor(false);
             }
                   return cStmt;
           }
         else
           return m_oConn.prepareCall(sql,
       rsDesc.getType(),
       rsDesc.getConcurrency());
       }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError carrying its message, so callers
     * need no checked-exception handling.
     */
    private static Class classForName(String className) {
      try{
  return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
  throw new NoClassDefFoundError(e.getMessage());
      }
    }

    /**
     * Null until one of the prepare methods first needs it, then holds java.lang.String's class.
     */
    static Class stringClass;
}
