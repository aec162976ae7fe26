/*
 * Wraps a SQLJ runtime statement with Oracle JDBC specifics: sized parameter defines, NCHAR form
 * of use, fixed-CHAR binding, column defines for queries, and update batching. Defines are issued
 * only until the first execution, which m_definesToDo tracks. A statement whose entry has meta
 * binds is prepared only at execute time. Until then its binds, defines and out-parameter
 * registrations are recorded in a Command. They are replayed right after prepareDynamicStatement,
 * with indexes mapped through the meta binds. OraBatchContext collects addBatch calls on one
 * Oracle statement and completes the owning wrapper when the batch is executed or cleared.
 */
package oracle.sqlj.runtime;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.UnicodeStream;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.BatchContext;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.ref.RTCallableStatement;
import sqlj.runtime.profile.ref.RTStatementWrapper;
import sqlj.runtime.ref.ResultSetIterImpl;

public class OraRTStatement extends RTStatementWrapper implements OraConsts,RTCallableStatement {

  // Public 

  public OraRTStatement(
    RTStatement _stmt, 
    OraEntryInfo _oraEntry, 
    OraProfile _profile,
    boolean _isNativeSQL,
    int _index) throws SQLException {

      super(_stmt);
      m_oraEntry = _oraEntry;
      m_entry = _oraEntry.getEntryInfo();
      m_profile = _profile;
      m_isNativeSQL = _isNativeSQL;
      m_index = _index;  // Context index
      m_isBatch     = false;
      // Only entries with meta binds get a Command recorder. Every bind method below treats a
      // non-null m_command as the dynamic case.
      m_command = (m_entry.getMetaBinds() != null) ? new Command() : null;
      // A null wrapped statement is accepted here; the dynamic path fills in the JDBC statements
      // later through setDynamicStatement.
      if (_stmt != null)
        setWrappedStatement(_stmt);
      m_definesToDo = true;		// initially define before first execution
    }


  /**
   * For a callable entry the callable JDBC statement is also passed on as the prepared statement.
   * m_oPreparedStmt and m_oCallableStmt then hold the same object, so prepared-statement calls
   * reach it too.
   */
  void setWrappedStatement(RTStatement stmt) throws SQLException 
  {
    this.stmt = stmt;
    if (m_entry.getStatementType() == 4) {	// callable statement
      m_cstmt = (RTCallableStatement) this.stmt;
      m_oCallableStmt = (OracleCallableStatement) this.stmt.getJDBCCallableStatement();
      resetStatementState(m_oCallableStmt);
    }
    else {
      resetStatementState((OraclePreparedStatement)this.stmt.getJDBCPreparedStatement());
    }
  }

  //
  // Pick up the JDBC statements of the wrapped statement if not yet known
  //
  private void setDynamicStatement(RTStatement stmt) throws SQLException
  {
    if (m_entry.getStatementType() == 4) {	// callable statement
      m_cstmt = (RTCallableStatement) this.stmt;
      if (m_oCallableStmt == null)
        m_oCallableStmt = (OracleCallableStatement) this.stmt.getJDBCCallableStatement();
    }
    // Filling the field here does not apply the prefetch, escape-processing or bind-check settings
    // that resetStatementState applies.
    if (m_oPreparedStmt == null)
      m_oPreparedStmt = (OraclePreparedStatement)this.stmt.getJDBCPreparedStatement();
  }

  //
  // Set new prepared statement and reset state
  // 
  private void resetStatementState(OraclePreparedStatement opstmt) throws SQLException {
    // Returns early for the statement already held, so the settings below are applied once per
    // JDBC statement rather than at every rewrap.
    if (opstmt == m_oPreparedStmt)
      return;
    m_oPreparedStmt = opstmt;

    if (m_entry.getRole() == 8) 
      // Set row prefetch depth to 2, including current row
      m_oPreparedStmt.setRowPrefetch(2); 

    // Set escape processing 
    m_oPreparedStmt.setEscapeProcessing(!m_isNativeSQL);
    // Turn off bind type checking
    m_oPreparedStmt.setCheckBindTypes(false); 
  }


