package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/**
 * A Cast expression
 **/
public
class CGCast extends CGExpr {

  /**
   * Construct a CGCast.
   * @param expr a CGExpr representing an expression
   * @param cls the type to cast to
   **/
  public
  CGCast(CGExpr expr, JSClass cls) {
    m_type = cls;
    m_expr = expr;
  }

  /**
   * Returns a string representing the expression.
   */
  public String toString() {
    // After declareTemp has run, m_string holds the temporary's name and is returned in place of
    // the rebuilt cast text.
    return (m_string == null) ? "((" + getType() + ")" + m_expr.toString() + ")" : m_string;
  }

  /**
   * Returns a boolean specifying whether or not the
   * expression is constant.
   */
  public boolean isConstant() {
    // A cast changes only the type, so whether it is constant depends on the inner expression
    // alone.
    return m_expr.isConstant();
  }

  // Class members
  protected CGExpr m_expr;
  protected String m_access;

}
