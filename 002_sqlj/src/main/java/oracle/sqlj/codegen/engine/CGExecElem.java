package oracle.sqlj.codegen.engine;

import java.io.StringWriter;
import java.lang.reflect.Method;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sqlj.checker.OracleColumnDescriptor;
import oracle.sqlj.checker.OracleOptimizations;
import oracle.sqlj.checker.OracleSQLParse;
import oracle.sqlj.codegen.Generator;
import oracle.sqlj.mesg.OracleErrors;

import sqlj.framework.JSClass;
import sqlj.framework.checker.SQLToken;
import sqlj.framework.checker.TypeMap;
import sqlj.framework.checker.TypeMapImpl;
import sqlj.framework.error.ErrorLog;
import sqlj.javac.ASTCompilationUnit;
import sqlj.javac.MethodInvocationNode;
import sqlj.javac.RMSqljNode;
import sqlj.javac.SimpleNameNode;
import sqlj.mesg.JavaVersion;
import sqlj.runtime.profile.ScrollableResultSetDescriptor;
import sqlj.semantics.sql.SQLTokenizer;
import sqlj.syntax.DirectBindExpr;
import sqlj.syntax.ExecElem;
import sqlj.syntax.IntoBindExpr;
import sqlj.syntax.ReturnBindExpr;
import sqlj.syntax.SQLUnit;
import sqlj.tools.Sqlj;
import sqlj.util.ExpressionDescriptor;
import sqlj.util.Parselet;

/**
 * CGExecElem represents an exec statement and provides access 
 * to the underlying structures required in generating code.
 */
public class CGExecElem {
  private ExecElem m_elem;
  private Parselet m_context;
  private Parselet m_executor;
  /**
   * This counter is static, so temp indexes are shared by all elements until resetTemp is called.
   */
  private static int m_tmpIndex;
  private CGString m_sql;
  private Boolean m_batchable;
  private Boolean m_isQuery;
  private CGExpr m_cc;
  private CGExpr m_conn;
  private CGExpr m_ec;
  private static JSClass EXECUTION_CONTEXT = null;
  static {
    // try to get the secondary Oracle-specific information
    try {
      // If this nested class cannot be loaded, EXECUTION_CONTEXT stays null, and the Oracle
      // context expressions are built with a null type.
      Class ec = Class.forName("sqlj.runtime.ExecutionContext$OracleContext");
      EXECUTION_CONTEXT = JSClass.reflectSystemClass(ec);
    } catch (Exception ex) {
      // Oracle context class not available
    }
  }
  private static JSClass SQLJ_EXECUTION_CONTEXT = JSClass.reflectSystemClass(sqlj.runtime.ExecutionContext.class);
  private CGExpr m_stmt;
  private Boolean m_hasOptColumns = null;
  private Boolean m_usesFixedCHAR = null;
  private String m_optColumns;
  private Vector m_op;
  private Vector m_ip;
  private Vector m_allp;
  private Vector m_into;
  
  /** for type map */
  private static JSClass Dictionary_TYPE = JSClass.reflectSystemClass(Dictionary.class);
  /**
   * Stays null on pre-Java 2 platforms, or if loading fails. getTypeMap then falls back to
   * Dictionary only when the platform is not Java 2.
   */
  private static JSClass Map_TYPE = null;  // Java 2.0 only
  static {
    if (sqlj.mesg.JavaVersion.isJava20())  {
      try {
        Class mapClass = Class.forName("java.util.Map");
        Map_TYPE = JSClass.reflectSystemClass(mapClass);
      } catch (Exception ex) {
        // leave Map_TYPE unset
      }
    }
  }
  
  private boolean m_haveTypeMap = false;
    // whether the ConnCtx typemap has already been found
  private CGExpr m_typeMap = null;
  private TypeMap m_theTypeMap = null;