  //
  // Define on statement execution
  //
  boolean doDefines() 
    { return m_definesToDo; }

  //
  // Context index
  //
  int getIndex()
    { return m_index; }

  /**
   * OraBatchContext clears this flag when it executes or clears its batch, which lets
   * executeComplete reach the superclass again.
   */
  void setBatch(boolean isBatch)
    { m_isBatch = isBatch; }

  boolean isBatch()
    { return m_isBatch; }

  OraProfile getOraProfile()
    { return m_profile; }

  OraclePreparedStatement getOraclePreparedStatement() 
    { return m_oPreparedStmt; }

  OracleCallableStatement getOracleCallableStatement() 
    { return m_oCallableStmt; }

  RTCallableStatement getRTCallableStatement() 
    { return m_cstmt; }
		
  /**
   * While a dynamic statement is recording, the call is stored with the caller's index and
   * returns. On replay, the 1-based index selects meta bind index-1, whose Integer value is the
   * JDBC bind position.
   */
  public void registerOutParameter(int index, int jdbcType) 
    throws SQLException {
      OraTypeInfo oti = m_oraEntry.getParamInfo(index);

      if (m_command != null) {	// dynamic SQL
        if (!m_command.doReplay) {
          m_command.set(-23710, index, jdbcType);	// register out parameter
          return;
        }
        index = ((Integer)m_entry.getMetaBinds()[index-1]).intValue();
      }

      // With defines pending and a positive type size, the parameter is registered with that size
      // as its maximum length. Otherwise the type closure chosen for the parameter registers it.
      if (doDefines() && oti.getTypeSize()>0)  {
        getOracleCallableStatement().registerOutParameter(index, jdbcType, 0, oti.getTypeSize());
      }
      else
        m_profile.getTypeClosure(oti).registerParameter(this, index, oti);
    }




  //
  //  jdbcResultSet -> RTResultSet
  //
  RTResultSet newResultSet(
    RTResultSet rs)
    throws SQLException {

      return m_profile.newResultSet(rs, m_oraEntry);
    }


  // 
  // Execute  
  //
  public boolean execute() throws SQLException {
    // A dynamic JDBC statement exists only after prepareDynamicStatement. The recorded commands
    // must therefore be replayed after that call and before execution.
    if (m_command != null) {	// dynamic SQL
      setDynamicStatement(super.prepareDynamicStatement());
      m_command.replay();
    }
    // Clearing the flag here means later executions of this wrapper skip every parameter and
    // column define.
    m_definesToDo = false;
    return super.execute();
  }

  //
  // Execute update
  //
  public int executeUpdate() throws SQLException {
    if (m_command != null) {	// dynamic SQL
      setDynamicStatement(super.prepareDynamicStatement());
      m_command.replay();
    }
    m_definesToDo = false;
    return super.executeUpdate();
  }

  //
  // Set column types from the column defines of the entry.
  // Then calls the superclass execute method.
  //
  public RTResultSet executeRTQuery() throws SQLException {
    if (m_command != null) {	// dynamic SQL
      setDynamicStatement(super.prepareDynamicStatement());
      m_command.replay();
    }

    // Column defines apply only before the first execution. Example: defines {12,0, 2002,0, 3,22}
    // defines column 1 as type 12, column 2 as type 2002 named types[0], and column 3 as type 3
    // with size 22. A negative size leaves its column undefined.
    if(doDefines() && m_oraEntry.getColumnDefines() != null){
      int [] defines = m_oraEntry.getColumnDefines() ;
      String [] types = m_oraEntry.getColumnDefineNames() ;

      // defines holds (type, size) pairs per column; named types
      // take their type names in order from the names list
      int nameIndex = 0;

      // i steps over (type, size) pairs while pos is the zero-based column, so JDBC column numbers
      // are pos+1. nameIndex advances only for the four listed codes, so the names array holds one
      // entry per such column, in order.
      for(int i = 0, pos=0; i < defines.length  ; i+=2, pos++){
        if(defines[i+1] == 0){
          switch ( defines[i]) {
            case 2002:
            case 2003:
            case 2006:
            case 2007:
              m_oPreparedStmt.defineColumnType(pos+1,defines[i], types[nameIndex]);
              nameIndex++;
              break;
            default :
              m_oPreparedStmt.defineColumnType(pos+1, defines[i]);
              break ;
          }
        }else if(defines[i+1] > 0){
          m_oPreparedStmt.defineColumnType(pos+1, defines[i],defines[i+1] );
        }


      }
    }
    m_definesToDo = false;
    return newResultSet(super.executeRTQuery());

  }

