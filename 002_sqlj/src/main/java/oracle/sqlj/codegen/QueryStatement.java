/*
 * Emits the Java source for one SQLJ query (SELECT) clause as a single braced block printed to a
 * PrintWriter. The one static method works in three modes picked by jdbcOnly() and
 * ASTCompilationUnit.mig(): Oracle runtime calls through an execution context, plain JDBC calls on
 * a connection, and a migratable mode that records statements and applies stored execution-context
 * properties. Inside the block it declares temporaries, builds the SQL text, prepares the
 * statement, registers output and always-registered parameters, binds IN parameters, optionally
 * adds SQL monitoring code, and then executes. The same mode checks repeat at each stage so that
 * emitted declarations and their later uses stay paired.
 */
package oracle.sqlj.codegen;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sqlj.checker.JdbcVersion;
import oracle.sqlj.codegen.engine.CGExecElem;
import oracle.sqlj.codegen.engine.CGExpr;
import oracle.sqlj.codegen.engine.CGIdentifier;
import oracle.sqlj.codegen.engine.CGOp;
import oracle.sqlj.codegen.engine.CGParam;
import oracle.sqlj.codegen.engine.CGParselet;
import oracle.sqlj.codegen.engine.CGString;
import oracle.sqlj.runtime.sqlmonitor.SQLMonitor;

import sqlj.framework.JSClass;
import sqlj.javac.ASTCompilationUnit;
import sqlj.javac.SimpleNameNode;
import sqlj.runtime.profile.ScrollableResultSetDescriptor;
import sqlj.syntax.BindExpr;
import sqlj.syntax.DirectBindExpr;
import sqlj.syntax.ExecElem;

/**
 * Implements code generation for Query (SELECT). 
 * Static method generates and prints the java
 * code to a given PrintWriter
 */

