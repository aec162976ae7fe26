/*
 * Writes, through a PrintWriter, the Java source of one braced block that runs a single SQL
 * execution statement. The block declares temporaries, builds the SQL text at run time when
 * needed, prepares the statement, registers and binds parameters, executes, reads OUT values and
 * closes. jdbcOnly() and ASTCompilationUnit.mig() choose among three shapes: plain JDBC calls on a
 * connection, calls routed through an execution context with the oracle-prefixed methods, or the
 * mig() shape that records statements in _migStatements and reads settings from _migExeCtx. When
 * SQLMonitor reports the package as instrumented, timing and tracing code is placed around the
 * execute call. The emitted sections must stay in this order, because later generated lines use
 * temporaries declared earlier.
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
 * Generates code for SQL execution statements.
 **/
public class ExecStatement extends Generator
{
  
  private static long last = 0;

  /** Generate the code block that declares temporaries, prepares the
   * statement, binds IN parameters, registers and retrieves OUT
   * parameters, executes the statement and finally closes it.
   **/
  public static void generate(ExecElem elem, PrintWriter writer)
    throws SQLException
  {
    // ce supplies the connection expressions, the parameter enumerations and the SQL text that the
    // rest of the method turns into source lines.
    CGExecElem ce = new CGExecElem(elem);
    // The tag is a string literal from getNextTag(). Only the context-based prepare call receives
    // it. When meta binds build the SQL at run time, it is replaced by a generated variable.
    CGExpr tag = new CGString(getNextTag());
    CGExpr execCtx = ce.getExecutionContext();
    CGExpr leftExpr = null;
    CGExpr ctxExpr = null;
    // Exactly one of leftExpr and ctxExpr is set here. JDBC-only or mig() output gets the
    // connection; all other output gets the connection context. Later branches use whichever one
    // their shape needs, and the instrumentation block tests ctxExpr for null first.
    if ( jdbcOnly() || ASTCompilationUnit.mig() ) {
      leftExpr = ce.getConnection();
    }
    else {
      ctxExpr = ce.getConnectionContext();
    }
    // These are the plain JDBC method names. Only the context-based shape switches to the
    // execution context's oracle-prefixed methods.
    String prepareName = "prepareStatement";
    String executeUpdate = "executeUpdate";
    if ( !jdbcOnly() && !ASTCompilationUnit.mig() ) {
      prepareName = "prepareOracleStatement";
      executeUpdate = "oracleExecuteUpdate";
    }
    // clazzType becomes the declared type of the generated __sJT_st variable, so it must be
    // settled before theStatement is built.
    JSClass clazzType = PREPARED_STATEMENT;
    
    // statements with OUT parameters are prepared as callable statements
    if (ce.getOutParameters(null).hasMoreElements()){
      prepareName = "prepareCall";
      if ( !jdbcOnly() && !ASTCompilationUnit.mig() )
        prepareName = "prepareOracleCall";
      clazzType = CALLABLE_STATEMENT;
    }
    
    // __sJT_st is the name that every later emitted line uses for the prepared statement.
    CGExpr theStatement = new CGIdentifier("__sJT_st", clazzType);
    // Batching applies only to the context-based shape. It overrides both method names, including
    // any callable choice made above. It also means no try/finally is wrapped around the
    // statement.
    boolean isBatchable = (ce.isBatchable() && !jdbcOnly() && !ASTCompilationUnit.mig());
    
    if (isBatchable) {
        prepareName = "prepareOracleBatchableStatement";
        executeUpdate = "oracleExecuteBatchableUpdate";
    }
    // Every temporary declared below is scoped to this generated block, which is closed by the
    // last println.
    writer.println("{");
    writer.println("  // declare temps");
    // The statement starts as null so that the JDBC-only finally clause can test it before
    // closing.
    writer.println("  "+ theStatement.getType() + " " + theStatement +" = null;");
    // Only JDBC-only output declares __sJT_conn. mig() output declares neither temp here, because
    // the inner check in the else branch skips it.
    if (jdbcOnly() && !ASTCompilationUnit.mig()) {
      writer.println("  "+ leftExpr.declareTemp("__sJT_conn"));
    }
    else {
      // The generated code raises a runtime error as soon as the connection context evaluates to
      // null, before anything is prepared.
      if ( !ASTCompilationUnit.mig() ) 
         writer.println("  "+ ctxExpr.declareTemp("__sJT_cc")+
           " if (__sJT_cc==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();");
    }
    // This if guards only the single println. The loop that follows runs in every shape, including
    // mig().
    if ( !ASTCompilationUnit.mig() ) 
       writer.println("  "+ execCtx.declareTemp("__sJT_ec"));
       // A temp declaration is emitted only for parameters whose getMode() is 1 and that are not
       // constants.
       for (Enumeration e = ce.getInParameters(theStatement);
            e.hasMoreElements();) {
         CGParam parm = (CGParam) e.nextElement();
         if (parm.getMode() != 1 || parm.isConstant())
            continue;
         writer.println(" "+parm.declareTemp());
       }
     

      
      /*******************************************
       * Check for where current of stuff
       ********************************************/
      if(elem.getSQL().getOperationType()==6)
      {
        // For this operation type, each direct bind whose type is assignable to ForUpdate_TYPE
        // gets a generated check. The check throws an SQLException unless the iterator has a
        // ROWID. It then declares __sjT_rowid from sjT_rowid() for named iterators, or from
        // getCol1() for other iterators.
        Enumeration exprs = elem.getSQL().getBindByIdentifierExprs();
        while(exprs.hasMoreElements())
        {
          BindExpr tmp= (BindExpr)exprs.nextElement();
          if(tmp instanceof DirectBindExpr)
          {
            DirectBindExpr dbe =(DirectBindExpr)tmp;
            // The direct bind's parselet is cast to a simple name. getText() is the variable as
            // written in the source, and it is spliced into the generated calls.
            SimpleNameNode snn = (SimpleNameNode)dbe.getParselet();
            JSClass type= snn.getType();
            if(JSClass.ForUpdate_TYPE.isAssignableFrom(type))
            {
              writer.println("  if (!"+snn.getText()+".isROWIDAvailable()) {");
              writer.println("    throw new SQLException(\"Can not use this iterator with 'where current of'\");");
              writer.println("  }");
              if(JSClass.NamedIterator_TYPE.isAssignableFrom(type))
              {
                writer.println("  String __sjT_rowid = "+snn.getText()+".sjT_rowid().stringValue();");
              }
              else
              {
                writer.println("  String __sjT_rowid = "+snn.getText()+".getCol1().stringValue();");
              }
            }
          }
        }
      }
      
      /*******************************************
       * Build a sql string if necessary
       ********************************************/
      String ss = ce.getSQL().getOriginalString();
      // The SQL is built at run time when meta binds exist or when the text exceeds 32000
      // characters. The text is then emitted as several literals appended in turn. Example: 70000
      // characters become literals of 32000, 32000 and 6000.
      Object[] metaBinds=ce.getMetaBinds();
      boolean isSB =false;
      if(metaBinds!=null || ss.length()>32000)
        isSB=true;
      if(isSB)
      {
         
        writer.println("   java.lang.StringBuffer __sjT_sb = new java.lang.StringBuffer();");
        int first =0;
        for(int i=0;(metaBinds!=null) && i<metaBinds.length;i++)
        {
          // Only meta-bind slots that are null or a String splice a value into the text. For
          // marker i+1, the literal text since the previous marker is appended, then the parameter
          // expression. Setting first to pos+1 drops the marker character. Example: "SELECT ? FROM
          // t" with the marker at 7 appends "SELECT ", then the parameter, and continues from
          // index 8 with " FROM t".
          if(metaBinds[i]==null || metaBinds[i] instanceof String)
          {
            int pos = ce.getMarkerPosition(i+1);
            String out=ss.substring(first,pos);
            first=pos+1;
            // Each appended literal holds at most 32000 characters. The loop stops once out has
            // been consumed, so an empty segment between adjacent markers appends nothing.
            while(out.length()>0)
            {
              String t =null;
              CGString ans;
              if(out.length()>32000){
                ans = new CGString(out.substring(0,32000));
                out=out.substring(32000);
              }
              else {
                ans = new CGString(out);
                out="";
              }
              
              writer.println("   __sjT_sb.append(" + ans + ");");
            }
          
            writer.println("   __sjT_sb.append(" + ce.getParameter(theStatement,i+1) + ");");
          }
        }
        // This is the tail after the last spliced marker. When there are no meta binds, first is
        // still 0, so it is the whole SQL, chunked the same way.
        String out=ss.substring(first);
        while(out.length()>0)
        {
          String t =null;
          CGString ans;
          if(out.length()>32000){
            ans = new CGString(out.substring(0,32000));
            out=out.substring(32000);
          }
          else {
            ans = new CGString(out);
            out="";
          }
          writer.println("   __sjT_sb.append(" + ans + ");");
        }
        // Only meta binds produce a __sjT_sql variable. A long SQL without meta binds is later
        // read through __sjT_sb.toString() instead.
        if (metaBinds!=null){
          writer.println("   String __sjT_sql = __sjT_sb.toString();");
          if (!jdbcOnly()) {
            // The new tag is the original tag, a colon and the built SQL, so the tag passed to
            // prepare changes with the run-time text.
            writer.println("   String __sjT_tag = " + CGExpr.stringify(((CGString)tag).getOriginalString() + ":") + " + __sjT_sql;");
            tag = new CGIdentifier("__sjT_tag", JSClass.String_TYPE);
          }
        }
      }
      
      /*******************************
       * Statements
       ********************************/
      if (!isBatchable &&  !ASTCompilationUnit.mig() ) 
        writer.println("  try {");
      
      // The application name is spliced into every generated isMonitored call, both before and
      // after execute.
      String instrAppName = SQLMonitor.getInstrumentApp();
      
      String packageName = null;
      Object parserInfo = null;
      // packageName stays null when the SQL has no scope. It is still passed to isInstrumented and
      // getPrefix and concatenated into generated literals.
      if ( elem!=null && elem.getSQL()!=null && elem.getSQL().getScope()!=null) 
      packageName=elem.getSQL().getScope().getPackageName();

      if(packageName !=null) packageName.replace('.','/');

      // The line and column become part of every monitoring key, for example prefix/12.5/Execute,
      // which tells statements in one package apart.
      int lineNumStmt = elem.getLineNo();
      int colNumStmt  = elem.getColNo();
      
      // sqlTimestamp is declared only in instrumented output. Both the SQL comment below and the
      // later getServerElapses call read it.
      if(SQLMonitor.isInstrumented(packageName)) {
        writer.println("     // the timestamp labels each SQL statement for monitoring");
        writer.println("     long sqlTimestamp = System.currentTimeMillis(); ");
      }
      String theTag = tag.toString();
      // theSqlToStorage is an expression spliced into the generated assignment of theSqlTS. It is
      // the SQL's own string form, or the variable that holds the run-time built text.
      String theSqlToStorage = ce.getSQL().toString();
      if (metaBinds!=null) theSqlToStorage = "__sjT_sql";
      else if(isSB) theSqlToStorage = "__sjT_sb.toString()";

      writer.println("   String theSqlTS = " + theSqlToStorage + ";");
      if(SQLMonitor.isInstrumented(packageName)) {
        writer.println("   // Label the SQL statement with timestamp");
        writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" +
                       instrAppName + "\", \"" + packageName + "\"))");
        writer.println("   {");
        writer.println("     theSqlTS = theSqlTS + \" /*\" + sqlTimestamp + \"*/\";");
        writer.println("   }");
      }

