package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/** A string literal in generated code. */
public class CGString extends CGLiteral {
  private final String m_original;

  public CGString(String s) {
    m_original = s;
    // m_string is the form written into code; m_original keeps the value as given.
    m_string = stringify(s);
    m_type = JSClass.String_TYPE;
  }

  /** The string as given, without quotes and escapes. */
  public String getOriginalString() {
    return m_original;
  }
}