public class QueryStatement extends Generator
{

/**
 * Each call prints one self-contained block, so temporaries such as __sJT_st and __sjT_sb stay
 * local to it. The order of printing matters because later lines refer to variables declared by
 * earlier ones. SQLException from the helper objects propagates to the caller.
 */
static public void generate(
                      ExecElem elem,
                      PrintWriter writer
                    ) throws SQLException
{
  // The clause is wrapped once, and every later request for context, connection, parameters,
  // markers and result-set code goes through this wrapper.
  CGExecElem cgElem = new CGExecElem(elem);

  // only one statement
  CGExpr stmtRef = new CGIdentifier("__sJT_st", PREPARED_STATEMENT);
  // A fresh tag is taken for each generated statement; below it may be replaced by a runtime
  // identifier when the SQL text is assembled at run time.
  CGExpr tagExpr = new CGString(getNextTag());


  JSClass prepareReturnClass = PREPARED_STATEMENT;
  // The Oracle-specific prepare call is used only in the Oracle runtime mode; jdbcOnly and
  // migratable mode both use the standard JDBC name.
  String prepareMethod = !jdbcOnly() && !ASTCompilationUnit.mig()
                         ? "prepareOracleStatement" : "prepareStatement";

  boolean batchable = false;

  CGExpr ctxExpr = cgElem.getExecutionContext();
  CGExpr connCtxExpr = null;
  CGExpr connExpr = null;

  // Exactly one of connCtxExpr and connExpr is set here. connExpr can also be filled later for
  // returnable scrollable statements. Any code that prints connCtxExpr must run only in Oracle
  // mode, where it is non-null.
  if (!jdbcOnly() && !ASTCompilationUnit.mig())
  {
    connCtxExpr = cgElem.getConnectionContext();
  }
  else
  {
    connExpr = cgElem.getConnection();
  }

  // -------- generate code

  // --- declare temps

  // prepared statement
  writer.println("{");
  writer.println("  // declare temps");

  writer.println("  " + stmtRef.getType() + " " 
                 + stmtRef + " = null;");
  // In migratable mode no connection or connection-context temp is declared, and the
  // execution-context temp below is skipped too, because that mode uses its own statement-level
  // variables.
  if (jdbcOnly() && !ASTCompilationUnit.mig())
  {
    writer.println("  " + connExpr.declareTemp("__sJT_conn"));
  }
  else if (!ASTCompilationUnit.mig())
  {
    // The generated null check raises the runtime error before any statement is prepared, so a
    // missing connection context fails here and not at the prepare call.
    writer.println("  " + connCtxExpr.declareTemp("__sJT_cc")
                   + " if (__sJT_cc==null)" 
                   + " sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();"); 
  }

  if (!ASTCompilationUnit.mig()) 
    writer.println("  " + ctxExpr.declareTemp("__sJT_ec"));

  Enumeration paramEnum = cgElem.getInParameters(stmtRef);
  while (paramEnum.hasMoreElements())
  {
    CGParam param = (CGParam) paramEnum.nextElement();
    // temps for non-constant IN parameters (mode 1)
    if ( (param.getMode() == 1) &&
         (!param.isConstant()) )
    {
      writer.println(" " + param.declareTemp());
    }
  }

  // --- check ForUpdate-classes with WHERE CURRENT OF;
  //     print assignments of rowid-string temps and rowid flag tests
  if (elem.getSQL().getOperationType() == 6)
  {
    // For this operation type, each direct bind whose static type is a ForUpdate iterator gets a
    // runtime ROWID availability check. Its ROWID is then copied into __sjT_rowid, through
    // sjT_rowid() for named iterators and through getCol1() for the others. Non-direct binds are
    // ignored.
    Enumeration bl = elem.getSQL().getBindByIdentifierExprs();
    
    while (bl.hasMoreElements()) 
    {
      BindExpr be = (BindExpr) bl.nextElement();

      if (be instanceof DirectBindExpr)
      {
        SimpleNameNode pn = (SimpleNameNode) ((DirectBindExpr) be).getParselet();
        JSClass cl = pn.getType();

        if (JSClass.ForUpdate_TYPE.isAssignableFrom(cl))
        {
          writer.println("  if (!"+pn.getText()+".isROWIDAvailable()) {");
          writer.println("    throw new SQLException(\"Can not use this iterator with 'where current of'\");");
          writer.println("  }");
      
          if (JSClass.NamedIterator_TYPE.isAssignableFrom(cl)) {
            writer.println("  String __sjT_rowid = " + pn.getText() + ".sjT_rowid().stringValue();");
          } else {
            writer.println("  String __sjT_rowid = " + pn.getText() + ".getCol1().stringValue();"); 
          }
        }
      }
    }
  }
  // --- end ForUpdate-class-check

  boolean useStringBuffer = false;

  String origString = cgElem.getSQL().getOriginalString();
  Object[] metaBinds = cgElem.getMetaBinds();

  // Meta binds force the SQL text to be assembled at run time because their values become part of
  // the SQL; without meta binds, only text longer than 32000 characters does.
  if (metaBinds != null)
  {
    useStringBuffer = true;
  }
  else if (origString.length() > 32000)
  {
    // long SQL text is emitted in chunks through a StringBuffer
    useStringBuffer = true;
  }

  if (useStringBuffer)
  {
    writer.println("   java.lang.StringBuffer __sjT_sb = new java.lang.StringBuffer();");
    String token;
    int tokenPos = -1;
    int lastPos = 0;

    // Only meta binds that are null or String are spliced. For each one, the text between the
    // previous marker and this one is appended, then the parameter value, and lastPos moves past
    // the '?'. Example: for "A ? B" with the marker at 2, "A " is appended, then the value, and
    // later " B". A meta bind of any other type is skipped, so its '?' stays inside the next piece
    // of literal text.
    for (int i = 0; metaBinds != null && i < metaBinds.length; i++)
    {
      if (metaBinds[i] == null || metaBinds[i] instanceof String)
      {
        tokenPos = cgElem.getMarkerPosition(i+1);

        token = origString.substring(lastPos, tokenPos);
        lastPos = tokenPos + 1; // skip ?
        // Literal text is split into pieces of at most 32000 characters; a 70000-character token
        // prints three appends, of 32000, 32000 and 6000 characters.
        while (token.length() > 0) 
        {
          CGString tk;
          if (token.length() > 32000)
          {
            tk = new CGString(token.substring(0,32000));
            token = token.substring(32000);
          }
          else
          {
            tk = new CGString(token);
            token = "";
          }
          writer.println("   __sjT_sb.append(" + tk + ");");
        }
        writer.println("   __sjT_sb.append(" + cgElem.getParameter(stmtRef, i+1) + ");");
      }
    }

    // The text after the last spliced marker is appended with the same chunking; with no meta
    // binds, that is the whole SQL text.
    token = origString.substring(lastPos);
    while (token.length() > 0) 
    {
      CGString tk;
      if (token.length() > 32000)
      {
        tk = new CGString(token.substring(0,32000));
        token = token.substring(32000);
      }
      else
      {
        tk = new CGString(token);
        token = "";
      }
      writer.println("   __sjT_sb.append(" + tk + ");");
    }


    // With meta binds the final text is held in __sjT_sql. Outside jdbcOnly the tag becomes the
    // old tag text plus ":" plus that SQL, so different spliced SQL gives different tags at run
    // time.
    if (metaBinds != null)
    {
      writer.println("   String __sjT_sql = __sjT_sb.toString();");
      if (!jdbcOnly())
      {
        writer.println("   String __sjT_tag = " +
                 CGExpr.stringify(((CGString)tagExpr).getOriginalString()+":") + 
                       " + __sjT_sql;" );
        tagExpr = new CGIdentifier("__sjT_tag", JSClass.String_TYPE);
      }
    }
  }

  // try block 
  if (!jdbcOnly() && !ASTCompilationUnit.mig()) 
    writer.println("  try {");

  String instrumentApp = SQLMonitor.getInstrumentApp();
  String pkgName = null;
  String pkgPath = null;
  // The package name comes from the clause's scope and stays null when the SQL or its scope is
  // absent; it decides whether monitoring code is generated.
  if (elem != null && elem.getSQL() != null &&
      elem.getSQL().getScope() != null) {
    pkgName = elem.getSQL().getScope().getPackageName();
  }
  
  if (pkgName != null) {
    pkgPath = pkgName.replace('.', '/');
  }
  // The clause's line and column form the "line.col" segment in the name of each monitoring state
  // and event for this statement.
  int line = elem.getLineNo();
  int col = elem.getColNo();


  if (SQLMonitor.isInstrumented(pkgName)) {
    writer.println("     // the timestamp labels each SQL statement for monitoring");
    writer.println("     long sqlTimestamp = System.currentTimeMillis(); ");
  }

  String tagStr = tagExpr.toString();
  // The SQL expression is __sjT_sql when there are meta binds, the buffer contents for long plain
  // text, and otherwise the literal text from the clause.
  String sqlStr = metaBinds != null ? "__sjT_sql" : 
         useStringBuffer ? "__sjT_sb.toString()" : cgElem.getSQL().toString();

  writer.println("   String theSqlTS = " + sqlStr + ";");
  if (SQLMonitor.isInstrumented(pkgName)) {
    writer.println("   // Label the SQL statement with timestamp");
    writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" 
        + instrumentApp + "\", \"" + pkgName + "\"))");
    writer.println("   {");
    writer.println("     theSqlTS = theSqlTS + \" /*\" + sqlTimestamp + \"*/\";");
    writer.println("   }");
  }