      // A non-null descriptor asks for a scrollable result set. Its type and concurrency are
      // appended as extra arguments to the prepare call.
      ScrollableResultSetDescriptor srs = ce.getScrollableDescriptor();
      if ( jdbcOnly() || ASTCompilationUnit.mig() ) {
         if(srs==null) {
            writer.println("   " + theStatement + " = (" + theStatement.getType() + ")" + leftExpr + "." + prepareName + "(theSqlTS);");
         }
         else {
            writer.println("   " + theStatement + " = (" + theStatement.getType() + ")" + leftExpr + "." + prepareName + "(theSqlTS," + srs.getType() + "," + srs.getConcurrency() + ");");
         }
         // In mig() output, the execution context variable is assigned the statement itself, and
         // the statement is added to _migStatements. A limit is set only when migECPropSet reports
         // that property and _migExeCtx holds a non-null Integer for it.
         if(ASTCompilationUnit.mig()) {
            writer.println("   " + execCtx + " = " + theStatement + "; ");
            writer.println("   _migStatements.addElement(" + theStatement + "); ");
            if(elem.getScope().migGetUnit().migECPropSet("MaxRows")){
               writer.println("   if (_migExeCtx.get(\"MaxRows\")!=null) ");
               writer.println("   " + theStatement + ".setMaxRows(((Integer) _migExeCtx.get(\"MaxRows\")).intValue());");
            }
            if(elem.getScope().migGetUnit().migECPropSet("MaxFieldSize")){
               writer.println("   if (_migExeCtx.get(\"MaxFieldSize\")!=null) ");
               writer.println("   " + theStatement + ".setMaxFieldSize(((Integer) _migExeCtx.get(\"MaxFieldSize\")).intValue());");
            }
            if(elem.getScope().migGetUnit().migECPropSet("QueryTimeout")){
               writer.println("   if (_migExeCtx.get(\"QueryTimeout\")!=null)");
               writer.println("   " + theStatement + ".setQueryTimeout(((Integer) _migExeCtx.get(\"QueryTimeout\")).intValue());");
            }
         }
         else{
            // A value of 0 counts as unset, so the statement keeps its JDBC defaults.
            writer.println("   if(" + execCtx + ".getMaxRows() != 0) " +theStatement + ".setMaxRows("+execCtx+".getMaxRows());");
            writer.println("   if(" + execCtx + ".getMaxFieldSize() != 0) "+theStatement+".setMaxFieldSize("+execCtx+".getMaxFieldSize());");
            writer.println("   if(" + execCtx + ".getQueryTimeout() != 0) "+theStatement+".setQueryTimeout("+execCtx+".getQueryTimeout());");
         }
         // Fetch settings are emitted only when hasFetch() is true. SELECT INTO skips the fetch
         // size here because the registration block later sets it to 2.
         if(Generator.hasFetch()) {
            if(ASTCompilationUnit.mig()) {
               if (!ce.isSelectInto() && elem.getScope().migGetUnit().migECPropSet("FetchSize")) {
                  writer.println("   if (_migExeCtx.get(\"FetchSize\") != null) " + theStatement + ".setFetchSize(((Integer) _migExeCtx.get(\"FetchSize\")).intValue());");
               }
               if (elem.getScope().migGetUnit().migECPropSet("FetchDirection")) {
                  writer.println("   if (_migExeCtx.get(\"FetchDirection\") != null) " + theStatement + ".setFetchDirection(((Integer) _migExeCtx.get(\"FetchDirection\")).intValue());");
               }
            }
            else {
               if (!ce.isSelectInto()){
                  writer.println("   if (" + execCtx + ".getFetchSize() != 0) " + theStatement + ".setFetchSize(" + execCtx + ".getFetchSize());");
               }
               writer.println("   if (" + execCtx + ".getFetchDirection() != 0) " + theStatement + ".setFetchDirection(" + execCtx + ".getFetchDirection());");
            }
        }
      }
      else {
        // In the context-based shape, the execution context does the prepare and is passed the
        // context, the tag and the SQL text.
        if(srs==null) {
          writer.println("   " + theStatement + " = " + execCtx  + "." + prepareName + "(" + ctxExpr + "," + theTag +",theSqlTS);");
        }
        else {
          // For a returnable descriptor, the connection's create-as-ref-cursor flag is switched on
          // around the prepare. It is switched back off only if it was off before, so the
          // connection keeps its prior setting.
          if(srs.getReturnability()){ 
            leftExpr = ce.getConnection();
            writer.println("   " + leftExpr.declareTemp("__sJT_conn"));
            writer.println("   boolean __sJ_r = "+leftExpr+".getCreateStatementAsRefCursor();");
            writer.println("   if (!__sJ_r) "+leftExpr+".setCreateStatementAsRefCursor(true);");
          }
          writer.println("   " + theStatement + " = " + execCtx + "." + prepareName + "(" + ctxExpr + "," + theTag + ",theSqlTS,"+srs.getType()  + "," + srs.getConcurrency()+");");
          if(srs.getReturnability()){
            writer.println("   if (!__sJ_r) "+leftExpr+".setCreateStatementAsRefCursor(false);");
          }
        }
      }

