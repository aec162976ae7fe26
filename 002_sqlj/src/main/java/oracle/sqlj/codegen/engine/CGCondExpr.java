package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/**
 * A Conditional Expression
 **/
public
class CGCondExpr extends CGExpr {

  /**
   * Construct a CGCondExpr.
   * This expression represents the full conditional expression.
   * @param check a CGExpr representing the part to check for null
   * @param error a string representing the error part
   * @param result a CGExpr representing the result part
   * @param cls the type of the expression
   **/
  public
  CGCondExpr(CGExpr check, String error, CGExpr result, JSClass cls) {
    m_check = check;
    m_error = error;
    m_result = result;
    m_type = cls;
  }

  /**
   * Returns a string representing the expression.
   */
  public String toString() {
    // Builds ((check==null) ? error : result), with the error text inserted verbatim. After
    // declareTemp, the temporary's name is returned instead.
    return (m_string == null) ? "((" + m_check.toString() + "==null) ? " + m_error + " : " + m_result.toString() + ")" : m_string;
  }

  /**
   * Returns a boolean specifying whether or not the
   * expression is constant.
   */
  public boolean isConstant() {
    // Only the result branch decides whether the expression is constant; the check and error parts
    // are ignored.
    return m_result.isConstant();
  }

  // Class members
  protected CGExpr m_check;       // Part to check for null
  protected String m_error;       // Part of the error
  protected CGExpr m_result;      // Part of the result

}