  ScrollableResultSetDescriptor scrollableDescriptor =
           cgElem.getScrollableDescriptor();
  if (!jdbcOnly() && !ASTCompilationUnit.mig())
  {
    // Without a scrollable descriptor, the prepare call gets the connection context, the tag and
    // the SQL; with one, the descriptor's type and concurrency are added as extra arguments.
    if (scrollableDescriptor == null)
      writer.println("   " + stmtRef + " = " + ctxExpr + "." + 
           prepareMethod + "("+ connCtxExpr + "," + tagStr + ",theSqlTS);");
    else
    {
      // For a returnable scrollable statement, the connection's create-as-ref-cursor flag is saved
      // in __sJ_r and turned on for the prepare. It is turned back off afterwards only if it was
      // off before.
      if (scrollableDescriptor.getReturnability())
      {
        connExpr = cgElem.getConnection();
        writer.println("   " + 
                       connExpr.declareTemp("__sJT_conn"));
        writer.println
          ("   boolean __sJ_r = " + connExpr + ".getCreateStatementAsRefCursor();");
        writer.println
          ("   if (!__sJ_r) " + connExpr + ".setCreateStatementAsRefCursor(true);");
      }
      writer.println("   " + stmtRef + " = " + ctxExpr + "." + 
           prepareMethod +
         "("+ connCtxExpr + "," + tagStr + ",theSqlTS,"
         + scrollableDescriptor.getType() + "," + 
                scrollableDescriptor.getConcurrency() + ");");
      if (scrollableDescriptor.getReturnability())
      {
        writer.println
          ("   if (!__sJ_r) " + 
           connExpr + ".setCreateStatementAsRefCursor(false);");
      }
    }
  }else
  {
    // In jdbcOnly and migratable modes the statement comes straight from the connection and is
    // cast to the prepared-statement type of __sJT_st.
    if (scrollableDescriptor == null)
    {
      writer.println("   " + stmtRef + " = (" + 
                     stmtRef.getType() + ")" + connExpr + "." + 
                       prepareMethod + "(theSqlTS);");
    }
    else
    {
      writer.println("   " + stmtRef + " = (" + 
                     stmtRef.getType() + ")" + connExpr + "." + 
                       prepareMethod +
                     "(theSqlTS," + 
                     scrollableDescriptor.getType() + "," + 
                     scrollableDescriptor.getConcurrency() + ");");
    }
    // set RTContext from cgEC
    if (ASTCompilationUnit.mig())
    {
      // Migratable mode stores the statement as the context expression and records it in
      // _migStatements. Each limit is applied only when the unit declares that property set and
      // the value stored at run time is non-null.
      writer.println("   " + ctxExpr + " = " + stmtRef + "; ");
      // also set the ec props
      // handle migratable env
      writer.println("   _migStatements.addElement(" + stmtRef + "); ");
      if (elem.getScope().migGetUnit().migECPropSet("MaxRows"))
      {
        writer.println("   if (_migExeCtx.get(\"MaxRows\")!=null) ");
        writer.println("   " + stmtRef + ".setMaxRows(((Integer) _migExeCtx.get(\"MaxRows\")).intValue());");
      }
      if (elem.getScope().migGetUnit().migECPropSet("MaxFieldSize"))
      {
        writer.println("   if (_migExeCtx.get(\"MaxFieldSize\")!=null) ");
        writer.println("   " + stmtRef + ".setMaxFieldSize(((Integer) _migExeCtx.get(\"MaxFieldSize\")).intValue());");
      }
      if (elem.getScope().migGetUnit().migECPropSet("QueryTimeout"))
      {
        writer.println("   if (_migExeCtx.get(\"QueryTimeout\")!=null)");
        writer.println("   " + stmtRef + ".setQueryTimeout(((Integer) _migExeCtx.get(\"QueryTimeout\")).intValue());");
      }
    }
    else
    {
      // A zero value on the execution context leaves the statement's own setting unchanged.
      writer.println("   if("+ctxExpr+".getMaxRows() != 0) "+stmtRef+".setMaxRows("+ctxExpr+".getMaxRows());");
      writer.println("   if("+ctxExpr+".getMaxFieldSize() != 0) "+stmtRef+".setMaxFieldSize("+ctxExpr+".getMaxFieldSize());");
      writer.println("   if("+ctxExpr+".getQueryTimeout() != 0) "+stmtRef+".setQueryTimeout("+ctxExpr+".getQueryTimeout());");
    }

    // Fetch size is not copied for SELECT INTO, which gets a fixed fetch size of 2 in the
    // registration block below; fetch direction is copied in both cases.
    if (hasFetch())
    {
      if (ASTCompilationUnit.mig()) 
      {
        if (!cgElem.isSelectInto() && elem.getScope().migGetUnit().migECPropSet("FetchSize"))
        {
          writer.println("   if (_migExeCtx.get(\"FetchSize\") != null) "+stmtRef+".setFetchSize(((Integer) _migExeCtx.get(\"FetchSize\")).intValue());");
        }
        if (elem.getScope().migGetUnit().migECPropSet("FetchDirection"))
        {
          writer.println("   if (_migExeCtx.get(\"FetchDirection\") != null) "+stmtRef+".setFetchDirection(((Integer) _migExeCtx.get(\"FetchDirection\")).intValue());");
        }
      }
      else
      {
        if (!cgElem.isSelectInto())
        {
          writer.println("   if (" + ctxExpr + ".getFetchSize() != 0) " 
                       + stmtRef + ".setFetchSize(" + ctxExpr + ".getFetchSize());");
        }
        writer.println("   if (" + ctxExpr + ".getFetchDirection() != 0) " 
                     + stmtRef + ".setFetchDirection(" + ctxExpr + ".getFetchDirection());");
        
      }
    }


  }

