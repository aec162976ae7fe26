package sqlj.syntax;

import java.util.Enumeration;
import java.util.Vector;

import sqlj.util.Parselet;

/** The INTO list of a SELECT INTO or FETCH: the host expressions the columns go to, in order. */
public class IntoBindExpr extends BindExpr
{
  private Vector m_exprs;

  public IntoBindExpr(Vector exprs)
  {
    // Kept as given; the first column goes to the first expression.
    m_exprs = exprs;
  }

  /** The target expressions (Parselets). */
  public Enumeration getParselets() { return m_exprs.elements(); }
}