  /**
   * Construct an exec element abstraction.
   */
  public CGExecElem(ExecElem elem) {
    m_elem = elem;

    // info on context and execution context parselets
    m_context = null;
    m_executor = null;
    // The first context expression is the connection context and the second one, if present, is
    // the execution context.
    Enumeration e = m_elem.getContextExprList();
    if (e.hasMoreElements()) {
      m_context = (Parselet) e.nextElement();
      if (e.hasMoreElements())
        m_executor = (Parselet) e.nextElement();
    }

    // if only an exec. context present, and not a conn. ctx,
    // the user gave us an exec. context.
    if (m_context != null && m_executor == null) {
      // A lone context expression whose type is an ExecutionContext is moved to the executor slot.
      // A null literal, or a descriptor that cannot be read, keeps it as the connection context.
      try {
        ExpressionDescriptor d = (ExpressionDescriptor)
          m_context.getDescriptor();
        JSClass type = d.getReflection();
        if ((type != JSClass.null_TYPE)
            && JSClass.ExecutionContext_TYPE.isAssignableFrom(type)) {
          m_executor = m_context;
          m_context = null;
        }
      } catch (Exception ex) {
        // keep the expression as connection context
      }
    }
  }

  /**
   * Reset the temp index
   */
  public static void resetTemp() {
    m_tmpIndex = 0;
  }

  /**
   * Get the next temp index
   *
   * @return int representing temp
   */
  public static int getNextTemp() {
    // Post-increment: after a reset, the calls return 0, 1, 2 and so on.
    return m_tmpIndex++;
  }

  /* accessors to parselets */

  /**
   * Get the SQL statement for this element.
   *
   * @return CGString for the SQL
   */
  public CGString getSQL() {
    if (m_sql == null) {
      // see whether we need to convert a sql set statement to an
      // Oracle-specific sql statement
      String sqlText = m_elem.getSQL().getSQLBindByIdentifier();
      // create a SQLTokenizer and hand it over to OracleSQLParse
      SQLTokenizer prsTok = new SQLTokenizer(m_elem.getErrorLog(), sqlText);
      String fixedText = OracleSQLParse.getOracleSetStatement(sqlText,
                                                       prsTok);

      if (fixedText != null) {
        sqlText = fixedText;
      }
      // trim leading and trailing whitespace
      String sql = sqlText.trim();

      // for selects for update, add ROWID column
      SQLUnit sqlUnit = m_elem.getSQL();
      // Operation type 7 gets a ROWID column appended. If that fails, the type is downgraded to 2,
      // which isQuery still counts as a query.
      if (sqlUnit.getOperationType() == 7) {
        fixedText = OracleSQLParse.addRowid(m_elem.getErrorLog(), sql);
        if (fixedText == null) {
          // adding the ROWID failed: treat it as a plain query
          sqlUnit.setOperationType(2);
        } else {
          sql = fixedText;
        }
        // The rewritten text and any downgraded operation type are written back into the shared
        // SQLUnit. Methods that read the unit directly, such as isQuery and useFixedCHAR, see the
        // change only if getSQL ran before they cached their answers.
        sqlUnit.setSQL(sql);
      }
      
      // in case of [...] WHERE CURRENT OF #x, we need to replace #x
      // with the ROWID value of that object in the iterator.
      if (sqlUnit.getOperationType() == 6) {
        sql = OracleSQLParse.replaceWhereCurrentOf(m_elem.getErrorLog(), sql);
        sqlUnit.setSQL(sql);
      }

      // Remove JDBC escape sequencing
      if (!"jdbc".equals(Sqlj.getCodegenSetting()) &&
          getMetaBinds() == null) {
        Method oraMeth = null;
        try {
          oraMeth = 
            oracle.jdbc.OracleDriver.class.getMethod(
                "processSqlEscapes", 
                new Class[] {String.class});
        } catch (Exception e) {
          // ignore - the method may not exist in an older driver
        }
        // If the Oracle driver is not registered for the OCI URL, or the call fails, a message is
        // printed and the SQL from the earlier steps is kept.
        try {
          if (oraMeth != null) {
            sql  = (String)(oraMeth.invoke(
                    DriverManager.getDriver("jdbc:oracle:oci:@"),
                    new Object[] {sql}));
          }
        } catch (Exception e) {
          System.err.println(OracleErrors.unexpectedSQL(sql, e.toString()));
          // leave the SQL unchanged
        }
      }
      
      // The result is cached. Later changes to the SQLUnit do not alter what this method returns.
      m_sql = new CGString(sql);
    }
    return m_sql;
  }