  // register out params
  paramEnum = cgElem.getParameters(stmtRef);
  // Only parameters that return a registerAlways() line are collected, so the enumeration tested
  // below holds just those.
  Vector registerAlways = new Vector();
  while (paramEnum.hasMoreElements())
  {
    CGParam param = (CGParam) paramEnum.nextElement();
    if (param.registerAlways() != null) registerAlways.addElement(param);
  }
  paramEnum = registerAlways.elements();

  Enumeration outEnum = cgElem.getOutParameters(stmtRef);

  // The registration block is emitted only when something needs it: SELECT INTO with fetch,
  // optional columns, OUT parameters or always-registered parameters.
  if ((cgElem.isSelectInto() && hasFetch()) ||
       cgElem.hasOptColumns() ||
       outEnum.hasMoreElements() ||
       paramEnum.hasMoreElements())
  {
    if (!jdbcOnly() && !ASTCompilationUnit.mig()) {
      // In Oracle mode the registrations are guarded. They run only when the context reports a new
      // statement or, when JdbcVersion lacks that test, when the statement's creation state is not
      // EXPLICIT.
      if (JdbcVersion.hasOracleContextIsNew())
        writer.println("   if (" + ctxExpr+".isNew())");
      else
        writer.println("   if (" + stmtRef + ".creationState()!="+
                       STATEMENT+".EXPLICIT)");
      writer.println("   {");
    }
    if (cgElem.isSelectInto() && hasFetch())
      writer.println("     "+stmtRef+".setFetchSize(2);");
    if (cgElem.hasOptColumns())
      writer.println("     " + cgElem.optColumns());
    while (paramEnum.hasMoreElements())
    {
      CGParam param = (CGParam) paramEnum.nextElement();
      if (!param.isMetaParameter())
      {
        writer.println("      " + param.registerAlways()); 
      }
    }
    while (outEnum.hasMoreElements())
    {
      CGParam param = (CGParam) outEnum.nextElement();
      if (!param.isMetaParameter())
      {
        writer.println("      " + param.registerOut()); 
      }
    }
    if (!jdbcOnly() && !ASTCompilationUnit.mig()) {
      writer.println("   }");
    }
  }

