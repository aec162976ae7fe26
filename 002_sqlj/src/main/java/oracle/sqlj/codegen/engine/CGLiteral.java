package oracle.sqlj.codegen.engine;

/** A literal in generated code; its value is fixed when the code is written. */
public abstract class CGLiteral extends CGExpr {
  /**
   * Subclasses inherit true without overriding.
   */
  public boolean isConstant() {
    return true;
  }
}
