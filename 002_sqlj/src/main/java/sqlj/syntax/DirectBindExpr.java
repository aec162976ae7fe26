package sqlj.syntax;

import sqlj.util.Parselet;

/** A host expression bound to one parameter marker, with its mode (IN, INOUT, OUT). */
public class DirectBindExpr extends BindExpr
{
  private Parselet m_expr;
  private int m_modality;

  public DirectBindExpr(Parselet expr, int modality)
  {
    m_expr = expr;
    // Stored as given. Callers compare it with BindExpr.IN, INOUT and OUT, which are distinct bits
    // (1, 2, 4).
    m_modality = modality;
  }

  /** The Java expression. */
  public Parselet getParselet() { return m_expr; }

  /** BindExpr.IN, INOUT or OUT. */
  public int getModality() { return m_modality; }
}