  /**
   * While this statement belongs to a pending batch, completion is deferred. OraBatchContext
   * clears the flag and calls this again after executing or clearing the batch.
   */
  public void executeComplete() throws SQLException {
    if (!m_isBatch) 
      super.executeComplete();
  }

  //
  // diffs from superclass:
  //	- set form of use for NCHAR columns
  //	- use setFixedCHAR for some Java types when necessary
  //
  public void setString(int index, String s) 
    throws SQLException {
      // NCHAR form of use is set here only for static SQL. Whichever of the two JDBC statements is
      // present receives it.
      if (m_command == null) {
        if (m_oraEntry.isNcharconv()) {
          if (m_oPreparedStmt != null)
            m_oPreparedStmt.setFormOfUse(index, OraclePreparedStatement.FORM_NCHAR);
          else
            m_oCallableStmt.setFormOfUse(index, OraclePreparedStatement.FORM_NCHAR);

        }
      }
      if (m_definesToDo)
        def(index);

      if (m_oraEntry.useFixedChar()) {
        // String must use setFixedCHAR because type is CHAR/NCHAR
        // or setObject() on bind variable of type CHAR/NCHAR
        if (m_command == null || m_command.doReplay) 
          setFixedCHAR(index, s);
        else {
          // While recording, the fixed-CHAR bind is stored with the already mapped meta-bind
          // index, so replay calls setFixedCHAR with it directly. A meta bind that is not an
          // Integer falls back to the superclass setString at once.
          Object mb = m_entry.getMetaBinds()[index-1];
          if (mb != null && mb instanceof Integer)
            m_command.set(SET_FIXED_CHAR, ((Integer)mb).intValue(), s); 
          else
            super.setString(index, s);
        }
      }
      else
        super.setString(index, s);
    }



  private void setFixedCHAR(int index, String s) throws SQLException {
    m_oPreparedStmt.setFixedCHAR(index, s);
  }


  /**
   * Called only from command replay. It binds the stream's reader with its declared length.
   */
  private void setCharacterStream(
    int index, 
    CharacterStream cs) throws SQLException {
      m_oPreparedStmt.setCharacterStream(index, cs.getReader(), cs.getLength());
    }


  //
  // diffs from superclass: define before set
  //
  public void setCharacterStreamWrapper(
    int index,
    CharacterStream cs
  )
    throws SQLException
      {
        if (m_definesToDo)
          def(index);
        super.setCharacterStreamWrapper(index, cs);
      }


  public void setBytes(int index, byte[] bytes) 
    throws SQLException {
      if (m_definesToDo)
        def(index);
      super.setBytes(index, bytes);
    }

  //
  // diffs from superclass: define before set
  //
  public void setAsciiStreamWrapper(
    int index, 
    AsciiStream as)
    throws SQLException {
      if (m_definesToDo)
        def(index); 
      super.setAsciiStreamWrapper(index, as);
    }

  //
  // diffs from superclass: define before set
  //
  public void setBinaryStreamWrapper(
    int index, 
    BinaryStream bs)
    throws SQLException {
      if (m_definesToDo)
        def(index);
      super.setBinaryStreamWrapper(index, bs);
    }