  /**
   * Get the Scrollable Descriptor
   *
   * @return The ScrollableResultSetDescriptor
   */
  public ScrollableResultSetDescriptor getScrollableDescriptor() {
    ScrollableResultSetDescriptor rsd = null;
    Object d = m_elem.getSQL().getDescriptor();
    // Returns null when the descriptor is missing or is not scrollable.
    if ( (d != null) && (d instanceof ScrollableResultSetDescriptor) )
      rsd = (ScrollableResultSetDescriptor) d;

    return rsd;
  }

  /**
   * Is this a select into...
   *
   * @return boolean. true if select into
   */
  public boolean isSelectInto() {
     return (m_elem.getSQL().getOperationType() == 8);
  }

  /**
   * Get the meta bindings
   *
   * @return The meta-bind list
   */
  public Object[] getMetaBinds() {
    return m_elem.getSQL().getMetaBinds();
  }

  /**
   * Get the descriptor of the SQL unit.
   *
   * @return the descriptor object
   */
  public Object getDescriptor() {
    return m_elem.getSQL().getDescriptor();
  }

  /**
   * Get the position of an out marker
   *
   * @return int indicating the marker position
   */
  public int getMarkerPosition(int index) {
    return m_elem.getSQL().getMarkerPosition(index);
  }

  /**
   * Is this element batchable?
   * Batchable means that it is an INSERT, DELETE, UPDATE, UPSERT or MERGE
   * without OUT parameters.
   *
   * @return boolean. true means it is batchable.
   */
  public boolean isBatchable() {
    if (m_batchable == null) {
      // try to do a simple SQL analysis to decide whether the
      // statement is batchable, based on the first token
      String sql = getSQL().toString().toUpperCase();
      // The first character of the SQL text is skipped before tokenizing. Empty SQL makes
      // substring throw, and SQL with no token after that character makes nextToken throw.
      StringTokenizer sqltok = new StringTokenizer(sql.substring(1)); // skip lt
      String first_token = sqltok.nextToken();
      // Besides listing OUT parameters, this call records a null statement in m_stmt, so
      // getStatement() returns null until a parameter accessor is next called with a real
      // statement.
      boolean batchable = !getOutParameters(null).hasMoreElements()
                  && (first_token.equals("INSERT")
                      || first_token.equals("DELETE")
                      || first_token.equals("UPDATE") 
                      || first_token.equals("UPSERT") 
                      || first_token.equals("MERGE"));
      m_batchable = new Boolean(batchable);
    }
    return m_batchable.booleanValue();
  }

  public boolean isQuery() {
    if (m_isQuery == null) {
      boolean query = false;
      int opType = m_elem.getSQL().getOperationType();
      // Operation types 2, 7, 8 and 19 count as queries. The answer is cached after the first
      // call.
      if (opType == 2 || 
          opType ==  7 || 
          opType ==  8 ||
          opType ==  19)
        query = true;

      m_isQuery = new Boolean(query);
    }
    return m_isQuery.booleanValue();
  }

  public CGExpr getConnectionContext() {
    if (m_cc == null) {
        if (m_context == null) {

          // A configured default-connection getter takes precedence, and is emitted as a call
          // expression.
          if (ASTCompilationUnit.mig() && ASTCompilationUnit.migDefConnGetter() != null) {
            m_cc = new CGIdentifier(ASTCompilationUnit.migDefConnGetter()+"()", JSClass.Connection_TYPE);
          }
          else if (ASTCompilationUnit.mig())
            m_cc = new CGIdentifier(m_elem.getScope().migDefConnQualified(),
                                    JSClass.Connection_TYPE);
          else  // std runtime
            m_cc = new CGIdentifier(
                                    "sqlj.runtime.ref.DefaultContext.getDefaultContext()",
                                     JSClass.reflectSystemClass(sqlj.runtime.ref.DefaultContext.class));
        }

        else // context != null
          if (ASTCompilationUnit.mig()) {
            // unnamed context expressions fall back to the default connection
            if (((ExpressionDescriptor) m_context.getDescriptor()).getName() == null) {
              String dCon = m_elem.getScope().migDefConnQualified();
              // try to generate the context expression itself
              if (m_context instanceof MethodInvocationNode) {
                RMSqljNode cte = (MethodInvocationNode) m_context;
                try {
                  StringWriter sw = new StringWriter();
                  cte.migGetUnit().migGenerate(cte, sw);
                  dCon = sw.toString();
                } 
                catch (Exception e) {}
              }
              m_cc = new CGIdentifier(dCon,
                                      JSClass.Connection_TYPE);
            }
            else
              m_cc =  new CGParselet(m_context);
          }
          else  // runtime
            m_cc =  new CGParselet(m_context);
    }
    return m_cc;
  }

