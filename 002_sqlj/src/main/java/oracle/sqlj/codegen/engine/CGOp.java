package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/** An operator written into generated code. */
public class CGOp extends CGExpr {
  public CGOp(String op) {
    m_string = op;
    // Operators carry no value type, hence invalid_TYPE.
    m_type = JSClass.invalid_TYPE;
  }

  public boolean isConstant() {
    return true;
  }
}