      // The first pass keeps only the parameters whose registerAlways() text is non-null. Their
      // registration runs before any value is set.
      Enumeration paramItr = ce.getParameters(theStatement);
      
      /********************************************
      * First pull out parms that must be registered before set
      **********************************************/
      Vector preOut = new Vector();
      while (paramItr.hasMoreElements()){
         CGParam parm = (CGParam) paramItr.nextElement();
         if (parm.registerAlways()!=null)
            preOut.addElement(parm);
      }
      paramItr = preOut.elements();
      
      
      /****************************************
       * register parameters
       *****************************************/
      Enumeration outParms = ce.getOutParameters(theStatement);
      // A registration block is emitted when SELECT INTO needs a fetch size, optional columns
      // exist, or OUT or always-registered parameters exist.
      if ( ( (ce.isSelectInto() && Generator.hasFetch()) || ce.hasOptColumns() || 
             outParms.hasMoreElements() ||
             paramItr.hasMoreElements()
           )
         ) {
        // registration is only emitted for statements that are newly created
        if ( !jdbcOnly() && !ASTCompilationUnit.mig() )
        {
           // JdbcVersion.hasOracleContextIsNew() chooses the guard: isNew() on the execution
           // context, or the statement's creationState(). The brace opened here is closed below
           // under the same condition.
           if (JdbcVersion.hasOracleContextIsNew())
             writer.println("   if (" + execCtx + ".isNew())");
           else
             writer.println("   if (" + theStatement + ".creationState()!=" +STATEMENT + ".EXPLICIT)");
           writer.println("   {");
        }
         // The fetch size of 2 applies under the same condition that helped open this block.
         if (ce.isSelectInto() && Generator.hasFetch()) {
           writer.println("     " + theStatement + ".setFetchSize(2);");
         }
        if (ce.hasOptColumns()) {
          writer.println("     " + ce.optColumns());
        }
        
        // registerAlways lines come before registerOut lines. Meta parameters are skipped in this
        // loop and in every later loop that emits JDBC calls.
        while (paramItr.hasMoreElements()){
          CGParam parm = (CGParam) paramItr.nextElement();
          if (!parm.isMetaParameter())
             writer.println("      " + parm.registerAlways());
        }
        
        while (outParms.hasMoreElements()){
          CGParam parm = (CGParam) outParms.nextElement();
          if (parm.isMetaParameter()) continue;
          writer.println("      " + parm.registerOut());
        }
        
        if(!jdbcOnly() && !ASTCompilationUnit.mig())
          writer.println("   }");
      }