  public CGExpr getConnection() {
    if (m_conn == null)  {
      if (ASTCompilationUnit.mig())
        m_conn = getConnectionContext();
      else // std runtime
        m_conn =  new CGDottedAccess(getConnectionContext(), "getConnection()",
                                    Generator.JDBC_CONNECTION);
      // in case we're using something other than java.sql.Connection,
      // cast it.
      if (!Generator.JDBC_CONNECTION.getName().equals("java.sql.Connection"))
          m_conn = new CGCast(m_conn, Generator.JDBC_CONNECTION);
    }
    return m_conn;
  }
  
  public CGExpr getExecutionContext() {
    if (m_ec == null) {
      if (ASTCompilationUnit.mig()) {
        m_ec = m_executor == null 
                ? new CGIdentifier(ASTCompilationUnit.migDefStmt(), JSClass.Statement_TYPE) 
                : new CGParselet(m_executor);
      } else  if (Generator.jdbcOnly()) {
        m_ec = m_executor == null 
                ? new CGDottedAccess(getConnectionContext(), "getExecutionContext()", SQLJ_EXECUTION_CONTEXT) 
                : new CGParselet(m_executor);
      } else {
        // we need an ExecutionContext and an OracleContext to proceed;
        // executor and context are mutually exclusive.

        // get expressions for creating the required exec. context objects
        // and don't put the condExpr together until we have both pieces
        CGExpr tmpExecCtx = null;
        CGExpr tmpOracleCtx = null;
        String errExpr = "sqlj.runtime.ExecutionContext.raiseNullExecCtx()";
        
        // The executor and the connection context are exclusive sources. Without an executor, both
        // pieces are taken from the connection context.
        if (m_executor == null) {
          tmpExecCtx = new CGDottedAccess(getConnectionContext(), "getExecutionContext()", SQLJ_EXECUTION_CONTEXT);
          tmpOracleCtx = new CGDottedAccess(getConnectionContext(), "getExecutionContext().getOracleContext()", EXECUTION_CONTEXT);
        } else {
          tmpExecCtx = new CGParselet(m_executor);
          tmpOracleCtx = new CGDottedAccess(tmpExecCtx, "getOracleContext()", EXECUTION_CONTEXT);
        }
          
        // now build the condExpr to have a single object to pass around
        m_ec = new CGCondExpr(tmpExecCtx, errExpr, 
                              tmpOracleCtx, EXECUTION_CONTEXT);
      }
    }
    return m_ec;
  }

  /**
   * Get the statement code generation abstraction.
   *
   * @return CGExpr for the statement
   */
  public CGExpr getStatement() {
    return m_stmt;
  }

  /**
   * Get all parameters into an enumeration.
   *
   * @return Enumeration of parameters.
   */
  public Enumeration getParameters(CGExpr stmt) {
    m_stmt = stmt;
    // All four parameter vectors are built together in one pass, so checking any one of them is
    // enough.
    if (m_allp == null)
      initBindExpressions();
    return m_allp.elements();
  }

  public void getMessages()
  {
    // Before any parameter accessor has run, there are no parameters and nothing is reported.
    if (m_allp == null)
      return;

    ErrorLog errorLog = m_elem.getErrorLog();
    Object param;
    for (Enumeration paramEnum = m_allp.elements(); paramEnum.hasMoreElements(); )
    {
      param = paramEnum.nextElement();
      if (param instanceof CGParam)
        ((CGParam)param).getMessages(errorLog);
    }
  }