  // set the parameters
  paramEnum = cgElem.getInParameters(stmtRef);
  // IN values are bound in the order getInParameters returns them, and parameters flagged as meta
  // parameters get no setter line.
  if (paramEnum.hasMoreElements())
  {
    writer.println("   // set IN parameters");
    while (paramEnum.hasMoreElements())
    {
      CGParam param = (CGParam) paramEnum.nextElement();
      if (!param.isMetaParameter())
      {
        writer.println("   " + param.setValue()); 
      }
    }
  }

  if (SQLMonitor.isInstrumented(pkgName)) {
    // Monitoring names use the prefix from SQLMonitor.getPrefix. States for this clause are keyed
    // as prefix/line.col/Name, and counters are keyed by the connection-context class. The whole
    // generated block runs only if the package is monitored at run time.
    String pkgPath2 = SQLMonitor.getPrefix(pkgName);
    CGOp op = new CGOp("%");


    writer.println(" Object executePEvent = null;");
    writer.println(" long executePEventToken = 0;");

    writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" 
        + instrumentApp + "\", \"" + pkgName + "\"))");
    writer.println("   {");
    writer.println("     // Record attributes of the statement ");

    writer.println("     oracle.dms.console.StateFactoryIntf sf = " 
        + "(oracle.dms.console.StateFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getStateFactory();");
    writer.println("     oracle.dms.console.EventFactoryIntf ef = " 
        + "(oracle.dms.console.EventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getEventFactory();");

