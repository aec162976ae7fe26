/*
 * Emits, as Java source text on a PrintWriter, the code that runs one SELECT ... INTO statement
 * and copies its single result row into host variables. The static generate method walks the
 * statement model through a CGExecElem wrapper in a fixed order: temporaries, optional row-id
 * checks, SQL text assembly, prepare, parameter registration and binding, optional monitoring,
 * execute, row and column checks, value retrieval and cleanup. Two switches read throughout,
 * jdbcOnly() and ASTCompilationUnit.mig(), select among a plain JDBC shape, a mig shape and a SQLJ
 * runtime shape. The order of the println calls is the order of the generated statements, and
 * later output uses temporaries declared by earlier output.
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
 * Holds no state of its own; everything generate needs comes from its ExecElem argument and from
 * static helpers such as jdbcOnly(), hasFetch() and getNextTag().
 */
public class SelectIntoStatement extends Generator {

    /**
     * Writes one brace-delimited Java block for elem; no SQL is run at generation time, only text
     * is written.
     */
    public static void generate(ExecElem elem, PrintWriter writer) throws SQLException
    {
        CGExecElem cgElem = new CGExecElem(elem);

        // These expressions name the generated statement and result set variables; every later
        // println refers to them through stmt and rs, so a name changed here changes throughout
        // the emitted code.
        CGExpr stmt = new CGIdentifier("__sJT_st", PREPARED_STATEMENT);
        CGExpr rs = new CGIdentifier("__sJT_rs", RESULT_SET);
        // getNextTag() supplies a fresh tag on each call, so separately generated statements
        // receive different tags; tag may be replaced by a runtime variable further down.
        CGExpr tag = new CGString(Generator.getNextTag());
        // conn and cc stay null unless the matching mode below fills them, so code that prints
        // them runs only in that mode; the scrollable returnable branch later fetches conn for
        // itself.
        CGExpr conn = null;
        CGExpr cc = null;

        // execution context and connection (context) expressions
        CGExpr ec = cgElem.getExecutionContext();
	
        // For jdbc & mig use the connection, otherwise the connection context
        if (jdbcOnly() || ASTCompilationUnit.mig())  {
            conn = cgElem.getConnection();
        }
        else { // SQLJ RT
            cc = cgElem.getConnectionContext();
        }
	
        JSClass psc = PREPARED_STATEMENT;
	
        // prepareOracleStatement for the SQLJ runtime, prepareStatement otherwise
        String prepareMethod = ((jdbcOnly() || ASTCompilationUnit.mig()) ? "prepareStatement" : "prepareOracleStatement");
	
        // Initialize [is|was]Batchable to false for this generation
        int isBatchable = 0;
	
        // declare temps
        writer.println("{");
        writer.println("  // declare temps");
        // stmt is declared null ahead of the try so that the generated finally can test it before
        // closing.
        writer.println("  "+stmt.getType()+" "+stmt+" = null;");
	
        // Plain JDBC gets a connection temp, the SQLJ runtime gets a connection-context temp with
        // a generated null check that raises NULL_CONN_CTX, and mig mode declares neither.
        if (jdbcOnly() && !ASTCompilationUnit.mig()) {
            writer.println("  "+conn.declareTemp("__sJT_conn"));
        }
        else if(!ASTCompilationUnit.mig()){ // SQLJ RT
            writer.println("  "+cc.declareTemp("__sJT_cc") +
                           " if (__sJT_cc==null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();");
        }
        // The execution context temp exists only outside mig mode; mig code later assigns ec
        // directly from the statement instead.
        if(!ASTCompilationUnit.mig()){
            writer.println("  "+ec.declareTemp("__sJT_ec"));
        }
	
        // IN parameters of mode 1 that are not constants get a temporary declared here, before the
        // try block; constant ones get none.
        Enumeration inEnum = cgElem.getInParameters(stmt);
        CGParam param;
        while (inEnum.hasMoreElements()) {
            param = (CGParam) inEnum.nextElement();
            if ((param.getMode() == 1) && !param.isConstant())
                writer.println(" "+param.declareTemp());
        }

        // For each Bind by name do the following:
        if (elem.getSQL().getOperationType() == 6){

            // Only when the operation type is 6 are the identifier binds scanned; only
            // DirectBindExpr entries whose name type is assignable to ForUpdate_TYPE produce code.
            Enumeration allBinds = elem.getSQL().getBindByIdentifierExprs();
            while(allBinds.hasMoreElements()){
                BindExpr bindExpr = (BindExpr) allBinds.nextElement();

                // skip the non-direct binds.
                if(!(bindExpr instanceof DirectBindExpr)) continue;
                SimpleNameNode name = (SimpleNameNode)((DirectBindExpr)bindExpr).getParselet();
                JSClass nameType = name.getType();

                // These methods comes from the FORUPDATE_TYPE.
                if(JSClass.ForUpdate_TYPE.isAssignableFrom(nameType)) {
                    // The generated guard throws SQLException before any row id is read when the
                    // iterator reports no ROWID.
                    writer.println("  if (!"+name.getText()+".isROWIDAvailable()) {");
                    writer.println("    throw new SQLException(\"Can not use this iterator with 'where current of'\");");
                    writer.println("  }");
                    // Named iterators supply the row id through sjT_rowid(), other iterator types
                    // through getCol1(); both paths store it in the same local __sjT_rowid.
                    if( JSClass.NamedIterator_TYPE.isAssignableFrom(nameType)){
                        writer.println("  String __sjT_rowid = "+name.getText()+".sjT_rowid().stringValue();");
                    }
                    else{
                        writer.println("  String __sjT_rowid = "+name.getText()+".getCol1().stringValue();");
                    }
                }
            } // end of While loop
        }

        // need to encode out the Original string into parts.
        String originalString =  cgElem.getSQL().getOriginalString();
        Object[] mBinds = cgElem.getMetaBinds();

        // Splitting is chosen when meta binds exist or the SQL exceeds 32000 characters; e.g. a
        // 70000-character statement without meta binds becomes appends of 32000, 32000 and 6000
        // characters into __sjT_sb, while a 500-character one stays a single literal.
        int splitString = ((mBinds != null || originalString.length() > 32000) ? 1 : 0);
        if (splitString != 0) {
            // segmented out the original string and sent to the output and joined back.
            writer.println("   java.lang.StringBuffer __sjT_sb = new java.lang.StringBuffer();");
            // beginStringIndex is the first character not yet emitted; it moves past each marker
            // as that marker is handled.
            int beginStringIndex = 0;
            for ( int i =0 ; mBinds != null && i < mBinds.length ; i++ ){
                // Only null or String entries are handled as markers; any other entry is skipped
                // without advancing beginStringIndex, so its '?' stays inside the next text
                // segment.
                if(mBinds[i] != null && !(mBinds[i] instanceof String)) continue;
                // Marker positions are looked up by one-based parameter number; e.g. for 'select a
                // from t where x = ?' the marker sits at index 26, so characters 0 to 25 are
                // emitted and scanning resumes at index 27.
                int markerPosition = cgElem.getMarkerPosition(i+1);
                String subString = originalString.substring(beginStringIndex,markerPosition);
                beginStringIndex = markerPosition+1 ; // to skip the '?'

                // Each segment is cut into literals of at most 32000 characters; an empty segment,
                // as between two adjacent markers, emits no text append, but the parameter append
                // after the loop still follows.
                while ( subString.length() > 0 ) {
                    // segmented to 32K and sent to the append
                    CGString ss = null;
                    if ( subString.length() > 32000 ) {
                        ss = new CGString(subString.substring(0, 32000));
                        subString = subString.substring(32000);
                    }
                    else {
                        ss = new CGString(subString);
                        subString = "";
                    }
                    writer.println("   __sjT_sb.append("+ss+");");
                }
                // gen the query by adding the get#()
                writer.println("   __sjT_sb.append("+cgElem.getParameter(stmt,i+1)+");");
            } // end of for
            // for residual string to append
            String residualString = originalString.substring(beginStringIndex);
            // Text after the last handled marker, or the whole statement when mBinds is null, is
            // chunked the same way.
            while ( residualString.length() > 0 ) {
                // segmented to 32K and sent to the append
                CGString ss = null;
                if ( residualString.length() > 32000 ) {
                    ss = new CGString(residualString.substring(0, 32000));
                    residualString = residualString.substring(32000);
                }
                else {
                    ss = new CGString(residualString);
                    residualString = "";
                }
                writer.println("   __sjT_sb.append("+ss+");");
            }
            // complex generations
            if ( mBinds != null ) {
                // With meta binds the SQL text depends on runtime values appended above, so it is
                // built once into __sjT_sql and that variable is reused for the prepare.
                writer.println("   String __sjT_sql = __sjT_sb.toString();");
                if(jdbcOnly()) {
                    // no tag is needed in JDBC-only mode
                }
                else {
                    // Outside JDBC-only mode the tag becomes the original tag, a colon and the
                    // built SQL, e.g. tag T with SQL S gives 'T:S', so different runtime texts get
                    // different tags; from here on tag refers to that generated variable.
                    writer.println("   String __sjT_tag = "+
                                   CGExpr.stringify(((CGString)tag).getOriginalString()+":")+
                                   " + __sjT_sql;");
                    tag = new CGIdentifier("__sjT_tag", JSClass.String_TYPE);
                }
            }
        } // end of split string

        // add the rs declaration
        writer.println("  "+rs.getType()+" "+rs+" = null;");
	
        // try block for the execution
        if(!ASTCompilationUnit.mig()) {
            // The try is opened only outside mig mode, matching the finally emitted at the end
            // under the same condition.
            writer.println("  try {");
        }

        String instrumentApp = SQLMonitor.getInstrumentApp();
        // packageName stays null when elem, its SQL or its scope is missing; prefix turns dots
        // into slashes, e.g. a.b.c becomes a/b/c, and is reassigned from SQLMonitor.getPrefix
        // before each monitoring section.
        String packageName = null;
        String prefix = null;
        if (elem != null) {
            if (elem.getSQL() != null) {
                if (elem.getSQL().getScope() != null) {
                    packageName = elem.getSQL().getScope().getPackageName();
                }
            }
        }
	
        if (packageName != null) {
            prefix = packageName.replace('.', '/');
        }
        int lineno = elem.getLineNo();
        int colno = elem.getColNo();
        // sqlTimestamp must be declared before theSqlTS because the label appended below and the
        // later getServerElapses call both read it.
        if (SQLMonitor.isInstrumented(packageName)) {
            writer.println("     // the timestamp labels each SQL statement for monitoring");
            writer.println("     long sqlTimestamp = System.currentTimeMillis(); ");
        }
	
        String tagStr = tag.toString();
        // The SQL comes from __sjT_sql when meta binds exist, from __sjT_sb.toString() when only
        // the length forced splitting, and otherwise from the SQL object's own text printed in
        // place.
        String sqlStr = ((mBinds != null) ? "__sjT_sql" : (splitString != 0)? "__sjT_sb.toString()" : cgElem.getSQL().toString());
        writer.println("   String theSqlTS = " + sqlStr + ";");
	
        if (SQLMonitor.isInstrumented(packageName)) {
            writer.println("   // Label the SQL statement with timestamp");
            writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + instrumentApp + "\", \"" + packageName + "\"))");
            writer.println("   {");
            writer.println("     theSqlTS = theSqlTS + \" /*\" + sqlTimestamp + \"*/\";");
            writer.println("   }");
        }
	