  //
  // diffs from superclass: define before set
  //
  public void setUnicodeStreamWrapper(
    int index, 
    UnicodeStream us)
    throws SQLException {
      if (m_definesToDo)
        def(index); 
      super.setUnicodeStreamWrapper(index, us);
    }

  //
  // setObject()
  //
  public void setObject(
    int index, 
    Object o) throws SQLException {

      // While recording, the object is stored under the caller's index and returns. Once doReplay
      // is true, the code falls through and performs the bind.
      if (m_command != null) 
        if (!m_command.doReplay) {
          m_command.set(1111, index, o);	// set object
          return;
        }

      // defObject sets NCHAR form of use for NCHAR-related Java types before running the usual
      // parameter define.
      if (m_definesToDo)
        defObject(index);

      OraTypeInfo oti = getParamInfo(index);
      OraTypeClosure oc = m_profile.getTypeClosure(oti);
      // The type info is looked up first because it is keyed by the caller's index, while the JDBC
      // bind below needs the mapped meta-bind index.
      if (m_command != null) 
        index = ((Integer)m_entry.getMetaBinds()[index-1]).intValue();

      // Setting a ResultSetIterImpl in dynamic SQL
      // should result in the rowid.
      if (m_entry.getRole() == 6 && o instanceof ResultSetIterImpl) 
        o = ((ResultSetIterImpl)o).getImplicitRowid();


      // The closure chosen for the parameter's type performs the actual bind.
      oc.setObject(this, index, o, oti);
    }



  //
  // getObject()
  //
  public Object getObject(int i, Class theclass) 
    throws SQLException		
    {
      // Uses the same order as setObject: type info by the caller's index, then JDBC access by the
      // meta-bind index.
      OraTypeInfo oti = getParamInfo(i);
      OraTypeClosure oc = m_profile.getTypeClosure(oti);
      if (m_command != null) 
        i = ((Integer)m_entry.getMetaBinds()[i-1]).intValue();
      return oc.getObject(this,i,theclass, oti);
    }

  //
  // getParamInfo
  //
  public OraTypeInfo getParamInfo(int index) { 
    return m_oraEntry.getParamInfo(index); 
  }


  //
  // getBigDecimal
  //
  public BigDecimal getBigDecimal(int i) 
    throws SQLException {
      if (m_command != null) 
        i = ((Integer)m_entry.getMetaBinds()[i-1]).intValue();
      // m_oCallableStmt is assigned only for callable entries (statement type 4).
      return m_oCallableStmt.getBigDecimal(i);
    }


  //
  // New defineObject() method taking form of use into account as well
  //
  private void defObject(int index) throws SQLException	{
    // The Java type name decides NCHAR binding. Any of the five NCHAR-related names sets form of
    // use NCHAR on the JDBC bind index, mapped through the meta binds for dynamic SQL. def runs in
    // every case and repeats its own pending-defines check.
    if (doDefines()) {
      String s = getParamInfo(index).getTypeInfo().getJavaTypeName();        
      if (s.equals("oracle.sql.NString") ||
          s.equals("oracle.sql.NCHAR") ||
          s.equals("oracle.sql.NCLOB")
          || s.equals("oracle.sqlj.runtime.NcharAsciiStream")
          || s.equals("oracle.sqlj.runtime.NcharUnicodeStream"))  {
        int bindIndex = index;
        if (m_command != null) 
          bindIndex = ((Integer)m_entry.getMetaBinds()[bindIndex-1]).intValue();
        m_oPreparedStmt.setFormOfUse(bindIndex, OraclePreparedStatement.FORM_NCHAR);
      }
    }
    def(index);
  }

