package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/** A string literal in generated code. */
public class CGString extends CGLiteral {
  public CGString(String s) {
    m_string = stringify(s);
    m_type = JSClass.String_TYPE;
  }
}