        // A null descriptor means a default statement; otherwise its type and concurrency are
        // passed as extra prepare arguments.
        ScrollableResultSetDescriptor scroll = cgElem.getScrollableDescriptor();
	
        // JDBC and mig modes prepare straight from the connection with prepareStatement and cast
        // the result to the statement type.
        if((jdbcOnly() || ASTCompilationUnit.mig())) {
            if (scroll == null)
                writer.println("   "+stmt+" = ("+stmt.getType()+")"+conn+"."+prepareMethod+"(theSqlTS);");
            else
                writer.println("   "+stmt+" = ("+stmt.getType()+")"+conn+"."+prepareMethod+
                               "(theSqlTS,"+
                               scroll.getType()+","+
                               scroll.getConcurrency()+
                               ");");
            // statement assignment for mig
            if(ASTCompilationUnit.mig()){
                // In mig mode the statement also serves as the execution context, and it is added
                // to _migStatements.
                writer.println("   "+ec+" = "+stmt+"; ");
                writer.println("   _migStatements.addElement("+stmt+"); ");
                // ---------------------------------------------------------------
                // In mig mode:
                // If an ExecutionContext property has been set in the migrateable
                // unit, it is kept in _migExeCtx; set these properties on the
                // prepared statement if they are non-null.
                // ---------------------------------------------------------------
                if ( elem.getScope().migGetUnit().migECPropSet( "MaxRows") ) {
                    writer.println("   if (_migExeCtx.get(\"MaxRows\")!=null) ");
                    writer.println("   "+stmt
                                   +".setMaxRows(((Integer) _migExeCtx.get(\"MaxRows\")).intValue());");
                }
            
                if ( elem.getScope().migGetUnit().migECPropSet( "MaxFieldSize") ){
                    writer.println("   if (_migExeCtx.get(\"MaxFieldSize\")!=null) ");
                    writer.println("   "+stmt
                                   +".setMaxFieldSize(((Integer) _migExeCtx.get(\"MaxFieldSize\""+
                                                      ")).intValue());");
                }
            
                if ( elem.getScope().migGetUnit().migECPropSet( "QueryTimeout") ) {
                    writer.println("   if (_migExeCtx.get(\"QueryTimeout\")!=null)");
                    writer.println("   "+stmt
                                   +".setQueryTimeout(((Integer) _migExeCtx.get(\"QueryTimeout\""+
                                                      ")).intValue());");
                }
            }
            else{
                // set max-rows into the statement
                writer.println("   if("+ec+".getMaxRows() != 0) "+
                               stmt+".setMaxRows("+ec+".getMaxRows());");
	    
                // set max-fieldsize into the statement
                writer.println("   if("+ec+".getMaxFieldSize() != 0) "+
                               stmt+".setMaxFieldSize("+ec+".getMaxFieldSize());");
	    
                // set query-timeout into the statement
                writer.println("   if("+ec+".getQueryTimeout() != 0) "+
                               stmt+".setQueryTimeout("+ec+".getQueryTimeout());");
            }
	    
            // Fetch settings are emitted only when hasFetch() is true; fetch size is left alone
            // for select-into because the register block below fixes it at 2.
            if(hasFetch() && ASTCompilationUnit.mig()) {
		
                if(!cgElem.isSelectInto()) {
                    // set fetch-size into the statement
                    if ( elem.getScope().migGetUnit().migECPropSet( "FetchSize")) {
                        writer.println("   if (_migExeCtx.get(\"FetchSize\") != null) "
                                       +stmt+".setFetchSize(((Integer) _migExeCtx."
                                       +"get(\"FetchSize\")).intValue());");
                    }
                }
		
                if (elem.getScope().migGetUnit().migECPropSet( "FetchDirection")) {
                    writer.println("   if (_migExeCtx.get(\"FetchDirection\") != null) "
                                   +stmt+".setFetchDirection(((Integer) _migExeCtx."
                                   +"get(\"FetchDirection\")).intValue());");
                }
            }
            else if(hasFetch()) {
                if(!cgElem.isSelectInto())
                {
                    // set fetch-size into the statement
                    writer.println("   if ("+ec+".getFetchSize() != 0) "+
                                   stmt+".setFetchSize("+ec+".getFetchSize());");
                }
		
                writer.println("   if ("+ec+".getFetchDirection() != 0) "+
                               stmt+".setFetchDirection("+ec+".getFetchDirection());");
		
            }
	    
        } else {
	    
            // The SQLJ runtime prepares through the execution context, passing the connection
            // context and the tag along with the SQL text.
            if (scroll == null)
                writer.println("   "+stmt+" = "+ec+"."+prepareMethod + "(" + cc + "," + tagStr + ",theSqlTS);");
            else {
                // For returnable scrollable results the generated code switches
                // getCreateStatementAsRefCursor on only if it was off, and back off after
                // preparing, so a setting that was already true is left as found.
                if (scroll.getReturnability()) {
                    conn = cgElem.getConnection();
                    writer.println("   "+conn.declareTemp("__sJT_conn"));
                    writer.println("   boolean __sJ_r = " + conn + ".getCreateStatementAsRefCursor();");
                    writer.println("   if (!__sJ_r) " + conn + ".setCreateStatementAsRefCursor(true);");
                }
		
                writer.println("   "+stmt+" = "+ec+"."+prepareMethod + "(" + cc + "," + tagStr + ",theSqlTS," +
                               scroll.getType() + "," + scroll.getConcurrency() + ");");
		
                if (scroll.getReturnability()) writer.println("   if (!__sJ_r) " + conn + ".setCreateStatementAsRefCursor(false);");
            }
        }