  // 
  // def()
  //
  private void def(int index) throws SQLException {
    // Issues a parameter define with the type's SQL type and size, only while defines are pending
    // and the size is positive. When recording, a DEFINE token with the caller's index is stored
    // unless the meta bind is null or a String, and nothing is sent. Replay maps the index and
    // reaches the JDBC call.
    OraTypeInfo oti = getParamInfo(index);
    if (doDefines()) {
      if (oti.getTypeSize()>0) {
        if (m_command != null) {
          if (!m_command.doReplay) {
            Object mb = m_entry.getMetaBinds()[index-1];
            if (mb != null && !(mb instanceof String))
              m_command.set(DEFINE, index);
            return;
          }
          index = ((Integer)m_entry.getMetaBinds()[index-1]).intValue();
        }
        m_oPreparedStmt.defineParameterType(index, oti.getTypeInfo().getSQLType(), oti.getTypeSize());
      }
    }
  }


  //
  // Return true if static execution is batchable
  //
  public boolean isBatchable() {
    return m_oraEntry.isBatchable();
  }

  //
  // Called from SQLJ code to determine if an execution
  // can be batched
  //
  public boolean isBatchCompatible() throws SQLException {
    BatchContext bctx = getWrappedRTStatement().getBatchContext();

    // A missing or non-Oracle batch context starts a new OraBatchContext. Its constructor already
    // adds this execution as the first entry; the statement is marked as batching and false is
    // returned.
    if (bctx == null || !(bctx instanceof OraBatchContext)) {
      m_oBatchContext = new OraBatchContext(m_oPreparedStmt, this);
      m_isBatch = true;
      return false;
    }

    m_oBatchContext = (OraBatchContext) bctx;
    // An existing context accepts this execution only for the same JDBC statement with room below
    // its limit. Otherwise a new context replaces it, exactly as in the missing case.
    if (m_oBatchContext.isBatchCompatible(m_oPreparedStmt)) {
      m_oBatchContext.addBatch(m_oPreparedStmt);
      return true;
    }
    else {
      m_oBatchContext = new OraBatchContext(m_oPreparedStmt, this);
      m_isBatch = true;
      return false;
    }
  }

  //
  // Returns the current OraBatchContext
  //
  public BatchContext getBatchContext() {
    return m_oBatchContext;
  }

  //
  // Return value of UNLIMITED_BATCH_SIZE
  //
  private static int getUnlimitedBatchSize() {
    // Integer.MAX_VALUE serves as the unlimited batch size that setBatchLimit(0) selects.
    return Integer.MAX_VALUE;
  }


  // Static vars

  final static int SET_CHARACTER_STREAM = -28199,
                   SET_FIXED_CHAR = -28198,	
                   DEFINE = -28197;