  /**
   * Given a parameter index get the parameter.
   *
   * @param stmt The CGExpr wrapper for the PreparedStatement.
   * @param index int index into the parameter vector.
   * @return CGParam representing the parameter.
   */
  public CGParam getParameter(CGExpr stmt, int index) {
    m_stmt = stmt;
    if (m_allp == null)
      initBindExpressions();
    // index is 1-based. An index of 0 or one past the count throws ArrayIndexOutOfBoundsException.
    return (CGParam) m_allp.elementAt(index-1);
  }

  /**
   * Get the out parameters into an enumeration.
   *
   * @param stmt The CGExpr wrapper for the PreparedStatement.
   * @return Enumeration of parameters.
   */
  public Enumeration getOutParameters(CGExpr stmt) {
    m_stmt = stmt;
    if (m_op == null)
      initBindExpressions();
    return m_op.elements();
  }

  /**
   * Get the in parameters into an enumeration.
   *
   * @param stmt The CGExpr wrapper for the PreparedStatement.
   * @return Enumeration of parameters.
   */
  public Enumeration getInParameters(CGExpr stmt) {
    m_stmt = stmt;
    if (m_ip == null)
      initBindExpressions();
    return m_ip.elements();
  }

  /**
   * Get the into parameters into an enumeration.
   *
   * @param stmt The CGExpr wrapper for the PreparedStatement.
   * @return Enumeration of parameters.
   */
  public Enumeration getIntoParameters(CGExpr stmt) {
    m_stmt = stmt;
    if (m_into == null)
      initBindExpressions();
    return m_into.elements();
  }

  /**
   * Get the size of the into array.
   *
   * @return int representing the size.
   */
  public int getIntoSize() {
    // Unlike the other accessors, this one does not record a statement.
    if (m_into == null)
      initBindExpressions();
    return m_into.size();
  }

  /**
   * Get the result set statement, using oracleExecuteQuery and
   * the connection context's type map if it has one.
   *
   * @return String with the code for the result set.
   */
  public String getResultSet(CGExpr execStmt,
                             CGExpr stmt, CGExpr ec) {

    String typeMap = null;
    // see whether there is a type map in the relevant connection context
    if (TypeMapImpl.hasTypeMap(getConnectionContext().getTypeClass()))
      typeMap = getConnectionContext().toString() + (".getTypeMap()");
    return getResultSet(execStmt, stmt, ec, "oracleExecuteQuery", typeMap);
  }

  public String getJDBCResultSet(CGExpr stmt, CGExpr ec) {
    return getResultSet(null, stmt, ec, "executeQuery", null);
  }
  
