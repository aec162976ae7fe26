package sqlj.syntax;

/**
 * The result of a statement: of a stored function call (an OUT parameter marker, bound to the
 * clause's result expression), or QUERY_RETURN for the result set of a query (no marker).
 */
public class ReturnBindExpr extends BindExpr
{
  /** The result set of a query. */
  public static final ReturnBindExpr QUERY_RETURN = new ReturnBindExpr();

  /** The return value of a function call. */
  public static final ReturnBindExpr FUNCTION_RETURN = new ReturnBindExpr();

  /**
   * Private, so the two constants are the only instances and may be compared with ==.
   */
  private ReturnBindExpr()
  {
  }
}