  /**
   * Holds one Oracle prepared statement with pending addBatch calls, the wrapper that owns it, a
   * count and a limit. After execute or clear both references are null. isBatchCompatible then no
   * longer matches any statement, so the outer class builds a new context.
   */
  public static class OraBatchContext 
    implements BatchContext {
      private static int UNLIMITED_BATCH_SIZE 
        = OraRTStatement.getUnlimitedBatchSize();
      private final static int JDBC_DEFAULT_BATCH_SIZE = 20;


      //
      // Instance vars
      //
      private OraclePreparedStatement m_stmt;
      private OraRTStatement m_rtstmt;
      /**
       * m_count counts addBatch calls made on m_stmt since the context was created or last
       * drained.
       */
      private int m_batchLimit, m_count = 0;


      // Constructor
      OraBatchContext(OraclePreparedStatement _stmt, OraRTStatement _rtstmt)
        throws SQLException {
          m_stmt = _stmt;
          m_rtstmt = _rtstmt;
          m_batchLimit = UNLIMITED_BATCH_SIZE;  // default batch limit
          // The creating execution becomes the first batch entry, so m_count starts at one.
          m_stmt.addBatch();
          m_count++;
        }


      // Check compatibility of cached statement
      OraRTStatement getCachedStatement(OraProfile pr, int index)
      {
        // Offers the owning wrapper for reuse only for the same profile and context index, while
        // it is still batching and below the limit. After execute or clear m_rtstmt is null, so
        // the result is null.
        if (m_rtstmt != null && 
            m_rtstmt.getOraProfile() == pr &&
            m_rtstmt.getIndex() == index &&
            m_rtstmt.isBatch() &&
            m_count < m_batchLimit)
          return m_rtstmt;
        else
          return null;
      }


      // 
      // Called when isBatchCompatible() method called (from SQLJ code)
      // 
      boolean isBatchCompatible(OraclePreparedStatement stmt) {
        // Example: with limit 3 and two entries, the same statement is compatible. At three
        // entries it is not, and isBatchCompatible in the outer class starts a new context.
        if (m_count < m_batchLimit &&
            stmt == m_stmt) 
          return true;
        else
          return false;
      }



      //
      // Called when isBatchCompatible() method called (from SQLJ code)
      // 
      void addBatch(OraclePreparedStatement stmt) throws SQLException {
        // check compatibility
        if (m_count >= m_batchLimit)
          executeBatch();
        else if (m_stmt != stmt)
          RuntimeRefErrors.raise_INCOMPATIBLE_BATCH();

        // A statement other than m_stmt raises the incompatible-batch error above, before the
        // count changes.
        m_count++;
        m_stmt.addBatch();
      }


      public int[] executeBatch() throws SQLException {
        // A drained context has no statement and returns null instead of update counts.
        if (m_stmt == null)
          return null;

        try {
          return m_stmt.executeBatch();
        }
        finally {
          // The finally block resets the context even when the batch fails. It clears the
          // wrapper's batch flag before calling executeComplete, which is skipped while the flag
          // is set.
          m_stmt = null;
          m_count = 0;
          m_rtstmt.setBatch(false);
          m_rtstmt.executeComplete();
          m_rtstmt = null;
        }
      }

      /*
       * clearBatch() discards any operations that have been previously added
       * to this batch context
       *
       * @see getCachedStatement()
       * @see addBatch()
       */
      public void clearBatch() throws SQLException {
        // clear batch context and discard any outstanding operations
        try {
          // Uses the same teardown as executeBatch. Here m_rtstmt is checked for null because a
          // clear may follow an earlier execute or clear.
          if (m_stmt != null)
            m_stmt.clearBatch();
        }
        finally {
          m_stmt = null;
          m_count = 0;
          if (m_rtstmt != null) {
            m_rtstmt.setBatch(false);
            m_rtstmt.executeComplete();
          }
          m_rtstmt = null;
        }
      }

      public void setBatchLimit(int newLimit) throws SQLException {
        // 0 means unlimited and -1 the JDBC default of 20. Any other positive value is used as
        // given, and other negatives raise the invalid-limit error. Example: setBatchLimit(5) lets
        // five entries accumulate before isBatchCompatible reports false.
        if (newLimit == 0)
          m_batchLimit = UNLIMITED_BATCH_SIZE;
        else if (newLimit == -1)   // Means to use JDBC default batch size
          m_batchLimit = JDBC_DEFAULT_BATCH_SIZE;
        else if (UNLIMITED_BATCH_SIZE < newLimit)
          m_batchLimit = UNLIMITED_BATCH_SIZE;
        else if (0 < newLimit)
          m_batchLimit = newLimit;
        else
          RuntimeRefErrors.raise_INVALID_BATCH_LIMIT(newLimit);
      }
    }



  ////////////////////////////////////////////////////////
  //
  // Command
  //
  //	Used for dynamic SQL deferred commands
  //
  ////////////////////////////////////////////////////////
  protected class Command {

    //
    // Constructor 
    //
    Command() {
      // Commands are stored as a flat token list: a code, a parameter index, then an int or an
      // object depending on the code. Example: registerOutParameter(2, 12) while recording appends
      // -23710, 2, 12.
      m_commands = new Vector();
    }