  private String getResultSet(CGExpr execStmt,
                             CGExpr stmt, CGExpr ec, String rsMethod,
                             String typeMap) {
    // create the ResultSet
    String execCtxExpr = Generator.jdbcOnly() ? "" : ec.toString()+",";
    String typeMapExpr = (typeMap == null) ? "null" : typeMap;
    
    // the query is executed on stmt unless another expression is given
    if (execStmt==null)
      execStmt = stmt;

    CGExpr resultExpr = (m_elem.getResultExpr() == null) ? null : new CGParselet(m_elem.getResultExpr());
    
    JSClass resultType = (resultExpr == null) ? null : resultExpr.getTypeClass();
    String res = (resultExpr == null) ? "" : resultExpr.toString() + " = ";

    String resultCode = null;
    String rsExpr;
    // With no result expression, the query is executed and its result set closed at once. res is
    // empty, so nothing is assigned.
    if (resultType == null) {
      String closeMethod = (Generator.jdbcOnly() || ASTCompilationUnit.mig()) ? "close" :
        "oracleClose";
      resultCode = res + execStmt.toString() + "." + rsMethod + "(); " + execStmt.toString() + "." + closeMethod + "();";
    }
    else if (JSClass.ResultSet_TYPE.isAssignableFrom(resultType)) {
      if (resultType == JSClass.ResultSet_TYPE) {
        rsExpr = res + execStmt.toString() + "." + rsMethod + "();";
      }
      else {
        // A ResultSet subtype needs a cast, because the execute method is declared to return a
        // plain ResultSet.
        rsExpr = res + "(" + resultExpr.getType() + ")" + execStmt.toString() + "." + rsMethod + "();";
      }
      resultCode = rsExpr;  
    }
    else if (ASTCompilationUnit.mig()) {
      String ziteratorClassName = resultExpr.getType();
      
      // Generic result set iterator types are replaced by the compilation unit's own RSI class.
      if ("sqlj.runtime.ResultSetIterator".equals(ziteratorClassName)
        ||"sqlj.runtime.ref.ResultSetIteratorImpl".equals(ziteratorClassName) 
          || "sqlj.runtime.ScrollableResultSetIterator".equals(ziteratorClassName) 
            || "sqlj.runtime.ref.ScrollableResultSetIteratorImpl".equals(ziteratorClassName)) 
        ziteratorClassName =  m_elem.getScope().migGetUnit().migGetRSI(); 
      
      rsExpr = res + "new " + ziteratorClassName + 
                "(" + execStmt.toString() + "."+rsMethod+"());";
      resultCode = rsExpr;
    }
    else if (JSClass.NamedIterator_TYPE.isAssignableFrom(resultType) ||
             JSClass.PositionedIterator_TYPE.isAssignableFrom(resultType)) {
      rsExpr =  res + "new " + resultExpr.getType() +
             "(" +
             "new " + Generator.RT_RESULT_SET.getName() + "(" + execStmt.toString() + "."+rsMethod+"()," + 
             stmt.toString() + "," + execCtxExpr + typeMapExpr + "));";
      resultCode = rsExpr;
    }
    else if (resultType == JSClass.ResultSetIterator_TYPE) {
      rsExpr = res +
             "new sqlj.runtime.ref.ResultSetIterImpl(" +
             "new " + Generator.RT_RESULT_SET.getName() + "(" + execStmt.toString() + "."+rsMethod+"()," + 
             stmt.toString() + "," + execCtxExpr + typeMapExpr + "));";
      resultCode = rsExpr;
    }
    else if (resultType == JSClass.ScrollableResultSetIterator_TYPE) {
      rsExpr = res +
             "new sqlj.runtime.ref.ScrollableResultSetIterImpl(" +
             "new " + Generator.RT_RESULT_SET.getName() + "(" + execStmt.toString() + "."+rsMethod+"()," + stmt.toString() + "," + execCtxExpr + typeMapExpr + "));";
      resultCode = rsExpr;
    }
    else {
      // Any other result type is rejected, and no code is generated.
      throw new IllegalArgumentException("Not an iterator type: "+resultType);
    }

    return resultCode;
  }

  /**
   * Determine whether the query in question uses COLUMN_OPTIMIZATION
   * In this case we would need additional code to be generated
   */
  public boolean hasOptColumns() {

    if (m_hasOptColumns == null) {
      if (OracleOptimizations.isOptCols()) {

         Object optDesc = m_elem.getSQL().getVendorDescriptor();
         if ( (optDesc != null) && (optDesc instanceof OracleColumnDescriptor) ) {
            m_hasOptColumns = new Boolean(true);
            StringBuffer optColumns = new StringBuffer();
            int[] columnDefines = ((OracleColumnDescriptor)optDesc).getColumnDefines();
            String [] columnDefineNames = ((OracleColumnDescriptor)optDesc).getColumnDefineNames();
                
            int i=0;
            int index=0;
            int defineNamesIndex =0;
            // columnDefines holds one (precision, scale) pair per column, so its length must be
            // even or line 623 reads past the end. For example, {Types.VARCHAR, 0, Types.NUMERIC,
            // 3} yields defineColumnType(1,12) and defineColumnType(2,2,3) on the current
            // statement.
            int maxColumn = columnDefines.length;
            
            /*
             * Generate a defineColumnType call for each column
             * in the OracleColumnDescriptor
             */
            while (i < maxColumn) {
              // get the details of each column
              int precision = columnDefines[i];
              i++;
              int scale = columnDefines[i];
              i++;

              // The statement expression is fixed into the cached text at the first call, so a
              // parameter accessor must have recorded the statement before this method runs.
              optColumns.append(getStatement() +
                                ".defineColumnType(" + 
                                (index+1) + "," + 
                                precision);
              if (scale == 0) {
                // Only STRUCT, ARRAY and REF columns with scale 0 consume a name, taken in order
                // from columnDefineNames. Other columns do not advance defineNamesIndex.
                if (precision == Types.STRUCT || precision == Types.ARRAY||
                    precision ==Types.REF ) {
                  // named types also need their type name
                  optColumns.append("," + CGExpr.stringify(columnDefineNames[defineNamesIndex]));
                  defineNamesIndex++;
                }
              } else
                optColumns.append("," + scale);

              optColumns.append(");\n     ");
              index++;
            }
            // When this method returns false, m_optColumns stays null.
            m_optColumns = optColumns.toString();
         } else {
            // no column optimization information
            m_hasOptColumns = new Boolean(false);
         }
      } else {
        m_hasOptColumns = new Boolean(false);
      }
    }
    return m_hasOptColumns.booleanValue();
  }

