package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/**
 * A dotted access expression
 **/
public
class CGDottedAccess extends CGExpr {

  /**
   * Construct a CGDottedAccess.
   * @param expr the top-level expression
   * @param access the object access
   * @param cls resulting type of the expression
   **/
  public
  CGDottedAccess(CGExpr expr, String access, JSClass cls) {
    m_type = cls;
    m_access = access;
    m_expr = expr;
  }

  /**
   * Returns a string representing the expression.
   */
  public String toString() {
    // Builds expr.access, e.g. "a.b". After declareTemp, the temporary's name is returned instead.
    return (m_string == null) ? "" + m_expr.toString() + "." + m_access : m_string;
  }

  /**
   * Returns a boolean specifying whether or not the
   * expression is constant.
   */
  public boolean isConstant() {
    return m_expr.isConstant();
  }

  // Class members
  protected CGExpr m_expr;
  protected String m_access;

}