    // The statements that refer to connCtxExpr are emitted only when it is set, which is not the
    // case in jdbcOnly() or migratable mode. The code also refers to sqlTimestamp and executePEventToken,
    // which are declared only inside blocks that are themselves guarded by isInstrumented.
    if (connCtxExpr != null) {
    // Records the context class and the statement cache size, then counts an executed statement;
    // the cache-executed counter is bumped only when the cache size is positive.
    writer.println("     sf.create(\"" +  pkgPath2 + "/" 
               + line + "." + col 
               + "/ContextType\", \"statement connection context\", \"\", \"\" + "  
               + connCtxExpr + ".getClass()" + ");");

    writer.println
      ("     sf.create(\"" + pkgPath2 + "/\" + " + connCtxExpr
       + ".getClass() + \"/StmtCacheSize\", \"statement cache size\", \"\", \"\" + ((sqlj.runtime.ref.ConnectionContextImpl)" + 
        connCtxExpr + ").getStmtCacheSize());");

    writer.println
      ("     oracle.dms.instrument.EventIntf e1 = ef.create(\"" + pkgPath2
       + "/\" + " + connCtxExpr 
       + ".getClass() + \"/StmtsExecuted\", \"statements executed\");");
    writer.println("     e1.occurred();");
    
    writer.println("     if (((sqlj.runtime.ref.ConnectionContextImpl)"+
                 connCtxExpr+").getStmtCacheSize()>0)"); 
    writer.println("     {");
    writer.println
      ("       oracle.dms.instrument.EventIntf e2 = ef.create(\"" + pkgPath2
       + "/\" + " + connCtxExpr
       + ".getClass() + \"/StmtsCacheExecuted\", \"statements executed\");");
    writer.println("       e2.occurred();");       
    writer.println("     }");

    }
    if (batchable)
    {
      writer.println
        ("     oracle.dms.instrument.EventIntf e3 = ef.create(\"" + pkgPath2
         + "/\" + " + connCtxExpr
         + ".getClass() + \"/BatchableStmtsOn\", \"batchable statements\");");
      writer.println("     e3.occurred();");       
      writer.println("     if (e3.getValue(oracle.dms.instrument.Sensor.value) "
                     + op + " " + stmtRef + ".getExecuteBatch() == 0)");
      writer.println("     {");
      writer.println
        ("       oracle.dms.instrument.EventIntf e4 = ef.create(\"" + pkgPath2
         + "/\" + " + connCtxExpr
         + ".getClass() + \"/BatchExecutes\", \"actual batch executes\");");
      writer.println("       e4.occurred();");
      writer.println("     }");
    }

    // Newlines are flattened so that the SQL fits inside a single generated string literal. Quotes
    // and backslashes in the SQL are escaped.
    String tmpString = origString.replace('\n', ' ').replace("\\", "\\\\").replace("\"", "\\\"");
    // The flattened SQL text is stored as the SQLString state for this clause.
    writer.println("     sf.create(\"" + pkgPath2
               + "/" + line + "." 
               + col 
               + "/SQLString\", \"statement SQL string\", \"\", \"" 
               + tmpString + "\");");
    writer.println();
    
    writer.println("     // Start measuring execution time");
    writer.println("     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory();");
    // Creates and starts the Execute phase event for this clause. The token is kept in
    // executePEventToken so that the JDBC branch can stop the phase after the query runs.
    writer.println("     executePEvent = pef.create(\"" + pkgPath2
                   + "/" + line + "." 
                   + col + "/Execute\", \"statement execution\", oracle.dms.instrument.SensorIntf.all);");
    writer.println
      ("     executePEventToken = pef.start(\"" + pkgPath2
       + "/" + line + "." 
       + col + "/Execute\"" + ");");
    writer.println();

    writer.println("     // Start measuring server-side execution time");
    