    public boolean useFixedCHAR() {
      if( m_usesFixedCHAR == null) {
        boolean usesFixedCHAR = false;
        if (OracleOptimizations.useFixedCHAR()) {
          int opType = m_elem.getSQL().getOperationType();
          
          // Only these operation types are considered. Every other type returns false even if it
          // contains WHERE.
          if ((opType == 3) ||
              (opType == 2) ||
              (opType == 9) ||
              (opType == 8) ||
              (opType == 7) ||
              (opType == 6) ||
              (opType == 19))  {
            // search for a WHERE token in the SQL text
            
            SQLTokenizer prsTok = new SQLTokenizer(m_elem.getErrorLog(), m_elem.getSQL().getSQL());
            boolean endOfStream = false;
            // Scanning stops at the first WHERE token, compared ignoring case. SQL without WHERE
            // leaves the flag false.
            while (prsTok.hasMoreElements()&& !endOfStream) {
              SQLToken token = (SQLToken) prsTok.nextElement();
              if ( token.tokenText().equalsIgnoreCase("WHERE") ) {
                usesFixedCHAR = true;
                endOfStream = true;
              }
            }
          }
        }
        m_usesFixedCHAR = new Boolean(usesFixedCHAR);
      }
      return m_usesFixedCHAR.booleanValue();
    } 

  /**
   * Get the COLUMN_OPTIMIZATION information that we needed.
   *
   * @return String which contains code of defineColumns
   */
  public String optColumns() {
    return m_optColumns;
  }
  /* helper methods */

