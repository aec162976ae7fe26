/*
 * Chooses a code generator for each clause of a translated unit. An iterator declaration gets an
 * IterCodegen. An executable clause gets an anonymous generator that, when run, picks one
 * statement writer from the clause's SQL text and operation type code and writes through a
 * PrintWriter over the output context's writer. resetState clears the temporary-variable counter
 * in CGExecElem, which the generated clauses share.
 */
package oracle.sqlj.codegen;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import oracle.sqlj.codegen.engine.CGExecElem;

import sqlj.framework.codegen.CodeGenerator;
import sqlj.framework.error.JSError;
import sqlj.syntax.CursorElem;
import sqlj.syntax.ExecElem;
import sqlj.util.OutputContext;

/**
 * Hands out the driver-specific code generators: for an iterator declaration its class, for an
 * executable clause the statement writer its operation needs.
 */
public class CodeGenFactory
{
  public static CodeGenerator getCodeGenerator(CursorElem elem)
  {
    return new IterCodegen(elem);
  }

  public static CodeGenerator getCodeGenerator(final ExecElem elem)
  {
    return new CodeGenerator() {
      public boolean generate(OutputContext out) throws IOException
      {
        PrintWriter w = new PrintWriter(out.getWriter());
        try {
          // Operation type codes are matched as plain numbers, and any code not listed below falls
          // through to ExecStatement.
          int op = elem.getSQL().getOperationType();
          String sql = elem.getSQL().getOriginalString().trim();
          // A CAST clause is recognised by its text alone and takes priority over the operation
          // code. The first four characters must be CAST in any case, followed by the end of the
          // text or a character that cannot continue an identifier. So "cast :it" matches but
          // "CASTLE" does not.
          if (sql.regionMatches(true, 0, "CAST", 0, 4)
              && (sql.length() == 4 || !Character.isJavaIdentifierPart(sql.charAt(4))))
            IterConvStatement.generate(elem, w);
          else if (op == 8)
            SelectIntoStatement.generate(elem, w);
          else if (op == 2 || op == 7 || op == 19)
            QueryStatement.generate(elem, w);
          else if (op == 11 || op == 12 || op == 17 || op == 20 || op == 22)
            TransactionStatement.generate(elem, w);
          else
            ExecStatement.generate(elem, w);
        } catch (SQLException e) {
          // A SQLException from a writer becomes an error entry at the clause's line and column,
          // and generate returns false. The finally block still flushes what was written.
          elem.getErrorLog().addEntry(new JSError(e.getMessage()), elem.getLineNo(), elem.getColNo());
          return false;
        } finally {
          w.flush();
        }
        return true;
      }
    };
  }

  /** Starts a new unit: temporary variable numbers count from 0 again. */
  public static void resetState()
  {
    CGExecElem.resetTemp();
  }
}
