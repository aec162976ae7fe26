package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/** A variable, or any other expression given as ready source text, of a known type. */
public class CGIdentifier extends CGExpr {
  public CGIdentifier(String name, JSClass type) {
    m_string = name;
    m_type = type;
  }

  /**
   * A name's value is known only when the generated code runs.
   */
  public boolean isConstant() {
    return false;
  }
}