    //
    // Add commands
    //
    void set(int code, int i) {
      m_commands.addElement(new Integer(code));
      m_commands.addElement(new Integer(i));
    }

    void set(int code, int i, int i2) {
      m_commands.addElement(new Integer(code));
      m_commands.addElement(new Integer(i));
      m_commands.addElement(new Integer(i2));
    }

    void set(int code, int i, Object o) {
      m_commands.addElement(new Integer(code));
      m_commands.addElement(new Integer(i));
      m_commands.addElement(o);
    }


    /**
     * Setting doReplay makes the re-entered registerOutParameter, setObject and def map indexes
     * and make the JDBC calls instead of recording again. m_pos restarts at zero so the list is
     * read from its first token.
     */
    void replay() throws SQLException {
      int code;
      Object obj;
      int i, i2;
      doReplay = true;
      m_pos = 0;
      while(true) {
        code = nextInt();
        // nextInt returns this code once the list is exhausted, which ends the loop.
        if (code == -23700) break;	// end of commands
        switch(code) {
          case SET_CHARACTER_STREAM:
            i = nextInt();
            obj = nextObject();
            setCharacterStream(i, (CharacterStream) obj);
            break;
          // The index stored for fixed CHAR is already the meta-bind index, so setFixedCHAR is
          // called without mapping.
          case SET_FIXED_CHAR:
            i = nextInt();
            obj = nextObject();
            setFixedCHAR(i, (String) obj);
            break;
          case DEFINE:
            i = nextInt();
            def(i);
            break;
          case -23710:	// register out parameter
            i = nextInt();
            i2 = nextInt();
            registerOutParameter(i, i2);
            break;
          case 1111:	// set object
            i = nextInt();
            obj = nextObject();
            setObject(i, obj);
            break;
          case -23705:	// set fetch direction
            i = nextInt();
            setFetchDirection(i);
            break;
          case -23704:	// set fetch size
            i = nextInt();
            setFetchSize(i);
            break;
          default:
            throw new IllegalArgumentException("Dynamic SQL: illegal command code " + code);
        }
      }
      doReplay = false;
    }

    private int nextInt() {
      if (m_pos >= m_commands.size())
        return -23700;	// end of commands
      return ((Integer)(m_commands.elementAt(m_pos++))).intValue();
    }

    /**
     * Called only after a code whose layout carries an object, which keeps m_pos aligned with the
     * token layout.
     */
    private Object nextObject() {
      return m_commands.elementAt(m_pos++);
    }


    //
    // Instance vars
    //
    private Vector m_commands; 
    private int m_pos = 0;
    public boolean doReplay = false;

  } // Command

  //
  // True if execution of code in within JServer VM
  //
  static boolean inJServer() 
    { return m_inJServer; }


  //
  // Runtime version
  //
  public final static String runtimeVersion = "9.2.0/82/12/051214";


  //
  // Initialize static vars
  // 
  //
  private static boolean initInJserver() {
    // Any exception while reading the property, such as a SecurityException, yields false.
    try {
      return (System.getProperty("oracle.jserver.version") != null); 
    } catch (Exception e) {
      return false;
    }
  } 

  private static boolean m_inJServer = initInJserver();



  //
  // Private 
  //

  // Instance vars
  private OraEntryInfo m_oraEntry; // to get at Role, etc.
  private EntryInfo m_entry;
  private OraProfile m_profile;
  protected OraclePreparedStatement m_oPreparedStmt;
  protected OracleCallableStatement m_oCallableStmt;
  private RTCallableStatement m_cstmt;	// same as stmt
  private boolean m_isNativeSQL;
  /**
   * True from construction until the first execute, executeUpdate or executeRTQuery. It is checked
   * before each define.
   */
  private boolean m_definesToDo;
  private int m_index;
  private boolean m_isBatch;
  /**
   * Assigned by isBatchCompatible and null until then.
   */
  private OraBatchContext m_oBatchContext = null;
  private Command m_command;		// for dynamic SQL


}