      /****************************************
       * set parameters
       *****************************************/
      paramItr = ce.getInParameters(theStatement);
      // IN values are set on every execution, unlike registration, which the context-based shape
      // may skip.
      if (paramItr.hasMoreElements()){
        writer.println("   // set IN parameters");
        while (paramItr.hasMoreElements()){
          CGParam parm = (CGParam) paramItr.nextElement();
          if (!parm.isMetaParameter())
            writer.println("   " + parm.setValue());
        }
      }
      
    /****************************************
     * perform instrumentation work
     *****************************************/
        if(SQLMonitor.isInstrumented(packageName)) 
        {
        // executePEvent and its token are declared outside the run-time monitoring check so that
        // the post-execute block can read the token.
        String prefix = SQLMonitor.getPrefix(packageName);
        CGOp percent = new CGOp("%");
        writer.println(" Object executePEvent = null;");
        writer.println(" long executePEventToken = 0;");
        writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" +
                       instrAppName + "\", \"" + packageName + "\"))");
        writer.println("   {");
        writer.println("     // Record attributes of the statement ");
        writer.println("     oracle.dms.console.StateFactoryIntf sf = (oracle.dms.console.StateFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getStateFactory();");
        writer.println("     oracle.dms.console.EventFactoryIntf ef = (oracle.dms.console.EventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getEventFactory();");
        // States and events for the context type, cache size and executed statements are emitted
        // only when a connection context exists, which means JDBC-only and mig() output never get
        // them.
        if (ctxExpr != null) {
        writer.println("     sf.create(\"" + prefix + "/" + lineNumStmt + "." + colNumStmt + 
                         "/ContextType\", \"statement connection context\", \"\", \"\" + " 
                        + ctxExpr + ".getClass());");
        writer.println("     sf.create(\"" + prefix + "/\" + " + ctxExpr + ".getClass() + \"/StmtCacheSize\"" +
                       ", \"statement cache size\", \"\", \"\" + ((sqlj.runtime.ref.ConnectionContextImpl)" +
                       ctxExpr + ").getStmtCacheSize());");
        writer.println("     oracle.dms.instrument.EventIntf e1 = ef.create(\"" +  prefix + "/\" + " + ctxExpr + ".getClass() + \"/StmtsExecuted\", \"statements executed\");");
        writer.println("     e1.occurred();");
        writer.println("     if (((sqlj.runtime.ref.ConnectionContextImpl)" +  ctxExpr + ").getStmtCacheSize()>0)");
        writer.println("     {");
        writer.println("       oracle.dms.instrument.EventIntf e2 = ef.create(\"" +  prefix + "/\" + " + ctxExpr + ".getClass() + \"/StmtsCacheExecuted\", \"statements executed\");");
        writer.println("       e2.occurred();");
        writer.println("     }");
        }
        // The generated test takes the batchable-statement event count modulo getExecuteBatch().
        // With a batch size of 5, BatchExecutes fires on the 5th, 10th and later counts.
        if (isBatchable) {
                writer.println("     oracle.dms.instrument.EventIntf e3 = ef.create(\"" + prefix + "/\" + " + ctxExpr + ".getClass() + " + "\"/BatchableStmtsOn\"" + ", \"batchable statements\");");
                writer.println("     e3.occurred();");
                writer.println("     if (e3.getValue(" + "oracle.dms.instrument.Sensor.value" + ") " + percent + " " + theStatement + ".getExecuteBatch() == 0)");
                writer.println("     {");
                writer.println("       oracle.dms.instrument.EventIntf e4 = ef.create(\"" + prefix + "/\" + " + ctxExpr + ".getClass() + " +"\"/BatchExecutes\"" +  ", \"actual batch executes\");");
                writer.println("       e4.occurred();");
                writer.println("     }");
          }

