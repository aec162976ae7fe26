package sqlj.syntax;

import java.util.Enumeration;
import java.util.Vector;

import sqlj.util.Parselet;

/**
 * An executable #sql clause: [connection context, execution context] optional result expression
 * = { SQL }. Its code is written by the code generator set for it.
 */
public class ExecElem extends SqljParselet
{
  private Vector m_contexts;
  private Parselet m_result;
  private SQLUnit m_sql;

  /**
   * @param contexts the context expressions in brackets (Parselets): the connection context,
   *        then the execution context; or only one of them
   * @param result the expression assigned the result, or null
   */
  public ExecElem(Vector contexts, Parselet result, SQLUnit sql)
  {
    // The vector is kept, not copied, so later changes by the caller show through
    // getContextExprList.
    m_contexts = contexts;
    m_result = result;
    m_sql = sql;
  }

  public Enumeration getContextExprList() { return m_contexts.elements(); }

  public Parselet getResultExpr() { return m_result; }

  public SQLUnit getSQL() { return m_sql; }
}
