package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/** A field of a generated class, with the expression that gives its value. */
public class CGField extends CGIdentifier {
  private final CGExpr m_value;

  public CGField(String name, JSClass type, CGExpr value) {
    super(name, type);
    m_value = value;
  }

  public String getName() {
    // The name is the text the CGIdentifier constructor stored.
    return m_string;
  }

  public CGExpr getValue() {
    return m_value;
  }
}