        // collect the parameters that must always be registered
        java.util.Enumeration allParams = cgElem.getParameters(stmt);
        // A non-null registerAlways() marks a parameter whose registration must be emitted; these
        // are gathered first so that their presence can decide whether the register block is
        // written.
        java.util.Vector registerAlways = new java.util.Vector();
        while (allParams.hasMoreElements()) {
            param = (CGParam) allParams.nextElement();
            if (param.registerAlways() != null) {
                registerAlways.addElement(param);
            }
        }
        java.util.Enumeration raEnum = registerAlways.elements();
	
        java.util.Enumeration outEnum = cgElem.getOutParameters(stmt);
	
        // The register block is written when select-into with fetch, optional columns, OUT
        // parameters or always-registered parameters need setup; when none apply, no guard or
        // braces are emitted.
        if ( (cgElem.isSelectInto() && hasFetch()) ||
             cgElem.hasOptColumns() || 
             (outEnum.hasMoreElements()) ||
             (raEnum.hasMoreElements()) ) {
            if(!jdbcOnly() && !ASTCompilationUnit.mig()) {
                // In SQLJ runtime mode the setup is wrapped in a runtime guard, isNew() on the
                // execution context when JdbcVersion supports it and otherwise creationState()
                // compared with EXPLICIT, so the setup runs only when that test holds.
                if( JdbcVersion.hasOracleContextIsNew()) {
                    // condition using isNew()
                    writer.println("   if ("+ec+".isNew())");
                } else {
                    writer.println("   if ("+stmt+".creationState()!="+STATEMENT+".EXPLICIT)");
                }
                writer.println("   {");
            }
	    
            // START OF REGISTER BLOCK
	    
            if(cgElem.isSelectInto() && hasFetch()) {
                // Two rows are enough to read the single row and to detect a second one, which the
                // MULTI_ROW_SELECT_INTO check looks for later.
                writer.println("     "+stmt+".setFetchSize(2);");
            }
	    
            if(cgElem.hasOptColumns()) {
                writer.println("     "+cgElem.optColumns());
            }
	    
            // Meta parameters are left out of registration, as they are from IN binding, whereas
            // the retrieval loop further down takes every INTO parameter.
            while(raEnum.hasMoreElements()) {
                param = (CGParam) raEnum.nextElement();
                if(!param.isMetaParameter())
                    writer.println("      "+param.registerAlways());
            }
	    
            while(outEnum.hasMoreElements()) {
                param = (CGParam) outEnum.nextElement();
                if(!param.isMetaParameter())
                    writer.println("      "+param.registerOut());
            }
	    
            if(!jdbcOnly() && !ASTCompilationUnit.mig()) 
                writer.println("   }");
	    
            // END OF REGISTER BLOCK
        }
	
