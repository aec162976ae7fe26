package sqlj.javac;

import sqlj.framework.JSClass;

/** A name of one identifier: a variable, or a class or package name as prefix of a dotted name. */
public class SimpleNameNode extends NameNode
{
  private Token m_token;

  SimpleNameNode(JavaParserImpl p, Token t)
  {
    super(p);
    m_token = t;
    setRow(t.beginLine);
    setColumn(t.beginColumn);
  }

  public String getText()
  {
    return m_token.image;
  }

  String getSimpleName()
  {
    return m_token.image;
  }

  public void getTextTo(StringBuffer sb)
  {
    m_token.getTextTo(sb);
  }

  /** A simple name has no sub-expressions to pass a new scope on to. */
  void scopeChanged()
  {
  }

  /**
   * The type of the variable of this name in scope, else the class of this name. If neither is
   * found: with reportErrors, error 53 and invalid_TYPE; without, null (the name may be the first
   * part of a package name).
   */
  public JSClass getType(boolean reportErrors)
  {
    // Variables are looked up before classes, so a variable in scope hides a class of the same
    // name.
    JSClass t = lookupField();
    if (t == null)
      t = resolveType();
    // Without reportErrors nothing is logged, so the caller can go on and try the name as a
    // package prefix.
    if (t == null && reportErrors)
    {
      Error(53, getText());
      t = JSClass.invalid_TYPE;
    }
    return t;
  }
}
