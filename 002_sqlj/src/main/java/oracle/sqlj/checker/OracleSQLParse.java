package oracle.sqlj.checker;

import sqlj.framework.checker.SQLToken;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.framework.error.Warning;
import sqlj.semantics.sql.SQLTokenizer;

/** Rewrites SQL texts into the forms the driver-specific generated code needs. */
public class OracleSQLParse
{
  /**
   * The SQLJ assignment "SET :x = expression" as the PL/SQL block "BEGIN :x := expression; END;";
   * null if sql is no such assignment. tok reads sql from its start.
   */
  public static String getOracleSetStatement(String sql, SQLTokenizer tok)
  {
    if (!tok.hasMoreElements()) return null;
    SQLToken set = (SQLToken) tok.nextElement();
    if (!set.tokenText().equalsIgnoreCase("SET") || !tok.hasMoreElements()) return null;
    SQLToken target = (SQLToken) tok.nextElement();
    if (target.getKind() != SQLToken.MARKER || !tok.hasMoreElements()) return null;
    SQLToken eq = (SQLToken) tok.nextElement();
    // The "=" must be its own token; getPosition() + 1 below relies on its length being one.
    if (!eq.tokenText().equals("=")) return null;
    String value = sql.substring(eq.getPosition() + 1).trim();
    // Only one trailing semicolon is dropped, so the block does not end in ";;". "SET :x = a + 1;"
    // gives "BEGIN :x := a + 1; END;".
    if (value.endsWith(";")) value = value.substring(0, value.length() - 1);
    // The target keeps its whole text up to the "=".
    return "BEGIN " + sql.substring(target.getPosition(), eq.getPosition()).trim() + " := "
      + value + "; END;";
  }

  /**
   * The query with the row's ROWID as first column, named sjT_rowid, for iterators that
   * update through WHERE CURRENT OF; null (with a warning) if the select list does not allow it
   * (SELECT DISTINCT, SELECT *, no SELECT).
   */
  public static String addRowid(ErrorLog log, String sql)
  {
    SQLTokenizer tok = new SQLTokenizer(log, sql);
    if (tok.hasMoreElements())
    {
      SQLToken select = (SQLToken) tok.nextElement();
      if (select.tokenText().equalsIgnoreCase("SELECT") && tok.hasMoreElements())
      {
        SQLToken first = (SQLToken) tok.nextElement();
        String f = first.tokenText();
        if (!f.equals("*") && !f.equalsIgnoreCase("DISTINCT") && !f.equalsIgnoreCase("UNIQUE")
            && !f.equalsIgnoreCase("ALL"))
          return sql.substring(0, first.getPosition()) + "ROWID sjT_rowid, "
            + sql.substring(first.getPosition());
      }
    }
    if (log != null)
      log.addEntry(new Warning("cannot add the ROWID column to the query; positioned updates "
                               + "through its iterator are not possible: " + sql));
    return null;
  }

  /**
   * "... WHERE CURRENT OF :iter" as "... WHERE ROWID = :iter": the iterator is bound as the
   * ROWID of its current row. Without WHERE CURRENT OF, an error is logged and sql returned.
   */
  public static String replaceWhereCurrentOf(ErrorLog log, String sql)
  {
    SQLTokenizer tok = new SQLTokenizer(log, sql);
    SQLToken prev2 = null, prev = null;
    while (tok.hasMoreElements())
    {
      SQLToken t = (SQLToken) tok.nextElement();
      // The first CURRENT OF followed by a marker is replaced; WHERE itself is not checked. prev2
      // != null implies prev != null.
      if (prev2 != null && prev2.tokenText().equalsIgnoreCase("CURRENT")
          && prev.tokenText().equalsIgnoreCase("OF") && t.getKind() == SQLToken.MARKER)
        return sql.substring(0, prev2.getPosition()) + "ROWID = " + sql.substring(t.getPosition());
      prev2 = prev;
      prev = t;
    }
    if (log != null)
      log.addEntry(new JSError("WHERE CURRENT OF with a host expression expected in: " + sql));
    return sql;
  }
}