        // A fresh enumeration is needed because the one read near the top was consumed while
        // declaring temporaries.
        Enumeration settingInParameters = cgElem.getInParameters(stmt);
        if(settingInParameters.hasMoreElements()){
		
            // START OF SETTER BLOCK
	    
            writer.println("   // set IN parameters");
		
            while(settingInParameters.hasMoreElements()){
                param = (CGParam) settingInParameters.nextElement();
                if(!param.isMetaParameter())
                    writer.println("   "+param.setValue());
            }
	
            // END OF SETTER BLOCK
	
        }
	
        // Monitoring code is emitted only for instrumented packages, and at run time it runs only
        // when isMonitored holds for the app and package names written into the generated text.
        if (SQLMonitor.isInstrumented(packageName)) {
            prefix = SQLMonitor.getPrefix(packageName);
            CGOp neq = new CGOp("%");
            writer.println(" Object executePEvent = null;");
            writer.println(" long executePEventToken = 0;");
            writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + instrumentApp + "\", \"" + packageName + "\"))");
            writer.println("   {");
            writer.println("     // Record attributes of the statement ");
            writer.println("     oracle.dms.console.StateFactoryIntf sf = (oracle.dms.console.StateFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getStateFactory();");
            writer.println("     oracle.dms.console.EventFactoryIntf ef = (oracle.dms.console.EventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getEventFactory();");
            // Context type, cache size and executed-statement events read the connection context,
            // so they are emitted only when cc is set, which excludes JDBC and mig modes.
            if (cc != null) {
            writer.println("     sf.create(\"" + prefix + "/" + lineno + "." + colno + "/ContextType\", \"statement connection context\", \"\", \"\" + " + cc + ".getClass());");
            writer.println("     sf.create(\"" + prefix + "/\" + " + cc + ".getClass() + \"/StmtCacheSize\", \"statement cache size\", \"\", " + "\"\" + ((sqlj.runtime.ref.ConnectionContextImpl)" + cc + ").getStmtCacheSize());");
            writer.println("     oracle.dms.instrument.EventIntf e1 = ef.create(\"" + prefix + "/\" + " + cc + ".getClass() + \"/StmtsExecuted\", \"statements executed\");");
            writer.println("     e1.occurred();");
            // The cached-statement event fires only when the context's statement cache size is
            // above 0.
            writer.println("     if (((sqlj.runtime.ref.ConnectionContextImpl)" + cc + ").getStmtCacheSize()>0)");
            writer.println("     {");
            writer.println("       oracle.dms.instrument.EventIntf e2 = ef.create(\"" + prefix + "/\" + " + cc + ".getClass() + \"/StmtsCacheExecuted\", \"statements executed\");");
            writer.println("       e2.occurred();");
            writer.println("     }");
            }
            if (isBatchable != 0) {
                writer.println("     oracle.dms.instrument.EventIntf e3 = ef.create(\"" + prefix + "/\" + " + cc + ".getClass() + \"/BatchableStmtsOn\", \"batchable statements\");");
                writer.println("     e3.occurred();");
                writer.println("     if (e3.getValue(oracle.dms.instrument.Sensor.value) " + neq + " " + stmt + ".getExecuteBatch() == 0)");
                writer.println("     {");
                writer.println("       oracle.dms.instrument.EventIntf e4 = ef.create(\"" + prefix + "/\" + " + cc + ".getClass() + \"/BatchExecutes\", \"actual batch executes\");");
                writer.println("       e4.occurred();");
                writer.println("     }");
            }
            // Newlines are replaced, and quotes and backslashes escaped, so the SQL can be placed in
            // one generated string literal.
            String queryString = originalString.replace('\n', ' ').replace("\\", "\\\\").replace("\"", "\\\"");
            // The SQL string state records the original text, not the timestamp-labelled text.
            writer.println("     sf.create(\"" + prefix + "/" + lineno + "." + colno + "/SQLString\", \"statement SQL string\", \"\", \"" + queryString + "\");");
            writer.println("");
            writer.println("     // Start measuring execution time");
            writer.println("     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory();");
            // Execution time is a phase event started here and stopped right after the query under
            // the same prefix/line.col/Execute name, with the token carried between the two.
            writer.println("     executePEvent = pef.create(\"" + prefix + "/" + lineno + "." + colno + "/Execute\", \"statement execution\", oracle.dms.instrument.SensorIntf.all);");
            writer.println("     executePEventToken = pef.start(\"" + prefix + "/" + lineno + "." + colno + "/Execute\");");
            writer.println("");
            writer.println("     // Start measuring server-side execution time");
            // Server-side tracing is switched on through a separate statement on the underlying
            // connection, taken from conn in JDBC and mig modes and from cc otherwise, and that
            // statement is closed at once.
            if (jdbcOnly() || ASTCompilationUnit.mig())
                writer.println("     java.sql.Statement svStmt = " + conn + ".getConnection().createStatement();");
            else
                writer.println("     java.sql.Statement svStmt = " + cc + ".getConnection().createStatement();");
            writer.println("     svStmt.executeQuery(\"alter session set sql_trace = true\");");
            writer.println("     svStmt.executeQuery(\"alter session set timed_statistics = true\");");
            writer.println("     svStmt.close();");
            writer.println("     //svStmt.executeQuery(\"alter system set user_dump_dest = '...'\");");
            writer.println("   }");
        }
	
        // The SQLJ runtime executes through the execution context; JDBC and mig modes call
        // executeQuery on the statement and cast the result.
        writer.println("   // execute query");
	
        // generate the code for the execute Query
        if(!jdbcOnly() && !ASTCompilationUnit.mig())
            writer.println("   "+rs+" = "+ec+".oracleExecuteQuery();");
        else
            writer.println("   "+rs+" = ("+rs.getType()+") "+stmt+".executeQuery();");

        if (SQLMonitor.isInstrumented(packageName)) {
            prefix = SQLMonitor.getPrefix(packageName);
            writer.println("   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + instrumentApp + "\", \"" + packageName + "\"))");
            writer.println("   {");
            writer.println("     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory();");
            writer.println("     pef.stop(\"" + prefix + "/" + lineno + "." + colno + "/Execute\", executePEventToken);");
            writer.println("     oracle.dms.console.StateFactoryIntf sf = (oracle.dms.console.StateFactoryIntf) oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getStateFactory();");
            writer.println("");
            writer.println("     try ");
            writer.println("     {");
            writer.println("       // server execution time");
            // Server timings are looked up by the same sqlTimestamp that labels the SQL text; only
            // a result of exactly 3 elements is used, mapped in order to execute, fetch and parse.
            writer.println("       double[] serverElapses = oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getServerElapses(sqlTimestamp);");
            writer.println("       if (serverElapses != null && serverElapses.length == 3)");
            writer.println("       { ");
            writer.println("          // Set server execute and fetch");
            writer.println("          try");
            writer.println("          {");
            // Each state is updated first; if that throws, the state is created with the value and
            // given derived metrics, so the first run at a position creates the state and later
            // runs update it.
            writer.println("             sf.update(\"" + prefix + "/" + lineno + "." + colno + "/ServerExecute\", serverElapses[0]);");
            writer.println("          } ");
            writer.println("          catch (Exception _) //NullPointerException if state does not exist");
            writer.println("          {");
            writer.println("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + prefix + "/" + lineno + "." + colno + "/ServerExecute\", \"server execute time\",\" in msecs \", serverElapses[0]);");
            writer.println("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
            writer.println("          } ");
            writer.println("          try");
            writer.println("          {");
            writer.println("             sf.update(\"" + prefix + "/" + lineno + "." + colno + "/ServerFetch\", serverElapses[1]);");
            writer.println("          } ");
            writer.println("          catch (Exception _) //NullPointerException if state does not exist");
            writer.println("          {");
            writer.println("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + prefix + "/" + lineno + "." + colno + "/ServerFetch\", \"server fetch time in msecs\", \" in msecs \", serverElapses[1]);");
            writer.println("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
            writer.println("          } ");
            writer.println("          try");
            writer.println("          {");
            writer.println("             sf.update(\"" + prefix + "/" + lineno + "." + colno + "/ServerParse\", serverElapses[2]);");
            writer.println("          } ");
            writer.println("          catch (Exception _) //NullPointerException if state does not exist");
            writer.println("          {");
            writer.println("             oracle.dms.instrument.StateIntf serverElapsesTmpState = sf.create(\"" + prefix + "/" + lineno + "." + colno + "/ServerParse\", \"server parse time in msecs\", \" in msecs \", serverElapses[2]);");
            writer.println("             serverElapsesTmpState.deriveMetric(oracle.dms.instrument.SensorIntf.all);");
            writer.println("          } ");
            writer.println("       } ");
            // Any failure while recording server times is printed and then swallowed, so the row
            // is still read afterwards.
            writer.println("     } catch (Exception e) ");
            writer.println("     {");
            writer.println("        e.printStackTrace();");
            writer.println("     }");
            writer.println("   }");
        }
	
        // check the column count and that a row was returned
        if(!ASTCompilationUnit.mig()){
            // Outside mig mode the column count must equal the INTO size, e.g. 3 columns read into
            // 2 variables raises WRONG_NUM_COLS with 2 and 3, and an empty result raises
            // NO_ROW_SELECT_INTO; mig mode just advances to the first row without these checks.
            writer.println("   if ("+rs+".getMetaData().getColumnCount() != "+cgElem.getIntoSize()  +") " +
                           "sqlj.runtime.error.RuntimeRefErrors.raise_WRONG_NUM_COLS" +
                           "("+cgElem.getIntoSize()+","+rs+".getMetaData().getColumnCount());");
            writer.println("   if (!"+rs+".next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();");
        }
        else {
            writer.println(
		"   "+ rs +".next();");
        }
	
        // get the output parameters by the CGParam objects
        Enumeration outputEnum = cgElem.getIntoParameters(stmt);
	
        // START OF GETTER BLOCK
	
        // handle the output parameter case
        if(outputEnum.hasMoreElements()){
            writer.println("   // retrieve OUT parameters");
            while(outputEnum.hasMoreElements()){
                param = (CGParam) outputEnum.nextElement();
                // Each INTO value is read from the current row, so this output has to follow the
                // first next() above.
                writer.println("   "+ param.getValueFrom(rs));
            }
        }
        if (!ASTCompilationUnit.mig()) {
            // Outside mig mode a second row raises MULTI_ROW_SELECT_INTO, after the values have
            // already been copied.
            writer.println("   if ("+rs+".next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();");
        }
	
        // End of getter block
	
        if(jdbcOnly() && !ASTCompilationUnit.mig()){
            // JDBC-only cleanup closes the result set and the statement when they were created;
            // the SQLJ runtime closes the result set and calls oracleClose() on the execution
            // context; mig mode emits no finally.
            writer.println("  } finally { if ("+rs+"!=null) "+rs+".close(); if ("+stmt+"!=null) "+stmt+".close(); }");
        }
        else if(!ASTCompilationUnit.mig()){
            writer.println("  } finally { if ("+rs+"!=null) "+rs+".close(); "+ec+".oracleClose(); }");
        }
	
        // Closes the block opened by the first println.
        writer.println("}");
        cgElem.getMessages();
	
    }
}
