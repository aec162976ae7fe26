/*
 * Emits Java source for transaction-control statements: commit, set transaction, set savepoint,
 * rollback and release savepoint, chosen by the SQL operation type. Each has up to three output
 * forms: migration mode (ASTCompilationUnit.mig()), jdbcOnly mode, and a default that routes calls
 * through the execution context. Savepoint objects are stored by name, in _migExeCtx for migration
 * mode and through ConnectionContextImpl.setSavepoint otherwise. The generated rollback and
 * release code reads them back by the same upper-cased name, so at run time a savepoint must be
 * set before it is rolled back to or released. Outside the default form, Oracle-specific
 * connection methods are found by reflection, and reflective failures are rethrown as
 * SQLException.
 */
package oracle.sqlj.codegen;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.StringTokenizer;

import oracle.sqlj.codegen.engine.CGExecElem;
import oracle.sqlj.codegen.engine.CGExpr;
import oracle.sqlj.codegen.engine.CGString;

import sqlj.javac.ASTCompilationUnit;
import sqlj.runtime.profile.SetTransactionDescriptor;
import sqlj.syntax.ExecElem;

public class TransactionStatement extends Generator {

  /**
   * Operation types other than 11, 12, 17, 20 and 22 print nothing, and every branch writes
   * straight to out in call order.
   */
  public static void generate(ExecElem elem, PrintWriter out) throws SQLException {

    CGExecElem exElem = new CGExecElem(elem);

    // Determine what variables are relevant to this op
    CGExpr			    connection = exElem.getConnection();
    CGExpr          connectionContext = exElem.getConnectionContext();
    CGExpr          executionContext = exElem.getExecutionContext();
    int 			      operationType = elem.getSQL().getOperationType();

    if (operationType == 11) { // commit
      // Method name and receiver follow the same condition. With connection conn, jdbcOnly or
      // migration mode prints '  conn.commit();'. The default prints '  ec.oracleCommit(cc);',
      // calling the execution context ec with the connection context cc as argument.
      String commitMethod =
      ( jdbcOnly() || ASTCompilationUnit.mig() ?  "commit" : "oracleCommit");

      if ( jdbcOnly() || ASTCompilationUnit.mig() ) {
        out.println("  " + connection + "."+ commitMethod + "();");
      }
      else {
        out.println("  " + executionContext +  "." + commitMethod + "(" + connectionContext + ");"); }
    }

 
    else if (operationType == 17) { // set transaction
      // The cast is unchecked, so a set-transaction element must carry a SetTransactionDescriptor;
      // any other descriptor fails here with ClassCastException.
      SetTransactionDescriptor descriptor = (SetTransactionDescriptor)elem.getSQL().getDescriptor();

      // The brace block opens only when access mode is not 3 and isolation level is not 0. The
      // closing brace below tests the identical condition, so the printed braces always balance.
      if (descriptor.getAccessMode()    != 3 &&
          descriptor.getIsolationLevel() != 0) {
        out.println("{ " + connection.declareTemp("__sJTconn"));
      }


      // Each isolation value maps to one java.sql.Connection constant: 1 read uncommitted, 2 read
      // committed, 4 repeatable read, 8 serializable. Any other value, 0 included, prints no
      // isolation call, and the isolation call always precedes the read-only call.
      if (descriptor.getIsolationLevel() == 2) {
        out.println("  " + connection + ".setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);");
      }
      if (descriptor.getIsolationLevel() == 1) {
        out.println("  " + connection + ".setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_UNCOMMITTED);");
      }
      if (descriptor.getIsolationLevel() == 4) {
        out.println("  " + connection + ".setTransactionIsolation(java.sql.Connection.TRANSACTION_REPEATABLE_READ);");
      }
      if (descriptor.getIsolationLevel() == 8) {
        out.println("  " + connection  + ".setTransactionIsolation(java.sql.Connection.TRANSACTION_SERIALIZABLE);");
      }
      // Access mode 1 prints setReadOnly(true) and 2 prints setReadOnly(false), while other values
      // print nothing. Example: isolation 8 with access mode 1 yields the block with the
      // SERIALIZABLE call followed by setReadOnly(true).
      if (descriptor.getAccessMode()    ==  1) {
        out.println("  " + connection  +  ".setReadOnly(true);");
      }
      if (descriptor.getAccessMode()    == 2) {
        out.println("  " + connection  + ".setReadOnly(false);");
      }
      if (descriptor.getAccessMode()    != 3 &&
          descriptor.getIsolationLevel() != 0) {
        out.println("}");
      }
    }

    else if (operationType == 20) { // set savepoint
      // The original SQL text is split on whitespace and its first token skipped, so for
      // 'SAVEPOINT sp1' the name is sp1. With no second token nothing is printed.
      StringTokenizer tokens = new StringTokenizer(exElem.getSQL().getOriginalString());
      tokens.nextToken();
      if (tokens.hasMoreElements()) {
        String str = tokens.nextToken();
        // Unquoted names are upper-cased, so sp1 becomes SP1, the same rule the rollback and
        // release parsers apply to the same name. A name starting with a double quote is kept
        // exactly, quotes included.
        if ((str.length()>0) && (str.charAt(0)!='\"'))
          str = str.toUpperCase();
        CGString SavePointName = new CGString(str);

        // Migration mode invokes oracleSetSavepoint by reflection and records the returned
        // savepoint object under its name in _migExeCtx, since migrated code has a plain JDBC
        // connection and no connection context; the jdbcOnly and default branches record it in
        // the connection context.
        if ( ASTCompilationUnit.mig() ) {
          out.println("try { ");
          out.println("  Class[] params1 = {String.class};");
          out.println("  java.lang.reflect.Method method = "+
                                   "oracle.jdbc.OracleConnection.class.getMethod(" +
                                    "\"oracleSetSavepoint\", params1);");
          out.println("  Object[] params2 = {" + SavePointName + "};");
          out.println("  Object savepoint = method.invoke(" + connection + ", params2);");
          out.println("  _migExeCtx.put(" + SavePointName + ", savepoint);");
          out.println("  } catch (NoSuchMethodException e) { ");
          out.println("      throw new SQLException(\"Method oracleSetSavepoint not found " +
                                                     "in the OracleConnection class\");");
          out.println("  } catch (IllegalAccessException e) { ");
          out.println("      throw new SQLException(\"Method oracleSetSavepoint invocation error\");");
          out.println("  } catch (java.lang.reflect.InvocationTargetException e) { ");
          out.println("      throw new SQLException(\"Method oracleSetSavepoint invocation error\");");
          out.println("  } ");
        }
        else if ( jdbcOnly()  ) {
          // jdbcOnly mode looks up oracleSetSavepoint(String) on oracle.jdbc.OracleConnection by
          // reflection and invokes it on the connection. It then stores the returned object under
          // the name with setSavepoint on the connection context.
          out.println("try { ");
          out.println("  Class[] params1 = {String.class};");
          out.println("  java.lang.reflect.Method method = "+
                                   "oracle.jdbc.OracleConnection.class.getMethod(" +
                                    "\"oracleSetSavepoint\", params1);");
          out.println("  Object[] params2 = {" + SavePointName + "};");
          out.println("  Object savepoint = method.invoke(" + connection  + ", params2);");
          out.println("  ((sqlj.runtime.ref.ConnectionContextImpl) " + connectionContext +
                       ").setSavepoint(" + SavePointName + ", savepoint);");
          out.println("} catch (NoSuchMethodException e) { ");
          out.println("      throw new SQLException(\"Method oracleSetSavepoint not found " +
                                                    "in the OracleConnection class\");");
          out.println("} catch (IllegalAccessException e) { ");
          out.println("      throw new SQLException(\"Method oracleSetSavepoint invocation error\");");
          out.println("} catch (java.lang.reflect.InvocationTargetException e) { ");
          out.println("      throw new SQLException(\"Method oracleSetSavepoint invocation error\");");
          out.println("} ");
        }
        else {
          // The default form calls oracleSetSavepoint on the execution context, then stores the
          // result under the same name in the connection context, where the default rollback and
          // release forms look it up.
          out.println("  Object savepoint = " + executionContext + ".oracleSetSavepoint(" +
                          "(sqlj.runtime.ref.ConnectionContextImpl) " + connectionContext +
                          ", " + SavePointName + ");" + " ");
          out.println("  ((sqlj.runtime.ref.ConnectionContextImpl) " + connectionContext +
                                          ").setSavepoint(" + SavePointName + ", " + "savepoint);");
        }
      }
    }   // end set_savepoint ops

    else if (operationType == 12) { // rollback
      String savept_name = null;
      StringTokenizer tokens = new StringTokenizer(exElem.getSQL().getOriginalString());
      // Every token after ROLLBACK is scanned. WORK is ignored. The token that follows SAVEPOINT,
      // or TO when SAVEPOINT is omitted, becomes the savepoint name, and if SAVEPOINT appears more
      // than once, the last name wins.
      tokens.nextToken(); // rollback
      // Example: 'ROLLBACK WORK TO SAVEPOINT sp1' skips WORK, meets TO, reads SAVEPOINT, then
      // reads sp1 and leaves SP1. 'ROLLBACK TO sp1' also leaves SP1, and plain 'ROLLBACK WORK'
      // leaves savept_name null.
      while (tokens.hasMoreTokens()) {
        String str = tokens.nextToken();
        if (str.equalsIgnoreCase("WORK"))
          continue;

        if (str.equalsIgnoreCase("SAVEPOINT") || str.equalsIgnoreCase("TO")) {
          // If SAVEPOINT or TO is the final token, this throws NoSuchElementException at
          // code-generation time.
          str = tokens.nextToken() ;
          // Covers TO followed by the SAVEPOINT keyword. This extra read also throws
          // NoSuchElementException if nothing follows.
          if (str.equalsIgnoreCase("SAVEPOINT"))
            str = tokens.nextToken() ;
          if ((str.length()>0) && (str.charAt(0)!='\"'))
             str = str.toUpperCase();

          savept_name = str;
        }
      }

      // Plain rollback without a savepoint
      if (savept_name == null) {
        // Same mode split as commit: rollback() on the connection, or oracleRollback on the
        // execution context with the connection context.
        String rollbackMethod = (jdbcOnly() || ASTCompilationUnit.mig() ? "rollback" : "oracleRollback" );
        if ( jdbcOnly() || ASTCompilationUnit.mig() ) {
          out.println("  " + connection + "." + rollbackMethod + "();");
        }
        else {
          out.println("  " + executionContext + "." + rollbackMethod + "(" + connectionContext + ");");
        }
      }
      else { // SAVEPOINT

        CGString SavePointName = new CGString(savept_name);
        // The migration and jdbcOnly forms differ only in where the stored savepoint comes from.
        // Both resolve oracle.jdbc.OracleSavepoint with Class.forName at run time to build the
        // oracleRollback parameter type, so a missing class surfaces as a SQLException in the
        // generated code.
        if ( ASTCompilationUnit.mig() ) {
          out.println("try { ");
          out.println("  Class[] params1 = {Class.forName(\"oracle.jdbc.OracleSavepoint\")};");
          out.println("  java.lang.reflect.Method method = "+
                                   "oracle.jdbc.OracleConnection.class.getMethod(" +
                                    "\"oracleRollback\", params1);");
          // As in the jdbcOnly branch, the savepoint object stored under its name is passed as
          // the savepoint argument.
          out.println("  Object[] params2 = {_migExeCtx.get(" + SavePointName + ")};");
          out.println("  method.invoke(" + connection + ", params2);");
          out.println("} catch (NoSuchMethodException e) { ");
          out.println("      throw new SQLException(\"Method oracleRollback not found " +
                                                     "in the OracleConnection class\");");
          out.println("} catch (IllegalAccessException e) { ");
          out.println("      throw new SQLException(\"Method oracleRollback invocation error\");");
          out.println("} catch (java.lang.reflect.InvocationTargetException e) { ");
          out.println("      throw new SQLException(\"Method oracleRollback invocation error\");");
          out.println("} catch (java.lang.ClassNotFoundException cnf) { ");
          out.println("      throw new SQLException(\"OracleSavepoint class cannot be found \");");
          out.println("} ");
        }
        else if ( jdbcOnly() ) {
          out.println("try { ");
          out.println("  Class[] params1 = {Class.forName(\"oracle.jdbc.OracleSavepoint\")};");
          out.println("  java.lang.reflect.Method method = "+
                                   "oracle.jdbc.OracleConnection.class.getMethod(" +
                                    "\"oracleRollback\", params1);");
          out.println("  Object[] params2 = {((sqlj.runtime.ref.ConnectionContextImpl) " +
                       connectionContext + ").getSavepoint(" + SavePointName + ")};");
          out.println("  method.invoke(" + connection + ", params2);");
          out.println("} catch (NoSuchMethodException e) { ");
          out.println("      throw new SQLException(\"Method oracleRollback not found " +
                                                    "in the OracleConnection class\");");
          out.println("} catch (IllegalAccessException e) { ");
          out.println("      throw new SQLException(\"Method oracleRollback invocation error\");");
          out.println("} catch (java.lang.reflect.InvocationTargetException e) { ");
          out.println("      throw new SQLException(\"Method oracleRollback invocation error\");");
          out.println("} catch (java.lang.ClassNotFoundException cnf) { ");
          out.println("      throw new SQLException(\"OracleSavepoint class cannot be found \");");
          out.println("} ");
        }
        else {
          // The default form passes the connection context and the savepoint looked up by name to
          // oracleRollbackToSavepoint. The name's entry stays stored, unlike after a release.
          out.println("  " + executionContext + ".oracleRollbackToSavepoint(" +
                                                   "(sqlj.runtime.ref.ConnectionContextImpl) " + connectionContext +
                                                   ", " +
                                                   "((sqlj.runtime.ref.ConnectionContextImpl) " + connectionContext +
                                                   ").getSavepoint(" + SavePointName + ")); ");
        }

      }// end SAVEPOINT

    } // end rollback ops

    else if (operationType == 22) { // release savepoint
      // Two tokens are skipped, so 'RELEASE SAVEPOINT sp1' yields sp1, upper-cased below to SP1.
      // With fewer than two tokens StringTokenizer throws NoSuchElementException during
      // generation; with exactly two nothing is printed.
      StringTokenizer tokens = new StringTokenizer(exElem.getSQL().getOriginalString());
      tokens.nextToken(); tokens.nextToken();
      if (tokens.hasMoreElements()) {
        String str = tokens.nextToken() ;
        if ((str.length()>0) && (str.charAt(0)!='\"'))
          str = str.toUpperCase();

        CGString SavePointName = new CGString(str);
        if ( ASTCompilationUnit.mig() ) {
          out.println("try { ");
          out.println("  Class[] params1 = {Class.forName(\"oracle.jdbc.OracleSavepoint\")};");
          out.println("  java.lang.reflect.Method method = "+
                                   "oracle.jdbc.OracleConnection.class.getMethod(" +
                                    "\"oracleReleaseSavepoint\", params1);");
          out.println("  Object[] params2 = {_migExeCtx.get(" + SavePointName + ")};");
          out.println("  method.invoke(" + connection + ", params2);");
          // The entry is removed only after the stored object has been passed to
          // oracleReleaseSavepoint, so the lookup in the preceding statement still finds it.
          out.println("  _migExeCtx.remove(" + SavePointName + ");");
          out.println("} catch (NoSuchMethodException e) { ");
          out.println("      throw new SQLException(\"Method oracleReleaseSavepoint not found " +
                                                     "in the OracleConnection class\");");
          out.println("} catch (IllegalAccessException e) { ");
          out.println("      throw new SQLException(\"Method oracleReleaseSavepoint invocation error\");");
          out.println("} catch (java.lang.reflect.InvocationTargetException e) { ");
          out.println("      throw new SQLException(\"Method oracleReleaseSavepoint invocation error\");");
          out.println("} catch (java.lang.ClassNotFoundException cnf) { ");
          out.println("      throw new SQLException(\"OracleSavepoint class cannot be found \");");
          out.println("} ");
        }
        else if ( jdbcOnly() ) {
          out.println("try { ");
          out.println("  Class[] params1 = {Class.forName(\"oracle.jdbc.OracleSavepoint\")};");
          out.println("  java.lang.reflect.Method method = "+
                                   "oracle.jdbc.OracleConnection.class.getMethod(" +
                                    "\"oracleReleaseSavepoint\", params1);");
          out.println("  Object[] params2 = {((sqlj.runtime.ref.ConnectionContextImpl) " +
                       connectionContext +").getSavepoint(" + SavePointName + ")};");
          out.println("  method.invoke(" + connection + ", params2);");
          // jdbcOnly mode keeps the same order: the savepoint is fetched and released on the
          // connection first, and only then is its name dropped from the connection context.
          out.println("  ((sqlj.runtime.ref.ConnectionContextImpl) " + connectionContext +
                       ").releaseSavepoint(" +  SavePointName + ");");
          out.println("} catch (NoSuchMethodException e) { ");
          out.println("      throw new SQLException(\"Method oracleReleaseSavepoint not found " +
                                                    "in the OracleConnection class\");");
          out.println("} catch (IllegalAccessException e) { ");
          out.println("      throw new SQLException(\"Method oracleReleaseSavepoint invocation error\");");
          out.println("} catch (java.lang.reflect.InvocationTargetException e) { ");
          out.println("      throw new SQLException(\"Method oracleReleaseSavepoint invocation error\");");
          out.println("} catch (java.lang.ClassNotFoundException cnf) { ");
          out.println("      throw new SQLException(\"OracleSavepoint class cannot be found \");");
          out.println("} ");
       }
        else {
          // The savepoint is fetched by name inside this call, and releaseSavepoint on the
          // connection context follows it.
          out.println("  " + executionContext + ".oracleReleaseSavepoint(" +
                                                   "(sqlj.runtime.ref.ConnectionContextImpl) " + connectionContext +
                                                   ", " +
                                                   "((sqlj.runtime.ref.ConnectionContextImpl) " +
                                                    connectionContext + ").getSavepoint(" + SavePointName + ")); ");
          out.println("  ((sqlj.runtime.ref.ConnectionContextImpl) " +connectionContext +
                                           ").releaseSavepoint(" + SavePointName + ");") ;
        }
      }
    } // end release_savepoint ops

    exElem.getMessages();
  }
}
