package sqlj.syntax;

/** A bind item of a SQL statement: a host expression, an INTO list or the statement's result. */
public abstract class BindExpr
{
  /** Modes of a host expression. */
  public static final int IN = 1, INOUT = 2, OUT = 4;
}