       // log the sql statement in a collection
       String strippedSql = ss.replace('\n', ' ').replace("\\", "\\\\").replace("\"", "\\\"");
       writer.println("     sf.create(\"" + prefix + "/" + lineNumStmt + "." + colNumStmt + "/SQLString" + "\", \"statement SQL string\", \"\", \"" + strippedSql + "\");");
       writer.println();
       writer.println("     // Start measuring execution time");
       writer.println("     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory();");
       writer.println("     executePEvent = pef.create(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/Execute\", \"statement execution\", oracle.dms.instrument.SensorIntf.all);");
       writer.println("     executePEventToken = pef.start(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/Execute\");");

       //
       // get latency for server side execution parse, execute and fetch
       // Turn on event tracing
       //
       writer.println();
       writer.println("     // Start measuring server-side execution time");
       // The tracing statement comes from the same connection source as the shape. It switches on
       // sql_trace and timed_statistics for the session before execute, then closes.
       if ( jdbcOnly() || ASTCompilationUnit.mig() ) {
          writer.println("     java.sql.Statement svStmt = " + leftExpr + ".getConnection().createStatement();");
       }
       else {
          writer.println("     java.sql.Statement svStmt = " + ctxExpr + ".getConnection().createStatement();");
       }
       writer.println("     svStmt.executeQuery(\"alter session set sql_trace = true\");");
       writer.println("     svStmt.executeQuery(\"alter session set timed_statistics = true\");");
       writer.println("     svStmt.close();");
       writer.println("     //svStmt.executeQuery(\"alter system set user_dump_dest = '...'\");");
       writer.println("   }");
    }
     
    /****************************************
     * execute
     *****************************************/
     
     writer.println("  // execute statement");
     // mig() and JDBC-only output call the chosen execute method on the statement. Context-based
     // output calls it on the execution context.
     if ( ASTCompilationUnit.mig() ) {
        writer.println("   " + theStatement + "." + executeUpdate + "();");
     }
     else if ( jdbcOnly() ) {
       writer.println("   /*updateCount=*/ " + theStatement + "." + executeUpdate + "();");
     }
     else {
        writer.println("   " + execCtx + "." + executeUpdate + "();");
     }
     
     /****************************************
     * perform instrumentation work
     *****************************************/
     if(SQLMonitor.isInstrumented(packageName)) 
     {
       // stop is given the token that start returned before execute, which closes the Execute
       // phase opened earlier.
       String prefix = SQLMonitor.getPrefix(packageName);

       // --- insert the execution time observer code
       writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" +
                      instrAppName + "\", \"" + packageName + "\"))");
       writer.println("   {");
       writer.println("     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory();");
       writer.println("     pef.stop(\"" + prefix + "/" + lineNumStmt  + "."+ colNumStmt + "/Execute\", executePEventToken);");

       // get server-side elapses
       writer.println("     oracle.dms.console.StateFactoryIntf sf = (oracle.dms.console.StateFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getStateFactory();");
       writer.println();
       writer.println("     try ");
       writer.println("     {");
       writer.println("       // server execution time");
       // Server times are recorded only when exactly three values come back, read as execute,
       // fetch and parse. Each sf.update that throws falls back to sf.create for that state.
       writer.println("       double[] serverElapses = oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getServerElapses(sqlTimestamp);");
       writer.println("       if (serverElapses != null && serverElapses.length == 3)");
       writer.println("       { ");
       writer.println("          // Set server execute and fetch");
       writer.println("          try");
       writer.println("          {");
       writer.println("             sf.update(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/ServerExecute\", serverElapses[0]);");
       writer.println("          } ");
       writer.println("          catch (Exception _) //NullPointerException if state does not exist");
       writer.println("          {");
       writer.println("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/ServerExecute\", \"server execute time\",\" in msecs \", serverElapses[0]);");
       writer.println("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
       writer.println("          } ");
       writer.println("          try");
       writer.println("          {");
       writer.println("             sf.update(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/ServerFetch\", serverElapses[1]);");
       writer.println("          } ");
       writer.println("          catch (Exception _) //NullPointerException if state does not exist");
       writer.println("          {");
       writer.println("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/ServerFetch\", \"server fetch time in msecs\", \" in msecs \", serverElapses[1]);");
       writer.println("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
       writer.println("          } ");
       writer.println("          try");
       writer.println("          {");
       writer.println("             sf.update(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/ServerParse\", serverElapses[2]);");
       writer.println("          } ");
       writer.println("          catch (Exception _) //NullPointerException if state does not exist");
       writer.println("          {");
       writer.println("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + prefix + "/" + lineNumStmt + "."+ colNumStmt + "/ServerParse\", \"server parse time in msecs\", \" in msecs \", serverElapses[2]);");
       writer.println("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
       writer.println("          } ");
       writer.println("       } ");
       writer.println("     } catch (Exception e) ");
       writer.println("     {");
       writer.println("        e.printStackTrace();");
       writer.println("     }");
       writer.println("   }");
     }

     
     /****************************************
      * retrieve OUT parameters - after execute()
      *****************************************/
      outParms = ce.getOutParameters(theStatement);
      if (outParms.hasMoreElements()){
        writer.println("   // retrieve OUT parameters");
        while (outParms.hasMoreElements()){
          CGParam parm = (CGParam) outParms.nextElement();
          if (parm.isMetaParameter()) continue;
          writer.println("   " + parm.getValue());
        }
      }
      
      

    // The finally clause matches the try emitted earlier under the same condition. JDBC-only
    // output closes a non-null statement; context-based output calls oracleClose on the execution
    // context.
    if (!isBatchable && !ASTCompilationUnit.mig() ) {
        if (jdbcOnly())
          writer.println("  } finally { if (" + theStatement + "!=null) " +
                         theStatement + ".close(); }");
        else
          writer.println("  } finally { " + execCtx + ".oracleClose(); }");
      }



    // This closes the block opened at the start, ending the scope of every generated temporary.
    writer.println("}");
    ce.getMessages();
  }
}