  /**
   * Initialize the bind expressions.
   */
  private void initBindExpressions() {

    // Once set, this flag stays set for the rest of the loop, so every later bind is also
    // generated as the ROWID string.
    boolean haveForUpdate = false;  // is this an update with RFU expr?

    m_op = new Vector();
    m_ip = new Vector();
    m_allp = new Vector();
    m_into = new Vector();

    // pIndex is incremented before use, so bind positions are 1-based, matching JDBC parameter
    // numbering.
    int pIndex = 0;
    for (Enumeration e = m_elem.getSQL().getBindByIdentifierExprs();
         e.hasMoreElements(); ) {

      int modality = 0;
      Parselet p = null;
      Object o = e.nextElement();
      // INTO binds are not positional parameters here. They are collected separately after the
      // loop.
      if (o instanceof IntoBindExpr)
        continue;

      if (o instanceof ReturnBindExpr) {
        // QUERY_RETURN neither advances the marker position nor yields a parselet, so it produces
        // no parameter. Any other return bind becomes an OUT parameter bound to the result
        // expression.
        if (o != ReturnBindExpr.QUERY_RETURN) {
          pIndex++;
          modality = 4; // OUT
          p = m_elem.getResultExpr();
        }
      }
      else if (o instanceof DirectBindExpr) {
        pIndex++;
        DirectBindExpr expr = (DirectBindExpr) o;
        modality = expr.getModality();
        p = expr.getParselet();

        // check whether this was an UPDATE with a ForUpdate
        // expression
        if (m_elem.getSQL().getOperationType() == 6) {
          // For operation type 6, every direct bind's parselet must be a SimpleNameNode, or this
          // cast throws ClassCastException.
          JSClass type = ((SimpleNameNode)p).getType();
          if (JSClass.ForUpdate_TYPE.isAssignableFrom(type)) {
            haveForUpdate = true;
          }
        }
      }

      // binds without an expression are skipped
      if (p != null)
      {
        int opt_defineType = 0;
        int opt_precision = 0;
        SQLUnit sqlunit = m_elem.getSQL();
        
        // get the Java type of the bind expression
        JSClass reflection = null;
        // If the descriptor is not an ExpressionDescriptor or has no reflection, no size
        // optimization is applied.
        try {
           reflection = ((ExpressionDescriptor)p.getDescriptor()).getReflection();
        } catch ( Exception x ) {}

        if (reflection != null) {
          if( OracleOptimizations.isPlsqlIndexTable(reflection.toString()) ) {
            opt_defineType =  OracleOptimizations.getDeclaredParamSize(sqlunit.getOperationType(), sqlunit.getSQL(), m_elem.getErrorLog(),pIndex);
            opt_precision =  OracleOptimizations.getDeclaredParamLength(sqlunit.getOperationType(), sqlunit.getSQL(), m_elem.getErrorLog(),pIndex);
          }else {
            // Size information is computed only for OUT (4) and INOUT (2) binds when parameter
            // optimization is enabled.
            if (OracleOptimizations.isOptParams() &&
                ( (modality == 4) || (modality == 2) ) ) {
                short sqltype = OracleOptimizations.getOracleTypeProperties().getCompatibleSQLTypeCode( reflection );
                String sqltypeName = OracleOptimizations.getOracleTypeProperties().getCompatibleSQLTypeName(reflection,sqltype);
                CGExpr.printClass(reflection);
                opt_defineType =  OracleOptimizations.getParameterSize(sqlunit.getOperationType(), sqlunit.getSQL(), sqltype, sqltypeName, null, CGExpr.printClass(reflection), pIndex, m_elem.getErrorLog());
              }
            }
          }

        CGParam param = new CGParam(p, pIndex, this, modality, opt_defineType, opt_precision, useFixedCHAR(), m_elem.getLineNo());

        // a ForUpdate iterator in WHERE CURRENT OF is bound
        // as its ROWID string
        if (haveForUpdate) {
          param.setString("__sjT_rowid");
          try {
            param.setType(m_elem.getScope().getClassResolver().getClass("String"));
          } catch (ClassNotFoundException _ex) { }
        }

        // IN or INOUT
        if (modality == 1 ||
            modality == 2)
          m_ip.addElement(param);

        // OUT or INOUT
        if ((modality == 4 ||
            modality == 2) &&
            !isQuery())
          m_op.addElement(param);

        m_allp.addElement(param);
      }
    }

    IntoBindExpr expr = m_elem.getSQL().getIntoBindExpr();
    if (expr != null) {
      // INTO targets are numbered from 1 in their own sequence, independent of pIndex.
      int iIndex = 1;
      for (Enumeration e = expr.getParselets(); e.hasMoreElements(); ) {
        m_into.addElement(new CGParam((Parselet) e.nextElement(),
                                      iIndex, this,
                                      4, 0, 0, useFixedCHAR(), true, m_elem.getLineNo()));
        iIndex++;
      }
    }

  }
  /**
   * Get the type map expression of the connection context,
   * or null if the connection context has no type map.
   */
  public CGExpr getTypeMap()  {
    // The flag is set only when a type map is found, so a connection context without one is looked
    // up again on every call.
    if (!m_haveTypeMap) {
      m_theTypeMap = TypeMapImpl.getTypeMap(getConnectionContext().getTypeClass());
      if (m_theTypeMap != null) {
        m_typeMap = new CGDottedAccess(getConnectionContext(), "getTypeMap()",
                   JavaVersion.isJava20() ? Map_TYPE : Dictionary_TYPE);
        m_haveTypeMap = true;
      }
    }
    return m_typeMap;
  }
  
  /**
   * Get the type map object of the connection context.
   *
   * @return TypeMap 
   */
  public TypeMap getTheTypeMap () {
    if (m_theTypeMap == null) getTypeMap();
    return m_theTypeMap;
  }
    
  /**
   * get the sql type entry for a Java type in the current typemap if any
   */
  public String getSqlMapOf(JSClass cl) {
    if (!m_haveTypeMap) 
      getTypeMap();
    return m_theTypeMap == null ? null : m_theTypeMap.getSQLType(cl);
  }

}