    // Picks the connection expression that exists in the current mode, then turns on SQL tracing
    // and timed statistics for the session before the query runs.
    if (jdbcOnly() || ASTCompilationUnit.mig())
    {
      writer.println("     java.sql.Statement svStmt = " + connExpr + ".getConnection().createStatement();");
    } 
    else
    {
      writer.println("     java.sql.Statement svStmt = " + connCtxExpr + ".getConnection().createStatement();");
    }
    writer.println("     svStmt.executeQuery(\"alter session set sql_trace = true\");");
    writer.println("     svStmt.executeQuery(\"alter session set timed_statistics = true\");");
    writer.println("     svStmt.close();");
    writer.println("     //svStmt.executeQuery(\"alter system set user_dump_dest = '...'\");");
    writer.println("   }");
  }

  writer.println("   // execute query"); 
  if (!jdbcOnly() && !ASTCompilationUnit.mig()) {
    // In Oracle mode the result-set code comes from getResultSet with the execution context and
    // the tag, and the try opened earlier is closed with a finally that calls oracleCloseQuery.
    writer.println("   " + cgElem.getResultSet(ctxExpr, stmtRef, tagExpr));

    // ForUpdate resultAssignment  

    CGExpr resultExpr = elem.getResultExpr() == null ? null :
            new CGParselet(elem.getResultExpr());
    JSClass retrnTyp = resultExpr == null ? null : 
            resultExpr.getTypeClass();

    // When the result goes to a ForUpdate iterator, ROWID availability is set to true for
    // operation type 7 and to false for any other type. This is the flag the isROWIDAvailable
    // check above tests.
    if (retrnTyp!=null && JSClass.ForUpdate_TYPE.isAssignableFrom(retrnTyp)) {
      if (elem.getSQL().getOperationType() == 7) {
        writer.println("   " + resultExpr.toString()+".setROWIDAvailable(true);");
      } else {
        writer.println("   " + resultExpr.toString()+".setROWIDAvailable(false); ");
      }
    }
 
    writer.println("  } finally { "+ctxExpr+".oracleCloseQuery(); }");

  } else {
     
    // Plain JDBC and migratable modes execute through getJDBCResultSet, with no try/finally around
    // it.
    writer.println("   " + cgElem.getJDBCResultSet(stmtRef, tagExpr));

    if (SQLMonitor.isInstrumented(pkgName)) {
      String pkgPath2 = SQLMonitor.getPrefix(pkgName);
      writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" 
          + instrumentApp + "\", \"" + pkgName + "\"))");
      writer.println("   {");
      writer.println("     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory();");
      // Stops the Execute phase started earlier, using the saved token, then fetches the server
      // elapsed times recorded for sqlTimestamp.
      writer.println("     pef.stop(\"" + pkgPath2
                     + "/" + line + "." 
                     + col + "/Execute\", executePEventToken);");

      writer.println("     oracle.dms.console.StateFactoryIntf sf = (oracle.dms.console.StateFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getStateFactory();");
      writer.println();
      writer.println("     try ");
      writer.println("     {");

      writer.println("       // server execution time");
      writer.println
          ("       double[] serverElapses = oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getServerElapses(sqlTimestamp);");
      // The three values map in order to ServerExecute, ServerFetch and ServerParse. For each, an
      // update is tried; if it throws, the state is created with that value and its metric is
      // derived. Any other exception is printed and not rethrown.
      writer.println("       if (serverElapses != null && serverElapses.length == 3)");
      writer.println("       { ");
      writer.println("          // Set server execute and fetch");
      writer.println("          try");
      writer.println("          {");
      writer.println
          ("             sf.update(\"" + pkgPath2
           + "/" + line + "." 
           + col + "/ServerExecute\", serverElapses[0]);");
      writer.println("          } ");
      writer.println("          catch (Exception _) //NullPointerException if state does not exist");
      writer.println("          {");
      writer.println
          ("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + pkgPath2
           + "/" + line + "." 
           + col + "/ServerExecute\", \"server execute time\",\" in msecs \", serverElapses[0]);");
      writer.println
          ("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
      writer.println("          } ");
      writer.println("          try");
      writer.println("          {");
      writer.println
          ("             sf.update(\"" + pkgPath2
           + "/" + line + "." 
           + col + "/ServerFetch\", serverElapses[1]);");
      writer.println("          } ");
      writer.println("          catch (Exception _) //NullPointerException if state does not exist");
      writer.println("          {");
      writer.println
          ("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + pkgPath2
           + "/" + line + "." 
           + col + "/ServerFetch\", \"server fetch time in msecs\", \" in msecs \", serverElapses[1]);");
      writer.println
          ("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
      writer.println("          } ");
      writer.println("          try");
      writer.println("          {");
      writer.println
          ("             sf.update(\"" + pkgPath2
           + "/" + line + "." 
           + col + "/ServerParse\", serverElapses[2]);");
      writer.println("          } ");
      writer.println("          catch (Exception _) //NullPointerException if state does not exist");
      writer.println("          {");
      writer.println
          ("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + pkgPath2
           + "/" + line + "." 
           + col + "/ServerParse\", \"server parse time in msecs\", \" in msecs \", serverElapses[2]);");
      writer.println
          ("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
      writer.println("          } ");

      writer.println("       } ");
      writer.println("     } catch (Exception e) ");
      writer.println("     {");
      writer.println("        e.printStackTrace();");
      writer.println("     }");


      writer.println("   }");
    }
  }

  // Closes the block opened at the start; getMessages is called only after all of the statement's
  // output has been printed.
  writer.println("}");
  // get messages
  cgElem.getMessages();

}

}
